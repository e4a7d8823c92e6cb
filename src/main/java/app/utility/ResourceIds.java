/*
 * Collects integer resource identifiers as compile-time constants, grouped by kind into nested
 * final classes that cannot be instantiated. Most groups are plain name-to-number tables.
 * StyleableIds also holds int arrays that list attribute identifiers, together with index
 * constants that pick a position in those arrays. Several array entries repeat values from
 * AttrIds, and each array must stay in step with its index constants.
 */
package app.utility;

/**
 * Serves only as a namespace for the nested classes; nothing in it holds state.
 */
public final class ResourceIds {
    /**
     * This private constructor is the only one, so no instance can be created outside the class;
     * each nested class repeats the same pattern.
     */
    private ResourceIds() {
    }

    /**
     * Attribute identifiers; many of these values are repeated inside the StyleableIds arrays, so
     * changing one here means changing its copy there too.
     */
    public static final class AttrIds {
        public static final int attrIdA = 2130968625;
        /**
         * attrIdB, followed by attrIdJ through attrIdL, fills positions 5 to 8 of styleableGroupR.
         */
        public static final int attrIdB = 2130969126;
        /**
         * attrIdC through attrIdI form styleableGroupJ in the same order, so styleableGroupJIndex0
         * selects attrIdC and styleableGroupJIndex6 selects attrIdI.
         */
        public static final int attrIdC = 2130969128;
        public static final int attrIdD = 2130969129;
        public static final int attrIdE = 2130969130;
        public static final int attrIdF = 2130969131;
        public static final int attrIdG = 2130969132;
        public static final int attrIdH = 2130969133;
        public static final int attrIdI = 2130969134;
        public static final int attrIdJ = 2130969135;
        public static final int attrIdK = 2130969136;
        public static final int attrIdL = 2130969137;
        public static final int attrIdM = 2130969322;
        public static final int attrIdN = 2130969635;
        /**
         * attrIdO and attrIdP are the two entries of styleableGroupA.
         */
        public static final int attrIdO = 2130969721;
        public static final int attrIdP = 2130969845;
        /**
         * Last entry of styleableGroupR, reached through styleableGroupRIndex9.
         */
        public static final int attrIdQ = 2130970217;

        private AttrIds() {
        }
    }

    /**
     * Boolean resource identifiers in two pairs of consecutive values.
     */
    public static final class BoolIds {
        public static final int boolIdA = 2131099692;
        public static final int boolIdB = 2131099693;
        public static final int boolIdC = 2131100217;
        public static final int boolIdD = 2131100218;

        private BoolIds() {
        }
    }

    /**
     * Color resource identifiers; colorIdA to colorIdG and colorIdH to colorIdV are two runs of
     * consecutive values.
     */
    public static final class ColorIds {
        public static final int colorIdA = 2131165289;
        public static final int colorIdB = 2131165290;
        public static final int colorIdC = 2131165291;
        public static final int colorIdD = 2131165292;
        public static final int colorIdE = 2131165293;
        public static final int colorIdF = 2131165294;
        public static final int colorIdG = 2131165295;
        public static final int colorIdH = 2131165687;
        public static final int colorIdI = 2131165688;
        public static final int colorIdJ = 2131165689;
        public static final int colorIdK = 2131165690;
        public static final int colorIdL = 2131165691;
        public static final int colorIdM = 2131165692;
        public static final int colorIdN = 2131165693;
        public static final int colorIdO = 2131165694;
        public static final int colorIdP = 2131165695;
        public static final int colorIdQ = 2131165696;
        public static final int colorIdR = 2131165697;
        public static final int colorIdS = 2131165698;
        public static final int colorIdT = 2131165699;
        public static final int colorIdU = 2131165700;
        public static final int colorIdV = 2131165701;

        private ColorIds() {
        }
    }

    /**
     * Drawable resource identifiers, twelve consecutive values from drawableIdA to drawableIdL.
     */
    public static final class DrawableIds {
        public static final int drawableIdA = 2131231947;
        public static final int drawableIdB = 2131231948;
        public static final int drawableIdC = 2131231949;
        public static final int drawableIdD = 2131231950;
        public static final int drawableIdE = 2131231951;
        public static final int drawableIdF = 2131231952;
        public static final int drawableIdG = 2131231953;
        public static final int drawableIdH = 2131231954;
        public static final int drawableIdI = 2131231955;
        public static final int drawableIdJ = 2131231956;
        public static final int drawableIdK = 2131231957;
        public static final int drawableIdL = 2131231958;

        private DrawableIds() {
        }
    }

