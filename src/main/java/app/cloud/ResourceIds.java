/*
 * Integer resource ids are grouped in final nested classes named by kind, each with a private
 * constructor, so they are reached only statically. Every int field is a compile-time constant, so
 * Java copies its value into each class that reads it; a change here reaches those classes only
 * when they are recompiled. Styleable links the groups: its int[] arrays list ids, many of them
 * Attr values, and its plain ints are positions within those arrays.
 */
package app.cloud;

public final class ResourceIds {
    private ResourceIds() {}

    /**
     * Its single value lies between the Id and Layout2 ranges and equals no other field here.
     */
    public static final class Anim {
        public static final int ANIM_A = 2131361826;
        private Anim() {}
    }

    /**
     * Values ascend from ATTR_A to ATTR_Q. Every one but ATTR_N reappears as a literal in a
     * Styleable array, so changing a value here leaves the array entry holding the old number.
     */
    public static final class Attr {
        /**
         * Slot 3 of Styleable.STYLEABLE_D_LOWER.
         */
        public static final int ATTR_A = 2130968625;
        /**
         * Slot 5 of Styleable.STYLEABLE_R_LOWER.
         */
        public static final int ATTR_B = 2130969126;
        /**
         * ATTR_C through ATTR_I run consecutively from 2130969128 to 2130969134 and fill slots 0
         * to 6 of STYLEABLE_J_LOWER in the same order.
         */
        public static final int ATTR_C = 2130969128;
        public static final int ATTR_D = 2130969129;
        public static final int ATTR_E = 2130969130;
        public static final int ATTR_F = 2130969131;
        public static final int ATTR_G = 2130969132;
        public static final int ATTR_H = 2130969133;
        public static final int ATTR_I = 2130969134;
        /**
         * ATTR_J, ATTR_K and ATTR_L are slots 6, 7 and 8 of STYLEABLE_R_LOWER.
         */
        public static final int ATTR_J = 2130969135;
        public static final int ATTR_K = 2130969136;
        public static final int ATTR_L = 2130969137;
        /**
         * Slot 4 of STYLEABLE_D_LOWER.
         */
        public static final int ATTR_M = 2130969322;
        /**
         * Appears in no Styleable array.
         */
        public static final int ATTR_N = 2130969635;
        /**
         * ATTR_O and ATTR_P make up STYLEABLE_A_LOWER, at slots 0 and 1.
         */
        public static final int ATTR_O = 2130969721;
        public static final int ATTR_P = 2130969845;
        /**
         * Last slot, 9, of STYLEABLE_R_LOWER.
         */
        public static final int ATTR_Q = 2130970217;
        private Attr() {}
    }

    /**
     * Values ascend with the letters; BOOL_A and BOOL_B are consecutive, as are BOOL_C and BOOL_D.
     */
    public static final class Bool {
        public static final int BOOL_A = 2131099692;
        public static final int BOOL_B = 2131099693;
        public static final int BOOL_C = 2131100217;
        public static final int BOOL_D = 2131100218;
        private Bool() {}
    }

    /**
     * DIMEN_A to DIMEN_G run consecutively from 2131165289 to 2131165295, and DIMEN_H to DIMEN_V
     * from 2131165687 to 2131165701, so letter order follows numeric order.
     */
    public static final class Dimen {
        public static final int DIMEN_A = 2131165289;
        public static final int DIMEN_B = 2131165290;
        public static final int DIMEN_C = 2131165291;
        public static final int DIMEN_D = 2131165292;
        public static final int DIMEN_E = 2131165293;
        public static final int DIMEN_F = 2131165294;
        public static final int DIMEN_G = 2131165295;
        public static final int DIMEN_H = 2131165687;
        public static final int DIMEN_I = 2131165688;
        public static final int DIMEN_J = 2131165689;
        public static final int DIMEN_K = 2131165690;
        public static final int DIMEN_L = 2131165691;
        public static final int DIMEN_M = 2131165692;
        public static final int DIMEN_N = 2131165693;
        public static final int DIMEN_O = 2131165694;
        public static final int DIMEN_P = 2131165695;
        public static final int DIMEN_Q = 2131165696;
        public static final int DIMEN_R = 2131165697;
        public static final int DIMEN_S = 2131165698;
        public static final int DIMEN_T = 2131165699;
        public static final int DIMEN_U = 2131165700;
        public static final int DIMEN_V = 2131165701;
        private Dimen() {}
    }

