/*
 * Holds the module's resource identifiers as int constants, grouped by resource kind into nested
 * final holder classes, plus int arrays in Styleable whose entries repeat Attr values and whose
 * positions are named by the idx constants. Each scalar field is a static final primitive with a
 * constant initializer, so the Java language treats it as a constant variable and classes built
 * against it keep the old value until they are rebuilt. The arrays are not constant expressions
 * and are read at run time, which is why a lookup pairs an array with an index constant rather
 * than naming the value itself.
 */
package app.config;

/** Resource IDs used by this module. */
public final class ResourceIds {

    /**
     * The private constructor blocks instantiation, so the type serves only as a namespace for its
     * nested classes, and each nested class repeats the same pattern.
     */
    private ResourceIds() {
    }

    /**
     * attrC through attrL run 2130969128 to 2130969137 with no gap, while attrA, attrB and attrM
     * onward stand apart; several of these values reappear inside the Styleable arrays, so a
     * change here must be mirrored there.
     */
    public static final class Attr {
        private Attr() {
        }

        public static final int attrA = 2130968625;
        public static final int attrB = 2130969126;
        public static final int attrC = 2130969128;
        public static final int attrD = 2130969129;
        public static final int attrE = 2130969130;
        public static final int attrF = 2130969131;
        public static final int attrG = 2130969132;
        public static final int attrH = 2130969133;
        public static final int attrI = 2130969134;
        public static final int attrJ = 2130969135;
        public static final int attrK = 2130969136;
        public static final int attrL = 2130969137;
        public static final int attrM = 2130969322;
        public static final int attrN = 2130969635;
        public static final int attrO = 2130969721;
        public static final int attrP = 2130969845;
        public static final int attrQ = 2130970217;
    }

    /**
     * stringA to stringE are consecutive (2131886485 to 2131886489), and stringF and stringG form
     * a second adjacent pair.
     */
    public static final class StringRes2 {
        private StringRes2() {
        }

        public static final int stringA = 2131886485;
        public static final int stringB = 2131886486;
        public static final int stringC = 2131886487;
        public static final int stringD = 2131886488;
        public static final int stringE = 2131886489;
        public static final int stringF = 2131886763;
        public static final int stringG = 2131886764;
    }

    /**
     * Each array lists attribute ids in a fixed order, and the idx constants below are positions
     * into them; reordering an array without updating the matching indices silently reads the
     * wrong attribute.
     */
    public static final class Styleable {
        private Styleable() {
        }

        /**
         * Two entries, equal to attrO and attrP; idxLb and idxLc (0 and 1) fit its length, so
         * attrsLa[idxLc] yields 2130969845, the attrP value.
         */
        public static final int[] attrsLa = {2130969721, 2130969845};
        /**
         * Five entries whose last two equal attrA and attrM, while the first three values have no
         * Attr constant here; positions 0 to 4 line up with idxLe through idxLi, for example
         * attrsLd[idxLh] = attrsLd[3] = 2130968625 = attrA.
         */
        public static final int[] attrsLd = {16843173, 16843551, 16844359, 2130968625, 2130969322};
        /**
         * Seven entries, exactly attrC through attrI in ascending order, matching idxLk to idxLq
         * (0 to 6); attrsLj[idxLm] = attrsLj[2] = 2130969130 = attrE.
         */
        public static final int[] attrsLj = {2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134};
        /**
         * Ten entries: five values with no Attr constant, then attrB, attrJ, attrK, attrL and
         * attrQ; idxLs to idxLz cover only positions 0 to 7, so attrsLr[idxLx] = attrsLr[5] =
         * 2130969126 = attrB, while the last two entries have no named index.
         */
        public static final int[] attrsLr = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969126, 2130969135, 2130969136, 2130969137, 2130970217};
        /**
         * Twelve entries, none of them an Attr constant; idxD to idxO span 0 to 11 and so cover
         * every position.
         */
        public static final int[] attrsC = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        /**
         * Two entries, the first of which also begins attrsLd; idxQ and idxR (0 and 1) fit its
         * length.
         */
        public static final int[] attrsP = {16843173, 16844052};

