/*
 * Static table of int resource constants, grouped in nested classes named after resource types.
 * Every int member is a compile-time constant, so code that reads one gets the value inlined and
 * must be recompiled if that value changes. Within each group, names run a to z, then A to Z, then
 * a0 onward, and values rise in declaration order. The styleable group pairs int arrays with the
 * index constants that follow each array, and those constants give positions inside that array.
 */
package widget;

/**
 * Final with only a private constructor, as is every nested holder, so none of them can be
 * subclassed or instantiated and access goes only through static fields.
 */
public final class R2 {

    private R2() {
    }

    /**
     * anim and menu hold one constant each, while integer and string hold two.
     */
    public static final class anim {

        public static final int a = 2130772011;

        private anim() {
        }
    }

    /**
     * Thirty-seven constants, a to z then A to K, in ascending value order; several of these
     * values reappear inside the styleable arrays, such as c to g inside styleable.u0.
     */
    public static final class attr {

        public static final int a = 2130968625;

        public static final int b = 2130968886;

        public static final int c = 2130969099;

        public static final int d = 2130969100;

        public static final int e = 2130969101;

        public static final int f = 2130969102;

        public static final int g = 2130969103;

        public static final int h = 2130969126;

        public static final int i = 2130969128;

        public static final int j = 2130969129;

        public static final int k = 2130969130;

        public static final int l = 2130969131;

        public static final int m = 2130969132;

        public static final int n = 2130969133;

        public static final int o = 2130969135;

        public static final int p = 2130969136;

        public static final int q = 2130969137;

        public static final int r = 2130969321;

        public static final int s = 2130969334;

        public static final int t = 2130969335;

        public static final int u = 2130969336;

        public static final int v = 2130969337;

        public static final int w = 2130969389;

        public static final int x = 2130969400;

        public static final int y = 2130969401;

        /**
         * Java names are case-sensitive, so attr.z (2130969754) and attr.A (2130969763) are
         * different neighbours.
         */
        public static final int z = 2130969754;

        public static final int A = 2130969763;

        public static final int B = 2130969773;

        public static final int C = 2130969774;

        public static final int D = 2130969775;

        public static final int E = 2130969776;

        public static final int F = 2130969777;

        public static final int G = 2130969778;

        public static final int H = 2130969878;

        public static final int I = 2130969949;

        public static final int J = 2130969973;

        public static final int K = 2130970217;

        private attr() {
        }
    }

    /**
     * Four constants, a to d, in ascending order.
     */
    public static final class color {

        public static final int a = 2131100217;

        public static final int b = 2131100218;

        public static final int c = 2131100327;

        public static final int d = 2131100331;

        private color() {
        }
    }

    /**
     * Twenty-eight constants, a to z then A and B; n through B hold consecutive values from
     * 2131165687 to 2131165701.
     */
    public static final class dimen {

        public static final int a = 2131165289;

        public static final int b = 2131165290;

        public static final int c = 2131165291;

        public static final int d = 2131165292;

        public static final int e = 2131165293;

        public static final int f = 2131165294;

        public static final int g = 2131165295;

        public static final int h = 2131165410;

        public static final int i = 2131165411;

        public static final int j = 2131165412;

        public static final int k = 2131165423;

        public static final int l = 2131165424;

        public static final int m = 2131165425;

        public static final int n = 2131165687;

        public static final int o = 2131165688;

        public static final int p = 2131165689;

        public static final int q = 2131165690;

        public static final int r = 2131165691;

        public static final int s = 2131165692;

        public static final int t = 2131165693;

        public static final int u = 2131165694;

        public static final int v = 2131165695;

        public static final int w = 2131165696;

        public static final int x = 2131165697;

        public static final int y = 2131165698;

        public static final int z = 2131165699;

        public static final int A = 2131165700;

        public static final int B = 2131165701;

        private dimen() {
        }
    }

    /**
     * Twelve constants, a to l, with consecutive values from 2131231947 to 2131231958.
     */
    public static final class drawable {

        public static final int a = 2131231947;

        public static final int b = 2131231948;

        public static final int c = 2131231949;

        public static final int d = 2131231950;

        public static final int e = 2131231951;

        public static final int f = 2131231952;

        public static final int g = 2131231953;

        public static final int h = 2131231954;

        public static final int i = 2131231955;

        public static final int j = 2131231956;

        public static final int k = 2131231957;

        public static final int l = 2131231958;

        private drawable() {
        }
    }

    /**
     * Largest group: a to z, A to Z, then a0 to y0, 77 constants in ascending order; a to G hold
     * 33 consecutive values from 2131296284 to 2131296316.
     */
    public static final class id {

        public static final int a = 2131296284;

        public static final int b = 2131296285;

        public static final int c = 2131296286;

        public static final int d = 2131296287;

        public static final int e = 2131296288;