    /**
     * Twelve consecutive values, from 2131231947 for DRAWABLE2_A to 2131231958 for DRAWABLE2_L.
     */
    public static final class Drawable2 {
        public static final int DRAWABLE2_A = 2131231947;
        public static final int DRAWABLE2_B = 2131231948;
        public static final int DRAWABLE2_C = 2131231949;
        public static final int DRAWABLE2_D = 2131231950;
        public static final int DRAWABLE2_E = 2131231951;
        public static final int DRAWABLE2_F = 2131231952;
        public static final int DRAWABLE2_G = 2131231953;
        public static final int DRAWABLE2_H = 2131231954;
        public static final int DRAWABLE2_I = 2131231955;
        public static final int DRAWABLE2_J = 2131231956;
        public static final int DRAWABLE2_K = 2131231957;
        public static final int DRAWABLE2_L = 2131231958;
        private Drawable2() {}
    }

    /**
     * Source order pairs each X_LOWER with X, but numeric order differs. ID_A_LOWER to ID_Z_LOWER
     * run consecutively from 2131296284 to 2131296309, and ID_A continues at 2131296310. The
     * upper-case series ascends to ID_Z at 2131298850, and ID_A0_LOWER follows at 2131298851.
     */
    public static final class Id {
        public static final int ID_A_LOWER = 2131296284;
        public static final int ID_A = 2131296310;
        public static final int ID_B_LOWER = 2131296285;
        public static final int ID_B = 2131296311;
        public static final int ID_C_LOWER = 2131296286;
        public static final int ID_C = 2131296312;
        public static final int ID_D_LOWER = 2131296287;
        public static final int ID_D = 2131296313;
        public static final int ID_E_LOWER = 2131296288;
        public static final int ID_E = 2131296314;
        public static final int ID_F_LOWER = 2131296289;
        public static final int ID_F = 2131296315;
        public static final int ID_G_LOWER = 2131296290;
        public static final int ID_G = 2131296316;
        public static final int ID_H_LOWER = 2131296291;
        /**
         * ID_A to ID_G are consecutive; from ID_H on the series still ascends but with gaps, as
         * 2131296316 for ID_G jumps to 2131296396 here.
         */
        public static final int ID_H = 2131296396;
        public static final int ID_I_LOWER = 2131296292;
        public static final int ID_I = 2131296398;
        public static final int ID_J_LOWER = 2131296293;
        public static final int ID_J = 2131296400;
        public static final int ID_K_LOWER = 2131296294;
        public static final int ID_K = 2131296406;
        public static final int ID_L_LOWER = 2131296295;
        public static final int ID_L = 2131296408;
        public static final int ID_M_LOWER = 2131296296;
        public static final int ID_M = 2131296577;
        public static final int ID_N_LOWER = 2131296297;
        public static final int ID_N = 2131296635;
        public static final int ID_O_LOWER = 2131296298;
        public static final int ID_O = 2131296815;
        public static final int ID_P_LOWER = 2131296299;
        public static final int ID_P = 2131297669;
        public static final int ID_Q_LOWER = 2131296300;
        public static final int ID_Q = 2131297990;
        public static final int ID_R_LOWER = 2131296301;
        public static final int ID_R = 2131298089;
        public static final int ID_S_LOWER = 2131296302;
        public static final int ID_S = 2131298090;
        public static final int ID_T_LOWER = 2131296303;
        public static final int ID_T = 2131298123;
        public static final int ID_U_LOWER = 2131296304;
        public static final int ID_U = 2131298158;
        public static final int ID_V_LOWER = 2131296305;
        public static final int ID_V = 2131298312;
        public static final int ID_W_LOWER = 2131296306;
        public static final int ID_W = 2131298363;
        public static final int ID_X_LOWER = 2131296307;
        public static final int ID_X = 2131298838;
        public static final int ID_Y_LOWER = 2131296308;
        public static final int ID_Y = 2131298849;
        public static final int ID_Z_LOWER = 2131296309;
        public static final int ID_Z = 2131298850;
        /**
         * This series ascends with its letters up to ID_U0_LOWER at 2131301105 but skips values,
         * e.g. ID_G0_LOWER is 2131300686 and ID_H0_LOWER is 2131300688.
         */
        public static final int ID_A0_LOWER = 2131298851;
        public static final int ID_B0_LOWER = 2131299764;
        public static final int ID_C0_LOWER = 2131299768;
        public static final int ID_D0_LOWER = 2131300683;
        public static final int ID_E0_LOWER = 2131300684;
        public static final int ID_F0_LOWER = 2131300685;
        public static final int ID_G0_LOWER = 2131300686;
        public static final int ID_H0_LOWER = 2131300688;
        public static final int ID_I0_LOWER = 2131300689;
        public static final int ID_J0_LOWER = 2131300690;
        public static final int ID_K0_LOWER = 2131300692;
        public static final int ID_L0_LOWER = 2131300693;
        public static final int ID_M0_LOWER = 2131300694;
        public static final int ID_N0_LOWER = 2131300695;
        public static final int ID_O0_LOWER = 2131300696;
        public static final int ID_P0_LOWER = 2131300697;
        public static final int ID_Q0_LOWER = 2131300710;
        public static final int ID_R0_LOWER = 2131300712;
        public static final int ID_S0_LOWER = 2131300739;
        public static final int ID_T0_LOWER = 2131300809;
        public static final int ID_U0_LOWER = 2131301105;
        private Id() {}
    }

