package app.resources;

// Resource identifier constants. Each field name ends in the hex entry index of its resource id.
public final class ResourceIds {

  /**
   * Each id packs three parts as 0xPPTTEEEE: the top byte is the package, the next byte is the
   * type, and the low 16 bits are the entry index. Every id in this class has type byte 0x06. For
   * example, value0000 = 2131099648 = 0x7F060000 and value001a = 2131099674 = 0x7F06001A. The low
   * 16 bits must match the hex suffix of the field name, so an edit to a value must keep the name
   * in step.
   */
  public static final class ValueIds2 {
    /**
     * The fields are not in index order, and declaration order has no effect on any value except
     * the two set in the static block. New entries can go anywhere, but a name must not repeat the
     * index of another field.
     */
    public static final int value001a = 2131099674;
    public static final int value00e2 = 2131099874;
    public static final int value0206 = 2131100166;
    public static final int value0285 = 2131100293;
    public static final int value035f = 2131100511;
    public static final int value002c = 2131099692;
    public static final int value00e3 = 2131099875;
    public static final int value0207 = 2131100167;
    public static final int value0286 = 2131100294;
    public static final int value0360 = 2131100512;
    public static final int value002d = 2131099693;
    public static final int value00e4 = 2131099876;
    public static final int value0208 = 2131100168;
    public static final int value0287 = 2131100295;
    public static final int value0361 = 2131100513;
    public static final int value0031 = 2131099697;
    public static final int value00e5 = 2131099877;
    public static final int value0209 = 2131100169;
    public static final int value0288 = 2131100296;
    public static final int value0362 = 2131100514;
    public static final int value0032 = 2131099698;
    public static final int value00e6 = 2131099878;
    public static final int value020a = 2131100170;
    public static final int value0289 = 2131100297;
    public static final int value0363 = 2131100515;
    public static final int value0033 = 2131099699;
    public static final int value00e7 = 2131099879;
    public static final int value020b = 2131100171;
    public static final int value028a = 2131100298;
    public static final int value0364 = 2131100516;
    public static final int value0034 = 2131099700;
    public static final int value012c = 2131099948;
    public static final int value020c = 2131100172;
    public static final int value028b = 2131100299;
    public static final int value0365 = 2131100517;
    public static final int value004a = 2131099722;
    public static final int value012d = 2131099949;
    public static final int value020d = 2131100173;
    public static final int value028c = 2131100300;
    public static final int value0366 = 2131100518;
    public static final int value004b = 2131099723;
    public static final int value012e = 2131099950;
    public static final int value020e = 2131100174;
    public static final int value0292 = 2131100306;
    public static final int value0367 = 2131100519;
    public static final int value004c = 2131099724;
    public static final int value012f = 2131099951;
    public static final int value020f = 2131100175;
    public static final int value02a6 = 2131100326;
    public static final int value0368 = 2131100520;
    public static final int value004d = 2131099725;
    public static final int value013b = 2131099963;
    public static final int value0210 = 2131100176;
    public static final int value02a7 = 2131100327;
    public static final int value0369 = 2131100521;
    public static final int value004e = 2131099726;
    public static final int value013c = 2131099964;
    public static final int value0211 = 2131100177;
    public static final int value02aa = 2131100330;
    public static final int value036a = 2131100522;
    public static final int value004f = 2131099727;
    public static final int value0152 = 2131099986;
    public static final int value0212 = 2131100178;
    public static final int value02ab = 2131100331;
    public static final int value036b = 2131100523;
    public static final int value0063 = 2131099747;
    public static final int value0153 = 2131099987;
    public static final int value0213 = 2131100179;
    public static final int value02ac = 2131100332;
    public static final int value036c = 2131100524;
    public static final int value0064 = 2131099748;
    public static final int value0160 = 2131100000;
    public static final int value0214 = 2131100180;
    public static final int value02ad = 2131100333;
    public static final int value036d = 2131100525;
    /**
     * This field has no initializer and gets its value in the static block below. Because of that,
     * it is not a compile-time constant, unlike the fields given a literal. It cannot be used as a
     * switch case label or an annotation element. Other classes also read it at run time instead
     * of having the number copied in at compile time.
     */
    public static final int value0067;
    public static final int value0161 = 2131100001;
    public static final int value0215 = 2131100181;
    public static final int value030f = 2131100431;
    public static final int value036e = 2131100526;
    /**
     * Like value0067, this is a blank final assigned in the static block, so it is not a
     * compile-time constant. Moving the literal back onto this line would make it one. Code that
     * reads it would then hold a copied number that stays stale until that code is recompiled.
     */
    public static final int value0068;
    public static final int value0188 = 2131100040;
    public static final int value0216 = 2131100182;
    public static final int value0310 = 2131100432;
    public static final int value036f = 2131100527;
    public static final int value0069 = 2131099753;
    public static final int value0189 = 2131100041;
    public static final int value0217 = 2131100183;
    public static final int value0311 = 2131100433;
    public static final int value0370 = 2131100528;
    public static final int value006a = 2131099754;
    public static final int value018a = 2131100042;
    public static final int value0218 = 2131100184;
    public static final int value0312 = 2131100434;
    public static final int value0371 = 2131100529;
    public static final int value006c = 2131099756;
    public static final int value018b = 2131100043;
    public static final int value0219 = 2131100185;
    public static final int value0313 = 2131100435;
    public static final int value0372 = 2131100530;
    public static final int value00c2 = 2131099842;
    public static final int value018c = 2131100044;
    public static final int value021a = 2131100186;
    public static final int value0314 = 2131100436;
    public static final int value0373 = 2131100531;
    public static final int value00c3 = 2131099843;
    public static final int value018d = 2131100045;
    public static final int value021b = 2131100187;
    public static final int value0315 = 2131100437;
    public static final int value0374 = 2131100532;
    public static final int value00c4 = 2131099844;
    public static final int value018e = 2131100046;
    public static final int value021c = 2131100188;
    public static final int value0316 = 2131100438;
    public static final int value0375 = 2131100533;
    public static final int value00c5 = 2131099845;
    public static final int value018f = 2131100047;
    public static final int value021d = 2131100189;
    public static final int value0341 = 2131100481;
    public static final int value0376 = 2131100534;
    public static final int value00c6 = 2131099846;
    public static final int value0190 = 2131100048;
    public static final int value021e = 2131100190;
    public static final int value0342 = 2131100482;
    public static final int value0377 = 2131100535;
    public static final int value00c7 = 2131099847;
    public static final int value0191 = 2131100049;
    public static final int value021f = 2131100191;
    public static final int value0344 = 2131100484;
    public static final int value0378 = 2131100536;
    /**
     * This is entry index 0 of type 0x06, the lowest id in the class. All other values here are
     * this base plus their hex suffix. For example, value0386 = 2131099648 + 0x386 = 2131099648 +
     * 902 = 2131100550.
     */
    public static final int value0000 = 2131099648;
    public static final int value00c8 = 2131099848;
    public static final int value0192 = 2131100050;
    public static final int value0220 = 2131100192;
    public static final int value0345 = 2131100485;
    public static final int value0379 = 2131100537;
    public static final int value0001 = 2131099649;
    public static final int value00c9 = 2131099849;
    public static final int value0193 = 2131100051;
    public static final int value0221 = 2131100193;
    public static final int value0346 = 2131100486;
    public static final int value037a = 2131100538;
    public static final int value0002 = 2131099650;
    public static final int value00ca = 2131099850;
    public static final int value0194 = 2131100052;
    public static final int value0222 = 2131100194;
    public static final int value0347 = 2131100487;
    public static final int value037b = 2131100539;
    public static final int value0003 = 2131099651;
    public static final int value00cb = 2131099851;
    public static final int value0195 = 2131100053;
    public static final int value0223 = 2131100195;
    public static final int value0348 = 2131100488;
    public static final int value037c = 2131100540;
    public static final int value0004 = 2131099652;
    public static final int value00cc = 2131099852;
    public static final int value0196 = 2131100054;
    public static final int value0224 = 2131100196;
    public static final int value0349 = 2131100489;
    public static final int value037d = 2131100541;
    public static final int value0005 = 2131099653;
    public static final int value00cd = 2131099853;
    public static final int value0197 = 2131100055;
    public static final int value0225 = 2131100197;
    public static final int value034a = 2131100490;
    public static final int value037e = 2131100542;
    public static final int value0006 = 2131099654;
    public static final int value00ce = 2131099854;
    public static final int value0198 = 2131100056;
    public static final int value0226 = 2131100198;
    public static final int value034b = 2131100491;
    public static final int value037f = 2131100543;
    public static final int value0007 = 2131099655;
    public static final int value00cf = 2131099855;
    public static final int value0199 = 2131100057;
    public static final int value0227 = 2131100199;
    public static final int value034c = 2131100492;
    public static final int value0380 = 2131100544;
    public static final int value0008 = 2131099656;
    public static final int value00d0 = 2131099856;
    public static final int value019a = 2131100058;
    public static final int value0228 = 2131100200;
    public static final int value034d = 2131100493;
    public static final int value0381 = 2131100545;
    public static final int value0009 = 2131099657;
    public static final int value00d1 = 2131099857;
    public static final int value019b = 2131100059;
    public static final int value0229 = 2131100201;
    public static final int value034e = 2131100494;
    public static final int value0382 = 2131100546;
    public static final int value000a = 2131099658;
    public static final int value00d2 = 2131099858;
    public static final int value019c = 2131100060;
    public static final int value022a = 2131100202;
    public static final int value034f = 2131100495;
    public static final int value0383 = 2131100547;
    public static final int value000b = 2131099659;
    public static final int value00d3 = 2131099859;
    public static final int value019d = 2131100061;
    public static final int value022b = 2131100203;
    public static final int value0350 = 2131100496;
    public static final int value0384 = 2131100548;
    public static final int value000c = 2131099660;
    public static final int value00d4 = 2131099860;
    public static final int value019e = 2131100062;
    public static final int value022c = 2131100204;
    public static final int value0351 = 2131100497;
    public static final int value0385 = 2131100549;
    public static final int value000d = 2131099661;
    public static final int value00d5 = 2131099861;
    public static final int value019f = 2131100063;
    public static final int value022d = 2131100205;
    public static final int value0352 = 2131100498;
    public static final int value0386 = 2131100550;
    public static final int value000e = 2131099662;
    public static final int value00d6 = 2131099862;
    public static final int value01a0 = 2131100064;
    public static final int value022e = 2131100206;
    public static final int value0353 = 2131100499;
    public static final int value0387 = 2131100551;
    public static final int value000f = 2131099663;
    public static final int value00d7 = 2131099863;
    public static final int value01a1 = 2131100065;
    public static final int value022f = 2131100207;
    public static final int value0354 = 2131100500;
    public static final int value0388 = 2131100552;
    public static final int value0010 = 2131099664;
    public static final int value00d8 = 2131099864;
    public static final int value01a2 = 2131100066;
    public static final int value0230 = 2131100208;
    public static final int value0355 = 2131100501;
    public static final int value0389 = 2131100553;
    public static final int value0011 = 2131099665;
    public static final int value00d9 = 2131099865;
    public static final int value01a3 = 2131100067;
    public static final int value0231 = 2131100209;
    public static final int value0356 = 2131100502;
    public static final int value038a = 2131100554;
    public static final int value0012 = 2131099666;
    public static final int value00da = 2131099866;
    public static final int value01a4 = 2131100068;
    public static final int value0232 = 2131100210;
    public static final int value0357 = 2131100503;
    public static final int value038b = 2131100555;
    public static final int value0013 = 2131099667;
    public static final int value00db = 2131099867;
    public static final int value01a5 = 2131100069;
    public static final int value0233 = 2131100211;
    public static final int value0358 = 2131100504;
    public static final int value0014 = 2131099668;
    public static final int value00dc = 2131099868;
    public static final int value01a6 = 2131100070;
    public static final int value0234 = 2131100212;
    public static final int value0359 = 2131100505;
    public static final int value0015 = 2131099669;
    public static final int value00dd = 2131099869;
    public static final int value01a7 = 2131100071;
    public static final int value0235 = 2131100213;
    public static final int value035a = 2131100506;
    public static final int value0016 = 2131099670;
    public static final int value00de = 2131099870;
    public static final int value01a8 = 2131100072;
    public static final int value0236 = 2131100214;
    public static final int value035b = 2131100507;
    public static final int value0017 = 2131099671;
    public static final int value00df = 2131099871;
    public static final int value01a9 = 2131100073;
    public static final int value0237 = 2131100215;
    public static final int value035c = 2131100508;
    public static final int value0018 = 2131099672;
    public static final int value00e0 = 2131099872;
    public static final int value01aa = 2131100074;
    public static final int value0239 = 2131100217;
    public static final int value035d = 2131100509;
    public static final int value0019 = 2131099673;
    public static final int value00e1 = 2131099873;
    public static final int value0205 = 2131100165;
    public static final int value023a = 2131100218;
    public static final int value035e = 2131100510;

