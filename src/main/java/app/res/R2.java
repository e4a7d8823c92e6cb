/*
 * Holds only int constants and int arrays, grouped by resource kind into nested final classes with
 * private constructors, so nothing is instantiated and no code runs except class initialization.
 * Values in the holders from anim through string fall in ranges that do not overlap and rise in
 * declaration order, so each value belongs to exactly one holder. Most fields are constant
 * variables, which other classes copy in when they compile. Some fields in id and raw and many in
 * styleable are assigned in static blocks and are read at run time instead. In styleable, the
 * int[] tables sit beside runs of small ints that count 0 up to each table's length minus one.
 */
package app.res;

/**
 * Resource identifiers.
 */
public final class R2 {

    /**
     * Private, so R2 itself can never be instantiated. Because the class is also final, its only
     * use is as a namespace for the nested holders, which callers reach as R2.anim, R2.attr,
     * R2.string and so on.
     */
    private R2() {

        super();
    }

    /**
     * Animation entries a through x: twenty-four constants whose values form two unbroken runs,
     * described at a and m. Like every other holder here, this class is final with a private
     * constructor. Its fields are constant variables, which javac copies into each class that
     * reads them, so a changed value here only reaches those readers once they are recompiled.
     */
    public static final class anim {
        /**
         * a through l climb by exactly one, from 2130771968 to 2130771979, which is twelve values.
         * For example, f is a plus 5, or 2130771973.
         */
        public static final int a = 2130771968;
        public static final int b = 2130771969;
        public static final int c = 2130771970;
        public static final int d = 2130771971;
        public static final int e = 2130771972;
        public static final int f = 2130771973;
        public static final int g = 2130771974;
        public static final int h = 2130771975;
        public static final int i = 2130771976;
        public static final int j = 2130771977;
        public static final int k = 2130771978;
        public static final int l = 2130771979;
        /**
         * The run breaks here: m is 2130771992, thirteen above l's 2130771979. From m, the values
         * climb by one again to x at 2130772003. Code that derived an entry by adding a name's
         * position to a would therefore go wrong from m onward.
         */
        public static final int m = 2130771992;
        public static final int n = 2130771993;
        public static final int o = 2130771994;
        public static final int p = 2130771995;
        public static final int q = 2130771996;
        public static final int r = 2130771997;
        public static final int s = 2130771998;
        public static final int t = 2130771999;
        public static final int u = 2130772000;
        public static final int v = 2130772001;
        public static final int w = 2130772002;
        public static final int x = 2130772003;

        /**
         * Never called; it only keeps anim from being instantiated, and its super() call reaches
         * Object's no-argument constructor.
         */
        private anim() {

            super();
        }
    }

    /**
     * Attribute entries, ranging from 2130968578 (a) to 2130970414 (U7). Many of these values
     * reappear as entries of the int[] tables in styleable. A value changed here without the
     * matching table entry would therefore leave the two disagreeing.
     */
    public static final class attr {
        /**
         * Names do not sort like values. Uppercase A is 2130968605, above every single lowercase
         * letter (a is 2130968578, z is 2130968604), while the suffixed names A0 through A7 each
         * jump to a different part of the range, from 2130968833 up to 2130970392.
         */
        public static final int A = 2130968605;
        public static final int A0 = 2130968833;
        public static final int A1 = 2130968992;
        public static final int A2 = 2130969154;
        public static final int A3 = 2130969505;
        public static final int A4 = 2130969855;
        public static final int A5 = 2130970126;
        public static final int A6 = 2130970217;
        public static final int A7 = 2130970392;
        public static final int B = 2130968606;
        public static final int B0 = 2130968834;
        public static final int B1 = 2130968993;
        public static final int B2 = 2130969167;
        public static final int B3 = 2130969506;
        public static final int B4 = 2130969857;
        public static final int B5 = 2130970127;
        public static final int B6 = 2130970245;
        public static final int B7 = 2130970393;
        /**
         * C is 2130968608, two above B. The value in between, 2130968607, has no field in this
         * class, yet it is listed at position 30 of the styleable table g1.
         */
        public static final int C = 2130968608;
        public static final int C0 = 2130968835;
        public static final int C1 = 2130968994;
        public static final int C2 = 2130969177;
        public static final int C3 = 2130969507;
        public static final int C4 = 2130969879;
        public static final int C5 = 2130970128;
        public static final int C6 = 2130970251;
        public static final int C7 = 2130970394;
        public static final int D = 2130968609;
        public static final int D0 = 2130968836;
        public static final int D1 = 2130968995;
        public static final int D2 = 2130969178;
        public static final int D3 = 2130969508;
        public static final int D4 = 2130969880;
        public static final int D5 = 2130970130;
        public static final int D6 = 2130970307;
        public static final int D7 = 2130970395;
        public static final int E = 2130968610;
        public static final int E0 = 2130968837;
        public static final int E1 = 2130968996;
        public static final int E2 = 2130969186;
        public static final int E3 = 2130969509;
        public static final int E4 = 2130969881;
        public static final int E5 = 2130970144;
        public static final int E6 = 2130970308;
        public static final int E7 = 2130970396;
        public static final int F = 2130968611;
        public static final int F0 = 2130968844;
        public static final int F1 = 2130968997;
        public static final int F2 = 2130969192;
        public static final int F3 = 2130969510;
        public static final int F4 = 2130969882;
        public static final int F5 = 2130970145;
        public static final int F6 = 2130970309;
        public static final int F7 = 2130970397;
        public static final int G = 2130968616;
        public static final int G0 = 2130968845;
        public static final int G1 = 2130968998;
        public static final int G2 = 2130969193;
        public static final int G3 = 2130969511;
        public static final int G4 = 2130969888;
        public static final int G5 = 2130970146;
        public static final int G6 = 2130970310;
        public static final int G7 = 2130970398;
        public static final int H = 2130968618;
        public static final int H0 = 2130968852;
        public static final int H1 = 2130968999;
        public static final int H2 = 2130969194;
        public static final int H3 = 2130969512;
        public static final int H4 = 2130969967;
        public static final int H5 = 2130970147;
        public static final int H6 = 2130970311;
        public static final int H7 = 2130970399;
        public static final int I = 2130968619;
        public static final int I0 = 2130968857;
        public static final int I1 = 2130969000;
        public static final int I2 = 2130969199;
        public static final int I3 = 2130969513;
        public static final int I4 = 2130969978;
        public static final int I5 = 2130970150;
        public static final int I6 = 2130970312;
        public static final int I7 = 2130970401;
        public static final int J = 2130968620;
        public static final int J0 = 2130968866;
        public static final int J1 = 2130969001;
        public static final int J2 = 2130969206;
        public static final int J3 = 2130969514;
        public static final int J4 = 2130969981;
        public static final int J5 = 2130970151;
        public static final int J6 = 2130970313;
        public static final int J7 = 2130970402;
        public static final int K = 2130968621;
        public static final int K0 = 2130968867;
        public static final int K1 = 2130969002;
        public static final int K2 = 2130969232;
        public static final int K3 = 2130969515;
        public static final int K4 = 2130969982;
        public static final int K5 = 2130970152;
        public static final int K6 = 2130970314;
        public static final int K7 = 2130970403;
        public static final int L = 2130968622;
        public static final int L0 = 2130968868;
        public static final int L1 = 2130969003;
        public static final int L2 = 2130969245;
        public static final int L3 = 2130969516;
        public static final int L4 = 2130969984;
        public static final int L5 = 2130970153;
        public static final int L6 = 2130970315;
        public static final int L7 = 2130970405;
        public static final int M = 2130968624;
        public static final int M0 = 2130968869;
        public static final int M1 = 2130969004;
        public static final int M2 = 2130969288;
        public static final int M3 = 2130969517;
        public static final int M4 = 2130969985;
        public static final int M5 = 2130970154;
        public static final int M6 = 2130970316;
        public static final int M7 = 2130970406;
        public static final int N = 2130968625;
        public static final int N0 = 2130968870;
        public static final int N1 = 2130969005;
        public static final int N2 = 2130969330;
        public static final int N3 = 2130969518;
        public static final int N4 = 2130969986;
        public static final int N5 = 2130970155;
        public static final int N6 = 2130970343;
        public static final int N7 = 2130970407;
        public static final int O = 2130968626;
        public static final int O0 = 2130968871;
        public static final int O1 = 2130969006;
        public static final int O2 = 2130969331;
        public static final int O3 = 2130969519;
        public static final int O4 = 2130969990;
        public static final int O5 = 2130970156;
        public static final int O6 = 2130970344;
        public static final int O7 = 2130970408;
        public static final int P = 2130968634;
        public static final int P0 = 2130968872;
        public static final int P1 = 2130969009;
        public static final int P2 = 2130969425;
        public static final int P3 = 2130969552;
        public static final int P4 = 2130969991;
        public static final int P5 = 2130970157;
        public static final int P6 = 2130970351;
        public static final int P7 = 2130970409;
        public static final int Q = 2130968635;
        public static final int Q0 = 2130968882;
        public static final int Q1 = 2130969010;
        public static final int Q2 = 2130969454;
        public static final int Q3 = 2130969567;
        public static final int Q4 = 2130969992;
        public static final int Q5 = 2130970158;
        public static final int Q6 = 2130970352;
        public static final int Q7 = 2130970410;
        public static final int R = 2130968638;
        public static final int R0 = 2130968919;
        public static final int R1 = 2130969011;
        /**
         * Inside attr, this field's simple name R2 obscures the enclosing class R2. Java resolves
         * a simple name that could be either a variable or a type to the variable, so code placed
         * in this class that means the outer class must write app.res.R2. The same applies in
         * string and styleable, which also declare an R2 field.
         */
        public static final int R2 = 2130969455;
        public static final int R3 = 2130969568;
        public static final int R4 = 2130969993;
        public static final int R5 = 2130970159;
        public static final int R6 = 2130970353;
        public static final int R7 = 2130970411;
        public static final int S = 2130968639;
        public static final int S0 = 2130968934;
        public static final int S1 = 2130969012;
        public static final int S2 = 2130969456;
        public static final int S3 = 2130969627;
        public static final int S4 = 2130969994;
        public static final int S5 = 2130970160;
        public static final int S6 = 2130970354;
        public static final int S7 = 2130970412;
        public static final int T = 2130968640;
        public static final int T0 = 2130968942;
        public static final int T1 = 2130969013;
        public static final int T2 = 2130969457;
        public static final int T3 = 2130969628;
        public static final int T4 = 2130970028;
        public static final int T5 = 2130970161;
        public static final int T6 = 2130970355;
        public static final int T7 = 2130970413;
        public static final int U = 2130968641;
        public static final int U0 = 2130968943;
        public static final int U1 = 2130969015;
        public static final int U2 = 2130969458;
        public static final int U3 = 2130969629;
        public static final int U4 = 2130970040;
        public static final int U5 = 2130970162;
        public static final int U6 = 2130970356;
        /**
         * U7 is the largest attr value. The 7 suffix stops after U7, so attr has no V7, W7, X7, Y7
         * or Z7, and referring to one of them fails to compile.
         */
        public static final int U7 = 2130970414;
        public static final int V = 2130968642;
        public static final int V0 = 2130968944;
        public static final int V1 = 2130969020;
        public static final int V2 = 2130969460;
        public static final int V3 = 2130969631;
        public static final int V4 = 2130970042;
        public static final int V5 = 2130970163;
        public static final int V6 = 2130970357;
        public static final int W = 2130968643;
        public static final int W0 = 2130968945;
        public static final int W1 = 2130969023;
        public static final int W2 = 2130969461;
        public static final int W3 = 2130969639;
        public static final int W4 = 2130970043;
        public static final int W5 = 2130970164;
        public static final int W6 = 2130970358;
        public static final int X = 2130968653;
        public static final int X0 = 2130968946;
        public static final int X1 = 2130969026;
        public static final int X2 = 2130969462;
        public static final int X3 = 2130969652;
        public static final int X4 = 2130970044;
        public static final int X5 = 2130970165;
        public static final int X6 = 2130970359;
        public static final int Y = 2130968662;
        public static final int Y0 = 2130968948;
        public static final int Y1 = 2130969027;
        public static final int Y2 = 2130969463;
        public static final int Y3 = 2130969654;
        public static final int Y4 = 2130970046;
        public static final int Y5 = 2130970166;
        public static final int Y6 = 2130970360;
        public static final int Z = 2130968663;
        public static final int Z0 = 2130968951;
        public static final int Z1 = 2130969028;
        public static final int Z2 = 2130969464;
        public static final int Z3 = 2130969656;
        public static final int Z4 = 2130970047;
        public static final int Z5 = 2130970167;
        public static final int Z6 = 2130970361;
        /**
         * a is the smallest value in attr. a through r climb by one, from 2130968578 to
         * 2130968595, before the first gap in the lowercase run.
         */
        public static final int a = 2130968578;
        public static final int a0 = 2130968664;
        public static final int a1 = 2130968953;
        public static final int a2 = 2130969029;
        public static final int a3 = 2130969465;
        public static final int a4 = 2130969659;
        public static final int a5 = 2130970048;
        public static final int a6 = 2130970168;
        public static final int a7 = 2130970362;
        public static final int b = 2130968579;
        public static final int b0 = 2130968665;
        public static final int b1 = 2130968963;
        public static final int b2 = 2130969032;
        public static final int b3 = 2130969466;
        public static final int b4 = 2130969660;
        public static final int b5 = 2130970049;
        public static final int b6 = 2130970169;
        public static final int b7 = 2130970363;
        public static final int c = 2130968580;
        public static final int c0 = 2130968670;
        public static final int c1 = 2130968966;
        public static final int c2 = 2130969033;
        public static final int c3 = 2130969467;
        public static final int c4 = 2130969663;
        public static final int c5 = 2130970058;
        public static final int c6 = 2130970170;
        public static final int c7 = 2130970364;
        public static final int d = 2130968581;
        public static final int d0 = 2130968691;
        public static final int d1 = 2130968967;
        public static final int d2 = 2130969034;
        public static final int d3 = 2130969468;
        public static final int d4 = 2130969664;
        public static final int d5 = 2130970060;
        public static final int d6 = 2130970171;
        public static final int d7 = 2130970365;
        public static final int e = 2130968582;
        public static final int e0 = 2130968714;
        public static final int e1 = 2130968968;
        public static final int e2 = 2130969037;
        public static final int e3 = 2130969469;
        public static final int e4 = 2130969665;
        public static final int e5 = 2130970066;
        public static final int e6 = 2130970172;
        public static final int e7 = 2130970366;
        public static final int f = 2130968583;
        public static final int f0 = 2130968715;
        public static final int f1 = 2130968969;
        public static final int f2 = 2130969038;
        public static final int f3 = 2130969483;
        public static final int f4 = 2130969695;
        public static final int f5 = 2130970080;
        public static final int f6 = 2130970173;
        public static final int f7 = 2130970367;
        public static final int g = 2130968584;
        public static final int g0 = 2130968716;
        public static final int g1 = 2130968970;
        public static final int g2 = 2130969039;
        public static final int g3 = 2130969484;
        public static final int g4 = 2130969696;
        public static final int g5 = 2130970082;
        public static final int g6 = 2130970174;
        public static final int g7 = 2130970368;
        public static final int h = 2130968585;
        public static final int h0 = 2130968717;
        public static final int h1 = 2130968971;
        public static final int h2 = 2130969041;
        public static final int h3 = 2130969486;
        public static final int h4 = 2130969697;
        public static final int h5 = 2130970089;
        public static final int h6 = 2130970175;
        public static final int h7 = 2130970369;
        public static final int i = 2130968586;
        public static final int i0 = 2130968718;
        public static final int i1 = 2130968973;
        public static final int i2 = 2130969042;
        public static final int i3 = 2130969487;
        public static final int i4 = 2130969701;
        public static final int i5 = 2130970090;
        public static final int i6 = 2130970176;
        public static final int i7 = 2130970370;
        public static final int j = 2130968587;
        public static final int j0 = 2130968719;
        public static final int j1 = 2130968974;
        public static final int j2 = 2130969044;
        public static final int j3 = 2130969488;
        public static final int j4 = 2130969705;
        public static final int j5 = 2130970091;
        public static final int j6 = 2130970177;
        public static final int j7 = 2130970371;
        public static final int k = 2130968588;
        public static final int k0 = 2130968720;
        public static final int k1 = 2130968975;
        public static final int k2 = 2130969045;
        public static final int k3 = 2130969489;
        public static final int k4 = 2130969706;
        public static final int k5 = 2130970095;
        public static final int k6 = 2130970178;
        public static final int k7 = 2130970372;
        public static final int l = 2130968589;
        public static final int l0 = 2130968721;
        public static final int l1 = 2130968976;
        public static final int l2 = 2130969078;
        public static final int l3 = 2130969490;
        public static final int l4 = 2130969719;
        public static final int l5 = 2130970096;
        public static final int l6 = 2130970179;
        public static final int l7 = 2130970374;
        public static final int m = 2130968590;
        public static final int m0 = 2130968722;
        public static final int m1 = 2130968977;
        public static final int m2 = 2130969104;
        public static final int m3 = 2130969491;
        public static final int m4 = 2130969720;
        public static final int m5 = 2130970097;
        public static final int m6 = 2130970180;
        public static final int m7 = 2130970375;
        public static final int n = 2130968591;
        public static final int n0 = 2130968724;
        public static final int n1 = 2130968978;
        public static final int n2 = 2130969126;
        public static final int n3 = 2130969492;
        public static final int n4 = 2130969722;
        public static final int n5 = 2130970104;
        public static final int n6 = 2130970181;
        public static final int n7 = 2130970377;
        public static final int o = 2130968592;
        public static final int o0 = 2130968725;
        public static final int o1 = 2130968979;
        public static final int o2 = 2130969127;
        public static final int o3 = 2130969493;
        public static final int o4 = 2130969728;
        public static final int o5 = 2130970105;
        public static final int o6 = 2130970182;
        public static final int o7 = 2130970378;
        public static final int p = 2130968593;
        public static final int p0 = 2130968726;
        public static final int p1 = 2130968980;
        public static final int p2 = 2130969128;
        public static final int p3 = 2130969494;
        public static final int p4 = 2130969729;
        public static final int p5 = 2130970108;
        public static final int p6 = 2130970183;
        public static final int p7 = 2130970379;
        public static final int q = 2130968594;
        public static final int q0 = 2130968727;
        public static final int q1 = 2130968981;
        public static final int q2 = 2130969129;
        public static final int q3 = 2130969495;
        public static final int q4 = 2130969730;
        public static final int q5 = 2130970113;
        public static final int q6 = 2130970184;
        public static final int q7 = 2130970380;
        public static final int r = 2130968595;
        public static final int r0 = 2130968760;
        public static final int r1 = 2130968982;
        public static final int r2 = 2130969130;
        public static final int r3 = 2130969496;
        public static final int r4 = 2130969806;
        public static final int r5 = 2130970114;
        public static final int r6 = 2130970185;
        public static final int r7 = 2130970381;
        /**
         * s is 2130968597, so 2130968596 is skipped. That value has no field in attr, but it is
         * entry 19 of styleable g1.
         */
        public static final int s = 2130968597;
        public static final int s0 = 2130968770;
        public static final int s1 = 2130968983;
        public static final int s2 = 2130969131;
        public static final int s3 = 2130969497;
        public static final int s4 = 2130969807;
        public static final int s5 = 2130970115;
        public static final int s6 = 2130970186;
        public static final int s7 = 2130970383;
        public static final int t = 2130968598;
        public static final int t0 = 2130968814;
        public static final int t1 = 2130968984;
        public static final int t2 = 2130969132;
        public static final int t3 = 2130969498;
        public static final int t4 = 2130969819;
        public static final int t5 = 2130970116;
        public static final int t6 = 2130970187;
        public static final int t7 = 2130970384;
        public static final int u = 2130968599;
        public static final int u0 = 2130968821;
        public static final int u1 = 2130968985;
        public static final int u2 = 2130969133;
        public static final int u3 = 2130969499;
        public static final int u4 = 2130969827;
        public static final int u5 = 2130970117;
        public static final int u6 = 2130970190;
        public static final int u7 = 2130970386;
        public static final int v = 2130968600;
        public static final int v0 = 2130968824;
        public static final int v1 = 2130968986;
        public static final int v2 = 2130969135;
        public static final int v3 = 2130969500;
        public static final int v4 = 2130969829;
        public static final int v5 = 2130970118;
        public static final int v6 = 2130970191;
        public static final int v7 = 2130970387;
        public static final int w = 2130968601;
        public static final int w0 = 2130968825;
        public static final int w1 = 2130968988;
        public static final int w2 = 2130969136;
        public static final int w3 = 2130969501;
        public static final int w4 = 2130969830;
        public static final int w5 = 2130970120;
        public static final int w6 = 2130970192;
        public static final int w7 = 2130970388;
        public static final int x = 2130968602;
        public static final int x0 = 2130968830;
        public static final int x1 = 2130968989;
        public static final int x2 = 2130969137;
        public static final int x3 = 2130969502;
        public static final int x4 = 2130969847;
        public static final int x5 = 2130970121;
        public static final int x6 = 2130970199;
        public static final int x7 = 2130970389;
        public static final int y = 2130968603;
        public static final int y0 = 2130968831;
        public static final int y1 = 2130968990;
        public static final int y2 = 2130969143;
        public static final int y3 = 2130969503;
        public static final int y4 = 2130969849;
        public static final int y5 = 2130970122;
        public static final int y6 = 2130970206;
        public static final int y7 = 2130970390;
        public static final int z = 2130968604;
        public static final int z0 = 2130968832;
        public static final int z1 = 2130968991;
        public static final int z2 = 2130969147;
        public static final int z3 = 2130969504;
        public static final int z4 = 2130969854;
        public static final int z5 = 2130970125;
        public static final int z6 = 2130970207;
        public static final int z7 = 2130970391;

