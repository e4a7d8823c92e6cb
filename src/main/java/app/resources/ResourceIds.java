package app.resources;

// Holds nested classes of generated resource identifier constants, one class per resource kind.
public final class ResourceIds {
    /**
     * The private constructor keeps this holder from being instantiated; it only groups the nested
     * classes.
     */
    private ResourceIds() {}

    /**
     * Every value in this class starts with 0x7f01, and no two fields share a value. Name order
     * does not follow value order: idUpperA through idUpperF (0x7f010026 to 0x7f010030) sit above
     * all the lower-case names. Code that looks these up must match exact values, not count
     * positions.
     */
    public static final class AttrIds {
        /**
         * Each initialized field is a compile-time constant, so callers hold a copy of the number
         * itself. Changing a value here only reaches callers once they are compiled again.
         */
        public static final int idUpperA = 0x7f010026;
        public static final int idUpperB = 0x7f010027;
        public static final int idUpperC = 0x7f01002b;
        public static final int idUpperD = 0x7f01002e;
        public static final int idUpperE = 0x7f01002f;
        public static final int idUpperF = 0x7f010030;
        /**
         * The lower-case fields run in steps of one from 0x7f010000 to 0x7f01000b, then jump to
         * 0x7f010018 for idLowerM. Code that walks a range of these values would hit the unused
         * block 0x7f01000c to 0x7f010017.
         */
        public static final int idLowerA = 0x7f010000;
        public static final int idLowerB = 0x7f010001;
        public static final int idLowerC = 0x7f010002;
        public static final int idLowerD = 0x7f010003;
        public static final int idLowerE = 0x7f010004;
        public static final int idLowerF = 0x7f010005;
        public static final int idLowerG = 0x7f010006;
        public static final int idLowerH = 0x7f010007;
        public static final int idLowerI = 0x7f010008;
        public static final int idLowerJ = 0x7f010009;
        public static final int idLowerK = 0x7f01000a;
        public static final int idLowerL = 0x7f01000b;
        public static final int idLowerM = 0x7f010018;
        public static final int idLowerN = 0x7f010019;
        public static final int idLowerO = 0x7f01001a;
        public static final int idLowerP = 0x7f01001b;
        public static final int idLowerQ = 0x7f01001c;
        public static final int idLowerR = 0x7f01001d;
        public static final int idLowerS = 0x7f01001e;
        public static final int idLowerT = 0x7f01001f;
        public static final int idLowerU = 0x7f010020;
        public static final int idLowerV = 0x7f010021;
        public static final int idLowerW = 0x7f010022;
        public static final int idLowerX = 0x7f010023;
        public static final int idLowerY = 0x7f010024;
        public static final int idLowerZ = 0x7f010025;

        /**
         * The private constructor keeps this class from being instantiated; its fields are only
         * read statically.
         */
        private AttrIds() {}
    }

    /**
     * Every value in this class starts with 0x7f02. idLowerA through idLowerZ form a solid run,
     * 0x7f020000 to 0x7f020019. idUpperA lies just past that run at 0x7f02001b, leaving 0x7f02001a
     * unused.
     */
    public static final class DrawableIds {
        /**
         * Declared without an initializer; the static block below gives it its only value,
         * 0x7f02001b.
         */
        public static final int idUpperA;
        /**
         * Each lower-case letter adds one to the previous value; for example, idLowerK is
         * 0x7f020000 + 10 = 0x7f02000a.
         */
        public static final int idLowerA = 0x7f020000;
        public static final int idLowerB = 0x7f020001;
        public static final int idLowerC = 0x7f020002;
        public static final int idLowerD = 0x7f020003;
        public static final int idLowerE = 0x7f020004;
        public static final int idLowerF = 0x7f020005;
        public static final int idLowerG = 0x7f020006;
        public static final int idLowerH = 0x7f020007;
        public static final int idLowerI = 0x7f020008;
        public static final int idLowerJ = 0x7f020009;
        public static final int idLowerK = 0x7f02000a;
        public static final int idLowerL = 0x7f02000b;
        public static final int idLowerM = 0x7f02000c;
        public static final int idLowerN = 0x7f02000d;
        public static final int idLowerO = 0x7f02000e;
        public static final int idLowerP = 0x7f02000f;
        public static final int idLowerQ = 0x7f020010;
        public static final int idLowerR = 0x7f020011;
        public static final int idLowerS = 0x7f020012;
        public static final int idLowerT = 0x7f020013;
        public static final int idLowerU = 0x7f020014;
        public static final int idLowerV = 0x7f020015;
        public static final int idLowerW = 0x7f020016;
        public static final int idLowerX = 0x7f020017;
        public static final int idLowerY = 0x7f020018;
        public static final int idLowerZ = 0x7f020019;