    static {
      // Each blank final must be assigned exactly once before class initialization ends, or the
      // class does not compile. The number still follows the suffix rule: 0x7F060067 = 2131099751,
      // one below value0068 and two below value0069.
      value0067 = 2131099751;
      value0068 = 2131099752;
    }

    /**
     * The private constructor stops instances of this constants holder from being created. All
     * members are static, so an instance would have nothing to hold.
     */
    private ValueIds2() {}
  }

  /**
   * These ids use the same 0xPPTTEEEE layout as ValueIds2 but with type byte 0x07. For example,
   * dimen001a = 2131165210 = 0x7F07001A, whose base 0x7F070000 = 2131165184 is 65536 above the
   * ValueIds2 base. The same entry index gives different ids in the two classes, so a constant
   * must not be moved from one class to the other without changing its value.
   */
  public static final class DimenIds {
    /**
     * Every field here has a literal initializer, so all of them are compile-time constants. They
     * can appear in case labels and annotations, and their numbers are copied into any class that
     * reads them.
     */
    public static final int dimen001a = 2131165210;
    public static final int dimen004e = 2131165262;
    public static final int dimen0096 = 2131165334;
    public static final int dimen010f = 2131165455;
    public static final int dimen015c = 2131165532;
    public static final int dimen0190 = 2131165584;
    public static final int dimen01c4 = 2131165636;
    public static final int dimen01f8 = 2131165688;
    public static final int dimen026e = 2131165806;
    public static final int dimen02a2 = 2131165858;
    public static final int dimen02d6 = 2131165910;
    /**
     * The suffixes skip ahead here and in other places. The value still equals the base plus the
     * suffix: 0x7F07030D = 2131165184 + 781 = 2131165965.
     */
    public static final int dimen030d = 2131165965;
    public static final int dimen034a = 2131166026;
    public static final int dimen001b = 2131165211;
    public static final int dimen004f = 2131165263;
    public static final int dimen0097 = 2131165335;
    public static final int dimen0110 = 2131165456;
    public static final int dimen015d = 2131165533;
    public static final int dimen0191 = 2131165585;
    public static final int dimen01c5 = 2131165637;
    public static final int dimen01f9 = 2131165689;
    public static final int dimen026f = 2131165807;
    public static final int dimen02a3 = 2131165859;
    public static final int dimen02d7 = 2131165911;
    public static final int dimen030e = 2131165966;
    public static final int dimen034b = 2131166027;
    public static final int dimen001c = 2131165212;
    public static final int dimen0050 = 2131165264;
    public static final int dimen0098 = 2131165336;
    public static final int dimen0111 = 2131165457;
    public static final int dimen015e = 2131165534;
    public static final int dimen0192 = 2131165586;
    public static final int dimen01c6 = 2131165638;
    public static final int dimen01fa = 2131165690;
    public static final int dimen0270 = 2131165808;
    public static final int dimen02a4 = 2131165860;
    public static final int dimen02d8 = 2131165912;
    public static final int dimen030f = 2131165967;
    public static final int dimen034c = 2131166028;
    public static final int dimen001d = 2131165213;
    public static final int dimen0051 = 2131165265;
    public static final int dimen0099 = 2131165337;
    public static final int dimen0112 = 2131165458;
    public static final int dimen015f = 2131165535;
    public static final int dimen0193 = 2131165587;
    public static final int dimen01c7 = 2131165639;
    public static final int dimen01fb = 2131165691;
    public static final int dimen0271 = 2131165809;
    public static final int dimen02a5 = 2131165861;
    public static final int dimen02d9 = 2131165913;
    public static final int dimen0310 = 2131165968;
    public static final int dimen034d = 2131166029;
    public static final int dimen001e = 2131165214;
    public static final int dimen0056 = 2131165270;
    public static final int dimen009a = 2131165338;
    public static final int dimen0113 = 2131165459;
    public static final int dimen0160 = 2131165536;
    public static final int dimen0194 = 2131165588;
    public static final int dimen01c8 = 2131165640;
    public static final int dimen01fc = 2131165692;
    public static final int dimen0272 = 2131165810;
    public static final int dimen02a6 = 2131165862;
    public static final int dimen02da = 2131165914;
    public static final int dimen0311 = 2131165969;
    public static final int dimen034e = 2131166030;
    public static final int dimen001f = 2131165215;
    public static final int dimen0058 = 2131165272;
    public static final int dimen009b = 2131165339;
    public static final int dimen0114 = 2131165460;
    public static final int dimen0161 = 2131165537;
    public static final int dimen0195 = 2131165589;
    public static final int dimen01c9 = 2131165641;
    public static final int dimen01fd = 2131165693;
    public static final int dimen0273 = 2131165811;
    public static final int dimen02a7 = 2131165863;
    public static final int dimen02db = 2131165915;
    public static final int dimen0312 = 2131165970;
    public static final int dimen0020 = 2131165216;
    public static final int dimen0059 = 2131165273;
    public static final int dimen009c = 2131165340;
    public static final int dimen0115 = 2131165461;
    public static final int dimen0162 = 2131165538;
    public static final int dimen0196 = 2131165590;
    public static final int dimen01ca = 2131165642;
    public static final int dimen01fe = 2131165694;
    public static final int dimen0274 = 2131165812;
    public static final int dimen02a8 = 2131165864;
    public static final int dimen02dc = 2131165916;
    public static final int dimen0313 = 2131165971;
    public static final int dimen0021 = 2131165217;
    public static final int dimen005a = 2131165274;
    public static final int dimen009d = 2131165341;
    public static final int dimen0116 = 2131165462;
    public static final int dimen0163 = 2131165539;
    public static final int dimen0197 = 2131165591;
    public static final int dimen01cb = 2131165643;
    public static final int dimen01ff = 2131165695;
    public static final int dimen0275 = 2131165813;
    public static final int dimen02a9 = 2131165865;
    public static final int dimen02dd = 2131165917;
    public static final int dimen0314 = 2131165972;
    public static final int dimen0022 = 2131165218;
    public static final int dimen005d = 2131165277;
    public static final int dimen009e = 2131165342;
    public static final int dimen0117 = 2131165463;
    public static final int dimen0164 = 2131165540;
    public static final int dimen0198 = 2131165592;
    public static final int dimen01cc = 2131165644;
    public static final int dimen0200 = 2131165696;
    public static final int dimen0276 = 2131165814;
    public static final int dimen02aa = 2131165866;
    public static final int dimen02de = 2131165918;
    public static final int dimen0315 = 2131165973;
    public static final int dimen0023 = 2131165219;
    public static final int dimen0069 = 2131165289;
    public static final int dimen009f = 2131165343;
    public static final int dimen0118 = 2131165464;
    public static final int dimen0165 = 2131165541;
    public static final int dimen0199 = 2131165593;
    public static final int dimen01cd = 2131165645;
    public static final int dimen0201 = 2131165697;
    public static final int dimen0277 = 2131165815;
    public static final int dimen02ab = 2131165867;
    public static final int dimen02df = 2131165919;
    public static final int dimen0316 = 2131165974;
    public static final int dimen0024 = 2131165220;
    public static final int dimen006a = 2131165290;
    public static final int dimen00a0 = 2131165344;
    public static final int dimen0119 = 2131165465;
    public static final int dimen0166 = 2131165542;
    public static final int dimen019a = 2131165594;
    public static final int dimen01ce = 2131165646;
    public static final int dimen0202 = 2131165698;
    public static final int dimen0278 = 2131165816;
    public static final int dimen02ac = 2131165868;
    public static final int dimen02e0 = 2131165920;
    public static final int dimen0317 = 2131165975;
    public static final int dimen0025 = 2131165221;
    public static final int dimen006b = 2131165291;
    public static final int dimen00a1 = 2131165345;
    public static final int dimen011a = 2131165466;
    public static final int dimen0167 = 2131165543;
    public static final int dimen019b = 2131165595;
    public static final int dimen01cf = 2131165647;
    public static final int dimen0203 = 2131165699;
    public static final int dimen0279 = 2131165817;
    public static final int dimen02ad = 2131165869;
    public static final int dimen02e1 = 2131165921;
    public static final int dimen0318 = 2131165976;
    public static final int dimen0026 = 2131165222;
    public static final int dimen006c = 2131165292;
    public static final int dimen00a2 = 2131165346;
    /**
     * The suffix jumps from 011a to 0134 between neighbouring rows, and the value jumps by the
     * same amount. 2131165466 + 26 = 2131165492 keeps the rule that the value minus the suffix is
     * always 2131165184.
     */
    public static final int dimen0134 = 2131165492;
    public static final int dimen0168 = 2131165544;
    public static final int dimen019c = 2131165596;
    public static final int dimen01d0 = 2131165648;
    public static final int dimen0204 = 2131165700;
    public static final int dimen027a = 2131165818;
    public static final int dimen02ae = 2131165870;
    public static final int dimen02e2 = 2131165922;
    public static final int dimen0319 = 2131165977;
    public static final int dimen0027 = 2131165223;
    public static final int dimen006d = 2131165293;
    public static final int dimen00d9 = 2131165401;
    public static final int dimen0135 = 2131165493;
    public static final int dimen0169 = 2131165545;
    public static final int dimen019d = 2131165597;
    public static final int dimen01d1 = 2131165649;
    public static final int dimen0205 = 2131165701;
    public static final int dimen027b = 2131165819;
    public static final int dimen02af = 2131165871;
    public static final int dimen02e3 = 2131165923;
    public static final int dimen031a = 2131165978;
    public static final int dimen0028 = 2131165224;
    public static final int dimen006e = 2131165294;
    public static final int dimen00da = 2131165402;
    public static final int dimen0136 = 2131165494;
    public static final int dimen016a = 2131165546;
    public static final int dimen019e = 2131165598;
    public static final int dimen01d2 = 2131165650;
    public static final int dimen0243 = 2131165763;
    public static final int dimen027c = 2131165820;
    public static final int dimen02b0 = 2131165872;
    public static final int dimen02e4 = 2131165924;
    public static final int dimen031b = 2131165979;
    public static final int dimen0029 = 2131165225;
    public static final int dimen006f = 2131165295;
    public static final int dimen00e2 = 2131165410;
    public static final int dimen0137 = 2131165495;
    public static final int dimen016b = 2131165547;
    public static final int dimen019f = 2131165599;
    public static final int dimen01d3 = 2131165651;
    public static final int dimen0244 = 2131165764;
    public static final int dimen027d = 2131165821;
    public static final int dimen02b1 = 2131165873;
    public static final int dimen02e5 = 2131165925;
    /**
     * The entry index must fit in the low 16 bits. The largest suffix in this class, 034e, is far
     * below 0xFFFF, so no value carries into the type byte. If an index reached 0x10000, the id
     * would change type from 0x07 to 0x08 and no longer match this class.
     */
    public static final int dimen0325 = 2131165989;
    public static final int dimen002a = 2131165226;
    public static final int dimen0070 = 2131165296;
    public static final int dimen00e3 = 2131165411;
    public static final int dimen0138 = 2131165496;
    public static final int dimen016c = 2131165548;
    public static final int dimen01a0 = 2131165600;
    public static final int dimen01d4 = 2131165652;
    public static final int dimen0245 = 2131165765;
    public static final int dimen027e = 2131165822;
    public static final int dimen02b2 = 2131165874;
    public static final int dimen02e6 = 2131165926;
    public static final int dimen0326 = 2131165990;
    public static final int dimen002b = 2131165227;
    public static final int dimen0071 = 2131165297;
    public static final int dimen00e4 = 2131165412;
    public static final int dimen0139 = 2131165497;
    public static final int dimen016d = 2131165549;
    public static final int dimen01a1 = 2131165601;
    public static final int dimen01d5 = 2131165653;
    public static final int dimen0246 = 2131165766;
    public static final int dimen027f = 2131165823;
    public static final int dimen02b3 = 2131165875;
    public static final int dimen02e7 = 2131165927;
    public static final int dimen0327 = 2131165991;
    public static final int dimen002c = 2131165228;
    public static final int dimen0074 = 2131165300;
    public static final int dimen00e8 = 2131165416;
    public static final int dimen013a = 2131165498;
    public static final int dimen016e = 2131165550;
    public static final int dimen01a2 = 2131165602;
    public static final int dimen01d6 = 2131165654;
    public static final int dimen0247 = 2131165767;
    public static final int dimen0280 = 2131165824;
    public static final int dimen02b4 = 2131165876;
    public static final int dimen02e8 = 2131165928;
    public static final int dimen0328 = 2131165992;
    public static final int dimen002d = 2131165229;
    public static final int dimen0075 = 2131165301;
    public static final int dimen00e9 = 2131165417;
    public static final int dimen013b = 2131165499;
    public static final int dimen016f = 2131165551;
    public static final int dimen01a3 = 2131165603;
    public static final int dimen01d7 = 2131165655;
    public static final int dimen0248 = 2131165768;
    public static final int dimen0281 = 2131165825;
    public static final int dimen02b5 = 2131165877;
    public static final int dimen02e9 = 2131165929;
    public static final int dimen0329 = 2131165993;
    public static final int dimen002e = 2131165230;
    public static final int dimen0076 = 2131165302;
    public static final int dimen00ea = 2131165418;
    public static final int dimen013c = 2131165500;
    public static final int dimen0170 = 2131165552;
    public static final int dimen01a4 = 2131165604;
    public static final int dimen01d8 = 2131165656;
    public static final int dimen0249 = 2131165769;
    public static final int dimen0282 = 2131165826;
    public static final int dimen02b6 = 2131165878;
    public static final int dimen02ea = 2131165930;
    public static final int dimen032a = 2131165994;
    public static final int dimen002f = 2131165231;
    public static final int dimen0077 = 2131165303;
    public static final int dimen00eb = 2131165419;
    public static final int dimen013d = 2131165501;
    public static final int dimen0171 = 2131165553;
    public static final int dimen01a5 = 2131165605;
    public static final int dimen01d9 = 2131165657;
    public static final int dimen024a = 2131165770;
    public static final int dimen0283 = 2131165827;
    public static final int dimen02b7 = 2131165879;
    public static final int dimen02eb = 2131165931;
    public static final int dimen032b = 2131165995;
    /**
     * All ids in both classes have top byte 0x7F, below 0x80, so every value is a positive int.
     * Code that sorts or compares them as signed ints gets the same order as their unsigned form.
     */
    public static final int dimen0030 = 2131165232;
    public static final int dimen0078 = 2131165304;
    public static final int dimen00ec = 2131165420;
    public static final int dimen013e = 2131165502;
    public static final int dimen0172 = 2131165554;
  }
}