        /**
         * Blocks instantiation of attr; the body does nothing beyond the implicit Object
         * construction.
         */
        private attr() {

            super();
        }
    }

    /**
     * Two boolean entries, a = 2131034112 and b one above it. Both lie between attr's highest
     * value (2130970414) and color's lowest (2131099648), which keeps the holder ranges apart.
     */
    public static final class bool {
        public static final int a = 2131034112;
        public static final int b = 2131034113;

        private bool() {

            super();
        }
    }

    /**
     * Color entries. The single letters a through z, then A, climb by one from 2131099648 to
     * 2131099674, and B then jumps to 2131099692. The names from Z onward sit higher, up to I0 at
     * 2131100482, the largest color value.
     */
    public static final class color {
        public static final int A = 2131099674;
        public static final int A0 = 2131100333;
        public static final int B = 2131099692;
        public static final int B0 = 2131100431;
        public static final int C = 2131099693;
        public static final int C0 = 2131100432;
        public static final int D = 2131099697;
        public static final int D0 = 2131100433;
        public static final int E = 2131099698;
        public static final int E0 = 2131100434;
        public static final int F = 2131099699;
        public static final int F0 = 2131100435;
        public static final int G = 2131099700;
        public static final int G0 = 2131100436;
        public static final int H = 2131099722;
        public static final int H0 = 2131100481;
        public static final int I = 2131099723;
        public static final int I0 = 2131100482;
        /**
         * From J on, letters have no 0-suffixed partner, because the 0 series in color ends at I0.
         * The name set is not a full grid, so writing color.J0 is a compile error rather than a
         * lookup that fails at run time.
         */
        public static final int J = 2131099724;
        public static final int K = 2131099725;
        public static final int L = 2131099726;
        public static final int M = 2131099727;
        public static final int N = 2131099747;
        public static final int O = 2131099748;
        public static final int P = 2131099948;
        public static final int Q = 2131099949;
        public static final int R = 2131099950;
        public static final int S = 2131099951;
        public static final int T = 2131099963;
        public static final int U = 2131099964;
        public static final int V = 2131099986;
        public static final int W = 2131099987;
        public static final int X = 2131100000;
        public static final int Y = 2131100001;
        public static final int Z = 2131100040;
        public static final int a = 2131099648;
        public static final int a0 = 2131100041;
        public static final int b = 2131099649;
        public static final int b0 = 2131100042;
        public static final int c = 2131099650;
        public static final int c0 = 2131100044;
        public static final int d = 2131099651;
        public static final int d0 = 2131100045;
        public static final int e = 2131099652;
        public static final int e0 = 2131100047;
        public static final int f = 2131099653;
        public static final int f0 = 2131100048;
        public static final int g = 2131099654;
        public static final int g0 = 2131100049;
        public static final int h = 2131099655;
        public static final int h0 = 2131100050;
        public static final int i = 2131099656;
        public static final int i0 = 2131100051;
        public static final int j = 2131099657;
        public static final int j0 = 2131100052;
        public static final int k = 2131099658;
        public static final int k0 = 2131100053;
        public static final int l = 2131099659;
        public static final int l0 = 2131100217;
        public static final int m = 2131099660;
        public static final int m0 = 2131100218;
        public static final int n = 2131099661;
        public static final int n0 = 2131100293;
        public static final int o = 2131099662;
        public static final int o0 = 2131100294;
        public static final int p = 2131099663;
        public static final int p0 = 2131100295;
        public static final int q = 2131099664;
        public static final int q0 = 2131100296;
        public static final int r = 2131099665;
        public static final int r0 = 2131100297;
        public static final int s = 2131099666;
        public static final int s0 = 2131100298;
        public static final int t = 2131099667;
        public static final int t0 = 2131100299;
        public static final int u = 2131099668;
        public static final int u0 = 2131100300;
        public static final int v = 2131099669;
        public static final int v0 = 2131100326;
        public static final int w = 2131099670;
        public static final int w0 = 2131100327;
        public static final int x = 2131099671;
        public static final int x0 = 2131100330;
        public static final int y = 2131099672;
        public static final int y0 = 2131100331;
        public static final int z = 2131099673;
        public static final int z0 = 2131100332;