        static {
            // This assignment makes idUpperA a blank final set at class initialization, so it is
            // not a compile-time constant. Unlike the other fields here, its value is not copied
            // into callers when they compile. It is read from this class at run time. It also
            // cannot be used as a switch case label or an annotation argument.
            idUpperA = 0x7f02001b;
        }

        /**
         * The private constructor keeps this class from being instantiated; access goes through
         * the static fields, which runs the static block on first use.
         */
        private DrawableIds() {}
    }

    /**
     * Every value in this class starts with 0x7f04. Each field name is a capital letter plus an
     * optional suffix ("", 0 to 9, then a to q), and values rise along the suffix. For example,
     * idA is 0x7f04001a, idA0 is 0x7f04005a and idAq is 0x7f040727. Within one suffix they rise
     * with the letter as well, so idB is 0x7f04001b, one past idA.
     */
    public static final class AttrIds2 {
        /**
         * The gap between neighbouring letters at the same suffix is usually one but not always.
         * idO is 0x7f040028 while idP is 0x7f04002a. Values cannot be worked out from names, so
         * each must be read from its own field.
         */
        public static final int idA = 0x7f04001a;
        public static final int idA0 = 0x7f04005a;
        public static final int idA1 = 0x7f040092;
        public static final int idA2 = 0x7f0400d2;
        public static final int idA3 = 0x7f040113;
        public static final int idA4 = 0x7f040154;
        public static final int idA5 = 0x7f040199;
        public static final int idA6 = 0x7f0401cd;
        public static final int idA7 = 0x7f040207;
        public static final int idA8 = 0x7f040242;
        public static final int idA9 = 0x7f04028c;
        public static final int idAa = 0x7f0402ca;
        public static final int idAb = 0x7f04030b;
        public static final int idAc = 0x7f040343;
        public static final int idAd = 0x7f0403a1;
        public static final int idAe = 0x7f0403d7;
        public static final int idAf = 0x7f04041d;
        public static final int idAg;
        public static final int idAh = 0x7f0404cd;
        public static final int idAi = 0x7f04051a;
        public static final int idAj = 0x7f04054e;
        public static final int idAk = 0x7f04058a;
        public static final int idAl = 0x7f0405c1;
        public static final int idAm = 0x7f0405fd;
        public static final int idAn = 0x7f040633;
        public static final int idAo = 0x7f040667;
        public static final int idAp = 0x7f0406ed;
        public static final int idAq = 0x7f040727;
        public static final int idB = 0x7f04001b;
        public static final int idB0 = 0x7f04005b;
        public static final int idB1 = 0x7f040094;
        public static final int idB2 = 0x7f0400d3;
        public static final int idB3 = 0x7f040114;
        public static final int idB4 = 0x7f040155;
        public static final int idB5 = 0x7f04019a;
        public static final int idB6 = 0x7f0401ce;
        public static final int idB7 = 0x7f040208;
        public static final int idB8 = 0x7f040249;
        public static final int idB9 = 0x7f04028d;
        public static final int idBa = 0x7f0402cb;
        public static final int idBb = 0x7f04030c;
        public static final int idBc = 0x7f040347;
        public static final int idBd = 0x7f0403a2;
        public static final int idBe = 0x7f0403df;
        public static final int idBf = 0x7f04041e;
        public static final int idBg = 0x7f040460;
        public static final int idBh = 0x7f0404ce;
        public static final int idBi = 0x7f04051b;
        public static final int idBj = 0x7f04054f;
        public static final int idBk = 0x7f04058c;
        public static final int idBl = 0x7f0405c2;
        public static final int idBm = 0x7f0405fe;
        public static final int idBn = 0x7f040634;
        public static final int idBo = 0x7f040668;
        public static final int idBp = 0x7f0406ee;
        public static final int idBq = 0x7f040728;
        public static final int idC = 0x7f04001c;
        public static final int idC0 = 0x7f04005c;
        public static final int idC1 = 0x7f040095;
        public static final int idC2 = 0x7f0400d4;
        public static final int idC3 = 0x7f040119;
        public static final int idC4 = 0x7f040156;
        public static final int idC5 = 0x7f04019b;
        public static final int idC6 = 0x7f0401cf;
        public static final int idC7 = 0x7f040209;
        public static final int idC8 = 0x7f04024a;
        public static final int idC9 = 0x7f04028e;
        public static final int idCa = 0x7f0402cc;
        public static final int idCb = 0x7f04030d;
        public static final int idCc = 0x7f040348;
        public static final int idCd = 0x7f0403a3;
        public static final int idCe = 0x7f0403e0;
        public static final int idCf = 0x7f04041f;
        public static final int idCg = 0x7f040461;
        public static final int idCh = 0x7f0404cf;
        public static final int idCi = 0x7f04051c;
        public static final int idCj = 0x7f040550;
        public static final int idCk = 0x7f04058d;
        public static final int idCl = 0x7f0405c3;
        public static final int idCm = 0x7f040600;
        public static final int idCn = 0x7f040635;
        public static final int idCo = 0x7f040669;
        public static final int idCp = 0x7f0406ef;
        public static final int idCq = 0x7f040729;
        public static final int idD = 0x7f04001d;
        public static final int idD0 = 0x7f04005d;
        public static final int idD1 = 0x7f040096;
        public static final int idD2 = 0x7f0400d5;
        public static final int idD3 = 0x7f04011a;
        public static final int idD4 = 0x7f040157;
        public static final int idD5 = 0x7f04019c;
        public static final int idD6 = 0x7f0401d0;
        public static final int idD7 = 0x7f04020a;
        public static final int idD8 = 0x7f04024b;
        public static final int idD9 = 0x7f04028f;
        public static final int idDa = 0x7f0402cd;
        public static final int idDb = 0x7f04030e;
        public static final int idDc = 0x7f040349;
        public static final int idDd = 0x7f0403a4;
        public static final int idDe = 0x7f0403e1;
        public static final int idDf = 0x7f040420;
        public static final int idDg = 0x7f040462;
        public static final int idDh = 0x7f0404d0;
        public static final int idDi = 0x7f04051d;
        public static final int idDj = 0x7f040551;
        public static final int idDk = 0x7f04058e;
        public static final int idDl = 0x7f0405c4;
        public static final int idDm = 0x7f040601;
        public static final int idDn = 0x7f040636;
        public static final int idDo;
        public static final int idDp = 0x7f0406f0;
        public static final int idDq = 0x7f04072a;
        public static final int idE = 0x7f04001e;
        public static final int idE0 = 0x7f04005e;
        public static final int idE1 = 0x7f040097;
        public static final int idE2 = 0x7f0400d6;
        public static final int idE3 = 0x7f04011b;
        public static final int idE4 = 0x7f040158;
        public static final int idE5 = 0x7f04019d;
        public static final int idE6 = 0x7f0401d1;
        public static final int idE7 = 0x7f04020b;
        public static final int idE8 = 0x7f04024c;
        public static final int idE9 = 0x7f040290;
        public static final int idEa = 0x7f0402ce;
        public static final int idEb = 0x7f04030f;
        public static final int idEc = 0x7f040351;
        public static final int idEd = 0x7f0403a5;
        public static final int idEe = 0x7f0403e2;
        public static final int idEf = 0x7f040421;
        public static final int idEg = 0x7f040463;
        public static final int idEh = 0x7f0404d1;
        public static final int idEi = 0x7f04051e;
        public static final int idEj = 0x7f040552;
        public static final int idEk = 0x7f04058f;
        public static final int idEl = 0x7f0405c5;
        public static final int idEm = 0x7f040602;
        public static final int idEn = 0x7f040637;
        public static final int idEo = 0x7f04067f;
        public static final int idEp = 0x7f0406f1;
        public static final int idEq = 0x7f04072b;
        public static final int idF = 0x7f04001f;
        public static final int idF0 = 0x7f04005f;
        public static final int idF1 = 0x7f0400a1;
        public static final int idF2 = 0x7f0400d9;
        public static final int idF3 = 0x7f04011c;
        public static final int idF4 = 0x7f040159;
        public static final int idF5 = 0x7f04019e;
        public static final int idF6 = 0x7f0401d2;
        public static final int idF7 = 0x7f04020c;
        public static final int idF8 = 0x7f04024d;
        public static final int idF9 = 0x7f040291;
        public static final int idFa = 0x7f0402cf;
        public static final int idFb = 0x7f040310;
        public static final int idFc = 0x7f04035a;
        public static final int idFd = 0x7f0403a6;
        public static final int idFe = 0x7f0403e3;
        public static final int idFf = 0x7f040422;
        public static final int idFg = 0x7f040464;
        public static final int idFh = 0x7f0404d2;
        public static final int idFi = 0x7f04051f;
        public static final int idFj = 0x7f040553;
        public static final int idFk = 0x7f040590;
        public static final int idFl = 0x7f0405c6;
        public static final int idFm = 0x7f040603;
        public static final int idFn = 0x7f040638;
        public static final int idFo = 0x7f040680;
        public static final int idFp = 0x7f0406f2;
        public static final int idFq = 0x7f04072c;
        public static final int idG = 0x7f040020;
        public static final int idG0 = 0x7f040060;
        public static final int idG1 = 0x7f0400a2;
        public static final int idG2 = 0x7f0400da;
        public static final int idG3 = 0x7f04011d;
        public static final int idG4 = 0x7f04015a;
        public static final int idG5 = 0x7f04019f;
        public static final int idG6 = 0x7f0401d3;
        public static final int idG7 = 0x7f04020d;
        public static final int idG8 = 0x7f04024e;
        public static final int idG9 = 0x7f040292;
        public static final int idGa = 0x7f0402d0;
        public static final int idGb = 0x7f040311;
        public static final int idGc = 0x7f040369;
        public static final int idGd = 0x7f0403a7;
        public static final int idGe = 0x7f0403e4;
        public static final int idGf = 0x7f040423;
        public static final int idGg = 0x7f040465;
        public static final int idGh = 0x7f0404d3;
        public static final int idGi = 0x7f040520;
        public static final int idGj = 0x7f040554;
        public static final int idGk = 0x7f040591;
        public static final int idGl = 0x7f0405c7;
        public static final int idGm = 0x7f040604;
        public static final int idGn = 0x7f040639;
        public static final int idGo = 0x7f040682;
        public static final int idGp = 0x7f0406f3;
        public static final int idGq = 0x7f04072d;
        public static final int idH = 0x7f040021;
        public static final int idH0 = 0x7f040061;
        public static final int idH1 = 0x7f0400a3;
        public static final int idH2 = 0x7f0400db;
        public static final int idH3 = 0x7f04011e;
        public static final int idH4;
        public static final int idH5 = 0x7f0401a0;
        public static final int idH6 = 0x7f0401d4;
        public static final int idH7 = 0x7f04020e;
        public static final int idH8 = 0x7f04024f;
        public static final int idH9 = 0x7f040293;
        public static final int idHa = 0x7f0402d1;
        public static final int idHb = 0x7f040312;
        public static final int idHc = 0x7f04036e;
        public static final int idHd = 0x7f0403a8;
        public static final int idHe = 0x7f0403e5;
        public static final int idHf = 0x7f040424;
        public static final int idHg = 0x7f040466;
        public static final int idHh = 0x7f0404d4;
        public static final int idHi = 0x7f040521;
        public static final int idHj = 0x7f040555;
        public static final int idHk = 0x7f040592;
        public static final int idHl = 0x7f0405c8;
        public static final int idHm = 0x7f040605;
        public static final int idHn = 0x7f04063a;
        public static final int idHo = 0x7f040683;
        public static final int idHp = 0x7f0406f4;
        public static final int idHq = 0x7f04072e;
        public static final int idI = 0x7f040022;
        public static final int idI0 = 0x7f040062;
        public static final int idI1 = 0x7f0400a4;
        public static final int idI2 = 0x7f0400dc;
        public static final int idI3 = 0x7f04011f;
        public static final int idI4 = 0x7f04015f;
        public static final int idI5 = 0x7f0401a1;
        public static final int idI6 = 0x7f0401d5;
        public static final int idI7 = 0x7f04020f;
        public static final int idI8 = 0x7f040250;
        public static final int idI9 = 0x7f040294;
        public static final int idIa = 0x7f0402d2;
        public static final int idIb = 0x7f040313;
        public static final int idIc = 0x7f04036f;
        public static final int idId = 0x7f0403a9;
        public static final int idIe = 0x7f0403e6;
        public static final int idIf = 0x7f040426;
        public static final int idIg = 0x7f040467;
        public static final int idIh = 0x7f0404d5;
        public static final int idIi = 0x7f040522;
        public static final int idIj = 0x7f040556;
        public static final int idIk = 0x7f040593;
        public static final int idIl = 0x7f0405ca;
        public static final int idIm = 0x7f040606;
        public static final int idIn = 0x7f04063b;
        public static final int idIo = 0x7f040684;
        public static final int idIp = 0x7f0406f5;
        public static final int idIq = 0x7f04072f;
        public static final int idJ = 0x7f040023;
        public static final int idJ0 = 0x7f040063;
        public static final int idJ1 = 0x7f0400a5;
        public static final int idJ2 = 0x7f0400dd;
        public static final int idJ3 = 0x7f040120;
        public static final int idJ4 = 0x7f040160;
        public static final int idJ5 = 0x7f0401a2;
        public static final int idJ6 = 0x7f0401d6;
        public static final int idJ7 = 0x7f040210;
        public static final int idJ8 = 0x7f040252;
        public static final int idJ9 = 0x7f040295;
        public static final int idJa = 0x7f0402d3;
        public static final int idJb = 0x7f040314;
        public static final int idJc = 0x7f040370;
        public static final int idJd = 0x7f0403aa;
        public static final int idJe = 0x7f0403e7;
        public static final int idJf = 0x7f040427;
        public static final int idJg = 0x7f040469;
        public static final int idJh = 0x7f0404d6;
        public static final int idJi = 0x7f040523;
        public static final int idJj = 0x7f040557;
        public static final int idJk = 0x7f040594;
        public static final int idJl = 0x7f0405cb;
        public static final int idJm = 0x7f040608;
        public static final int idJn = 0x7f04063c;
        public static final int idJo = 0x7f040685;
        public static final int idJp = 0x7f0406f6;
        public static final int idJq = 0x7f040730;
        public static final int idK = 0x7f040024;
        public static final int idK0 = 0x7f040064;
        public static final int idK1 = 0x7f0400a6;
        public static final int idK2 = 0x7f0400de;
        public static final int idK3 = 0x7f040121;
        public static final int idK4 = 0x7f040161;
        public static final int idK5 = 0x7f0401a3;
        public static final int idK6 = 0x7f0401d7;
        public static final int idK7 = 0x7f040211;
        public static final int idK8 = 0x7f040254;
        public static final int idK9 = 0x7f040296;
        public static final int idKa = 0x7f0402d4;
        public static final int idKb = 0x7f040315;
        public static final int idKc = 0x7f040371;
        public static final int idKd = 0x7f0403ab;
        public static final int idKe = 0x7f0403e8;
        public static final int idKf = 0x7f040428;
        public static final int idKg = 0x7f04046a;
        public static final int idKh = 0x7f0404d7;
        public static final int idKi = 0x7f040524;
        public static final int idKj = 0x7f040558;
        public static final int idKk = 0x7f040595;
        public static final int idKl = 0x7f0405cc;
        public static final int idKm = 0x7f040609;
        public static final int idKn = 0x7f04063d;
        public static final int idKo = 0x7f040686;
        public static final int idKp = 0x7f0406f7;
        public static final int idKq = 0x7f040731;
        /**
         * From idL onward the list of suffixes ends at p; no idLq through idRq fields exist here.
         */
        public static final int idL = 0x7f040025;
        public static final int idL0 = 0x7f040065;
        public static final int idL1 = 0x7f0400a7;
        public static final int idL2 = 0x7f0400df;
        public static final int idL3 = 0x7f040122;
        public static final int idL4 = 0x7f040162;
        public static final int idL5 = 0x7f0401a4;
        public static final int idL6 = 0x7f0401d8;
        public static final int idL7 = 0x7f040212;
        public static final int idL8 = 0x7f040257;
        public static final int idL9 = 0x7f040298;
        public static final int idLa = 0x7f0402d8;
        public static final int idLb = 0x7f040316;
        public static final int idLc = 0x7f040372;
        public static final int idLd = 0x7f0403ac;
        public static final int idLe = 0x7f0403e9;
        public static final int idLf = 0x7f040429;
        public static final int idLg = 0x7f04046c;
        public static final int idLh = 0x7f0404d8;
        public static final int idLi = 0x7f040525;
        public static final int idLj = 0x7f040559;
        public static final int idLk = 0x7f040596;
        public static final int idLl = 0x7f0405cd;
        public static final int idLm = 0x7f04060a;
        public static final int idLn = 0x7f04063e;
        public static final int idLo = 0x7f040687;
        public static final int idLp = 0x7f0406f8;
        public static final int idM = 0x7f040026;
        public static final int idM0 = 0x7f040066;
        public static final int idM1;
        public static final int idM2 = 0x7f0400e6;
        public static final int idM3 = 0x7f040123;
        public static final int idM4 = 0x7f040165;
        public static final int idM5 = 0x7f0401a5;
        public static final int idM6 = 0x7f0401db;
        public static final int idM7 = 0x7f040213;
        public static final int idM8 = 0x7f040258;
        public static final int idM9 = 0x7f040299;
        public static final int idMa = 0x7f0402d9;
        public static final int idMb = 0x7f040317;
        public static final int idMc;
        public static final int idMd = 0x7f0403ad;
        public static final int idMe = 0x7f0403eb;
        public static final int idMf = 0x7f04042a;
        public static final int idMg = 0x7f04046d;
        public static final int idMh = 0x7f0404d9;
        public static final int idMi = 0x7f040526;
        public static final int idMj = 0x7f04055a;
        public static final int idMk = 0x7f040597;
        public static final int idMl = 0x7f0405ce;
        public static final int idMm;
        public static final int idMn = 0x7f04063f;
        public static final int idMo = 0x7f040688;
        public static final int idMp = 0x7f0406f9;
        public static final int idN = 0x7f040027;
        public static final int idN0 = 0x7f040067;
        public static final int idN1 = 0x7f0400a9;
        public static final int idN2 = 0x7f0400e7;
        public static final int idN3 = 0x7f040124;
        public static final int idN4 = 0x7f040166;
        public static final int idN5 = 0x7f0401a6;
        public static final int idN6 = 0x7f0401dd;
        public static final int idN7 = 0x7f040214;
        public static final int idN8 = 0x7f040259;
        public static final int idN9 = 0x7f04029d;
        public static final int idNa = 0x7f0402da;
        public static final int idNb = 0x7f040318;
        public static final int idNc = 0x7f040374;
        public static final int idNd = 0x7f0403ae;
        public static final int idNe = 0x7f0403ec;
        public static final int idNf = 0x7f04042b;
        public static final int idNg = 0x7f04046e;
        public static final int idNh = 0x7f0404da;
        public static final int idNi = 0x7f040527;
        public static final int idNj = 0x7f04055b;
        public static final int idNk = 0x7f040598;
        public static final int idNl = 0x7f0405cf;
        public static final int idNm = 0x7f04060c;
        public static final int idNn = 0x7f040640;
        public static final int idNo = 0x7f040689;
        public static final int idNp = 0x7f0406fa;
        public static final int idO = 0x7f040028;
        public static final int idO0 = 0x7f040068;
        public static final int idO1 = 0x7f0400aa;
        public static final int idO2 = 0x7f0400ea;
        public static final int idO3 = 0x7f040125;
        public static final int idO4 = 0x7f040167;
        public static final int idO5 = 0x7f0401a7;
        public static final int idO6 = 0x7f0401de;
        public static final int idO7 = 0x7f040215;
        public static final int idO8 = 0x7f04025a;
        public static final int idO9 = 0x7f04029e;
        public static final int idOa = 0x7f0402db;
        public static final int idOb = 0x7f040319;
        public static final int idOc = 0x7f040375;
        public static final int idOd = 0x7f0403af;
        public static final int idOe = 0x7f0403ed;
        public static final int idOf = 0x7f04042c;
        public static final int idOg = 0x7f04046f;
        public static final int idOh = 0x7f0404db;
        public static final int idOi = 0x7f040528;
        public static final int idOj = 0x7f04055c;
        public static final int idOk = 0x7f040599;
        public static final int idOl;
        public static final int idOm;
        public static final int idOn = 0x7f040641;
        public static final int idOo = 0x7f04068a;
        public static final int idOp = 0x7f0406fb;
        public static final int idP = 0x7f04002a;
        public static final int idP0 = 0x7f040069;
        public static final int idP1 = 0x7f0400ab;
        public static final int idP2 = 0x7f0400eb;
        public static final int idP3 = 0x7f040126;
        public static final int idP4 = 0x7f04016b;
        public static final int idP5 = 0x7f0401a8;
        public static final int idP6 = 0x7f0401df;
        public static final int idP7 = 0x7f040216;
        public static final int idP8 = 0x7f04025b;
        public static final int idP9 = 0x7f0402a5;
        public static final int idPa = 0x7f0402dc;
        public static final int idPb = 0x7f04031a;
        public static final int idPc;
        public static final int idPd = 0x7f0403b1;
        public static final int idPe = 0x7f0403f3;
        public static final int idPf = 0x7f04042d;
        public static final int idPg = 0x7f040474;
        public static final int idPh = 0x7f0404dc;
        public static final int idPi = 0x7f040529;
        public static final int idPj = 0x7f04055d;
        public static final int idPk = 0x7f04059a;
        public static final int idPl = 0x7f0405d2;
        public static final int idPm = 0x7f04060e;
        public static final int idPn = 0x7f040642;
        public static final int idPo = 0x7f04068b;
        public static final int idPp = 0x7f0406fc;
        public static final int idQ = 0x7f04002b;
        public static final int idQ0 = 0x7f04006a;
        public static final int idQ1 = 0x7f0400ac;
        public static final int idQ2 = 0x7f0400ec;
        public static final int idQ3 = 0x7f040127;
        public static final int idQ4 = 0x7f04016c;
        public static final int idQ5 = 0x7f0401a9;
        public static final int idQ6 = 0x7f0401e0;
        public static final int idQ7 = 0x7f040217;
        public static final int idQ8 = 0x7f04025c;
        public static final int idQ9 = 0x7f0402a6;
        public static final int idQa = 0x7f0402dd;
        public static final int idQb = 0x7f04031b;
        public static final int idQc = 0x7f040377;
        public static final int idQd = 0x7f0403b2;
        public static final int idQe = 0x7f0403f4;
        public static final int idQf = 0x7f04042e;
        public static final int idQg = 0x7f040475;
        public static final int idQh = 0x7f0404dd;
        public static final int idQi = 0x7f04052a;
        public static final int idQj = 0x7f04055e;
        public static final int idQk = 0x7f04059b;
        public static final int idQl = 0x7f0405d3;
        public static final int idQm = 0x7f04060f;
        public static final int idQn = 0x7f040643;
        public static final int idQo = 0x7f04068d;
        public static final int idQp = 0x7f0406fd;
        public static final int idR = 0x7f04002c;
        public static final int idR0 = 0x7f04006b;
        public static final int idR1 = 0x7f0400ad;
        public static final int idR2 = 0x7f0400ed;
        public static final int idR3 = 0x7f040128;
        public static final int idR4 = 0x7f04016d;
        public static final int idR5 = 0x7f0401aa;
        public static final int idR6 = 0x7f0401e1;
        public static final int idR7 = 0x7f040218;
        public static final int idR8 = 0x7f04025e;
        public static final int idR9 = 0x7f0402a7;
        public static final int idRa = 0x7f0402de;
        public static final int idRb = 0x7f04031c;
        public static final int idRc = 0x7f040378;
        public static final int idRd = 0x7f0403b3;
        public static final int idRe = 0x7f0403f5;
        public static final int idRf = 0x7f04042f;
        public static final int idRg = 0x7f040476;
        public static final int idRh = 0x7f0404de;
        public static final int idRi = 0x7f04052b;
        public static final int idRj = 0x7f040564;
        public static final int idRk = 0x7f04059c;
        public static final int idRl = 0x7f0405d4;
        public static final int idRm = 0x7f040610;
        public static final int idRn = 0x7f040644;
        public static final int idRo = 0x7f04068e;
        public static final int idRp = 0x7f0406fe;
    }
}