    /**
     * LAYOUT2_A stands apart at 2131493151; LAYOUT2_B to LAYOUT2_G are consecutive from 2131493721
     * to 2131493726.
     */
    public static final class Layout2 {
        public static final int LAYOUT2_A = 2131493151;
        public static final int LAYOUT2_B = 2131493721;
        public static final int LAYOUT2_C = 2131493722;
        public static final int LAYOUT2_D = 2131493723;
        public static final int LAYOUT2_E = 2131493724;
        public static final int LAYOUT2_F = 2131493725;
        public static final int LAYOUT2_G = 2131493726;
        private Layout2() {}
    }

    /**
     * Two values, ascending with the letters.
     */
    public static final class Plural {
        public static final int PLURAL_A = 2131820791;
        public static final int PLURAL_B = 2131825730;
        private Plural() {}
    }

    /**
     * STYLE_A to STYLE_E are consecutive from 2131886485 to 2131886489, and STYLE_F and STYLE_G
     * are consecutive at 2131886763 and 2131886764.
     */
    public static final class Style {
        public static final int STYLE_A = 2131886485;
        public static final int STYLE_B = 2131886486;
        public static final int STYLE_C = 2131886487;
        public static final int STYLE_D = 2131886488;
        public static final int STYLE_E = 2131886489;
        public static final int STYLE_F = 2131886763;
        public static final int STYLE_G = 2131886764;
        private Style() {}
    }

