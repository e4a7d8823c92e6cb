package app.resources;

/**
 * Generated resource identifiers: the dimension ids (DimenIds) and a second
 * group of resource ids (ResourceIdsSecond).
 */
public final class ResourceIds {

    /**
     * Dimension ids share the 0x7f07 prefix. Following the usual Android 0xPPTTEEEE layout, 0x7f
     * is the package byte, 0x07 the type byte, and the low 16 bits the entry index. Each field
     * name ends in the same eight hex digits as its value, and that match is the only mapping
     * shown. A field's position in this list has no bearing on its value.
     */
    public static final class DimenIds {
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

        /**
         * The private constructor keeps this holder of static ids from being instantiated, from
         * outside and, in practice, from inside as well.
         */
        private DimenIds() {}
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
    }
}
