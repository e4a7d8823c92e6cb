package app.resources;

// Integer resource ids, one nested class per resource type.
public final class ResourceIds {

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
    }
}