        private color() {

            super();
        }
    }

    /**
     * Dimension entries. a through z, A through Z, and a0 through g0 form one unbroken run from
     * 2131165184 to 2131165242. Within that stretch a value equals a plus the name's position: z,
     * the 26th name, is 2131165184 + 25 = 2131165209.
     */
    public static final class dimen {
        public static final int A = 2131165210;
        public static final int A0 = 2131165289;
        public static final int B = 2131165211;
        public static final int B0 = 2131165290;
        public static final int C = 2131165212;
        public static final int C0 = 2131165291;
        public static final int D = 2131165213;
        public static final int D0 = 2131165292;
        public static final int E = 2131165214;
        public static final int E0 = 2131165293;
        public static final int F = 2131165215;
        public static final int F0 = 2131165294;
        public static final int G = 2131165216;
        public static final int G0 = 2131165295;
        public static final int H = 2131165217;
        public static final int H0 = 2131165296;
        public static final int I = 2131165218;
        /**
         * I0 jumps from H0's 2131165296 to 2131165401. The uppercase 0-suffixed names therefore
         * form several short runs: A0 to H0, I0 and J0, K0 to Q0, and R0 upward.
         */
        public static final int I0 = 2131165401;
        public static final int J = 2131165219;
        public static final int J0 = 2131165402;
        public static final int K = 2131165220;
        public static final int K0 = 2131165416;
        public static final int L = 2131165221;
        public static final int L0 = 2131165417;
        public static final int M = 2131165222;
        public static final int M0 = 2131165418;
        public static final int N = 2131165223;
        public static final int N0 = 2131165419;
        public static final int O = 2131165224;
        public static final int O0 = 2131165420;
        public static final int P = 2131165225;
        public static final int P0 = 2131165421;
        public static final int Q = 2131165226;
        public static final int Q0 = 2131165422;
        public static final int R = 2131165227;
        public static final int R0 = 2131165687;
        public static final int S = 2131165228;
        public static final int S0 = 2131165688;
        public static final int T = 2131165229;
        public static final int T0 = 2131165689;
        public static final int U = 2131165230;
        public static final int U0 = 2131165690;
        public static final int V = 2131165231;
        public static final int V0 = 2131165691;
        public static final int W = 2131165232;
        public static final int W0 = 2131165692;
        public static final int X = 2131165233;
        public static final int X0 = 2131165693;
        public static final int Y = 2131165234;
        public static final int Y0 = 2131165694;
        public static final int Z = 2131165235;
        public static final int Z0 = 2131165695;
        public static final int a = 2131165184;
        public static final int a0 = 2131165236;
        public static final int a1 = 2131165696;
        public static final int b = 2131165185;
        public static final int b0 = 2131165237;
        public static final int b1 = 2131165697;
        public static final int c = 2131165186;
        public static final int c0 = 2131165238;
        public static final int c1 = 2131165698;
        public static final int d = 2131165187;
        public static final int d0 = 2131165239;
        public static final int d1 = 2131165699;
        public static final int e = 2131165188;
        public static final int e0 = 2131165240;
        public static final int e1 = 2131165700;
        public static final int f = 2131165189;
        public static final int f0 = 2131165241;
        public static final int f1 = 2131165701;
        public static final int g = 2131165190;
        public static final int g0 = 2131165242;
        public static final int g1 = 2131165778;
        public static final int h = 2131165191;
        /**
         * h0 is 2131165246, four above g0, which ends the long run. h0 through z0 then climb by
         * one to 2131165264, nineteen values.
         */
        public static final int h0 = 2131165246;
        public static final int h1 = 2131165779;
        public static final int i = 2131165192;
        public static final int i0 = 2131165247;
        public static final int i1 = 2131165780;
        public static final int j = 2131165193;
        public static final int j0 = 2131165248;
        public static final int j1 = 2131165781;
        public static final int k = 2131165194;
        public static final int k0 = 2131165249;
        public static final int k1 = 2131165782;
        public static final int l = 2131165195;
        public static final int l0 = 2131165250;
        public static final int l1 = 2131165783;
        public static final int m = 2131165196;
        public static final int m0 = 2131165251;
        public static final int m1 = 2131165784;
        public static final int n = 2131165197;
        public static final int n0 = 2131165252;
        /**
         * n1 = 2131165785 is the highest dimen value. The 1-suffixed names come in two runs: a1
         * through f1 (2131165696 to 2131165701), and g1 through n1 (2131165778 up to here).
         */
        public static final int n1 = 2131165785;
        public static final int o = 2131165198;
        public static final int o0 = 2131165253;
        public static final int p = 2131165199;
        public static final int p0 = 2131165254;
        public static final int q = 2131165200;
        public static final int q0 = 2131165255;
        public static final int r = 2131165201;
        public static final int r0 = 2131165256;
        public static final int s = 2131165202;
        public static final int s0 = 2131165257;
        public static final int t = 2131165203;
        public static final int t0 = 2131165258;
        public static final int u = 2131165204;
        public static final int u0 = 2131165259;
        public static final int v = 2131165205;
        public static final int v0 = 2131165260;
        public static final int w = 2131165206;
        public static final int w0 = 2131165261;
        public static final int x = 2131165207;
        public static final int x0 = 2131165262;
        public static final int y = 2131165208;
        public static final int y0 = 2131165263;
        public static final int z = 2131165209;
        public static final int z0 = 2131165264;

        private dimen() {

            super();
        }
    }

    /**
     * Drawable entries, from 2131230764 (a) to 2131232967 (R0). a through k0 climb by one, so k0,
     * the 63rd name of that run, is 2131230764 + 62 = 2131230826. After that, l0 jumps to
     * 2131230829.
     */
    public static final class drawable {
        public static final int A = 2131230790;
        public static final int A0 = 2131230950;
        public static final int B = 2131230791;
        public static final int B0 = 2131230951;
        public static final int C = 2131230792;
        public static final int C0 = 2131230952;
        public static final int D = 2131230793;
        public static final int D0 = 2131230953;
        public static final int E = 2131230794;
        /**
         * E0 leaps from D0's 2131230953 to 2131231947. E0 through P0 then climb by one to
         * 2131231958.
         */
        public static final int E0 = 2131231947;
        public static final int F = 2131230795;
        public static final int F0 = 2131231948;
        public static final int G = 2131230796;
        public static final int G0 = 2131231949;
        public static final int H = 2131230797;
        public static final int H0 = 2131231950;
        public static final int I = 2131230798;
        public static final int I0 = 2131231951;
        public static final int J = 2131230799;
        public static final int J0 = 2131231952;
        public static final int K = 2131230800;
        public static final int K0 = 2131231953;
        public static final int L = 2131230801;
        public static final int L0 = 2131231954;
        public static final int M = 2131230802;
        public static final int M0 = 2131231955;
        public static final int N = 2131230803;
        public static final int N0 = 2131231956;
        public static final int O = 2131230804;
        public static final int O0 = 2131231957;
        public static final int P = 2131230805;
        public static final int P0 = 2131231958;
        public static final int Q = 2131230806;
        public static final int Q0 = 2131232966;
        public static final int R = 2131230807;
        /**
         * R0 is the highest drawable value. Q0 and R0, at 2131232966 and 2131232967, are the only
         * names in that top block.
         */
        public static final int R0 = 2131232967;
        public static final int S = 2131230808;
        public static final int T = 2131230809;
        public static final int U = 2131230810;
        public static final int V = 2131230811;
        public static final int W = 2131230812;
        public static final int X = 2131230813;
        public static final int Y = 2131230814;
        public static final int Z = 2131230815;
        public static final int a = 2131230764;
        public static final int a0 = 2131230816;
        public static final int b = 2131230765;
        public static final int b0 = 2131230817;
        public static final int c = 2131230766;
        public static final int c0 = 2131230818;
        public static final int d = 2131230767;
        public static final int d0 = 2131230819;
        public static final int e = 2131230768;
        public static final int e0 = 2131230820;
        public static final int f = 2131230769;
        public static final int f0 = 2131230821;
        public static final int g = 2131230770;
        public static final int g0 = 2131230822;
        public static final int h = 2131230771;
        public static final int h0 = 2131230823;
        public static final int i = 2131230772;
        public static final int i0 = 2131230824;
        public static final int j = 2131230773;
        public static final int j0 = 2131230825;
        public static final int k = 2131230774;
        public static final int k0 = 2131230826;
        public static final int l = 2131230775;
        public static final int l0 = 2131230829;
        public static final int m = 2131230776;
        public static final int m0 = 2131230830;
        public static final int n = 2131230777;
        public static final int n0 = 2131230831;
        public static final int o = 2131230778;
        public static final int o0 = 2131230832;
        public static final int p = 2131230779;
        public static final int p0 = 2131230833;
        public static final int q = 2131230780;
        public static final int q0 = 2131230837;
        public static final int r = 2131230781;
        public static final int r0 = 2131230838;
        public static final int s = 2131230782;
        public static final int s0 = 2131230839;
        public static final int t = 2131230783;
        public static final int t0 = 2131230840;
        public static final int u = 2131230784;
        public static final int u0 = 2131230841;
        public static final int v = 2131230785;
        public static final int v0 = 2131230842;
        public static final int w = 2131230786;
        public static final int w0 = 2131230946;
        public static final int x = 2131230787;
        public static final int x0 = 2131230947;
        public static final int y = 2131230788;
        public static final int y0 = 2131230948;
        public static final int z = 2131230789;
        public static final int z0 = 2131230949;

        private drawable() {

            super();
        }
    }

