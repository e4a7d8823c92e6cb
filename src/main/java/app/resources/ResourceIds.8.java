package app.resources;

// Resource identifier constants.
public final class ResourceIds {

    // Each constant is named after its identifier value. Constants without an initializer
    // here are assigned elsewhere in the class and are named after the constant declared
    // just before them.
    public static final class AttrGroup {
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
        /**
         * This is a blank static final, so it is not a compile-time constant. It cannot serve as a
         * switch case label or an annotation value, and readers load it at run time. It must be
         * assigned exactly once before class initialization ends, or the class does not compile.
         */
        public static final int resAfter7f12037f;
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
        /**
         * Blank final. Its value exists only after AttrGroup is initialized, so it reads as zero
         * only if accessed from code that runs during that initialization before its assignment.
         */
        public static final int resAfter7f120382;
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
        /**
         * Blank final, assigned once outside this declaration. Renaming or moving the constant
         * above it breaks the naming rule for this one.
         */
        public static final int resAfter7f120385;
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
        /**
         * Blank final, assigned once outside this declaration. Unlike its initialized neighbours,
         * its value is not inlined into callers.
         */
        public static final int resAfter7f120387;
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
        /**
         * The first of two blank finals that follow the same constant. The First and Second
         * prefixes keep the names distinct while both stay tied to it.
         */
        public static final int resFirstAfter7f12031f;
        /**
         * Second blank final after the same constant. Inserting another one here means renaming by
         * position, not by value.
         */
        public static final int resSecondAfter7f12031f;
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
        public static final int resAfter7f120389;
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
        /**
         * Three blank finals follow this constant. Their order-based names must stay in sync if
         * any of them is removed.
         */
        public static final int resFirstAfter7f120356;
        public static final int resSecondAfter7f120356;
        /**
         * Last of the three after the same constant. Like the others, it must be assigned exactly
         * once in static initialization.
         */
        public static final int resThirdAfter7f120356;
        public static final int res7f120001 = 0x7f120001;
        public static final int res7f120088 = 0x7f120088;
        public static final int res7f1200af = 0x7f1200af;
        public static final int res7f1200f0 = 0x7f1200f0;
        public static final int res7f120124 = 0x7f120124;
        public static final int res7f120172 = 0x7f120172;
        public static final int res7f1201a7 = 0x7f1201a7;
        public static final int res7f1201e6 = 0x7f1201e6;
        public static final int res7f12021a = 0x7f12021a;
        /**
         * Blank final. Code that needs a constant expression, such as a case label, cannot use it.
         */
        public static final int resAfter7f12021a;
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
        /**
         * Blank final, named after the constant just above and assigned outside this declaration.
         */
        public static final int resAfter7f1202ad;
        public static final int res7f120241 = 0x7f120241;
        public static final int res7f1202bc = 0x7f1202bc;
        public static final int res7f1202f0 = 0x7f1202f0;
        public static final int res7f120324 = 0x7f120324;
        public static final int res7f120358 = 0x7f120358;
        /**
         * First of two blank finals after the same constant.
         */
        public static final int resFirstAfter7f120358;
        public static final int resSecondAfter7f120358;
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
        /**
         * Blank final. A second assignment anywhere would be a compile error, and so would a
         * missing one.
         */
        public static final int resAfter7f12026b;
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
        public static final int resAfter7f12026c;
        public static final int res7f120242 = 0x7f120242;
        public static final int res7f1202c3 = 0x7f1202c3;
        public static final int res7f1202f2 = 0x7f1202f2;
        public static final int res7f120326 = 0x7f120326;
        public static final int res7f12035a = 0x7f12035a;
        /**
         * First of two blank finals after the same constant. Each still needs its own single
         * assignment.
         */
        public static final int resFirstAfter7f12035a;
        public static final int resSecondAfter7f12035a;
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
        /**
         * Blank final, assigned once outside this declaration and read at run time, not inlined.
         */
        public static final int resAfter7f12035b;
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
        /**
         * Blank final named after the constant above. Changing that constant's value without
         * renaming it breaks the naming rule for both.
         */
        public static final int resAfter7f12035e;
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
        /**
         * Blank final, assigned once outside this declaration.
         */
        public static final int resAfter7f120394;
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
        /**
         * Blank final. It cannot appear in a switch case or an annotation because it is not a
         * compile-time constant.
         */
        public static final int resAfter7f120272;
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
        /**
         * Blank final named after the constant above, assigned outside this declaration.
         */
        public static final int resAfter7f1203cd;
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
        /**
         * Blank final, assigned once outside this declaration.
         */
        public static final int resAfter7f12039a;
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
        /**
         * Blank final. It is followed by one constant and then another blank final, so the two
         * names refer to different predecessors.
         */
        public static final int resAfter7f120367;
        public static final int res7f1203d1 = 0x7f1203d1;
        /**
         * Blank final named after the constant declared just before it, not after the earlier
         * blank final.
         */
        public static final int resAfter7f1203d1;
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
        /**
         * Blank final, assigned once outside this declaration.
         */
        public static final int resAfter7f1203d2;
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
        /**
         * Blank final and the last one declared in this class. Like all the others, it must be
         * definitely assigned during static initialization.
         */
        public static final int resAfter7f120103;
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
    }
}