    /**
     * Fields are listed by name, not by value: viewIdA is 2131296284 while viewIdA0, declared next
     * to it, is 2131298851, so declaration order says nothing about numeric order.
     */
    public static final class ViewIds {
        public static final int viewIdA = 2131296284;
        public static final int viewIdA0 = 2131298851;
        public static final int viewIdB = 2131296285;
        public static final int viewIdB0 = 2131299764;
        public static final int viewIdBigA = 2131296310;
        public static final int viewIdBigB = 2131296311;
        public static final int viewIdBigC = 2131296312;
        public static final int viewIdBigD = 2131296313;
        public static final int viewIdBigE = 2131296314;
        public static final int viewIdBigF = 2131296315;
        public static final int viewIdBigG = 2131296316;
        public static final int viewIdBigH = 2131296396;
        public static final int viewIdBigI = 2131296398;
        public static final int viewIdBigJ = 2131296400;
        public static final int viewIdBigK = 2131296406;
        public static final int viewIdBigL = 2131296408;
        public static final int viewIdBigM = 2131296577;
        public static final int viewIdBigN = 2131296635;
        public static final int viewIdBigO = 2131296815;
        public static final int viewIdBigP = 2131297669;
        public static final int viewIdBigQ = 2131297990;
        public static final int viewIdBigR = 2131298089;
        public static final int viewIdBigS = 2131298090;
        public static final int viewIdBigT = 2131298123;
        public static final int viewIdBigU = 2131298158;
        public static final int viewIdBigV = 2131298312;
        public static final int viewIdBigW = 2131298363;
        public static final int viewIdBigX = 2131298838;
        public static final int viewIdBigY = 2131298849;
        public static final int viewIdBigZ = 2131298850;
        public static final int viewIdC = 2131296286;
        public static final int viewIdC0 = 2131299768;
        public static final int viewIdD = 2131296287;
        public static final int viewIdD0 = 2131300683;
        public static final int viewIdE = 2131296288;
        public static final int viewIdE0 = 2131300684;
        public static final int viewIdF = 2131296289;
        public static final int viewIdF0 = 2131300685;
        public static final int viewIdG = 2131296290;
        public static final int viewIdG0 = 2131300686;
        public static final int viewIdH = 2131296291;
        public static final int viewIdH0 = 2131300688;
        public static final int viewIdI = 2131296292;
        public static final int viewIdI0 = 2131300689;
        public static final int viewIdJ = 2131296293;
        public static final int viewIdJ0 = 2131300690;
        public static final int viewIdK = 2131296294;
        public static final int viewIdK0 = 2131300692;
        public static final int viewIdL = 2131296295;
        public static final int viewIdL0 = 2131300693;
        public static final int viewIdM = 2131296296;
        public static final int viewIdM0 = 2131300694;
        public static final int viewIdN = 2131296297;
        public static final int viewIdN0 = 2131300695;
        public static final int viewIdO = 2131296298;
        public static final int viewIdO0 = 2131300696;
        public static final int viewIdP = 2131296299;
        public static final int viewIdP0 = 2131300697;
        public static final int viewIdQ = 2131296300;
        public static final int viewIdQ0 = 2131300710;
        public static final int viewIdR = 2131296301;
        public static final int viewIdR0 = 2131300712;
        public static final int viewIdS = 2131296302;
        public static final int viewIdS0 = 2131300739;
        public static final int viewIdT = 2131296303;
        public static final int viewIdT0 = 2131300809;
        public static final int viewIdU = 2131296304;
        public static final int viewIdU0 = 2131301105;
        public static final int viewIdV = 2131296305;
        public static final int viewIdW = 2131296306;
        public static final int viewIdX = 2131296307;
        public static final int viewIdY = 2131296308;
        public static final int viewIdZ = 2131296309;

        private ViewIds() {
        }
    }

    public static final class LayoutIds {
        public static final int layoutIdA = 2131361826;

        private LayoutIds() {
        }
    }

    /**
     * Mipmap identifiers; mipmapIdB to mipmapIdG are consecutive, while mipmapIdA stands apart.
     */
    public static final class MipmapIds {
        public static final int mipmapIdA = 2131493151;
        public static final int mipmapIdB = 2131493721;
        public static final int mipmapIdC = 2131493722;
        public static final int mipmapIdD = 2131493723;
        public static final int mipmapIdE = 2131493724;
        public static final int mipmapIdF = 2131493725;
        public static final int mipmapIdG = 2131493726;

        private MipmapIds() {
        }
    }

    /**
     * String resource identifiers.
     */
    public static final class StringIds {
        public static final int stringIdA = 2131820791;
        public static final int stringIdB = 2131825730;

        private StringIds() {
        }
    }

    /**
     * Style identifiers in two consecutive runs, styleIdA to styleIdE and styleIdF to styleIdG.
     */
    public static final class StyleIds {
        public static final int styleIdA = 2131886485;
        public static final int styleIdB = 2131886486;
        public static final int styleIdC = 2131886487;
        public static final int styleIdD = 2131886488;
        public static final int styleIdE = 2131886489;
        public static final int styleIdF = 2131886763;
        public static final int styleIdG = 2131886764;