    /**
     * View identifiers, from 2131296284 (a) to 2131301275 (d2). Ten of these fields, R1 through Z1
     * and a2, are blank finals assigned in the static block below, so they are not constant
     * variables. They cannot be case labels in a switch, other classes read them at run time
     * instead of copying them, and the first such read initializes id.
     */
    public static final class id {
        public static final int A = 2131296310;
        /**
         * The 0-suffixed names spread widely, from a0 at 2131296412 to Z0 at 2131299805, with gaps
         * between almost every pair. No value in id can be derived from a neighbour's value.
         */
        public static final int A0 = 2131298097;
        public static final int A1 = 2131300692;
        public static final int B = 2131296311;
        public static final int B0 = 2131298123;
        public static final int B1 = 2131300694;
        public static final int C = 2131296312;
        public static final int C0 = 2131298158;
        public static final int C1 = 2131300695;
        public static final int D = 2131296313;
        public static final int D0 = 2131298281;
        public static final int D1 = 2131300696;
        public static final int E = 2131296314;
        public static final int E0 = 2131298312;
        public static final int E1 = 2131300710;
        public static final int F = 2131296315;
        public static final int F0 = 2131298363;
        public static final int F1 = 2131300712;
        public static final int G = 2131296316;
        public static final int G0 = 2131298380;
        public static final int G1 = 2131300714;
        public static final int H = 2131296389;
        public static final int H0 = 2131298382;
        public static final int H1 = 2131300715;
        public static final int I = 2131296390;
        public static final int I0 = 2131298535;
        public static final int I1 = 2131300739;
        public static final int J = 2131296391;
        public static final int J0 = 2131298770;
        public static final int J1 = 2131300809;
        public static final int K = 2131296392;
        public static final int K0 = 2131298837;
        public static final int K1 = 2131300810;
        public static final int L = 2131296393;
        public static final int L0 = 2131298838;
        public static final int L1 = 2131300834;
        public static final int M = 2131296394;
        public static final int M0 = 2131298849;
        public static final int M1 = 2131300849;
        public static final int N = 2131296395;
        public static final int N0 = 2131298850;
        public static final int N1 = 2131300850;
        public static final int O = 2131296396;
        public static final int O0 = 2131298851;
        public static final int O1 = 2131300994;
        public static final int P = 2131296397;
        public static final int P0 = 2131298876;
        public static final int P1 = 2131300996;
        public static final int Q = 2131296398;
        public static final int Q0 = 2131298882;
        public static final int Q1 = 2131301002;
        public static final int R = 2131296400;
        public static final int R0 = 2131299064;
        /**
         * Declared without a value. Java requires the static block to assign it exactly once, so
         * removing that assignment, or adding a second one, is a compile error.
         */
        public static final int R1;
        public static final int S = 2131296401;
        public static final int S0 = 2131299519;
        public static final int S1;
        public static final int T = 2131296402;
        public static final int T0 = 2131299521;
        public static final int T1;
        public static final int U = 2131296403;
        public static final int U0 = 2131299559;
        public static final int U1;
        public static final int V = 2131296404;
        public static final int V0 = 2131299756;
        public static final int V1;
        public static final int W = 2131296405;
        public static final int W0 = 2131299764;
        public static final int W1;
        public static final int X = 2131296406;
        public static final int X0 = 2131299768;
        public static final int X1;
        public static final int Y = 2131296408;
        public static final int Y0 = 2131299800;
        public static final int Y1;
        public static final int Z = 2131296409;
        public static final int Z0 = 2131299805;
        public static final int Z1;
        public static final int a = 2131296284;
        public static final int a0 = 2131296412;
        public static final int a1 = 2131299806;
        public static final int a2;
        public static final int b = 2131296285;
        public static final int b0 = 2131296532;
        public static final int b1 = 2131299807;
        /**
         * b2 is a constant variable again, even though a2 just before it is assigned in the static
         * block. b2 through d2 (2131301273 to 2131301275) can therefore be switch case labels,
         * while a2 cannot.
         */
        public static final int b2 = 2131301273;
        public static final int c = 2131296286;
        public static final int c0 = 2131296577;
        public static final int c1 = 2131299816;
        public static final int c2 = 2131301274;
        public static final int d = 2131296287;
        public static final int d0 = 2131296635;
        public static final int d1 = 2131299817;
        public static final int d2 = 2131301275;
        public static final int e = 2131296288;
        public static final int e0 = 2131296637;
        public static final int e1 = 2131299819;
        public static final int f = 2131296289;
        public static final int f0 = 2131296672;
        public static final int f1 = 2131299821;
        public static final int g = 2131296290;
        public static final int g0 = 2131296718;
        public static final int g1 = 2131299822;
        public static final int h = 2131296291;
        public static final int h0 = 2131296807;
        public static final int h1 = 2131299824;
        public static final int i = 2131296292;
        public static final int i0 = 2131296808;
        public static final int i1 = 2131299829;
        public static final int j = 2131296293;
        public static final int j0 = 2131296815;
        public static final int j1 = 2131299830;
        public static final int k = 2131296294;
        public static final int k0 = 2131296942;
        public static final int k1 = 2131299833;
        public static final int l = 2131296295;
        public static final int l0 = 2131296946;
        public static final int l1 = 2131299838;
        public static final int m = 2131296296;
        public static final int m0 = 2131297050;
        public static final int m1 = 2131299850;
        public static final int n = 2131296297;
        public static final int n0 = 2131297051;
        public static final int n1 = 2131300490;
        public static final int o = 2131296298;
        public static final int o0 = 2131297102;
        public static final int o1 = 2131300564;
        public static final int p = 2131296299;
        public static final int p0 = 2131297103;
        public static final int p1 = 2131300572;
        public static final int q = 2131296300;
        public static final int q0 = 2131297669;
        public static final int q1 = 2131300579;
        public static final int r = 2131296301;
        public static final int r0 = 2131297818;
        public static final int r1 = 2131300580;
        public static final int s = 2131296302;
        public static final int s0 = 2131297873;
        public static final int s1 = 2131300581;
        public static final int t = 2131296303;
        public static final int t0 = 2131297874;
        public static final int t1 = 2131300623;
        public static final int u = 2131296304;
        public static final int u0 = 2131297960;
        public static final int u1 = 2131300624;
        public static final int v = 2131296305;
        public static final int v0 = 2131297990;
        public static final int v1 = 2131300657;
        public static final int w = 2131296306;
        public static final int w0 = 2131298036;
        public static final int w1 = 2131300683;
        public static final int x = 2131296307;
        public static final int x0 = 2131298081;
        public static final int x1 = 2131300684;
        public static final int y = 2131296308;
        public static final int y0 = 2131298089;
        public static final int y1 = 2131300685;
        public static final int z = 2131296309;
        public static final int z0 = 2131298090;
        public static final int z1 = 2131300686;

        static {
            // These assignments run once, when id is first initialized. R1 through Y1 take eight
            // consecutive values, from 2131301168 to 2131301175.
            R1 = 2131301168;
            S1 = 2131301169;
            T1 = 2131301170;
            U1 = 2131301171;
            V1 = 2131301172;
            W1 = 2131301173;
            X1 = 2131301174;
            Y1 = 2131301175;
            // Z1 breaks that run at 2131301185, ten above Y1, and a2 follows at 2131301188. Both
            // stay below b2's inline value of 2131301273.
            Z1 = 2131301185;
            a2 = 2131301188;
        }

        /**
         * Only blocks instantiation. Initializing id, which runs the static block above, does not
         * involve this constructor.
         */
        private id() {

            super();
        }
    }

    /**
     * Five integer entries. a and b are consecutive (2131361792 and 2131361793), but c, d and e
     * sit at 2131361798, 2131361800 and 2131361826, so the set is not one contiguous range.
     */
    public static final class integer {
        public static final int a = 2131361792;
        public static final int b = 2131361793;
        public static final int c = 2131361798;
        public static final int d = 2131361800;
        public static final int e = 2131361826;

        private integer() {

            super();
        }
    }

    /**
     * Seven layout entries, a through g, consecutive from 2131427328 to 2131427334, so g is a + 6.
     */
    public static final class layout {
        public static final int a = 2131427328;
        public static final int b = 2131427329;
        public static final int c = 2131427330;
        public static final int d = 2131427331;
        public static final int e = 2131427332;
        public static final int f = 2131427333;
        public static final int g = 2131427334;

        private layout() {

            super();
        }
    }

    public static final class menu {
        public static final int A = 2131492890;
        public static final int B = 2131492891;
        public static final int C = 2131493151;
        public static final int D = 2131493721;
        public static final int E = 2131493722;
        public static final int F = 2131493723;
        public static final int G = 2131493724;
        public static final int H = 2131493725;
        public static final int I = 2131493726;
        public static final int J = 2131493738;
        public static final int K = 2131493739;
        public static final int L = 2131493740;
        public static final int M = 2131493759;
        public static final int a = 2131492864;
        public static final int b = 2131492865;
        public static final int c = 2131492866;
        public static final int d = 2131492867;
        public static final int e = 2131492868;
        public static final int f = 2131492869;
        public static final int g = 2131492870;
        public static final int h = 2131492871;
        public static final int i = 2131492872;
        public static final int j = 2131492873;
        public static final int k = 2131492874;
        public static final int l = 2131492875;
        public static final int m = 2131492876;
        public static final int n = 2131492877;
        public static final int o = 2131492878;
        public static final int p = 2131492879;
        public static final int q = 2131492880;
        public static final int r = 2131492881;
        public static final int s = 2131492882;
        public static final int t = 2131492883;
        public static final int u = 2131492884;
        public static final int v = 2131492885;
        public static final int w = 2131492886;
        public static final int x = 2131492887;
        public static final int y = 2131492888;
        public static final int z = 2131492889;

        private menu() {

            super();
        }
    }

    /**
     * Raw entries, from 2131820570 (a) to 2131825764 (F). a through z, then A, are consecutive and
     * end at 2131820596, while B, C and D are scattered above that.
     */
    public static final class raw {
        public static final int A = 2131820596;
        public static final int B = 2131820791;
        public static final int C = 2131824607;
        public static final int D = 2131825730;
        /**
         * E and F are blank finals set in the static block, so unlike A through D they are not
         * compile-time constants. A switch over raw values can use a through z and A through D as
         * case labels, but not these two.
         */
        public static final int E;
        public static final int F;
        public static final int a = 2131820570;
        public static final int b = 2131820571;
        public static final int c = 2131820572;
        public static final int d = 2131820573;
        public static final int e = 2131820574;
        public static final int f = 2131820575;
        public static final int g = 2131820576;
        public static final int h = 2131820577;
        public static final int i = 2131820578;
        public static final int j = 2131820579;
        public static final int k = 2131820580;
        public static final int l = 2131820581;
        public static final int m = 2131820582;
        public static final int n = 2131820583;
        public static final int o = 2131820584;
        public static final int p = 2131820585;
        public static final int q = 2131820586;
        public static final int r = 2131820587;
        public static final int s = 2131820588;
        public static final int t = 2131820589;
        public static final int u = 2131820590;
        public static final int v = 2131820591;
        public static final int w = 2131820592;
        public static final int x = 2131820593;
        public static final int y = 2131820594;
        public static final int z = 2131820595;

        static {
            // E and F receive consecutive values, 2131825763 and 2131825764, which are 33 and 34
            // above D's 2131825730. F is the highest value in raw.
            E = 2131825763;
            F = 2131825764;
        }

        private raw() {

            super();
        }
    }