        public static final int f = 2131296289;

        public static final int g = 2131296290;

        public static final int h = 2131296291;

        public static final int i = 2131296292;

        public static final int j = 2131296293;

        public static final int k = 2131296294;

        public static final int l = 2131296295;

        public static final int m = 2131296296;

        public static final int n = 2131296297;

        public static final int o = 2131296298;

        public static final int p = 2131296299;

        public static final int q = 2131296300;

        public static final int r = 2131296301;

        public static final int s = 2131296302;

        public static final int t = 2131296303;

        public static final int u = 2131296304;

        public static final int v = 2131296305;

        public static final int w = 2131296306;

        public static final int x = 2131296307;

        public static final int y = 2131296308;

        public static final int z = 2131296309;

        public static final int A = 2131296310;

        public static final int B = 2131296311;

        public static final int C = 2131296312;

        public static final int D = 2131296313;

        public static final int E = 2131296314;

        public static final int F = 2131296315;

        public static final int G = 2131296316;

        public static final int H = 2131296396;

        public static final int I = 2131296398;

        public static final int J = 2131296400;

        public static final int K = 2131296406;

        public static final int L = 2131296408;

        public static final int M = 2131296577;

        public static final int N = 2131296635;

        public static final int O = 2131296637;

        public static final int P = 2131296815;

        public static final int Q = 2131297669;

        public static final int R = 2131297837;

        public static final int S = 2131297990;

        public static final int T = 2131297998;

        public static final int U = 2131298089;

        public static final int V = 2131298090;

        public static final int W = 2131298123;

        public static final int X = 2131298158;

        public static final int Y = 2131298191;

        public static final int Z = 2131298281;

        /**
         * Names continue as a0, b0 and so on once the single letters run out after Z.
         */
        public static final int a0 = 2131298312;

        public static final int b0 = 2131298363;

        public static final int c0 = 2131298837;

        public static final int d0 = 2131298838;

        public static final int e0 = 2131298849;

        public static final int f0 = 2131298850;

        public static final int g0 = 2131298851;

        public static final int h0 = 2131299756;

        public static final int i0 = 2131299764;

        public static final int j0 = 2131299768;

        public static final int k0 = 2131300585;

        public static final int l0 = 2131300683;

        public static final int m0 = 2131300684;

        public static final int n0 = 2131300685;

        public static final int o0 = 2131300686;

        public static final int p0 = 2131300692;

        public static final int q0 = 2131300694;

        public static final int r0 = 2131300695;

        public static final int s0 = 2131300696;

        public static final int t0 = 2131300710;

        public static final int u0 = 2131300712;

        public static final int v0 = 2131300739;

        public static final int w0 = 2131300809;

        public static final int x0 = 2131300849;

        public static final int y0 = 2131301111;

        private id() {
        }
    }

    public static final class integer {

        public static final int a = 2131361805;

        public static final int b = 2131361826;

        private integer() {
        }
    }

    /**
     * Seven constants; b to g are consecutive, 2131493721 to 2131493726, while a sits apart at
     * 2131493151.
     */
    public static final class layout {

        public static final int a = 2131493151;

        public static final int b = 2131493721;

        public static final int c = 2131493722;

        public static final int d = 2131493723;

        public static final int e = 2131493724;

        public static final int f = 2131493725;

        public static final int g = 2131493726;

        private layout() {
        }
    }

    public static final class menu {

        public static final int a = 2131755010;

        private menu() {
        }
    }

    public static final class string {

        public static final int a = 2131821381;

        public static final int b = 2131825730;

        private string() {
        }
    }

    /**
     * Nine constants; a to e are consecutive, 2131886485 to 2131886489.
     */
    public static final class style {

        public static final int a = 2131886485;

        public static final int b = 2131886486;

        public static final int c = 2131886487;

        public static final int d = 2131886488;

        public static final int e = 2131886489;

        public static final int f = 2131886567;

        public static final int g = 2131886763;

        public static final int h = 2131886764;

        public static final int i = 2131886897;

        private style() {
        }
    }

    /**
     * Each int array here is followed by index constants that count from 0 up to its length minus
     * one, so each constant names a slot in the array just above it and in no other array. Every
     * array lists its values in ascending order. Adding or removing an entry shifts the slots
     * after it, and the index constants that follow must shift with it.
     */
    public static final class styleable {

        /**
         * Five entries, indexed by b to f (0 to 4); a[3] equals attr.a, 2130968625.
         */
        public static final int[] a = {16843173, 16843551, 16844359, 2130968625,
                2130969322
        };

        /**
         * Here b is styleable.b (0), unrelated to attr.b; the same letter names different values
         * in different groups, so qualify it with its group.
         */
        public static final int b = 0;

        public static final int c = 1;

        public static final int d = 2;

        public static final int e = 3;

