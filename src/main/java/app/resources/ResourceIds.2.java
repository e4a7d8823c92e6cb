package app.resources;

/**
 * Generated resource identifiers.
 */
public final class ResourceIds {

    // ===== AttrIds Resources =====
    // Fields declared without an initializer are assigned elsewhere in the class.
    public static final class AttrIds {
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
    }
}