    /**
     * String entries, the highest-valued holder, from 2131886080 (a) to 2131886764 (L5). In
     * several places name order and value order disagree, as the notes below show. Code must not
     * infer the relative order of two strings from their names.
     */
    public static final class string {
        public static final int A = 2131886116;
        public static final int A0 = 2131886164;
        public static final int A1 = 2131886266;
        public static final int A2 = 2131886375;
        public static final int A3 = 2131886483;
        public static final int A4 = 2131886701;
        public static final int A5 = 2131886753;
        public static final int B = 2131886117;
        public static final int B0 = 2131886165;
        public static final int B1 = 2131886267;
        public static final int B2 = 2131886376;
        public static final int B3 = 2131886484;
        public static final int B4 = 2131886707;
        public static final int B5 = 2131886754;
        public static final int C = 2131886118;
        public static final int C0 = 2131886166;
        public static final int C1 = 2131886268;
        public static final int C2 = 2131886377;
        public static final int C3 = 2131886485;
        public static final int C4 = 2131886708;
        public static final int C5 = 2131886755;
        public static final int D = 2131886119;
        /**
         * D0 is 2131886220, higher than E0 through H0 (2131886212 to 2131886215), which follow it
         * by name. Sorted by value, the run reads E0, F0, G0, H0, then D0, then I0 at 2131886222.
         */
        public static final int D0 = 2131886220;
        public static final int D1 = 2131886269;
        public static final int D2 = 2131886378;
        public static final int D3 = 2131886486;
        /**
         * D4, at 2131886702, sits below B4 (2131886707) and C4 (2131886708). By value, the order
         * is A4 at 2131886701, then D4 through H4 up to 2131886706, then B4, C4, and I4 at
         * 2131886709.
         */
        public static final int D4 = 2131886702;
        public static final int D5 = 2131886756;
        public static final int E = 2131886120;
        public static final int E0 = 2131886212;
        public static final int E1 = 2131886270;
        public static final int E2 = 2131886380;
        public static final int E3 = 2131886487;
        public static final int E4 = 2131886703;
        public static final int E5 = 2131886757;
        public static final int F = 2131886121;
        public static final int F0 = 2131886213;
        public static final int F1 = 2131886271;
        public static final int F2 = 2131886381;
        public static final int F3 = 2131886488;
        public static final int F4 = 2131886704;
        public static final int F5 = 2131886758;
        public static final int G = 2131886122;
        public static final int G0 = 2131886214;
        public static final int G1 = 2131886272;
        public static final int G2 = 2131886437;
        public static final int G3 = 2131886489;
        public static final int G4 = 2131886705;
        public static final int G5 = 2131886759;
        public static final int H = 2131886123;
        public static final int H0 = 2131886215;
        public static final int H1 = 2131886273;
        public static final int H2 = 2131886438;
        public static final int H3 = 2131886536;
        public static final int H4 = 2131886706;
        public static final int H5 = 2131886760;
        public static final int I = 2131886124;
        public static final int I0 = 2131886222;
        public static final int I1 = 2131886274;
        public static final int I2 = 2131886439;
        public static final int I3 = 2131886537;
        public static final int I4 = 2131886709;
        public static final int I5 = 2131886761;
        public static final int J = 2131886125;
        public static final int J0 = 2131886223;
        public static final int J1 = 2131886275;
        public static final int J2 = 2131886440;
        public static final int J3 = 2131886538;
        public static final int J4 = 2131886710;
        public static final int J5 = 2131886762;
        public static final int K = 2131886126;
        public static final int K0 = 2131886224;
        public static final int K1 = 2131886276;
        public static final int K2 = 2131886441;
        public static final int K3 = 2131886619;
        public static final int K4 = 2131886711;
        public static final int K5 = 2131886763;
        public static final int L = 2131886127;
        public static final int L0 = 2131886225;
        public static final int L1 = 2131886277;
        public static final int L2 = 2131886442;
        public static final int L3 = 2131886620;
        public static final int L4 = 2131886712;
        /**
         * L5 = 2131886764 is the largest value in any holder from anim to string. It is still well
         * below Integer.MAX_VALUE (2147483647), so every identifier here is a positive int, and
         * the difference of any two of them also fits in an int.
         */
        public static final int L5 = 2131886764;
        public static final int M = 2131886128;
        public static final int M0 = 2131886226;
        public static final int M1 = 2131886278;
        public static final int M2 = 2131886443;
        public static final int M3 = 2131886621;
        public static final int M4 = 2131886713;
        public static final int N = 2131886129;
        public static final int N0 = 2131886227;
        public static final int N1 = 2131886279;
        public static final int N2 = 2131886444;
        public static final int N3 = 2131886622;
        public static final int N4 = 2131886714;
        public static final int O = 2131886130;
        public static final int O0 = 2131886228;
        public static final int O1 = 2131886280;
        public static final int O2 = 2131886445;
        public static final int O3 = 2131886623;
        public static final int O4 = 2131886715;
        public static final int P = 2131886131;
        public static final int P0 = 2131886229;
        public static final int P1 = 2131886281;
        public static final int P2 = 2131886446;
        public static final int P3 = 2131886624;
        public static final int P4 = 2131886716;
        public static final int Q = 2131886132;
        public static final int Q0 = 2131886230;
        public static final int Q1 = 2131886282;
        public static final int Q2 = 2131886447;
        public static final int Q3 = 2131886625;
        public static final int Q4 = 2131886717;
        public static final int R = 2131886133;
        /**
         * R0 is 2131886235, above S0 through V0 (2131886231 to 2131886234). Sorted by value, the
         * run reads S0, T0, U0, V0, R0, then W0 at 2131886236.
         */
        public static final int R0 = 2131886235;
        public static final int R1 = 2131886283;
        /**
         * A field named R2 again. Within string it obscures the outer class in the same way as
         * attr's field of that name.
         */
        public static final int R2 = 2131886448;
        public static final int R3 = 2131886626;
        public static final int R4 = 2131886718;
        public static final int S = 2131886134;
        public static final int S0 = 2131886231;
        public static final int S1 = 2131886284;
        public static final int S2 = 2131886449;
        public static final int S3 = 2131886627;
        public static final int S4 = 2131886719;
        public static final int T = 2131886135;
        public static final int T0 = 2131886232;
        public static final int T1 = 2131886285;
        public static final int T2 = 2131886450;
        public static final int T3 = 2131886539;
        public static final int T4 = 2131886720;
        public static final int U = 2131886136;
        public static final int U0 = 2131886233;
        public static final int U1 = 2131886286;
        public static final int U2 = 2131886451;
        public static final int U3 = 2131886540;
        public static final int U4 = 2131886721;
        public static final int V = 2131886137;
        public static final int V0 = 2131886234;
        public static final int V1 = 2131886287;
        public static final int V2 = 2131886452;
        public static final int V3 = 2131886541;
        public static final int V4 = 2131886722;
        public static final int W = 2131886138;
        public static final int W0 = 2131886236;
        public static final int W1 = 2131886288;
        public static final int W2 = 2131886453;
        public static final int W3 = 2131886542;
        public static final int W4 = 2131886723;
        public static final int X = 2131886139;
        public static final int X0 = 2131886237;
        public static final int X1 = 2131886289;
        public static final int X2 = 2131886454;
        public static final int X3 = 2131886543;
        public static final int X4 = 2131886724;
        public static final int Y = 2131886140;
        public static final int Y0 = 2131886238;
        public static final int Y1 = 2131886290;
        public static final int Y2 = 2131886455;
        public static final int Y3 = 2131886546;
        public static final int Y4 = 2131886725;
        public static final int Z = 2131886141;
        public static final int Z0 = 2131886239;
        public static final int Z1 = 2131886291;
        public static final int Z2 = 2131886456;
        public static final int Z3 = 2131886544;
        public static final int Z4 = 2131886726;
        public static final int a = 2131886080;
        public static final int a0 = 2131886142;
        public static final int a1 = 2131886240;
        public static final int a2 = 2131886292;
        public static final int a3 = 2131886457;
        public static final int a4 = 2131886545;
        public static final int a5 = 2131886727;
        public static final int b = 2131886081;
        public static final int b0 = 2131886143;
        public static final int b1 = 2131886241;
        public static final int b2 = 2131886293;
        public static final int b3 = 2131886458;
        public static final int b4 = 2131886547;
        public static final int b5 = 2131886728;
        /**
         * c is 2131886084, three above b, and no field holds 2131886082 or 2131886083.
         */
        public static final int c = 2131886084;
        public static final int c0 = 2131886144;
        public static final int c1 = 2131886242;
        public static final int c2 = 2131886294;
        public static final int c3 = 2131886459;
        public static final int c4 = 2131886548;
        public static final int c5 = 2131886729;
        public static final int d = 2131886085;
        public static final int d0 = 2131886145;
        public static final int d1 = 2131886243;
        public static final int d2 = 2131886295;
        public static final int d3 = 2131886460;
        public static final int d4 = 2131886551;
        public static final int d5 = 2131886730;
        public static final int e = 2131886086;
        public static final int e0 = 2131886146;
        public static final int e1 = 2131886244;
        public static final int e2 = 2131886296;
        public static final int e3 = 2131886461;
        public static final int e4 = 2131886549;
        public static final int e5 = 2131886731;
        public static final int f = 2131886091;
        public static final int f0 = 2131886151;
        public static final int f1 = 2131886245;
        public static final int f2 = 2131886347;
        public static final int f3 = 2131886462;
        public static final int f4 = 2131886550;
        public static final int f5 = 2131886732;
        public static final int g = 2131886092;
        public static final int g0 = 2131886152;
        public static final int g1 = 2131886246;
        public static final int g2 = 2131886348;
        public static final int g3 = 2131886463;
        public static final int g4 = 2131886552;
        public static final int g5 = 2131886733;
        public static final int h = 2131886093;
        public static final int h0 = 2131886153;
        public static final int h1 = 2131886247;
        public static final int h2 = 2131886353;
        public static final int h3 = 2131886464;
        public static final int h4 = 2131886553;
        public static final int h5 = 2131886734;
        public static final int i = 2131886094;
        public static final int i0 = 2131886187;
        public static final int i1 = 2131886248;
        public static final int i2 = 2131886354;
        public static final int i3 = 2131886465;
        public static final int i4 = 2131886554;
        public static final int i5 = 2131886735;
        public static final int j = 2131886095;
        public static final int j0 = 2131886188;
        public static final int j1 = 2131886249;
        public static final int j2 = 2131886355;
        public static final int j3 = 2131886466;
        public static final int j4 = 2131886555;
        public static final int j5 = 2131886736;
        /**
         * k (2131886098) is one above l (2131886097), the reverse of their name order.
         */
        public static final int k = 2131886098;
        public static final int k0 = 2131886189;
        public static final int k1 = 2131886250;
        public static final int k2 = 2131886356;
        public static final int k3 = 2131886467;
        public static final int k4 = 2131886558;
        public static final int k5 = 2131886737;
        public static final int l = 2131886097;
        public static final int l0 = 2131886190;
        public static final int l1 = 2131886256;
        public static final int l2 = 2131886357;
        public static final int l3 = 2131886468;
        public static final int l4 = 2131886556;
        public static final int l5 = 2131886738;
        public static final int m = 2131886102;
        public static final int m0 = 2131886191;
        public static final int m1 = 2131886257;
        public static final int m2 = 2131886358;
        public static final int m3 = 2131886469;
        public static final int m4 = 2131886557;
        public static final int m5 = 2131886739;
        public static final int n = 2131886103;
        public static final int n0 = 2131886192;
        public static final int n1 = 2131886251;
        public static final int n2 = 2131886359;
        public static final int n3 = 2131886470;
        public static final int n4 = 2131886559;
        public static final int n5 = 2131886740;
        public static final int o = 2131886104;
        public static final int o0 = 2131886193;
        public static final int o1 = 2131886252;
        public static final int o2 = 2131886360;
        public static final int o3 = 2131886471;
        public static final int o4 = 2131886560;
        public static final int o5 = 2131886741;
        public static final int p = 2131886105;
        public static final int p0 = 2131886154;
        public static final int p1 = 2131886253;
        public static final int p2 = 2131886365;
        public static final int p3 = 2131886472;
        public static final int p4 = 2131886690;
        public static final int p5 = 2131886742;
        public static final int q = 2131886106;
        public static final int q0 = 2131886155;
        public static final int q1 = 2131886254;
        public static final int q2 = 2131886366;
        public static final int q3 = 2131886473;
        public static final int q4 = 2131886691;
        public static final int q5 = 2131886743;
        public static final int r = 2131886107;
        public static final int r0 = 2131886156;
        public static final int r1 = 2131886255;
        public static final int r2 = 2131886367;
        public static final int r3 = 2131886474;
        public static final int r4 = 2131886692;
        public static final int r5 = 2131886744;
        public static final int s = 2131886108;
        public static final int s0 = 2131886160;
        public static final int s1 = 2131886258;
        public static final int s2 = 2131886368;
        public static final int s3 = 2131886475;
        public static final int s4 = 2131886693;
        public static final int s5 = 2131886745;
        public static final int t = 2131886109;
        public static final int t0 = 2131886157;
        public static final int t1 = 2131886259;
        public static final int t2 = 2131886369;
        public static final int t3 = 2131886476;
        public static final int t4 = 2131886694;
        public static final int t5 = 2131886746;
        public static final int u = 2131886110;
        public static final int u0 = 2131886158;
        public static final int u1 = 2131886260;
        public static final int u2 = 2131886370;
        public static final int u3 = 2131886477;
        public static final int u4 = 2131886695;
        public static final int u5 = 2131886747;
        public static final int v = 2131886111;
        public static final int v0 = 2131886159;
        public static final int v1 = 2131886261;
        public static final int v2 = 2131886371;
        public static final int v3 = 2131886478;
        public static final int v4 = 2131886696;
        public static final int v5 = 2131886748;
        public static final int w = 2131886112;
        public static final int w0 = 2131886161;
        public static final int w1 = 2131886262;
        public static final int w2 = 2131886372;
        public static final int w3 = 2131886479;
        public static final int w4 = 2131886697;
        public static final int w5 = 2131886749;
        public static final int x = 2131886113;
        public static final int x0 = 2131886162;
        public static final int x1 = 2131886263;
        public static final int x2 = 2131886373;
        public static final int x3 = 2131886480;
        public static final int x4 = 2131886698;
        public static final int x5 = 2131886750;
        public static final int y = 2131886114;
        public static final int y0 = 2131886163;
        public static final int y1 = 2131886264;
        public static final int y2 = 2131886379;
        public static final int y3 = 2131886481;
        public static final int y4 = 2131886699;
        public static final int y5 = 2131886751;
        public static final int z = 2131886115;
        public static final int z0 = 2131886167;
        public static final int z1 = 2131886265;
        public static final int z2 = 2131886374;
        public static final int z3 = 2131886482;
        public static final int z4 = 2131886700;
        public static final int z5 = 2131886752;

        private string() {

            super();
        }
    }