        /**
         * idxA and idxB hold 8 and 9, the same values as idxL and idxM, so either name reaches the
         * same slot.
         */
        public static final int idxA = 8;
        public static final int idxB = 9;
        public static final int idxD = 0;
        public static final int idxE = 1;
        public static final int idxF = 2;
        public static final int idxG = 3;
        public static final int idxH = 4;
        public static final int idxI = 5;
        public static final int idxJ = 6;
        public static final int idxK = 7;
        public static final int idxL = 8;
        public static final int idxM = 9;
        public static final int idxN = 10;
        public static final int idxO = 11;

        public static final int idxQ = 0;
        public static final int idxR = 1;

        public static final int idxLb = 0;
        public static final int idxLc = 1;

        public static final int idxLe = 0;
        public static final int idxLf = 1;
        public static final int idxLg = 2;
        public static final int idxLh = 3;
        public static final int idxLi = 4;

        public static final int idxLk = 0;
        public static final int idxLl = 1;
        public static final int idxLm = 2;
        public static final int idxLn = 3;
        public static final int idxLo = 4;
        public static final int idxLp = 5;
        public static final int idxLq = 6;

        public static final int idxLs = 0;
        public static final int idxLt = 1;
        public static final int idxLu = 2;
        public static final int idxLv = 3;
        public static final int idxLw = 4;
        public static final int idxLx = 5;
        public static final int idxLy = 6;
        public static final int idxLz = 7;
    }

    /**
     * Two consecutive runs: dimenA to dimenG (2131165289 to 2131165295) and dimenH to dimenV
     * (2131165687 to 2131165701), fifteen values with no gap.
     */
    public static final class Dimen {
        private Dimen() {
        }

        public static final int dimenA = 2131165289;
        public static final int dimenB = 2131165290;
        public static final int dimenC = 2131165291;
        public static final int dimenD = 2131165292;
        public static final int dimenE = 2131165293;
        public static final int dimenF = 2131165294;
        public static final int dimenG = 2131165295;
        public static final int dimenH = 2131165687;
        public static final int dimenI = 2131165688;
        public static final int dimenJ = 2131165689;
        public static final int dimenK = 2131165690;
        public static final int dimenL = 2131165691;
        public static final int dimenM = 2131165692;
        public static final int dimenN = 2131165693;
        public static final int dimenO = 2131165694;
        public static final int dimenP = 2131165695;
        public static final int dimenQ = 2131165696;
        public static final int dimenR = 2131165697;
        public static final int dimenS = 2131165698;
        public static final int dimenT = 2131165699;
        public static final int dimenU = 2131165700;
        public static final int dimenV = 2131165701;
    }

    /**
     * Twelve consecutive values, drawableA at 2131231947 through drawableL at 2131231958.
     */
    public static final class Drawable2 {
        private Drawable2() {
        }

        public static final int drawableA = 2131231947;
        public static final int drawableB = 2131231948;
        public static final int drawableC = 2131231949;
        public static final int drawableD = 2131231950;
        public static final int drawableE = 2131231951;
        public static final int drawableF = 2131231952;
        public static final int drawableG = 2131231953;
        public static final int drawableH = 2131231954;
        public static final int drawableI = 2131231955;
        public static final int drawableJ = 2131231956;
        public static final int drawableK = 2131231957;
        public static final int drawableL = 2131231958;
    }

    public static final class Layout2 {
        private Layout2() {
        }

        public static final int layoutA = 2131361826;
    }

    /**
     * Declaration order interleaves two sequences: idLa through idLz run 2131296284 to 2131296309
     * and continue without a gap into idA through idG (2131296310 to 2131296316), while the idLa0
     * to idLu0 companions are ascending values lying above that range.
     */
    public static final class Id {
        private Id() {
        }

        public static final int idA = 2131296310;
        public static final int idB = 2131296311;
        public static final int idC = 2131296312;
        public static final int idD = 2131296313;
        public static final int idE = 2131296314;
        public static final int idF = 2131296315;
        public static final int idG = 2131296316;
        public static final int idH = 2131296396;
        public static final int idI = 2131296398;
        public static final int idJ = 2131296400;
        public static final int idK = 2131296406;
        public static final int idL = 2131296408;
        public static final int idM = 2131296577;
        public static final int idN = 2131296635;
        public static final int idO = 2131296815;
        public static final int idP = 2131297669;
        public static final int idQ = 2131297990;
        public static final int idR = 2131298089;
        public static final int idS = 2131298090;
        public static final int idT = 2131298123;
        public static final int idU = 2131298158;
        public static final int idV = 2131298312;
        public static final int idW = 2131298363;
        public static final int idX = 2131298838;
        public static final int idY = 2131298849;
        public static final int idZ = 2131298850;
        public static final int idLa = 2131296284;
        public static final int idLa0 = 2131298851;
        public static final int idLb = 2131296285;
        public static final int idLb0 = 2131299764;
        public static final int idLc = 2131296286;
        public static final int idLc0 = 2131299768;
        public static final int idLd = 2131296287;
        public static final int idLd0 = 2131300683;
        public static final int idLe = 2131296288;
        public static final int idLe0 = 2131300684;
        public static final int idLf = 2131296289;
        public static final int idLf0 = 2131300685;
        public static final int idLg = 2131296290;
        public static final int idLg0 = 2131300686;
        public static final int idLh = 2131296291;
        public static final int idLh0 = 2131300688;
        public static final int idLi = 2131296292;
        public static final int idLi0 = 2131300689;
        public static final int idLj = 2131296293;
        public static final int idLj0 = 2131300690;
        public static final int idLk = 2131296294;
        public static final int idLk0 = 2131300692;
        public static final int idLl = 2131296295;
        public static final int idLl0 = 2131300693;
        public static final int idLm = 2131296296;
        public static final int idLm0 = 2131300694;
        public static final int idLn = 2131296297;
        public static final int idLn0 = 2131300695;
        public static final int idLo = 2131296298;
        public static final int idLo0 = 2131300696;
        public static final int idLp = 2131296299;
        public static final int idLp0 = 2131300697;
        public static final int idLq = 2131296300;
        public static final int idLq0 = 2131300710;
        public static final int idLr = 2131296301;
        public static final int idLr0 = 2131300712;
        public static final int idLs = 2131296302;
        public static final int idLs0 = 2131300739;
        public static final int idLt = 2131296303;
        public static final int idLt0 = 2131300809;
        public static final int idLu = 2131296304;
        public static final int idLu0 = 2131301105;
        public static final int idLv = 2131296305;
        public static final int idLw = 2131296306;
        public static final int idLx = 2131296307;
        public static final int idLy = 2131296308;
        public static final int idLz = 2131296309;
    }

    /**
     * Two adjacent pairs, boolA with boolB and boolC with boolD.
     */
    public static final class Bool {
        private Bool() {
        }

        public static final int boolA = 2131099692;
        public static final int boolB = 2131099693;
        public static final int boolC = 2131100217;
        public static final int boolD = 2131100218;
    }

    public static final class Raw {
        private Raw() {
        }

        public static final int rawA = 2131820791;
        public static final int rawB = 2131825730;
    }

    /**
     * menuA stands alone, while menuB through menuG are consecutive, 2131493721 to 2131493726.
     */
    public static final class Menu2 {
        private Menu2() {
        }

        public static final int menuA = 2131493151;
        public static final int menuB = 2131493721;
        public static final int menuC = 2131493722;
        public static final int menuD = 2131493723;
        public static final int menuE = 2131493724;
        public static final int menuF = 2131493725;
        public static final int menuG = 2131493726;
    }
}
