/*
 * Holds integer resource identifiers in nested constant classes for attributes, ids, strings, a
 * style and a styleable group. Within each class every value shares its upper 16 bits: 0x7f04 for
 * Attr, 0x7f09 for Id, 0x7f11 for String and 0x7f12 for Style. Styleable links the groups, since
 * its arrays list values that equal Attr constants and its int constants match positions in those
 * arrays. The int fields are static final compile-time constants, so Java copies their values into
 * the code that reads them, and changing one means recompiling every user.
 */
package app.resource;

public final class ResourceIds {
    /**
     * The private constructor here and in each nested class means the members can only be used
     * statically, and no instance can be built from outside.
     */
    private ResourceIds() {}

    /**
     * The values are not one unbroken run: they jump from 0x7f04054c (attrT) to 0x7f040551
     * (attrU), and the Lower and Extra entries are interleaved in source order rather than numeric
     * order. Only some of them appear in Styleable: attrLowerC (0x7f040521) is entry 2 of
     * styleableAttributes, while attrF (0x7f04053e) appears in neither array.
     */
    public static final class Attr {
        public static final int attrA = 0x7f040539;
        public static final int attrB = 0x7f04053a;
        public static final int attrC = 0x7f04053b;
        public static final int attrD = 0x7f04053c;
        public static final int attrE = 0x7f04053d;
        public static final int attrF = 0x7f04053e;
        public static final int attrG = 0x7f04053f;
        public static final int attrH = 0x7f040540;
        public static final int attrI = 0x7f040541;
        public static final int attrJ = 0x7f040542;
        public static final int attrK = 0x7f040543;
        public static final int attrL = 0x7f040544;
        public static final int attrM = 0x7f040545;
        public static final int attrN = 0x7f040546;
        public static final int attrO = 0x7f040547;
        public static final int attrP = 0x7f040548;
        public static final int attrQ = 0x7f040549;
        public static final int attrR = 0x7f04054a;
        public static final int attrS = 0x7f04054b;
        public static final int attrT = 0x7f04054c;
        public static final int attrU = 0x7f040551;
        public static final int attrV = 0x7f040552;
        public static final int attrW = 0x7f040553;
        public static final int attrX = 0x7f040554;
        public static final int attrY = 0x7f040555;
        public static final int attrZ = 0x7f040556;
        public static final int attrLowerA = 0x7f040341;
        public static final int attrExtraA = 0x7f040557;
        public static final int attrLowerB = 0x7f040342;
        public static final int attrExtraB = 0x7f040558;
        public static final int attrLowerC = 0x7f040521;
        public static final int attrExtraC = 0x7f040559;
        public static final int attrLowerD = 0x7f040522;
        public static final int attrExtraD = 0x7f04055a;
        public static final int attrLowerE = 0x7f040523;
        public static final int attrExtraE = 0x7f04055b;
        public static final int attrLowerF = 0x7f040524;
        public static final int attrExtraF = 0x7f04055c;
        public static final int attrLowerG = 0x7f040525;
        public static final int attrLowerH = 0x7f040526;
        public static final int attrLowerI = 0x7f040527;
        public static final int attrLowerJ = 0x7f040528;
        public static final int attrLowerK = 0x7f040529;
        public static final int attrLowerL = 0x7f04052a;
        public static final int attrLowerM = 0x7f04052b;
        public static final int attrLowerN = 0x7f04052c;
        public static final int attrLowerO = 0x7f04052d;
        public static final int attrLowerP = 0x7f04052e;
        public static final int attrLowerQ = 0x7f04052f;
        public static final int attrLowerR = 0x7f040530;
        public static final int attrLowerS = 0x7f040531;
        public static final int attrLowerT = 0x7f040532;
        public static final int attrLowerU = 0x7f040533;
        public static final int attrLowerV = 0x7f040534;
        public static final int attrLowerW = 0x7f040535;
        public static final int attrLowerX = 0x7f040536;
        public static final int attrLowerY = 0x7f040537;
        public static final int attrLowerZ = 0x7f040538;

        private Attr() {}
    }

    public static final class Id {
        public static final int idA = 0x7f090005;
        public static final int idB = 0x7f090006;
        public static final int idC = 0x7f090008;
        public static final int idD = 0x7f09000f;
        public static final int idE = 0x7f090012;
        public static final int idF = 0x7f0910e6;