    /**
     * Attribute tables, and positions into them. Next to each non-empty int[] is a run of int
     * fields counting 0 up to its length minus one. The run starts with the name that comes after
     * the array's in the sequence a to z, A to Z, then the same letters with suffix 0, 1 and
     * onward. For example, the array a has 29 entries, and b through D hold 0 to 28. The same
     * small numbers recur in many runs, so one of these ints means nothing without its table.
     */
    public static final class styleable {
        /**
         * A = 25 belongs to the run for the array a: b through z hold 0 to 24, and the run
         * continues B = 26, C = 27 and D = 28. It stops there because a has 29 entries.
         */
        public static final int A = 25;
        public static final int A0 = 3;
        public static final int A1 = 19;
        public static final int A2 = 71;
        public static final int A3 = 123;
        /**
         * A4 and the other fields here declared without a value are blank finals, filled in by the
         * static block at the end of this class. Each must be assigned there exactly once, and
         * none of them can serve as a switch case label.
         */
        public static final int A4;
        public static final int A5 = 11;
        public static final int A6;
        /**
         * A8 = 0 starts the run A8 through P8, which counts the 16 positions of z8.
         */
        public static final int A8 = 0;
        public static final int A9;
        /**
         * Aa, Ba and Ca (0, 1 and 2) count the three positions of za. Their values coincide with
         * those of many other runs, such as F = 0 for E and K = 0 for J.
         */
        public static final int Aa = 0;
        public static final int Ab = 25;
        public static final int B = 26;
        public static final int B1 = 20;
        public static final int B2 = 72;
        public static final int B3 = 124;
        public static final int B4;
        public static final int B6;
        public static final int B7 = 0;
        public static final int B8 = 1;
        public static final int B9;
        public static final int Ba = 1;
        public static final int Bb = 26;
        public static final int C = 27;
        public static final int C0 = 0;
        public static final int C1 = 21;
        public static final int C2 = 73;
        public static final int C3 = 125;
        public static final int C4;
        public static final int C5 = 0;
        public static final int C7 = 1;
        public static final int C8 = 2;
        public static final int C9;
        public static final int Ca = 2;
        public static final int Cb = 27;
        public static final int D = 28;
        public static final int D0 = 1;
        public static final int D1 = 22;
        public static final int D2 = 74;
        public static final int D3 = 126;
        public static final int D4;
        public static final int D5 = 1;
        public static final int D6 = 0;
        public static final int D8 = 3;
        public static final int D9;
        public static final int Db = 28;
        public static final int E0 = 2;
        public static final int E1 = 23;
        public static final int E2 = 75;
        public static final int E4;
        public static final int E6 = 1;
        public static final int E7 = 0;
        public static final int E8 = 4;
        public static final int E9;
        /**
         * Ea through Ia are set to 0 to 4 in the static block and count the five positions of Da.
         * Because they are blank finals, the first read of any of them initializes styleable.
         * Reading a constant variable such as Aa does not, because its value is already compiled
         * into the reader.
         */
        public static final int Ea;
        public static final int Eb = 29;
        public static final int F = 0;
        public static final int F0 = 3;
        public static final int F1 = 24;
        public static final int F2 = 76;
        public static final int F3 = 0;
        public static final int F4;
        public static final int F5 = 0;
        public static final int F7 = 1;
        public static final int F8 = 5;
        public static final int F9;
        public static final int Fa;
        public static final int Fb = 30;
        public static final int G0 = 4;
        public static final int G1 = 25;
        public static final int G2 = 77;
        public static final int G4;
        public static final int G5 = 1;
        public static final int G6 = 0;
        public static final int G7 = 2;
        public static final int G8 = 6;
        public static final int G9;
        public static final int Ga;
        public static final int Gb = 31;
        public static final int H = 0;
        public static final int H0 = 5;
        public static final int H1 = 26;
        public static final int H2 = 78;
        public static final int H3 = 0;
        public static final int H4;
        public static final int H5 = 2;
        public static final int H6 = 1;
        public static final int H7 = 3;
        public static final int H8 = 7;
        public static final int H9;
        public static final int Ha;
        public static final int Hb = 32;
        public static final int I0 = 6;
        public static final int I1 = 27;
        public static final int I2 = 79;
        public static final int I3 = 1;
        public static final int I4;
        public static final int I5 = 3;
        public static final int I6 = 2;
        public static final int I7 = 4;
        public static final int I8 = 8;
        public static final int I9;
        public static final int Ia;
        public static final int Ib = 33;
        public static final int J1 = 28;
        public static final int J2 = 80;
        public static final int J3 = 2;
        public static final int J4;
        public static final int J5 = 4;
        public static final int J6 = 3;
        public static final int J7 = 5;
        public static final int J8 = 9;
        public static final int J9;
        public static final int Jb = 34;
        public static final int K = 0;
        public static final int K0 = 0;
        public static final int K1 = 29;
        public static final int K2 = 81;
        public static final int K3 = 3;
        public static final int K4;
        public static final int K5 = 5;
        public static final int K6 = 4;
        public static final int K7 = 6;
        public static final int K8 = 10;
        public static final int Ka;
        public static final int Kb = 35;
        public static final int L = 1;
        public static final int L0 = 1;
        public static final int L1 = 30;
        public static final int L2 = 82;
        public static final int L3 = 4;
        public static final int L4;
        public static final int L5 = 6;
        public static final int L6 = 5;
        public static final int L7 = 7;
        public static final int L8 = 11;
        /**
         * L9 through Z9 (0 to 14) and then aa through oa (15 to 29) count the 30 positions of K9.
         * They are unrelated to a9 through J9, whose similar-looking names count positions in Q8.
         */
        public static final int L9 = 0;
        public static final int La;
        public static final int Lb = 36;
        public static final int M = 2;
        public static final int M0 = 2;
        public static final int M1 = 31;
        public static final int M2 = 83;
        public static final int M5 = 7;
        public static final int M7 = 8;
        public static final int M8 = 12;
        public static final int M9 = 1;
        public static final int Ma;
        public static final int Mb = 37;
        public static final int N = 3;
        public static final int N0 = 3;
        public static final int N1 = 32;
        public static final int N2 = 84;
        public static final int N3 = 0;
        public static final int N4 = 0;
        public static final int N5 = 8;
        public static final int N6 = 0;
        public static final int N7 = 9;
        public static final int N8 = 13;
        public static final int N9 = 2;
        public static final int Na;
        public static final int O = 4;
        public static final int O0 = 4;
        public static final int O1 = 33;
        public static final int O2 = 85;
        public static final int O3 = 1;
        public static final int O4 = 1;
        public static final int O6 = 1;
        public static final int O7 = 10;
        public static final int O8 = 14;
        public static final int O9 = 3;
        public static final int Ob;
        public static final int P = 5;
        public static final int P0 = 5;
        public static final int P1 = 34;
        public static final int P2 = 86;
        public static final int P3 = 2;
        public static final int P4 = 2;
        public static final int P5 = 0;
        public static final int P6 = 2;
        public static final int P7 = 11;
        public static final int P8 = 15;
        public static final int P9 = 4;
        public static final int Pa;
        public static final int Pb;
        public static final int Q0 = 6;
        public static final int Q1 = 35;
        public static final int Q2 = 87;
        public static final int Q3 = 3;
        public static final int Q4 = 3;
        public static final int Q5 = 1;
        public static final int Q6 = 3;
        public static final int Q7 = 12;
        public static final int Q9 = 5;
        public static final int Qa;
        public static final int Qb;
        public static final int R = 0;
        public static final int R0 = 7;
        public static final int R1 = 36;
        /**
         * styleable also has a field named R2, here the plain number 88. Inside this class, the
         * simple name R2 therefore means this field and not the outer class.
         */
        public static final int R2 = 88;
        public static final int R4 = 4;
        public static final int R5 = 2;
        public static final int R6 = 4;
        public static final int R7 = 13;
        /**
         * R8 through Z8, a9 through z9, and A9 through J9 count 0 to 44 for the 45 entries of Q8.
         * All are set in the static block except r9, which is written inline as 26.
         */
        public static final int R8;
        public static final int R9 = 6;
        public static final int Ra;
        public static final int Rb;
        public static final int S = 1;
        public static final int S0 = 8;
        public static final int S1 = 37;
        public static final int S2 = 89;
        public static final int S3;
        public static final int S4 = 5;
        public static final int S5 = 3;
        public static final int S6 = 5;
        public static final int S7 = 14;
        public static final int S8;
        public static final int S9 = 7;
        public static final int Sb;
        public static final int T0 = 9;
        public static final int T1 = 38;
        public static final int T2 = 90;
        public static final int T3;
        public static final int T4 = 6;
        public static final int T6 = 6;
        public static final int T7 = 15;
        public static final int T8;
        public static final int T9 = 8;
        public static final int Ta;
        public static final int U = 0;
        public static final int U0 = 10;
        public static final int U1 = 39;
        public static final int U2 = 91;
        public static final int U3;
        public static final int U4 = 7;
        /**
         * U5 through Z5, a6 through z6, A6 and B6 count 0 to 33 for the 34 entries of T5. All are
         * blank finals except q6, which is written inline.
         */
        public static final int U5;
        public static final int U6 = 7;
        public static final int U7 = 16;
        public static final int U8;
        public static final int U9 = 9;
        /**
         * Ta, Ua and Va (0, 1 and 2) count the positions of Sa. Ua is a constant variable, while
         * Ta and Va are assigned in the static block, so of the three only Ua can be a switch case
         * label.
         */
        public static final int Ua = 1;
        public static final int V = 1;
        public static final int V0 = 11;
        public static final int V1 = 40;
        public static final int V2 = 92;
        public static final int V3;
        public static final int V5;
        public static final int V6 = 8;
        public static final int V8;
        public static final int V9 = 10;
        public static final int Va;
        public static final int W = 2;
        public static final int W0 = 12;
        public static final int W1 = 41;
        public static final int W2 = 93;
        public static final int W3;
        public static final int W4 = 0;
        public static final int W5;
        public static final int W6 = 9;
        public static final int W7 = 0;
        public static final int W8;
        public static final int W9 = 11;
        public static final int X = 3;
        public static final int X0 = 13;
        public static final int X1 = 42;
        public static final int X2 = 94;
        public static final int X3;
        public static final int X4 = 1;
        public static final int X5;
        public static final int X6 = 10;
        public static final int X7 = 1;
        public static final int X8;
        public static final int X9 = 12;
        public static final int Xa;
        public static final int Y = 4;
        public static final int Y0 = 14;
        public static final int Y1 = 43;
        public static final int Y2 = 95;
        public static final int Y3;
        public static final int Y4 = 2;
        public static final int Y5;
        public static final int Y6 = 11;
        public static final int Y7 = 2;
        public static final int Y8;
        public static final int Y9 = 13;
        public static final int Ya;
        public static final int Z = 5;
        public static final int Z0 = 15;
        public static final int Z1 = 44;
        public static final int Z2 = 96;
        public static final int Z3;
        public static final int Z4 = 3;
        public static final int Z5;
        public static final int Z6 = 12;
        public static final int Z7 = 3;
        public static final int Z8;
        public static final int Z9 = 14;
        public static final int Za;
        public static final int a0 = 6;
        public static final int a1 = 16;
        public static final int a2 = 45;
        public static final int a3 = 97;
        public static final int a4;
        public static final int a5 = 4;
        public static final int a6;
        public static final int a7 = 13;
        public static final int a8 = 4;
        public static final int a9;
        public static final int aa = 15;
        public static final int b = 0;
        public static final int b0 = 7;
        public static final int b1 = 17;
        public static final int b2 = 46;
        public static final int b3 = 98;
        public static final int b4;
        public static final int b5 = 5;
        public static final int b6;
        public static final int b7 = 14;
        public static final int b9;
        public static final int ba = 16;
        /**
         * bb through zb (0 to 24) continue as Ab through Mb (25 to 37). Together they count the 38
         * entries of ab, and all are written inline.
         */
        public static final int bb = 0;
        public static final int c = 1;
        public static final int c1 = 18;
        public static final int c2 = 47;
        public static final int c3 = 99;
        public static final int c4;
        public static final int c5 = 6;
        public static final int c6;
        public static final int c7 = 15;
        public static final int c8 = 0;
        public static final int c9;
        public static final int ca = 17;
        public static final int cb = 1;
        public static final int d = 2;
        public static final int d0 = 0;
        public static final int d1 = 19;
        public static final int d2 = 48;
        public static final int d3 = 100;
        public static final int d4;
        public static final int d6;
        public static final int d7 = 16;
        public static final int d8 = 1;
        public static final int d9;
        public static final int da = 18;
        public static final int db = 2;
        public static final int e = 3;
        public static final int e0 = 1;
        public static final int e1 = 20;
        public static final int e2 = 49;
        public static final int e3 = 101;
        public static final int e4;
        public static final int e5 = 0;
        public static final int e6;
        public static final int e7 = 17;
        public static final int e8 = 2;
        public static final int e9;
        public static final int ea = 19;
        public static final int eb = 3;
        public static final int f = 4;
        public static final int f0 = 2;
        public static final int f1 = 21;
        public static final int f2 = 50;
        public static final int f3 = 102;
        public static final int f4;
        public static final int f5 = 1;
        public static final int f6;
        public static final int f7 = 18;
        public static final int f8 = 3;
        public static final int f9;
        public static final int fa = 20;
        public static final int fb = 4;
        public static final int g = 5;
        public static final int g0 = 3;
        public static final int g2 = 51;
        public static final int g3 = 103;
        public static final int g4;
        public static final int g5 = 2;
        public static final int g6;
        public static final int g7 = 19;
        public static final int g8 = 4;
        public static final int g9;
        public static final int ga = 21;
        public static final int gb = 5;
        public static final int h = 6;
        public static final int h0 = 4;
        /**
         * h1 starts the longest run. h1 through z1, a2 through Z2, and a3 through D3 count 0 to
         * 126 for the 127 entries of g1, all written inline.
         */
        public static final int h1 = 0;
        public static final int h2 = 52;
        public static final int h3 = 104;
        public static final int h4;
        public static final int h5 = 3;
        public static final int h6;
        public static final int h7 = 20;
        public static final int h8 = 5;
        public static final int h9;
        public static final int ha = 22;
        public static final int hb = 6;
        public static final int i = 7;
        public static final int i0 = 5;
        public static final int i1 = 1;
        public static final int i2 = 53;
        public static final int i3 = 105;
        public static final int i4;
        public static final int i5 = 4;
        public static final int i6;
        public static final int i7 = 21;
        public static final int i9;
        public static final int ia = 23;
        public static final int ib = 7;
        public static final int j = 8;
        public static final int j1 = 2;
        public static final int j2 = 54;
        public static final int j3 = 106;
        public static final int j4;
        public static final int j5 = 5;
        public static final int j6;
        public static final int j7 = 22;
        public static final int j8 = 0;
        public static final int j9;
        public static final int ja = 24;
        public static final int jb = 8;
        public static final int k = 9;
        public static final int k0 = 0;
        public static final int k1 = 3;
        public static final int k2 = 55;
        public static final int k3 = 107;
        public static final int k4;
        public static final int k5 = 6;
        public static final int k6;
        public static final int k9;
        public static final int ka = 25;
        public static final int kb = 9;
        public static final int l = 10;
        public static final int l0 = 1;
        public static final int l1 = 4;
        public static final int l2 = 56;
        public static final int l3 = 108;
        public static final int l4;
        public static final int l5 = 7;
        public static final int l6;
        public static final int l7 = 0;
        public static final int l8 = 0;
        public static final int l9;
        public static final int la = 26;
        public static final int lb = 10;
        public static final int m = 11;
        public static final int m1 = 5;
        public static final int m2 = 57;
        public static final int m3 = 109;
        public static final int m4;
        public static final int m5 = 8;
        public static final int m6;
        public static final int m7 = 1;
        public static final int m8 = 1;
        public static final int m9;
        public static final int ma = 27;
        public static final int mb = 11;
        public static final int n = 12;
        public static final int n0 = 0;
        public static final int n1 = 6;
        public static final int n2 = 58;
        public static final int n3 = 110;
        public static final int n4;
        public static final int n5 = 9;
        public static final int n6;
        public static final int n7 = 2;
        public static final int n8 = 2;
        public static final int n9;
        public static final int na = 28;
        public static final int nb = 12;
        public static final int o = 13;
        public static final int o0 = 1;
        public static final int o1 = 7;
        public static final int o2 = 59;
        public static final int o3 = 111;
        public static final int o4;
        public static final int o6;
        public static final int o7 = 3;
        public static final int o8 = 3;
        public static final int o9;
        public static final int oa = 29;
        public static final int ob = 13;
        public static final int p = 14;
        public static final int p0 = 2;
        public static final int p1 = 8;
        public static final int p2 = 60;
        public static final int p3 = 112;
        /**
         * p4 is written inline, while its neighbours o4 (22) and q4 (24) are assigned in the
         * static block. Its value still fits the S3-to-L4 sequence: a4 = 8, and p comes fifteen
         * letters after a, which gives 23.
         */
        public static final int p4 = 23;
        public static final int p5 = 0;
        public static final int p6;
        public static final int p7 = 4;
        public static final int p8 = 4;
        public static final int p9;
        public static final int pb = 14;
        public static final int q = 15;
        public static final int q0 = 3;
        public static final int q1 = 9;
        public static final int q2 = 61;
        public static final int q3 = 113;
        public static final int q4;
        public static final int q5 = 1;
        /**
         * q6 is inline, unlike p6 and r6 on either side of it. a6 = 6, and q comes sixteen letters
         * after a, which gives 22, matching the static values 21 and 23 around it.
         */
        public static final int q6 = 22;
        public static final int q7 = 5;
        public static final int q8 = 5;
        public static final int q9;
        public static final int qa = 0;
        public static final int qb = 15;
        public static final int r = 16;
        public static final int r1 = 10;
        public static final int r2 = 62;
        public static final int r3 = 114;
        public static final int r4;
        public static final int r5 = 2;
        public static final int r6;
        public static final int r7 = 6;
        public static final int r8 = 6;
        /**
         * r9 is the only inline field in Q8's run. a9 = 9, and r comes seventeen letters after a,
         * which gives 26.
         */
        public static final int r9 = 26;
        public static final int ra = 1;
        public static final int rb = 16;
        public static final int s = 17;
        public static final int s0 = 0;
        public static final int s1 = 11;
        public static final int s2 = 63;
        public static final int s3 = 115;
        public static final int s4;
        public static final int s5 = 3;
        public static final int s6;
        public static final int s7 = 7;
        public static final int s8 = 7;
        public static final int s9;
        public static final int sa = 2;
        public static final int sb = 17;
        public static final int t = 18;
        public static final int t0 = 1;
        public static final int t1 = 12;
        public static final int t2 = 64;
        public static final int t3 = 116;
        public static final int t4;
        public static final int t5 = 4;
        public static final int t6;
        public static final int t7 = 8;
        public static final int t8 = 8;
        public static final int t9;
        public static final int ta = 3;
        public static final int tb = 18;
        public static final int u = 19;
        public static final int u0 = 2;
        public static final int u1 = 13;
        public static final int u2 = 65;
        public static final int u3 = 117;
        public static final int u4;
        public static final int u5 = 5;
        public static final int u6;
        public static final int u8 = 9;
        public static final int u9;
        public static final int ua = 4;
        public static final int ub = 19;
        public static final int v = 20;
        public static final int v0 = 3;
        public static final int v1 = 14;
        public static final int v2 = 66;
        public static final int v3 = 118;
        public static final int v4;
        public static final int v5 = 6;
        public static final int v6;
        public static final int v7 = 0;
        public static final int v8 = 10;
        public static final int v9;
        public static final int vb = 20;
        public static final int w = 21;
        public static final int w1 = 15;
        public static final int w2 = 67;
        public static final int w3 = 119;
        public static final int w4;
        public static final int w5 = 7;
        public static final int w6;
        public static final int w7 = 1;
        public static final int w8 = 11;
        public static final int w9;
        public static final int wa = 0;
        public static final int wb = 21;
        public static final int x = 22;
        public static final int x0 = 0;
        public static final int x1 = 16;
        public static final int x2 = 68;
        public static final int x3 = 120;
        public static final int x4;
        public static final int x5 = 8;
        public static final int x6;
        public static final int x7 = 2;
        public static final int x8 = 12;
        public static final int x9;
        public static final int xa = 1;
        public static final int xb = 22;
        public static final int y = 23;
        public static final int y0 = 1;
        public static final int y1 = 17;
        public static final int y2 = 69;
        public static final int y3 = 121;
        public static final int y4;
        public static final int y5 = 9;
        public static final int y6;
        public static final int y8 = 13;
        public static final int y9;
        public static final int ya = 2;
        public static final int yb = 23;
        public static final int z = 24;
        public static final int z0 = 2;
        public static final int z1 = 18;
        public static final int z2 = 70;
        public static final int z3 = 122;
        public static final int z4;
        public static final int z5 = 10;
        public static final int z6;
        public static final int z7 = 0;
        public static final int z9;
        public static final int zb = 24;
        /**
         * The tables are declared blank and created in the static block. Every non-empty one lists
         * its entries in ascending order, so values below 2130968578, which match no attr field,
         * always come first.
         */
        public static final int[] a;
        public static final int[] E;
        public static final int[] G;
        public static final int[] I;
        public static final int[] J;
        public static final int[] Q;
        public static final int[] T;
        public static final int[] c0;
        public static final int[] j0;
        public static final int[] m0;
        public static final int[] r0;
        public static final int[] w0;
        public static final int[] B0;
        public static final int[] J0;
        public static final int[] g1;
        public static final int[] E3;
        public static final int[] G3;
        public static final int[] M3;
        public static final int[] R3;
        public static final int[] M4;
        public static final int[] V4;
        public static final int[] d5;
        public static final int[] o5;
        public static final int[] B5;
        public static final int[] E5;
        public static final int[] O5;
        public static final int[] T5;
        public static final int[] C6;
        public static final int[] F6;
        public static final int[] M6;
        public static final int[] k7;
        public static final int[] u7;
        public static final int[] y7;
        public static final int[] A7;
        public static final int[] D7;
        public static final int[] V7;
        public static final int[] b8;
        public static final int[] i8;
        public static final int[] k8;
        public static final int[] z8;
        public static final int[] Q8;
        public static final int[] K9;
        public static final int[] pa;
        public static final int[] va;
        public static final int[] za;
        public static final int[] Da;
        public static final int[] Ja;
        public static final int[] Oa;
        public static final int[] Sa;
        public static final int[] Wa;
        public static final int[] ab;
        public static final int[] Nb;

