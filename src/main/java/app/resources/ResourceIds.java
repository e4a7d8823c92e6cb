package app.resources;

// Holds nested classes of generated resource identifier constants, one class per resource kind.
public final class ResourceIds {
    /**
     * The private constructor keeps this holder from being instantiated; it only groups the nested
     * classes.
     */
    private ResourceIds() {}

    /**
     * Every value in this class starts with 0x7f01, and no two fields share a value. Name order
     * does not follow value order: idUpperA through idUpperF (0x7f010026 to 0x7f010030) sit above
     * all the lower-case names. Code that looks these up must match exact values, not count
     * positions.
     */
    public static final class AttrIds {
        /**
         * Each initialized field is a compile-time constant, so callers hold a copy of the number
         * itself. Changing a value here only reaches callers once they are compiled again.
         */
        public static final int idUpperA = 0x7f010026;
        public static final int idUpperB = 0x7f010027;
        public static final int idUpperC = 0x7f01002b;
        public static final int idUpperD = 0x7f01002e;
        public static final int idUpperE = 0x7f01002f;
        public static final int idUpperF = 0x7f010030;
        /**
         * The lower-case fields run in steps of one from 0x7f010000 to 0x7f01000b, then jump to
         * 0x7f010018 for idLowerM. Code that walks a range of these values would hit the unused
         * block 0x7f01000c to 0x7f010017.
         */
        public static final int idLowerA = 0x7f010000;
        public static final int idLowerB = 0x7f010001;
        public static final int idLowerC = 0x7f010002;
        public static final int idLowerD = 0x7f010003;
        public static final int idLowerE = 0x7f010004;
        public static final int idLowerF = 0x7f010005;
        public static final int idLowerG = 0x7f010006;
        public static final int idLowerH = 0x7f010007;
        public static final int idLowerI = 0x7f010008;
        public static final int idLowerJ = 0x7f010009;
        public static final int idLowerK = 0x7f01000a;
        public static final int idLowerL = 0x7f01000b;
        public static final int idLowerM = 0x7f010018;
        public static final int idLowerN = 0x7f010019;
        public static final int idLowerO = 0x7f01001a;
        public static final int idLowerP = 0x7f01001b;
        public static final int idLowerQ = 0x7f01001c;
        public static final int idLowerR = 0x7f01001d;
        public static final int idLowerS = 0x7f01001e;
        public static final int idLowerT = 0x7f01001f;
        public static final int idLowerU = 0x7f010020;
        public static final int idLowerV = 0x7f010021;
        public static final int idLowerW = 0x7f010022;
        public static final int idLowerX = 0x7f010023;
        public static final int idLowerY = 0x7f010024;
        public static final int idLowerZ = 0x7f010025;

        /**
         * The private constructor keeps this class from being instantiated; its fields are only
         * read statically.
         */
        private AttrIds() {}
    
    // ===== AttrIds Resources =====
    // Fields declared without an initializer are assigned elsewhere in the class.

        /**
         * Worked example of the naming rule: 0x7f01002d is 0x7f010000 + 0x2d, which is 2130968576
         * + 45 = 2130968621.
         */
        public static final int attr7f01002d = 2130968621;
        public static final int attr7f01006c = 2130968684;
        public static final int attr7f0100ae = 2130968750;
        public static final int attr7f0100ee = 2130968814;
        public static final int attr7f010129 = 2130968873;
        public static final int attr7f01016e = 2130968942;
        public static final int attr7f0101ab = 2130969003;
        public static final int attr7f0101e2 = 2130969058;
        public static final int attr7f010219 = 2130969113;
        public static final int attr7f010261 = 2130969185;
        public static final int attr7f0102a8 = 2130969256;
        public static final int attr7f0102df = 2130969311;
        public static final int attr7f01031d = 2130969373;
        public static final int attr7f010379 = 2130969465;
        public static final int attr7f0103b4 = 2130969524;
        public static final int attr7f0103f6 = 2130969590;
        public static final int attr7f010433 = 2130969651;
        public static final int attr7f010477 = 2130969719;
        public static final int attr7f0104e3 = 2130969827;
        public static final int attr7f01052c = 2130969900;
        public static final int attr7f010565 = 2130969957;
        public static final int attr7f01059d = 2130970013;
        public static final int attr7f0105d7 = 2130970071;
        public static final int attr7f010611 = 2130970129;
        public static final int attr7f010645 = 2130970181;
        public static final int attr7f01068f = 2130970255;
        /**
         * 0x7f0106ff is 2130968576 + 1791 = 2130970367. The next field in this run, attr7f010700,
         * is exactly one higher, which shows the name keeps all eight hex digits across the carry.
         */
        public static final int attr7f0106ff = 2130970367;
        public static final int attr7f01002e = 2130968622;
        /**
         * A name of the form attrAfter plus hex is one more than the hex it names. Here 0x7f01006c
         * is 2130968684, so this field is 2130968685 (0x7f01006d). The value is still a plain
         * literal and is not computed from the other field, so the two must be edited together.
         */
        public static final int attrAfter7f01006c = 2130968685;
        public static final int attr7f0100af = 2130968751;
        public static final int attr7f0100ef = 2130968815;
        public static final int attr7f01012a = 2130968874;
        public static final int attr7f01016f = 2130968943;
        public static final int attr7f0101ac = 2130969004;
        public static final int attr7f0101e3 = 2130969059;
        public static final int attr7f01021a = 2130969114;
        public static final int attr7f010262 = 2130969186;
        public static final int attr7f0102a9 = 2130969257;
        public static final int attr7f0102e0 = 2130969312;
        public static final int attr7f01031e = 2130969374;
        public static final int attr7f01037a = 2130969466;
        public static final int attr7f0103b5 = 2130969525;
        public static final int attr7f0103f7 = 2130969591;
        public static final int attr7f010434 = 2130969652;
        public static final int attr7f010478 = 2130969720;
        public static final int attr7f0104e5 = 2130969829;
        public static final int attr7f01052d = 2130969901;
        public static final int attr7f010566 = 2130969958;
        public static final int attr7f01059e = 2130970014;
        public static final int attr7f0105d8 = 2130970072;
        public static final int attr7f010612 = 2130970130;
        public static final int attr7f010646 = 2130970182;
        public static final int attr7f010690 = 2130970256;
        public static final int attr7f010700 = 2130970368;
        public static final int attr7f010030 = 2130968624;
        public static final int attr7f01006e = 2130968686;
        public static final int attr7f0100b0 = 2130968752;
        public static final int attr7f0100f0 = 2130968816;
        public static final int attr7f01012b = 2130968875;
        public static final int attr7f010170 = 2130968944;
        public static final int attr7f0101ad = 2130969005;
        public static final int attr7f0101e4 = 2130969060;
        public static final int attr7f01021b = 2130969115;
        public static final int attr7f010263 = 2130969187;
        public static final int attr7f0102aa = 2130969258;
        public static final int attr7f0102e1 = 2130969313;
        public static final int attr7f01031f = 2130969375;
        public static final int attr7f01037b = 2130969467;
        public static final int attr7f0103b6 = 2130969526;
        public static final int attr7f0103f8 = 2130969592;
        public static final int attr7f010435 = 2130969653;
        public static final int attr7f010479 = 2130969721;
        public static final int attr7f0104e6 = 2130969830;
        public static final int attr7f01052e = 2130969902;
        public static final int attr7f010567 = 2130969959;
        public static final int attr7f01059f = 2130970015;
        public static final int attr7f0105da = 2130970074;
        /**
         * Same rule: attr7f010612 is 2130970130, and this field is one more, 2130970131.
         */
        public static final int attrAfter7f010612 = 2130970131;
        public static final int attr7f010647 = 2130970183;
        public static final int attr7f010691 = 2130970257;
        public static final int attr7f010701 = 2130970369;
        public static final int attr7f010031 = 2130968625;
        public static final int attr7f010070 = 2130968688;
        public static final int attr7f0100b1 = 2130968753;
        public static final int attr7f0100f1 = 2130968817;
        public static final int attr7f01012c = 2130968876;
        public static final int attr7f010171 = 2130968945;
        public static final int attr7f0101ae = 2130969006;
        public static final int attr7f0101e5 = 2130969061;
        public static final int attr7f01021c = 2130969116;
        public static final int attr7f010264 = 2130969188;
        public static final int attr7f0102ab = 2130969259;
        public static final int attr7f0102e2 = 2130969314;
        public static final int attr7f010320 = 2130969376;
        public static final int attr7f01037c = 2130969468;
        public static final int attr7f0103b7 = 2130969527;
        public static final int attr7f0103fe = 2130969598;
        public static final int attr7f010436 = 2130969654;
        /**
         * One more than attr7f010479 (2130969721), giving 2130969722.
         */
        public static final int attrAfter7f010479 = 2130969722;
        public static final int attr7f0104ed = 2130969837;
        public static final int attr7f01052f = 2130969903;
        public static final int attr7f010568 = 2130969960;
        public static final int attr7f0105a0 = 2130970016;
        public static final int attr7f0105dc = 2130970076;
        public static final int attr7f010614 = 2130970132;
        public static final int attr7f010648 = 2130970184;
        public static final int attr7f010692 = 2130970258;
        public static final int attr7f010702 = 2130970370;
        public static final int attr7f010032 = 2130968626;
        public static final int attr7f010071 = 2130968689;
        public static final int attr7f0100b2 = 2130968754;
        public static final int attr7f0100f2 = 2130968818;
        public static final int attr7f01012d = 2130968877;
        public static final int attr7f010172 = 2130968946;
        public static final int attr7f0101af = 2130969007;
        public static final int attr7f0101e6 = 2130969062;
        public static final int attr7f01021d = 2130969117;
        public static final int attr7f010265 = 2130969189;
        public static final int attr7f0102ac = 2130969260;
        public static final int attr7f0102e3 = 2130969315;
        public static final int attr7f010321 = 2130969377;
        public static final int attr7f01037d = 2130969469;
        public static final int attr7f0103b8 = 2130969528;
        public static final int attr7f0103ff = 2130969599;
        public static final int attr7f010437 = 2130969655;
        public static final int attr7f01047e = 2130969726;
        public static final int attr7f0104ee = 2130969838;
        public static final int attr7f010530 = 2130969904;
        public static final int attr7f01056a = 2130969962;
        public static final int attr7f0105a1 = 2130970017;
        public static final int attr7f0105dd = 2130970077;
        public static final int attr7f010615 = 2130970133;
        public static final int attr7f010649 = 2130970185;
        public static final int attr7f010693 = 2130970259;
        public static final int attr7f010703 = 2130970371;
        public static final int attr7f010033 = 2130968627;
        public static final int attr7f010072 = 2130968690;
        public static final int attr7f0100b4 = 2130968756;
        public static final int attr7f0100f3 = 2130968819;
        public static final int attr7f01012e = 2130968878;
        public static final int attr7f010173 = 2130968947;
        public static final int attr7f0101b0 = 2130969008;
        public static final int attr7f0101e7 = 2130969063;
        public static final int attr7f01021e = 2130969118;
        public static final int attr7f010266 = 2130969190;
        public static final int attr7f0102ad = 2130969261;
        public static final int attr7f0102e7 = 2130969319;
        public static final int attr7f010322 = 2130969378;
        /**
         * One more than attr7f01037d (2130969469), giving 2130969470.
         */
        public static final int attrAfter7f01037d = 2130969470;
        public static final int attr7f0103b9 = 2130969529;
        public static final int attr7f010400 = 2130969600;
        public static final int attr7f010438 = 2130969656;
        public static final int attr7f010480 = 2130969728;
        public static final int attr7f0104ef = 2130969839;
        public static final int attr7f010531 = 2130969905;
        public static final int attr7f01056b = 2130969963;
        public static final int attr7f0105a2 = 2130970018;
        public static final int attr7f0105de = 2130970078;
        public static final int attr7f010616 = 2130970134;
        public static final int attr7f01064a = 2130970186;
        public static final int attr7f010694 = 2130970260;
        public static final int attr7f010704 = 2130970372;
        public static final int attr7f010034 = 2130968628;
        public static final int attr7f010073 = 2130968691;
        public static final int attr7f0100b5 = 2130968757;
        public static final int attr7f0100f4 = 2130968820;
        public static final int attr7f01012f = 2130968879;
        public static final int attr7f010174 = 2130968948;
        public static final int attr7f0101b1 = 2130969009;
        public static final int attr7f0101e8 = 2130969064;
        public static final int attr7f01021f = 2130969119;
        public static final int attr7f010267 = 2130969191;
        public static final int attr7f0102ae = 2130969262;
        public static final int attr7f0102e8 = 2130969320;
        public static final int attr7f010323 = 2130969379;
        public static final int attr7f01037f = 2130969471;
        public static final int attr7f0103ba = 2130969530;
        public static final int attr7f010401 = 2130969601;
        public static final int attr7f010439 = 2130969657;
        public static final int attr7f010481 = 2130969729;
        public static final int attr7f0104f0 = 2130969840;
        public static final int attr7f010532 = 2130969906;
        public static final int attr7f01056c = 2130969964;
        public static final int attr7f0105a3 = 2130970019;
        public static final int attr7f0105df = 2130970079;
        public static final int attr7f010617 = 2130970135;
        public static final int attr7f01064b = 2130970187;
        public static final int attr7f010695 = 2130970261;
        public static final int attr7f010706 = 2130970374;
        public static final int attr7f010035 = 2130968629;
        public static final int attr7f010074 = 2130968692;
        public static final int attr7f0100b6 = 2130968758;
        public static final int attr7f0100f5 = 2130968821;
        public static final int attr7f010130 = 2130968880;
        public static final int attr7f010175 = 2130968949;
        public static final int attr7f0101b2 = 2130969010;
        public static final int attr7f0101e9 = 2130969065;
        public static final int attr7f010220 = 2130969120;
        public static final int attr7f010268 = 2130969192;
        public static final int attr7f0102af = 2130969263;
        public static final int attr7f0102e9 = 2130969321;
        public static final int attr7f010324 = 2130969380;
        public static final int attr7f010380 = 2130969472;
        public static final int attr7f0103bb = 2130969531;
        public static final int attr7f010402 = 2130969602;
        public static final int attr7f01043a = 2130969658;
        public static final int attr7f010482 = 2130969730;
        public static final int attr7f0104f1 = 2130969841;
        public static final int attr7f010533 = 2130969907;
        public static final int attr7f01056d = 2130969965;
        public static final int attr7f0105a4 = 2130970020;
        public static final int attr7f0105e0 = 2130970080;
        public static final int attr7f010618 = 2130970136;
        public static final int attr7f01064c = 2130970188;
        public static final int attr7f010696 = 2130970262;
        public static final int attr7f010707 = 2130970375;
        /**
         * 0x7f010000 = 2130968576 is the smallest value in this class, with a low 16-bit entry of
         * 0. Every other field is this base plus its last four hex digits.
         */
        public static final int attr7f010000 = 2130968576;
        public static final int attr7f010036 = 2130968630;
        public static final int attr7f010076 = 2130968694;
        public static final int attr7f0100b7 = 2130968759;
        public static final int attr7f0100f8 = 2130968824;
        public static final int attr7f010131 = 2130968881;
        public static final int attr7f010176 = 2130968950;
        public static final int attr7f0101b3 = 2130969011;
        public static final int attr7f0101ea = 2130969066;
        public static final int attr7f010221 = 2130969121;
        public static final int attr7f010269 = 2130969193;
        public static final int attr7f0102b0 = 2130969264;
        public static final int attr7f0102ea = 2130969322;
        public static final int attr7f010325 = 2130969381;
        public static final int attr7f010381 = 2130969473;
        public static final int attr7f0103bc = 2130969532;
        public static final int attr7f010403 = 2130969603;
        public static final int attr7f01043b = 2130969659;
        public static final int attr7f01048a = 2130969738;
        public static final int attr7f0104f2 = 2130969842;
        public static final int attr7f010534 = 2130969908;
        public static final int attr7f01056e = 2130969966;
        public static final int attr7f0105a5 = 2130970021;
        public static final int attr7f0105e1 = 2130970081;
        public static final int attr7f010619 = 2130970137;
        public static final int attr7f01064d = 2130970189;
        public static final int attr7f010697 = 2130970263;
        public static final int attr7f010709 = 2130970377;
        public static final int attr7f010001 = 2130968577;
        public static final int attr7f010037 = 2130968631;
        /**
         * These attrAfter, attrSecondAfter and attrThirdAfter fields form one chain above
         * attr7f010076 (2130968694): +1 gives 2130968695, +2 gives 2130968696, and +3 gives
         * 2130968697.
         */
        public static final int attrAfter7f010076 = 2130968695;
        /**
         * One more than attr7f0100b7 (2130968759), giving 2130968760. The After chain for
         * 0x7f010076 carries on at the next two rows.
         */
        public static final int attrAfter7f0100b7 = 2130968760;
        public static final int attr7f0100f9 = 2130968825;
        public static final int attr7f010132 = 2130968882;
        public static final int attr7f010177 = 2130968951;
        public static final int attr7f0101b4 = 2130969012;
        public static final int attr7f0101eb = 2130969067;
        public static final int attr7f010222 = 2130969122;
        public static final int attr7f01026a = 2130969194;
        public static final int attr7f0102b1 = 2130969265;
        public static final int attr7f0102eb = 2130969323;
        public static final int attr7f010326 = 2130969382;
        public static final int attrAfter7f010381 = 2130969474;
        public static final int attr7f0103bd = 2130969533;
        public static final int attr7f010404 = 2130969604;
        public static final int attr7f01043c = 2130969660;
        public static final int attr7f01048b = 2130969739;
        public static final int attr7f0104f3 = 2130969843;
        public static final int attr7f010535 = 2130969909;
        public static final int attr7f01056f = 2130969967;
        public static final int attr7f0105a6 = 2130970022;
        public static final int attr7f0105e2 = 2130970082;
        public static final int attr7f01061a = 2130970138;
        public static final int attr7f01064e = 2130970190;
        public static final int attr7f010698 = 2130970264;
        public static final int attr7f01070a = 2130970378;
        public static final int attr7f010002 = 2130968578;
        public static final int attr7f010038 = 2130968632;
        /**
         * Two more than attr7f010076: 2130968694 + 2 = 2130968696, that is 0x7f010078.
         */
        public static final int attrSecondAfter7f010076 = 2130968696;
        public static final int attr7f0100b9 = 2130968761;
        public static final int attr7f0100fa = 2130968826;
        public static final int attr7f010136 = 2130968886;
        public static final int attr7f010178 = 2130968952;
        public static final int attr7f0101b5 = 2130969013;
        public static final int attr7f0101ed = 2130969069;
        public static final int attr7f010223 = 2130969123;
        public static final int attr7f01026b = 2130969195;
        public static final int attr7f0102b2 = 2130969266;
        public static final int attr7f0102ef = 2130969327;
        public static final int attr7f010327 = 2130969383;
        public static final int attr7f010383 = 2130969475;
        public static final int attr7f0103be = 2130969534;
        public static final int attr7f010405 = 2130969605;
        public static final int attr7f01043d = 2130969661;
        public static final int attr7f01048c = 2130969740;
        public static final int attr7f0104f4 = 2130969844;
        public static final int attr7f010536 = 2130969910;
        public static final int attr7f010570 = 2130969968;
        public static final int attr7f0105a7 = 2130970023;
        /**
         * One more than attr7f0105e2 (2130970082), giving 2130970083.
         */
        public static final int attrAfter7f0105e2 = 2130970083;
        public static final int attr7f01061b = 2130970139;
        public static final int attr7f01064f = 2130970191;
        public static final int attr7f010699 = 2130970265;
        public static final int attr7f01070b = 2130970379;
        public static final int attr7f010003 = 2130968579;
        public static final int attr7f010039 = 2130968633;
        /**
         * Three more than attr7f010076: 2130968694 + 3 = 2130968697, that is 0x7f010079. This is
         * the same number attr7f010079 would have, so do not add a field under that name as well.
         */
        public static final int attrThirdAfter7f010076 = 2130968697;
        public static final int attr7f0100ba = 2130968762;
        public static final int attr7f0100fb = 2130968827;
        public static final int attr7f010137 = 2130968887;
        public static final int attr7f010179 = 2130968953;
        public static final int attr7f0101b6 = 2130969014;
        public static final int attr7f0101ee = 2130969070;
        public static final int attr7f010224 = 2130969124;
        public static final int attr7f01026c = 2130969196;
        public static final int attr7f0102b3 = 2130969267;
        public static final int attr7f0102f0 = 2130969328;
        public static final int attr7f010328 = 2130969384;
        public static final int attr7f010384 = 2130969476;
        public static final int attr7f0103bf = 2130969535;
        public static final int attr7f010406 = 2130969606;
        /**
         * One more than attr7f01043d (2130969661), giving 2130969662.
         */
        public static final int attrAfter7f01043d = 2130969662;
        public static final int attr7f01048d = 2130969741;
        public static final int attr7f0104f5 = 2130969845;
        public static final int attr7f010537 = 2130969911;
        public static final int attr7f010571 = 2130969969;
        public static final int attr7f0105a8 = 2130970024;
        public static final int attr7f0105e4 = 2130970084;
        public static final int attr7f01061c = 2130970140;
        public static final int attr7f010650 = 2130970192;
        public static final int attr7f01069a = 2130970266;
        public static final int attr7f01070c = 2130970380;
        public static final int attr7f010004 = 2130968580;
        public static final int attr7f01003a = 2130968634;
        public static final int attr7f01007a = 2130968698;
        public static final int attr7f0100bc = 2130968764;
        public static final int attr7f0100fc = 2130968828;
        public static final int attr7f010138 = 2130968888;
        public static final int attr7f010183 = 2130968963;
        public static final int attr7f0101b7 = 2130969015;
        public static final int attr7f0101ef = 2130969071;
        public static final int attr7f010226 = 2130969126;
        public static final int attr7f01026f = 2130969199;
        public static final int attr7f0102b4 = 2130969268;
        public static final int attr7f0102f2 = 2130969330;
        public static final int attr7f010329 = 2130969385;
        public static final int attr7f010385 = 2130969477;
        public static final int attr7f0103c0 = 2130969536;
        public static final int attr7f010407 = 2130969607;
        public static final int attr7f01043f = 2130969663;
        public static final int attr7f01049a = 2130969754;
        public static final int attr7f0104f6 = 2130969846;
        public static final int attr7f010538 = 2130969912;
        /**
         * One more than attr7f010571 (2130969969), giving 2130969970.
         */
        public static final int attrAfter7f010571 = 2130969970;
        public static final int attr7f0105a9 = 2130970025;
        public static final int attr7f0105e5 = 2130970085;
        public static final int attr7f01061d = 2130970141;
        public static final int attr7f010651 = 2130970193;
        public static final int attr7f01069b = 2130970267;
        public static final int attr7f01070d = 2130970381;
        public static final int attr7f010005 = 2130968581;
        public static final int attr7f01003b = 2130968635;
        public static final int attr7f01007b = 2130968699;
        public static final int attr7f0100bd = 2130968765;
        public static final int attr7f0100fd = 2130968829;
        public static final int attr7f010139 = 2130968889;
        public static final int attr7f010184 = 2130968964;
        public static final int attr7f0101b8 = 2130969016;
        public static final int attr7f0101f0 = 2130969072;
        public static final int attr7f010227 = 2130969127;
        public static final int attr7f010271 = 2130969201;
        public static final int attr7f0102b5 = 2130969269;
        public static final int attr7f0102f3 = 2130969331;
        public static final int attr7f01032a = 2130969386;
        public static final int attr7f01038b = 2130969483;
        public static final int attr7f0103c1 = 2130969537;
        public static final int attr7f010408 = 2130969608;
        public static final int attr7f010440 = 2130969664;
        public static final int attr7f01049b = 2130969755;
        public static final int attr7f0104f7 = 2130969847;
        public static final int attr7f010539 = 2130969913;
        public static final int attr7f010573 = 2130969971;
        public static final int attr7f0105aa = 2130970026;
        public static final int attr7f0105e6 = 2130970086;
        public static final int attr7f01061e = 2130970142;
        public static final int attr7f010652 = 2130970194;
        public static final int attr7f01069c = 2130970268;
        public static final int attr7f01070f = 2130970383;
        public static final int attr7f010006 = 2130968582;
        public static final int attr7f01003c = 2130968636;
        public static final int attr7f01007e = 2130968702;
        public static final int attr7f0100be = 2130968766;
        public static final int attr7f0100fe = 2130968830;
        public static final int attr7f01013a = 2130968890;
        public static final int attr7f010185 = 2130968965;
        public static final int attr7f0101b9 = 2130969017;
        public static final int attr7f0101f1 = 2130969073;
        public static final int attr7f010228 = 2130969128;
        public static final int attr7f010272 = 2130969202;
        public static final int attr7f0102b6 = 2130969270;
        public static final int attr7f0102f4 = 2130969332;
        public static final int attr7f01032b = 2130969387;
        public static final int attr7f01038c = 2130969484;
        public static final int attr7f0103c2 = 2130969538;
        public static final int attr7f010409 = 2130969609;
        public static final int attr7f010441 = 2130969665;
        public static final int attr7f01049c = 2130969756;
        public static final int attr7f0104f8 = 2130969848;
        public static final int attr7f01053a = 2130969914;
        public static final int attr7f010574 = 2130969972;
        public static final int attr7f0105ac = 2130970028;
        public static final int attr7f0105e7 = 2130970087;
        public static final int attr7f01061f = 2130970143;
        public static final int attr7f010653 = 2130970195;
        public static final int attr7f01069d = 2130970269;
        public static final int attr7f010710 = 2130970384;
        public static final int attr7f010007 = 2130968583;
        public static final int attr7f01003d = 2130968637;
        public static final int attr7f01007f = 2130968703;
        public static final int attr7f0100bf = 2130968767;
        public static final int attr7f0100ff = 2130968831;
        public static final int attr7f01013b = 2130968891;
        public static final int attr7f010186 = 2130968966;
        public static final int attr7f0101ba = 2130969018;
        public static final int attr7f0101f2 = 2130969074;
        public static final int attr7f010229 = 2130969129;
        public static final int attr7f010273 = 2130969203;
        public static final int attr7f0102b7 = 2130969271;
        public static final int attr7f0102f5 = 2130969333;
        public static final int attr7f01032c = 2130969388;
        public static final int attr7f01038e = 2130969486;
        public static final int attr7f0103c3 = 2130969539;
        public static final int attr7f01040a = 2130969610;
        public static final int attr7f010442 = 2130969666;
        public static final int attr7f01049d = 2130969757;
        public static final int attr7f0104f9 = 2130969849;
        public static final int attr7f01053b = 2130969915;
        public static final int attr7f010575 = 2130969973;
        public static final int attr7f0105ae = 2130970030;
        public static final int attr7f0105e8 = 2130970088;
        public static final int attr7f010620 = 2130970144;
        public static final int attr7f010654 = 2130970196;
        public static final int attr7f01069e = 2130970270;
        public static final int attr7f010712 = 2130970386;
        public static final int attr7f010008 = 2130968584;
        public static final int attr7f01003e = 2130968638;
        public static final int attr7f010080 = 2130968704;
        public static final int attr7f0100c0 = 2130968768;
        public static final int attr7f010100 = 2130968832;
        public static final int attr7f01013c = 2130968892;
        public static final int attr7f010187 = 2130968967;
        public static final int attr7f0101bb = 2130969019;
        public static final int attr7f0101f3 = 2130969075;
        public static final int attr7f01022a = 2130969130;
        public static final int attr7f010274 = 2130969204;
        public static final int attr7f0102b8 = 2130969272;
        public static final int attr7f0102f6 = 2130969334;
        public static final int attr7f01032d = 2130969389;
        public static final int attr7f01038f = 2130969487;
        public static final int attr7f0103c4 = 2130969540;
        public static final int attr7f01040b = 2130969611;
        public static final int attr7f010443 = 2130969667;
        public static final int attr7f01049e = 2130969758;
        public static final int attr7f0104fa = 2130969850;
        public static final int attr7f01053c = 2130969916;
        public static final int attr7f010576 = 2130969974;
        public static final int attr7f0105af = 2130970031;
        public static final int attr7f0105e9 = 2130970089;
        public static final int attr7f010621 = 2130970145;
        public static final int attr7f010655 = 2130970197;
        public static final int attr7f01069f = 2130970271;
        public static final int attr7f010713 = 2130970387;
        public static final int attr7f010009 = 2130968585;
        public static final int attr7f01003f = 2130968639;
        public static final int attr7f010081 = 2130968705;
        public static final int attr7f0100c1 = 2130968769;
        public static final int attr7f010101 = 2130968833;
        public static final int attr7f01013d = 2130968893;
        public static final int attr7f010188 = 2130968968;
        public static final int attr7f0101bc = 2130969020;
        public static final int attr7f0101f6 = 2130969078;
        public static final int attr7f01022b = 2130969131;
        public static final int attr7f010275 = 2130969205;
        public static final int attr7f0102b9 = 2130969273;
        public static final int attr7f0102f7 = 2130969335;
        public static final int attr7f01032e = 2130969390;
        public static final int attr7f010390 = 2130969488;
        public static final int attr7f0103c5 = 2130969541;
        public static final int attr7f01040c = 2130969612;
        public static final int attr7f010444 = 2130969668;
        public static final int attr7f01049f = 2130969759;
        public static final int attr7f0104fb = 2130969851;
        public static final int attr7f01053d = 2130969917;
        public static final int attr7f010577 = 2130969975;
        public static final int attr7f0105b0 = 2130970032;
        public static final int attr7f0105ea = 2130970090;
        public static final int attr7f010622 = 2130970146;
        public static final int attr7f010656 = 2130970198;
        public static final int attr7f0106a0 = 2130970272;
        public static final int attr7f010714 = 2130970388;
        public static final int attr7f01000a = 2130968586;
        public static final int attr7f010040 = 2130968640;
        public static final int attr7f010082 = 2130968706;
        public static final int attr7f0100c2 = 2130968770;
        public static final int attr7f010102 = 2130968834;
        public static final int attr7f01013e = 2130968894;
        public static final int attr7f010189 = 2130968969;
        public static final int attr7f0101bd = 2130969021;
        public static final int attr7f0101f7 = 2130969079;
        public static final int attr7f01022c = 2130969132;
        public static final int attr7f010276 = 2130969206;
        public static final int attr7f0102ba = 2130969274;
        public static final int attr7f0102f8 = 2130969336;
        public static final int attr7f01032f = 2130969391;
        public static final int attr7f010391 = 2130969489;
        public static final int attr7f0103c6 = 2130969542;
        public static final int attr7f01040d = 2130969613;
        public static final int attr7f010445 = 2130969669;
        public static final int attr7f0104a0 = 2130969760;
        public static final int attr7f0104fe = 2130969854;
        public static final int attr7f01053e = 2130969918;
        public static final int attr7f010578 = 2130969976;
        public static final int attr7f0105b1 = 2130970033;
        public static final int attr7f0105eb = 2130970091;
        public static final int attr7f010623 = 2130970147;
        public static final int attr7f010657 = 2130970199;
        /**
         * Runs do not always step evenly. This column goes from 0x7f0106a0 to 0x7f0106c3, which is
         * 2130968576 + 0x6c3 (1731) = 2130970307. Gaps like this are normal and do not mean an
         * entry is missing from the range.
         */
        public static final int attr7f0106c3 = 2130970307;
        public static final int attr7f010715 = 2130970389;
        public static final int attr7f01000b = 2130968587;
        public static final int attr7f010041 = 2130968641;
        public static final int attr7f010083 = 2130968707;
        public static final int attr7f0100c3 = 2130968771;
        public static final int attr7f010103 = 2130968835;
        public static final int attr7f01013f = 2130968895;
        public static final int attr7f01018a = 2130968970;
        public static final int attr7f0101be = 2130969022;
        public static final int attr7f0101f8 = 2130969080;
        public static final int attr7f01022d = 2130969133;
        public static final int attr7f01027c = 2130969212;
        public static final int attr7f0102bb = 2130969275;
        public static final int attr7f0102f9 = 2130969337;
        public static final int attr7f010330 = 2130969392;
        public static final int attr7f010392 = 2130969490;
        /**
         * One more than attr7f0103c6 (2130969542), giving 2130969543.
         */
        public static final int attrAfter7f0103c6 = 2130969543;
        public static final int attr7f01040e = 2130969614;
        public static final int attr7f010446 = 2130969670;
        public static final int attr7f0104a3 = 2130969763;
        public static final int attr7f0104ff = 2130969855;
        public static final int attr7f01053f = 2130969919;
        public static final int attr7f010579 = 2130969977;
        public static final int attr7f0105b2 = 2130970034;
        public static final int attr7f0105ec = 2130970092;
        public static final int attr7f010624 = 2130970148;
        public static final int attr7f010658 = 2130970200;
        public static final int attr7f0106c4 = 2130970308;
        public static final int attr7f010716 = 2130970390;
        public static final int attr7f01000c = 2130968588;
        public static final int attr7f010042 = 2130968642;
        public static final int attr7f010084 = 2130968708;
        public static final int attr7f0100c4 = 2130968772;
        public static final int attr7f010104 = 2130968836;
        public static final int attr7f010140 = 2130968896;
        public static final int attr7f01018b = 2130968971;
        public static final int attr7f0101bf = 2130969023;
        public static final int attr7f0101f9 = 2130969081;
        public static final int attr7f01022e = 2130969134;
        public static final int attr7f01027d = 2130969213;
        public static final int attr7f0102bc = 2130969276;
        public static final int attr7f0102fa = 2130969338;
        public static final int attr7f010331 = 2130969393;
        /**
         * This is the last field declared, but it is not the largest value. 0x7f010393 =
         * 2130968576 + 915 = 2130969491, while attr7f010716 earlier holds 2130970390. Code that
         * needs the maximum has to scan all fields.
         */
        public static final int attr7f010393 = 2130969491;
        public static final int DEF_STYLE_ATTR = com.jaltatia.vigi.R.attr.tpSearchBarStyle;
    }

    /**
     * Every value in this class starts with 0x7f02. idLowerA through idLowerZ form a solid run,
     * 0x7f020000 to 0x7f020019. idUpperA lies just past that run at 0x7f02001b, leaving 0x7f02001a
     * unused.
     */
    public static final class DrawableIds {
        /**
         * Declared without an initializer; the static block below gives it its only value,
         * 0x7f02001b.
         */
        public static final int idUpperA;
        /**
         * Each lower-case letter adds one to the previous value; for example, idLowerK is
         * 0x7f020000 + 10 = 0x7f02000a.
         */
        public static final int idLowerA = 0x7f020000;
        public static final int idLowerB = 0x7f020001;
        public static final int idLowerC = 0x7f020002;
        public static final int idLowerD = 0x7f020003;
        public static final int idLowerE = 0x7f020004;
        public static final int idLowerF = 0x7f020005;
        public static final int idLowerG = 0x7f020006;
        public static final int idLowerH = 0x7f020007;
        public static final int idLowerI = 0x7f020008;
        public static final int idLowerJ = 0x7f020009;
        public static final int idLowerK = 0x7f02000a;
        public static final int idLowerL = 0x7f02000b;
        public static final int idLowerM = 0x7f02000c;
        public static final int idLowerN = 0x7f02000d;
        public static final int idLowerO = 0x7f02000e;
        public static final int idLowerP = 0x7f02000f;
        public static final int idLowerQ = 0x7f020010;
        public static final int idLowerR = 0x7f020011;
        public static final int idLowerS = 0x7f020012;
        public static final int idLowerT = 0x7f020013;
        public static final int idLowerU = 0x7f020014;
        public static final int idLowerV = 0x7f020015;
        public static final int idLowerW = 0x7f020016;
        public static final int idLowerX = 0x7f020017;
        public static final int idLowerY = 0x7f020018;
        public static final int idLowerZ = 0x7f020019;

        static {
            // This assignment makes idUpperA a blank final set at class initialization, so it is
            // not a compile-time constant. Unlike the other fields here, its value is not copied
            // into callers when they compile. It is read from this class at run time. It also
            // cannot be used as a switch case label or an annotation argument.
            idUpperA = 0x7f02001b;
        }

        /**
         * The private constructor keeps this class from being instantiated; access goes through
         * the static fields, which runs the static block on first use.
         */
        private DrawableIds() {}
    }

    /**
     * Every value in this class starts with 0x7f04. Each field name is a capital letter plus an
     * optional suffix ("", 0 to 9, then a to q), and values rise along the suffix. For example,
     * idA is 0x7f04001a, idA0 is 0x7f04005a and idAq is 0x7f040727. Within one suffix they rise
     * with the letter as well, so idB is 0x7f04001b, one past idA.
     */
    public static final class AttrIds2 {
        /**
         * The gap between neighbouring letters at the same suffix is usually one but not always.
         * idO is 0x7f040028 while idP is 0x7f04002a. Values cannot be worked out from names, so
         * each must be read from its own field.
         */
        public static final int idA = 0x7f04001a;
        public static final int idA0 = 0x7f04005a;
        public static final int idA1 = 0x7f040092;
        public static final int idA2 = 0x7f0400d2;
        public static final int idA3 = 0x7f040113;
        public static final int idA4 = 0x7f040154;
        public static final int idA5 = 0x7f040199;
        public static final int idA6 = 0x7f0401cd;
        public static final int idA7 = 0x7f040207;
        public static final int idA8 = 0x7f040242;
        public static final int idA9 = 0x7f04028c;
        public static final int idAa = 0x7f0402ca;
        public static final int idAb = 0x7f04030b;
        public static final int idAc = 0x7f040343;
        public static final int idAd = 0x7f0403a1;
        public static final int idAe = 0x7f0403d7;
        public static final int idAf = 0x7f04041d;
        public static int idAg;
        public static final int idAh = 0x7f0404cd;
        public static final int idAi = 0x7f04051a;
        public static final int idAj = 0x7f04054e;
        public static final int idAk = 0x7f04058a;
        public static final int idAl = 0x7f0405c1;
        public static final int idAm = 0x7f0405fd;
        public static final int idAn = 0x7f040633;
        public static final int idAo = 0x7f040667;
        public static final int idAp = 0x7f0406ed;
        public static final int idAq = 0x7f040727;
        public static final int idB = 0x7f04001b;
        public static final int idB0 = 0x7f04005b;
        public static final int idB1 = 0x7f040094;
        public static final int idB2 = 0x7f0400d3;
        public static final int idB3 = 0x7f040114;
        public static final int idB4 = 0x7f040155;
        public static final int idB5 = 0x7f04019a;
        public static final int idB6 = 0x7f0401ce;
        public static final int idB7 = 0x7f040208;
        public static final int idB8 = 0x7f040249;
        public static final int idB9 = 0x7f04028d;
        public static final int idBa = 0x7f0402cb;
        public static final int idBb = 0x7f04030c;
        public static final int idBc = 0x7f040347;
        public static final int idBd = 0x7f0403a2;
        public static final int idBe = 0x7f0403df;
        public static final int idBf = 0x7f04041e;
        public static final int idBg = 0x7f040460;
        public static final int idBh = 0x7f0404ce;
        public static final int idBi = 0x7f04051b;
        public static final int idBj = 0x7f04054f;
        public static final int idBk = 0x7f04058c;
        public static final int idBl = 0x7f0405c2;
        public static final int idBm = 0x7f0405fe;
        public static final int idBn = 0x7f040634;
        public static final int idBo = 0x7f040668;
        public static final int idBp = 0x7f0406ee;
        public static final int idBq = 0x7f040728;
        public static final int idC = 0x7f04001c;
        public static final int idC0 = 0x7f04005c;
        public static final int idC1 = 0x7f040095;
        public static final int idC2 = 0x7f0400d4;
        public static final int idC3 = 0x7f040119;
        public static final int idC4 = 0x7f040156;
        public static final int idC5 = 0x7f04019b;
        public static final int idC6 = 0x7f0401cf;
        public static final int idC7 = 0x7f040209;
        public static final int idC8 = 0x7f04024a;
        public static final int idC9 = 0x7f04028e;
        public static final int idCa = 0x7f0402cc;
        public static final int idCb = 0x7f04030d;
        public static final int idCc = 0x7f040348;
        public static final int idCd = 0x7f0403a3;
        public static final int idCe = 0x7f0403e0;
        public static final int idCf = 0x7f04041f;
        public static final int idCg = 0x7f040461;
        public static final int idCh = 0x7f0404cf;
        public static final int idCi = 0x7f04051c;
        public static final int idCj = 0x7f040550;
        public static final int idCk = 0x7f04058d;
        public static final int idCl = 0x7f0405c3;
        public static final int idCm = 0x7f040600;
        public static final int idCn = 0x7f040635;
        public static final int idCo = 0x7f040669;
        public static final int idCp = 0x7f0406ef;
        public static final int idCq = 0x7f040729;
        public static final int idD = 0x7f04001d;
        public static final int idD0 = 0x7f04005d;
        public static final int idD1 = 0x7f040096;
        public static final int idD2 = 0x7f0400d5;
        public static final int idD3 = 0x7f04011a;
        public static final int idD4 = 0x7f040157;
        public static final int idD5 = 0x7f04019c;
        public static final int idD6 = 0x7f0401d0;
        public static final int idD7 = 0x7f04020a;
        public static final int idD8 = 0x7f04024b;
        public static final int idD9 = 0x7f04028f;
        public static final int idDa = 0x7f0402cd;
        public static final int idDb = 0x7f04030e;
        public static final int idDc = 0x7f040349;
        public static final int idDd = 0x7f0403a4;
        public static final int idDe = 0x7f0403e1;
        public static final int idDf = 0x7f040420;
        public static final int idDg = 0x7f040462;
        public static final int idDh = 0x7f0404d0;
        public static final int idDi = 0x7f04051d;
        public static final int idDj = 0x7f040551;
        public static final int idDk = 0x7f04058e;
        public static final int idDl = 0x7f0405c4;
        public static final int idDm = 0x7f040601;
        public static final int idDn = 0x7f040636;
        public static int idDo;
        public static final int idDp = 0x7f0406f0;
        public static final int idDq = 0x7f04072a;
        public static final int idE = 0x7f04001e;
        public static final int idE0 = 0x7f04005e;
        public static final int idE1 = 0x7f040097;
        public static final int idE2 = 0x7f0400d6;
        public static final int idE3 = 0x7f04011b;
        public static final int idE4 = 0x7f040158;
        public static final int idE5 = 0x7f04019d;
        public static final int idE6 = 0x7f0401d1;
        public static final int idE7 = 0x7f04020b;
        public static final int idE8 = 0x7f04024c;
        public static final int idE9 = 0x7f040290;
        public static final int idEa = 0x7f0402ce;
        public static final int idEb = 0x7f04030f;
        public static final int idEc = 0x7f040351;
        public static final int idEd = 0x7f0403a5;
        public static final int idEe = 0x7f0403e2;
        public static final int idEf = 0x7f040421;
        public static final int idEg = 0x7f040463;
        public static final int idEh = 0x7f0404d1;
        public static final int idEi = 0x7f04051e;
        public static final int idEj = 0x7f040552;
        public static final int idEk = 0x7f04058f;
        public static final int idEl = 0x7f0405c5;
        public static final int idEm = 0x7f040602;
        public static final int idEn = 0x7f040637;
        public static final int idEo = 0x7f04067f;
        public static final int idEp = 0x7f0406f1;
        public static final int idEq = 0x7f04072b;
        public static final int idF = 0x7f04001f;
        public static final int idF0 = 0x7f04005f;
        public static final int idF1 = 0x7f0400a1;
        public static final int idF2 = 0x7f0400d9;
        public static final int idF3 = 0x7f04011c;
        public static final int idF4 = 0x7f040159;
        public static final int idF5 = 0x7f04019e;
        public static final int idF6 = 0x7f0401d2;
        public static final int idF7 = 0x7f04020c;
        public static final int idF8 = 0x7f04024d;
        public static final int idF9 = 0x7f040291;
        public static final int idFa = 0x7f0402cf;
        public static final int idFb = 0x7f040310;
        public static final int idFc = 0x7f04035a;
        public static final int idFd = 0x7f0403a6;
        public static final int idFe = 0x7f0403e3;
        public static final int idFf = 0x7f040422;
        public static final int idFg = 0x7f040464;
        public static final int idFh = 0x7f0404d2;
        public static final int idFi = 0x7f04051f;
        public static final int idFj = 0x7f040553;
        public static final int idFk = 0x7f040590;
        public static final int idFl = 0x7f0405c6;
        public static final int idFm = 0x7f040603;
        public static final int idFn = 0x7f040638;
        public static final int idFo = 0x7f040680;
        public static final int idFp = 0x7f0406f2;
        public static final int idFq = 0x7f04072c;
        public static final int idG = 0x7f040020;
        public static final int idG0 = 0x7f040060;
        public static final int idG1 = 0x7f0400a2;
        public static final int idG2 = 0x7f0400da;
        public static final int idG3 = 0x7f04011d;
        public static final int idG4 = 0x7f04015a;
        public static final int idG5 = 0x7f04019f;
        public static final int idG6 = 0x7f0401d3;
        public static final int idG7 = 0x7f04020d;
        public static final int idG8 = 0x7f04024e;
        public static final int idG9 = 0x7f040292;
        public static final int idGa = 0x7f0402d0;
        public static final int idGb = 0x7f040311;
        public static final int idGc = 0x7f040369;
        public static final int idGd = 0x7f0403a7;
        public static final int idGe = 0x7f0403e4;
        public static final int idGf = 0x7f040423;
        public static final int idGg = 0x7f040465;
        public static final int idGh = 0x7f0404d3;
        public static final int idGi = 0x7f040520;
        public static final int idGj = 0x7f040554;
        public static final int idGk = 0x7f040591;
        public static final int idGl = 0x7f0405c7;
        public static final int idGm = 0x7f040604;
        public static final int idGn = 0x7f040639;
        public static final int idGo = 0x7f040682;
        public static final int idGp = 0x7f0406f3;
        public static final int idGq = 0x7f04072d;
        public static final int idH = 0x7f040021;
        public static final int idH0 = 0x7f040061;
        public static final int idH1 = 0x7f0400a3;
        public static final int idH2 = 0x7f0400db;
        public static final int idH3 = 0x7f04011e;
        public static int idH4;
        public static final int idH5 = 0x7f0401a0;
        public static final int idH6 = 0x7f0401d4;
        public static final int idH7 = 0x7f04020e;
        public static final int idH8 = 0x7f04024f;
        public static final int idH9 = 0x7f040293;
        public static final int idHa = 0x7f0402d1;
        public static final int idHb = 0x7f040312;
        public static final int idHc = 0x7f04036e;
        public static final int idHd = 0x7f0403a8;
        public static final int idHe = 0x7f0403e5;
        public static final int idHf = 0x7f040424;
        public static final int idHg = 0x7f040466;
        public static final int idHh = 0x7f0404d4;
        public static final int idHi = 0x7f040521;
        public static final int idHj = 0x7f040555;
        public static final int idHk = 0x7f040592;
        public static final int idHl = 0x7f0405c8;
        public static final int idHm = 0x7f040605;
        public static final int idHn = 0x7f04063a;
        public static final int idHo = 0x7f040683;
        public static final int idHp = 0x7f0406f4;
        public static final int idHq = 0x7f04072e;
        public static final int idI = 0x7f040022;
        public static final int idI0 = 0x7f040062;
        public static final int idI1 = 0x7f0400a4;
        public static final int idI2 = 0x7f0400dc;
        public static final int idI3 = 0x7f04011f;
        public static final int idI4 = 0x7f04015f;
        public static final int idI5 = 0x7f0401a1;
        public static final int idI6 = 0x7f0401d5;
        public static final int idI7 = 0x7f04020f;
        public static final int idI8 = 0x7f040250;
        public static final int idI9 = 0x7f040294;
        public static final int idIa = 0x7f0402d2;
        public static final int idIb = 0x7f040313;
        public static final int idIc = 0x7f04036f;
        public static final int idId = 0x7f0403a9;
        public static final int idIe = 0x7f0403e6;
        public static final int idIf = 0x7f040426;
        public static final int idIg = 0x7f040467;
        public static final int idIh = 0x7f0404d5;
        public static final int idIi = 0x7f040522;
        public static final int idIj = 0x7f040556;
        public static final int idIk = 0x7f040593;
        public static final int idIl = 0x7f0405ca;
        public static final int idIm = 0x7f040606;
        public static final int idIn = 0x7f04063b;
        public static final int idIo = 0x7f040684;
        public static final int idIp = 0x7f0406f5;
        public static final int idIq = 0x7f04072f;
        public static final int idJ = 0x7f040023;
        public static final int idJ0 = 0x7f040063;
        public static final int idJ1 = 0x7f0400a5;
        public static final int idJ2 = 0x7f0400dd;
        public static final int idJ3 = 0x7f040120;
        public static final int idJ4 = 0x7f040160;
        public static final int idJ5 = 0x7f0401a2;
        public static final int idJ6 = 0x7f0401d6;
        public static final int idJ7 = 0x7f040210;
        public static final int idJ8 = 0x7f040252;
        public static final int idJ9 = 0x7f040295;
        public static final int idJa = 0x7f0402d3;
        public static final int idJb = 0x7f040314;
        public static final int idJc = 0x7f040370;
        public static final int idJd = 0x7f0403aa;
        public static final int idJe = 0x7f0403e7;
        public static final int idJf = 0x7f040427;
        public static final int idJg = 0x7f040469;
        public static final int idJh = 0x7f0404d6;
        public static final int idJi = 0x7f040523;
        public static final int idJj = 0x7f040557;
        public static final int idJk = 0x7f040594;
        public static final int idJl = 0x7f0405cb;
        public static final int idJm = 0x7f040608;
        public static final int idJn = 0x7f04063c;
        public static final int idJo = 0x7f040685;
        public static final int idJp = 0x7f0406f6;
        public static final int idJq = 0x7f040730;
        public static final int idK = 0x7f040024;
        public static final int idK0 = 0x7f040064;
        public static final int idK1 = 0x7f0400a6;
        public static final int idK2 = 0x7f0400de;
        public static final int idK3 = 0x7f040121;
        public static final int idK4 = 0x7f040161;
        public static final int idK5 = 0x7f0401a3;
        public static final int idK6 = 0x7f0401d7;
        public static final int idK7 = 0x7f040211;
        public static final int idK8 = 0x7f040254;
        public static final int idK9 = 0x7f040296;
        public static final int idKa = 0x7f0402d4;
        public static final int idKb = 0x7f040315;
        public static final int idKc = 0x7f040371;
        public static final int idKd = 0x7f0403ab;
        public static final int idKe = 0x7f0403e8;
        public static final int idKf = 0x7f040428;
        public static final int idKg = 0x7f04046a;
        public static final int idKh = 0x7f0404d7;
        public static final int idKi = 0x7f040524;
        public static final int idKj = 0x7f040558;
        public static final int idKk = 0x7f040595;
        public static final int idKl = 0x7f0405cc;
        public static final int idKm = 0x7f040609;
        public static final int idKn = 0x7f04063d;
        public static final int idKo = 0x7f040686;
        public static final int idKp = 0x7f0406f7;
        public static final int idKq = 0x7f040731;
        /**
         * From idL onward the list of suffixes ends at p; no idLq through idRq fields exist here.
         */
        public static final int idL = 0x7f040025;
        public static final int idL0 = 0x7f040065;
        public static final int idL1 = 0x7f0400a7;
        public static final int idL2 = 0x7f0400df;
        public static final int idL3 = 0x7f040122;
        public static final int idL4 = 0x7f040162;
        public static final int idL5 = 0x7f0401a4;
        public static final int idL6 = 0x7f0401d8;
        public static final int idL7 = 0x7f040212;
        public static final int idL8 = 0x7f040257;
        public static final int idL9 = 0x7f040298;
        public static final int idLa = 0x7f0402d8;
        public static final int idLb = 0x7f040316;
        public static final int idLc = 0x7f040372;
        public static final int idLd = 0x7f0403ac;
        public static final int idLe = 0x7f0403e9;
        public static final int idLf = 0x7f040429;
        public static final int idLg = 0x7f04046c;
        public static final int idLh = 0x7f0404d8;
        public static final int idLi = 0x7f040525;
        public static final int idLj = 0x7f040559;
        public static final int idLk = 0x7f040596;
        public static final int idLl = 0x7f0405cd;
        public static final int idLm = 0x7f04060a;
        public static final int idLn = 0x7f04063e;
        public static final int idLo = 0x7f040687;
        public static final int idLp = 0x7f0406f8;
        public static final int idM = 0x7f040026;
        public static final int idM0 = 0x7f040066;
        public static int idM1;
        public static final int idM2 = 0x7f0400e6;
        public static final int idM3 = 0x7f040123;
        public static final int idM4 = 0x7f040165;
        public static final int idM5 = 0x7f0401a5;
        public static final int idM6 = 0x7f0401db;
        public static final int idM7 = 0x7f040213;
        public static final int idM8 = 0x7f040258;
        public static final int idM9 = 0x7f040299;
        public static final int idMa = 0x7f0402d9;
        public static final int idMb = 0x7f040317;
        public static int idMc;
        public static final int idMd = 0x7f0403ad;
        public static final int idMe = 0x7f0403eb;
        public static final int idMf = 0x7f04042a;
        public static final int idMg = 0x7f04046d;
        public static final int idMh = 0x7f0404d9;
        public static final int idMi = 0x7f040526;
        public static final int idMj = 0x7f04055a;
        public static final int idMk = 0x7f040597;
        public static final int idMl = 0x7f0405ce;
        public static int idMm;
        public static final int idMn = 0x7f04063f;
        public static final int idMo = 0x7f040688;
        public static final int idMp = 0x7f0406f9;
        public static final int idN = 0x7f040027;
        public static final int idN0 = 0x7f040067;
        public static final int idN1 = 0x7f0400a9;
        public static final int idN2 = 0x7f0400e7;
        public static final int idN3 = 0x7f040124;
        public static final int idN4 = 0x7f040166;
        public static final int idN5 = 0x7f0401a6;
        public static final int idN6 = 0x7f0401dd;
        public static final int idN7 = 0x7f040214;
        public static final int idN8 = 0x7f040259;
        public static final int idN9 = 0x7f04029d;
        public static final int idNa = 0x7f0402da;
        public static final int idNb = 0x7f040318;
        public static final int idNc = 0x7f040374;
        public static final int idNd = 0x7f0403ae;
        public static final int idNe = 0x7f0403ec;
        public static final int idNf = 0x7f04042b;
        public static final int idNg = 0x7f04046e;
        public static final int idNh = 0x7f0404da;
        public static final int idNi = 0x7f040527;
        public static final int idNj = 0x7f04055b;
        public static final int idNk = 0x7f040598;
        public static final int idNl = 0x7f0405cf;
        public static final int idNm = 0x7f04060c;
        public static final int idNn = 0x7f040640;
        public static final int idNo = 0x7f040689;
        public static final int idNp = 0x7f0406fa;
        public static final int idO = 0x7f040028;
        public static final int idO0 = 0x7f040068;
        public static final int idO1 = 0x7f0400aa;
        public static final int idO2 = 0x7f0400ea;
        public static final int idO3 = 0x7f040125;
        public static final int idO4 = 0x7f040167;
        public static final int idO5 = 0x7f0401a7;
        public static final int idO6 = 0x7f0401de;
        public static final int idO7 = 0x7f040215;
        public static final int idO8 = 0x7f04025a;
        public static final int idO9 = 0x7f04029e;
        public static final int idOa = 0x7f0402db;
        public static final int idOb = 0x7f040319;
        public static final int idOc = 0x7f040375;
        public static final int idOd = 0x7f0403af;
        public static final int idOe = 0x7f0403ed;
        public static final int idOf = 0x7f04042c;
        public static final int idOg = 0x7f04046f;
        public static final int idOh = 0x7f0404db;
        public static final int idOi = 0x7f040528;
        public static final int idOj = 0x7f04055c;
        public static final int idOk = 0x7f040599;
        public static int idOl;
        public static int idOm;
        public static final int idOn = 0x7f040641;
        public static final int idOo = 0x7f04068a;
        public static final int idOp = 0x7f0406fb;
        public static final int idP = 0x7f04002a;
        public static final int idP0 = 0x7f040069;
        public static final int idP1 = 0x7f0400ab;
        public static final int idP2 = 0x7f0400eb;
        public static final int idP3 = 0x7f040126;
        public static final int idP4 = 0x7f04016b;
        public static final int idP5 = 0x7f0401a8;
        public static final int idP6 = 0x7f0401df;
        public static final int idP7 = 0x7f040216;
        public static final int idP8 = 0x7f04025b;
        public static final int idP9 = 0x7f0402a5;
        public static final int idPa = 0x7f0402dc;
        public static final int idPb = 0x7f04031a;
        public static int idPc;
        public static final int idPd = 0x7f0403b1;
        public static final int idPe = 0x7f0403f3;
        public static final int idPf = 0x7f04042d;
        public static final int idPg = 0x7f040474;
        public static final int idPh = 0x7f0404dc;
        public static final int idPi = 0x7f040529;
        public static final int idPj = 0x7f04055d;
        public static final int idPk = 0x7f04059a;
        public static final int idPl = 0x7f0405d2;
        public static final int idPm = 0x7f04060e;
        public static final int idPn = 0x7f040642;
        public static final int idPo = 0x7f04068b;
        public static final int idPp = 0x7f0406fc;
        public static final int idQ = 0x7f04002b;
        public static final int idQ0 = 0x7f04006a;
        public static final int idQ1 = 0x7f0400ac;
        public static final int idQ2 = 0x7f0400ec;
        public static final int idQ3 = 0x7f040127;
        public static final int idQ4 = 0x7f04016c;
        public static final int idQ5 = 0x7f0401a9;
        public static final int idQ6 = 0x7f0401e0;
        public static final int idQ7 = 0x7f040217;
        public static final int idQ8 = 0x7f04025c;
        public static final int idQ9 = 0x7f0402a6;
        public static final int idQa = 0x7f0402dd;
        public static final int idQb = 0x7f04031b;
        public static final int idQc = 0x7f040377;
        public static final int idQd = 0x7f0403b2;
        public static final int idQe = 0x7f0403f4;
        public static final int idQf = 0x7f04042e;
        public static final int idQg = 0x7f040475;
        public static final int idQh = 0x7f0404dd;
        public static final int idQi = 0x7f04052a;
        public static final int idQj = 0x7f04055e;
        public static final int idQk = 0x7f04059b;
        public static final int idQl = 0x7f0405d3;
        public static final int idQm = 0x7f04060f;
        public static final int idQn = 0x7f040643;
        public static final int idQo = 0x7f04068d;
        public static final int idQp = 0x7f0406fd;
        public static final int idR = 0x7f04002c;
        public static final int idR0 = 0x7f04006b;
        public static final int idR1 = 0x7f0400ad;
        public static final int idR2 = 0x7f0400ed;
        public static final int idR3 = 0x7f040128;
        public static final int idR4 = 0x7f04016d;
        public static final int idR5 = 0x7f0401aa;
        public static final int idR6 = 0x7f0401e1;
        public static final int idR7 = 0x7f040218;
        public static final int idR8 = 0x7f04025e;
        public static final int idR9 = 0x7f0402a7;
        public static final int idRa = 0x7f0402de;
        public static final int idRb = 0x7f04031c;
        public static final int idRc = 0x7f040378;
        public static final int idRd = 0x7f0403b3;
        public static final int idRe = 0x7f0403f5;
        public static final int idRf = 0x7f04042f;
        public static final int idRg = 0x7f040476;
        public static final int idRh = 0x7f0404de;
        public static final int idRi = 0x7f04052b;
        public static final int idRj = 0x7f040564;
        public static final int idRk = 0x7f04059c;
        public static final int idRl = 0x7f0405d4;
        public static final int idRm = 0x7f040610;
        public static final int idRn = 0x7f040644;
        public static final int idRo = 0x7f04068e;
        public static final int idRp = 0x7f0406fe;
    
    /**
     * Every value in this class lies between 2130968589 and 2130970406. All of them share the same
     * upper 16 bits: in hex they start with 0x7F04, and 0x7F040000 is 2130968576. For example,
     * attrN is 2130968589, which is 0x7F04000D, so its low part is 13. Keep new entries in this
     * range so they stay apart from ValueIds, whose values start with 0x7F05.
     */

        /**
         * The fields are not in numeric order. The attr fields are grouped by name, and the id
         * fields come at the end. Do not assume that a field further down the list has a larger
         * value.
         */
        public static final int attrAg = 2130969695;
        public static final int attrDo = 2130970218;
        public static final int attrH4 = 2130968924;
        public static final int attrM1 = 2130968744;
        public static final int attrMc = 2130969459;
        /**
         * attrMm and attrMm2 hold different values (2130970123 and 2130970093). The one with the
         * suffix is not a later copy of the other.
         */
        public static final int attrMm = 2130970123;
        /**
         * attrOl and attrOl2 are two separate fields with different values (2130970064 and
         * 2130970037). Pick the exact name you need, because the suffix does not mean they are
         * related.
         */
        public static final int attrOl = 2130970064;
        /**
         * attrOm and attrOm2 are also separate fields, with values 2130970125 and 2130970095.
         */
        public static final int attrOm = 2130970125;
        /**
         * attrPc and attrPc2 are separate fields with different values (2130969462 and
         * 2130969396).
         */
        public static final int attrPc = 2130969462;
        public static final int attrMe = 2130969544;
        public static final int attrMf = 2130969615;
        public static final int attrMg = 2130969673;
        public static final int attrMh = 2130969767;
        public static final int attrMi = 2130969856;
        public static final int attrMj = 2130969920;
        public static final int attrMk = 2130969978;
        public static final int attrMl = 2130970035;
        public static final int attrMm2 = 2130970093;
        public static final int attrMn = 2130970149;
        public static final int attrMo = 2130970201;
        public static final int attrMp = 2130970309;
        public static final int attrMq = 2130970391;
        /**
         * Within one letter group, the suffixes 0 to 9 and then a to q give values that increase.
         * For example, attrN is 2130968589, attrN0 is 2130968643 and attrNq is 2130970392. The
         * steps between neighbours are uneven, so you cannot work out a missing value from the
         * ones beside it.
         */
        public static final int attrN = 2130968589;
        public static final int attrN0 = 2130968643;
        public static final int attrN1 = 2130968709;
        public static final int attrN2 = 2130968773;
        public static final int attrN3 = 2130968837;
        public static final int attrN4 = 2130968897;
        public static final int attrN5 = 2130968972;
        public static final int attrN6 = 2130969024;
        public static final int attrN7 = 2130969082;
        public static final int attrN8 = 2130969135;
        public static final int attrN9 = 2130969215;
        public static final int attrNa = 2130969277;
        public static final int attrNb = 2130969339;
        public static final int attrNc = 2130969394;
        public static final int attrNd = 2130969492;
        public static final int attrNe = 2130969545;
        public static final int attrNf = 2130969616;
        public static final int attrNg = 2130969674;
        public static final int attrNh = 2130969769;
        public static final int attrNi = 2130969857;
        public static final int attrNj = 2130969921;
        public static final int attrNk = 2130969981;
        public static final int attrNl = 2130970036;
        public static final int attrNm = 2130970094;
        public static final int attrNn = 2130970150;
        public static final int attrNo = 2130970202;
        public static final int attrNp = 2130970310;
        public static final int attrNq = 2130970392;
        public static final int attrO = 2130968590;
        public static final int attrO0 = 2130968644;
        public static final int attrO1 = 2130968710;
        public static final int attrO2 = 2130968774;
        public static final int attrO3 = 2130968838;
        public static final int attrO4 = 2130968898;
        public static final int attrO5 = 2130968973;
        public static final int attrO6 = 2130969025;
        public static final int attrO7 = 2130969083;
        public static final int attrO8 = 2130969136;
        public static final int attrO9 = 2130969216;
        public static final int attrOa = 2130969278;
        public static final int attrOb = 2130969343;
        public static final int attrOc = 2130969395;
        public static final int attrOd = 2130969493;
        public static final int attrOe = 2130969546;
        public static final int attrOf = 2130969617;
        public static final int attrOg = 2130969679;
        public static final int attrOh = 2130969770;
        public static final int attrOi = 2130969858;
        public static final int attrOj = 2130969922;
        public static final int attrOk = 2130969982;
        public static final int attrOl2 = 2130970037;
        public static final int attrOm2 = 2130970095;
        public static final int attrOn = 2130970151;
        public static final int attrOo = 2130970203;
        public static final int attrOp = 2130970311;
        public static final int attrOq = 2130970393;
        public static final int attrP = 2130968591;
        public static final int attrP0 = 2130968653;
        public static final int attrP1 = 2130968711;
        public static final int attrP2 = 2130968775;
        public static final int attrP3 = 2130968839;
        public static final int attrP4 = 2130968899;
        public static final int attrP5 = 2130968974;
        public static final int attrP6 = 2130969026;
        public static final int attrP7 = 2130969084;
        public static final int attrP8 = 2130969137;
        public static final int attrP9 = 2130969217;
        public static final int attrPa = 2130969279;
        public static final int attrPb = 2130969344;
        public static final int attrPc2 = 2130969396;
        public static final int attrPd = 2130969494;
        public static final int attrPe = 2130969547;
        public static final int attrPf = 2130969618;
        public static final int attrPg = 2130969683;
        public static final int attrPh = 2130969771;
        public static final int attrPi = 2130969859;
        public static final int attrPj = 2130969923;
        public static final int attrPk = 2130969983;
        public static final int attrPl = 2130970038;
        public static final int attrPm = 2130970096;
        public static final int attrPn = 2130970152;
        public static final int attrPo = 2130970204;
        public static final int attrPp = 2130970312;
        public static final int attrPq = 2130970394;
        public static final int attrQ = 2130968592;
        public static final int attrQ0 = 2130968655;
        public static final int attrQ1 = 2130968712;
        public static final int attrQ2 = 2130968776;
        public static final int attrQ3 = 2130968840;
        public static final int attrQ4 = 2130968900;
        public static final int attrQ5 = 2130968975;
        public static final int attrQ6 = 2130969027;
        public static final int attrQ7 = 2130969085;
        public static final int attrQ8 = 2130969138;
        public static final int attrQ9 = 2130969218;
        public static final int attrQa = 2130969280;
        public static final int attrQb = 2130969345;
        public static final int attrQc = 2130969397;
        public static final int attrQd = 2130969495;
        public static final int attrQe = 2130969548;
        public static final int attrQf = 2130969619;
        public static final int attrQg = 2130969684;
        public static final int attrQh = 2130969781;
        public static final int attrQi = 2130969860;
        public static final int attrQj = 2130969924;
        public static final int attrQk = 2130969984;
        public static final int attrQl = 2130970039;
        public static final int attrQm = 2130970097;
        public static final int attrQn = 2130970153;
        public static final int attrQo = 2130970205;
        public static final int attrQp = 2130970313;
        public static final int attrQq = 2130970395;
        public static final int attrR = 2130968593;
        public static final int attrR0 = 2130968656;
        public static final int attrR1 = 2130968713;
        public static final int attrR2 = 2130968777;
        public static final int attrR3 = 2130968841;
        public static final int attrR4 = 2130968901;
        public static final int attrR5 = 2130968976;
        public static final int attrR6 = 2130969028;
        public static final int attrR7 = 2130969086;
        public static final int attrR8 = 2130969139;
        public static final int attrR9 = 2130969219;
        public static final int attrRa = 2130969281;
        public static final int attrRb = 2130969346;
        public static final int attrRc = 2130969398;
        public static final int attrRd = 2130969496;
        public static final int attrRe = 2130969549;
        public static final int attrRf = 2130969620;
        public static final int attrRg = 2130969685;
        public static final int attrRh = 2130969782;
        public static final int attrRi = 2130969861;
        public static final int attrRj = 2130969925;
        public static final int attrRk = 2130969985;
        public static final int attrRl = 2130970040;
        public static final int attrRm = 2130970098;
        public static final int attrRn = 2130970154;
        public static final int attrRo = 2130970206;
        public static final int attrRp = 2130970314;
        public static final int attrRq = 2130970396;
        public static final int attrS = 2130968594;
        public static final int attrS0 = 2130968657;
        public static final int attrS1 = 2130968714;
        public static final int attrS2 = 2130968778;
        public static final int attrS3 = 2130968842;
        public static final int attrS4 = 2130968902;
        public static final int attrS5 = 2130968977;
        public static final int attrS6 = 2130969029;
        public static final int attrS7 = 2130969087;
        public static final int attrS8 = 2130969140;
        public static final int attrS9 = 2130969220;
        public static final int attrSa = 2130969282;
        public static final int attrSb = 2130969347;
        public static final int attrSc = 2130969400;
        public static final int attrSd = 2130969497;
        public static final int attrSe = 2130969550;
        public static final int attrSf = 2130969621;
        public static final int attrSg = 2130969687;
        public static final int attrSh = 2130969797;
        public static final int attrSi = 2130969873;
        public static final int attrSj = 2130969926;
        public static final int attrSk = 2130969986;
        public static final int attrSl = 2130970041;
        public static final int attrSm = 2130970099;
        public static final int attrSn = 2130970155;
        public static final int attrSo = 2130970207;
        public static final int attrSp = 2130970315;
        public static final int attrSq = 2130970397;
        public static final int attrT = 2130968595;
        public static final int attrT0 = 2130968658;
        public static final int attrT1 = 2130968715;
        public static final int attrT2 = 2130968779;
        public static final int attrT3 = 2130968843;
        public static final int attrT4 = 2130968903;
        public static final int attrT5 = 2130968978;
        public static final int attrT6 = 2130969030;
        public static final int attrT7 = 2130969088;
        public static final int attrT8 = 2130969143;
        public static final int attrT9 = 2130969221;
        public static final int attrTa = 2130969283;
        public static final int attrTb = 2130969348;
        public static final int attrTc = 2130969401;
        public static final int attrTd = 2130969498;
        public static final int attrTe = 2130969551;
        public static final int attrTf = 2130969622;
        public static final int attrTg = 2130969688;
        public static final int attrTh = 2130969798;
        public static final int attrTi = 2130969874;
        public static final int attrTj = 2130969927;
        public static final int attrTk = 2130969987;
        public static final int attrTl = 2130970042;
        public static final int attrTm = 2130970100;
        public static final int attrTn = 2130970156;
        public static final int attrTo = 2130970208;
        public static final int attrTp = 2130970316;
        public static final int attrTq = 2130970398;
        public static final int attrU = 2130968596;
        public static final int attrU0 = 2130968659;
        public static final int attrU1 = 2130968716;
        public static final int attrU2 = 2130968780;
        public static final int attrU3 = 2130968844;
        public static final int attrU4 = 2130968904;
        public static final int attrU5 = 2130968979;
        public static final int attrU6 = 2130969031;
        public static final int attrU7 = 2130969089;
        public static final int attrU8 = 2130969144;
        public static final int attrU9 = 2130969222;
        public static final int attrUa = 2130969284;
        public static final int attrUb = 2130969349;
        public static final int attrUc = 2130969402;
        public static final int attrUd = 2130969499;
        public static final int attrUe = 2130969552;
        public static final int attrUf = 2130969623;
        public static final int attrUg = 2130969689;
        public static final int attrUh = 2130969799;
        public static final int attrUi = 2130969875;
        public static final int attrUj = 2130969928;
        public static final int attrUk = 2130969988;
        public static final int attrUl = 2130970043;
        public static final int attrUm = 2130970101;
        public static final int attrUn = 2130970157;
        public static final int attrUo = 2130970209;
        public static final int attrUp = 2130970343;
        public static final int attrUq = 2130970399;
        public static final int attrV = 2130968597;
        public static final int attrV0 = 2130968661;
        public static final int attrV1 = 2130968717;
        public static final int attrV2 = 2130968781;
        public static final int attrV3 = 2130968845;
        public static final int attrV4 = 2130968905;
        public static final int attrV5 = 2130968980;
        public static final int attrV6 = 2130969032;
        public static final int attrV7 = 2130969090;
        public static final int attrV8 = 2130969147;
        public static final int attrV9 = 2130969223;
        public static final int attrVa = 2130969285;
        public static final int attrVb = 2130969350;
        public static final int attrVc = 2130969403;
        public static final int attrVd = 2130969500;
        public static final int attrVe = 2130969553;
        public static final int attrVf = 2130969624;
        /**
         * This field is named attrVg2, with a suffix, while idVg further down is a different field
         * with its own value (2130969722).
         */
        public static final int attrVg2 = 2130969690;
        public static final int attrVh = 2130969800;
        public static final int attrVi = 2130969876;
        public static final int attrVj = 2130969929;
        public static final int attrVk = 2130969989;
        public static final int attrVl = 2130970044;
        public static final int attrVm = 2130970102;
        public static final int attrVn = 2130970158;
        public static final int attrVo = 2130970210;
        public static final int attrVp = 2130970344;
        public static final int attrVq = 2130970401;
        public static final int attrW = 2130968598;
        public static final int attrW0 = 2130968662;
        public static final int attrW1 = 2130968718;
        public static final int attrW2 = 2130968782;
        public static final int attrW3 = 2130968846;
        public static final int attrW4 = 2130968912;
        public static final int attrW5 = 2130968981;
        public static final int attrW6 = 2130969033;
        public static final int attrW7 = 2130969091;
        public static final int attrW8 = 2130969150;
        public static final int attrW9 = 2130969224;
        public static final int attrWa = 2130969286;
        public static final int attrWb = 2130969351;
        public static final int attrWc = 2130969407;
        public static final int attrWd = 2130969501;
        public static final int attrWe = 2130969555;
        public static final int attrWf = 2130969625;
        public static final int attrWg = 2130969691;
        public static final int attrWh = 2130969801;
        public static final int attrWi = 2130969878;
        public static final int attrWj = 2130969930;
        public static final int attrWk = 2130969990;
        public static final int attrWl = 2130970045;
        public static final int attrWm = 2130970103;
        public static final int attrWn = 2130970159;
        public static final int attrWo = 2130970211;
        public static final int attrWp = 2130970345;
        public static final int attrWq = 2130970402;
        public static final int attrX = 2130968599;
        public static final int attrX0 = 2130968663;
        public static final int attrX1 = 2130968719;
        public static final int attrX2 = 2130968783;
        public static final int attrX3 = 2130968847;
        public static final int attrX4 = 2130968913;
        public static final int attrX5 = 2130968982;
        public static final int attrX6 = 2130969034;
        public static final int attrX7 = 2130969092;
        public static final int attrX8 = 2130969151;
        public static final int attrX9 = 2130969225;
        public static final int attrXa = 2130969287;
        public static final int attrXb = 2130969352;
        /**
         * The suffix on attrXc2 separates it from idXc, which holds 2130969470.
         */
        public static final int attrXc2 = 2130969408;
        public static final int attrXd = 2130969502;
        public static final int attrXe = 2130969556;
        public static final int attrXf = 2130969626;
        public static final int attrXg = 2130969692;
        public static final int attrXh = 2130969802;
        public static final int attrXi = 2130969879;
        public static final int attrXj = 2130969931;
        public static final int attrXk = 2130969991;
        public static final int attrXl = 2130970046;
        public static final int attrXm = 2130970104;
        public static final int attrXn = 2130970160;
        public static final int attrXo = 2130970212;
        public static final int attrXp = 2130970346;
        public static final int attrXq = 2130970403;
        public static final int attrY = 2130968600;
        public static final int attrY0 = 2130968664;
        public static final int attrY1 = 2130968720;
        public static final int attrY2 = 2130968784;
        public static final int attrY3 = 2130968849;
        public static final int attrY4 = 2130968914;
        public static final int attrY5 = 2130968983;
        public static final int attrY6 = 2130969035;
        public static final int attrY7 = 2130969093;
        public static final int attrY8 = 2130969152;
        public static final int attrY9 = 2130969226;
        public static final int attrYa = 2130969288;
        public static final int attrYb = 2130969353;
        public static final int attrYc = 2130969409;
        public static final int attrYd = 2130969503;
        public static final int attrYe = 2130969557;
        public static final int attrYf = 2130969627;
        public static final int attrYg = 2130969693;
        public static final int attrYh = 2130969803;
        public static final int attrYi = 2130969880;
        public static final int attrYj = 2130969932;
        public static final int attrYk = 2130969992;
        public static final int attrYl = 2130970047;
        public static final int attrYm = 2130970105;
        public static final int attrYn = 2130970161;
        public static final int attrYo = 2130970213;
        public static final int attrYp = 2130970347;
        public static final int attrYq = 2130970405;
        public static final int attrZ = 2130968601;
        public static final int attrZ0 = 2130968665;
        public static final int attrZ1 = 2130968721;
        public static final int attrZ2 = 2130968785;
        public static final int attrZ3 = 2130968850;
        public static final int attrZ4 = 2130968915;
        public static final int attrZ5 = 2130968984;
        public static final int attrZ6 = 2130969036;
        public static final int attrZ7 = 2130969094;
        public static final int attrZ8 = 2130969153;
        public static final int attrZ9 = 2130969227;
        public static final int attrZa = 2130969289;
        public static final int attrZb = 2130969354;
        public static final int attrZc = 2130969410;
        public static final int attrZd = 2130969504;
        public static final int attrZe = 2130969558;
        public static final int attrZf = 2130969628;
        public static final int attrZg = 2130969694;
        public static final int attrZh = 2130969804;
        public static final int attrZi = 2130969881;
        public static final int attrZj = 2130969933;
        public static final int attrZk = 2130969993;
        public static final int attrZl = 2130970048;
        public static final int attrZm = 2130970108;
        public static final int attrZn = 2130970162;
        public static final int attrZo = 2130970214;
        public static final int attrZp = 2130970348;
        public static final int attrZq = 2130970406;
        /**
         * The id-prefixed fields are in the same class and use the same 0x7F04 range as the attr
         * fields. Code that reads them cannot tell the two kinds apart by value alone.
         */
        public static final int idT0 = 2130968685;
        public static final int idUm = 2130970131;
        public static final int idVg = 2130969722;
        public static final int idXc = 2130969470;

        
    
        /** Names the design library reads by name, backed by the resources of the widgets part. */
        public static final int tpTextFieldStyle = com.jaltatia.vigi.R.attr.tpTextFieldStyle;
        public static final int topBarStyle = com.jaltatia.vigi.R.attr.topBarStyle;
        public static final int optionButtonStyle = com.jaltatia.vigi.R.attr.optionButtonStyle;
        public static final int listPopupWindowStyle = com.jaltatia.vigi.R.attr.listPopupWindowStyle;
        public static final int popupMenuStyle = com.jaltatia.vigi.R.attr.popupMenuStyle;
    }

    /**
     * These five values are consecutive, from 2131034112 (0x7F050000) up to 2131034116. valueA is
     * offset 0 and valueE is offset 4. Because they are contiguous, code may compute an offset
     * such as value minus valueA. If you add an entry in the middle, the later values shift, so
     * append new entries at the end.
     */
    public static final class ValueIds {
        public static final int valueA = 2131034112;
        public static final int valueB = 2131034113;
        public static final int valueC = 2131034114;
        public static final int valueD = 2131034115;
        public static final int valueE = 2131034116;

        /**
         * The private constructor stops anyone from creating an instance, so only the static
         * fields are used.
         */
        private ValueIds() {
        }
    }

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
  
    /**
     * Dimension ids share the 0x7f07 prefix. Following the usual Android 0xPPTTEEEE layout, 0x7f
     * is the package byte, 0x07 the type byte, and the low 16 bits the entry index. Each field
     * name ends in the same eight hex digits as its value, and that match is the only mapping
     * shown. A field's position in this list has no bearing on its value.
     */

        /**
         * This field has no initializer, so it is not a compile-time constant even though it is
         * static final. It cannot be used as a switch case label or an annotation value. Other
         * classes read it at run time rather than copying the number into their own code. Its
         * value is set in the static block below.
         */
        public static final int dimen_7f0702d7;
        public static final int dimen_7f07030f;
        public static final int dimen_7f07034d;
        public static final int dimen_7f07034e;
        public static final int dimen_7f070313;
        public static final int dimen_7f0702de;
        public static final int dimen_7f07027c;
        /**
         * Fields with an initializer like this one are compile-time constants. The compiler copies
         * the number into every class that uses the field. If the value is changed, every caller
         * must be recompiled, or it keeps the old number.
         */
        public static final int dimen_7f0701a6 = 0x7f0701a6;
        public static final int dimen_7f0701da = 0x7f0701da;
        public static final int dimen_7f07024b = 0x7f07024b;
        public static final int dimen_7f070284 = 0x7f070284;
        public static final int dimen_7f0702b8 = 0x7f0702b8;
        public static final int dimen_7f0702ec = 0x7f0702ec;
        public static final int dimen_7f07032c = 0x7f07032c;
        public static final int dimen_7f070031 = 0x7f070031;
        public static final int dimen_7f070079 = 0x7f070079;
        public static final int dimen_7f0700ed = 0x7f0700ed;
        public static final int dimen_7f07013f = 0x7f07013f;
        public static final int dimen_7f070173 = 0x7f070173;
        public static final int dimen_7f0701a7 = 0x7f0701a7;
        public static final int dimen_7f0701db = 0x7f0701db;
        public static final int dimen_7f07024c = 0x7f07024c;
        public static final int dimen_7f070285 = 0x7f070285;
        public static final int dimen_7f0702b9 = 0x7f0702b9;
        public static final int dimen_7f0702ed = 0x7f0702ed;
        /**
         * This field is a blank final, unlike its neighbours, and gets its value in the static
         * block. It behaves like the field at line 11: it is not usable in switch labels, and the
         * value is read at run time.
         */
        public static final int dimen_7f07032d;
        public static final int dimen_7f070032 = 0x7f070032;
        public static final int dimen_7f07007a = 0x7f07007a;
        public static final int dimen_7f0700ee = 0x7f0700ee;
        public static final int dimen_7f070140 = 0x7f070140;
        public static final int dimen_7f070174 = 0x7f070174;
        public static final int dimen_7f0701a8 = 0x7f0701a8;
        public static final int dimen_7f0701dc = 0x7f0701dc;
        public static final int dimen_7f07024d = 0x7f07024d;
        public static final int dimen_7f070286 = 0x7f070286;
        public static final int dimen_7f0702ba = 0x7f0702ba;
        public static final int dimen_7f0702ee = 0x7f0702ee;
        public static final int dimen_7f07032e = 0x7f07032e;
        public static final int dimen_7f070033 = 0x7f070033;
        public static final int dimen_7f07007b = 0x7f07007b;
        public static final int dimen_7f0700ef = 0x7f0700ef;
        public static final int dimen_7f070141 = 0x7f070141;
        public static final int dimen_7f070175 = 0x7f070175;
        public static final int dimen_7f0701a9 = 0x7f0701a9;
        public static final int dimen_7f0701dd = 0x7f0701dd;
        public static final int dimen_7f07024e = 0x7f07024e;
        public static final int dimen_7f070287 = 0x7f070287;
        public static final int dimen_7f0702bb = 0x7f0702bb;
        public static final int dimen_7f0702ef = 0x7f0702ef;
        public static final int dimen_7f07032f = 0x7f07032f;
        public static final int dimen_7f070000 = 0x7f070000;
        public static final int dimen_7f070034 = 0x7f070034;
        public static final int dimen_7f07007c = 0x7f07007c;
        public static final int dimen_7f0700f0 = 0x7f0700f0;
        public static final int dimen_7f070142 = 0x7f070142;
        public static final int dimen_7f070176 = 0x7f070176;
        public static final int dimen_7f0701aa = 0x7f0701aa;
        public static final int dimen_7f0701de = 0x7f0701de;
        public static final int dimen_7f070252 = 0x7f070252;
        public static final int dimen_7f070288 = 0x7f070288;
        public static final int dimen_7f0702bc = 0x7f0702bc;
        public static final int dimen_7f0702f0 = 0x7f0702f0;
        public static final int dimen_7f070330 = 0x7f070330;
        public static final int dimen_7f070001 = 0x7f070001;
        public static final int dimen_7f070035 = 0x7f070035;
        public static final int dimen_7f07007d = 0x7f07007d;
        public static final int dimen_7f0700f1 = 0x7f0700f1;
        public static final int dimen_7f070143 = 0x7f070143;
        public static final int dimen_7f070177 = 0x7f070177;
        public static final int dimen_7f0701ab = 0x7f0701ab;
        public static final int dimen_7f0701df = 0x7f0701df;
        public static final int dimen_7f070253 = 0x7f070253;
        public static final int dimen_7f070289 = 0x7f070289;
        public static final int dimen_7f0702bd = 0x7f0702bd;
        public static final int dimen_7f0702f1 = 0x7f0702f1;
        public static final int dimen_7f070331 = 0x7f070331;
        public static final int dimen_7f070002 = 0x7f070002;
        public static final int dimen_7f070036 = 0x7f070036;
        public static final int dimen_7f07007e = 0x7f07007e;
        /**
         * This is a blank final assigned in the static block. It cannot appear in a case label,
         * even though the neighbouring ids can.
         */
        public static final int dimen_7f0700f7;
        public static final int dimen_7f070144 = 0x7f070144;
        public static final int dimen_7f070178 = 0x7f070178;
        public static final int dimen_7f0701ac = 0x7f0701ac;
        public static final int dimen_7f0701e0 = 0x7f0701e0;
        public static final int dimen_7f070254 = 0x7f070254;
        public static final int dimen_7f07028a = 0x7f07028a;
        public static final int dimen_7f0702be = 0x7f0702be;
        public static final int dimen_7f0702f2 = 0x7f0702f2;
        public static final int dimen_7f070332 = 0x7f070332;
        public static final int dimen_7f070003 = 0x7f070003;
        public static final int dimen_7f070037 = 0x7f070037;
        public static final int dimen_7f07007f = 0x7f07007f;
        public static final int dimen_7f0700f8 = 0x7f0700f8;
        public static final int dimen_7f070145 = 0x7f070145;
        public static final int dimen_7f070179 = 0x7f070179;
        public static final int dimen_7f0701ad = 0x7f0701ad;
        public static final int dimen_7f0701e1 = 0x7f0701e1;
        public static final int dimen_7f070255 = 0x7f070255;
        public static final int dimen_7f07028b = 0x7f07028b;
        public static final int dimen_7f0702bf = 0x7f0702bf;
        public static final int dimen_7f0702f3 = 0x7f0702f3;
        public static final int dimen_7f070333 = 0x7f070333;
        public static final int dimen_7f070004 = 0x7f070004;
        public static final int dimen_7f070038 = 0x7f070038;
        public static final int dimen_7f070080 = 0x7f070080;
        public static final int dimen_7f0700f9 = 0x7f0700f9;
        public static final int dimen_7f070146 = 0x7f070146;
        public static final int dimen_7f07017a = 0x7f07017a;
        public static final int dimen_7f0701ae = 0x7f0701ae;
        public static final int dimen_7f0701e2 = 0x7f0701e2;
        public static final int dimen_7f070256 = 0x7f070256;
        public static final int dimen_7f07028c = 0x7f07028c;
        public static final int dimen_7f0702c0 = 0x7f0702c0;
        public static final int dimen_7f0702f4 = 0x7f0702f4;
        public static final int dimen_7f070334 = 0x7f070334;
        public static final int dimen_7f070005 = 0x7f070005;
        public static final int dimen_7f070039 = 0x7f070039;
        public static final int dimen_7f070081 = 0x7f070081;
        public static final int dimen_7f0700fa = 0x7f0700fa;
        public static final int dimen_7f070147 = 0x7f070147;
        public static final int dimen_7f07017b = 0x7f07017b;
        public static final int dimen_7f0701af = 0x7f0701af;
        public static final int dimen_7f0701e3 = 0x7f0701e3;
        public static final int dimen_7f070257 = 0x7f070257;
        public static final int dimen_7f07028d = 0x7f07028d;
        public static final int dimen_7f0702c1 = 0x7f0702c1;
        public static final int dimen_7f0702f8 = 0x7f0702f8;
        public static final int dimen_7f070335 = 0x7f070335;
        public static final int dimen_7f070006 = 0x7f070006;
        public static final int dimen_7f07003a = 0x7f07003a;
        public static final int dimen_7f070082 = 0x7f070082;
        public static final int dimen_7f0700fb = 0x7f0700fb;
        public static final int dimen_7f070148 = 0x7f070148;
        public static final int dimen_7f07017c = 0x7f07017c;
        public static final int dimen_7f0701b0 = 0x7f0701b0;
        public static final int dimen_7f0701e4 = 0x7f0701e4;
        public static final int dimen_7f070258 = 0x7f070258;
        public static final int dimen_7f07028e = 0x7f07028e;
        public static final int dimen_7f0702c2 = 0x7f0702c2;
        public static final int dimen_7f0702f9 = 0x7f0702f9;
        public static final int dimen_7f070336 = 0x7f070336;
        public static final int dimen_7f070007 = 0x7f070007;
        public static final int dimen_7f07003b = 0x7f07003b;
        public static final int dimen_7f070083 = 0x7f070083;
        public static final int dimen_7f0700fc = 0x7f0700fc;
        public static final int dimen_7f070149 = 0x7f070149;
        public static final int dimen_7f07017d = 0x7f07017d;
        public static final int dimen_7f0701b1 = 0x7f0701b1;
        public static final int dimen_7f0701e5 = 0x7f0701e5;
        public static final int dimen_7f070259 = 0x7f070259;
        public static final int dimen_7f07028f = 0x7f07028f;
        public static final int dimen_7f0702c3 = 0x7f0702c3;
        public static final int dimen_7f0702fa = 0x7f0702fa;
        public static final int dimen_7f070337 = 0x7f070337;
        public static final int dimen_7f070008 = 0x7f070008;
        public static final int dimen_7f07003c = 0x7f07003c;
        public static final int dimen_7f070084 = 0x7f070084;
        public static final int dimen_7f0700fd = 0x7f0700fd;
        public static final int dimen_7f07014a = 0x7f07014a;
        public static final int dimen_7f07017e = 0x7f07017e;
        public static final int dimen_7f0701b2 = 0x7f0701b2;
        public static final int dimen_7f0701e6 = 0x7f0701e6;
        public static final int dimen_7f07025c = 0x7f07025c;
        public static final int dimen_7f070290 = 0x7f070290;
        public static final int dimen_7f0702c4 = 0x7f0702c4;
        public static final int dimen_7f0702fb = 0x7f0702fb;
        public static final int dimen_7f070338 = 0x7f070338;
        public static final int dimen_7f070009 = 0x7f070009;
        public static final int dimen_7f07003d = 0x7f07003d;
        public static final int dimen_7f070085 = 0x7f070085;
        public static final int dimen_7f0700fe = 0x7f0700fe;
        public static final int dimen_7f07014b = 0x7f07014b;
        public static final int dimen_7f07017f = 0x7f07017f;
        public static final int dimen_7f0701b3 = 0x7f0701b3;
        public static final int dimen_7f0701e7 = 0x7f0701e7;
        public static final int dimen_7f07025d = 0x7f07025d;
        public static final int dimen_7f070291 = 0x7f070291;
        public static final int dimen_7f0702c5 = 0x7f0702c5;
        public static final int dimen_7f0702fc = 0x7f0702fc;
        public static final int dimen_7f070339 = 0x7f070339;
        public static final int dimen_7f07000a = 0x7f07000a;
        public static final int dimen_7f07003e = 0x7f07003e;
        public static final int dimen_7f070086 = 0x7f070086;
        public static final int dimen_7f0700ff = 0x7f0700ff;
        public static final int dimen_7f07014c = 0x7f07014c;
        public static final int dimen_7f070180 = 0x7f070180;
        public static final int dimen_7f0701b4 = 0x7f0701b4;
        public static final int dimen_7f0701e8 = 0x7f0701e8;
        public static final int dimen_7f07025e = 0x7f07025e;
        public static final int dimen_7f070292 = 0x7f070292;
        public static final int dimen_7f0702c6 = 0x7f0702c6;
        public static final int dimen_7f0702fd = 0x7f0702fd;
        public static final int dimen_7f07033a = 0x7f07033a;
        public static final int dimen_7f07000b = 0x7f07000b;
        public static final int dimen_7f07003f = 0x7f07003f;
        public static final int dimen_7f070087 = 0x7f070087;
        public static final int dimen_7f070100 = 0x7f070100;
        public static final int dimen_7f07014d = 0x7f07014d;
        public static final int dimen_7f070181 = 0x7f070181;
        public static final int dimen_7f0701b5 = 0x7f0701b5;
        public static final int dimen_7f0701e9 = 0x7f0701e9;
        public static final int dimen_7f07025f = 0x7f07025f;
        public static final int dimen_7f070293 = 0x7f070293;
        public static final int dimen_7f0702c7 = 0x7f0702c7;
        public static final int dimen_7f0702fe = 0x7f0702fe;
        public static final int dimen_7f07033b = 0x7f07033b;
        public static final int dimen_7f07000c = 0x7f07000c;
        public static final int dimen_7f070040 = 0x7f070040;
        public static final int dimen_7f070088 = 0x7f070088;
        public static final int dimen_7f070101 = 0x7f070101;
        public static final int dimen_7f07014e = 0x7f07014e;
        public static final int dimen_7f070182 = 0x7f070182;
        public static final int dimen_7f0701b6 = 0x7f0701b6;
        public static final int dimen_7f0701ea = 0x7f0701ea;
        public static final int dimen_7f070260 = 0x7f070260;
        public static final int dimen_7f070294 = 0x7f070294;
        public static final int dimen_7f0702c8 = 0x7f0702c8;
        /**
         * This is a blank final assigned in the static block, so it is not a compile-time
         * constant.
         */
        public static final int dimen_7f0702ff;
        public static final int dimen_7f07033c = 0x7f07033c;
        public static final int dimen_7f07000d = 0x7f07000d;
        public static final int dimen_7f070041 = 0x7f070041;
        public static final int dimen_7f070089 = 0x7f070089;
        public static final int dimen_7f070102 = 0x7f070102;
        public static final int dimen_7f07014f = 0x7f07014f;
        public static final int dimen_7f070183 = 0x7f070183;
        public static final int dimen_7f0701b7 = 0x7f0701b7;
        public static final int dimen_7f0701eb = 0x7f0701eb;
        public static final int dimen_7f070261 = 0x7f070261;
        /**
         * This is a blank final assigned in the static block, so it is not a compile-time
         * constant.
         */
        public static final int dimen_7f070295;
        public static final int dimen_7f0702c9 = 0x7f0702c9;
        public static final int dimen_7f070300 = 0x7f070300;
        public static final int dimen_7f07033d = 0x7f07033d;
        public static final int dimen_7f07000e = 0x7f07000e;
        public static final int dimen_7f070042 = 0x7f070042;
        public static final int dimen_7f07008a = 0x7f07008a;
        public static final int dimen_7f070103 = 0x7f070103;
        public static final int dimen_7f070150 = 0x7f070150;
        public static final int dimen_7f070184 = 0x7f070184;
        public static final int dimen_7f0701b8 = 0x7f0701b8;
        public static final int dimen_7f0701ec = 0x7f0701ec;
        public static final int dimen_7f070262 = 0x7f070262;
        public static final int dimen_7f070296 = 0x7f070296;
        public static final int dimen_7f0702ca = 0x7f0702ca;
        public static final int dimen_7f070301 = 0x7f070301;
        public static final int dimen_7f07033e = 0x7f07033e;
        public static final int dimen_7f07000f = 0x7f07000f;
        public static final int dimen_7f070043 = 0x7f070043;
        public static final int dimen_7f07008b = 0x7f07008b;
        public static final int dimen_7f070104 = 0x7f070104;
        public static final int dimen_7f070151 = 0x7f070151;
        public static final int dimen_7f070185 = 0x7f070185;
        public static final int dimen_7f0701b9 = 0x7f0701b9;
        /**
         * This is a blank final assigned in the static block, so it is not a compile-time
         * constant.
         */
        public static final int dimen_7f0701ed;
        public static final int dimen_7f070263 = 0x7f070263;
        public static final int dimen_7f070297 = 0x7f070297;
        public static final int dimen_7f0702cb = 0x7f0702cb;
        public static final int dimen_7f070302 = 0x7f070302;
        public static final int dimen_7f07033f = 0x7f07033f;
        public static final int dimen_7f070010 = 0x7f070010;
        public static final int dimen_7f070044 = 0x7f070044;
        public static final int dimen_7f07008c = 0x7f07008c;
        /**
         * This is a blank final assigned in the static block, so it is not a compile-time
         * constant.
         */
        public static final int dimen_7f070105;
        public static final int dimen_7f070152 = 0x7f070152;
        public static final int dimen_7f070186 = 0x7f070186;
        public static final int dimen_7f0701ba = 0x7f0701ba;
        public static final int dimen_7f0701ee = 0x7f0701ee;
        public static final int dimen_7f070264 = 0x7f070264;
        public static final int dimen_7f070298 = 0x7f070298;
        public static final int dimen_7f0702cc = 0x7f0702cc;
        public static final int dimen_7f070303 = 0x7f070303;
        public static final int dimen_7f070340 = 0x7f070340;
        public static final int dimen_7f070011 = 0x7f070011;
        public static final int dimen_7f070045 = 0x7f070045;
        public static final int dimen_7f07008d = 0x7f07008d;
        public static final int dimen_7f070106 = 0x7f070106;
        public static final int dimen_7f070153 = 0x7f070153;
        public static final int dimen_7f070187 = 0x7f070187;
        public static final int dimen_7f0701bb = 0x7f0701bb;
        public static final int dimen_7f0701ef = 0x7f0701ef;
        public static final int dimen_7f070265 = 0x7f070265;
        public static final int dimen_7f070299 = 0x7f070299;
        public static final int dimen_7f0702cd = 0x7f0702cd;
        public static final int dimen_7f070304 = 0x7f070304;
        public static final int dimen_7f070341 = 0x7f070341;
        public static final int dimen_7f070012 = 0x7f070012;
        public static final int dimen_7f070046 = 0x7f070046;
        public static final int dimen_7f07008e = 0x7f07008e;
        public static final int dimen_7f070107 = 0x7f070107;
        public static final int dimen_7f070154 = 0x7f070154;
        public static final int dimen_7f070188 = 0x7f070188;
        public static final int dimen_7f0701bc = 0x7f0701bc;
        public static final int dimen_7f0701f0 = 0x7f0701f0;
        public static final int dimen_7f070266 = 0x7f070266;
        public static final int dimen_7f07029a = 0x7f07029a;
        public static final int dimen_7f0702ce = 0x7f0702ce;
        public static final int dimen_7f070305 = 0x7f070305;
        public static final int dimen_7f070342 = 0x7f070342;
        public static final int dimen_7f070013 = 0x7f070013;
        public static final int dimen_7f070047 = 0x7f070047;
        public static final int dimen_7f07008f = 0x7f07008f;
        public static final int dimen_7f070108 = 0x7f070108;
        public static final int dimen_7f070155 = 0x7f070155;
        public static final int dimen_7f070189 = 0x7f070189;
        public static final int dimen_7f0701bd = 0x7f0701bd;
        public static final int dimen_7f0701f1 = 0x7f0701f1;
        public static final int dimen_7f070267 = 0x7f070267;
        public static final int dimen_7f07029b = 0x7f07029b;
        public static final int dimen_7f0702cf = 0x7f0702cf;
        public static final int dimen_7f070306 = 0x7f070306;
        public static final int dimen_7f070343 = 0x7f070343;
        public static final int dimen_7f070014 = 0x7f070014;
        public static final int dimen_7f070048 = 0x7f070048;
        public static final int dimen_7f070090 = 0x7f070090;
        public static final int dimen_7f070109 = 0x7f070109;
        public static final int dimen_7f070156 = 0x7f070156;
        public static final int dimen_7f07018a = 0x7f07018a;
        public static final int dimen_7f0701be = 0x7f0701be;
        public static final int dimen_7f0701f2 = 0x7f0701f2;
        public static final int dimen_7f070268 = 0x7f070268;
        public static final int dimen_7f07029c = 0x7f07029c;
        public static final int dimen_7f0702d0 = 0x7f0702d0;
        public static final int dimen_7f070307 = 0x7f070307;
        public static final int dimen_7f070344 = 0x7f070344;
        public static final int dimen_7f070015 = 0x7f070015;
        public static final int dimen_7f070049 = 0x7f070049;
        public static final int dimen_7f070091 = 0x7f070091;
        public static final int dimen_7f07010a = 0x7f07010a;
        public static final int dimen_7f070157 = 0x7f070157;
        public static final int dimen_7f07018b = 0x7f07018b;
        public static final int dimen_7f0701bf = 0x7f0701bf;
        public static final int dimen_7f0701f3 = 0x7f0701f3;
        public static final int dimen_7f070269 = 0x7f070269;
        public static final int dimen_7f07029d = 0x7f07029d;
        /**
         * This field and the one at line 357 are blank finals assigned in the static block, so
         * neither is a compile-time constant.
         */
        public static final int dimen_7f0702d1;
        public static final int dimen_7f070308 = 0x7f070308;
        public static final int dimen_7f070345 = 0x7f070345;
        public static final int dimen_7f070016 = 0x7f070016;
        public static final int dimen_7f07004a = 0x7f07004a;
        public static final int dimen_7f070092 = 0x7f070092;
        public static final int dimen_7f07010b = 0x7f07010b;
        public static final int dimen_7f070158 = 0x7f070158;
        public static final int dimen_7f07018c = 0x7f07018c;
        public static final int dimen_7f0701c0 = 0x7f0701c0;
        public static final int dimen_7f0701f4 = 0x7f0701f4;
        public static final int dimen_7f07026a = 0x7f07026a;
        public static final int dimen_7f07029e = 0x7f07029e;
        public static final int dimen_7f0702d2;
        public static final int dimen_7f070309 = 0x7f070309;
        public static final int dimen_7f070346 = 0x7f070346;
        public static final int dimen_7f070017 = 0x7f070017;
        public static final int dimen_7f07004b = 0x7f07004b;
        /**
         * This is a blank final assigned in the static block, so it is not a compile-time
         * constant.
         */
        public static final int dimen_7f070093;
        public static final int dimen_7f07010c = 0x7f07010c;
        public static final int dimen_7f070159 = 0x7f070159;
        public static final int dimen_7f07018d = 0x7f07018d;
        public static final int dimen_7f0701c1 = 0x7f0701c1;
        public static final int dimen_7f0701f5 = 0x7f0701f5;
        public static final int dimen_7f07026b = 0x7f07026b;
        public static final int dimen_7f07029f = 0x7f07029f;
        public static final int dimen_7f0702d3 = 0x7f0702d3;
        public static final int dimen_7f07030a = 0x7f07030a;
        public static final int dimen_7f070347 = 0x7f070347;
        public static final int dimen_7f070018 = 0x7f070018;
        public static final int dimen_7f07004c = 0x7f07004c;
        public static final int dimen_7f070094 = 0x7f070094;
        public static final int dimen_7f07010d = 0x7f07010d;
        public static final int dimen_7f07015a = 0x7f07015a;
        public static final int dimen_7f07018e = 0x7f07018e;
        public static final int dimen_7f0701c2 = 0x7f0701c2;
        public static final int dimen_7f0701f6 = 0x7f0701f6;
        public static final int dimen_7f07026c = 0x7f07026c;
        public static final int dimen_7f0702a0 = 0x7f0702a0;
        public static final int dimen_7f0702d4 = 0x7f0702d4;
        public static final int dimen_7f07030b = 0x7f07030b;
        public static final int dimen_7f070348 = 0x7f070348;
        public static final int dimen_7f070019 = 0x7f070019;
        public static final int dimen_7f07004d = 0x7f07004d;
        public static final int dimen_7f070095 = 0x7f070095;
        public static final int dimen_7f07010e = 0x7f07010e;
        public static final int dimen_7f07015b = 0x7f07015b;
        public static final int dimen_7f07018f = 0x7f07018f;
        public static final int dimen_7f0701c3 = 0x7f0701c3;
        public static final int dimen_7f0701f7 = 0x7f0701f7;
        public static final int dimen_7f07026d = 0x7f07026d;
        public static final int dimen_7f0702a1 = 0x7f0702a1;
        public static final int dimen_7f0702d5 = 0x7f0702d5;
        public static final int dimen_7f07030c = 0x7f07030c;
        public static final int dimen_7f070349 = 0x7f070349;

        static {
            // Each assignment here gives a value to a field declared above without an initializer.
            // Java requires every such blank final to be assigned exactly once before this block
            // ends. Deleting a line, or adding a second assignment to the same field, is a compile
            // error. The order of these lines does not matter, because none reads another field.
            dimen_7f0702d7 = 0x7f0702d7;
            dimen_7f07030f = 0x7f07030f;
            dimen_7f07034d = 0x7f07034d;
            dimen_7f07034e = 0x7f07034e;
            dimen_7f070313 = 0x7f070313;
            dimen_7f0702de = 0x7f0702de;
            dimen_7f07027c = 0x7f07027c;
            dimen_7f07032d = 0x7f07032d;
            dimen_7f0700f7 = 0x7f0700f7;
            dimen_7f0702ff = 0x7f0702ff;
            dimen_7f070295 = 0x7f070295;
            dimen_7f0701ed = 0x7f0701ed;
            dimen_7f070105 = 0x7f070105;
            dimen_7f0702d1 = 0x7f0702d1;
            dimen_7f0702d2 = 0x7f0702d2;
            dimen_7f070093 = 0x7f070093;
        }

        
    
      /** Names the design library reads by name, backed by the resources of the widgets part. */
      public static final int idMa = com.jaltatia.vigi.R.dimen.tpds_list_item_divider_top_margin;
      public static final int loading_icon_margin_start = com.jaltatia.vigi.R.dimen.loading_icon_margin_start;
      public static final int optionHorizontalPadding = com.jaltatia.vigi.R.dimen.optionHorizontalPadding;
      public static final int optionMaxWidth = com.jaltatia.vigi.R.dimen.optionMaxWidth;
      public static final int loadingIndicatorPadding = com.jaltatia.vigi.R.dimen.loadingIndicatorPadding;
      public static final int menuMinWidth = com.jaltatia.vigi.R.dimen.menuMinWidth;
  }

    /**
     * These ids share the 0x7f08 prefix, so they belong to a different type byte from DimenIds.
     * Within this class each id appears once, and each name matches its value's hex digits.
     * Reading any field that is not a compile-time constant runs this class's static initializer
     * first.
     */
    public static final class ResourceIdsSecond {
        public static final int res_7f080046 = 0x7f080046;
        public static final int res_7f08007a = 0x7f08007a;
        public static final int res_7f0804d4 = 0x7f0804d4;
        public static final int res_7f080047 = 0x7f080047;
        public static final int res_7f0800aa = 0x7f0800aa;
        public static final int res_7f0804d5 = 0x7f0804d5;
        public static final int res_7f080048 = 0x7f080048;
        public static final int res_7f0800ab = 0x7f0800ab;
        public static final int res_7f0804d6 = 0x7f0804d6;
        public static final int res_7f080049 = 0x7f080049;
        public static final int res_7f0800e2 = 0x7f0800e2;
        public static final int res_7f080896 = 0x7f080896;
        public static final int res_7f08004a = 0x7f08004a;
        public static final int res_7f0800e3 = 0x7f0800e3;
        public static final int res_7f080897 = 0x7f080897;
        public static final int res_7f08004b = 0x7f08004b;
        public static final int res_7f0800e4 = 0x7f0800e4;
        public static final int res_7f080898 = 0x7f080898;
        public static final int res_7f08004c = 0x7f08004c;
        public static final int res_7f0800e5 = 0x7f0800e5;
        public static final int res_7f0808c6 = 0x7f0808c6;
        public static final int res_7f08004d = 0x7f08004d;
        public static final int res_7f0800e6 = 0x7f0800e6;
        public static final int res_7f0808c7 = 0x7f0808c7;
        public static final int res_7f08004e = 0x7f08004e;
        public static final int res_7f0800e7 = 0x7f0800e7;
        public static final int res_7f0808cd = 0x7f0808cd;
        public static final int res_7f08004f = 0x7f08004f;
        public static final int res_7f0800e8 = 0x7f0800e8;
        public static final int res_7f0808ce = 0x7f0808ce;
        public static final int res_7f080050 = 0x7f080050;
        public static final int res_7f0800e9 = 0x7f0800e9;
        public static final int res_7f0808cf = 0x7f0808cf;
        public static final int res_7f080051 = 0x7f080051;
        public static final int res_7f08018d = 0x7f08018d;
        public static final int res_7f0808d0 = 0x7f0808d0;
        public static final int res_7f080052 = 0x7f080052;
        public static final int res_7f08018e = 0x7f08018e;
        public static final int res_7f0808d1 = 0x7f0808d1;
        public static final int res_7f080053 = 0x7f080053;
        public static final int res_7f08018f = 0x7f08018f;
        public static final int res_7f0808d2 = 0x7f0808d2;
        public static final int res_7f080054 = 0x7f080054;
        public static final int res_7f080190 = 0x7f080190;
        public static final int res_7f0808d3 = 0x7f0808d3;
        public static final int res_7f080055 = 0x7f080055;
        public static final int res_7f080191 = 0x7f080191;
        public static final int res_7f0808d4 = 0x7f0808d4;
        public static final int res_7f080056 = 0x7f080056;
        public static final int res_7f08031e = 0x7f08031e;
        public static final int res_7f0808d5 = 0x7f0808d5;
        public static final int res_7f080057 = 0x7f080057;
        public static final int res_7f080353 = 0x7f080353;
        /**
         * This is a blank final with no initializer. It is assigned in the static block below and
         * so is read at run time, not inlined.
         */
        public static final int res_7f0808d6;
        public static final int res_7f080058 = 0x7f080058;
        public static final int res_7f080361 = 0x7f080361;
        /**
         * This is a blank final assigned in the static block below, so it cannot be used as a case
         * label.
         */
        public static final int res_7f0808d7;
        public static final int res_7f080059 = 0x7f080059;
        public static final int res_7f080362 = 0x7f080362;
        public static final int res_7f0808d8 = 0x7f0808d8;
        public static final int res_7f08005a = 0x7f08005a;
        public static final int res_7f080363 = 0x7f080363;
        public static final int res_7f0808d9 = 0x7f0808d9;
        public static final int res_7f08005b = 0x7f08005b;
        public static final int res_7f080364 = 0x7f080364;
        /**
         * This is a blank final assigned in the static block below, so it is not a compile-time
         * constant.
         */
        public static final int res_7f0808da;
        public static final int res_7f08005c = 0x7f08005c;
        public static final int res_7f080420 = 0x7f080420;
        public static final int res_7f0808db = 0x7f0808db;
        public static final int res_7f08005d = 0x7f08005d;
        public static final int res_7f080421 = 0x7f080421;
        public static final int res_7f0808dc = 0x7f0808dc;
        public static final int res_7f08005e = 0x7f08005e;
        public static final int res_7f080422 = 0x7f080422;
        public static final int res_7f0808de = 0x7f0808de;
        public static final int res_7f08005f = 0x7f08005f;
        public static final int res_7f080423 = 0x7f080423;
        public static final int res_7f0808df = 0x7f0808df;
        public static final int res_7f08002c = 0x7f08002c;
        public static final int res_7f080060 = 0x7f080060;
        public static final int res_7f080424 = 0x7f080424;
        public static final int res_7f0808e0 = 0x7f0808e0;
        public static final int res_7f08002d = 0x7f08002d;
        public static final int res_7f080061 = 0x7f080061;
        public static final int res_7f080425 = 0x7f080425;
        public static final int res_7f0808e1 = 0x7f0808e1;
        public static final int res_7f08002e = 0x7f08002e;
        public static final int res_7f080062 = 0x7f080062;
        public static final int res_7f080426 = 0x7f080426;
        public static final int res_7f0808e2 = 0x7f0808e2;
        public static final int res_7f08002f = 0x7f08002f;
        public static final int res_7f080063 = 0x7f080063;
        public static final int res_7f080427 = 0x7f080427;
        public static final int res_7f0808e3 = 0x7f0808e3;
        public static final int res_7f080030 = 0x7f080030;
        public static final int res_7f080064 = 0x7f080064;
        public static final int res_7f080428 = 0x7f080428;
        public static final int res_7f080031 = 0x7f080031;
        public static final int res_7f080065 = 0x7f080065;
        public static final int res_7f080429 = 0x7f080429;
        public static final int res_7f080032 = 0x7f080032;
        public static final int res_7f080066 = 0x7f080066;
        public static final int res_7f0804ab = 0x7f0804ab;
        public static final int res_7f080033 = 0x7f080033;
        public static final int res_7f080067 = 0x7f080067;
        public static final int res_7f0804ac = 0x7f0804ac;
        public static final int res_7f080034 = 0x7f080034;
        public static final int res_7f080068 = 0x7f080068;
        public static final int res_7f0804ad = 0x7f0804ad;
        public static final int res_7f080035 = 0x7f080035;
        public static final int res_7f080069 = 0x7f080069;
        public static final int res_7f0804ae = 0x7f0804ae;
        public static final int res_7f080036 = 0x7f080036;
        public static final int res_7f08006a = 0x7f08006a;
        public static final int res_7f0804af = 0x7f0804af;
        public static final int res_7f080037 = 0x7f080037;
        public static final int res_7f08006b = 0x7f08006b;
        public static final int res_7f0804b0 = 0x7f0804b0;
        public static final int res_7f080038 = 0x7f080038;
        public static final int res_7f08006c = 0x7f08006c;
        public static final int res_7f0804b1 = 0x7f0804b1;
        public static final int res_7f080039 = 0x7f080039;
        public static final int res_7f08006d = 0x7f08006d;
        public static final int res_7f0804b2 = 0x7f0804b2;
        public static final int res_7f08003a = 0x7f08003a;
        public static final int res_7f08006e = 0x7f08006e;
        public static final int res_7f0804b3 = 0x7f0804b3;
        public static final int res_7f08003b = 0x7f08003b;
        public static final int res_7f08006f = 0x7f08006f;
        public static final int res_7f0804b4 = 0x7f0804b4;
        public static final int res_7f08003c = 0x7f08003c;
        public static final int res_7f080070 = 0x7f080070;
        public static final int res_7f0804b5 = 0x7f0804b5;
        public static final int res_7f08003d = 0x7f08003d;
        public static final int res_7f080071 = 0x7f080071;
        public static final int res_7f0804cb = 0x7f0804cb;
        public static final int res_7f08003e = 0x7f08003e;
        public static final int res_7f080072 = 0x7f080072;
        public static final int res_7f0804cc = 0x7f0804cc;
        public static final int res_7f08003f = 0x7f08003f;
        public static final int res_7f080073 = 0x7f080073;
        public static final int res_7f0804cd = 0x7f0804cd;
        public static final int res_7f080040 = 0x7f080040;
        public static final int res_7f080074 = 0x7f080074;
        public static final int res_7f0804ce = 0x7f0804ce;
        public static final int res_7f080041 = 0x7f080041;
        public static final int res_7f080075 = 0x7f080075;
        public static final int res_7f0804cf = 0x7f0804cf;
        public static final int res_7f080042 = 0x7f080042;
        public static final int res_7f080076 = 0x7f080076;
        public static final int res_7f0804d0 = 0x7f0804d0;
        public static final int res_7f080043 = 0x7f080043;
        public static final int res_7f080077 = 0x7f080077;
        public static final int res_7f0804d1 = 0x7f0804d1;
        public static final int res_7f080044 = 0x7f080044;
        public static final int res_7f080078 = 0x7f080078;
        public static final int res_7f0804d2 = 0x7f0804d2;
        public static final int res_7f080045 = 0x7f080045;
        public static final int res_7f080079 = 0x7f080079;
        public static final int res_7f0804d3 = 0x7f0804d3;

        static {
            // This block assigns the three blank finals in this class. Each must be assigned
            // exactly once here, or the class does not compile.
            res_7f0808d6 = 0x7f0808d6;
            res_7f0808d7 = 0x7f0808d7;
            res_7f0808da = 0x7f0808da;
        }

        /**
         * The private constructor prevents instances, because this class only groups static ids.
         */
        private ResourceIdsSecond() {}
        public static final int loadingImage = com.jaltatia.vigi.R.drawable.tp_loading_dialog_loading;
        public static final int progressImage = com.jaltatia.vigi.R.drawable.tp_loading_dialog_progress;
    }

  /**
   * The fields in this class share the upper 16 bits 0x7f09, and the low 16 bits differ. For
   * example, 0x7f090122 has low part 0x0122, which is 290. Keep new entries in the same 0x7f09
   * range, so that a value alone tells which nested set it came from.
   */
  public static final class IdsPrimary {
    /**
     * The private constructor means this holder is used only through its static fields.
     */
    private IdsPrimary() {} // Prevent instantiation.

    /**
     * Fields that are initialized here are compile-time constants. Java copies their values into
     * every class that reads them. After a value changes, those callers must be recompiled, or
     * they keep the old number.
     */
    public static final int idUpperA0 = 0x7f090122;
    public static final int idUpperA1 = 0x7f09031b;
    public static final int idUpperA2 = 0x7f0906ce;
    public static final int idUpperA3 = 0x7f0908b8;
    public static final int idUpperA4 = 0x7f0909d9;
    public static final int idUpperA5 = 0x7f090dde;
    public static final int idUpperA6 = 0x7f0910f8;
    public static final int idUpperA7 = 0x7f0911f2;
    public static final int idUpperA8 = 0x7f0913a5;

    /**
     * Within each lettered group, values rise with the digit suffix. For example, idUpperB0 is
     * 0x7f090123 and idUpperB1 is 0x7f09031e. The blank fields in a group are filled in the static
     * block below with values that keep this order.
     */
    public static final int idUpperB0 = 0x7f090123;
    public static final int idUpperB1 = 0x7f09031e;
    public static final int idUpperB2 = 0x7f0906ea;
    public static final int idUpperB3 = 0x7f0908b9;
    /**
     * This field has no initializer, so it is a blank final and not a compile-time constant. Its
     * value is read at run time, which triggers class initialization. It also cannot be used as a
     * switch case label or an annotation value.
     */
    public static final int idUpperB4;
    public static final int idUpperB5 = 0x7f090ddf;
    public static final int idUpperB6 = 0x7f0910f9;
    public static final int idUpperB7 = 0x7f0911f6;

    public static final int idUpperC0 = 0x7f09013f;
    public static final int idUpperC1 = 0x7f09033c;
    public static final int idUpperC2 = 0x7f0906eb;
    public static final int idUpperC3 = 0x7f0908ba;
    public static final int idUpperC4 = 0x7f0909db;
    public static final int idUpperC5 = 0x7f090de3;
    public static final int idUpperC6 = 0x7f0910fd;
    public static final int idUpperC7;

    public static final int idUpperD0 = 0x7f090140;
    public static final int idUpperD1 = 0x7f09034c;
    public static final int idUpperD2 = 0x7f0906ec;
    public static final int idUpperD3 = 0x7f0908bb;
    public static final int idUpperD4 = 0x7f0909dc;
    public static final int idUpperD5;
    public static final int idUpperD6 = 0x7f09110b;
    public static final int idUpperD7;

    public static final int idUpperE0 = 0x7f090141;
    public static final int idUpperE1 = 0x7f09034d;
    public static final int idUpperE2 = 0x7f0906ef;
    public static final int idUpperE3 = 0x7f0908bc;
    public static final int idUpperE4 = 0x7f0909ed;
    public static final int idUpperE5 = 0x7f090de8;
    public static final int idUpperE6 = 0x7f09110f;
    public static final int idUpperE7;

    public static final int idUpperF0 = 0x7f090142;
    public static final int idUpperF1 = 0x7f09034e;
    public static final int idUpperF2 = 0x7f0906f4;
    public static final int idUpperF3 = 0x7f0908bd;
    public static final int idUpperF4 = 0x7f0909ee;
    public static final int idUpperF5 = 0x7f090de9;
    public static final int idUpperF6 = 0x7f091110;
    public static final int idUpperF7 = 0x7f0911ff;

    public static final int idUpperG0 = 0x7f090143;
    public static final int idUpperG1 = 0x7f09034f;
    public static final int idUpperG2 = 0x7f09070b;
    public static final int idUpperG3 = 0x7f0908be;
    public static final int idUpperG4 = 0x7f090a04;
    public static final int idUpperG5 = 0x7f090deb;
    public static final int idUpperG6;
    public static final int idUpperG7 = 0x7f091200;

    public static final int idUpperH0 = 0x7f090144;
    public static final int idUpperH1 = 0x7f090358;
    public static final int idUpperH2 = 0x7f09071c;
    public static final int idUpperH3;
    public static final int idUpperH4 = 0x7f090a15;
    public static final int idUpperH5 = 0x7f090ded;
    public static final int idUpperH6 = 0x7f091119;
    public static final int idUpperH7;

    public static final int idUpperI0 = 0x7f090145;
    public static final int idUpperI1;
    public static final int idUpperI2 = 0x7f090721;
    public static final int idUpperI3 = 0x7f0908c0;
    public static final int idUpperI4 = 0x7f090a16;
    public static final int idUpperI5 = 0x7f090dee;
    public static final int idUpperI6 = 0x7f091131;
    public static final int idUpperI7;

    public static final int idUpperJ0 = 0x7f090160;
    public static final int idUpperJ1;
    public static final int idUpperJ2 = 0x7f090726;
    public static final int idUpperJ3 = 0x7f0908c1;
    public static final int idUpperJ4 = 0x7f090a19;
    public static final int idUpperJ5 = 0x7f090df0;
    public static final int idUpperJ6;
    public static final int idUpperJ7 = 0x7f091206;

    public static final int idUpperK0 = 0x7f090161;
    public static final int idUpperK1 = 0x7f09035c;
    public static final int idUpperK2 = 0x7f090727;
    public static final int idUpperK3 = 0x7f0908c2;
    public static final int idUpperK4 = 0x7f090a21;
    public static final int idUpperK5 = 0x7f090df3;
    public static final int idUpperK6 = 0x7f09114b;
    public static final int idUpperK7 = 0x7f091207;

    public static final int idUpperL0 = 0x7f09016a;
    public static final int idUpperL1 = 0x7f09035d;
    public static final int idUpperL2 = 0x7f090728;
    public static final int idUpperL3 = 0x7f0908c3;
    public static final int idUpperL4 = 0x7f090a22;
    public static final int idUpperL5;
    public static final int idUpperL6 = 0x7f09114c;
    public static final int idUpperL7 = 0x7f091208;

    public static final int idUpperM0 = 0x7f09017b;
    public static final int idUpperM1 = 0x7f09035e;
    public static final int idUpperM2;
    public static final int idUpperM3 = 0x7f0908c4;
    public static final int idUpperM4 = 0x7f090a23;
    public static final int idUpperM5 = 0x7f090df5;
    public static final int idUpperM6 = 0x7f09114d;
    public static final int idUpperM7 = 0x7f091209;

    public static final int idUpperN0 = 0x7f09017d;
    public static final int idUpperN1 = 0x7f09035f;
    public static final int idUpperN2 = 0x7f09072a;
    public static final int idUpperN3 = 0x7f0908c5;
    public static final int idUpperN4 = 0x7f090a3c;
    public static final int idUpperN5 = 0x7f090df6;
    public static final int idUpperN6 = 0x7f09114e;
    public static final int idUpperN7 = 0x7f09120a;

    /**
     * Both idUpperO0 and idUpperO1 are blank finals. The static block must assign each exactly
     * once, or the class does not compile.
     */
    public static final int idUpperO0;
    public static final int idUpperO1;
    public static final int idUpperO2 = 0x7f09072f;
    public static final int idUpperO3 = 0x7f0908c6;
    public static final int idUpperO4 = 0x7f090a42;
    public static final int idUpperO5 = 0x7f090df9;
    public static final int idUpperO6 = 0x7f091150;
    public static final int idUpperO7;

    public static final int idUpperP0;
    public static final int idUpperP1 = 0x7f090585;
    public static final int idUpperP2 = 0x7f090730;
    public static final int idUpperP3 = 0x7f0908c7;
    public static final int idUpperP4 = 0x7f090ad8;
    public static final int idUpperP5;
    public static final int idUpperP6 = 0x7f091151;
    public static final int idUpperP7 = 0x7f09120c;

    public static final int idUpperQ0;
    public static final int idUpperQ1 = 0x7f0905cc;
    public static final int idUpperQ2;
    public static final int idUpperQ3 = 0x7f0908e7;
    public static final int idUpperQ4 = 0x7f090ad9;
    public static final int idUpperQ5;
    public static final int idUpperQ6 = 0x7f091152;
    public static final int idUpperQ7;

    public static final int idUpperR0 = 0x7f09018c;
    public static final int idUpperR1;
    public static final int idUpperR2;
    public static final int idUpperR3 = 0x7f09095c;
    public static final int idUpperR4 = 0x7f090ada;
    public static final int idUpperR5;
    public static final int idUpperR6 = 0x7f091154;
    public static final int idUpperR7 = 0x7f09125a;

    public static final int idUpperS0;
    public static final int idUpperS1 = 0x7f090605;
    public static final int idUpperS2 = 0x7f09073e;
    public static final int idUpperS3 = 0x7f090996;
    public static final int idUpperS4 = 0x7f090adb;
    public static final int idUpperS5 = 0x7f090dfe;
    public static final int idUpperS6 = 0x7f091155;
    public static final int idUpperS7;

    public static final int idUpperT0 = 0x7f0901a0;
    public static final int idUpperT1 = 0x7f090606;
    public static final int idUpperT2 = 0x7f090743;
    public static final int idUpperT3 = 0x7f0909a5;
    public static final int idUpperT4 = 0x7f090af6;
    public static final int idUpperT5 = 0x7f090e0a;
    public static final int idUpperT6 = 0x7f091156;
    public static final int idUpperT7;

    public static final int idUpperU0 = 0x7f0901a6;
    public static final int idUpperU1 = 0x7f090607;
    public static final int idUpperU2;
    public static final int idUpperU3 = 0x7f0909a6;
    public static final int idUpperU4 = 0x7f090af7;
    public static final int idUpperU5 = 0x7f090e12;
    public static final int idUpperU6 = 0x7f091157;
    public static final int idUpperU7 = 0x7f091282;

    public static final int idUpperV0 = 0x7f0901c2;
    public static final int idUpperV1 = 0x7f090608;
    public static final int idUpperV2 = 0x7f09074b;
    public static final int idUpperV3 = 0x7f0909a7;
    public static final int idUpperV4 = 0x7f090af8;
    public static final int idUpperV5 = 0x7f090e14;
    public static final int idUpperV6 = 0x7f091158;
    public static final int idUpperV7 = 0x7f091284;

    public static final int idUpperW0 = 0x7f0901c9;
    public static final int idUpperW1 = 0x7f090609;
    public static final int idUpperW2 = 0x7f09074e;
    public static final int idUpperW3 = 0x7f0909a8;
    public static final int idUpperW4 = 0x7f090af9;
    public static final int idUpperW5 = 0x7f091088;
    public static final int idUpperW6 = 0x7f091159;
    public static final int idUpperW7 = 0x7f091286;

    public static final int idUpperX0 = 0x7f0901ce;
    public static final int idUpperX1 = 0x7f09060a;
    public static final int idUpperX2 = 0x7f090767;
    public static final int idUpperX3 = 0x7f0909a9;
    public static final int idUpperX4 = 0x7f090afa;
    public static final int idUpperX5 = 0x7f091089;
    public static final int idUpperX6 = 0x7f091162;
    public static final int idUpperX7 = 0x7f09128a;

    public static final int idUpperY0 = 0x7f0901d2;
    public static final int idUpperY1 = 0x7f09060b;
    public static final int idUpperY2 = 0x7f090768;
    public static final int idUpperY3 = 0x7f0909aa;
    public static final int idUpperY4 = 0x7f090b00;
    public static final int idUpperY5 = 0x7f09108a;
    public static final int idUpperY6 = 0x7f091163;
    public static final int idUpperY7 = 0x7f0912b1;

    public static final int idUpperZ0 = 0x7f0901d3;
    public static final int idUpperZ1 = 0x7f09060c;
    public static final int idUpperZ2 = 0x7f09076e;
    public static final int idUpperZ3 = 0x7f0909ac;
    public static final int idUpperZ4 = 0x7f090b02;
    public static final int idUpperZ5 = 0x7f091090;
    public static final int idUpperZ6 = 0x7f091164;
    public static final int idUpperZ7 = 0x7f0912b2;

    /**
     * The lowercase groups run to suffix 8, while most uppercase groups stop at 7. idUpperA is the
     * only uppercase group with an 8.
     */
    public static final int idLowerA0 = 0x7f090086;
    public static final int idLowerA1 = 0x7f090227;
    public static final int idLowerA2 = 0x7f09060d;
    public static final int idLowerA3 = 0x7f09076f;
    public static final int idLowerA4 = 0x7f0909b8;
    public static final int idLowerA5 = 0x7f090b03;
    public static final int idLowerA6 = 0x7f0910a2;
    public static final int idLowerA7 = 0x7f091165;
    public static final int idLowerA8 = 0x7f0912e9;

    public static final int idLowerB0 = 0x7f090087;
    public static final int idLowerB1 = 0x7f090228;
    public static final int idLowerB2 = 0x7f090613;
    public static final int idLowerB3 = 0x7f09078f;
    public static final int idLowerB4 = 0x7f0909b9;
    public static final int idLowerB5 = 0x7f090b49;
    public static final int idLowerB6 = 0x7f0910a3;
    public static final int idLowerB7;
    public static final int idLowerB8 = 0x7f0912f0;

    public static final int idLowerC0 = 0x7f090088;
    public static final int idLowerC1 = 0x7f090229;
    public static final int idLowerC2 = 0x7f090614;
    public static final int idLowerC3;
    public static final int idLowerC4 = 0x7f0909ba;
    public static final int idLowerC5 = 0x7f090b54;
    public static final int idLowerC6;
    public static final int idLowerC7 = 0x7f091168;
    public static final int idLowerC8 = 0x7f0912f1;

    public static final int idLowerD0 = 0x7f090089;
    public static final int idLowerD1 = 0x7f09022a;
    public static final int idLowerD2 = 0x7f090615;
    public static final int idLowerD3;
    public static final int idLowerD4 = 0x7f0909bb;
    public static final int idLowerD5 = 0x7f090bd4;
    public static final int idLowerD6;
    public static final int idLowerD7 = 0x7f09116a;
    public static final int idLowerD8 = 0x7f0912f2;

    public static final int idLowerE0 = 0x7f09008a;
    public static final int idLowerE1 = 0x7f09022b;
    public static final int idLowerE2 = 0x7f090616;
    public static final int idLowerE3 = 0x7f0907b5;
    public static final int idLowerE4 = 0x7f0909bc;
    public static final int idLowerE5 = 0x7f090bd5;
    public static final int idLowerE6 = 0x7f0910d3;
    public static final int idLowerE7 = 0x7f09116b;
    public static final int idLowerE8 = 0x7f0912f3;

    public static final int idLowerF0 = 0x7f09008b;
    public static final int idLowerF1 = 0x7f09022c;
    public static final int idLowerF2 = 0x7f09061a;
    public static final int idLowerF3 = 0x7f0907b6;
    public static final int idLowerF4 = 0x7f0909bd;
    public static final int idLowerF5 = 0x7f090cbf;
    public static final int idLowerF6 = 0x7f0910d4;
    public static final int idLowerF7;
    public static final int idLowerF8 = 0x7f0912f6;

    public static final int idLowerG0 = 0x7f09008c;
    public static final int idLowerG1 = 0x7f09022d;
    public static final int idLowerG2 = 0x7f090626;
    public static final int idLowerG3;
    public static final int idLowerG4 = 0x7f0909be;
    public static final int idLowerG5 = 0x7f090cc1;
    public static final int idLowerG6 = 0x7f0910d7;
    public static final int idLowerG7;
    public static final int idLowerG8 = 0x7f0912f7;

    public static final int idLowerH0 = 0x7f09008d;
    public static final int idLowerH1 = 0x7f09022f;
    public static final int idLowerH2;
    public static final int idLowerH3 = 0x7f0907b8;
    public static final int idLowerH4 = 0x7f0909bf;
    public static final int idLowerH5;
    public static final int idLowerH6 = 0x7f0910db;
    public static final int idLowerH7;
    public static final int idLowerH8 = 0x7f09132f;

    public static final int idLowerI0 = 0x7f09008e;
    public static final int idLowerI1 = 0x7f090231;
    public static final int idLowerI2 = 0x7f09062d;
    public static final int idLowerI3 = 0x7f0907bf;
    public static final int idLowerI4 = 0x7f0909c0;
    public static final int idLowerI5;
    public static final int idLowerI6 = 0x7f0910dc;
    public static final int idLowerI7;
    public static final int idLowerI8;

    public static final int idLowerJ0;
    public static final int idLowerJ1 = 0x7f090236;
    public static final int idLowerJ2 = 0x7f090631;
    public static final int idLowerJ3 = 0x7f0907e9;
    public static final int idLowerJ4 = 0x7f0909c1;
    public static final int idLowerJ5 = 0x7f090ce7;
    public static final int idLowerJ6 = 0x7f0910de;
    public static final int idLowerJ7 = 0x7f091173;
    public static final int idLowerJ8;

    public static final int idLowerK0 = 0x7f090090;
    public static final int idLowerK1;
    public static final int idLowerK2 = 0x7f090632;
    public static final int idLowerK3 = 0x7f0907ea;
    public static final int idLowerK4 = 0x7f0909c2;
    public static final int idLowerK5 = 0x7f090d76;
    public static final int idLowerK6 = 0x7f0910df;
    public static final int idLowerK7;
    public static final int idLowerK8;

    public static final int idLowerL0 = 0x7f090091;
    public static final int idLowerL1;
    public static final int idLowerL2;
    public static final int idLowerL3 = 0x7f090808;
    public static final int idLowerL4 = 0x7f0909c3;
    public static final int idLowerL5;
    public static final int idLowerL6 = 0x7f0910e0;
    public static final int idLowerL7 = 0x7f091175;
    public static final int idLowerL8 = 0x7f091333;

    public static final int idLowerM0 = 0x7f090092;
    public static final int idLowerM1 = 0x7f09023b;
    public static final int idLowerM2;
    public static final int idLowerM3 = 0x7f09083b;
    public static final int idLowerM4 = 0x7f0909c4;
    public static final int idLowerM5 = 0x7f090daa;
    public static final int idLowerM6 = 0x7f0910e1;
    public static final int idLowerM7 = 0x7f091176;
    public static final int idLowerM8 = 0x7f091334;

    public static final int idLowerN0 = 0x7f090093;
    public static final int idLowerN1 = 0x7f09023f;
    public static final int idLowerN2;
    public static final int idLowerN3 = 0x7f090847;
    public static final int idLowerN4 = 0x7f0909c5;
    public static final int idLowerN5 = 0x7f090dab;
    public static final int idLowerN6 = 0x7f0910e3;
    public static final int idLowerN7;
    public static final int idLowerN8 = 0x7f091335;

    public static final int idLowerO0 = 0x7f090094;
    public static final int idLowerO1 = 0x7f090298;
    public static final int idLowerO2;
    public static final int idLowerO3 = 0x7f09084c;
    public static final int idLowerO4 = 0x7f0909c6;
    public static final int idLowerO5 = 0x7f090dac;
    public static final int idLowerO6 = 0x7f0910e4;
    public static final int idLowerO7 = 0x7f09117b;
    public static final int idLowerO8;

    public static final int idLowerP0 = 0x7f090095;
    public static final int idLowerP1 = 0x7f0902ab;
    public static final int idLowerP2 = 0x7f090651;
    public static final int idLowerP3 = 0x7f09084e;
    public static final int idLowerP4 = 0x7f0909c7;
    public static final int idLowerP5 = 0x7f090dad;
    public static final int idLowerP6 = 0x7f0910e5;
    public static final int idLowerP7 = 0x7f09117c;
    public static final int idLowerP8;

    public static final int idLowerQ0 = 0x7f090096;
    public static final int idLowerQ1;
    public static final int idLowerQ2 = 0x7f090652;
    public static final int idLowerQ3;
    public static final int idLowerQ4 = 0x7f0909c8;
    public static final int idLowerQ5 = 0x7f090db4;
    public static final int idLowerQ6 = 0x7f0910e6;
    public static final int idLowerQ7 = 0x7f09117d;
    public static final int idLowerQ8;

    public static final int idLowerR0;
    public static final int idLowerR1;
    public static final int idLowerR2 = 0x7f090679;
    public static final int idLowerR3;
    public static final int idLowerR4 = 0x7f0909c9;
    public static final int idLowerR5 = 0x7f090db8;
    public static final int idLowerR6 = 0x7f0910e8;
    public static final int idLowerR7 = 0x7f09117e;
    public static final int idLowerR8;

    public static final int idLowerS0 = 0x7f090098;
    public static final int idLowerS1 = 0x7f0902b2;
    public static final int idLowerS2;
    public static final int idLowerS3;
    public static final int idLowerS4 = 0x7f0909ca;
    public static final int idLowerS5 = 0x7f090dc5;
    public static final int idLowerS6 = 0x7f0910e9;
    public static final int idLowerS7 = 0x7f09117f;
    public static final int idLowerS8 = 0x7f091398;

    public static final int idLowerT0 = 0x7f090099;
    public static final int idLowerT1 = 0x7f0902b8;
    public static final int idLowerT2 = 0x7f0906a8;
    public static final int idLowerT3 = 0x7f0908b1;
    public static final int idLowerT4 = 0x7f0909cb;
    public static final int idLowerT5 = 0x7f090dc6;
    public static final int idLowerT6 = 0x7f0910ea;
    public static final int idLowerT7 = 0x7f091180;
    public static final int idLowerT8 = 0x7f091399;

    public static final int idLowerU0 = 0x7f09009c;
    public static final int idLowerU1 = 0x7f0902b9;
    public static final int idLowerU2 = 0x7f0906ac;
    public static final int idLowerU3 = 0x7f0908b2;
    public static final int idLowerU4 = 0x7f0909cc;
    public static final int idLowerU5 = 0x7f090dcd;
    public static final int idLowerU6 = 0x7f0910ee;
    public static final int idLowerU7 = 0x7f091183;
    public static final int idLowerU8 = 0x7f09139a;

    public static final int idLowerV0 = 0x7f090114;
    public static final int idLowerV1 = 0x7f0902bc;
    public static final int idLowerV2 = 0x7f0906c2;
    public static final int idLowerV3 = 0x7f0908b3;
    public static final int idLowerV4 = 0x7f0909cd;
    public static final int idLowerV5 = 0x7f090dce;
    public static final int idLowerV6 = 0x7f0910ef;
    public static final int idLowerV7;
    public static final int idLowerV8 = 0x7f09139b;

    public static final int idLowerW0 = 0x7f090118;
    public static final int idLowerW1 = 0x7f0902bd;
    public static final int idLowerW2 = 0x7f0906c3;
    public static final int idLowerW3 = 0x7f0908b4;
    public static final int idLowerW4 = 0x7f0909ce;
    public static final int idLowerW5 = 0x7f090dcf;
    public static final int idLowerW6 = 0x7f0910f0;
    public static final int idLowerW7 = 0x7f0911ca;
    public static final int idLowerW8 = 0x7f09139c;

    public static final int idLowerX0 = 0x7f09011b;
    public static final int idLowerX1 = 0x7f0902be;
    public static final int idLowerX2 = 0x7f0906c4;
    public static final int idLowerX3 = 0x7f0908b5;
    public static final int idLowerX4 = 0x7f0909d2;
    public static final int idLowerX5 = 0x7f090dd0;
    public static final int idLowerX6;
    public static final int idLowerX7 = 0x7f0911cb;
    public static final int idLowerX8 = 0x7f09139d;

    public static final int idLowerY0 = 0x7f09011e;
    public static final int idLowerY1 = 0x7f090314;
    public static final int idLowerY2 = 0x7f0906c6;
    public static final int idLowerY3 = 0x7f0908b6;
    public static final int idLowerY4;
    public static final int idLowerY5 = 0x7f090dd8;
    public static final int idLowerY6;
    public static final int idLowerY7 = 0x7f0911e2;
    public static final int idLowerY8 = 0x7f0913a3;

    public static final int idLowerZ0 = 0x7f09011f;
    public static final int idLowerZ1 = 0x7f09031a;
    public static final int idLowerZ2 = 0x7f0906c9;
    public static final int idLowerZ3 = 0x7f0908b7;
    public static final int idLowerZ4 = 0x7f0909d8;
    public static final int idLowerZ5 = 0x7f090ddd;
    public static final int idLowerZ6;
    public static final int idLowerZ7 = 0x7f0911f1;
    public static final int idLowerZ8 = 0x7f0913a4;

    /**
     * From idUpperA to idUpperU, the values are consecutive, 0x28 through 0x3c. idUpperV is
     * assigned 0x81 in the static block, and W to Z continue consecutively from 0x82 to 0x85.
     */
    public static final int idUpperA = 0x7f090028;
    public static final int idUpperB = 0x7f090029;
    public static final int idUpperC = 0x7f09002a;
    public static final int idUpperD = 0x7f09002b;
    public static final int idUpperE = 0x7f09002c;
    public static final int idUpperF = 0x7f09002d;
    public static final int idUpperG = 0x7f09002e;
    public static final int idUpperH = 0x7f09002f;
    public static final int idUpperI = 0x7f090030;
    public static final int idUpperJ = 0x7f090031;
    public static final int idUpperK = 0x7f090032;
    public static final int idUpperL = 0x7f090033;
    public static final int idUpperM = 0x7f090034;
    public static final int idUpperN = 0x7f090035;
    public static final int idUpperO = 0x7f090036;
    public static final int idUpperP = 0x7f090037;
    public static final int idUpperQ = 0x7f090038;
    public static final int idUpperR = 0x7f090039;
    public static final int idUpperS = 0x7f09003a;
    public static final int idUpperT = 0x7f09003b;
    public static final int idUpperU = 0x7f09003c;
    /**
     * This is the only single-letter field in this set without an initializer. Unlike its
     * neighbours, it is not inlined into callers.
     */
    public static final int idUpperV;
    public static final int idUpperW = 0x7f090082;
    public static final int idUpperX = 0x7f090083;
    public static final int idUpperY = 0x7f090084;
    public static final int idUpperZ = 0x7f090085;

    /**
     * The lowercase single-letter values are ascending but not consecutive. For example, idLowerB
     * is 0x02 and idLowerC is 0x05. Do not compute one from another by offset.
     */
    public static final int idLowerA = 0x7f090001;
    public static final int idLowerB = 0x7f090002;
    public static final int idLowerC = 0x7f090005;
    public static final int idLowerD = 0x7f090006;
    public static final int idLowerE = 0x7f090008;
    public static final int idLowerF = 0x7f090009;
    public static final int idLowerG = 0x7f09000b;
    public static final int idLowerH = 0x7f09000c;
    public static final int idLowerI = 0x7f09000d;
    public static final int idLowerJ = 0x7f09000f;
    public static final int idLowerK = 0x7f090010;
    public static final int idLowerL = 0x7f090011;
    public static final int idLowerM = 0x7f090012;
    public static final int idLowerN = 0x7f09001b;
    public static final int idLowerO = 0x7f09001c;
    public static final int idLowerP = 0x7f09001d;
    public static final int idLowerQ = 0x7f09001e;
    public static final int idLowerR = 0x7f09001f;
    public static final int idLowerS = 0x7f090020;
    public static final int idLowerT = 0x7f090021;
    public static final int idLowerU = 0x7f090022;
    public static final int idLowerV = 0x7f090023;
    public static final int idLowerW = 0x7f090024;
    public static final int idLowerX = 0x7f090025;
    public static final int idLowerY = 0x7f090026;
    public static final int idLowerZ = 0x7f090027;

    static {
      // This block runs once, when IdsPrimary is first initialized. It must assign every blank
      // final above exactly once. Assigning one twice, or missing one, is a compile error.
      idUpperB4 = 0x7f0909da;
      idUpperC7 = 0x7f0911fc;
      idUpperD5 = 0x7f090de7;
      idUpperD7 = 0x7f0911fd;
      idUpperE7 = 0x7f0911fe;
      idUpperG6 = 0x7f091113;
      idUpperH3 = 0x7f0908bf;
      idUpperH7 = 0x7f091201;
      idUpperI1 = 0x7f09035a;
      idUpperI7 = 0x7f091202;
      idUpperJ1 = 0x7f09035b;
      idUpperJ6 = 0x7f09114a;
      idUpperL5 = 0x7f090df4;
      idUpperM2 = 0x7f090729;
      idUpperO0 = 0x7f090185;
      idUpperO1 = 0x7f090363;
      idUpperO7 = 0x7f09120b;
      idUpperP0 = 0x7f090186;
      idUpperP5 = 0x7f090dfa;
      idUpperQ0 = 0x7f090187;
      idUpperQ2 = 0x7f090731;
      idUpperQ5 = 0x7f090dfc;
      idUpperQ7 = 0x7f09123b;
      idUpperR1 = 0x7f0905d7;
      idUpperR2 = 0x7f090732;
      idUpperR5 = 0x7f090dfd;
      idUpperS0 = 0x7f090193;
      idUpperS7 = 0x7f09125e;
      idUpperT7 = 0x7f091260;
      idUpperU2 = 0x7f090749;
      // idUpperV gets 0x7f090081, one below idUpperW, which is 0x7f090082. This keeps the W to Z
      // run consecutive after it.
      idUpperV = 0x7f090081;
      idLowerB7 = 0x7f091166;
      idLowerC3 = 0x7f090796;
      idLowerC6 = 0x7f0910b3;
      idLowerD3 = 0x7f0907af;
      idLowerD6 = 0x7f0910b4;
      idLowerF7 = 0x7f09116e;
      idLowerG3 = 0x7f0907b7;
      idLowerG7 = 0x7f091170;
      idLowerH2 = 0x7f090629;
      idLowerH5 = 0x7f090cc6;
      idLowerH7 = 0x7f091171;
      idLowerI5 = 0x7f090cc8;
      idLowerI7 = 0x7f091172;
      idLowerI8 = 0x7f091330;
      idLowerJ0 = 0x7f09008f;
      idLowerJ8 = 0x7f091331;
      idLowerK1 = 0x7f090237;
      idLowerK7 = 0x7f091174;
      idLowerK8 = 0x7f091332;
      idLowerL1 = 0x7f090238;
      idLowerL2 = 0x7f090633;
      idLowerL5 = 0x7f090d7a;
      idLowerM2 = 0x7f090634;
      idLowerN2 = 0x7f090635;
      idLowerN7 = 0x7f091177;
      idLowerO2 = 0x7f090636;
      idLowerO8 = 0x7f091336;
      idLowerP8 = 0x7f091337;
      idLowerQ1 = 0x7f0902ac;
      idLowerQ3 = 0x7f090866;
      idLowerQ8 = 0x7f091341;
      idLowerR0 = 0x7f090097;
      idLowerR1 = 0x7f0902ae;
      idLowerR3 = 0x7f090889;
      idLowerR8 = 0x7f091344;
      idLowerS2 = 0x7f090680;
      idLowerS3 = 0x7f09088a;
      idLowerV7 = 0x7f0911c9;
      idLowerX6 = 0x7f0910f1;
      idLowerY4 = 0x7f0909d5;
      idLowerY6 = 0x7f0910f2;
      idLowerZ6 = 0x7f0910f3;
    }
  
      /** Names the design library reads by name, backed by the resources of the widgets part. */
      public static final int text_input_edit_text = com.jaltatia.vigi.R.id.text_input_edit_text;
      public static final int startOptionId = com.jaltatia.vigi.R.id.startOptionId;
      public static final int endOptionId = com.jaltatia.vigi.R.id.endOptionId;
      public static final int titleId = com.jaltatia.vigi.R.id.titleId;
      public static final int menuItemTitle = com.jaltatia.vigi.R.id.menuItemTitle;
      public static final int menuItemIcon = com.jaltatia.vigi.R.id.menuItemIcon;
      public static final int container = com.jaltatia.vigi.R.id.container;
      public static final int searchViewIcon = com.jaltatia.vigi.R.id.searchViewIcon;
      public static final int searchViewTv = com.jaltatia.vigi.R.id.searchViewTv;
      public static final int searchLayout = com.jaltatia.vigi.R.id.searchLayout;
      public static final int searchBar = com.jaltatia.vigi.R.id.searchBar;
      public static final int suggestionList = com.jaltatia.vigi.R.id.suggestionList;
      public static final int searchEditText = com.jaltatia.vigi.R.id.searchEditText;
      public static final int backButton = com.jaltatia.vigi.R.id.backButton;
      public static final int clearButton = com.jaltatia.vigi.R.id.clearButton;
      public static final int transparentOverlay = com.jaltatia.vigi.R.id.transparentOverlay;
      public static final int blankView = com.jaltatia.vigi.R.id.blankView;
      public static final int tpdsBtnProgressIndicator = com.jaltatia.vigi.R.id.tpds_btn_progress_indicator;
      public static final int tpdsBtnText = com.jaltatia.vigi.R.id.tpds_btn_text;
      public static final int tvContent = com.jaltatia.vigi.R.id.tv_content;
      public static final int ivImage = com.jaltatia.vigi.R.id.iv_image;
  }

  /**
   * The fields in this class share the upper 16 bits 0x7f0a. This differs from IdsPrimary's
   * 0x7f09, so a value from one set never equals one from the other.
   */
  public static final class IdsSecondary {
    /**
     * The private constructor means this holder is used only through its static fields.
     */
    private IdsSecondary() {} // Prevent instantiation.

    /**
     * idUpperA through idUpperD are ascending but skip values. idUpperC, assigned below as 0x25,
     * sits between B at 0x22 and D at 0x26.
     */
    public static final int idUpperA = 0x7f0a0021;
    public static final int idUpperB = 0x7f0a0022;
    /**
     * This is a blank final assigned in the static block. It is read at run time and cannot serve
     * as a switch case label, unlike its initialized neighbours.
     */
    public static final int idUpperC;
    public static final int idUpperD = 0x7f0a0026;

    /**
     * The lowercase values start at 0x0000 and rise with the letter, with gaps. For example,
     * idLowerB is 0x0001 and idLowerC is 0x0004.
     */
    public static final int idLowerA = 0x7f0a0000;
    public static final int idLowerB = 0x7f0a0001;
    public static final int idLowerC = 0x7f0a0004;
    public static final int idLowerD = 0x7f0a0005;
    public static final int idLowerE = 0x7f0a0006;
    public static final int idLowerF = 0x7f0a0008;
    public static final int idLowerG = 0x7f0a000a;
    public static final int idLowerH = 0x7f0a000b;
    public static final int idLowerI = 0x7f0a000e;
    public static final int idLowerJ = 0x7f0a000f;
    public static final int idLowerK = 0x7f0a0010;
    public static final int idLowerL = 0x7f0a0011;
    public static final int idLowerM = 0x7f0a0012;
    public static final int idLowerN = 0x7f0a0013;
    public static final int idLowerO = 0x7f0a0014;
    public static final int idLowerP = 0x7f0a0015;
    public static final int idLowerQ = 0x7f0a0016;
    public static final int idLowerR = 0x7f0a0017;
    public static final int idLowerS = 0x7f0a0018;
    public static final int idLowerT = 0x7f0a0019;
    public static final int idLowerU = 0x7f0a001a;
    public static final int idLowerV = 0x7f0a001b;
    public static final int idLowerW = 0x7f0a001c;
    public static final int idLowerX = 0x7f0a001d;
    public static final int idLowerY = 0x7f0a001e;
    public static final int idLowerZ = 0x7f0a001f;

    static {
      // This must be the only assignment to idUpperC. A final field assigned twice, or not at all,
      // does not compile.
      idUpperC = 0x7f0a0025;
    }
  }

    /**
     * Every id in this group has 0x0b as its second byte. For example, 0x7f0b0003 splits into
     * 0x7f, 0x0b and entry 0x0003.
     */
    public static final class IdGroup {

        /**
         * The private constructor means the group is only a holder for static ids and cannot be
         * instantiated.
         */
        private IdGroup() {
        }

        /**
         * Initialized in the declaration, so this is a compile-time constant. Other classes copy
         * the value into their own class files when they compile, so changing it only takes effect
         * after those classes are recompiled.
         */
        public static final int id7f0b0000 = 0x7f0b0000;
        public static final int id7f0b0001 = 0x7f0b0001;
        public static final int id7f0b0002 = 0x7f0b0002;
        public static final int id7f0b0003 = 0x7f0b0003;
        public static final int id7f0b0004 = 0x7f0b0004;
        public static final int id7f0b0005 = 0x7f0b0005;
        public static final int id7f0b0006 = 0x7f0b0006;
        public static final int id7f0b0007 = 0x7f0b0007;
        public static final int id7f0b0008 = 0x7f0b0008;
        public static final int id7f0b0009 = 0x7f0b0009;
        public static final int id7f0b000a = 0x7f0b000a;
    }

    /**
     * Every id in this group has 0x0c as its second byte. The entries are not in numeric order and
     * have gaps, such as 0x03a7 and 0x03ae, so no id should be computed from a neighbour by adding
     * one.
     */
    public static final class LayoutGroup {

        private LayoutGroup() {
        }

        /**
         * Fields with an initializer are compile-time constants. They can be used as switch case
         * labels and annotation values, and callers keep a copy of the value.
         */
        public static final int id7f0c001a = 0x7f0c001a;
        public static final int id7f0c034f = 0x7f0c034f;
        /**
         * This blank final gets its value in the static block below, not here. It is therefore not
         * a compile-time constant: callers read it at run time after this class is initialized,
         * and it cannot be a switch case label.
         */
        public static final int id7f0c03a1;
        public static final int id7f0c001b = 0x7f0c001b;
        public static final int id7f0c0350 = 0x7f0c0350;
        public static final int id7f0c03a2;
        public static final int id7f0c011f = 0x7f0c011f;
        public static final int id7f0c0351 = 0x7f0c0351;
        public static final int id7f0c03a3;
        public static final int id7f0c0122 = 0x7f0c0122;
        public static final int id7f0c0352 = 0x7f0c0352;
        public static final int id7f0c03a4;
        public static final int id7f0c0123 = 0x7f0c0123;
        public static final int id7f0c0353 = 0x7f0c0353;
        public static final int id7f0c03a5;
        public static final int id7f0c0124 = 0x7f0c0124;
        public static final int id7f0c0354 = 0x7f0c0354;
        public static final int id7f0c03a6;
        public static final int id7f0c0125 = 0x7f0c0125;
        public static final int id7f0c0355 = 0x7f0c0355;
        public static final int id7f0c03a8;
        public static final int id7f0c0126 = 0x7f0c0126;
        public static final int id7f0c0356 = 0x7f0c0356;
        /**
         * Unlike its blank neighbours at 0x03a8 and 0x03aa, this one is initialized inline. It is
         * a compile-time constant, while those two are not.
         */
        public static final int id7f0c03a9 = 0x7f0c03a9;
        public static final int id7f0c0127 = 0x7f0c0127;
        public static final int id7f0c0357 = 0x7f0c0357;
        public static final int id7f0c03aa;
        public static final int id7f0c0128 = 0x7f0c0128;
        public static final int id7f0c0359 = 0x7f0c0359;
        public static final int id7f0c03ab;
        public static final int id7f0c0129 = 0x7f0c0129;
        public static final int id7f0c035a = 0x7f0c035a;
        public static final int id7f0c03ac;
        public static final int id7f0c012a = 0x7f0c012a;
        public static final int id7f0c035b = 0x7f0c035b;
        public static final int id7f0c03ad;
        public static final int id7f0c012b = 0x7f0c012b;
        public static final int id7f0c035c = 0x7f0c035c;
        public static final int id7f0c03af = 0x7f0c03af;
        public static final int id7f0c012c = 0x7f0c012c;
        public static final int id7f0c035d = 0x7f0c035d;
        public static final int id7f0c03b0;
        public static final int id7f0c012d = 0x7f0c012d;
        public static final int id7f0c035e = 0x7f0c035e;
        public static final int id7f0c03b1;
        public static final int id7f0c012e = 0x7f0c012e;
        public static final int id7f0c036a = 0x7f0c036a;
        public static final int id7f0c03b2;
        public static final int id7f0c012f = 0x7f0c012f;
        public static final int id7f0c036b = 0x7f0c036b;
        public static final int id7f0c03b3;
        public static final int id7f0c0130 = 0x7f0c0130;
        public static final int id7f0c036c = 0x7f0c036c;
        public static final int id7f0c03b4;
        public static final int id7f0c0327 = 0x7f0c0327;
        public static final int id7f0c037f = 0x7f0c037f;
        public static final int id7f0c03b5;
        public static final int id7f0c0328 = 0x7f0c0328;
        public static final int id7f0c0380 = 0x7f0c0380;
        public static final int id7f0c03b6;
        public static final int id7f0c0329 = 0x7f0c0329;
        public static final int id7f0c0381 = 0x7f0c0381;
        public static final int id7f0c03b7;
        public static final int id7f0c032a = 0x7f0c032a;
        public static final int id7f0c0382 = 0x7f0c0382;
        public static final int id7f0c032b = 0x7f0c032b;
        public static final int id7f0c0383 = 0x7f0c0383;
        public static final int id7f0c032c = 0x7f0c032c;
        public static final int id7f0c0384 = 0x7f0c0384;
        public static final int id7f0c032d = 0x7f0c032d;
        public static final int id7f0c0385 = 0x7f0c0385;
        public static final int id7f0c032e = 0x7f0c032e;
        public static final int id7f0c0386 = 0x7f0c0386;
        /**
         * The lowest layout entry, 0x0000, is declared here in the middle of the list. Declaration
         * order has no effect on any value.
         */
        public static final int id7f0c0000 = 0x7f0c0000;
        public static final int id7f0c032f = 0x7f0c032f;
        public static final int id7f0c0387 = 0x7f0c0387;
        public static final int id7f0c0001 = 0x7f0c0001;
        public static final int id7f0c0330 = 0x7f0c0330;
        public static final int id7f0c0388 = 0x7f0c0388;
        public static final int id7f0c0002 = 0x7f0c0002;
        public static final int id7f0c0331 = 0x7f0c0331;
        public static final int id7f0c0389 = 0x7f0c0389;
        public static final int id7f0c0003 = 0x7f0c0003;
        public static final int id7f0c0332 = 0x7f0c0332;
        public static final int id7f0c038a = 0x7f0c038a;
        public static final int id7f0c0004 = 0x7f0c0004;
        public static final int id7f0c0333 = 0x7f0c0333;
        public static final int id7f0c038b = 0x7f0c038b;
        public static final int id7f0c0005 = 0x7f0c0005;
        public static final int id7f0c0334 = 0x7f0c0334;
        public static final int id7f0c038c = 0x7f0c038c;
        public static final int id7f0c0006 = 0x7f0c0006;
        public static final int id7f0c033b = 0x7f0c033b;
        public static final int id7f0c038d = 0x7f0c038d;
        public static final int id7f0c0007 = 0x7f0c0007;
        public static final int id7f0c033c = 0x7f0c033c;
        public static final int id7f0c038e = 0x7f0c038e;
        public static final int id7f0c0008 = 0x7f0c0008;
        public static final int id7f0c033d = 0x7f0c033d;
        public static final int id7f0c038f = 0x7f0c038f;
        public static final int id7f0c0009 = 0x7f0c0009;
        public static final int id7f0c033e = 0x7f0c033e;
        public static final int id7f0c0390 = 0x7f0c0390;
        public static final int id7f0c000a = 0x7f0c000a;
        public static final int id7f0c033f = 0x7f0c033f;
        /**
         * Blank final. It must be assigned exactly once in the static block, or the class does not
         * compile.
         */
        public static final int id7f0c0391;
        public static final int id7f0c000b = 0x7f0c000b;
        public static final int id7f0c0340 = 0x7f0c0340;
        public static final int id7f0c0392;
        public static final int id7f0c000c = 0x7f0c000c;
        public static final int id7f0c0341 = 0x7f0c0341;
        public static final int id7f0c0393;
        public static final int id7f0c000d = 0x7f0c000d;
        public static final int id7f0c0342 = 0x7f0c0342;
        public static final int id7f0c0394;
        public static final int id7f0c000e = 0x7f0c000e;
        public static final int id7f0c0343 = 0x7f0c0343;
        public static final int id7f0c0395;
        public static final int id7f0c000f = 0x7f0c000f;
        public static final int id7f0c0344 = 0x7f0c0344;
        public static final int id7f0c0396;
        public static final int id7f0c0010 = 0x7f0c0010;
        public static final int id7f0c0345 = 0x7f0c0345;
        public static final int id7f0c0397;
        public static final int id7f0c0011 = 0x7f0c0011;
        public static final int id7f0c0346 = 0x7f0c0346;
        public static final int id7f0c0398;
        public static final int id7f0c0012 = 0x7f0c0012;
        public static final int id7f0c0347 = 0x7f0c0347;
        public static final int id7f0c0399;
        public static final int id7f0c0013 = 0x7f0c0013;
        public static final int id7f0c0348 = 0x7f0c0348;
        /**
         * Initialized inline, unlike the blank entries from 0x0391 to 0x0399 and from 0x039b to
         * 0x03a0 around it.
         */
        public static final int id7f0c039a = 0x7f0c039a;
        public static final int id7f0c0014 = 0x7f0c0014;
        public static final int id7f0c0349 = 0x7f0c0349;
        public static final int id7f0c039b;
        public static final int id7f0c0015 = 0x7f0c0015;
        public static final int id7f0c034a = 0x7f0c034a;
        public static final int id7f0c039c;
        public static final int id7f0c0016 = 0x7f0c0016;
        public static final int id7f0c034b = 0x7f0c034b;
        public static final int id7f0c039d;
        public static final int id7f0c0017 = 0x7f0c0017;
        public static final int id7f0c034c = 0x7f0c034c;
        public static final int id7f0c039e;
        public static final int id7f0c0018 = 0x7f0c0018;
        public static final int id7f0c034d = 0x7f0c034d;
        public static final int id7f0c039f;
        public static final int id7f0c0019 = 0x7f0c0019;
        public static final int id7f0c034e = 0x7f0c034e;
        public static final int id7f0c03a0;

        static {
            // Each blank final declared above is assigned exactly once here. Leaving one out, or
            // assigning one twice, is a compile error. The values match the field names, so
            // 0x7f0c03a1 goes into id7f0c03a1.
            id7f0c03a1 = 0x7f0c03a1;
            id7f0c03a2 = 0x7f0c03a2;
            id7f0c03a3 = 0x7f0c03a3;
            id7f0c03a4 = 0x7f0c03a4;
            id7f0c03a5 = 0x7f0c03a5;
            id7f0c03a6 = 0x7f0c03a6;
            id7f0c03a8 = 0x7f0c03a8;
            id7f0c03aa = 0x7f0c03aa;
            id7f0c03ab = 0x7f0c03ab;
            id7f0c03ac = 0x7f0c03ac;
            id7f0c03ad = 0x7f0c03ad;
            id7f0c03b0 = 0x7f0c03b0;
            id7f0c03b1 = 0x7f0c03b1;
            id7f0c03b2 = 0x7f0c03b2;
            id7f0c03b3 = 0x7f0c03b3;
            id7f0c03b4 = 0x7f0c03b4;
            id7f0c03b5 = 0x7f0c03b5;
            id7f0c03b6 = 0x7f0c03b6;
            id7f0c03b7 = 0x7f0c03b7;
            // The order of assignment inside the block does not matter. No field here is read
            // before this block finishes.
            id7f0c0391 = 0x7f0c0391;
            id7f0c0392 = 0x7f0c0392;
            id7f0c0393 = 0x7f0c0393;
            id7f0c0394 = 0x7f0c0394;
            id7f0c0395 = 0x7f0c0395;
            id7f0c0396 = 0x7f0c0396;
            id7f0c0397 = 0x7f0c0397;
            id7f0c0398 = 0x7f0c0398;
            id7f0c0399 = 0x7f0c0399;
            id7f0c039b = 0x7f0c039b;
            id7f0c039c = 0x7f0c039c;
            id7f0c039d = 0x7f0c039d;
            id7f0c039e = 0x7f0c039e;
            id7f0c039f = 0x7f0c039f;
            id7f0c03a0 = 0x7f0c03a0;
        }
    
        /** Names the design library reads by name, backed by the resources of the widgets part. */
        public static final int idC1 = com.jaltatia.vigi.R.layout.tpds_list_item;
        public static final int tp_text_field = com.jaltatia.vigi.R.layout.tp_text_field;
        public static final int tp_text_field_inner_white_bg = com.jaltatia.vigi.R.layout.tp_text_field_inner_white_bg;
        public static final int menuListItem = com.jaltatia.vigi.R.layout.tp_menu_list_item;
        public static final int searchBar = com.jaltatia.vigi.R.layout.tp_search_bar;
        public static final int searchViewLayout = com.jaltatia.vigi.R.layout.tp_material_search_view;
        public static final int progressButtonLayout = com.jaltatia.vigi.R.layout.tp_progress_button;
        public static final int loadingDialogLayout = com.jaltatia.vigi.R.layout.tp_loading_dialog;
    }

    /**
     * Every id in this group has 0x0d as its second byte.
     */
    public static final class StringGroup {

        private StringGroup() {
        }

        public static final int id7f0d0002 = 0x7f0d0002;
        public static final int id7f0d0003 = 0x7f0d0003;
    }

    /**
     * Every id in this group has 0x0e as its second byte. The first entry is a compile-time
     * constant, and the other two are assigned in the static block.
     */
    public static final class ColorGroup {

        private ColorGroup() {
        }

        public static final int id7f0e0008 = 0x7f0e0008;
        /**
         * Blank final, filled in by the static block below. It is read at run time rather than
         * copied into callers.
         */
        public static final int id7f0e0009;
        public static final int id7f0e000a;

        static {
            // These two assignments are the only writes to the blank fields above. Each must
            // happen exactly once.
            id7f0e0009 = 0x7f0e0009;
            id7f0e000a = 0x7f0e000a;
        }
    
        /** Names the design library reads by name, backed by the resources of the widgets part. */
        public static final int tp_loading = com.jaltatia.vigi.R.drawable.default_loading;
        public static final int rotatingImage = com.jaltatia.vigi.R.drawable.tp_loading_dialog_rotating;
    }

    /**
     * Every id in this group has 0x0f as its second byte. Its only entry is 0x0000.
     */
    public static final class DimenGroup {

        private DimenGroup() {
        }

        public static final int id7f0f0000 = 0x7f0f0000;
    }

    /**
     * Every id in this group has 0x11 as its second byte, so group bytes are not contiguous: 0x10
     * does not appear. The entries are interleaved from several ranges rather than sorted.
     */
    public static final class StyleGroup {

        private StyleGroup() {
        }

        /**
         * Compile-time constant, so callers keep a copy of this value.
         */
        public static final int id7f110034 = 0x7f110034;
        public static final int id7f110b9f = 0x7f110b9f;
        public static final int id7f1100f7 = 0x7f1100f7;
        public static final int id7f110ba0 = 0x7f110ba0;
        public static final int id7f1100f8 = 0x7f1100f8;
        public static final int id7f110ba1 = 0x7f110ba1;
        public static final int id7f11010f = 0x7f11010f;
        public static final int id7f110ba2 = 0x7f110ba2;
        public static final int id7f110110 = 0x7f110110;
        public static final int id7f110ba3 = 0x7f110ba3;
        public static final int id7f110171 = 0x7f110171;
        public static final int id7f110ba4 = 0x7f110ba4;
        public static final int id7f110172 = 0x7f110172;
        public static final int id7f110ba5 = 0x7f110ba5;
        public static final int id7f110173 = 0x7f110173;
        public static final int id7f110ba6 = 0x7f110ba6;
        public static final int id7f1101ae = 0x7f1101ae;
        public static final int id7f110ba7 = 0x7f110ba7;
        public static final int id7f1101af = 0x7f1101af;
        public static final int id7f110ba8 = 0x7f110ba8;
        public static final int id7f1106aa = 0x7f1106aa;
        public static final int id7f110ba9 = 0x7f110ba9;
        public static final int id7f1106ac = 0x7f1106ac;
        public static final int id7f110baa = 0x7f110baa;
        public static final int id7f1106af = 0x7f1106af;
        public static final int id7f110bab = 0x7f110bab;
        public static final int id7f1106b0 = 0x7f1106b0;
        public static final int id7f110bac = 0x7f110bac;
        public static final int id7f110731 = 0x7f110731;
        public static final int id7f110bad = 0x7f110bad;
        public static final int id7f110733 = 0x7f110733;
        public static final int id7f110bae = 0x7f110bae;
        public static final int id7f1109df = 0x7f1109df;
        public static final int id7f110baf = 0x7f110baf;
        public static final int id7f110a4e = 0x7f110a4e;
        public static final int id7f110bb0 = 0x7f110bb0;
        public static final int id7f110a4f = 0x7f110a4f;
        public static final int id7f110bb1 = 0x7f110bb1;
        public static final int id7f110a50 = 0x7f110a50;
        public static final int id7f110bb2 = 0x7f110bb2;
        public static final int id7f110a51 = 0x7f110a51;
        public static final int id7f110e19 = 0x7f110e19;
        public static final int id7f110a52 = 0x7f110a52;
        public static final int id7f110e1a = 0x7f110e1a;
        public static final int id7f110a53 = 0x7f110a53;
        public static final int id7f110e1b = 0x7f110e1b;
        public static final int id7f110a54 = 0x7f110a54;
        public static final int id7f110e1c = 0x7f110e1c;
        public static final int id7f110a55 = 0x7f110a55;
        public static final int id7f110e1d = 0x7f110e1d;
        public static final int id7f110a56 = 0x7f110a56;
        public static final int id7f110fdf = 0x7f110fdf;
        /**
         * The lowest style entry, 0x001a, is declared here, in the middle of the list.
         */
        public static final int id7f11001a = 0x7f11001a;
        public static final int id7f110a57 = 0x7f110a57;
        public static final int id7f111440 = 0x7f111440;
        public static final int id7f11001b = 0x7f11001b;
        public static final int id7f110a58 = 0x7f110a58;
        public static final int id7f111441 = 0x7f111441;
        public static final int id7f11001c = 0x7f11001c;
        public static final int id7f110a59 = 0x7f110a59;
        public static final int id7f111442 = 0x7f111442;
        public static final int id7f11001d = 0x7f11001d;
        public static final int id7f110a5a = 0x7f110a5a;
        public static final int id7f111463 = 0x7f111463;
        public static final int id7f11001e = 0x7f11001e;
        /**
         * Blank final, assigned in the static block at the end of this class. It is not usable as
         * a switch case label.
         */
        public static final int id7f110a5b;
        public static final int id7f111464 = 0x7f111464;
        public static final int id7f11001f = 0x7f11001f;
        public static final int id7f110a5c = 0x7f110a5c;
        public static final int id7f111469 = 0x7f111469;
        public static final int id7f110020 = 0x7f110020;
        public static final int id7f110a5d = 0x7f110a5d;
        public static final int id7f11146a = 0x7f11146a;
        public static final int id7f110021 = 0x7f110021;
        public static final int id7f110a5e = 0x7f110a5e;
        public static final int id7f11146b = 0x7f11146b;
        public static final int id7f110022 = 0x7f110022;
        /**
         * Blank final, assigned in the static block below, like 0x0a5b.
         */
        public static final int id7f110a5f;
        public static final int id7f110023 = 0x7f110023;
        public static final int id7f110a60 = 0x7f110a60;
        public static final int id7f110024 = 0x7f110024;
        public static final int id7f110a61 = 0x7f110a61;
        public static final int id7f110025 = 0x7f110025;
        public static final int id7f110b90 = 0x7f110b90;
        public static final int id7f110026 = 0x7f110026;
        public static final int id7f110b91 = 0x7f110b91;
        public static final int id7f110027 = 0x7f110027;
        public static final int id7f110b92 = 0x7f110b92;
        public static final int id7f110028 = 0x7f110028;
        public static final int id7f110b93 = 0x7f110b93;
        public static final int id7f110029 = 0x7f110029;
        public static final int id7f110b94 = 0x7f110b94;
        public static final int id7f11002a = 0x7f11002a;
        public static final int id7f110b95 = 0x7f110b95;
        public static final int id7f11002b = 0x7f11002b;
        public static final int id7f110b96 = 0x7f110b96;
        public static final int id7f11002c = 0x7f11002c;
        public static final int id7f110b97 = 0x7f110b97;
        public static final int id7f11002d = 0x7f11002d;
        public static final int id7f110b98 = 0x7f110b98;
        public static final int id7f11002e = 0x7f11002e;
        public static final int id7f110b99 = 0x7f110b99;
        public static final int id7f11002f = 0x7f11002f;
        public static final int id7f110b9a = 0x7f110b9a;
        public static final int id7f110030 = 0x7f110030;
        public static final int id7f110b9b = 0x7f110b9b;
        public static final int id7f110031 = 0x7f110031;
        public static final int id7f110b9c = 0x7f110b9c;
        public static final int id7f110032 = 0x7f110032;
        public static final int id7f110b9d = 0x7f110b9d;
        public static final int id7f110033 = 0x7f110033;
        public static final int id7f110b9e = 0x7f110b9e;

        static {
            // These are the only two blank fields in this group. Each is assigned exactly once,
            // with the value its name spells.
            id7f110a5b = 0x7f110a5b;
            id7f110a5f = 0x7f110a5f;
        }
    }

    /**
     * Every id in this group has 0x12 as its second byte. Unlike the other groups, it declares no
     * private constructor, so instances can be created. The entries follow a repeating pattern of
     * seventeen, with no numeric ordering.
     */
    public static final class AttrGroup {
        /**
         * Every field in this group is initialized inline. All of them are compile-time constants
         * that callers copy when they compile.
         */
        public static final int id7f12001d = 0x7f12001d;
        public static final int id7f120072 = 0x7f120072;
        public static final int id7f12008d = 0x7f12008d;
        public static final int id7f1200b9 = 0x7f1200b9;
        public static final int id7f1200fd = 0x7f1200fd;
        public static final int id7f120146 = 0x7f120146;
        public static final int id7f12017b = 0x7f12017b;
        public static final int id7f1201af = 0x7f1201af;
        /**
         * 0x0232 comes before 0x01d4 here. Declaration order does not follow numeric order, so
         * nothing should rely on this list being sorted.
         */
        public static final int id7f120232 = 0x7f120232;
        public static final int id7f1201d4 = 0x7f1201d4;
        public static final int id7f120209 = 0x7f120209;
        public static final int id7f120284 = 0x7f120284;
        public static final int id7f1202b8 = 0x7f1202b8;
        public static final int id7f1202ec = 0x7f1202ec;
        public static final int id7f120320 = 0x7f120320;
        public static final int id7f120355 = 0x7f120355;
        public static final int id7f12038a = 0x7f12038a;
        public static final int id7f12001e = 0x7f12001e;
        public static final int id7f120073 = 0x7f120073;
        public static final int id7f120084 = 0x7f120084;
        public static final int id7f1200ba = 0x7f1200ba;
        public static final int id7f1200fe = 0x7f1200fe;
        public static final int id7f120147 = 0x7f120147;
        public static final int id7f12017c = 0x7f12017c;
        public static final int id7f1201b0 = 0x7f1201b0;
        public static final int id7f120233 = 0x7f120233;
        public static final int id7f1201d7 = 0x7f1201d7;
        public static final int id7f12020a = 0x7f12020a;
        public static final int id7f120285 = 0x7f120285;
        public static final int id7f1202b9 = 0x7f1202b9;
        public static final int id7f1202ed = 0x7f1202ed;
        public static final int id7f120321 = 0x7f120321;
        public static final int id7f120356 = 0x7f120356;
        public static final int id7f12038b = 0x7f12038b;
        public static final int id7f12001f = 0x7f12001f;
        public static final int id7f120074 = 0x7f120074;
        public static final int id7f120085 = 0x7f120085;
        public static final int id7f1200bb = 0x7f1200bb;
        public static final int id7f1200ff = 0x7f1200ff;
        public static final int id7f120148 = 0x7f120148;
        public static final int id7f12017d = 0x7f12017d;
        public static final int id7f1201b1 = 0x7f1201b1;
        public static final int id7f120234 = 0x7f120234;
        public static final int id7f1201d5 = 0x7f1201d5;
        public static final int id7f12020b = 0x7f12020b;
        public static final int id7f120286 = 0x7f120286;
        public static final int id7f1202ba = 0x7f1202ba;
        public static final int id7f1202ee = 0x7f1202ee;
        public static final int id7f120322 = 0x7f120322;
        public static final int id7f120357 = 0x7f120357;
        public static final int id7f12038c = 0x7f12038c;
        public static final int id7f120020 = 0x7f120020;
        public static final int id7f120075 = 0x7f120075;
        public static final int id7f120086 = 0x7f120086;
        public static final int id7f1200bc = 0x7f1200bc;
        public static final int id7f120100 = 0x7f120100;
        public static final int id7f120149 = 0x7f120149;
        public static final int id7f12017e = 0x7f12017e;
        public static final int id7f1201b2 = 0x7f1201b2;
        public static final int id7f120235 = 0x7f120235;
        public static final int id7f1201d6 = 0x7f1201d6;
        public static final int id7f120213 = 0x7f120213;
        public static final int id7f120287 = 0x7f120287;
        public static final int id7f1202bb = 0x7f1202bb;
        public static final int id7f1202f2 = 0x7f1202f2;
        public static final int id7f120323 = 0x7f120323;
        public static final int id7f120358 = 0x7f120358;
        public static final int id7f12038d = 0x7f12038d;
        public static final int id7f120021 = 0x7f120021;
        public static final int id7f120076 = 0x7f120076;
        public static final int id7f120087 = 0x7f120087;
        public static final int id7f1200bd = 0x7f1200bd;
        public static final int id7f120101 = 0x7f120101;
        public static final int id7f12014a = 0x7f12014a;
        public static final int id7f12017f = 0x7f12017f;
        public static final int id7f1201b3 = 0x7f1201b3;
        public static final int id7f120236 = 0x7f120236;
        public static final int id7f1201d8 = 0x7f1201d8;
        public static final int id7f12020c = 0x7f12020c;
        public static final int id7f120288 = 0x7f120288;
        public static final int id7f1202bc = 0x7f1202bc;
        public static final int id7f1202ef = 0x7f1202ef;
        public static final int id7f120324 = 0x7f120324;
        public static final int id7f120359 = 0x7f120359;
        public static final int id7f12038e = 0x7f12038e;
        public static final int id7f120022 = 0x7f120022;
        public static final int id7f12004a = 0x7f12004a;
        public static final int id7f120088 = 0x7f120088;
        public static final int id7f1200be = 0x7f1200be;
        public static final int id7f120102 = 0x7f120102;
        public static final int id7f12014b = 0x7f12014b;
        public static final int id7f120180 = 0x7f120180;
        public static final int id7f1201b4 = 0x7f1201b4;
        public static final int id7f120237 = 0x7f120237;
        public static final int id7f1201d9 = 0x7f1201d9;
        public static final int id7f12020d = 0x7f12020d;
        public static final int id7f120289 = 0x7f120289;
        public static final int id7f1202bd = 0x7f1202bd;
        public static final int id7f1202f0 = 0x7f1202f0;
        public static final int id7f120325 = 0x7f120325;
        public static final int id7f12035a = 0x7f12035a;
        public static final int id7f12038f = 0x7f12038f;
        public static final int id7f120023 = 0x7f120023;
        public static final int id7f12004b = 0x7f12004b;
        public static final int id7f120089 = 0x7f120089;
        public static final int id7f1200bf = 0x7f1200bf;
        public static final int id7f120103 = 0x7f120103;
        public static final int id7f12014c = 0x7f12014c;
        public static final int id7f120181 = 0x7f120181;
        public static final int id7f1201b5 = 0x7f1201b5;
        public static final int id7f120238 = 0x7f120238;
        public static final int id7f1201da = 0x7f1201da;
        public static final int id7f12020e = 0x7f12020e;
        public static final int id7f12028a = 0x7f12028a;
        public static final int id7f1202be = 0x7f1202be;
        public static final int id7f1202f1 = 0x7f1202f1;
        public static final int id7f120326 = 0x7f120326;
        public static final int id7f12035b = 0x7f12035b;
        public static final int id7f120390 = 0x7f120390;
        public static final int id7f120024 = 0x7f120024;
        public static final int id7f12004c = 0x7f12004c;
        public static final int id7f12008a = 0x7f12008a;
        public static final int id7f1200c0 = 0x7f1200c0;
        public static final int id7f120104 = 0x7f120104;
        public static final int id7f12014d = 0x7f12014d;
        public static final int id7f120182 = 0x7f120182;
        public static final int id7f1201b6 = 0x7f1201b6;
        public static final int id7f120239 = 0x7f120239;
        public static final int id7f1201db = 0x7f1201db;
        public static final int id7f12020f = 0x7f12020f;
        public static final int id7f12028b = 0x7f12028b;
        public static final int id7f1202bf = 0x7f1202bf;
        public static final int id7f1202f3 = 0x7f1202f3;
        public static final int id7f120327 = 0x7f120327;
        public static final int id7f12035c = 0x7f12035c;
        public static final int id7f120391 = 0x7f120391;
        public static final int id7f120025 = 0x7f120025;
        public static final int id7f120050 = 0x7f120050;
        public static final int id7f12008b = 0x7f12008b;
        public static final int id7f1200c1 = 0x7f1200c1;
        public static final int id7f12010b = 0x7f12010b;
        public static final int id7f12014e = 0x7f12014e;
        public static final int id7f120183 = 0x7f120183;
        public static final int id7f1201b7 = 0x7f1201b7;
        public static final int id7f12023a = 0x7f12023a;
        public static final int id7f1201de = 0x7f1201de;
        public static final int id7f120210 = 0x7f120210;
        public static final int id7f12028c = 0x7f12028c;
        public static final int id7f1202c0 = 0x7f1202c0;
        public static final int id7f1202f4 = 0x7f1202f4;
        public static final int id7f120328 = 0x7f120328;
        public static final int id7f12035d = 0x7f12035d;
        public static final int id7f120392 = 0x7f120392;
        public static final int id7f120026 = 0x7f120026;
        public static final int id7f12004d = 0x7f12004d;
        public static final int id7f12008e = 0x7f12008e;
        public static final int id7f1200c2 = 0x7f1200c2;
        public static final int id7f12010c = 0x7f12010c;
        public static final int id7f12012f = 0x7f12012f;
        public static final int id7f120184 = 0x7f120184;
        public static final int id7f1201b8 = 0x7f1201b8;
        public static final int id7f12023b = 0x7f12023b;
        public static final int id7f1201dc = 0x7f1201dc;
        public static final int id7f120211 = 0x7f120211;
        public static final int id7f12028d = 0x7f12028d;
        public static final int id7f1202c1 = 0x7f1202c1;
        public static final int id7f1202f5 = 0x7f1202f5;
        public static final int id7f120329 = 0x7f120329;
        public static final int id7f12035e = 0x7f12035e;
        public static final int id7f120393 = 0x7f120393;
        public static final int id7f120027 = 0x7f120027;
        public static final int id7f12004e = 0x7f12004e;
        public static final int id7f12008f = 0x7f12008f;
        public static final int id7f1200c3 = 0x7f1200c3;
        public static final int id7f12010d = 0x7f12010d;
        public static final int id7f120130 = 0x7f120130;
        public static final int id7f120185 = 0x7f120185;
        public static final int id7f1201b9 = 0x7f1201b9;
        public static final int id7f12023c = 0x7f12023c;
        public static final int id7f1201dd = 0x7f1201dd;
        public static final int id7f120212 = 0x7f120212;
        public static final int id7f12028e = 0x7f12028e;
        public static final int id7f1202c2 = 0x7f1202c2;
        public static final int id7f1202f6 = 0x7f1202f6;
        public static final int id7f12032a = 0x7f12032a;
        public static final int id7f12035f = 0x7f12035f;
        public static final int id7f120394 = 0x7f120394;
        public static final int id7f120028 = 0x7f120028;
        public static final int id7f12004f = 0x7f12004f;
        public static final int id7f120090 = 0x7f120090;
        public static final int id7f1200c4 = 0x7f1200c4;
        public static final int id7f12010e = 0x7f12010e;
        public static final int id7f120131 = 0x7f120131;
        public static final int id7f120186 = 0x7f120186;
        public static final int id7f1201ba = 0x7f1201ba;
        public static final int id7f12023d = 0x7f12023d;
        public static final int id7f1201df = 0x7f1201df;
        public static final int id7f120214 = 0x7f120214;
        public static final int id7f12028f = 0x7f12028f;
        public static final int id7f1202c3 = 0x7f1202c3;
        public static final int id7f1202f7 = 0x7f1202f7;
        public static final int id7f12032b = 0x7f12032b;
        public static final int id7f120360 = 0x7f120360;
        public static final int id7f120395 = 0x7f120395;
        public static final int id7f120029 = 0x7f120029;
        public static final int id7f120051 = 0x7f120051;
        public static final int id7f120091 = 0x7f120091;
        public static final int id7f1200c5 = 0x7f1200c5;
        public static final int id7f12010f = 0x7f12010f;
        public static final int id7f120132 = 0x7f120132;
        public static final int id7f120187 = 0x7f120187;
        public static final int id7f1201bb = 0x7f1201bb;
        public static final int id7f12023e = 0x7f12023e;
        public static final int id7f1201e0 = 0x7f1201e0;
        public static final int id7f120215 = 0x7f120215;
        public static final int id7f120290 = 0x7f120290;
        public static final int id7f1202c4 = 0x7f1202c4;
        public static final int id7f1202f8 = 0x7f1202f8;
        public static final int id7f12032c = 0x7f12032c;
        public static final int id7f120361 = 0x7f120361;
        public static final int id7f120396 = 0x7f120396;
        public static final int id7f12002a = 0x7f12002a;
        public static final int id7f120052 = 0x7f120052;
        public static final int id7f120092 = 0x7f120092;
        public static final int id7f1200c6 = 0x7f1200c6;
        public static final int id7f120110 = 0x7f120110;
        public static final int id7f120133 = 0x7f120133;
        public static final int id7f120188 = 0x7f120188;
        public static final int id7f1201bc = 0x7f1201bc;
        public static final int id7f12023f = 0x7f12023f;
        public static final int id7f1201e1 = 0x7f1201e1;
        public static final int id7f120216 = 0x7f120216;
        public static final int id7f120291 = 0x7f120291;
        public static final int id7f1202c5 = 0x7f1202c5;
        public static final int id7f1202f9 = 0x7f1202f9;
        public static final int id7f12032d = 0x7f12032d;
        public static final int id7f120362 = 0x7f120362;
        public static final int id7f120397 = 0x7f120397;
        public static final int id7f12002b = 0x7f12002b;
        public static final int id7f120053 = 0x7f120053;
        public static final int id7f120093 = 0x7f120093;
        public static final int id7f1200c7 = 0x7f1200c7;
        public static final int id7f120111 = 0x7f120111;
        public static final int id7f120134 = 0x7f120134;
        public static final int id7f120189 = 0x7f120189;
        public static final int id7f1201bd = 0x7f1201bd;
        public static final int id7f120240 = 0x7f120240;
        public static final int id7f1201e2 = 0x7f1201e2;
        public static final int id7f120217 = 0x7f120217;
        public static final int id7f120292 = 0x7f120292;
        public static final int id7f1202c6 = 0x7f1202c6;
        public static final int id7f1202fa = 0x7f1202fa;
        public static final int id7f12032e = 0x7f12032e;
        public static final int id7f120363 = 0x7f120363;
        public static final int id7f120398 = 0x7f120398;
        public static final int id7f12002c = 0x7f12002c;
        public static final int id7f120057 = 0x7f120057;
        public static final int id7f120094 = 0x7f120094;
        public static final int id7f1200c8 = 0x7f1200c8;
        public static final int id7f120112 = 0x7f120112;
        public static final int id7f120135 = 0x7f120135;
        /**
         * The list ends partway through a run of the repeating pattern. Entries here are not
         * guaranteed to come in complete runs of seventeen.
         */
        public static final int id7f12018a = 0x7f12018a;
        public static final int id7f1201be = 0x7f1201be;
    
    // Each constant is named after its identifier value. Constants without an initializer
    // here are assigned elsewhere in the class and are named after the constant declared
    // just before them.

        /**
         * Initialized constants here are compile-time constants, so javac copies their values into
         * every class that reads them. Changing a value therefore takes effect only in classes
         * that are recompiled afterwards.
         */
        public static final int res7f120291 = 0x7f120291;
        public static final int res7f120233 = 0x7f120233;
        public static final int res7f120268 = 0x7f120268;
        public static final int res7f1202e3 = 0x7f1202e3;
        public static final int res7f120317 = 0x7f120317;
        public static final int res7f12034b = 0x7f12034b;
        public static final int res7f12037f = 0x7f12037f;
        /** No part of these tables assigns this field, so it is not final and reads 0. */
        public static int resAfter7f12037f;
        /**
         * Declaration order is not value order, and it has no effect on the values. A new constant
         * belongs next to the one its name is tied to, because the blank finals are named after
         * the constant declared just before them.
         */
        public static final int res7f1203e9 = 0x7f1203e9;
        public static final int res7f12007d = 0x7f12007d;
        public static final int res7f1200a4 = 0x7f1200a4;
        public static final int res7f1200e5 = 0x7f1200e5;
        public static final int res7f120119 = 0x7f120119;
        public static final int res7f120163 = 0x7f120163;
        public static final int res7f120186 = 0x7f120186;
        public static final int res7f1201db = 0x7f1201db;
        public static final int res7f12020f = 0x7f12020f;
        public static final int res7f120292 = 0x7f120292;
        public static final int res7f120234 = 0x7f120234;
        public static final int res7f120269 = 0x7f120269;
        public static final int res7f1202e4 = 0x7f1202e4;
        public static final int res7f120318 = 0x7f120318;
        public static final int res7f12034c = 0x7f12034c;
        public static final int res7f120381 = 0x7f120381;
        public static final int res7f1203b6 = 0x7f1203b6;
        public static final int res7f1203ea = 0x7f1203ea;
        public static final int res7f12007e = 0x7f12007e;
        public static final int res7f1200a5 = 0x7f1200a5;
        public static final int res7f1200e6 = 0x7f1200e6;
        public static final int res7f12011a = 0x7f12011a;
        public static final int res7f120164 = 0x7f120164;
        public static final int res7f120187 = 0x7f120187;
        public static final int res7f1201dc = 0x7f1201dc;
        public static final int res7f120210 = 0x7f120210;
        public static final int res7f120293 = 0x7f120293;
        public static final int res7f120235 = 0x7f120235;
        public static final int res7f12026a = 0x7f12026a;
        public static final int res7f1202e5 = 0x7f1202e5;
        public static final int res7f120319 = 0x7f120319;
        public static final int res7f12034d = 0x7f12034d;
        public static final int res7f120382 = 0x7f120382;
        /** No part of these tables assigns this field, so it is not final and reads 0. */
        public static int resAfter7f120382;
        public static final int res7f1203eb = 0x7f1203eb;
        public static final int res7f12007f = 0x7f12007f;
        public static final int res7f1200a6 = 0x7f1200a6;
        public static final int res7f1200eb = 0x7f1200eb;
        public static final int res7f12011b = 0x7f12011b;
        public static final int res7f120165 = 0x7f120165;
        public static final int res7f1201a2 = 0x7f1201a2;
        public static final int res7f1201dd = 0x7f1201dd;
        public static final int res7f120211 = 0x7f120211;
        public static final int res7f120294 = 0x7f120294;
        public static final int res7f120236 = 0x7f120236;
        public static final int res7f1202b2 = 0x7f1202b2;
        public static final int res7f1202e6 = 0x7f1202e6;
        public static final int res7f12031a = 0x7f12031a;
        public static final int res7f12034e = 0x7f12034e;
        public static final int res7f120383 = 0x7f120383;
        public static final int res7f1203b8 = 0x7f1203b8;
        public static final int res7f1203ec = 0x7f1203ec;
        public static final int res7f120080 = 0x7f120080;
        public static final int res7f1200a8 = 0x7f1200a8;
        public static final int res7f1200e7 = 0x7f1200e7;
        public static final int res7f12011c = 0x7f12011c;
        public static final int res7f120166 = 0x7f120166;
        public static final int res7f1201aa = 0x7f1201aa;
        public static final int res7f1201de = 0x7f1201de;
        public static final int res7f120212 = 0x7f120212;
        public static final int res7f120295 = 0x7f120295;
        public static final int res7f120238 = 0x7f120238;
        public static final int res7f1202b3 = 0x7f1202b3;
        public static final int res7f1202e7 = 0x7f1202e7;
        public static final int res7f12031b = 0x7f12031b;
        public static final int res7f12034f = 0x7f12034f;
        public static final int res7f120384 = 0x7f120384;
        public static final int res7f1203b9 = 0x7f1203b9;
        public static final int res7f1203ed = 0x7f1203ed;
        public static final int res7f120081 = 0x7f120081;
        public static final int res7f1200a9 = 0x7f1200a9;
        public static final int res7f1200e8 = 0x7f1200e8;
        public static final int res7f12011d = 0x7f12011d;
        public static final int res7f120167 = 0x7f120167;
        public static final int res7f1201ab = 0x7f1201ab;
        public static final int res7f1201df = 0x7f1201df;
        public static final int res7f120213 = 0x7f120213;
        public static final int res7f120296 = 0x7f120296;
        public static final int res7f120239 = 0x7f120239;
        public static final int res7f1202b4 = 0x7f1202b4;
        public static final int res7f1202e8 = 0x7f1202e8;
        public static final int res7f12031c = 0x7f12031c;
        public static final int res7f120352 = 0x7f120352;
        public static final int res7f120385 = 0x7f120385;
        /** No part of these tables assigns this field, so it is not final and reads 0. */
        public static int resAfter7f120385;
        public static final int res7f1203ee = 0x7f1203ee;
        public static final int res7f120082 = 0x7f120082;
        public static final int res7f1200aa = 0x7f1200aa;
        public static final int res7f1200e9 = 0x7f1200e9;
        public static final int res7f12011e = 0x7f12011e;
        public static final int res7f120168 = 0x7f120168;
        public static final int res7f1201ac = 0x7f1201ac;
        public static final int res7f1201e0 = 0x7f1201e0;
        public static final int res7f120214 = 0x7f120214;
        public static final int res7f120297 = 0x7f120297;
        public static final int res7f12023a = 0x7f12023a;
        public static final int res7f1202b5 = 0x7f1202b5;
        public static final int res7f1202e9 = 0x7f1202e9;
        public static final int res7f12031d = 0x7f12031d;
        public static final int res7f120350 = 0x7f120350;
        public static final int res7f120386 = 0x7f120386;
        public static final int res7f1203bb = 0x7f1203bb;
        public static final int res7f1203ef = 0x7f1203ef;
        public static final int res7f120083 = 0x7f120083;
        public static final int res7f1200ab = 0x7f1200ab;
        public static final int res7f1200ea = 0x7f1200ea;
        public static final int res7f12011f = 0x7f12011f;
        public static final int res7f12016d = 0x7f12016d;
        public static final int res7f1201ad = 0x7f1201ad;
        public static final int res7f1201e1 = 0x7f1201e1;
        public static final int res7f120215 = 0x7f120215;
        public static final int res7f120298 = 0x7f120298;
        public static final int res7f12023b = 0x7f12023b;
        public static final int res7f1202b6 = 0x7f1202b6;
        public static final int res7f1202ea = 0x7f1202ea;
        public static final int res7f12031e = 0x7f12031e;
        public static final int res7f120351 = 0x7f120351;
        public static final int res7f120387 = 0x7f120387;
        /** No part of these tables assigns this field, so it is not final and reads 0. */
        public static int resAfter7f120387;
        public static final int res7f1203f0 = 0x7f1203f0;
        public static final int res7f120084 = 0x7f120084;
        public static final int res7f1200b0 = 0x7f1200b0;
        public static final int res7f1200ec = 0x7f1200ec;
        public static final int res7f120120 = 0x7f120120;
        public static final int res7f12016e = 0x7f12016e;
        public static final int res7f1201ae = 0x7f1201ae;
        public static final int res7f1201e2 = 0x7f1201e2;
        public static final int res7f120216 = 0x7f120216;
        public static final int res7f120299 = 0x7f120299;
        public static final int res7f12023c = 0x7f12023c;
        public static final int res7f1202b7 = 0x7f1202b7;
        public static final int res7f1202eb = 0x7f1202eb;
        public static final int res7f12031f = 0x7f12031f;
        /** No part of these tables assigns this field, so it is not final and reads 0. */
        public static int resFirstAfter7f12031f;
        /** No part of these tables assigns this field, so it is not final and reads 0. */
        public static int resSecondAfter7f12031f;
        public static final int res7f1203bd = 0x7f1203bd;
        public static final int res7f1203f1 = 0x7f1203f1;
        public static final int res7f120085 = 0x7f120085;
        public static final int res7f1200ac = 0x7f1200ac;
        public static final int res7f1200ed = 0x7f1200ed;
        public static final int res7f120121 = 0x7f120121;
        public static final int res7f12016f = 0x7f12016f;
        public static final int res7f1201af = 0x7f1201af;
        public static final int res7f1201e3 = 0x7f1201e3;
        public static final int res7f120217 = 0x7f120217;
        public static final int res7f12029a = 0x7f12029a;
        public static final int res7f12023d = 0x7f12023d;
        public static final int res7f1202b8 = 0x7f1202b8;
        public static final int res7f1202ec = 0x7f1202ec;
        public static final int res7f120320 = 0x7f120320;
        public static final int res7f120354 = 0x7f120354;
        public static final int res7f120389 = 0x7f120389;
        public static int resAfter7f120389;
        public static final int res7f1203f2 = 0x7f1203f2;
        public static final int res7f120086 = 0x7f120086;
        public static final int res7f1200ad = 0x7f1200ad;
        public static final int res7f1200ee = 0x7f1200ee;
        public static final int res7f120122 = 0x7f120122;
        public static final int res7f120170 = 0x7f120170;
        public static final int res7f1201a5 = 0x7f1201a5;
        public static final int res7f1201e4 = 0x7f1201e4;
        public static final int res7f120218 = 0x7f120218;
        public static final int res7f12029b = 0x7f12029b;
        public static final int res7f12023e = 0x7f12023e;
        public static final int res7f1202b9 = 0x7f1202b9;
        public static final int res7f1202ed = 0x7f1202ed;
        public static final int res7f120321 = 0x7f120321;
        public static final int res7f120355 = 0x7f120355;
        public static final int res7f12038b = 0x7f12038b;
        public static final int res7f1203bf = 0x7f1203bf;
        public static final int res7f1203f3 = 0x7f1203f3;
        public static final int res7f120000 = 0x7f120000;
        public static final int res7f120087 = 0x7f120087;
        public static final int res7f1200ae = 0x7f1200ae;
        public static final int res7f1200ef = 0x7f1200ef;
        public static final int res7f120123 = 0x7f120123;
        public static final int res7f120171 = 0x7f120171;
        public static final int res7f1201a6 = 0x7f1201a6;
        public static final int res7f1201e5 = 0x7f1201e5;
        public static final int res7f120219 = 0x7f120219;
        public static final int res7f12029c = 0x7f12029c;
        public static final int res7f12023f = 0x7f12023f;
        public static final int res7f1202ba = 0x7f1202ba;
        public static final int res7f1202ee = 0x7f1202ee;
        public static final int res7f120322 = 0x7f120322;
        public static final int res7f120356 = 0x7f120356;
        /** No part of these tables assigns this field, so it is not final and reads 0. */
        public static int resFirstAfter7f120356;
        public static int resSecondAfter7f120356;
        /** No part of these tables assigns this field, so it is not final and reads 0. */
        public static int resThirdAfter7f120356;
        public static final int res7f120001 = 0x7f120001;
        public static final int res7f120088 = 0x7f120088;
        public static final int res7f1200af = 0x7f1200af;
        public static final int res7f1200f0 = 0x7f1200f0;
        public static final int res7f120124 = 0x7f120124;
        public static final int res7f120172 = 0x7f120172;
        public static final int res7f1201a7 = 0x7f1201a7;
        public static final int res7f1201e6 = 0x7f1201e6;
        public static final int res7f12021a = 0x7f12021a;
        /** No part of these tables assigns this field, so it is not final and reads 0. */
        public static int resAfter7f12021a;
        public static final int res7f120240 = 0x7f120240;
        public static final int res7f1202bb = 0x7f1202bb;
        public static final int res7f1202ef = 0x7f1202ef;
        public static final int res7f120323 = 0x7f120323;
        public static final int res7f120357 = 0x7f120357;
        public static final int res7f12038a = 0x7f12038a;
        public static final int res7f1203c1 = 0x7f1203c1;
        public static final int res7f1203f5 = 0x7f1203f5;
        public static final int res7f120003 = 0x7f120003;
        public static final int res7f120089 = 0x7f120089;
        public static final int res7f1200b1 = 0x7f1200b1;
        public static final int res7f1200f1 = 0x7f1200f1;
        public static final int res7f120125 = 0x7f120125;
        public static final int res7f120173 = 0x7f120173;
        public static final int res7f1201a8 = 0x7f1201a8;
        public static final int res7f1201e7 = 0x7f1201e7;
        public static final int res7f1202ad = 0x7f1202ad;
        /** No part of these tables assigns this field, so it is not final and reads 0. */
        public static int resAfter7f1202ad;
        public static final int res7f120241 = 0x7f120241;
        public static final int res7f1202bc = 0x7f1202bc;
        public static final int res7f1202f0 = 0x7f1202f0;
        public static final int res7f120324 = 0x7f120324;
        public static final int res7f120358 = 0x7f120358;
        /** No part of these tables assigns this field, so it is not final and reads 0. */
        public static int resFirstAfter7f120358;
        public static int resSecondAfter7f120358;
        public static final int res7f1203f6 = 0x7f1203f6;
        public static final int res7f120004 = 0x7f120004;
        public static final int res7f12008a = 0x7f12008a;
        public static final int res7f1200b2 = 0x7f1200b2;
        public static final int res7f1200f2 = 0x7f1200f2;
        public static final int res7f120126 = 0x7f120126;
        public static final int res7f120174 = 0x7f120174;
        public static final int res7f1201a9 = 0x7f1201a9;
        public static final int res7f1201e8 = 0x7f1201e8;
        public static final int res7f12026b = 0x7f12026b;
        /** No part of these tables assigns this field, so it is not final and reads 0. */
        public static int resAfter7f12026b;
        public static final int res7f120249 = 0x7f120249;
        public static final int res7f1202bd = 0x7f1202bd;
        public static final int res7f1202f1 = 0x7f1202f1;
        public static final int res7f120325 = 0x7f120325;
        public static final int res7f120359 = 0x7f120359;
        public static final int res7f12038e = 0x7f12038e;
        public static final int res7f1203c3 = 0x7f1203c3;
        public static final int res7f1203f7 = 0x7f1203f7;
        public static final int res7f120005 = 0x7f120005;
        public static final int res7f12008b = 0x7f12008b;
        public static final int res7f1200b3 = 0x7f1200b3;
        public static final int res7f1200f3 = 0x7f1200f3;
        public static final int res7f120127 = 0x7f120127;
        public static final int res7f120175 = 0x7f120175;
        public static final int res7f1201b5 = 0x7f1201b5;
        public static final int res7f1201e9 = 0x7f1201e9;
        public static final int res7f12026c = 0x7f12026c;
        public static int resAfter7f12026c;
        public static final int res7f120242 = 0x7f120242;
        public static final int res7f1202c3 = 0x7f1202c3;
        public static final int res7f1202f2 = 0x7f1202f2;
        public static final int res7f120326 = 0x7f120326;
        public static final int res7f12035a = 0x7f12035a;
        /** No part of these tables assigns this field, so it is not final and reads 0. */
        public static int resFirstAfter7f12035a;
        public static int resSecondAfter7f12035a;
        public static final int res7f1203f8 = 0x7f1203f8;
        public static final int res7f120006 = 0x7f120006;
        public static final int res7f12008c = 0x7f12008c;
        public static final int res7f1200b4 = 0x7f1200b4;
        public static final int res7f1200f4 = 0x7f1200f4;
        public static final int res7f120128 = 0x7f120128;
        public static final int res7f12017b = 0x7f12017b;
        public static final int res7f1201b6 = 0x7f1201b6;
        public static final int res7f1201ea = 0x7f1201ea;
        public static final int res7f12026d = 0x7f12026d;
        public static final int res7f1202a1 = 0x7f1202a1;
        public static final int res7f120243 = 0x7f120243;
        public static final int res7f1202c4 = 0x7f1202c4;
        public static final int res7f1202f3 = 0x7f1202f3;
        public static final int res7f120327 = 0x7f120327;
        public static final int res7f12035b = 0x7f12035b;
        /** No part of these tables assigns this field, so it is not final and reads 0. */
        public static int resAfter7f12035b;
        public static final int res7f1203c5 = 0x7f1203c5;
        public static final int res7f1203f9 = 0x7f1203f9;
        public static final int res7f120007 = 0x7f120007;
        public static final int res7f12008d = 0x7f12008d;
        public static final int res7f1200b5 = 0x7f1200b5;
        public static final int res7f1200f5 = 0x7f1200f5;
        public static final int res7f120129 = 0x7f120129;
        public static final int res7f120176 = 0x7f120176;
        public static final int res7f1201b7 = 0x7f1201b7;
        public static final int res7f1201eb = 0x7f1201eb;
        public static final int res7f12026e = 0x7f12026e;
        public static final int res7f1202a2 = 0x7f1202a2;
        public static final int res7f120244 = 0x7f120244;
        public static final int res7f1202be = 0x7f1202be;
        public static final int res7f1202f4 = 0x7f1202f4;
        public static final int res7f120328 = 0x7f120328;
        public static final int res7f12035c = 0x7f12035c;
        public static final int res7f120391 = 0x7f120391;
        public static final int res7f1203c6 = 0x7f1203c6;
        public static final int res7f1203fa = 0x7f1203fa;
        public static final int res7f120008 = 0x7f120008;
        public static final int res7f12008e = 0x7f12008e;
        public static final int res7f1200ba = 0x7f1200ba;
        public static final int res7f1200f6 = 0x7f1200f6;
        public static final int res7f12012a = 0x7f12012a;
        public static final int res7f120177 = 0x7f120177;
        public static final int res7f1201b8 = 0x7f1201b8;
        public static final int res7f1201ec = 0x7f1201ec;
        public static final int res7f12026f = 0x7f12026f;
        public static final int res7f1202a3 = 0x7f1202a3;
        public static final int res7f120245 = 0x7f120245;
        public static final int res7f1202bf = 0x7f1202bf;
        public static final int res7f1202f5 = 0x7f1202f5;
        public static final int res7f120329 = 0x7f120329;
        public static final int res7f12035d = 0x7f12035d;
        public static final int res7f120392 = 0x7f120392;
        public static final int res7f1203c7 = 0x7f1203c7;
        public static final int res7f1203fb = 0x7f1203fb;
        public static final int res7f12000b = 0x7f12000b;
        public static final int res7f12008f = 0x7f12008f;
        public static final int res7f1200b6 = 0x7f1200b6;
        public static final int res7f1200f7 = 0x7f1200f7;
        public static final int res7f12012b = 0x7f12012b;
        public static final int res7f120178 = 0x7f120178;
        public static final int res7f1201b9 = 0x7f1201b9;
        public static final int res7f1201ed = 0x7f1201ed;
        public static final int res7f120270 = 0x7f120270;
        public static final int res7f1202a4 = 0x7f1202a4;
        public static final int res7f120246 = 0x7f120246;
        public static final int res7f1202c0 = 0x7f1202c0;
        public static final int res7f1202f6 = 0x7f1202f6;
        public static final int res7f12032e = 0x7f12032e;
        public static final int res7f12035e = 0x7f12035e;
        /** No part of these tables assigns this field, so it is not final and reads 0. */
        public static int resAfter7f12035e;
        public static final int res7f1203c8 = 0x7f1203c8;
        public static final int res7f1203fc = 0x7f1203fc;
        public static final int res7f12000c = 0x7f12000c;
        public static final int res7f120090 = 0x7f120090;
        public static final int res7f1200b7 = 0x7f1200b7;
        public static final int res7f1200f8 = 0x7f1200f8;
        public static final int res7f12012c = 0x7f12012c;
        public static final int res7f120179 = 0x7f120179;
        public static final int res7f1201ba = 0x7f1201ba;
        public static final int res7f1201ee = 0x7f1201ee;
        public static final int res7f120271 = 0x7f120271;
        public static final int res7f1202a5 = 0x7f1202a5;
        public static final int res7f120247 = 0x7f120247;
        public static final int res7f1202c1 = 0x7f1202c1;
        public static final int res7f1202f7 = 0x7f1202f7;
        public static final int res7f12032a = 0x7f12032a;
        public static final int res7f12035f = 0x7f12035f;
        public static final int res7f120394 = 0x7f120394;
        /** No part of these tables assigns this field, so it is not final and reads 0. */
        public static int resAfter7f120394;
        public static final int res7f1203fd = 0x7f1203fd;
        public static final int res7f12000d = 0x7f12000d;
        public static final int res7f120091 = 0x7f120091;
        public static final int res7f1200b8 = 0x7f1200b8;
        public static final int res7f1200f9 = 0x7f1200f9;
        public static final int res7f12012d = 0x7f12012d;
        public static final int res7f12017a = 0x7f12017a;
        public static final int res7f1201bb = 0x7f1201bb;
        public static final int res7f1201ef = 0x7f1201ef;
        public static final int res7f120272 = 0x7f120272;
        /** No part of these tables assigns this field, so it is not final and reads 0. */
        public static int resAfter7f120272;
        public static final int res7f120248 = 0x7f120248;
        public static final int res7f1202c2 = 0x7f1202c2;
        public static final int res7f1202f8 = 0x7f1202f8;
        public static final int res7f12032b = 0x7f12032b;
        public static final int res7f120360 = 0x7f120360;
        public static final int res7f120395 = 0x7f120395;
        public static final int res7f1203ca = 0x7f1203ca;
        public static final int res7f1203fe = 0x7f1203fe;
        public static final int res7f12000e = 0x7f12000e;
        public static final int res7f120092 = 0x7f120092;
        public static final int res7f1200b9 = 0x7f1200b9;
        public static final int res7f1200fa = 0x7f1200fa;
        public static final int res7f12012e = 0x7f12012e;
        public static final int res7f12017c = 0x7f12017c;
        public static final int res7f1201bc = 0x7f1201bc;
        public static final int res7f1201f0 = 0x7f1201f0;
        public static final int res7f120273 = 0x7f120273;
        public static final int res7f1202a7 = 0x7f1202a7;
        public static final int res7f12024a = 0x7f12024a;
        public static final int res7f1202c5 = 0x7f1202c5;
        public static final int res7f1202f9 = 0x7f1202f9;
        public static final int res7f12032c = 0x7f12032c;
        public static final int res7f120361 = 0x7f120361;
        public static final int res7f120396 = 0x7f120396;
        public static final int res7f1203cb = 0x7f1203cb;
        public static final int res7f1203ff = 0x7f1203ff;
        public static final int res7f12000f = 0x7f12000f;
        public static final int res7f120093 = 0x7f120093;
        public static final int res7f1200d0 = 0x7f1200d0;
        public static final int res7f120100 = 0x7f120100;
        public static final int res7f12012f = 0x7f12012f;
        public static final int res7f12017d = 0x7f12017d;
        public static final int res7f1201bd = 0x7f1201bd;
        public static final int res7f1201f1 = 0x7f1201f1;
        public static final int res7f120274 = 0x7f120274;
        public static final int res7f1202a8 = 0x7f1202a8;
        public static final int res7f12024b = 0x7f12024b;
        public static final int res7f1202c6 = 0x7f1202c6;
        public static final int res7f1202fa = 0x7f1202fa;
        public static final int res7f12032d = 0x7f12032d;
        public static final int res7f120362 = 0x7f120362;
        public static final int res7f120397 = 0x7f120397;
        public static final int res7f1203cc = 0x7f1203cc;
        public static final int res7f120400 = 0x7f120400;
        public static final int res7f120010 = 0x7f120010;
        public static final int res7f120094 = 0x7f120094;
        public static final int res7f1200d1 = 0x7f1200d1;
        public static final int res7f120101 = 0x7f120101;
        public static final int res7f120130 = 0x7f120130;
        public static final int res7f120188 = 0x7f120188;
        public static final int res7f1201be = 0x7f1201be;
        public static final int res7f1201f2 = 0x7f1201f2;
        public static final int res7f120275 = 0x7f120275;
        public static final int res7f1202a9 = 0x7f1202a9;
        public static final int res7f12024c = 0x7f12024c;
        public static final int res7f1202c7 = 0x7f1202c7;
        public static final int res7f1202fb = 0x7f1202fb;
        public static final int res7f12032f = 0x7f12032f;
        public static final int res7f120363 = 0x7f120363;
        public static final int res7f120398 = 0x7f120398;
        public static final int res7f1203cd = 0x7f1203cd;
        /** No part of these tables assigns this field, so it is not final and reads 0. */
        public static int resAfter7f1203cd;
        public static final int res7f120012 = 0x7f120012;
        public static final int res7f120095 = 0x7f120095;
        public static final int res7f1200d2 = 0x7f1200d2;
        public static final int res7f1200fb = 0x7f1200fb;
        public static final int res7f120131 = 0x7f120131;
        public static final int res7f12018a = 0x7f12018a;
        public static final int res7f1201bf = 0x7f1201bf;
        public static final int res7f1201f3 = 0x7f1201f3;
        public static final int res7f120276 = 0x7f120276;
        public static final int res7f1202aa = 0x7f1202aa;
        public static final int res7f120254 = 0x7f120254;
        public static final int res7f1202c8 = 0x7f1202c8;
        public static final int res7f1202fc = 0x7f1202fc;
        public static final int res7f120330 = 0x7f120330;
        public static final int res7f120364 = 0x7f120364;
        public static final int res7f120399 = 0x7f120399;
        public static final int res7f1203ce = 0x7f1203ce;
        public static final int res7f120402 = 0x7f120402;
        public static final int res7f120011 = 0x7f120011;
        public static final int res7f120096 = 0x7f120096;
        public static final int res7f1200d3 = 0x7f1200d3;
        public static final int res7f1200fc = 0x7f1200fc;
        public static final int res7f120132 = 0x7f120132;
        public static final int res7f12018b = 0x7f12018b;
        public static final int res7f1201c0 = 0x7f1201c0;
        public static final int res7f1201f4 = 0x7f1201f4;
        public static final int res7f120277 = 0x7f120277;
        public static final int res7f1202ab = 0x7f1202ab;
        public static final int res7f12024d = 0x7f12024d;
        public static final int res7f1202c9 = 0x7f1202c9;
        public static final int res7f1202fd = 0x7f1202fd;
        public static final int res7f120331 = 0x7f120331;
        public static final int res7f120365 = 0x7f120365;
        public static final int res7f12039a = 0x7f12039a;
        /** No part of these tables assigns this field, so it is not final and reads 0. */
        public static int resAfter7f12039a;
        public static final int res7f120403 = 0x7f120403;
        public static final int res7f120013 = 0x7f120013;
        public static final int res7f120097 = 0x7f120097;
        public static final int res7f1200c7 = 0x7f1200c7;
        public static final int res7f1200fd = 0x7f1200fd;
        public static final int res7f120133 = 0x7f120133;
        public static final int res7f12018c = 0x7f12018c;
        public static final int res7f1201c1 = 0x7f1201c1;
        public static final int res7f1201f5 = 0x7f1201f5;
        public static final int res7f120278 = 0x7f120278;
        public static final int res7f1202ac = 0x7f1202ac;
        public static final int res7f12024e = 0x7f12024e;
        public static final int res7f1202ca = 0x7f1202ca;
        public static final int res7f1202fe = 0x7f1202fe;
        public static final int res7f120332 = 0x7f120332;
        public static final int res7f120366 = 0x7f120366;
        public static final int res7f12039b = 0x7f12039b;
        public static final int res7f1203d0 = 0x7f1203d0;
        public static final int res7f120404 = 0x7f120404;
        public static final int res7f120014 = 0x7f120014;
        public static final int res7f120098 = 0x7f120098;
        public static final int res7f1200c8 = 0x7f1200c8;
        public static final int res7f1200fe = 0x7f1200fe;
        public static final int res7f120134 = 0x7f120134;
        public static final int res7f12018d = 0x7f12018d;
        public static final int res7f1201c2 = 0x7f1201c2;
        public static final int res7f1201f6 = 0x7f1201f6;
        public static final int res7f120279 = 0x7f120279;
        public static final int res7f12021b = 0x7f12021b;
        public static final int res7f12024f = 0x7f12024f;
        public static final int res7f1202cb = 0x7f1202cb;
        public static final int res7f1202ff = 0x7f1202ff;
        public static final int res7f120333 = 0x7f120333;
        public static final int res7f120367 = 0x7f120367;
        /** No part of these tables assigns this field, so it is not final and reads 0. */
        public static int resAfter7f120367;
        public static final int res7f1203d1 = 0x7f1203d1;
        /** No part of these tables assigns this field, so it is not final and reads 0. */
        public static int resAfter7f1203d1;
        public static final int res7f120015 = 0x7f120015;
        public static final int res7f120099 = 0x7f120099;
        public static final int res7f1200c9 = 0x7f1200c9;
        public static final int res7f1200ff = 0x7f1200ff;
        public static final int res7f120135 = 0x7f120135;
        public static final int res7f12018e = 0x7f12018e;
        public static final int res7f1201c3 = 0x7f1201c3;
        public static final int res7f1201f7 = 0x7f1201f7;
        public static final int res7f12027a = 0x7f12027a;
        public static final int res7f12021c = 0x7f12021c;
        public static final int res7f120250 = 0x7f120250;
        public static final int res7f1202cc = 0x7f1202cc;
        public static final int res7f120300 = 0x7f120300;
        public static final int res7f120334 = 0x7f120334;
        public static final int res7f120368 = 0x7f120368;
        public static final int res7f12039d = 0x7f12039d;
        public static final int res7f1203d2 = 0x7f1203d2;
        /** No part of these tables assigns this field, so it is not final and reads 0. */
        public static int resAfter7f1203d2;
        public static final int res7f120016 = 0x7f120016;
        public static final int res7f1200bb = 0x7f1200bb;
        public static final int res7f1200ca = 0x7f1200ca;
        public static final int res7f120102 = 0x7f120102;
        public static final int res7f120136 = 0x7f120136;
        public static final int res7f12018f = 0x7f12018f;
        public static final int res7f1201c4 = 0x7f1201c4;
        public static final int res7f1201f8 = 0x7f1201f8;
        public static final int res7f12027b = 0x7f12027b;
        public static final int res7f12021d = 0x7f12021d;
        public static final int res7f120251 = 0x7f120251;
        public static final int res7f1202cd = 0x7f1202cd;
        public static final int res7f120301 = 0x7f120301;
        public static final int res7f120335 = 0x7f120335;
        public static final int res7f120369 = 0x7f120369;
        public static final int res7f12039e = 0x7f12039e;
        public static final int res7f1203d3 = 0x7f1203d3;
        public static final int res7f120017 = 0x7f120017;
        public static final int res7f1200bc = 0x7f1200bc;
        public static final int res7f1200cb = 0x7f1200cb;
        public static final int res7f120103 = 0x7f120103;
        /** No part of these tables assigns this field, so it is not final and reads 0. */
        public static int resAfter7f120103;
        public static final int res7f120190 = 0x7f120190;
        public static final int res7f1201c5 = 0x7f1201c5;
        public static final int res7f1201f9 = 0x7f1201f9;
        public static final int res7f12027c = 0x7f12027c;
        public static final int res7f12021e = 0x7f12021e;
        public static final int res7f120252 = 0x7f120252;
        public static final int res7f1202ce = 0x7f1202ce;
        public static final int res7f120302 = 0x7f120302;
        public static final int res7f120336 = 0x7f120336;
        public static final int res7f12036a = 0x7f12036a;
        public static final int res7f12039f = 0x7f12039f;
        public static final int res7f1203d4 = 0x7f1203d4;
        public static final int res7f120018 = 0x7f120018;
        public static final int res7f1200bd = 0x7f1200bd;
        public static final int res7f1200cc = 0x7f1200cc;
        public static final int res7f120104 = 0x7f120104;
        public static final int res7f12013c = 0x7f12013c;
        public static final int res7f120191 = 0x7f120191;
        public static final int res7f1201c6 = 0x7f1201c6;
        public static final int res7f1201fa = 0x7f1201fa;
        public static final int res7f12027d = 0x7f12027d;
        public static final int res7f12021f = 0x7f12021f;
        public static final int res7f120253 = 0x7f120253;
        public static final int res7f1202cf = 0x7f1202cf;
        public static final int res7f120303 = 0x7f120303;
        public static final int res7f120337 = 0x7f120337;
    
    /**
     * Every field here is a compile-time constant, so javac copies the literal into each class
     * that reads it. After changing a value, rebuild every user, or older class files keep the
     * previous number.
     */

        
        /**
         * Every value in this group falls between 2131886105 (idW) and 2131887029 (idRg). The
         * entries are not in numeric order, so look one up by name, not by position.
         */
        public static final int idA4 = 2131886406;
        public static final int idEf = 2131886990;
        public static final int idKe = 2131886943;
        public static final int idLe = 2131886944;
        public static final int idMe = 2131886945;
        public static final int idNe = 2131886946;
        public static final int idOe = 2131886947;
        public static final int idPe = 2131886949;
        public static final int idRe = 2131886951;
        public static final int idUe = 2131886954;
        public static final int idWe = 2131886956;
        /**
         * idXc and idXc2 are separate constants with different values (2131886851 and 2131886825).
         * The numeric suffix only keeps the names distinct and says nothing about order.
         */
        public static final int idXc = 2131886851;
        public static final int idXd = 2131886904;
        public static final int idYe = 2131886958;
        /**
         * Names differing only in case or a trailing digit hold unrelated values. For example,
         * idAe is 2131886908 and idAf is 2131886960, a gap of 52.
         */
        public static final int idAe = 2131886908;
        public static final int idAf = 2131886960;
        public static final int idAg = 2131887012;
        public static final int idB8 = 2131886669;
        public static final int idC8 = 2131886670;
        public static final int idCe = 2131886909;
        public static final int idCf = 2131886962;
        public static final int idD8 = 2131886671;
        public static final int idE8 = 2131886672;
        public static final int idEe = 2131886911;
        /**
         * idEf2 (2131886964) is not derived from idEf (2131886990). Both are independent literals.
         */
        public static final int idEf2 = 2131886964;
        public static final int idFe = 2131886912;
        public static final int idIe = 2131886915;
        public static final int idJf = 2131886969;
        public static final int idK8 = 2131886678;
        public static final int idNg = 2131887025;
        public static final int idPf = 2131886975;
        public static final int idRe2 = 2131886924;
        public static final int idRg = 2131887029;
        public static final int idSg = 2131887030;
        public static final int idU3 = 2131886315;
        public static final int idVd = 2131886875;
        public static final int idVe = 2131886928;
        public static final int idVf = 2131886981;
        /**
         * The idW..idZ runs step the same way from one to the next. For example, idW0 = 2131886190
         * and idX0 = 2131886191. Several breaks exist, such as idW3 = 2131886317 against idX3 =
         * 2131886324, so never compute one id from a neighbour.
         */
        public static final int idW = 2131886105;
        public static final int idW0 = 2131886190;
        public static final int idW1 = 2131886205;
        public static final int idW2 = 2131886261;
        public static final int idW3 = 2131886317;
        public static final int idW4 = 2131886402;
        public static final int idW5 = 2131886455;
        public static final int idW6 = 2131886507;
        public static final int idW7 = 2131886638;
        public static final int idW8 = 2131886546;
        public static final int idW9 = 2131886597;
        public static final int idWa = 2131886720;
        public static final int idWb = 2131886772;
        public static final int idWc = 2131886824;
        public static final int idWd = 2131886876;
        public static final int idWe2 = 2131886929;
        public static final int idWf = 2131886982;
        public static final int idX = 2131886106;
        public static final int idX0 = 2131886191;
        public static final int idX1 = 2131886206;
        public static final int idX2 = 2131886262;
        public static final int idX3 = 2131886324;
        public static final int idX4 = 2131886403;
        public static final int idX5 = 2131886456;
        public static final int idX6 = 2131886508;
        public static final int idX7 = 2131886639;
        /**
         * idX8 (2131886544) is lower than idW8 (2131886546), so the series is not monotonic in the
         * name's letter.
         */
        public static final int idX8 = 2131886544;
        public static final int idX9 = 2131886598;
        public static final int idXa = 2131886721;
        public static final int idXb = 2131886773;
        public static final int idXc2 = 2131886825;
        public static final int idXd2 = 2131886877;
        public static final int idXe = 2131886930;
        public static final int idXf = 2131886983;
        public static final int idY = 2131886107;
        public static final int idY0 = 2131886192;
        public static final int idY1 = 2131886207;
        public static final int idY2 = 2131886263;
        public static final int idY3 = 2131886331;
        public static final int idY4 = 2131886404;
        public static final int idY5 = 2131886457;
        public static final int idY6 = 2131886509;
        public static final int idY7 = 2131886640;
        public static final int idY8 = 2131886545;
        public static final int idY9 = 2131886599;
        public static final int idYa = 2131886722;
        public static final int idYb = 2131886774;
        public static final int idYc = 2131886826;
        public static final int idYd = 2131886878;
        public static final int idYe2 = 2131886931;
        public static final int idYf = 2131886984;
        public static final int idZ = 2131886108;
        public static final int idZ0 = 2131886193;
        public static final int idZ1 = 2131886220;
        public static final int idZ2 = 2131886264;
        public static final int idZ3 = 2131886332;
        public static final int idZ4 = 2131886405;
        public static final int idZ5 = 2131886458;
        public static final int idZ6 = 2131886510;
        public static final int idZ7 = 2131886641;
        public static final int idZ8 = 2131886547;
        public static final int idZ9 = 2131886600;
        public static final int idZa = 2131886723;
        public static final int idZb = 2131886775;
        public static final int idZc = 2131886827;
        public static final int idZd = 2131886879;
        public static final int idZe = 2131886932;
        public static final int idZf = 2131886985;
    
        /** Names the design library reads by name, backed by the resources of the widgets part. */
        public static final int Widget_TPTextField = com.jaltatia.vigi.R.style.Widget_TPTextField;
        public static final int Widget_TPTextField_InnerWhiteBg = com.jaltatia.vigi.R.style.Widget_TPTextField_InnerWhiteBg;
        public static final int topBarDefaultStyle = com.jaltatia.vigi.R.style.Widget_TPTopBar;
        public static final int ListPopupWindowStyle = com.jaltatia.vigi.R.style.Widget_TPListPopupWindow;
        public static final int PopupMenuStyle = com.jaltatia.vigi.R.style.Widget_TPPopupMenu;
        public static final int DEF_STYLE_RES = com.jaltatia.vigi.R.style.Widget_TPSearchBar;
        public static final int progressButtonStyle = com.jaltatia.vigi.R.style.TP_Button_Progress;
        public static final int loadingDialogTheme = com.jaltatia.vigi.R.style.TP_LoadingDialog;
    }

    /**
     * Many names in this group share a value (0, 1 and 2 appear many times). A value cannot be
     * mapped back to a unique name, and code that switches on these constants cannot use two equal
     * ones as separate case labels.
     */
    public static final class Codes {
        /**
         * The single-letter entries climb by one per letter: codeA = 25, codeB = 26, codeC = 27,
         * codeD = 28.
         */
        public static final int codeA = 25;
        public static final int codeA1 = 1;
        /**
         * Within each letter, the "2" and "3" entries differ by 52: codeA2 = 53 and codeA3 = 105,
         * codeB2 = 54 and codeB3 = 106. Moving to the next letter raises both by one.
         */
        public static final int codeA2 = 53;
        public static final int codeA3 = 105;
        public static final int codeA5 = 0;
        public static final int codeA6 = 4;
        public static final int codeA7 = 2;
        /**
         * The "8" and "9" entries keep the same gap of 52 (codeA8 = 54, codeA9 = 106) and sit one
         * above the "2"/"3" pair of the same letter.
         */
        public static final int codeA8 = 54;
        public static final int codeA9 = 106;
        /** No part of these tables assigns this field, so it is not final and reads 0. */
        public static int codeAA;
        public static int codeAC;
        public static int codeAD;
        public static int codeAE;
        /**
         * The "F" entries climb by one per letter starting at 4 (codeAF = 4, codeBF = 5, codeCF =
         * 6). The "G" entries do the same from 22 (codeAG = 22, codeBG = 23).
         */
        public static final int codeAF = 4;
        public static final int codeAG = 22;
        public static int codeAH;
        /**
         * The "I" entries climb by one per letter from 10: codeAI = 10, codeBI = 11, codeCI = 12.
         */
        public static final int codeAI = 10;
        public static final int codeAJ = 10;
        public static final int codeAK = 1;
        public static final int codeAL = 2;
        public static final int codeAa = 19;
        /**
         * The "b" entries are the "a" entries plus 52: codeAa = 19 and codeAb = 71, codeBa = 20
         * and codeBb = 72.
         */
        public static final int codeAb = 71;
        public static final int codeAd = 51;
        public static final int codeAe = 103;
        /**
         * The "g" entries are the "f" entries plus 52: codeAf = 46 and codeAg = 98.
         */
        public static final int codeAf = 46;
        public static final int codeAg = 98;
        public static int codeAh;
        public static final int codeAi = 0;
        public static final int codeAj = 0;
        public static final int codeAk = 5;
        public static final int codeAm = 15;
        /**
         * The "n" entries are the "m" entries plus 52: codeAm = 15 and codeAn = 67, codeBm = 16
         * and codeBn = 68.
         */
        public static final int codeAn = 67;
        /**
         * The "o" entries climb by one per letter from 24 (codeAo = 24, codeBo = 25, codeCo = 26).
         * Near the end the run differs: codeKn is 0 and codeLo is 0.
         */
        public static final int codeAo = 24;
        public static final int codeAq = 8;
        public static final int codeAr = 21;
        public static final int codeAs = 9;
        public static final int codeAt = 5;
        public static final int codeAu = 4;
        public static final int codeAv = 7;
        public static final int codeAw = 13;
        /**
         * The small "x", "y", "J", "K" and "L" values wrap back to 0 at irregular points. For
         * example, codeCJ is 0 while codeBK is 2. Treat each one as its own literal, not as part
         * of a sequence.
         */
        public static final int codeAx = 2;
        public static int codeAy;
        public static final int codeB = 26;
        public static final int codeB0 = 0;
        public static final int codeB1 = 2;
        public static final int codeB2 = 54;
        public static final int codeB3 = 106;
        public static final int codeB4 = 0;
        public static final int codeB5 = 1;
        public static final int codeB6 = 5;
        public static final int codeB7 = 3;
        public static final int codeB8 = 55;
        public static final int codeB9 = 107;
        public static int codeBA;
        public static int codeBB;
        public static int codeBC;
        public static int codeBD;
        public static int codeBE;
        public static final int codeBF = 5;
        public static final int codeBG = 23;
        public static int codeBH;
        public static final int codeBI = 11;
        public static final int codeBK = 2;
        public static final int codeBL = 3;
        public static final int codeBa = 20;
        public static final int codeBb = 72;
        /**
         * Entries such as codeBc, codeBl and codeBp are 0, which matches several other names.
         * Comparing against 0 cannot tell them apart.
         */
        public static final int codeBc = 0;
        public static final int codeBd = 52;
        public static final int codeBe = 104;
        public static final int codeBf = 47;
        public static final int codeBg = 99;
        public static int codeBh;
        public static final int codeBi = 1;
        public static final int codeBj = 1;
        public static final int codeBk = 6;
        public static final int codeBl = 0;
        public static final int codeBm = 16;
        public static final int codeBn = 68;
        public static final int codeBo = 25;
        public static final int codeBp = 0;
        public static final int codeBq = 9;
        public static final int codeBr = 22;
        public static final int codeBs = 10;
        public static final int codeBt = 6;
        public static final int codeBv = 8;
        public static final int codeBw = 14;
        public static final int codeBx = 3;
        public static int codeBy;
        public static int codeBz;
        public static final int codeC = 27;
        public static final int codeC0 = 1;
        public static final int codeC1 = 3;
        public static final int codeC2 = 55;
        public static final int codeC3 = 107;
        public static final int codeC5 = 2;
        public static final int codeC6 = 6;
        public static final int codeC7 = 4;
        public static final int codeC8 = 56;
        public static final int codeC9 = 108;
        public static int codeCA;
        public static int codeCB;
        public static int codeCC;
        public static int codeCD;
        public static int codeCE;
        public static final int codeCF = 6;
        public static final int codeCG = 24;
        public static int codeCH;
        public static final int codeCI = 12;
        /**
         * codeCJ = 0 breaks the J run (codeDJ = 1, codeEJ = 2, codeFJ = 3, codeGJ = 4). The run
         * restarts, so a J value does not show its letter.
         */
        public static final int codeCJ = 0;
        public static final int codeCL = 4;
        public static final int codeCa = 21;
        public static final int codeCb = 73;
        public static final int codeCc = 1;
        public static final int codeCd = 53;
        public static final int codeCe = 105;
        public static final int codeCf = 48;
        public static final int codeCg = 100;
        public static int codeCh;
        public static final int codeCi = 2;
        public static final int codeCj = 2;
        public static final int codeCk = 7;
        public static final int codeCl = 1;
        public static final int codeCm = 17;
        public static final int codeCn = 69;
        public static final int codeCo = 26;
        public static final int codeCp = 1;
        public static final int codeCs = 11;
        public static final int codeCt = 7;
        /**
         * codeCu, codeEu, codeHu and codeKu are all 0, while codeIu, codeLu, codeFu and codeJ6 are
         * 1. These small values repeat across many letters.
         */
        public static final int codeCu = 0;
        public static final int codeCv = 9;
        public static final int codeCw = 15;
        public static final int codeCx = 4;
        public static int codeCz;
        public static final int codeD = 28;
        public static final int codeD0 = 2;
        public static final int codeD1 = 4;
        public static final int codeD2 = 56;
        public static final int codeD3 = 108;
        public static final int codeD4 = 0;
        public static final int codeD5 = 3;
        public static final int codeD7 = 5;
        public static final int codeD8 = 57;
        public static final int codeD9 = 109;
        public static int codeDA;
        public static int codeDC;
        public static int codeDD;
        public static final int codeDF = 7;
        public static final int codeDG = 25;
        public static int codeDH;
        public static final int codeDI = 13;
        public static final int codeDJ = 1;
        public static final int codeDK = 0;
        public static final int codeDa = 22;
        public static final int codeDb = 74;
        public static final int codeDc = 2;
        public static final int codeDd = 54;
        public static final int codeDe = 106;
        public static final int codeDf = 49;
        public static final int codeDg = 101;
        public static int codeDh;
        public static final int codeDi = 3;
        public static final int codeDk = 8;
        public static final int codeDl = 2;
        public static final int codeDm = 18;
        public static final int codeDn = 70;
        public static final int codeDo = 27;
        public static final int codeDp = 2;
        public static final int codeDq = 0;
        public static final int codeDr = 0;
        public static final int codeDs = 12;
        public static final int codeDt = 8;
        public static final int codeDw = 16;
        public static final int codeDx = 5;
        public static final int codeDy = 0;
        public static int codeDz;
        public static final int codeE0 = 3;
        public static final int codeE1 = 5;
        public static final int codeE2 = 57;
        public static final int codeE3 = 109;
        public static final int codeE4 = 1;
        public static final int codeE6 = 0;
        public static final int codeE7 = 6;
        public static final int codeE8 = 58;
        public static final int codeE9 = 110;
        public static int codeEB;
        public static int codeEC;
        public static int codeED;
        public static int codeEE;
        /**
         * The F run continues past codeEF = 8 up to codeLF = 15. There is no codeMF, so the M row
         * ends that run.
         */
        public static final int codeEF = 8;
        public static final int codeEG = 26;
        public static int codeEH;
        public static final int codeEI = 14;
        public static final int codeEJ = 2;
        public static final int codeEK = 1;
        public static final int codeEL = 0;
        public static final int codeEa = 23;
        public static final int codeEb = 75;
        public static final int codeEc = 3;
        public static final int codeEd = 55;
        public static final int codeEe = 107;
        public static final int codeEf = 50;
        public static final int codeEg = 102;
        public static int codeEh;
        public static final int codeEi = 4;
        public static final int codeEj = 0;
        public static final int codeEk = 9;
        public static final int codeEl = 3;
        public static final int codeEm = 19;
        public static final int codeEn = 71;
        public static final int codeEo = 28;
        public static final int codeEp = 3;
        public static final int codeEq = 1;
        public static final int codeEr = 1;
        public static final int codeEs = 13;
        public static final int codeEt = 9;
        public static final int codeEu = 0;
        public static final int codeEv = 0;
        public static final int codeEw = 17;
        public static final int codeEy = 1;
        public static int codeEz;
        public static final int codeF = 0;
        public static final int codeF1 = 6;
        public static final int codeF2 = 58;
        public static final int codeF3 = 110;
        public static final int codeF4 = 2;
        public static final int codeF5 = 0;
        public static final int codeF6 = 1;
        public static final int codeF7 = 7;
        public static final int codeF8 = 59;
        public static final int codeF9 = 111;
        public static int codeFA;
        public static int codeFB;
        public static int codeFC;
        public static int codeFD;
        public static int codeFE;
        public static final int codeFF = 9;
        public static final int codeFG = 27;
        public static int codeFH;
        public static final int codeFI = 15;
        public static final int codeFJ = 3;
        public static final int codeFK = 2;
        public static final int codeFa = 24;
        public static final int codeFb = 76;
        public static final int codeFc = 4;
        public static final int codeFd = 56;
        public static final int codeFf = 51;
        public static final int codeFg = 103;
        public static int codeFh;
        public static final int codeFi = 5;
        public static final int codeFj = 1;
        public static final int codeFk = 10;
        public static final int codeFl = 4;
        public static final int codeFm = 20;
        public static final int codeFn = 72;
        public static final int codeFo = 29;
        public static final int codeFp = 4;
        public static final int codeFr = 2;
        public static final int codeFs = 14;
        public static final int codeFt = 10;
        public static final int codeFu = 1;
        public static final int codeFv = 1;
        public static final int codeFw = 18;
        public static final int codeFx = 0;
        public static final int codeFy = 2;
        public static int codeFz;
        public static final int codeG0 = 0;
        public static final int codeG1 = 7;
        public static final int codeG2 = 59;
        public static final int codeG3 = 111;
        public static final int codeG4 = 3;
        public static final int codeG5 = 1;
        public static final int codeG6 = 2;
        public static final int codeG7 = 8;
        public static final int codeG8 = 60;
        public static final int codeG9 = 112;
        public static int codeGA;
        public static int codeGB;
        public static int codeGC;
        public static int codeGD;
        public static int codeGE;
        public static final int codeGF = 10;
        public static final int codeGG = 28;
        public static int codeGH;
        public static final int codeGI = 16;
        public static final int codeGJ = 4;
        public static final int codeGa = 25;
        public static final int codeGb = 77;
        public static final int codeGc = 5;
        public static final int codeGd = 57;
        public static final int codeGe = 0;
        public static final int codeGf = 52;
        public static final int codeGg = 104;
        public static int codeGh;
        public static final int codeGj = 2;
        public static final int codeGk = 11;
        public static final int codeGl = 5;
        public static final int codeGm = 21;
        public static final int codeGn = 73;
        public static final int codeGo = 30;
        public static final int codeGp = 5;
        public static final int codeGq = 0;
        public static final int codeGr = 3;
        public static final int codeGs = 15;
        public static final int codeGt = 11;
        public static final int codeGv = 2;
        public static final int codeGw = 19;
        public static final int codeGy = 3;
        public static int codeGz;
        /**
         * Single-letter entries after D change pattern: codeF, codeH and codeK are 0, codeL is 1
         * and codeM is 2. They no longer follow the 25..28 run of codeA..codeD.
         */
        public static final int codeH = 0;
        public static final int codeH0 = 1;
        public static final int codeH1 = 8;
        public static final int codeH2 = 60;
        public static final int codeH3 = 112;
        public static final int codeH4 = 4;
        public static final int codeH5 = 2;
        public static final int codeH7 = 9;
        public static final int codeH8 = 61;
        public static final int codeH9 = 113;
        public static int codeHA;
        public static int codeHB;
        public static int codeHC;
        public static int codeHD;
        public static int codeHE;
        public static final int codeHF = 11;
        public static final int codeHG = 29;
        public static int codeHH;
        public static final int codeHI = 17;
        public static final int codeHK = 0;
        public static final int codeHa = 26;
        public static final int codeHb = 78;
        public static final int codeHc = 6;
        public static final int codeHd = 58;
        public static final int codeHe = 1;
        public static final int codeHf = 53;
        public static final int codeHg = 105;
        public static int codeHh;
        public static final int codeHi = 0;
        public static final int codeHk = 12;
        public static final int codeHl = 6;
        public static final int codeHm = 22;
        public static final int codeHn = 74;
        public static final int codeHo = 31;
        public static final int codeHp = 6;
        public static final int codeHq = 1;
        public static final int codeHr = 4;
        public static final int codeHs = 16;
        public static final int codeHt = 12;
        public static final int codeHu = 0;
        public static final int codeHv = 3;
        public static final int codeHw = 20;
        public static final int codeHx = 0;
        public static final int codeHy = 4;
        public static int codeHz;
        public static final int codeI1 = 9;
        public static final int codeI2 = 61;
        public static final int codeI3 = 113;
        public static final int codeI4 = 5;
        public static final int codeI5 = 3;
        public static final int codeI6 = 0;
        public static final int codeI7 = 10;
        public static final int codeI8 = 62;
        public static final int codeI9 = 114;
        public static int codeIA;
        public static int codeIB;
        public static int codeIC;
        public static int codeID;
        public static int codeIE;
        public static final int codeIF = 12;
        public static final int codeIG = 30;
        public static int codeIH;
        public static final int codeII = 18;
        public static final int codeIJ = 0;
        public static final int codeIK = 1;
        public static final int codeIa = 27;
        public static final int codeIb = 79;
        public static final int codeIc = 7;
        public static final int codeId = 59;
        public static final int codeIe = 2;
        public static final int codeIf = 54;
        public static final int codeIg = 106;
        public static int codeIh;
        public static final int codeIi = 1;
        public static final int codeIj = 0;
        public static final int codeIk = 13;
        public static final int codeIl = 7;
        public static final int codeIm = 23;
        public static final int codeIn = 75;
        /**
         * The "o" run reaches codeJo = 33. After that, codeKn, codeLo and codeMo hold 0, 0 and 1
         * instead of continuing the run.
         */
        public static final int codeIo = 32;
        public static final int codeIp = 7;
        public static final int codeIr = 5;
        public static final int codeIs = 17;
        public static final int codeIt = 13;
        public static final int codeIu = 1;
        public static final int codeIv = 4;
        public static final int codeIw = 21;
        public static final int codeIy = 5;
        public static int codeIz;
        public static final int codeJ1 = 10;
        public static final int codeJ2 = 62;
        public static final int codeJ3 = 114;
        public static final int codeJ4 = 6;
        public static final int codeJ5 = 4;
        public static final int codeJ6 = 1;
        public static final int codeJ7 = 11;
        public static final int codeJ8 = 63;
        public static final int codeJ9 = 115;
        public static int codeJA;
        public static int codeJB;
        public static int codeJD;
        public static int codeJE;
        public static final int codeJF = 13;
        public static final int codeJG = 31;
        public static int codeJH;
        public static final int codeJI = 19;
        public static final int codeJJ = 1;
        public static final int codeJK = 2;
        public static final int codeJa = 28;
        public static final int codeJb = 80;
        public static final int codeJc = 8;
        public static final int codeJd = 60;
        public static final int codeJe = 3;
        public static final int codeJf = 55;
        public static final int codeJg = 107;
        public static int codeJh;
        public static final int codeJj = 1;
        public static final int codeJk = 14;
        public static final int codeJl = 8;
        public static final int codeJm = 24;
        public static final int codeJo = 33;
        public static final int codeJp = 8;
        public static final int codeJq = 0;
        public static final int codeJr = 6;
        public static final int codeJs = 18;
        public static final int codeJt = 14;
        public static final int codeJv = 5;
        public static final int codeJw = 22;
        public static final int codeJx = 0;
        public static final int codeJy = 6;
        public static int codeJz;
        public static final int codeK = 0;
        public static final int codeK0 = 0;
        public static final int codeK1 = 11;
        public static final int codeK2 = 63;
        public static final int codeK3 = 115;
        public static final int codeK4 = 7;
        public static final int codeK5 = 5;
        public static final int codeK7 = 12;
        public static final int codeK8 = 64;
        public static final int codeK9 = 116;
        public static int codeKB;
        public static int codeKC;
        public static int codeKD;
        public static final int codeKF = 14;
        public static final int codeKG = 32;
        public static int codeKH;
        public static final int codeKI = 20;
        public static final int codeKJ = 2;
        public static final int codeKa = 29;
        public static final int codeKb = 81;
        public static final int codeKc = 9;
        public static final int codeKd = 61;
        public static final int codeKe = 4;
        public static final int codeKf = 56;
        public static final int codeKg = 108;
        public static int codeKh;
        public static final int codeKi = 0;
        public static final int codeKk = 15;
        public static final int codeKl = 9;
        public static final int codeKm = 25;
        public static final int codeKn = 0;
        public static final int codeKp = 9;
        public static final int codeKq = 1;
        public static final int codeKr = 7;
        public static final int codeKs = 19;
        public static final int codeKt = 15;
        public static final int codeKu = 0;
        public static final int codeKv = 6;
        public static final int codeKw = 23;
        public static final int codeKx = 1;
        public static final int codeKy = 7;
        public static int codeKz;
        public static final int codeL = 1;
        public static final int codeL0 = 1;
        public static final int codeL1 = 12;
        public static final int codeL2 = 64;
        public static final int codeL3 = 116;
        public static final int codeL4 = 8;
        public static final int codeL5 = 6;
        public static final int codeL6 = 0;
        public static final int codeL7 = 13;
        public static final int codeL8 = 65;
        public static final int codeL9 = 117;
        public static int codeLA;
        public static int codeLB;
        public static int codeLC;
        public static int codeLD;
        public static int codeLE;
        public static final int codeLF = 15;
        public static final int codeLG = 33;
        public static int codeLH;
        public static final int codeLI = 21;
        public static final int codeLJ = 3;
        public static final int codeLK = 0;
        public static final int codeLa = 30;
        public static final int codeLb = 82;
        public static final int codeLc = 10;
        public static final int codeLd = 62;
        public static final int codeLe = 5;
        public static final int codeLf = 57;
        public static final int codeLg = 109;
        public static int codeLh;
        public static final int codeLi = 1;
        public static final int codeLj = 0;
        public static final int codeLk = 16;
        public static final int codeLl = 10;
        public static final int codeLm = 26;
        public static final int codeLn = 1;
        public static final int codeLo = 0;
        public static final int codeLq = 2;
        public static final int codeLr = 8;
        public static final int codeLs = 20;
        public static final int codeLt = 16;
        public static final int codeLu = 1;
        public static final int codeLv = 7;
        public static final int codeLw = 24;
        public static final int codeLx = 2;
        public static final int codeLy = 8;
        public static int codeLz;
        public static final int codeM = 2;
        public static final int codeM0 = 2;
        public static final int codeM1 = 13;
        public static final int codeM2 = 65;
        public static final int codeM3 = 117;
        public static final int codeM4 = 9;
        public static final int codeM5 = 7;
        public static final int codeM6 = 1;
        public static final int codeM7 = 14;
        public static final int codeM8 = 66;
        public static final int codeM9 = 118;
        public static int codeMA;
        public static int codeMB;
        public static int codeMC;
        public static int codeMD;
        public static int codeME;
        /**
         * codeMG = 34 ends the G run that began at codeAG = 22, one step per letter across
         * thirteen letters.
         */
        public static final int codeMG = 34;
        public static int codeMH;
        public static final int codeMI = 22;
        public static final int codeMJ = 4;
        public static final int codeMK = 1;
        public static final int codeMa = 31;
        public static final int codeMb = 83;
        public static final int codeMc = 11;
        public static final int codeMd = 63;
        public static final int codeMe = 6;
        public static final int codeMf = 58;
        public static final int codeMg = 110;
        public static int codeMh;
        public static final int codeMi = 2;
        public static final int codeMj = 1;
        public static final int codeMk = 17;
        public static final int codeMl = 11;
        public static final int codeMm = 27;
        public static final int codeMn = 2;
        public static final int codeMo = 1;
        /**
         * codeMp is 0 although the earlier "p" entries climb by one from codeBp = 0 (codeCp = 1,
         * codeDp = 2 up to codeKp = 9), so this entry starts the count again.
         */
        public static final int codeMp = 0;
    
        /** Names the design library reads by name, backed by the resources of the widgets part. */
        public static final int[] idTB = com.jaltatia.vigi.R.styleable.TPSingleLineItemView;
        public static final int idUB = com.jaltatia.vigi.R.styleable.TPSingleLineItemView_tpdsDescriptionText;
        public static final int idVB = com.jaltatia.vigi.R.styleable.TPSingleLineItemView_tpdsDescriptionTextAppearance;
        public static final int idWB = com.jaltatia.vigi.R.styleable.TPSingleLineItemView_tpdsDescriptionTextColor;
        public static final int idXB = com.jaltatia.vigi.R.styleable.TPSingleLineItemView_tpdsDividerTopMargin;
        public static final int[] TPWheelView = com.jaltatia.vigi.R.styleable.TPWheelView;
        public static final int TPWheelView_curtainCornerBottomLeft = com.jaltatia.vigi.R.styleable.TPWheelView_curtainCornerBottomLeft;
        public static final int TPWheelView_curtainCornerBottomRight = com.jaltatia.vigi.R.styleable.TPWheelView_curtainCornerBottomRight;
        public static final int TPWheelView_curtainCornerSize = com.jaltatia.vigi.R.styleable.TPWheelView_curtainCornerSize;
        public static final int TPWheelView_curtainCornerTopLeft = com.jaltatia.vigi.R.styleable.TPWheelView_curtainCornerTopLeft;
        public static final int TPWheelView_curtainCornerTopRight = com.jaltatia.vigi.R.styleable.TPWheelView_curtainCornerTopRight;
        public static final int TPWheelView_curtainPrimaryColor = com.jaltatia.vigi.R.styleable.TPWheelView_curtainPrimaryColor;
        public static final int[] TPTextField = com.jaltatia.vigi.R.styleable.TPTextField;
        public static final int TPTextField_android_digits = com.jaltatia.vigi.R.styleable.TPTextField_android_digits;
        public static final int TPTextField_android_hint = com.jaltatia.vigi.R.styleable.TPTextField_android_hint;
        public static final int TPTextField_android_inputType = com.jaltatia.vigi.R.styleable.TPTextField_android_inputType;
        public static final int TPTextField_android_maxLength = com.jaltatia.vigi.R.styleable.TPTextField_android_maxLength;
        public static final int TPTextField_android_text = com.jaltatia.vigi.R.styleable.TPTextField_android_text;
        public static final int TPTextField_editHint = com.jaltatia.vigi.R.styleable.TPTextField_editHint;
        public static final int TPTextField_errorHideAuto = com.jaltatia.vigi.R.styleable.TPTextField_errorHideAuto;
        public static final int TPTextField_errorTextColor = com.jaltatia.vigi.R.styleable.TPTextField_errorTextColor;
        public static final int TPTextField_innerWhiteBg = com.jaltatia.vigi.R.styleable.TPTextField_innerWhiteBg;
        public static final int TPTextField_loadingEnable = com.jaltatia.vigi.R.styleable.TPTextField_loadingEnable;
        public static final int TPTextField_loadingIcon = com.jaltatia.vigi.R.styleable.TPTextField_loadingIcon;
        public static final int TPTextField_textColorAutoError = com.jaltatia.vigi.R.styleable.TPTextField_textColorAutoError;
        public static final int[] topBarAttrs = com.jaltatia.vigi.R.styleable.TPTopBar;
        public static final int optionAllCaps = com.jaltatia.vigi.R.styleable.TPTopBar_optionAllCaps;
        public static final int titleText = com.jaltatia.vigi.R.styleable.TPTopBar_titleText;
        public static final int titleTextAppearance = com.jaltatia.vigi.R.styleable.TPTopBar_titleTextAppearance;
        public static final int titleTextColor = com.jaltatia.vigi.R.styleable.TPTopBar_titleTextColor;
        public static final int startOptionIcon = com.jaltatia.vigi.R.styleable.TPTopBar_startOptionIcon;
        public static final int startOptionIconTint = com.jaltatia.vigi.R.styleable.TPTopBar_startOptionIconTint;
        public static final int startOptionText = com.jaltatia.vigi.R.styleable.TPTopBar_startOptionText;
        public static final int startOptionTextAppearance = com.jaltatia.vigi.R.styleable.TPTopBar_startOptionTextAppearance;
        public static final int startOptionTextColor = com.jaltatia.vigi.R.styleable.TPTopBar_startOptionTextColor;
        public static final int endOptionIcon = com.jaltatia.vigi.R.styleable.TPTopBar_endOptionIcon;
        public static final int endOptionIconTint = com.jaltatia.vigi.R.styleable.TPTopBar_endOptionIconTint;
        public static final int endOptionText = com.jaltatia.vigi.R.styleable.TPTopBar_endOptionText;
        public static final int endOptionTextAppearance = com.jaltatia.vigi.R.styleable.TPTopBar_endOptionTextAppearance;
        public static final int endOptionTextColor = com.jaltatia.vigi.R.styleable.TPTopBar_endOptionTextColor;
        public static final int[] SEARCH_BAR_STYLEABLE = com.jaltatia.vigi.R.styleable.TPSearchBar;
        public static final int PRE_SEARCH_ICON = com.jaltatia.vigi.R.styleable.TPSearchBar_preSearchIcon;
        public static final int PRE_SEARCH_BG = com.jaltatia.vigi.R.styleable.TPSearchBar_preSearchBg;
        public static final int LATER_SEARCH_BACK_ICON = com.jaltatia.vigi.R.styleable.TPSearchBar_laterSearchBackIcon;
        public static final int SEARCH_VIEW_BACK_DESC = com.jaltatia.vigi.R.styleable.TPSearchBar_searchViewBackDesc;
        public static final int SEARCH_VIEW_CLEAR_DESC = com.jaltatia.vigi.R.styleable.TPSearchBar_searchViewClearDesc;
        public static final int LATER_CLOSE_ICON = com.jaltatia.vigi.R.styleable.TPSearchBar_laterCloseIcon;
        public static final int LATER_SEARCH_TEXT_COLOR = com.jaltatia.vigi.R.styleable.TPSearchBar_laterSearchTextColor;
        public static final int LATER_SEARCH_HINT = com.jaltatia.vigi.R.styleable.TPSearchBar_laterSearchHint;
        public static final int LATER_SEARCH_HINT_COLOR = com.jaltatia.vigi.R.styleable.TPSearchBar_laterSearchHintColor;
        public static final int TINT_BACKGROUND_COLOR = com.jaltatia.vigi.R.styleable.TPSearchBar_tintBackgroundColor;
        public static final int SUGGESTION_BACKGROUND = com.jaltatia.vigi.R.styleable.TPSearchBar_suggestionBackground;
        public static final int SEARCH_EMPTY_ICON = com.jaltatia.vigi.R.styleable.TPSearchBar_searchEmptyIcon;
        public static final int SEARCH_EMPTY_TEXT = com.jaltatia.vigi.R.styleable.TPSearchBar_searchEmptyText;
        public static final int SEARCH_EMPTY_ACTION_TEXT = com.jaltatia.vigi.R.styleable.TPSearchBar_searchEmptyActionText;
        public static final int MAX_INPUT_LENGTH = com.jaltatia.vigi.R.styleable.TPSearchBar_maxInputLength;
        public static final int[] searchView = com.jaltatia.vigi.R.styleable.TPMaterialSearchView;
        public static final int searchViewBackground = com.jaltatia.vigi.R.styleable.TPMaterialSearchView_searchViewBackground;
        public static final int searchViewTextColor = com.jaltatia.vigi.R.styleable.TPMaterialSearchView_searchViewTextColor;
        public static final int searchViewHintTextColor = com.jaltatia.vigi.R.styleable.TPMaterialSearchView_searchViewHintTextColor;
        public static final int searchViewHint = com.jaltatia.vigi.R.styleable.TPMaterialSearchView_searchViewHint;
        public static final int searchViewCloseIcon = com.jaltatia.vigi.R.styleable.TPMaterialSearchView_searchViewCloseIcon;
        public static final int searchViewBackIcon = com.jaltatia.vigi.R.styleable.TPMaterialSearchView_searchViewBackIcon;
        public static final int searchViewEmptyIcon = com.jaltatia.vigi.R.styleable.TPMaterialSearchView_searchViewEmptyIcon;
        public static final int searchViewEmptyText = com.jaltatia.vigi.R.styleable.TPMaterialSearchView_searchViewEmptyText;
        public static final int[] progressButtonAttrs = com.jaltatia.vigi.R.styleable.TPProgressButton;
        public static final int progressStartColor = com.jaltatia.vigi.R.styleable.TPProgressButton_progressStartColor;
        public static final int progressEndColor = com.jaltatia.vigi.R.styleable.TPProgressButton_progressEndColor;
        public static final int progressValue = com.jaltatia.vigi.R.styleable.TPProgressButton_progressValue;
        public static final int defaultText = com.jaltatia.vigi.R.styleable.TPProgressButton_defaultText;
        public static final int progressText = com.jaltatia.vigi.R.styleable.TPProgressButton_progressText;
        public static final int buttonTextColor = com.jaltatia.vigi.R.styleable.TPProgressButton_buttonTextColor;
        public static final int buttonTextAppearance = com.jaltatia.vigi.R.styleable.TPProgressButton_buttonTextAppearance;
        public static final int insetLeft = com.jaltatia.vigi.R.styleable.TPConstraintButton_android_insetLeft;
        public static final int insetRight = com.jaltatia.vigi.R.styleable.TPConstraintButton_android_insetRight;
        public static final int insetTop = com.jaltatia.vigi.R.styleable.TPConstraintButton_android_insetTop;
        public static final int insetBottom = com.jaltatia.vigi.R.styleable.TPConstraintButton_android_insetBottom;
        public static final int background = com.jaltatia.vigi.R.styleable.TPConstraintButton_android_background;
        public static final int backgroundTint = com.jaltatia.vigi.R.styleable.TPConstraintButton_android_backgroundTint;
        public static final int backgroundTintMode = com.jaltatia.vigi.R.styleable.TPConstraintButton_android_backgroundTintMode;
        public static final int cornerRadius = com.jaltatia.vigi.R.styleable.TPConstraintButton_cornerRadius;
        public static final int strokeWidth = com.jaltatia.vigi.R.styleable.TPConstraintButton_strokeWidth;
        public static final int strokeColor = com.jaltatia.vigi.R.styleable.TPConstraintButton_strokeColor;
        public static final int rippleColor = com.jaltatia.vigi.R.styleable.TPConstraintButton_rippleColor;
        public static final int elevation = com.jaltatia.vigi.R.styleable.TPConstraintButton_elevation;
    }
    /**
     * Holds only int constants and nothing else. The class is final, so it cannot be subclassed to
     * add or shadow members. Callers read values as ResourceIds.Layout.name, and nothing here ever
     * changes at run time.
     */
    final public static class Layout {
        /**
         * Each field with a constant initializer is a compile-time constant, so javac copies its
         * value into every class that reads it. Changing a number here therefore has no effect on
         * callers until they are recompiled too. Values repeat across names (21 appears again for
         * codeQt and others), so a value alone does not tell which name produced it.
         */
        final public static int codeMs = 21;
        final public static int codeMt = 17;
        final public static int codeMu = 2;
        final public static int codeMv = 8;
        final public static int codeMw = 25;
        final public static int codeMx = 3;
        final public static int codeMy = 9;
        /** No part of these tables assigns this field, so it is not final and reads 0. */
        public static int codeMz;
        /**
         * codeN, codeN0 and codeMx all hold 3. Two of them can never appear as case labels in the
         * same switch, because duplicate case labels do not compile.
         */
        final public static int codeN = 3;
        final public static int codeN0 = 3;
        final public static int codeN1 = 14;
        final public static int codeN2 = 66;
        final public static int codeN3 = 118;
        final public static int codeN4 = 10;
        final public static int codeN5 = 8;
        final public static int codeN6 = 2;
        final public static int codeN7 = 15;
        final public static int codeN8 = 67;
        final public static int codeN9 = 119;
        final public static int codeNA = 2;
        public static int codeNB;
        public static int codeNC;
        public static int codeND;
        public static int codeNE;
        /**
         * Zero is an ordinary value here like any other and is shared by many names (codeNq,
         * codeNr, codeOJ and more). A caller that treats 0 as meaning "unset" cannot tell these
         * names apart from a default int field.
         */
        final public static int codeNF = 0;
        final public static int codeNG = 35;
        public static int codeNH;
        final public static int codeNI = 23;
        final public static int codeNK = 2;
        final public static int codeNa = 32;
        final public static int codeNb = 84;
        final public static int codeNc = 12;
        final public static int codeNd = 64;
        final public static int codeNe = 7;
        final public static int codeNf = 59;
        final public static int codeNg = 111;
        public static int codeNh;
        final public static int codeNi = 3;
        final public static int codeNj = 2;
        final public static int codeNk = 18;
        final public static int codeNl = 12;
        final public static int codeNm = 28;
        final public static int codeNn = 3;
        final public static int codeNp = 1;
        final public static int codeNq = 0;
        final public static int codeNr = 0;
        final public static int codeNs = 22;
        final public static int codeNt = 18;
        final public static int codeNu = 3;
        final public static int codeNv = 9;
        final public static int codeNw = 26;
        final public static int codeNx = 4;
        final public static int codeNy = 10;
        public static int codeNz;
        /**
         * The single-letter suffix names (codeO, codeP, codeR, codeS, codeU, codeV, codeW, codeX,
         * codeY, codeZ) hold small values from 0 to 5. Several of them coincide with a neighbour,
         * for example codeO and codeNx are both 4.
         */
        final public static int codeO = 4;
        final public static int codeO1 = 15;
        final public static int codeO2 = 67;
        final public static int codeO3 = 119;
        final public static int codeO4 = 11;
        final public static int codeO5 = 9;
        final public static int codeO7 = 16;
        final public static int codeO8 = 68;
        final public static int codeO9 = 120;
        public static int codeOA;
        public static int codeOB;
        public static int codeOC;
        public static int codeOD;
        public static int codeOE;
        final public static int codeOF = 1;
        final public static int codeOG = 36;
        public static int codeOH;
        final public static int codeOI = 24;
        final public static int codeOJ = 0;
        final public static int codeOK = 3;
        final public static int codeOa = 33;
        final public static int codeOb = 85;
        final public static int codeOc = 13;
        final public static int codeOd = 65;
        final public static int codeOe = 8;
        final public static int codeOf = 60;
        final public static int codeOg = 112;
        public static int codeOh;
        final public static int codeOi = 4;
        final public static int codeOj = 3;
        final public static int codeOl = 13;
        final public static int codeOm = 29;
        final public static int codeOn = 4;
        final public static int codeOo = 0;
        final public static int codeOp = 2;
        final public static int codeOq = 1;
        final public static int codeOr = 1;
        final public static int codeOs = 23;
        final public static int codeOt = 19;
        final public static int codeOu = 4;
        final public static int codeOv = 10;
        final public static int codeOw = 27;
        final public static int codeOx = 5;
        final public static int codeOy = 11;
        public static int codeOz;
        final public static int codeP = 5;
        final public static int codeP0 = 0;
        final public static int codeP1 = 16;
        final public static int codeP2 = 68;
        final public static int codeP3 = 120;
        final public static int codeP4 = 12;
        final public static int codeP5 = 10;
        final public static int codeP6 = 0;
        final public static int codeP7 = 17;
        final public static int codeP8 = 69;
        final public static int codeP9 = 121;
        /** No part of these tables assigns this field, so it is not final and reads 0. */
        public static int codePA;
        public static int codePB;
        public static int codePC;
        public static int codePD;
        public static int codePE;
        final public static int codePF = 2;
        final public static int codePG = 37;
        public static int codePH;
        final public static int codePI = 25;
        final public static int codePJ = 1;
        final public static int codePK = 4;
        final public static int codePa = 34;
        final public static int codePb = 86;
        final public static int codePc = 14;
        final public static int codePd = 66;
        final public static int codePe = 9;
        final public static int codePf = 61;
        final public static int codePg = 113;
        public static int codePh;
        final public static int codePi = 5;
        final public static int codePj = 4;
        final public static int codePk = 0;
        final public static int codePl = 14;
        final public static int codePm = 30;
        final public static int codePn = 5;
        final public static int codePo = 1;
        final public static int codePp = 3;
        final public static int codePq = 2;
        final public static int codePr = 2;
        final public static int codePs = 24;
        final public static int codePt = 20;
        final public static int codePu = 5;
        final public static int codePw = 28;
        final public static int codePx = 6;
        public static int codePz;
        final public static int codeQ0 = 1;
        final public static int codeQ1 = 17;
        final public static int codeQ2 = 69;
        final public static int codeQ3 = 121;
        final public static int codeQ4 = 13;
        final public static int codeQ5 = 11;
        final public static int codeQ6 = 1;
        final public static int codeQ7 = 18;
        final public static int codeQ8 = 70;
        final public static int codeQ9 = 122;
        public static int codeQA;
        public static int codeQB;
        public static int codeQD;
        final public static int codeQF = 3;
        final public static int codeQG = 38;
        public static int codeQH;
        final public static int codeQI = 26;
        final public static int codeQJ = 2;
        final public static int codeQK = 5;
        final public static int codeQa = 35;
        final public static int codeQb = 87;
        final public static int codeQc = 15;
        final public static int codeQd = 67;
        final public static int codeQe = 10;
        final public static int codeQf = 62;
        final public static int codeQg = 114;
        public static int codeQh;
        final public static int codeQi = 6;
        final public static int codeQj = 5;
        final public static int codeQk = 1;
        final public static int codeQl = 15;
        final public static int codeQm = 31;
        final public static int codeQn = 6;
        final public static int codeQo = 2;
        final public static int codeQp = 4;
        final public static int codeQr = 3;
        final public static int codeQt = 21;
        final public static int codeQu = 6;
        final public static int codeQv = 0;
        final public static int codeQw = 29;
        final public static int codeQx = 7;
        public static int codeQy;
        public static int codeQz;
        final public static int codeR = 0;
        final public static int codeR0 = 2;
        final public static int codeR1 = 18;
        final public static int codeR2 = 70;
        final public static int codeR3 = 122;
        final public static int codeR4 = 14;
        final public static int codeR5 = 12;
        final public static int codeR6 = 2;
        final public static int codeR7 = 19;
        final public static int codeR8 = 71;
        final public static int codeR9 = 123;
        public static int codeRA;
        public static int codeRB;
        public static int codeRC;
        final public static int codeRE = 0;
        final public static int codeRF = 4;
        final public static int codeRG = 39;
        public static int codeRH;
        final public static int codeRI = 27;
        final public static int codeRK = 6;
        final public static int codeRa = 36;
        final public static int codeRb = 88;
        final public static int codeRc = 16;
        final public static int codeRd = 68;
        final public static int codeRe = 11;
        final public static int codeRf = 63;
        final public static int codeRg = 115;
        public static int codeRh;
        final public static int codeRi = 7;
        final public static int codeRj = 6;
        final public static int codeRk = 2;
        final public static int codeRl = 16;
        final public static int codeRm = 32;
        final public static int codeRn = 7;
        final public static int codeRo = 3;
        final public static int codeRp = 5;
        final public static int codeRq = 0;
        final public static int codeRr = 4;
        final public static int codeRs = 0;
        final public static int codeRt = 22;
        final public static int codeRu = 7;
        final public static int codeRv = 1;
        final public static int codeRw = 30;
        final public static int codeRx = 8;
        public static int codeRy;
        public static int codeRz;
        final public static int codeS = 1;
        final public static int codeS0 = 3;
        final public static int codeS1 = 19;
        final public static int codeS2 = 71;
        final public static int codeS3 = 123;
        final public static int codeS4 = 15;
        final public static int codeS5 = 13;
        final public static int codeS6 = 3;
        final public static int codeS7 = 20;
        final public static int codeS8 = 72;
        final public static int codeSA = 7;
        public static int codeSB;
        public static int codeSC;
        public static int codeSD;
        final public static int codeSE = 1;
        final public static int codeSF = 5;
        final public static int codeSG = 40;
        public static int codeSH;
        final public static int codeSI = 28;
        final public static int codeSJ = 0;
        final public static int codeSK = 7;
        final public static int codeSa = 37;
        final public static int codeSb = 89;
        final public static int codeSc = 17;
        final public static int codeSd = 69;
        final public static int codeSe = 12;
        final public static int codeSf = 64;
        final public static int codeSg = 116;
        public static int codeSh;
        final public static int codeSi = 8;
        final public static int codeSj = 7;
        final public static int codeSk = 3;
        final public static int codeSl = 17;
        final public static int codeSm = 33;
        final public static int codeSn = 8;
        final public static int codeSp = 6;
        final public static int codeSq = 1;
        final public static int codeSr = 5;
        final public static int codeSs = 1;
        final public static int codeSu = 8;
        final public static int codeSv = 2;
        final public static int codeSw = 31;
        final public static int codeSx = 9;
        public static int codeSy;
        public static int codeSz;
        /**
         * Declarations are not in strict alphabetical order and some names in a sequence are
         * skipped, for example codeT0 does not exist. Inserting a new name does not shift any
         * existing value, because every value is written out explicitly rather than counted.
         */
        final public static int codeT1 = 20;
        final public static int codeT2 = 72;
        final public static int codeT3 = 124;
        final public static int codeT4 = 16;
        final public static int codeT5 = 14;
        final public static int codeT6 = 4;
        final public static int codeT7 = 21;
        final public static int codeT8 = 73;
        final public static int codeT9 = 0;
        public static int codeTA;
        public static int codeTC;
        public static int codeTD;
        final public static int codeTE = 2;
        final public static int codeTF = 6;
        final public static int codeTG = 41;
        public static int codeTH;
        final public static int codeTI = 29;
        final public static int codeTK = 8;
        final public static int codeTa = 38;
        final public static int codeTb = 90;
        final public static int codeTc = 18;
        final public static int codeTd = 70;
        final public static int codeTe = 13;
        final public static int codeTf = 65;
        final public static int codeTg = 117;
        final public static int codeTh = 23;
        final public static int codeTi = 9;
        final public static int codeTj = 8;
        final public static int codeTk = 4;
        final public static int codeTl = 18;
        final public static int codeTm = 34;
        final public static int codeTo = 0;
        final public static int codeTp = 7;
        final public static int codeTs = 2;
        final public static int codeTt = 0;
        final public static int codeTu = 9;
        final public static int codeTv = 3;
        final public static int codeTw = 32;
        public static int codeTx;
        public static int codeTy;
        public static int codeTz;
        final public static int codeU = 0;
        final public static int codeU0 = 0;
        final public static int codeU1 = 21;
        final public static int codeU2 = 73;
        final public static int codeU3 = 125;
        final public static int codeU4 = 17;
        final public static int codeU5 = 15;
        final public static int codeU6 = 5;
        final public static int codeU7 = 22;
        final public static int codeU8 = 74;
        final public static int codeU9 = 1;
        public static int codeUB;
        public static int codeUC;
        public static int codeUD;
        final public static int codeUF = 7;
        final public static int codeUG = 42;
        public static int codeUH;
        final public static int codeUJ = 0;
        final public static int codeUK = 9;
        final public static int codeUa = 39;
        final public static int codeUb = 91;
        final public static int codeUc = 19;
        final public static int codeUd = 71;
        final public static int codeUe = 14;
        final public static int codeUf = 66;
        final public static int codeUg = 118;
        public static int codeUh;
        final public static int codeUi = 10;
        final public static int codeUj = 9;
        final public static int codeUk = 5;
        final public static int codeUl = 19;
        final public static int codeUm = 35;
        final public static int codeUn = 0;
        final public static int codeUo = 1;
        final public static int codeUp = 8;
        final public static int codeUq = 0;
        final public static int codeUr = 0;
        final public static int codeUs = 3;
        final public static int codeUt = 1;
        final public static int codeUu = 10;
        final public static int codeUv = 4;
        final public static int codeUw = 33;
        final public static int codeUx = 11;
        public static int codeUy;
        final public static int codeV = 1;
        final public static int codeV0 = 1;
        final public static int codeV1 = 22;
        final public static int codeV2 = 74;
        final public static int codeV3 = 126;
        final public static int codeV5 = 16;
        final public static int codeV6 = 6;
        final public static int codeV7 = 23;
        final public static int codeV8 = 75;
        final public static int codeV9 = 2;
        public static int codeVA;
        public static int codeVB;
        public static int codeVD;
        final public static int codeVE = 0;
        final public static int codeVF = 8;
        final public static int codeVG = 43;
        public static int codeVH;
        final public static int codeVI = 0;
        final public static int codeVJ = 1;
        final public static int codeVK = 10;
        final public static int codeVa = 40;
        final public static int codeVb = 92;
        final public static int codeVc = 20;
        final public static int codeVd = 72;
        final public static int codeVe = 15;
        final public static int codeVf = 67;
        final public static int codeVg = 119;
        public static int codeVh;
        final public static int codeVi = 11;
        final public static int codeVj = 10;
        final public static int codeVk = 6;
        final public static int codeVl = 20;
        final public static int codeVm = 36;
        final public static int codeVn = 1;
        final public static int codeVo = 2;
        final public static int codeVp = 9;
        final public static int codeVq = 1;
        final public static int codeVr = 1;
        final public static int codeVs = 4;
        final public static int codeVu = 11;
        final public static int codeVv = 5;
        final public static int codeVw = 34;
        final public static int codeVx = 12;
        public static int codeVy;
        final public static int codeVz = 0;
        final public static int codeW = 2;
        final public static int codeW0 = 2;
        final public static int codeW1 = 23;
        final public static int codeW2 = 75;
        /**
         * Values within one letter group are not monotonic. codeW4 is 0 while codeW2 is 75 and
         * codeW5 is 17, so the position of a declaration says nothing about its value.
         */
        final public static int codeW4 = 0;
        final public static int codeW5 = 17;
        final public static int codeW6 = 7;
        final public static int codeW7 = 24;
        final public static int codeW8 = 76;
        final public static int codeW9 = 3;
        public static int codeWA;
        public static int codeWB;
        public static int codeWC;
        public static int codeWD;
        final public static int codeWE = 1;
        final public static int codeWF = 9;
        final public static int codeWG = 44;
        final public static int codeWH = 26;
        final public static int codeWI = 1;
        final public static int codeWJ = 2;
        final public static int codeWK = 11;
        final public static int codeWa = 41;
        final public static int codeWb = 93;
        final public static int codeWc = 21;
        final public static int codeWd = 73;
        final public static int codeWe = 16;
        final public static int codeWf = 68;
        final public static int codeWg = 120;
        public static int codeWh;
        final public static int codeWi = 12;
        final public static int codeWj = 11;
        final public static int codeWk = 7;
        final public static int codeWm = 37;
        final public static int codeWn = 2;
        final public static int codeWo = 3;
        final public static int codeWq = 2;
        final public static int codeWr = 2;
        final public static int codeWs = 5;
        final public static int codeWt = 0;
        final public static int codeWv = 6;
        final public static int codeWw = 35;
        public static int codeWx;
        public static int codeWy;
        public static int codeWz;
        final public static int codeX = 3;
        final public static int codeX0 = 3;
        final public static int codeX1 = 24;
        final public static int codeX2 = 76;
        final public static int codeX3 = 0;
        final public static int codeX5 = 18;
        final public static int codeX6 = 8;
        final public static int codeX7 = 25;
        final public static int codeX8 = 77;
        final public static int codeX9 = 4;
        public static int codeXA;
        public static int codeXB;
        public static int codeXC;
        public static int codeXD;
        final public static int codeXE = 2;
        final public static int codeXF = 10;
        final public static int codeXG = 45;
        public static int codeXH;
        final public static int codeXI = 2;
        final public static int codeXK = 12;
        final public static int codeXa = 42;
        final public static int codeXb = 94;
        final public static int codeXc = 22;
        final public static int codeXd = 74;
        final public static int codeXe = 17;
        final public static int codeXf = 69;
        final public static int codeXg = 121;
        public static int codeXh;
        final public static int codeXi = 13;
        final public static int codeXk = 8;
        final public static int codeXl = 0;
        final public static int codeXm = 38;
        final public static int codeXn = 3;
        final public static int codeXo = 4;
        final public static int codeXp = 0;
        final public static int codeXr = 3;
        final public static int codeXt = 1;
        final public static int codeXu = 0;
        final public static int codeXv = 7;
        final public static int codeXw = 36;
        public static int codeXy;
        public static int codeXz;
        final public static int codeY = 4;
        final public static int codeY0 = 4;
        final public static int codeY1 = 25;
        final public static int codeY2 = 77;
        final public static int codeY3 = 1;
        final public static int codeY4 = 0;
        final public static int codeY5 = 19;
        final public static int codeY6 = 9;
        final public static int codeY7 = 26;
        final public static int codeY8 = 78;
        final public static int codeY9 = 5;
        public static int codeYA;
        public static int codeYC;
        public static int codeYD;
        final public static int codeYE = 3;
        final public static int codeYF = 11;
        final public static int codeYG = 46;
        public static int codeYH;
        final public static int codeYI = 3;
        final public static int codeYJ = 0;
        final public static int codeYK = 13;
        final public static int codeYa = 43;
        final public static int codeYb = 95;
        final public static int codeYc = 23;
        final public static int codeYd = 75;
        final public static int codeYe = 18;
        final public static int codeYf = 70;
        public static int codeYh;
        final public static int codeYi = 14;
        final public static int codeYj = 0;
        final public static int codeYk = 9;
        final public static int codeYl = 1;
        final public static int codeYm = 39;
        final public static int codeYp = 1;
        final public static int codeYq = 0;
        final public static int codeYr = 4;
        final public static int codeYs = 0;
        final public static int codeYt = 2;
        final public static int codeYv = 8;
        final public static int codeYx = 0;
        public static int codeYy;
        public static int codeYz;
        final public static int codeZ = 5;
        final public static int codeZ0 = 5;
        final public static int codeZ1 = 26;
        final public static int codeZ2 = 78;
        final public static int codeZ3 = 2;
        final public static int codeZ4 = 1;
        final public static int codeZ5 = 20;
        final public static int codeZ6 = 10;
        final public static int codeZ7 = 27;
        final public static int codeZ8 = 79;
        final public static int codeZ9 = 6;
        public static int codeZA;
        public static int codeZB;
        public static int codeZD;
        final public static int codeZE = 4;
        final public static int codeZF = 12;
        final public static int codeZG = 47;
        public static int codeZH;
        final public static int codeZI = 4;
        final public static int codeZJ = 1;
        final public static int codeZK = 14;
        final public static int codeZa = 44;
        final public static int codeZb = 96;
        final public static int codeZc = 24;
        final public static int codeZd = 76;
        final public static int codeZe = 19;
        final public static int codeZf = 71;
        final public static int codeZg = 0;
        public static int codeZh;
        final public static int codeZi = 15;
        final public static int codeZj = 1;
        final public static int codeZk = 10;
        final public static int codeZl = 2;
        final public static int codeZm = 40;
        final public static int codeZn = 0;
        final public static int codeZo = 0;
        final public static int codeZp = 2;
        final public static int codeZq = 1;
        final public static int codeZr = 5;
        final public static int codeZs = 1;
        final public static int codeZt = 3;
        final public static int codeZu = 0;
        final public static int codeZv = 9;
        final public static int codeZw = 0;
        public static int codeZy;
        public static int codeZz;
        /**
         * Lower-case suffix names follow the same rules as the upper-case ones. Java names are
         * case-sensitive, so codea0 and codeA0 would be distinct fields, and only codea0 is
         * declared.
         */
        final public static int codea0 = 6;
        final public static int codea1 = 6;
        final public static int codea2 = 27;
        final public static int codea3 = 79;
        final public static int codea4 = 3;
        final public static int codea6 = 21;
        final public static int codea7 = 11;
        final public static int codea8 = 28;
        final public static int codea9 = 80;
        public static int codeaA;
        public static int codeaB;
        public static int codeaC;
        public static int codeaD;
        public static int codeaE;
        final public static int codeaF = 5;
        final public static int codeaG = 13;
        final public static int codeaH = 48;
        public static int codeaI;
        final public static int codeaJ = 5;
        final public static int codeaK = 2;
        final public static int codeaL = 15;
        final public static int codeaa = 7;
        final public static int codeab = 45;
        final public static int codeac = 97;
        final public static int codead = 25;
        final public static int codeae = 77;
        final public static int codeaf = 20;
        final public static int codeag = 72;
        final public static int codeah = 1;
        public static int codeai;
        final public static int codeaj = 16;
        final public static int codeal = 11;
        final public static int codeam = 3;
        final public static int codean = 41;
        final public static int codeao = 1;
        final public static int codeaq = 3;
        final public static int codear = 2;
        final public static int codeas = 6;
        final public static int codeau = 4;
        final public static int codeaw = 10;
        final public static int codeax = 1;
        public static int codeay;
        public static int codeaz;
        final public static int codeb = 0;
        final public static int codeb0 = 7;
        final public static int codeb2 = 28;
        final public static int codeb3 = 80;
        final public static int codeb4 = 4;
        public static int codeb5;
        final public static int codeb6 = 22;
        final public static int codeb7 = 12;
        final public static int codeb8 = 29;
        final public static int codeb9 = 81;
        public static int codebA;
        public static int codebB;
        public static int codebC;
        public static int codebD;
        public static int codebE;
        final public static int codebF = 6;
        final public static int codebH = 49;
        public static int codebI;
        final public static int codebJ = 6;
        final public static int codebK = 3;
        final public static int codebL = 16;
        final public static int codeba = 8;
        final public static int codebb = 46;
        final public static int codebc = 98;
        final public static int codebd = 26;
        final public static int codebe = 78;
        final public static int codebf = 21;
        final public static int codebg = 73;
        public static int codebi;
        final public static int codebk = 0;
        final public static int codebl = 12;
        final public static int codebm = 4;
        final public static int codebn = 42;
        final public static int codebp = 0;
        final public static int codebq = 4;
        final public static int codebr = 3;
        final public static int codebs = 7;
        final public static int codebt = 0;
        final public static int codebu = 5;
        final public static int codebv = 0;
        final public static int codebw = 11;
        public static int codebz;
        final public static int codec = 1;
        final public static int codec1 = 0;
        final public static int codec2 = 29;
        final public static int codec3 = 81;
        final public static int codec4 = 5;
        public static int codec5;
        final public static int codec6 = 23;
        final public static int codec7 = 13;
        final public static int codec8 = 30;
        final public static int codec9 = 82;
        public static int codecA;
        public static int codecB;
        public static int codecC;
        public static int codecD;
        public static int codecE;
        final public static int codecF = 7;
        final public static int codecG = 0;
        final public static int codecH = 50;
        public static int codecI;
        final public static int codecK = 4;
        final public static int codecL = 17;
        final public static int codeca = 9;
        final public static int codecb = 47;
        final public static int codecc = 99;
        final public static int codecd = 27;
        final public static int codece = 79;
        final public static int codecf = 22;
        final public static int codecg = 74;
        final public static int codech = 0;
        public static int codeci;
        final public static int codecj = 0;
        final public static int codeck = 1;
        final public static int codecl = 13;
        final public static int codecm = 5;
        final public static int codecn = 43;
        final public static int codeco = 0;
        final public static int codecp = 1;
        final public static int codecq = 5;
        final public static int codecr = 4;
        final public static int codecs = 8;
        final public static int codect = 1;
        final public static int codecu = 6;
        final public static int codecv = 1;
        final public static int codecw = 12;
        final public static int codecx = 0;
        public static int codecy;
        final public static int coded = 2;
        final public static int coded0 = 0;
        final public static int coded1 = 1;
        /**
         * Last declared constant. Since every value here is a small non-negative int, callers that
         * pack these into a byte or short stay within range only while no value is raised above
         * that type's limit.
         */
        final public static int coded2 = 30;
    }

    /**
     * Pairs attribute-id arrays with int constants that act as positions into those arrays. A
     * constant is only meaningful together with the array it was generated for. For example, a
     * value of 3 reads the fourth entry of that array.
     */
    public static final class StyleIndices {
        /**
         * Each constant below is an index, not an identifier. Several hold the same number because
         * they point into different arrays, so equal values do not mean equal meaning.
         */
        public static final int AA;
        public static final int AC;
        public static final int AD;
        public static final int AE;
        public static final int AH;
        public static final int Ah;
        public static final int Ay;
        public static final int BA;
        public static final int BB;
        public static final int BC;
        public static final int BD;
        public static final int BE;
        public static final int BH;
        public static final int Bh;
        public static final int By;
        public static final int Bz;
        public static final int CA;
        public static final int CB;
        public static final int CC;
        public static final int CD;
        public static final int CE;
        public static final int CH;
        public static final int Ch;
        public static final int Cz;
        public static final int DA;
        public static final int DC;
        public static final int DD;
        public static final int DH;
        public static final int Dh;
        public static final int Dz;
        public static final int EB;
        public static final int EC;
        public static final int ED;
        public static final int EE;
        public static final int EH;
        public static final int Eh;
        public static final int Ez;
        public static final int FA;
        public static final int FB;
        public static final int FC;
        public static final int FD;
        public static final int FE;
        public static final int FH;
        public static final int Fh;
        public static final int Fz;
        public static final int GA;
        public static final int GB;
        public static final int GC;
        public static final int GD;
        public static final int GE;
        public static final int GH;
        public static final int Gh;
        public static final int Gz;
        public static final int HA;
        public static final int HB;
        public static final int HC;
        public static final int HD;
        public static final int HE;
        public static final int HH;
        public static final int Hh;
        public static final int Hz;
        public static final int IA;
        public static final int IB;
        public static final int IC;
        public static final int ID;
        public static final int IE;
        public static final int IH;
        public static final int Ih;
        public static final int Iz;
        public static final int JA;
        public static final int JB;
        public static final int JD;
        public static final int JE;
        public static final int JH;
        public static final int Jh;
        public static final int Jz;
        public static final int KB;
        public static final int KC;
        public static final int KD;
        public static final int KH;
        public static final int Kh;
        public static final int Kz;
        public static final int LA;
        public static final int LB;
        public static final int LC;
        public static final int LD;
        public static final int LE;
        public static final int LH;
        public static final int Lh;
        public static final int Lz;
        public static final int MA;
        public static final int MB;
        public static final int MC;
        public static final int MD;
        public static final int ME;
        public static final int MH;
        public static final int Mh;
        public static final int Mz;
        public static final int NB;
        public static final int NC;
        public static final int ND;
        public static final int NE;
        public static final int NH;
        public static final int Nh;
        public static final int Nz;
        public static final int OA;
        public static final int OB;
        public static final int OC;
        public static final int OD;
        public static final int OE;
        public static final int OH;
        public static final int Oh;
        public static final int Oz;
        public static final int PA;
        public static final int PB;
        public static final int PC;
        public static final int PD;
        public static final int PE;
        public static final int PH;
        public static final int Ph;
        public static final int Pz;
        public static final int QA;
        public static final int QB;
        public static final int QD;
        public static final int QH;
        public static final int Qh;
        public static final int Qy;
        public static final int Qz;
        public static final int RA;
        public static final int RB;
        public static final int RC;
        public static final int RH;
        public static final int Rh;
        public static final int Ry;
        public static final int Rz;
        public static final int SB;
        public static final int SC;
        public static final int SD;
        public static final int SH;
        public static final int Sh;
        public static final int Sy;
        public static final int Sz;
        public static final int TA;
        public static final int TC;
        public static final int TD;
        public static final int TH;
        public static final int Tx;
        public static final int Ty;
        public static final int Tz;
        public static final int UB;
        public static final int UC;
        public static final int UD;
        public static final int UH;
        public static final int Uh;
        public static final int Uy;
        public static final int VA;
        public static final int VB;
        public static final int VD;
        public static final int VH;
        public static final int Vh;
        public static final int Vy;
        public static final int WA;
        public static final int WB;
        public static final int WC;
        public static final int WD;
        public static final int Wh;
        public static final int Wx;
        public static final int Wy;
        public static final int Wz;
        public static final int XA;
        public static final int XB;
        public static final int XC;
        public static final int XD;
        public static final int XH;
        public static final int Xh;
        public static final int Xy;
        public static final int Xz;
        public static final int YA;
        public static final int YC;
        public static final int YD;
        public static final int YH;
        public static final int Yh;
        public static final int Yy;
        public static final int Yz;
        public static final int ZA;
        public static final int ZB;
        public static final int ZD;
        public static final int ZH;
        public static final int Zh;
        public static final int Zy;
        public static final int Zz;
        public static final int aA;
        public static final int aB;
        public static final int aC;
        public static final int aD;
        public static final int aE;
        public static final int aI;
        public static final int ai;
        public static final int ay;
        public static final int az;
        public static final int b5;
        public static final int bA;
        public static final int bB;
        public static final int bC;
        public static final int bD;
        public static final int bE;
        public static final int bI;
        public static final int bi;
        public static final int bz;
        public static final int c5;
        public static final int cA;
        public static final int cB;
        public static final int cC;
        public static final int cD;

        /** Indices and attribute arrays the static block below assigns alongside the ones above. */
        public static final int cE, cI, ci, cy, d5, dA, dC, dD, dE, dI;
        public static final int di, dy, dz, e5, eA, eC, eD, eE, eI, ei;
        public static final int ey, ez, f5, fA, fC, fD, fE, fI, fi, fy;
        public static final int fz, g5, gA, gC, gD, gI, gi, gy, gz, h5;
        public static final int hA, hB, hC, hD, hE, hI, hi, hy, hz, i5;
        public static final int iA, iB, iC, iD, iE, iI, ii, iy, iz, j5;
        public static final int jA, jB, jC, jD, jE, jI, ji, jy, jz, k5;
        public static final int kA, kB, kC, kD, kE, kI, ki, ky, l5, lA;
        public static final int lB, lD, lE, lI, li, lz, m5, mB, mC, mD;
        public static final int mI, mi, mz, n5, nB, nC, nD, nE, nI, ni;
        public static final int nq, nz, oA, oB, oC, oE, oI, oi, oq, oz;
        public static final int pA, pB, pC, pD, pE, pi, pq, qA, qB, qC;
        public static final int qD, qE, qq, qy, rA, rB, rC, rD, ry, sA;
        public static final int sC, sD, sE, sy, tA, tB, tC, tD, tE, ty;
        public static final int tz, uA, uB, uC, uD, uE, uy, uz, vA, vB;
        public static final int vD, vy, vz, wB, wC, wD, wE, wH, wh, wy;
        public static final int wz, xA, xB, xC, xD, xE, xH, xh, xy, xz;
        public static final int yA, yB, yC, yD, yE, yH, yh, yy, yz, zB;
        public static final int zC, zH, zh, zy, zz;
        public static final int[] a, E, G, J, Q, T, c0, j0, m0, r0;
        public static final int[] A0, F0, J0, O0, T0, b1, y1, W3, e4, o4;
        public static final int[] A4, C4, V4, X4, a5, o5, z5, E5, v6, D6;
        public static final int[] H6, K6, O6, j7, m7, s7, x7, S9, ga, sc;
        public static final int[] xc, Ac, Fe, Yg, bh, jh, vh, qi, zi, Gi;
        public static final int[] Ji, bj, dj, gj, oj, zj, Dj, Hj, Kj, Xj;
        public static final int[] ak, pk, uk, Ok, nl, Al, Wl, km, Jn, Tn;
        public static final int[] Yn, bo, Ko, No, So, Yo, ap, wp, Ap, Lp;
        public static final int[] Wp, jq, mq, rq, Cq, Fq, Iq, Mq, Qq, Tq;
        public static final int[] Xq, er, Cr, Mr, Tr, es, ns, qs, Qs, Xs;
        public static final int[] at, et, rt, ut, St, Vt, pu, tu, vu, Bu;
        public static final int[] Du, Gu, Ju, Wu, Yu, av, sv, Dv, Pv, mw;
        public static final int[] Yw, bx, fx, ox, ux, xx, Ex, Gx, Ix, Xx;
        public static final int[] Zx, ly, py, Cy, Py, cz, kz, pz, sz, Az;
        public static final int[] Uz, mA, wA, EA, KA, UA, gB, sB, AB, DB;
        public static final int[] TB, YB, lC, vC, JC, QC, VC, ZC, oD, zD;
        public static final int[] RD, gE, mE, rE, vE, zE, DE, KE, QE, UE;
        public static final int[] vF, MF, bG, dG, rH, vH, pI, UI, cJ, pJ;
        public static final int[] BJ, HJ, NJ, RJ, TJ, XJ, nK, tK, yK, CK;
        public static final int[] GK, KK, xL, DL;
        public static final int[] I, I0, kl, ll, ml;

        static {
            // Every index must stay below the length of its own array. Adding or removing an entry
            // in an array shifts the positions of all later entries, so the matching constants
            // must be renumbered in the same change.
            AA = 3;
            AC = 4;
            AD = 0;
            AE = 0;
            // Two constants that differ only in letter case often carry the same value here, for
            // example AH = Ah = 4. Each one still refers to its own array, so change them
            // independently.
            AH = 4;
            Ah = 4;
            Ay = 10;
            BA = 4;
            BB = 0;
            BC = 5;
            BD = 1;
            BE = 1;
            BH = 5;
            Bh = 5;
            By = 11;
            Bz = 0;
            CA = 5;
            CB = 1;
            CC = 6;
            CD = 2;
            CE = 2;
            CH = 6;
            Ch = 6;
            Cz = 1;
            DA = 6;
            DC = 7;
            DD = 3;
            DH = 7;
            Dh = 7;
            Dz = 2;
            // The values restart from 0 whenever a new array's group of indices begins. A run such
            // as EB = 0, FB = 1, GB = 2 counts through consecutive slots of one array.
            EB = 0;
            EC = 8;
            ED = 4;
            EE = 0;
            EH = 8;
            Eh = 8;
            Ez = 3;
            FA = 0;
            FB = 1;
            FC = 9;
            FD = 5;
            FE = 1;
            FH = 9;
            Fh = 9;
            Fz = 4;
            GA = 1;
            GB = 2;
            GC = 10;
            GD = 6;
            GE = 2;
            GH = 10;
            Gh = 10;
            Gz = 5;
            HA = 2;
            HB = 3;
            HC = 11;
            HD = 7;
            HE = 3;
            HH = 11;
            Hh = 11;
            Hz = 6;
            IA = 3;
            IB = 4;
            IC = 12;
            ID = 8;
            IE = 4;
            IH = 12;
            Ih = 12;
            Iz = 7;
            JA = 4;
            JB = 5;
            JD = 9;
            JE = 5;
            JH = 13;
            Jh = 13;
            Jz = 8;
            KB = 6;
            KC = 0;
            KD = 10;
            KH = 14;
            Kh = 14;
            Kz = 9;
            LA = 0;
            LB = 7;
            LC = 1;
            LD = 11;
            LE = 0;
            LH = 15;
            Lh = 15;
            Lz = 10;
            MA = 1;
            MB = 8;
            MC = 2;
            MD = 12;
            ME = 1;
            MH = 16;
            Mh = 16;
            Mz = 11;
            NB = 9;
            NC = 3;
            ND = 13;
            NE = 2;
            NH = 17;
            Nh = 17;
            Nz = 12;
            OA = 3;
            OB = 10;
            OC = 4;
            OD = 14;
            OE = 3;
            OH = 18;
            Oh = 18;
            Oz = 13;
            PA = 4;
            PB = 11;
            PC = 5;
            PD = 15;
            PE = 4;
            PH = 19;
            Ph = 19;
            Pz = 14;
            QA = 5;
            QB = 12;
            QD = 16;
            QH = 20;
            Qh = 20;
            Qy = 0;
            Qz = 15;
            RA = 6;
            RB = 13;
            RC = 0;
            RH = 21;
            Rh = 21;
            Ry = 1;
            Rz = 16;
            SB = 14;
            SC = 1;
            SD = 0;
            SH = 22;
            Sh = 22;
            Sy = 2;
            Sz = 17;
            TA = 8;
            TC = 2;
            TD = 1;
            TH = 23;
            Tx = 10;
            Ty = 3;
            Tz = 18;
            UB = 0;
            UC = 3;
            UD = 2;
            UH = 24;
            Uh = 24;
            Uy = 4;
            VA = 0;
            VB = 1;
            VD = 3;
            VH = 25;
            Vh = 25;
            Vy = 5;
            WA = 1;
            WB = 2;
            WC = 0;
            WD = 4;
            Wh = 26;
            Wx = 13;
            Wy = 6;
            Wz = 1;
            XA = 2;
            XB = 3;
            XC = 1;
            XD = 5;
            XH = 27;
            Xh = 27;
            Xy = 7;
            Xz = 2;
            YA = 3;
            YC = 2;
            YD = 6;
            YH = 28;
            Yh = 28;
            Yy = 8;
            Yz = 3;
            ZA = 4;
            ZB = 0;
            ZD = 7;
            ZH = 29;
            Zh = 29;
            Zy = 9;
            Zz = 4;
            aA = 5;
            aB = 5;
            aC = 1;
            aD = 0;
            aE = 8;
            // The largest index in this block is 45. Any array it addresses must therefore hold at
            // least 46 entries. Of the arrays here, only y1, x7, ga, Ac, Fe and km are that long.
            aI = 30;
            ai = 30;
            ay = 0;
            az = 10;
            b5 = 0;
            bA = 6;
            bB = 6;
            bC = 2;
            bD = 1;
            bE = 9;
            bI = 31;
            bi = 31;
            bz = 11;
            c5 = 1;
            cA = 7;
            cB = 7;
            cC = 3;
            cD = 2;
            cE = 10;
            cI = 32;
            ci = 32;
            cy = 1;
            d5 = 2;
            dA = 8;
            dC = 4;
            dD = 3;
            dE = 11;
            dI = 33;
            di = 33;
            dy = 2;
            dz = 0;
            e5 = 3;
            eA = 9;
            eC = 5;
            eD = 4;
            eE = 12;
            eI = 34;
            ei = 34;
            ey = 3;
            ez = 1;
            f5 = 4;
            fA = 10;
            fC = 6;
            fD = 5;
            fE = 13;
            fI = 35;
            fi = 35;
            fy = 4;
            fz = 2;
            g5 = 5;
            gA = 11;
            gC = 7;
            gD = 6;
            gI = 36;
            gi = 36;
            gy = 5;
            gz = 3;
            h5 = 6;
            hA = 12;
            hB = 0;
            hC = 8;
            hD = 7;
            hE = 0;
            hI = 37;
            hi = 37;
            hy = 6;
            hz = 4;
            i5 = 7;
            iA = 13;
            iB = 1;
            iC = 9;
            iD = 8;
            iE = 1;
            iI = 38;
            ii = 38;
            iy = 7;
            iz = 5;
            j5 = 8;
            jA = 14;
            jB = 2;
            jC = 10;
            jD = 9;
            jE = 2;
            jI = 39;
            ji = 39;
            jy = 8;
            jz = 6;
            k5 = 9;
            kA = 15;
            kB = 3;
            kC = 11;
            kD = 10;
            kE = 3;
            kI = 40;
            ki = 40;
            ky = 9;
            l5 = 10;
            lA = 16;
            lB = 4;
            lD = 11;
            lE = 4;
            lI = 41;
            li = 41;
            lz = 0;
            m5 = 11;
            mB = 5;
            mC = 0;
            mD = 12;
            mI = 42;
            mi = 42;
            mz = 1;
            n5 = 12;
            nB = 6;
            nC = 1;
            nD = 13;
            nE = 0;
            nI = 43;
            ni = 43;
            nq = 0;
            nz = 2;
            oA = 1;
            oB = 7;
            oC = 2;
            oE = 1;
            oI = 44;
            oi = 44;
            oq = 1;
            oz = 3;
            pA = 2;
            pB = 8;
            pC = 3;
            pD = 0;
            pE = 2;
            pi = 45;
            pq = 2;
            qA = 3;
            qB = 9;
            qC = 4;
            qD = 1;
            qE = 3;
            qq = 3;
            qy = 0;
            rA = 4;
            rB = 10;
            rC = 5;
            rD = 2;
            ry = 1;
            sA = 5;
            sC = 6;
            sD = 3;
            sE = 0;
            sy = 2;
            tA = 6;
            tB = 0;
            tC = 7;
            tD = 4;
            tE = 1;
            ty = 3;
            tz = 0;
            uA = 7;
            uB = 1;
            uC = 8;
            uD = 5;
            uE = 2;
            uy = 4;
            uz = 1;
            vA = 8;
            vB = 2;
            vD = 6;
            vy = 5;
            vz = 2;
            wB = 3;
            wC = 0;
            wD = 7;
            wE = 0;
            // In this block, the run wH = 0, xH = 1, yH = 2, zH = 3 and its lowercase twins
            // address the first four slots of a four-or-more-entry array.
            wH = 0;
            wh = 0;
            wy = 6;
            wz = 3;
            xA = 0;
            xB = 4;
            xC = 1;
            xD = 8;
            xE = 1;
            xH = 1;
            xh = 1;
            xy = 7;
            xz = 4;
            yA = 1;
            yB = 5;
            yC = 2;
            yD = 9;
            yE = 2;
            yH = 2;
            yh = 2;
            yy = 8;
            yz = 5;
            zB = 6;
            zC = 3;
            zH = 3;
            zh = 3;
            zy = 9;
            zz = 6;

            // Within each array the entries are listed in ascending numeric order. Keep that order
            // when editing, because the index constants count positions in exactly this sequence.
            a = new int[]{
                    2130968653,
                    2130968662,
                    2130968663,
                    2130968867,
                    2130968868,
                    2130968869,
                    2130968870,
                    2130968871,
                    2130968872,
                    2130968919,
                    2130968945,
                    2130968946,
                    2130969045,
                    2130969154,
                    2130969167,
                    2130969177,
                    2130969178,
                    2130969186,
                    2130969206,
                    2130969288,
                    2130969483,
                    2130969631,
                    2130969696,
                    2130969705,
                    2130969706,
                    2130969982,
                    2130969986,
                    2130970108,
                    2130970122
            };

            // Arrays with a single entry still take index 0 for that entry. An index constant of 1
            // or more would run past the end.
            E = new int[]{16842931};
            G = new int[]{16843071};
            // The array is empty, and any index into it throws ArrayIndexOutOfBoundsException. It
            // has no matching index constants.
            I = new int[0];
            // Starts with the same two entries as array a and then diverges. Indices for a do not
            // carry over to this array.
            J = new int[]{
                    2130968653,
                    2130968662,
                    2130968821,
                    2130969154,
                    2130969986,
                    2130970122
            };

            Q = new int[]{
                    2130969078,
                    2130969232
            };

            T = new int[]{
                    16842994,
                    2130968721,
                    2130968722,
                    2130969458,
                    2130969460,
                    2130969627,
                    2130969855,
                    2130969857
            };

            // The same six values appear in array xx. The two arrays are still separate objects,
            // so a change to one does not reach the other.
            c0 = new int[]{
                    16843036,
                    16843156,
                    16843157,
                    16843158,
                    16843532,
                    16843533
            };

            j0 = new int[]{
                    16842960,
                    16843161
            };

            m0 = new int[]{
                    16843161,
                    16843849,
                    16843850,
                    16843851
            };

            r0 = new int[]{
                    16842964,
                    16843919,
                    16844096,
                    2130969045,
                    2130969079,
                    2130969415,
                    2130969416,
                    2130969974
            };

            A0 = new int[]{
                    2130969968,
                    2130969969,
                    2130969971,
                    2130969972
            };

            F0 = new int[]{
                    2130969407,
                    2130969408
            };

            // Another empty array. Reading any position from it fails.
            I0 = new int[0];

            J0 = new int[]{
                    16843033,
                    2130969888,
                    2130970104,
                    2130970105
            };

            O0 = new int[]{
                    16843074,
                    2130970095,
                    2130970096,
                    2130970097
            };

            T0 = new int[]{
                    16842804,
                    16843117,
                    16843118,
                    16843119,
                    16843120,
                    16843666,
                    16843667
            };

            // The array has 22 entries, giving indices 0 to 21.
            b1 = new int[]{
                    16842804,
                    2130968639,
                    2130968640,
                    2130968641,
                    2130968642,
                    2130968643,
                    2130969020,
                    2130969023,
                    2130969026,
                    2130969027,
                    2130969029,
                    2130969032,
                    2130969033,
                    2130969034,
                    2130969048,
                    2130969104,
                    2130969127,
                    2130969136,
                    2130969330,
                    2130969425,
                    2130970028,
                    2130970066
            };

            // This is one of the largest arrays, at 131 entries. Indices into it run from 0 to
            // 130, and inserting a value near the front would shift almost every matching
            // constant.
            y1 = new int[]{
                    16842839,
                    16842926,
                    2130968578,
                    2130968579,
                    2130968580,
                    2130968581,
                    2130968582,
                    2130968583,
                    2130968584,
                    2130968585,
                    2130968586,
                    2130968587,
                    2130968588,
                    2130968589,
                    2130968590,
                    2130968592,
                    2130968593,
                    2130968594,
                    2130968595,
                    2130968596,
                    2130968597,
                    2130968598,
                    2130968599,
                    2130968600,
                    2130968601,
                    2130968602,
                    2130968603,
                    2130968604,
                    2130968605,
                    2130968606,
                    2130968607,
                    2130968608,
                    2130968609,
                    2130968610,
                    2130968618,
                    2130968619,
                    2130968620,
                    2130968621,
                    2130968622,
                    2130968638,
                    2130968691,
                    2130968714,
                    2130968715,
                    2130968716,
                    2130968717,
                    2130968718,
                    2130968724,
                    2130968725,
                    2130968760,
                    2130968770,
                    2130968831,
                    2130968832,
                    2130968833,
                    2130968834,
                    2130968835,
                    2130968836,
                    2130968837,
                    2130968844,
                    2130968845,
                    2130968852,
                    2130968882,
                    2130968942,
                    2130968943,
                    2130968944,
                    2130968948,
                    2130968953,
                    2130969038,
                    2130969039,
                    2130969041,
                    2130969042,
                    2130969044,
                    2130969177,
                    2130969199,
                    2130969454,
                    2130969455,
                    2130969456,
                    2130969457,
                    2130969461,
                    2130969462,
                    2130969463,
                    2130969464,
                    2130969465,
                    2130969466,
                    2130969467,
                    2130969468,
                    2130969469,
                    2130969663,
                    2130969664,
                    2130969665,
                    2130969695,
                    2130969697,
                    2130969722,
                    2130969728,
                    2130969729,
                    2130969730,
                    2130969819,
                    2130969827,
                    2130969829,
                    2130969830,
                    2130969880,
                    2130969881,
                    2130969993,
                    2130970040,
                    2130970042,
                    2130970043,
                    2130970044,
                    2130970046,
                    2130970047,
                    2130970048,
                    2130970049,
                    2130970058,
                    2130970060,
                    2130970125,
                    2130970126,
                    2130970127,
                    2130970128,
                    2130970245,
                    2130970307,
                    2130970308,
                    2130970309,
                    2130970310,
                    2130970311,
                    2130970312,
                    2130970313,
                    2130970314,
                    2130970315,
                    2130970316
            };

            // Seven entries. Valid indices are 0 to 6.
            W3 = new int[]{
                    2130968655,
                    2130968666,
                    2130968668,
                    2130969182,
                    2130969553,
                    2130969638,
                    2130970244
            };

            e4 = new int[]{
                    16843065,
                    2130969165,
                    2130969215,
                    2130969577,
                    2130969846,
                    2130969848,
                    2130970200,
                    2130970203,
                    2130970205
            };

            o4 = new int[]{
                    2130968664,
                    2130969045,
                    2130969092,
                    2130969093,
                    2130969094,
                    2130969095,
                    2130969096,
                    2130969168,
                    2130969655,
                    2130969657,
                    2130969658
            };

            A4 = new int[]{
                    2130969279
            };

            C4 = new int[]{
                    16843039,
                    16843840,
                    2130968664,
                    2130968676,
                    2130968677,
                    2130968678,
                    2130968679,
                    2130968680,
                    2130968682,
                    2130968683,
                    2130968684,
                    2130969144,
                    2130969655,
                    2130969657,
                    2130969658,
                    2130969661,
                    2130969840,
                    2130969843
            };

            V4 = new int[]{
                    2130968624
            };

            X4 = new int[]{
                    2130969721,
                    2130969845
            };

            // Holds exactly the same thirteen values in the same order as S9. Keep both in step if
            // one is edited and the pair is meant to match.
            a5 = new int[]{
                    16843071,
                    16843072,
                    2130968737,
                    2130968738,
                    2130968739,
                    2130968741,
                    2130968742,
                    2130968743,
                    2130968873,
                    2130968874,
                    2130968876,
                    2130968877,
                    2130968879
            };

            o5 = new int[]{
                    2130968745,
                    2130968746,
                    2130968747,
                    2130968748,
                    2130968749,
                    2130968750,
                    2130968751,
                    2130968752,
                    2130968753,
                    2130968754
            };

            z5 = new int[]{
                    16843016,
                    2130968757,
                    2130968758,
                    2130968759
            };

            // The array has 42 entries. The first seven are smaller values and the rest are larger
            // ones, and the ascending order holds across that boundary.
            E5 = new int[]{
                    16842804,
                    16842901,
                    16842904,
                    16842923,
                    16843039,
                    16843087,
                    16843237,
                    2130968764,
                    2130968765,
                    2130968768,
                    2130968769,
                    2130968771,
                    2130968772,
                    2130968773,
                    2130968775,
                    2130968776,
                    2130968777,
                    2130968778,
                    2130968779,
                    2130968780,
                    2130968781,
                    2130968786,
                    2130968787,
                    2130968788,
                    2130968790,
                    2130968814,
                    2130968815,
                    2130968816,
                    2130968817,
                    2130968818,
                    2130968819,
                    2130968820,
                    2130969066,
                    2130969166,
                    2130969187,
                    2130969191,
                    2130969767,
                    2130969840,
                    2130969843,
                    2130969850,
                    2130970061,
                    2130970074
            };

            v6 = new int[]{
                    2130968762,
                    2130968782,
                    2130968783,
                    2130968784,
                    2130969837,
                    2130969858,
                    2130969860
            };

            D6 = new int[]{
                    2130969217,
                    2130969224,
                    2130969229
            };

            H6 = new int[]{
                    2130968810,
                    2130968813
            };

            K6 = new int[]{
                    2130968811,
                    2130969544,
                    2130969838
            };

            O6 = new int[]{
                    2130968827,
                    2130968828,
                    2130968880,
                    2130969081,
                    2130969082,
                    2130969083,
                    2130969084,
                    2130969085,
                    2130969086,
                    2130969087,
                    2130969091,
                    2130969138,
                    2130969557,
                    2130969797,
                    2130969799,
                    2130969975,
                    2130970108,
                    2130970110,
                    2130970112,
                    2130970124
            };

            j7 = new int[]{
                    2130969338,
                    2130969339
            };

            m7 = new int[]{
                    16843173,
                    16843551,
                    16844359,
                    2130968625,
                    2130969322
            };

            s7 = new int[]{
                    16843015,
                    2130968719,
                    2130968726,
                    2130968727
            };

            // x7, Ac and Fe share a long common run but are not identical. Each has a few entries
            // the others lack, such as 2130969623 in Ac and 16843189 in Fe. An index that is valid
            // for one can point at a different value in another.
            x7 = new int[]{
                    16842948,
                    16842960,
                    16842972,
                    16842996,
                    16842997,
                    16842999,
                    16843000,
                    16843001,
                    16843002,
                    16843039,
                    16843040,
                    16843071,
                    16843072,
                    16843551,
                    16843552,
                    16843553,
                    16843554,
                    16843555,
                    16843556,
                    16843557,
                    16843558,
                    16843559,
                    16843560,
                    16843701,
                    16843702,
                    16843770,
                    16843840,
                    2130968628,
                    2130968629,
                    2130968671,
                    2130968672,
                    2130968673,
                    2130968756,
                    2130968862,
                    2130968863,
                    2130969019,
                    2130969106,
                    2130969107,
                    2130969108,
                    2130969109,
                    2130969110,
                    2130969111,
                    2130969112,
                    2130969113,
                    2130969114,
                    2130969115,
                    2130969116,
                    2130969117,
                    2130969118,
                    2130969120,
                    2130969121,
                    2130969122,
                    2130969123,
                    2130969124,
                    2130969150,
                    2130969343,
                    2130969344,
                    2130969345,
                    2130969346,
                    2130969347,
                    2130969348,
                    2130969349,
                    2130969350,
                    2130969351,
                    2130969352,
                    2130969353,
                    2130969354,
                    2130969355,
                    2130969356,
                    2130969357,
                    2130969358,
                    2130969359,
                    2130969360,
                    2130969361,
                    2130969362,
                    2130969363,
                    2130969364,
                    2130969365,
                    2130969366,
                    2130969367,
                    2130969368,
                    2130969369,
                    2130969370,
                    2130969371,
                    2130969372,
                    2130969373,
                    2130969374,
                    2130969375,
                    2130969376,
                    2130969377,
                    2130969378,
                    2130969379,
                    2130969380,
                    2130969381,
                    2130969382,
                    2130969383,
                    2130969384,
                    2130969385,
                    2130969386,
                    2130969387,
                    2130969388,
                    2130969390,
                    2130969391,
                    2130969392,
                    2130969393,
                    2130969394,
                    2130969395,
                    2130969396,
                    2130969397,
                    2130969398,
                    2130969402,
                    2130969411,
                    2130969621,
                    2130969622,
                    2130969673,
                    2130969688,
                    2130969693,
                    2130969716,
                    2130969717,
                    2130969718,
                    2130970208,
                    2130970210,
                    2130970212,
                    2130970250
            };

            // This array duplicates a5 entry for entry, so the same index yields the same value in
            // both.
            S9 = new int[]{
                    16843071,
                    16843072,
                    2130968737,
                    2130968738,
                    2130968739,
                    2130968741,
                    2130968742,
                    2130968743,
                    2130968873,
                    2130968874,
                    2130968876,
                    2130968877,
                    2130968879
            };

            // Close to x7 but with its own additions, such as 16842965 to 16842969. The positions
            // therefore differ from x7 after the first entry.
            ga = new int[]{
                    16842948,
                    16842965,
                    16842966,
                    16842967,
                    16842968,
                    16842969,
                    16842972,
                    16842996,
                    16842997,
                    16842998,
                    16842999,
                    16843000,
                    16843001,
                    16843002,
                    16843039,
                    16843040,
                    16843071,
                    16843072,
                    16843699,
                    16843700,
                    16843701,
                    16843702,
                    16843840,
                    16844091,
                    16844092,
                    2130968671,
                    2130968672,
                    2130968673,
                    2130968756,
                    2130968795,
                    2130968796,
                    2130968797,
                    2130968798,
                    2130968799,
                    2130968859,
                    2130968862,
                    2130968863,
                    2130969106,
                    2130969107,
                    2130969108,
                    2130969109,
                    2130969110,
                    2130969111,
                    2130969112,
                    2130969113,
                    2130969114,
                    2130969115,
                    2130969116,
                    2130969117,
                    2130969118,
                    2130969120,
                    2130969121,
                    2130969122,
                    2130969123,
                    2130969124,
                    2130969150,
                    2130969332,
                    2130969343,
                    2130969344,
                    2130969345,
                    2130969346,
                    2130969347,
                    2130969348,
                    2130969349,
                    2130969350,
                    2130969351,
                    2130969352,
                    2130969353,
                    2130969354,
                    2130969355,
                    2130969356,
                    2130969357,
                    2130969358,
                    2130969359,
                    2130969360,
                    2130969361,
                    2130969362,
                    2130969363,
                    2130969364,
                    2130969365,
                    2130969366,
                    2130969367,
                    2130969368,
                    2130969369,
                    2130969370,
                    2130969371,
                    2130969372,
                    2130969373,
                    2130969374,
                    2130969375,
                    2130969376,
                    2130969377,
                    2130969378,
                    2130969379,
                    2130969380,
                    2130969381,
                    2130969382,
                    2130969383,
                    2130969384,
                    2130969385,
                    2130969386,
                    2130969387,
                    2130969388,
                    2130969390,
                    2130969391,
                    2130969392,
                    2130969393,
                    2130969394,
                    2130969395,
                    2130969396,
                    2130969397,
                    2130969398,
                    2130969402,
                    2130969403,
                    2130969411
            };

            sc = new int[]{
                    2130969738,
                    2130969739,
                    2130969740,
                    2130969741
            };

            xc = new int[]{
                    2130968865,
                    2130969692
            };

            // Shorter than x7 because some entries between 2130969346 and 2130969380 are left out.
            // Indices past that point are not interchangeable with x7.
            Ac = new int[]{
                    16842948,
                    16842960,
                    16842972,
                    16842996,
                    16842997,
                    16842999,
                    16843000,
                    16843001,
                    16843002,
                    16843039,
                    16843040,
                    16843071,
                    16843072,
                    16843551,
                    16843552,
                    16843553,
                    16843554,
                    16843555,
                    16843556,
                    16843557,
                    16843558,
                    16843559,
                    16843560,
                    16843701,
                    16843702,
                    16843770,
                    16843840,
                    2130968628,
                    2130968629,
                    2130968671,
                    2130968672,
                    2130968673,
                    2130968756,
                    2130968862,
                    2130969019,
                    2130969106,
                    2130969107,
                    2130969108,
                    2130969109,
                    2130969110,
                    2130969111,
                    2130969112,
                    2130969113,
                    2130969114,
                    2130969115,
                    2130969116,
                    2130969117,
                    2130969118,
                    2130969120,
                    2130969121,
                    2130969122,
                    2130969123,
                    2130969124,
                    2130969150,
                    2130969343,
                    2130969344,
                    2130969345,
                    2130969349,
                    2130969353,
                    2130969354,
                    2130969355,
                    2130969358,
                    2130969359,
                    2130969360,
                    2130969361,
                    2130969362,
                    2130969363,
                    2130969364,
                    2130969365,
                    2130969366,
                    2130969367,
                    2130969368,
                    2130969369,
                    2130969372,
                    2130969377,
                    2130969378,
                    2130969381,
                    2130969382,
                    2130969383,
                    2130969384,
                    2130969385,
                    2130969386,
                    2130969387,
                    2130969388,
                    2130969390,
                    2130969391,
                    2130969392,
                    2130969393,
                    2130969394,
                    2130969395,
                    2130969396,
                    2130969397,
                    2130969398,
                    2130969402,
                    2130969411,
                    2130969621,
                    2130969622,
                    2130969623,
                    2130969673,
                    2130969688,
                    2130969693,
                    2130969716,
                    2130969717,
                    2130969718,
                    2130970208,
                    2130970210,
                    2130970212,
                    2130970250
            };

            // Contains 16843189 and 16843190, which x7 lacks. This moves every later entry two
            // places further along than in x7.
            Fe = new int[]{
                    16842948,
                    16842960,
                    16842972,
                    16842996,
                    16842997,
                    16842999,
                    16843000,
                    16843001,
                    16843002,
                    16843039,
                    16843040,
                    16843071,
                    16843072,
                    16843189,
                    16843190,
                    16843551,
                    16843552,
                    16843553,
                    16843554,
                    16843555,
                    16843556,
                    16843557,
                    16843558,
                    16843559,
                    16843560,
                    16843701,
                    16843702,
                    16843770,
                    16843840,
                    2130968628,
                    2130968629,
                    2130968671,
                    2130968672,
                    2130968673,
                    2130968756,
                    2130968858,
                    2130968862,
                    2130968863,
                    2130968941,
                    2130969019,
                    2130969106,
                    2130969107,
                    2130969108,
                    2130969109,
                    2130969110,
                    2130969111,
                    2130969112,
                    2130969113,
                    2130969114,
                    2130969115,
                    2130969116,
                    2130969117,
                    2130969118,
                    2130969120,
                    2130969121,
                    2130969122,
                    2130969123,
                    2130969124,
                    2130969150,
                    2130969343,
                    2130969344,
                    2130969345,
                    2130969346,
                    2130969347,
                    2130969348,
                    2130969349,
                    2130969350,
                    2130969351,
                    2130969352,
                    2130969353,
                    2130969354,
                    2130969355,
                    2130969356,
                    2130969357,
                    2130969358,
                    2130969359,
                    2130969360,
                    2130969362,
                    2130969363,
                    2130969364,
                    2130969365,
                    2130969366,
                    2130969367,
                    2130969368,
                    2130969369,
                    2130969370,
                    2130969371,
                    2130969372,
                    2130969373,
                    2130969374,
                    2130969375,
                    2130969376,
                    2130969377,
                    2130969378,
                    2130969379,
                    2130969380,
                    2130969381,
                    2130969382,
                    2130969383,
                    2130969385,
                    2130969386,
                    2130969387,
                    2130969388,
                    2130969390,
                    2130969391,
                    2130969392,
                    2130969393,
                    2130969394,
                    2130969395,
                    2130969396,
                    2130969397,
                    2130969398,
                    2130969402,
                    2130969411,
                    2130969621,
                    2130969622,
                    2130969673,
                    2130969688,
                    2130969693,
                    2130969718,
                    2130970210,
                    2130970212
            };

            Yg = new int[]{
                    2130969321,
                    2130969973
            };

            bh = new int[]{
                    16842931,
                    2130969335,
                    2130969336,
                    2130969337,
                    2130969389,
                    2130969400,
                    2130969401
            };

            jh = new int[]{
                    2130968636,
                    2130968913,
                    2130968914,
                    2130968915,
                    2130968916,
                    2130968917,
                    2130968918,
                    2130968920,
                    2130968921,
                    2130968922,
                    2130969570
            };

            // The values here are mostly consecutive, but 2130968964, 2130968965 and 2130968972
            // are skipped because they appear in cz instead. The position of an entry cannot be
            // derived from its value.
            vh = new int[]{
                    2130968963,
                    2130968966,
                    2130968967,
                    2130968968,
                    2130968969,
                    2130968970,
                    2130968971,
                    2130968973,
                    2130968974,
                    2130968975,
                    2130968976,
                    2130968977,
                    2130968978,
                    2130968979,
                    2130968980,
                    2130968981,
                    2130968982,
                    2130968983,
                    2130968984,
                    2130968985,
                    2130968986,
                    2130968988,
                    2130968989,
                    2130968990,
                    2130968991,
                    2130968992,
                    2130968993,
                    2130968994,
                    2130968995,
                    2130968996,
                    2130968997,
                    2130968998,
                    2130968999,
                    2130969000,
                    2130969001,
                    2130969002,
                    2130969003,
                    2130969004,
                    2130969005,
                    2130969006,
                    2130969009,
                    2130969010,
                    2130969011,
                    2130969012,
                    2130969013,
                    2130969015
            };

            qi = new int[]{
                    2130968634,
                    2130968635,
                    2130968670,
                    2130968830,
                    2130969028,
                    2130969143,
                    2130969879,
                    2130970082
            };

            zi = new int[]{
                    2130968826,
                    2130969045,
                    2130969089,
                    2130969166,
                    2130969850,
                    2130969856
            };

            Gi = new int[]{
                    2130968674,
                    2130968675
            };

            Ji = new int[]{
                    16842766,
                    2130968664,
                    2130968665,
                    2130968690,
                    2130969045,
                    2130969066,
                    2130969097,
                    2130969098,
                    2130969166,
                    2130969185,
                    2130969556,
                    2130969702,
                    2130969767,
                    2130969840,
                    2130969843,
                    2130969850,
                    2130970240
            };

            // Single entry equal to the first entry of Gi. The index is 0 in both arrays.
            bj = new int[]{
                    2130968674
            };

            dj = new int[]{
                    2130969297,
                    2130969434
            };

            gj = new int[]{
                    2130969128,
                    2130969129,
                    2130969130,
                    2130969131,
                    2130969132,
                    2130969133,
                    2130969134
            };

            oj = new int[]{
                    16844082,
                    16844083,
                    16844095,
                    16844143,
                    16844144,
                    2130969126,
                    2130969135,
                    2130969136,
                    2130969137,
                    2130970217
            };

            zj = new int[]{
                    16843017,
                    16843264,
                    2130969139
            };

            // Hj is this array with the middle entry removed. After position 0, the same index
            // selects a different value in each.
            Dj = new int[]{
                    16842755,
                    16842960,
                    16842961
            };

            Hj = new int[]{
                    16842755,
                    16842961
            };

            Kj = new int[]{
                    16843165,
                    16843166,
                    16843169,
                    16843170,
                    16843171,
                    16843172,
                    16843265,
                    16843275,
                    16844048,
                    16844049,
                    16844050,
                    16844051
            };

            Xj = new int[]{
                    16843173,
                    16844052
            };

            ak = new int[]{
                    2130968627,
                    2130968686,
                    2130968713,
                    2130968881,
                    2130968904,
                    2130969201,
                    2130969202,
                    2130969203,
                    2130969204,
                    2130969653,
                    2130969770,
                    2130969771,
                    2130969781,
                    2130970253
            };

            pk = new int[]{
                    2130969655,
                    2130969657,
                    2130969658,
                    2130969661
            };

            uk = new int[]{
                    16843551,
                    16843552,
                    16843553,
                    16843554,
                    16843555,
                    16843556,
                    16843557,
                    16843558,
                    16843559,
                    16843560,
                    16843770,
                    16843840,
                    2130968912,
                    2130969140,
                    2130969621,
                    2130969623,
                    2130970208,
                    2130970210,
                    2130970212
            };

            // Ok and Al hold the same first sixteen entries and differ only in their tail. Check
            // which array an index was generated for before reusing it.
            Ok = new int[]{
                    16843551,
                    16843554,
                    16843555,
                    16843556,
                    16843557,
                    16843558,
                    16843559,
                    16843560,
                    16843770,
                    16843840,
                    2130968912,
                    2130969140,
                    2130969621,
                    2130969623,
                    2130970210,
                    2130970212,
                    2130970266,
                    2130970267,
                    2130970268,
                    2130970271,
                    2130970272
            };

            // kl, ll and ml are all empty. Only their length of 0 is observable.
            kl = new int[0];
            ll = new int[0];
            ml = new int[0];
            nl = new int[]{
                    2130968912,
                    2130969019,
                    2130969140,
                    2130969319,
                    2130969623,
                    2130969673,
                    2130969679,
                    2130969683,
                    2130969684,
                    2130969685,
                    2130969861,
                    2130970210
            };

            Al = new int[]{
                    16843551,
                    16843554,
                    16843555,
                    16843556,
                    16843557,
                    16843558,
                    16843559,
                    16843560,
                    16843770,
                    16843840,
                    2130968912,
                    2130969140,
                    2130969621,
                    2130969623,
                    2130970210,
                    2130970212,
                    2130970264,
                    2130970266,
                    2130970267,
                    2130970268,
                    2130970271
            };

            Wl = new int[]{
                    2130969140,
                    2130969623,
                    2130969624,
                    2130969625,
                    2130969640,
                    2130969642,
                    2130969643,
                    2130970214,
                    2130970215,
                    2130970216,
                    2130970247,
                    2130970248,
                    2130970249
            };

            // The array has 76 entries. It overlaps heavily with x7 and ga, but lacks
            // platform-range values such as 16842960, so shared values sit at different positions.
            km = new int[]{
                    16842948,
                    16842996,
                    16842997,
                    16842999,
                    16843000,
                    16843001,
                    16843002,
                    16843701,
                    16843702,
                    2130968671,
                    2130968672,
                    2130968673,
                    2130968756,
                    2130968862,
                    2130968863,
                    2130969150,
                    2130969343,
                    2130969344,
                    2130969345,
                    2130969346,
                    2130969347,
                    2130969348,
                    2130969349,
                    2130969350,
                    2130969351,
                    2130969352,
                    2130969353,
                    2130969354,
                    2130969355,
                    2130969356,
                    2130969357,
                    2130969358,
                    2130969359,
                    2130969360,
                    2130969361,
                    2130969362,
                    2130969363,
                    2130969364,
                    2130969365,
                    2130969366,
                    2130969367,
                    2130969368,
                    2130969369,
                    2130969370,
                    2130969371,
                    2130969372,
                    2130969373,
                    2130969374,
                    2130969375,
                    2130969376,
                    2130969378,
                    2130969379,
                    2130969380,
                    2130969381,
                    2130969382,
                    2130969383,
                    2130969384,
                    2130969385,
                    2130969386,
                    2130969387,
                    2130969388,
                    2130969390,
                    2130969391,
                    2130969392,
                    2130969393,
                    2130969394,
                    2130969395,
                    2130969396,
                    2130969397,
                    2130969398,
                    2130969402,
                    2130969411,
                    2130969555,
                    2130969559,
                    2130969576,
                    2130969581
            };

            Jn = new int[]{
                    16842927,
                    16842948,
                    16843046,
                    16843047,
                    16843048,
                    2130968946,
                    2130968951,
                    2130969567,
                    2130969849
            };

            Tn = new int[]{
                    16842931,
                    16842996,
                    16842997,
                    16843137
            };

            Yn = new int[]{
                    2130969205,
                    2130969218
            };

            // A run of 34 consecutive values, in which the index equals the value minus
            // 2130969486. For example, 2130969490 sits at index 4. This holds only while the run
            // stays gap-free.
            bo = new int[]{
                    2130969486,
                    2130969487,
                    2130969488,
                    2130969489,
                    2130969490,
                    2130969491,
                    2130969492,
                    2130969493,
                    2130969494,
                    2130969495,
                    2130969496,
                    2130969497,
                    2130969498,
                    2130969499,
                    2130969500,
                    2130969501,
                    2130969502,
                    2130969503,
                    2130969504,
                    2130969505,
                    2130969506,
                    2130969507,
                    2130969508,
                    2130969509,
                    2130969510,
                    2130969511,
                    2130969512,
                    2130969513,
                    2130969514,
                    2130969515,
                    2130969516,
                    2130969517,
                    2130969518,
                    2130969519
            };

            Ko = new int[]{
                    16843436,
                    16843437
            };

            No = new int[]{
                    2130968656,
                    2130968657,
                    2130968658,
                    2130968659
            };

            So = new int[]{
                    2130969521,
                    2130969522,
                    2130969523,
                    2130969524,
                    2130969525
            };

            Yo = new int[]{
                    16843296
            };

            ap = new int[]{
                    16842964,
                    16843191,
                    16843192,
                    16843193,
                    16843194,
                    16843237,
                    2130968664,
                    2130968665,
                    2130968892,
                    2130969045,
                    2130969186,
                    2130969188,
                    2130969189,
                    2130969190,
                    2130969192,
                    2130969193,
                    2130969767,
                    2130969840,
                    2130969843,
                    2130969976,
                    2130969977
            };

            wp = new int[]{
                    2130968761,
                    2130969837,
                    2130969860
            };

            Ap = new int[]{
                    16843277,
                    2130968927,
                    2130968928,
                    2130968929,
                    2130968930,
                    2130969636,
                    2130969726,
                    2130970415,
                    2130970416,
                    2130970417
            };

            Lp = new int[]{
                    16843191,
                    16843192,
                    16843193,
                    16843194,
                    2130969276,
                    2130969290,
                    2130969291,
                    2130969304,
                    2130969305,
                    2130969312
            };

            Wp = new int[]{
                    16843237,
                    2130968740,
                    2130968764,
                    2130968766,
                    2130968767,
                    2130968768,
                    2130969767,
                    2130969840,
                    2130969843,
                    2130969970,
                    2130969976,
                    2130969977
            };

            // Identical to Cq: the same two values in the same order.
            jq = new int[]{
                    2130968726,
                    2130970242
            };

            mq = new int[]{
                    2130968947,
                    2130968949,
                    2130968950,
                    2130968952
            };

            rq = new int[]{
                    2130969571,
                    2130969572,
                    2130969573,
                    2130969574,
                    2130969575,
                    2130969931,
                    2130969933,
                    2130969934,
                    2130969935,
                    2130969936
            };

            // Duplicates jq. Keep the two aligned if they are meant to stay equal.
            Cq = new int[]{
                    2130968726,
                    2130970242
            };

            Fq = new int[]{
                    2130969840,
                    2130969843
            };

            Iq = new int[]{
                    16843958,
                    16844159,
                    2130969425
            };

            Mq = new int[]{
                    16842804,
                    16844159,
                    2130969425
            };

            Qq = new int[]{
                    2130968812,
                    2130969320
            };

            Tq = new int[]{
                    2130969630,
                    2130969983,
                    2130970109
            };

            Xq = new int[]{
                    16842766,
                    16842960,
                    16843156,
                    16843230,
                    16843231,
                    16843232
            };

            // The array has 23 entries that span both the lower and the higher value ranges. Keep
            // the ascending order across the boundary.
            er = new int[]{
                    16842754,
                    16842766,
                    16842960,
                    16843014,
                    16843156,
                    16843230,
                    16843231,
                    16843233,
                    16843234,
                    16843235,
                    16843236,
                    16843237,
                    16843375,
                    2130968591,
                    2130968611,
                    2130968616,
                    2130968626,
                    2130968866,
                    2130969192,
                    2130969193,
                    2130969639,
                    2130969847,
                    2130970130
            };

            Cr = new int[]{
                    16842926,
                    16843052,
                    16843053,
                    16843054,
                    16843055,
                    16843056,
                    16843057,
                    2130969701,
                    2130969978
            };

            Mr = new int[]{
                    2130969587,
                    2130969588,
                    2130969589,
                    2130969590,
                    2130969591,
                    2130969592
            };

            Tr = new int[]{
                    2130968628,
                    2130968629,
                    2130969019,
                    2130969620,
                    2130969622,
                    2130969673,
                    2130969716,
                    2130969717,
                    2130969718,
                    2130970210
            };

            es = new int[]{
                    2130969610,
                    2130969611,
                    2130969612,
                    2130969613,
                    2130969614,
                    2130969615,
                    2130969616,
                    2130969617
            };

            ns = new int[]{
                    2130969641,
                    2130969644
            };

            qs = new int[]{
                    16842901,
                    16842902,
                    16842903,
                    16842904,
                    16842927,
                    16843087,
                    16843108,
                    16843692,
                    16844085,
                    2130968688,
                    2130968689,
                    2130969782,
                    2130970052,
                    2130970053,
                    2130970054,
                    2130970055,
                    2130970056,
                    2130970067,
                    2130970068,
                    2130970071,
                    2130970072,
                    2130970076,
                    2130970077,
                    2130970078,
                    2130970079
            };

            Qs = new int[]{
                    2130968632,
                    2130968905,
                    2130969332,
                    2130969598,
                    2130969621,
                    2130969851
            };

            Xs = new int[]{
                    2130968933,
                    2130969333
            };

            at = new int[]{
                    2130970024,
                    2130970025,
                    2130970026
            };

            et = new int[]{
                    2130968664,
                    2130969045,
                    2130969262,
                    2130969281,
                    2130969282,
                    2130969289,
                    2130969310,
                    2130969311,
                    2130969312,
                    2130969328,
                    2130969568
            };

            rt = new int[]{
                    2130969153,
                    2130969569
            };

            ut = new int[]{
                    16842964,
                    16842973,
                    16843039,
                    2130969045,
                    2130969153,
                    2130969262,
                    2130969278,
                    2130969280,
                    2130969281,
                    2130969282,
                    2130969287,
                    2130969290,
                    2130969291,
                    2130969292,
                    2130969293,
                    2130969294,
                    2130969295,
                    2130969296,
                    2130969309,
                    2130969312,
                    2130969568,
                    2130969840,
                    2130969843
            };

            St = new int[]{
                    2130968807,
                    2130970023
            };

            Vt = new int[]{
                    2130968637,
                    2130969016,
                    2130969017,
                    2130969018,
                    2130969417,
                    2130969550,
                    2130969558,
                    2130969626,
                    2130969634,
                    2130969646,
                    2130969769,
                    2130969883,
                    2130969884,
                    2130969885,
                    2130969886,
                    2130969887,
                    2130970132,
                    2130970133,
                    2130970134
            };

            pu = new int[]{
                    16843126,
                    16843465,
                    2130969652
            };

            tu = new int[]{
                    2130969967
            };

            vu = new int[]{
                    16842972,
                    16843551,
                    2130969377,
                    2130969621,
                    2130970250
            };

            Bu = new int[]{
                    2130969544
            };

            Du = new int[]{
                    2130969579,
                    2130970243
            };

            Gu = new int[]{
                    2130969654,
                    2130969660
            };

            Ju = new int[]{
                    16842948,
                    16842987,
                    16842993,
                    2130969099,
                    2130969100,
                    2130969101,
                    2130969102,
                    2130969103,
                    2130969334,
                    2130969763,
                    2130969878,
                    2130969949
            };

            Wu = new int[]{
                    2130969240
            };

            Yu = new int[]{
                    2130968681
            };

            av = new int[]{
                    16842970,
                    16843039,
                    16843296,
                    16843364,
                    2130968814,
                    2130968857,
                    2130968934,
                    2130969147,
                    2130969194,
                    2130969331,
                    2130969719,
                    2130969720,
                    2130969806,
                    2130969807,
                    2130969981,
                    2130969990,
                    2130970251
            };

            sv = new int[]{
                    2130968887,
                    2130968888,
                    2130968889,
                    2130968890,
                    2130968891,
                    2130968893,
                    2130968894,
                    2130968895,
                    2130968896,
                    2130968897
            };

            Dv = new int[]{
                    2130968873,
                    2130968874,
                    2130968875,
                    2130968876,
                    2130968877,
                    2130968878,
                    2130968879,
                    2130969840,
                    2130969843,
                    2130969976,
                    2130969977
            };

            Pv = new int[]{
                    16842766,
                    16842788,
                    16843078,
                    16843486,
                    16843487,
                    2130969151,
                    2130969152,
                    2130969323,
                    2130969327,
                    2130970084,
                    2130970085,
                    2130970086,
                    2130970087,
                    2130970088,
                    2130970092,
                    2130970093,
                    2130970094,
                    2130970098,
                    2130970200,
                    2130970201,
                    2130970202,
                    2130970204
            };

            // The values are mostly consecutive but skip some, such as 2130969890 and 2130969907,
            // so the index cannot be computed from the value.
            mw = new int[]{
                    16842986,
                    16842987,
                    2130969889,
                    2130969891,
                    2130969892,
                    2130969893,
                    2130969900,
                    2130969901,
                    2130969902,
                    2130969903,
                    2130969904,
                    2130969905,
                    2130969906,
                    2130969908,
                    2130969909,
                    2130969910,
                    2130969911,
                    2130969912,
                    2130969913,
                    2130969914,
                    2130969915,
                    2130969916,
                    2130969917,
                    2130969919,
                    2130969920,
                    2130969921,
                    2130969922,
                    2130969923,
                    2130969924,
                    2130969925,
                    2130969926,
                    2130969927,
                    2130969928,
                    2130969929,
                    2130969930,
                    2130969931,
                    2130969932
            };

            Yw = new int[]{
                    2130969409,
                    2130969410
            };

            bx = new int[]{
                    2130969874,
                    2130969875,
                    2130969876
            };

            fx = new int[]{
                    16843039,
                    2130968615,
                    2130968630,
                    2130968661,
                    2130968664,
                    2130968665,
                    2130969045,
                    2130969551
            };

            ox = new int[]{
                    16842930,
                    16843126,
                    16843131,
                    16843362,
                    2130969696
            };

            ux = new int[]{
                    16842960,
                    2130968864
            };

            // The same values as c0, held as a separate array instance.
            xx = new int[]{
                    16843036,
                    16843156,
                    16843157,
                    16843158,
                    16843532,
                    16843533
            };

            Ex = new int[]{
                    16843161
            };

            Gx = new int[]{
                    2130968935
            };

            Ix = new int[]{
                    16843044,
                    16843045,
                    16843074,
                    2130969854,
                    2130969882,
                    2130969991,
                    2130969992,
                    2130969994,
                    2130970089,
                    2130970090,
                    2130970091,
                    2130970199,
                    2130970206,
                    2130970207
            };

            Xx = new int[]{
                    2130970242
            };

            Zx = new int[]{
                    16842804,
                    16842904,
                    16843033,
                    16843087,
                    2130968612,
                    2130968613,
                    2130968614,
                    2130969472,
                    2130969475,
                    2130969476
            };

            ly = new int[]{
                    2130968695,
                    2130968696,
                    2130968697
            };

            py = new int[]{
                    16842964,
                    16843191,
                    16843192,
                    16843193,
                    16843194,
                    2130968664,
                    2130968665,
                    2130968892,
                    2130969045,
                    2130969767,
                    2130969976,
                    2130969977
            };

            // Identical in content to Wp. Editing one leaves the other unchanged.
            Cy = new int[]{
                    16843237,
                    2130968740,
                    2130968764,
                    2130968766,
                    2130968767,
                    2130968768,
                    2130969767,
                    2130969840,
                    2130969843,
                    2130969970,
                    2130969976,
                    2130969977
            };

            Py = new int[]{
                    16842901,
                    16842904,
                    16843087,
                    2130969179,
                    2130969180,
                    2130969233,
                    2130969234,
                    2130969235,
                    2130969651,
                    2130969708,
                    2130969709,
                    2130969711
            };

            cz = new int[]{
                    2130968964,
                    2130968965,
                    2130968972,
                    2130968987,
                    2130969007,
                    2130969008,
                    2130969014
            };

            kz = new int[]{
                    2130968727,
                    2130969471,
                    2130969472,
                    2130969477
            };

            pz = new int[]{
                    2130970091,
                    2130970207
            };

            sz = new int[]{
                    16842804,
                    16842904,
                    16843087,
                    2130969227,
                    2130969472,
                    2130969473,
                    2130969710
            };

            Az = new int[]{
                    16843087,
                    16843088,
                    16843104,
                    16843110,
                    16843296,
                    2130969054,
                    2130969055,
                    2130969057,
                    2130969075,
                    2130969236,
                    2130969237,
                    2130969238,
                    2130969666,
                    2130969667,
                    2130969669,
                    2130969957,
                    2130969958,
                    2130969959,
                    2130970059
            };

            Uz = new int[]{
                    16842964,
                    16843072,
                    2130969254,
                    2130969255,
                    2130969257,
                    2130969258,
                    2130969259,
                    2130969272,
                    2130969273,
                    2130969274,
                    2130969275,
                    2130969298,
                    2130969299,
                    2130969300,
                    2130969313,
                    2130969314,
                    2130969315
            };

            mA = new int[]{
                    16842964,
                    2130969253,
                    2130969256,
                    2130969258,
                    2130969260,
                    2130969261,
                    2130969313,
                    2130969314,
                    2130969315
            };

            wA = new int[]{
                    16842804,
                    16842904,
                    16842964,
                    2130969272,
                    2130970099,
                    2130970100,
                    2130970103
            };

            EA = new int[]{
                    16842804,
                    16842904,
                    16843087,
                    2130969472,
                    2130969473
            };

            KA = new int[]{
                    2130970135,
                    2130970136,
                    2130970137,
                    2130970138,
                    2130970139,
                    2130970140,
                    2130970141,
                    2130970142,
                    2130970143
            };

            UA = new int[]{
                    16842904,
                    16842906,
                    16843088,
                    2130969800,
                    2130969801,
                    2130969803,
                    2130969804,
                    2130969805,
                    2130969808,
                    2130969809,
                    2130969822
            };

            gB = new int[]{
                    2130969212,
                    2130969213,
                    2130969216,
                    2130969220,
                    2130969221,
                    2130969222,
                    2130969223,
                    2130969225,
                    2130969226,
                    2130969228,
                    2130969231
            };

            sB = new int[]{
                    16842804,
                    16842904,
                    16843087,
                    2130969219,
                    2130969230,
                    2130969703,
                    2130969710
            };

            // Two entries. Index 0 and index 1 are the only valid positions.
            AB = new int[]{
                    2130969755,
                    2130969756
            };

            DB = new int[]{
                    16842904,
                    16842906,
                    16843088,
                    16843104,
                    2130969810,
                    2130969811,
                    2130969812,
                    2130969813,
                    2130969814,
                    2130969815,
                    2130969816,
                    2130969817,
                    2130969818,
                    2130969820,
                    2130969821
            };

            TB = new int[]{
                    2130969266,
                    2130969267,
                    2130969268,
                    2130969277
            };

            YB = new int[]{
                    16843087,
                    16843088,
                    16843104,
                    16843110,
                    16843296,
                    2130969043,
                    2130969070,
                    2130969075,
                    2130969088,
                    2130969471,
                    2130969472,
                    2130970059
            };

            lC = new int[]{
                    2130969021,
                    2130969022,
                    2130969024,
                    2130969025,
                    2130969030,
                    2130969031,
                    2130969035,
                    2130969036,
                    2130969241
            };

            vC = new int[]{
                    2130969263,
                    2130969264,
                    2130969265,
                    2130969269,
                    2130969270,
                    2130969271,
                    2130969283,
                    2130969284,
                    2130969285,
                    2130969286,
                    2130969306,
                    2130969307,
                    2130969308
            };

            JC = new int[]{
                    2130970193,
                    2130970194,
                    2130970195,
                    2130970196,
                    2130970197,
                    2130970198
            };

            QC = new int[]{
                    2130970148,
                    2130970149,
                    2130970188,
                    2130970189
            };

            VC = new int[]{
                    16842804,
                    16842904,
                    16843033
            };

            ZC = new int[]{
                    2130969059,
                    2130969060,
                    2130969061,
                    2130969062,
                    2130969063,
                    2130969647,
                    2130969962,
                    2130969963,
                    2130969964,
                    2130969965,
                    2130969966,
                    2130970108,
                    2130970120,
                    2130970121
            };

            // A subset of vC without 2130969269 to 2130969271. Later entries therefore sit three
            // places earlier than in vC.
            oD = new int[]{
                    2130969263,
                    2130969264,
                    2130969265,
                    2130969283,
                    2130969284,
                    2130969285,
                    2130969286,
                    2130969306,
                    2130969307,
                    2130969308
            };

            zD = new int[]{
                    16842804,
                    16842904,
                    2130968669,
                    2130969651,
                    2130970254,
                    2130970255,
                    2130970256,
                    2130970257,
                    2130970258,
                    2130970259,
                    2130970260,
                    2130970261,
                    2130970262,
                    2130970263,
                    2130970265,
                    2130970269,
                    2130970270
            };

            // The same as zD with its first two and last entries removed. An index into zD minus 2
            // gives the same value here only for the entries they share.
            RD = new int[]{
                    2130968669,
                    2130969651,
                    2130970254,
                    2130970255,
                    2130970256,
                    2130970257,
                    2130970258,
                    2130970259,
                    2130970260,
                    2130970261,
                    2130970262,
                    2130970263,
                    2130970265,
                    2130970269
            };

            // gE matches nK value for value. Likewise mE matches tK, rE matches yK, vE matches CK,
            // zE matches GK and KE matches xL.
            gE = new int[]{
                    2130970369,
                    2130970378,
                    2130970388,
                    2130970396,
                    2130970414
            };

            mE = new int[]{
                    2130970361,
                    2130970370,
                    2130970379,
                    2130970397
            };

            rE = new int[]{
                    2130970371,
                    2130970380,
                    2130970398
            };

            vE = new int[]{
                    2130970372,
                    2130970381,
                    2130970399
            };

            zE = new int[]{
                    2130970375,
                    2130970384,
                    2130970402
            };

            DE = new int[]{
                    2130970345,
                    2130970346,
                    2130970347,
                    2130970348,
                    2130970349,
                    2130970350
            };

            KE = new int[]{
                    2130970360,
                    2130970377,
                    2130970386,
                    2130970405,
                    2130970407
            };

            QE = new int[]{
                    16842754,
                    16842994,
                    16843087
            };

            UE = new int[]{
                    2130969996,
                    2130969997,
                    2130969998,
                    2130969999,
                    2130970000,
                    2130970001,
                    2130970002,
                    2130970003,
                    2130970004,
                    2130970005,
                    2130970006,
                    2130970007,
                    2130970008,
                    2130970009,
                    2130970010,
                    2130970011,
                    2130970012,
                    2130970013,
                    2130970014,
                    2130970015,
                    2130970016,
                    2130970017,
                    2130970018,
                    2130970020,
                    2130970021,
                    2130970022
            };

            vF = new int[]{
                    16842901,
                    16842902,
                    16842903,
                    16842904,
                    16842906,
                    16842907,
                    16843105,
                    16843106,
                    16843107,
                    16843108,
                    16843692,
                    16844165,
                    2130969127,
                    2130969136,
                    2130970028,
                    2130970066
            };

            MF = new int[]{
                    16842901,
                    16842902,
                    16842903,
                    16843087,
                    16843105,
                    16843106,
                    16843107,
                    16843108,
                    16843692,
                    2130968688,
                    2130968689,
                    2130970062,
                    2130970067,
                    2130970068
            };

            bG = new int[]{
                    2130970063
            };

            dG = new int[]{
                    16842766,
                    16842906,
                    16843039,
                    16843071,
                    16843088,
                    2130968702,
                    2130968703,
                    2130968704,
                    2130968705,
                    2130968706,
                    2130968707,
                    2130968708,
                    2130968709,
                    2130968710,
                    2130968711,
                    2130968712,
                    2130968898,
                    2130968899,
                    2130968900,
                    2130968901,
                    2130968902,
                    2130968903,
                    2130969053,
                    2130969054,
                    2130969055,
                    2130969056,
                    2130969057,
                    2130969058,
                    2130969067,
                    2130969069,
                    2130969071,
                    2130969072,
                    2130969073,
                    2130969074,
                    2130969075,
                    2130969080,
                    2130969161,
                    2130969162,
                    2130969163,
                    2130969164,
                    2130969170,
                    2130969172,
                    2130969175,
                    2130969176,
                    2130969666,
                    2130969667,
                    2130969668,
                    2130969669,
                    2130969670,
                    2130969689,
                    2130969690,
                    2130969691,
                    2130969698,
                    2130969699,
                    2130969700,
                    2130969840,
                    2130969843,
                    2130969956,
                    2130969957,
                    2130969958,
                    2130969959,
                    2130969960,
                    2130969987,
                    2130969988,
                    2130969989
            };

            rH = new int[]{
                    16842804,
                    2130969064,
                    2130969065
            };

            // The array has 45 entries. The run skips 2130970148, 2130970149, 2130970188 and
            // 2130970189, which sit in QC instead.
            vH = new int[]{
                    2130970144,
                    2130970145,
                    2130970146,
                    2130970147,
                    2130970150,
                    2130970151,
                    2130970152,
                    2130970153,
                    2130970154,
                    2130970155,
                    2130970156,
                    2130970157,
                    2130970158,
                    2130970159,
                    2130970160,
                    2130970161,
                    2130970162,
                    2130970163,
                    2130970164,
                    2130970165,
                    2130970166,
                    2130970167,
                    2130970168,
                    2130970169,
                    2130970170,
                    2130970171,
                    2130970172,
                    2130970173,
                    2130970174,
                    2130970175,
                    2130970176,
                    2130970177,
                    2130970178,
                    2130970179,
                    2130970180,
                    2130970181,
                    2130970182,
                    2130970183,
                    2130970184,
                    2130970185,
                    2130970186,
                    2130970187,
                    2130970190,
                    2130970191,
                    2130970192
            };

            pI = new int[]{
                    16842927,
                    16843072,
                    2130968720,
                    2130968824,
                    2130968825,
                    2130968867,
                    2130968868,
                    2130968869,
                    2130968870,
                    2130968871,
                    2130968872,
                    2130969483,
                    2130969484,
                    2130969552,
                    2130969568,
                    2130969628,
                    2130969629,
                    2130969696,
                    2130969982,
                    2130969984,
                    2130969985,
                    2130970108,
                    2130970113,
                    2130970114,
                    2130970115,
                    2130970116,
                    2130970117,
                    2130970118,
                    2130970120,
                    2130970121
            };

            UI = new int[]{
                    16842804,
                    16842965,
                    16842998,
                    16843071,
                    16843072,
                    16843087,
                    2130968664
            };

            cJ = new int[]{
                    16843552,
                    16843553,
                    16843554,
                    16843555,
                    16843556,
                    16843557,
                    16843558,
                    16843559,
                    16843560,
                    16843770,
                    16843840,
                    2130970208
            };

            pJ = new int[]{
                    16842960,
                    2130968644,
                    2130968860,
                    2130968861,
                    2130969040,
                    2130969333,
                    2130969618,
                    2130969673,
                    2130969950,
                    2130970209,
                    2130970211
            };

            BJ = new int[]{
                    2130968864,
                    2130969757,
                    2130969758,
                    2130969759,
                    2130969760
            };

            HJ = new int[]{
                    16842752,
                    16842970,
                    2130969656,
                    2130969659,
                    2130970080
            };

            NJ = new int[]{
                    16842964,
                    2130968664,
                    2130968665
            };

            RJ = new int[]{
                    16842948
            };

            TJ = new int[]{
                    16842960,
                    16842994,
                    16842995
            };

            XJ = new int[]{
                    16842960,
                    2130968576,
                    2130968577,
                    2130968806,
                    2130969040,
                    2130969195,
                    2130969196,
                    2130969618,
                    2130969623,
                    2130969645,
                    2130969673,
                    2130969839,
                    2130970209,
                    2130970239,
                    2130970246
            };

            // Same contents as gE. The index constants for either array apply to both only while
            // the two stay equal.
            nK = new int[]{
                    2130970369,
                    2130970378,
                    2130970388,
                    2130970396,
                    2130970414
            };

            tK = new int[]{
                    2130970361,
                    2130970370,
                    2130970379,
                    2130970397
            };

            yK = new int[]{
                    2130970371,
                    2130970380,
                    2130970398
            };

            CK = new int[]{
                    2130970372,
                    2130970381,
                    2130970399
            };

            GK = new int[]{
                    2130970375,
                    2130970384,
                    2130970402
            };

            // The array has 38 entries. The single low value comes first, followed by an ascending
            // run with gaps.
            KK = new int[]{
                    16842927,
                    2130970343,
                    2130970344,
                    2130970351,
                    2130970352,
                    2130970353,
                    2130970354,
                    2130970355,
                    2130970356,
                    2130970357,
                    2130970358,
                    2130970359,
                    2130970362,
                    2130970363,
                    2130970364,
                    2130970365,
                    2130970366,
                    2130970367,
                    2130970368,
                    2130970374,
                    2130970383,
                    2130970387,
                    2130970389,
                    2130970390,
                    2130970391,
                    2130970392,
                    2130970393,
                    2130970394,
                    2130970395,
                    2130970401,
                    2130970403,
                    2130970406,
                    2130970408,
                    2130970409,
                    2130970410,
                    2130970411,
                    2130970412,
                    2130970413
            };

            xL = new int[]{
                    2130970360,
                    2130970377,
                    2130970386,
                    2130970405,
                    2130970407
            };

            // Single entry that also appears in ga. Here it sits at index 0.
            DL = new int[]{
                    2130968859
            };
        }

        /**
         * Private so the holder is never instantiated. All members are static.
         */
        private StyleIndices() {
        }
    }

    /**
     * Five consecutive identifiers, each one greater than the last, from 2132017155 to 2132017159.
     */
    public static final class ExtraIds {
        public static final int a = 2132017155;
        public static final int b = 2132017156;
        public static final int c = 2132017157;
        public static final int d = 2132017158;
        public static final int e = 2132017159;

        /**
         * Blocks instantiation. The class only carries constants.
         */
        private ExtraIds() {
        }
    }

    /** Theme attributes of the Material library that the design library's defaults point at. */
    public static final class Attr {
        public static final int textInputLayoutStyle = com.google.android.material.R.attr.textInputStyle;

        private Attr() {
        }
    }

    /** Ids of the Material date picker's month layout, reached by the datepicker package. */
    public static final class id {
        public static final int monthGrid = com.google.android.material.R.id.month_grid;

        private id() {
        }
    }

    /** The Material date picker's labeled month layout. */
    public static final class layout {
        public static final int monthItemLayout = com.google.android.material.R.layout.mtrl_calendar_month_labeled;

        private layout() {
        }
    }
}