        public static final int f = 4;

        /**
         * Two entries, indexed by h and i, equal to attr.r and attr.J.
         */
        public static final int[] g = {2130969321, 2130969973
        };

        public static final int h = 0;

        public static final int i = 1;

        /**
         * Seven entries, indexed by k to q. For example, n is 3, so j[n] is 2130969337, the same
         * value as attr.v; entries 1 to 6 match attr.t to attr.y in order.
         */
        public static final int[] j = {16842931, 2130969335, 2130969336,
                2130969337, 2130969389, 2130969400, 2130969401
        };

        public static final int k = 0;

        public static final int l = 1;

        public static final int m = 2;

        public static final int n = 3;

        public static final int o = 4;

        public static final int p = 5;

        public static final int q = 6;

        /**
         * Seven entries, indexed by s to y; the first six equal attr.i to attr.n in order.
         */
        public static final int[] r = {2130969128, 2130969129, 2130969130,
                2130969131, 2130969132, 2130969133, 2130969134
        };

        public static final int s = 0;

        public static final int t = 1;

        public static final int u = 2;

        public static final int v = 3;

        public static final int w = 4;

        public static final int x = 5;

        public static final int y = 6;

        /**
         * Ten entries, indexed by A to J; the last five match attr.h, attr.o, attr.p, attr.q and
         * attr.K.
         */
        public static final int[] z = {16844082, 16844083, 16844095, 16844143,
                16844144, 2130969126, 2130969135, 2130969136,
                2130969137, 2130970217
        };

        public static final int A = 0;

        public static final int B = 1;

        public static final int C = 2;

        public static final int D = 3;

        public static final int E = 4;

        public static final int F = 5;

        public static final int G = 6;

        public static final int H = 7;

        public static final int I = 8;

        public static final int J = 9;

        /**
         * Three entries, indexed by L to N. O below repeats K's first and last values at indexes 0
         * and 1, so M (1) selects 16842960 in K while Q (1) selects 16842961 in O.
         */
        public static final int[] K = {16842755, 16842960, 16842961
        };

        public static final int L = 0;

        public static final int M = 1;

        public static final int N = 2;

        public static final int[] O = {16842755, 16842961
        };

        public static final int P = 0;

        public static final int Q = 1;

        /**
         * Twelve entries, indexed by S to d0, 0 to 11.
         */
        public static final int[] R = {16843165, 16843166, 16843169,
                16843170, 16843171, 16843172, 16843265,
                16843275, 16844048, 16844049, 16844050, 16844051
        };

        public static final int S = 0;

        public static final int T = 1;

        public static final int U = 2;

        public static final int V = 3;

        public static final int W = 4;

        public static final int X = 5;

        public static final int Y = 6;

        public static final int Z = 7;

        public static final int a0 = 8;

        public static final int b0 = 9;

        public static final int c0 = 10;

        public static final int d0 = 11;

        /**
         * Two entries, indexed by f0 and g0.
         */
        public static final int[] e0 = {16843173, 16844052
        };

        public static final int f0 = 0;

        public static final int g0 = 1;

        /**
         * Six entries, indexed by i0 to n0, equal to attr.B to attr.G in order.
         */
        public static final int[] h0 = {2130969773, 2130969774,
                2130969775, 2130969776, 2130969777, 2130969778
        };

        public static final int i0 = 0;

        public static final int j0 = 1;

        public static final int k0 = 2;

        public static final int l0 = 3;

        public static final int m0 = 4;

        public static final int n0 = 5;

        /**
         * Same values as h0 without its first entry, so each moves down one slot: attr.C is h0[j0]
         * with j0 = 1 but o0[p0] with p0 = 0.
         */
        public static final int[] o0 = {2130969774, 2130969775, 2130969776,
                2130969777, 2130969778
        };

        public static final int p0 = 0;

        public static final int q0 = 1;

        public static final int r0 = 2;

        public static final int s0 = 3;

        public static final int t0 = 4;

        /**
         * Twelve entries, indexed by v0 to G0; y0 (3) to C0 (7) select the values of attr.c to
         * attr.g.
         */
        public static final int[] u0 = {16842948, 16842987, 16842993,
                2130969099, 2130969100, 2130969101,
                2130969102, 2130969103, 2130969334,
                2130969763, 2130969878, 2130969949
        };

        public static final int v0 = 0;

        public static final int w0 = 1;

        public static final int x0 = 2;

        public static final int y0 = 3;

        public static final int z0 = 4;

        public static final int A0 = 5;

        public static final int B0 = 6;

        public static final int C0 = 7;

        public static final int D0 = 8;

        public static final int E0 = 9;

        public static final int F0 = 10;

        /**
         * G0 (11) is the last slot of u0, whose length is 12.
         */
        public static final int G0 = 11;

        private styleable() {
        }
    }
}