        private StyleIds() {
        }
    }

    /**
     * Each int array lists attribute identifiers for one group, and each index constant names a
     * position in one array. A constant is only correct while its array keeps its order, so
     * inserting or removing an entry shifts every later index.
     */
    public static final class StyleableIds {
        // Index constants into the matching styleable attribute groups below
        public static final int styleableGroupRIndex8 = 8;
        /**
         * styleableGroupRIndex8 = 8 selects styleableGroupR[8], which is 2130969137, the value of
         * AttrIds.attrIdL; styleableGroupRIndex9 selects attrIdQ in the array's last slot.
         */
        public static final int styleableGroupRIndex9 = 9;
        /**
         * Indices 0 to 11 cover every slot of the twelve-entry styleableGroupC.
         */
        public static final int styleableGroupCIndex0 = 0;
        public static final int styleableGroupCIndex1 = 1;
        public static final int styleableGroupCIndex2 = 2;
        public static final int styleableGroupCIndex3 = 3;
        public static final int styleableGroupCIndex4 = 4;
        public static final int styleableGroupCIndex5 = 5;
        public static final int styleableGroupCIndex6 = 6;
        public static final int styleableGroupCIndex7 = 7;
        public static final int styleableGroupCIndex8 = 8;
        public static final int styleableGroupCIndex9 = 9;
        public static final int styleableGroupCIndex10 = 10;
        public static final int styleableGroupCIndex11 = 11;
        /**
         * styleableGroupP has two entries, so only indices 0 and 1 are valid.
         */
        public static final int styleableGroupPIndex0 = 0;
        public static final int styleableGroupPIndex1 = 1;
        /**
         * For styleableGroupA, index 0 selects attrIdO and index 1 selects attrIdP.
         */
        public static final int styleableGroupAIndex0 = 0;
        public static final int styleableGroupAIndex1 = 1;
        /**
         * Indices for the five-entry styleableGroupD; index 3 yields attrIdA and index 4 yields
         * attrIdM.
         */
        public static final int styleableGroupDIndex0 = 0;
        public static final int styleableGroupDIndex1 = 1;
        public static final int styleableGroupDIndex2 = 2;
        public static final int styleableGroupDIndex3 = 3;
        public static final int styleableGroupDIndex4 = 4;
        /**
         * Indices 0 to 6 for the seven-entry styleableGroupJ.
         */
        public static final int styleableGroupJIndex0 = 0;
        public static final int styleableGroupJIndex1 = 1;
        public static final int styleableGroupJIndex2 = 2;
        public static final int styleableGroupJIndex3 = 3;
        public static final int styleableGroupJIndex4 = 4;
        public static final int styleableGroupJIndex5 = 5;
        public static final int styleableGroupJIndex6 = 6;
        /**
         * Indices 0 to 7 for styleableGroupR; together with Index8 and Index9 above, all ten slots
         * are covered.
         */
        public static final int styleableGroupRIndex0 = 0;
        public static final int styleableGroupRIndex1 = 1;
        public static final int styleableGroupRIndex2 = 2;
        public static final int styleableGroupRIndex3 = 3;
        public static final int styleableGroupRIndex4 = 4;
        public static final int styleableGroupRIndex5 = 5;
        public static final int styleableGroupRIndex6 = 6;
        public static final int styleableGroupRIndex7 = 7;
        /**
         * Both entries come from AttrIds, in ascending order.
         */
        public static final int[] styleableGroupA = {2130969721, 2130969845};
        /**
         * None of these twelve values appears in AttrIds; the groupC index constants address them
         * only by position.
         */
        public static final int[] styleableGroupC = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
                16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        /**
         * Three values absent from AttrIds come first, followed by attrIdA and attrIdM.
         */
        public static final int[] styleableGroupD = {16843173, 16843551, 16844359, 2130968625, 2130969322};
        /**
         * Exactly the run attrIdC to attrIdI, which is why its index constants stop at 6.
         */
        public static final int[] styleableGroupJ = {2130969128, 2130969129, 2130969130, 2130969131, 2130969132,
                2130969133, 2130969134};
        /**
         * Two entries; the first is the same value that opens styleableGroupD.
         */
        public static final int[] styleableGroupP = {16843173, 16844052};
        /**
         * Ten entries: five values absent from AttrIds, then attrIdB, attrIdJ, attrIdK, attrIdL
         * and attrIdQ.
         */
        public static final int[] styleableGroupR = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969126,
                2130969135, 2130969136, 2130969137, 2130970217};

        /**
         * Keeps the class a pure holder of constants, like the other nested classes.
         */
        private StyleableIds() {
        }
    }
}