        private Id() {}
    }

    /**
     * Inside ResourceIds the simple name String refers to this nested class and not
     * java.lang.String, so any text field declared in this file must write java.lang.String in
     * full.
     */
    public static final class String {
        public static final int stringA = 0x7f111440;
        public static final int stringB = 0x7f111441;

        private String() {}
    }

    public static final class Style {
        public static final int styleA = 0x7f120152;

        private Style() {}
    }

    public static final class Styleable {
        /**
         * Holds thirty-seven entries in ascending numeric order. The first two lie outside the
         * 0x7f04 range, and each of the other 35 equals an Attr constant; for example, position 2
         * is 0x7f040521 (attrLowerC) and position 36 is 0x7f04054c (attrT). The position constants
         * below depend on this order, so inserting or removing an entry shifts every later
         * position and leaves those constants matching different values.
         */
        public static final int[] styleableAttributes = {
            0x010100ea, 0x010100eb, 0x7f040521, 0x7f040523,
            0x7f040524, 0x7f040525, 0x7f04052c, 0x7f04052d,
            0x7f04052e, 0x7f04052f, 0x7f040530, 0x7f040531,
            0x7f040532, 0x7f040534, 0x7f040535, 0x7f040536,
            0x7f040537, 0x7f040538, 0x7f040539, 0x7f04053a,
            0x7f04053b, 0x7f04053c, 0x7f04053d, 0x7f04053f,
            0x7f040540, 0x7f040541, 0x7f040542, 0x7f040543,
            0x7f040544, 0x7f040545, 0x7f040546, 0x7f040547,
            0x7f040548, 0x7f040549, 0x7f04054a, 0x7f04054b,
            0x7f04054c
        };
        /**
         * styleableUpperA through styleableUpperL take 25 to 36, and styleableLowerB through
         * styleableLowerZ take 0 to 24, so together they cover each position of the 37-entry
         * styleableAttributes exactly once. For example, styleableUpperA = 25 lines up with
         * 0x7f040541, which is attrI.
         */
        public static final int styleableUpperA = 25;
        public static final int styleableUpperB = 26;
        public static final int styleableUpperC = 27;
        public static final int styleableUpperD = 28;
        public static final int styleableUpperE = 29;
        public static final int styleableUpperF = 30;
        public static final int styleableUpperG = 31;
        public static final int styleableUpperH = 32;
        public static final int styleableUpperI = 33;
        public static final int styleableUpperJ = 34;
        public static final int styleableUpperK = 35;
        public static final int styleableUpperL = 36;
        /**
         * styleableUpperN and styleableUpperO are 0 and 1, the only positions of the two-entry
         * styleableChildAttributes, and they repeat the values of styleableLowerB and
         * styleableLowerC.
         */
        public static final int styleableUpperN = 0;
        public static final int styleableUpperO = 1;
        public static final int styleableLowerB = 0;
        public static final int styleableLowerC = 1;
        public static final int styleableLowerD = 2;
        public static final int styleableLowerE = 3;
        public static final int styleableLowerF = 4;
        public static final int styleableLowerG = 5;
        public static final int styleableLowerH = 6;
        public static final int styleableLowerI = 7;
        public static final int styleableLowerJ = 8;
        public static final int styleableLowerK = 9;
        public static final int styleableLowerL = 10;
        public static final int styleableLowerM = 11;
        public static final int styleableLowerN = 12;
        public static final int styleableLowerO = 13;
        public static final int styleableLowerP = 14;
        public static final int styleableLowerQ = 15;
        public static final int styleableLowerR = 16;
        public static final int styleableLowerS = 17;
        public static final int styleableLowerT = 18;
        public static final int styleableLowerU = 19;
        public static final int styleableLowerV = 20;
        public static final int styleableLowerW = 21;
        public static final int styleableLowerX = 22;
        public static final int styleableLowerY = 23;
        public static final int styleableLowerZ = 24;
        /**
         * Both entries equal Attr constants, 0x7f040341 being attrLowerA and 0x7f040342 being
         * attrLowerB, and they are in ascending order like the larger array.
         */
        public static final int[] styleableChildAttributes = {0x7f040341, 0x7f040342};

        private Styleable() {}
    }
}