        static {
            // The static block runs once, at styleable's first initialization. That happens on the
            // first read of any blank final int or any array here, but not on a read of an inline
            // constant such as b. The int assignments come first and the arrays after, and since
            // no assignment reads another field, this order affects no value.
            A4 = 34;
            A6 = 32;
            A9 = 35;
            B4 = 35;
            B6 = 33;
            B9 = 36;
            C4 = 36;
            C9 = 37;
            D4 = 37;
            D9 = 38;
            E4 = 38;
            E9 = 39;
            Ea = 0;
            F4 = 39;
            F9 = 40;
            Fa = 1;
            G4 = 40;
            G9 = 41;
            Ga = 2;
            H4 = 41;
            H9 = 42;
            Ha = 3;
            I4 = 42;
            I9 = 43;
            Ia = 4;
            J4 = 43;
            J9 = 44;
            K4 = 44;
            // Ka through Na (0 to 3) count the four entries of Ja.
            Ka = 0;
            L4 = 45;
            La = 1;
            Ma = 2;
            Na = 3;
            // Ob through Sb (0 to 4) count the five entries of Nb.
            Ob = 0;
            // Pa, Qa and Ra (0 to 2) count the three entries of Oa.
            Pa = 0;
            Pb = 1;
            Qa = 1;
            Qb = 2;
            R8 = 0;
            Ra = 2;
            Rb = 3;
            // S3 through Z3 are 0 to 7, and a4 continues at 8. With A4 to L4, the run reaches 45,
            // one value for each of R3's 46 entries.
            S3 = 0;
            S8 = 1;
            Sb = 4;
            T3 = 1;
            T8 = 2;
            Ta = 0;
            U3 = 2;
            U5 = 0;
            U8 = 3;
            V3 = 3;
            V5 = 1;
            V8 = 4;
            Va = 2;
            W3 = 4;
            W5 = 2;
            W8 = 5;
            X3 = 5;
            X5 = 3;
            X8 = 6;
            // Xa, Ya and Za (0 to 2) count the three entries of Wa.
            Xa = 0;
            Y3 = 6;
            Y5 = 4;
            Y8 = 7;
            Ya = 1;
            Z3 = 7;
            Z5 = 5;
            Z8 = 8;
            Za = 2;
            a4 = 8;
            a6 = 6;
            a9 = 9;
            b4 = 9;
            b6 = 7;
            b9 = 10;
            c4 = 10;
            c6 = 8;
            c9 = 11;
            d4 = 11;
            d6 = 9;
            d9 = 12;
            e4 = 12;
            e6 = 10;
            e9 = 13;
            f4 = 13;
            f6 = 11;
            f9 = 14;
            g4 = 14;
            g6 = 12;
            g9 = 15;
            h4 = 15;
            h6 = 13;
            h9 = 16;
            i4 = 16;
            i6 = 14;
            i9 = 17;
            j4 = 17;
            j6 = 15;
            j9 = 18;
            k4 = 18;
            k6 = 16;
            k9 = 19;
            l4 = 19;
            l6 = 17;
            l9 = 20;
            m4 = 20;
            m6 = 18;
            m9 = 21;
            n4 = 21;
            n6 = 19;
            n9 = 22;
            o4 = 22;
            o6 = 20;
            o9 = 23;
            p6 = 21;
            p9 = 24;
            q4 = 24;
            q9 = 25;
            r4 = 25;
            r6 = 23;
            s4 = 26;
            s6 = 24;
            s9 = 27;
            t4 = 27;
            t6 = 25;
            t9 = 28;
            u4 = 28;
            u6 = 26;
            u9 = 29;
            v4 = 29;
            v6 = 27;
            v9 = 30;
            w4 = 30;
            w6 = 28;
            w9 = 31;
            x4 = 31;
            x6 = 29;
            x9 = 32;
            y4 = 32;
            y6 = 30;
            y9 = 33;
            z4 = 33;
            z6 = 31;
            z9 = 34;
            // Twenty-nine attr values, each equal to an attr field, from attr.X (2130968653) to
            // attr.y5 (2130970122). So a[b], at position 0, equals attr.X, and a[D], at position
            // 28, equals attr.y5.
            a = new int[]{2130968653, 2130968662, 2130968663, 2130968867, 2130968868, 2130968869, 2130968870,
                    2130968871, 2130968872, 2130968919, 2130968945, 2130968946, 2130969045, 2130969154, 2130969167,
                    2130969177, 2130969178, 2130969186, 2130969206, 2130969288, 2130969483, 2130969631, 2130969696,
                    2130969705, 2130969706, 2130969982, 2130969986, 2130970108, 2130970122};
            // One entry, 16842931, below attr's range and matching no field in this class. F = 0
            // is the only valid position, and the same value opens O5.
            E = new int[]{16842931};
            // One entry, 16843071, at position H = 0.
            G = new int[]{16843071};
            // Empty, so no position is valid, and a read such as I[0] throws
            // ArrayIndexOutOfBoundsException. It is the only table with no run of positions after
            // it: J comes next.
            I = new int[0];
            // Six entries, counted by K through P (0 to 5). Five of them (attr.X, attr.Y, attr.A2,
            // attr.N4 and attr.y5) also appear in a, while attr.u0 (2130968821), at position 2,
            // does not.
            J = new int[]{2130968653, 2130968662, 2130968821, 2130969154, 2130969986, 2130970122};
            // attr.l2 and attr.K2, at positions R = 0 and S = 1.
            Q = new int[]{2130969078, 2130969232};
            // Eight entries, counted by U through Z, a0 and b0 (0 to 7). The one small value,
            // 16842994, comes first and is also the middle entry of za.
            T = new int[]{16842994, 2130968721, 2130968722, 2130969458, 2130969460, 2130969627, 2130969855, 2130969857};
            // Six small values, none in attr's range, counted by d0 through i0 (0 to 5). b8 holds
            // the same six values in the same order but is a separate array, so c0 == b8 is false
            // while Arrays.equals(c0, b8) is true.
            c0 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
            // Two values, at k0 = 0 and l0 = 1. 16843161, at position 1, also opens m0 and is the
            // only entry of i8.
            j0 = new int[]{16842960, 16843161};
            // Four small values, counted by n0 through q0 (0 to 3).
            m0 = new int[]{16843161, 16843849, 16843850, 16843851};
            // 16843033, followed by attr.G4, attr.n5 and attr.o5, counted by s0 through v0.
            r0 = new int[]{16843033, 2130969888, 2130970104, 2130970105};
            // 16843074, followed by the three consecutive values attr.k5, attr.l5 and attr.m5,
            // counted by x0, y0, z0 and A0. 16843074 also sits at position 2 of k8.
            w0 = new int[]{16843074, 2130970095, 2130970096, 2130970097};
            // Seven small values, counted by C0 through I0 (0 to 6). The first, 16842804, also
            // opens J0.
            B0 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
            // Twenty-two entries, counted by K0 through Z0 and a1 through f1 (0 to 21).
            // 2130969048, at position 14, has no attr field, so it cannot be written by name. z8's
            // four attr entries (attr.o2, attr.w2, attr.T4 and attr.e5) all appear here too.
            J0 = new int[]{16842804, 2130968639, 2130968640, 2130968641, 2130968642, 2130968643, 2130969020, 2130969023,
                    2130969026, 2130969027, 2130969029, 2130969032, 2130969033, 2130969034, 2130969048, 2130969104,
                    2130969127, 2130969136, 2130969330, 2130969425, 2130970028, 2130970066};
            // 127 entries, the largest table, counted by h1 through D3 (0 to 126). Two small
            // values come first, so attr.a sits at position 2. attr.n (2130968591) is left out,
            // while 2130968596 and 2130968607, which have no attr field, sit at positions 19 and
            // 30.
            g1 = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
                    2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592,
                    2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
                    2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
                    2130968609, 2130968610, 2130968618, 2130968619, 2130968620, 2130968621, 2130968622, 2130968638,
                    2130968691, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968724, 2130968725,
                    2130968760, 2130968770, 2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130968836,
                    2130968837, 2130968844, 2130968845, 2130968852, 2130968882, 2130968942, 2130968943, 2130968944,
                    2130968948, 2130968953, 2130969038, 2130969039, 2130969041, 2130969042, 2130969044, 2130969177,
                    2130969199, 2130969454, 2130969455, 2130969456, 2130969457, 2130969461, 2130969462, 2130969463,
                    2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 2130969469, 2130969663, 2130969664,
                    2130969665, 2130969695, 2130969697, 2130969722, 2130969728, 2130969729, 2130969730, 2130969819,
                    2130969827, 2130969829, 2130969830, 2130969880, 2130969881, 2130969993, 2130970040, 2130970042,
                    2130970043, 2130970044, 2130970046, 2130970047, 2130970048, 2130970049, 2130970058, 2130970060,
                    2130970125, 2130970126, 2130970127, 2130970128, 2130970245, 2130970307, 2130970308, 2130970309,
                    2130970310, 2130970311, 2130970312, 2130970313, 2130970314, 2130970315, 2130970316};
            // One entry, attr.M (2130968624), at position F3 = 0.
            E3 = new int[]{2130968624};
            // Five entries, counted by H3 through L3 (0 to 4). The last, 2130969322, has no field
            // in attr, and the first, 16843173, also opens B5.
            G3 = new int[]{16843173, 16843551, 16844359, 2130968625, 2130969322};
            // 16843015, followed by attr.j0, attr.p0 and attr.q0, counted by N3 through Q3 (0 to
            // 3).
            M3 = new int[]{16843015, 2130968719, 2130968726, 2130968727};
            // 46 entries that are exactly attr.b1 through attr.U1 in attr's own name order,
            // counted by S3 through L4 (0 to 45). R3[S3] therefore equals attr.b1, and R3[L4]
            // equals attr.U1.
            R3 = new int[]{2130968963, 2130968966, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971,
                    2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130968979, 2130968980,
                    2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968988, 2130968989,
                    2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997,
                    2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005,
                    2130969006, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969015};
            // Eight attr values (attr.P, attr.Q, attr.c0, attr.x0, attr.Z1, attr.y2, attr.C4 and
            // attr.g5), counted by N4 through U4 (0 to 7).
            M4 = new int[]{2130968634, 2130968635, 2130968670, 2130968830, 2130969028, 2130969143, 2130969879,
                    2130970082};
            // Seven entries, counted by W4 through Z4 and a5 through c5 (0 to 6). The first six
            // are attr.p2 through attr.u2, and the seventh, 2130969134, has no attr field.
            V4 = new int[]{2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134};
            // Five small values, then attr.n2, attr.v2, attr.w2, attr.x2 and attr.A6, counted by
            // e5 through n5 (0 to 9).
            d5 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969126, 2130969135, 2130969136,
                    2130969137, 2130970217};
            // Twelve small values, none in attr's range, counted by p5 through z5 and A5 (0 to
            // 11).
            o5 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
                    16844049, 16844050, 16844051};
            // Two values, at C5 = 0 and D5 = 1. 16843173 is shared with G3.
            B5 = new int[]{16843173, 16844052};
            // Nine entries, counted by F5 through N5 (0 to 8). The first, 16842927, also opens K9
            // and ab, and the last two are attr.Q3 and attr.y4.
            E5 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968946, 2130968951, 2130969567,
                    2130969849};
            // Four small values, counted by P5 through S5. Position 0 holds the same 16842931 that
            // is the only entry of E.
            O5 = new int[]{16842931, 16842996, 16842997, 16843137};
            // 34 entries that are exactly attr.h3 through attr.O3 in name order, counted by U5
            // through B6 (0 to 33). T5[U5] equals attr.h3, and T5[B6] equals attr.O3.
            T5 = new int[]{2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969492,
                    2130969493, 2130969494, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500,
                    2130969501, 2130969502, 2130969503, 2130969504, 2130969505, 2130969506, 2130969507, 2130969508,
                    2130969509, 2130969510, 2130969511, 2130969512, 2130969513, 2130969514, 2130969515, 2130969516,
                    2130969517, 2130969518, 2130969519};
            // Two small values, at D6 = 0 and E6 = 1.
            C6 = new int[]{16843436, 16843437};
            // Six small values, counted by G6 through L6. All but 16843232 also appear in M6.
            F6 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
            // 23 entries, counted by N6 through Z6 and a7 through j7 (0 to 22). Thirteen small
            // values come first, so the first attr value, attr.n (2130968591), sits at position
            // 13, which is a7.
            M6 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
                    16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968616, 2130968626, 2130968866,
                    2130969192, 2130969193, 2130969639, 2130969847, 2130970130};
            // Seven small values, then attr.i4 and attr.I4, counted by l7 through t7 (0 to 8).
            // 16842926, at position 0, is also the second entry of g1.
            k7 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969701, 2130969978};
            // Counted by v7, w7 and x7, and ends with attr.X3. 16843126, at position 0, also sits
            // at position 1 of V7.
            u7 = new int[]{16843126, 16843465, 2130969652};
            // A single entry, attr.H4, at position z7 = 0.
            y7 = new int[]{2130969967};
            // attr.Y3 and attr.b4, at positions B7 = 0 and C7 = 1.
            A7 = new int[]{2130969654, 2130969660};
            // 17 entries, counted by E7 through U7 (0 to 16): four small values, then thirteen
            // attr values ending with attr.C6 (2130970251).
            D7 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968814, 2130968857, 2130968934, 2130969147,
                    2130969194, 2130969331, 2130969719, 2130969720, 2130969806, 2130969807, 2130969981, 2130969990,
                    2130970251};
            // Five entries, counted by W7 through Z7 and a8 (0 to 4). The last is attr.g4.
            V7 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969696};
            // The same six values as c0, counted here by c8 through h8 rather than d0 through i0.
            // The numbers agree, but a position from one run should be used with its own table.
            b8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
            // One entry, 16843161, at position j8 = 0.
            i8 = new int[]{16843161};
            // 14 entries, counted by l8 through y8 (0 to 13): three small values, then attr.z4,
            // attr.F4, attr.P4, attr.Q4, attr.S4, attr.h5, attr.i5, attr.j5, attr.x6, attr.y6 and
            // attr.z6.
            k8 = new int[]{16843044, 16843045, 16843074, 2130969854, 2130969882, 2130969991, 2130969992, 2130969994,
                    2130970089, 2130970090, 2130970091, 2130970199, 2130970206, 2130970207};
            // 16 entries, counted by A8 through P8 (0 to 15): twelve small values, then attr.o2,
            // attr.w2, attr.T4 and attr.e5 at positions 12 to 15.
            z8 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
                    16843108, 16843692, 16844165, 2130969127, 2130969136, 2130970028, 2130970066};
            // 45 entries that are exactly attr.E5 through attr.w6 in name order, counted by R8
            // through J9 (0 to 44). The gaps match attr's own: no field holds 2130970148 or
            // 2130970149, and the array steps straight from attr.H5 to attr.I5.
            Q8 = new int[]{2130970144, 2130970145, 2130970146, 2130970147, 2130970150, 2130970151, 2130970152,
                    2130970153, 2130970154, 2130970155, 2130970156, 2130970157, 2130970158, 2130970159, 2130970160,
                    2130970161, 2130970162, 2130970163, 2130970164, 2130970165, 2130970166, 2130970167, 2130970168,
                    2130970169, 2130970170, 2130970171, 2130970172, 2130970173, 2130970174, 2130970175, 2130970176,
                    2130970177, 2130970178, 2130970179, 2130970180, 2130970181, 2130970182, 2130970183, 2130970184,
                    2130970185, 2130970186, 2130970187, 2130970190, 2130970191, 2130970192};
            // 30 entries, counted by L9 through Z9 and aa through oa (0 to 29): 16842927 and
            // 16843072 first, then attr values from attr.k0 to attr.x5.
            K9 = new int[]{16842927, 16843072, 2130968720, 2130968824, 2130968825, 2130968867, 2130968868, 2130968869,
                    2130968870, 2130968871, 2130968872, 2130969483, 2130969484, 2130969552, 2130969568, 2130969628,
                    2130969629, 2130969696, 2130969982, 2130969984, 2130969985, 2130970108, 2130970113, 2130970114,
                    2130970115, 2130970116, 2130970117, 2130970118, 2130970120, 2130970121};
            // Two small values, then attr.Z3, attr.a4 and attr.f5, counted by qa through ua (0 to
            // 4).
            pa = new int[]{16842752, 16842970, 2130969656, 2130969659, 2130970080};
            // 16842964, attr.a0 and attr.b0, counted by wa, xa and ya.
            va = new int[]{16842964, 2130968664, 2130968665};
            // Three small values and no attr entries, counted by Aa, Ba and Ca.
            za = new int[]{16842960, 16842994, 16842995};
            // attr.h7, attr.o7, attr.w7, attr.E7 and attr.U7, counted by Ea through Ia, which the
            // static block sets to 0 to 4.
            Da = new int[]{2130970369, 2130970378, 2130970388, 2130970396, 2130970414};
            // attr.Z6, attr.i7, attr.p7 and attr.F7, counted by Ka through Na.
            Ja = new int[]{2130970361, 2130970370, 2130970379, 2130970397};
            // attr.j7, attr.q7 and attr.G7, counted by Pa, Qa and Ra.
            Oa = new int[]{2130970371, 2130970380, 2130970398};
            // attr.k7, attr.r7 and attr.H7, counted by Ta, Ua and Va, so Sa[Ua] is attr.r7.
            Sa = new int[]{2130970372, 2130970381, 2130970399};
            // attr.m7, attr.t7 and attr.J7, counted by Xa, Ya and Za.
            Wa = new int[]{2130970375, 2130970384, 2130970402};
            // 38 entries, counted by bb through zb and Ab through Mb (0 to 37): 16842927 first,
            // then 37 attr values from attr.N6 (2130970343) to attr.T7 (2130970413).
            ab = new int[]{16842927, 2130970343, 2130970344, 2130970351, 2130970352, 2130970353, 2130970354, 2130970355,
                    2130970356, 2130970357, 2130970358, 2130970359, 2130970362, 2130970363, 2130970364, 2130970365,
                    2130970366, 2130970367, 2130970368, 2130970374, 2130970383, 2130970387, 2130970389, 2130970390,
                    2130970391, 2130970392, 2130970393, 2130970394, 2130970395, 2130970401, 2130970403, 2130970406,
                    2130970408, 2130970409, 2130970410, 2130970411, 2130970412, 2130970413};
            // attr.Y6, attr.n7, attr.u7, attr.L7 and attr.N7, counted by Ob through Sb (0 to 4).
            // This is the last table the block creates.
            Nb = new int[]{2130970360, 2130970377, 2130970386, 2130970405, 2130970407};
        }

        /**
         * Keeps styleable from being instantiated. The tables above are static and exist once,
         * however many callers read them.
         */
        private styleable() {

            super();
        }
    }
}