    /**
     * A plain int here is a position i that names array[i]; for example, 6 read against
     * STYLEABLE_J_LOWER gives 2130969134, the value of Attr.ATTR_I. Every array is kept in
     * ascending order. Inserting an entry shifts each later slot, so an index constant for such a
     * slot would then name a different value.
     */
    public static final class Styleable {
        /**
         * 0 and 1 are in range for every array, including the two-slot STYLEABLE_A_LOWER and
         * STYLEABLE_P.
         */
        public static final int STYLEABLE_Q = 0;
        public static final int STYLEABLE_R = 1;
        /**
         * Holds the values of Attr.ATTR_O and Attr.ATTR_P as literals, not references, so it does
         * not follow edits to those fields.
         */
        public static final int[] STYLEABLE_A_LOWER = { 2130969721, 2130969845 };
        /**
         * 0 and 1 cover exactly the two slots of STYLEABLE_A_LOWER.
         */
        public static final int STYLEABLE_B_LOWER = 0;
        public static final int STYLEABLE_C_LOWER = 1;
        /**
         * Slots 0 to 2 hold values not found in Attr; slots 3 and 4 equal Attr.ATTR_A and
         * Attr.ATTR_M. Its first value, 16843173, is also slot 0 of STYLEABLE_P.
         */
        public static final int[] STYLEABLE_D_LOWER = { 16843173, 16843551, 16844359, 2130968625, 2130969322 };
        /**
         * 0 to 4 cover the five slots of STYLEABLE_D_LOWER; index 3, STYLEABLE_H_LOWER, gives
         * 2130968625 there, ATTR_A's value.
         */
        public static final int STYLEABLE_E_LOWER = 0;
        public static final int STYLEABLE_F_LOWER = 1;
        public static final int STYLEABLE_G_LOWER = 2;
        public static final int STYLEABLE_H_LOWER = 3;
        public static final int STYLEABLE_I_LOWER = 4;
        /**
         * Seven consecutive values, equal to ATTR_C through ATTR_I.
         */
        public static final int[] STYLEABLE_J_LOWER = {
                2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134
        };
        /**
         * 0 to 6 span the seven slots of STYLEABLE_J_LOWER; STYLEABLE_K_LOWER (0) gives ATTR_C's
         * 2130969128 there.
         */
        public static final int STYLEABLE_K_LOWER = 0;
        public static final int STYLEABLE_L_LOWER = 1;
        public static final int STYLEABLE_M_LOWER = 2;
        public static final int STYLEABLE_N_LOWER = 3;
        public static final int STYLEABLE_O_LOWER = 4;
        public static final int STYLEABLE_P_LOWER = 5;
        public static final int STYLEABLE_Q_LOWER = 6;
        /**
         * Five values not found in Attr, then at slots 5 to 9 the values of ATTR_B, ATTR_J,
         * ATTR_K, ATTR_L and ATTR_Q.
         */
        public static final int[] STYLEABLE_R_LOWER = {
                16844082, 16844083, 16844095, 16844143, 16844144,
                2130969126, 2130969135, 2130969136, 2130969137, 2130970217
        };
        /**
         * 0 to 7 reach only the first eight of STYLEABLE_R_LOWER's ten slots; STYLEABLE_Z_LOWER
         * (7) gives 2130969136 there, ATTR_K's value.
         */
        public static final int STYLEABLE_S_LOWER = 0;
        public static final int STYLEABLE_T_LOWER = 1;
        public static final int STYLEABLE_U_LOWER = 2;
        public static final int STYLEABLE_V_LOWER = 3;
        public static final int STYLEABLE_W_LOWER = 4;
        public static final int STYLEABLE_X_LOWER = 5;
        public static final int STYLEABLE_Y_LOWER = 6;
        public static final int STYLEABLE_Z_LOWER = 7;
        /**
         * Twelve values, none of them found in Attr.
         */
        public static final int[] STYLEABLE_C = {
                16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
                16843265, 16843275, 16844048, 16844049, 16844050, 16844051
        };
        /**
         * 8 and 9 are in range only for STYLEABLE_R_LOWER (ten slots) and STYLEABLE_C (twelve);
         * against STYLEABLE_R_LOWER they give ATTR_L and ATTR_Q.
         */
        public static final int STYLEABLE_A = 8;
        public static final int STYLEABLE_B = 9;
        /**
         * Two values; 16843173 is shared with slot 0 of STYLEABLE_D_LOWER.
         */
        public static final int[] STYLEABLE_P = { 16843173, 16844052 };
        /**
         * 0 to 11 span exactly the twelve slots of STYLEABLE_C; only the first two, STYLEABLE_D
         * and STYLEABLE_E, are in range for the two-slot arrays.
         */
        public static final int STYLEABLE_D = 0;
        public static final int STYLEABLE_E = 1;
        public static final int STYLEABLE_F = 2;
        public static final int STYLEABLE_G = 3;
        public static final int STYLEABLE_H = 4;
        public static final int STYLEABLE_I = 5;
        public static final int STYLEABLE_J = 6;
        public static final int STYLEABLE_K = 7;
        public static final int STYLEABLE_L = 8;
        public static final int STYLEABLE_M = 9;
        public static final int STYLEABLE_N = 10;
        public static final int STYLEABLE_O = 11;
        private Styleable() {}
    }
}
