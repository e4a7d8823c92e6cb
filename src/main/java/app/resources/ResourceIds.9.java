package app.resources;

// Two nested groups of constant values: resource ids and small index numbers.
public final class ResourceIds {

    /**
     * Every field here is a compile-time constant, so javac copies the literal into each class
     * that reads it. After changing a value, rebuild every user, or older class files keep the
     * previous number.
     */
    public static final class AttrGroup {
        /**
         * The private constructor keeps the group from being instantiated; it exists only to hold
         * the constants.
         */
        private AttrGroup() {}
        /**
         * Every value in this group falls between 2131886105 (idW) and 2131887029 (idRg). The
         * entries are not in numeric order, so look one up by name, not by position.
         */
        public static final int idA4 = 2131886406;
        public static final int idEf = 2131886990;
        public static final int idKe = 2131886943;
        public static final int idLe = 2131886944;
        public static final int idMe = 2131886945;
        public static final int idNe = 2131886946;
        public static final int idOe = 2131886947;
        public static final int idPe = 2131886949;
        public static final int idRe = 2131886951;
        public static final int idUe = 2131886954;
        public static final int idWe = 2131886956;
        /**
         * idXc and idXc2 are separate constants with different values (2131886851 and 2131886825).
         * The numeric suffix only keeps the names distinct and says nothing about order.
         */
        public static final int idXc = 2131886851;
        public static final int idXd = 2131886904;
        public static final int idYe = 2131886958;
        /**
         * Names differing only in case or a trailing digit hold unrelated values. For example,
         * idAe is 2131886908 and idAf is 2131886960, a gap of 52.
         */
        public static final int idAe = 2131886908;
        public static final int idAf = 2131886960;
        public static final int idAg = 2131887012;
        public static final int idB8 = 2131886669;
        public static final int idC8 = 2131886670;
        public static final int idCe = 2131886909;
        public static final int idCf = 2131886962;
        public static final int idD8 = 2131886671;
        public static final int idE8 = 2131886672;
        public static final int idEe = 2131886911;
        /**
         * idEf2 (2131886964) is not derived from idEf (2131886990). Both are independent literals.
         */
        public static final int idEf2 = 2131886964;
        public static final int idFe = 2131886912;
        public static final int idIe = 2131886915;
        public static final int idJf = 2131886969;
        public static final int idK8 = 2131886678;
        public static final int idNg = 2131887025;
        public static final int idPf = 2131886975;
        public static final int idRe2 = 2131886924;
        public static final int idRg = 2131887029;
        public static final int idSg = 2131887030;
        public static final int idU3 = 2131886315;
        public static final int idVd = 2131886875;
        public static final int idVe = 2131886928;
        public static final int idVf = 2131886981;
        /**
         * The idW..idZ runs step the same way from one to the next. For example, idW0 = 2131886190
         * and idX0 = 2131886191. Several breaks exist, such as idW3 = 2131886317 against idX3 =
         * 2131886324, so never compute one id from a neighbour.
         */
        public static final int idW = 2131886105;
        public static final int idW0 = 2131886190;
        public static final int idW1 = 2131886205;
        public static final int idW2 = 2131886261;
        public static final int idW3 = 2131886317;
        public static final int idW4 = 2131886402;
        public static final int idW5 = 2131886455;
        public static final int idW6 = 2131886507;
        public static final int idW7 = 2131886638;
        public static final int idW8 = 2131886546;
        public static final int idW9 = 2131886597;
        public static final int idWa = 2131886720;
        public static final int idWb = 2131886772;
        public static final int idWc = 2131886824;
        public static final int idWd = 2131886876;
        public static final int idWe2 = 2131886929;
        public static final int idWf = 2131886982;
        public static final int idX = 2131886106;
        public static final int idX0 = 2131886191;
        public static final int idX1 = 2131886206;
        public static final int idX2 = 2131886262;
        public static final int idX3 = 2131886324;
        public static final int idX4 = 2131886403;
        public static final int idX5 = 2131886456;
        public static final int idX6 = 2131886508;
        public static final int idX7 = 2131886639;
        /**
         * idX8 (2131886544) is lower than idW8 (2131886546), so the series is not monotonic in the
         * name's letter.
         */
        public static final int idX8 = 2131886544;
        public static final int idX9 = 2131886598;
        public static final int idXa = 2131886721;
        public static final int idXb = 2131886773;
        public static final int idXc2 = 2131886825;
        public static final int idXd2 = 2131886877;
        public static final int idXe = 2131886930;
        public static final int idXf = 2131886983;
        public static final int idY = 2131886107;
        public static final int idY0 = 2131886192;
        public static final int idY1 = 2131886207;
        public static final int idY2 = 2131886263;
        public static final int idY3 = 2131886331;
        public static final int idY4 = 2131886404;
        public static final int idY5 = 2131886457;
        public static final int idY6 = 2131886509;
        public static final int idY7 = 2131886640;
        public static final int idY8 = 2131886545;
        public static final int idY9 = 2131886599;
        public static final int idYa = 2131886722;
        public static final int idYb = 2131886774;
        public static final int idYc = 2131886826;
        public static final int idYd = 2131886878;
        public static final int idYe2 = 2131886931;
        public static final int idYf = 2131886984;
        public static final int idZ = 2131886108;
        public static final int idZ0 = 2131886193;
        public static final int idZ1 = 2131886220;
        public static final int idZ2 = 2131886264;
        public static final int idZ3 = 2131886332;
        public static final int idZ4 = 2131886405;
        public static final int idZ5 = 2131886458;
        public static final int idZ6 = 2131886510;
        public static final int idZ7 = 2131886641;
        public static final int idZ8 = 2131886547;
        public static final int idZ9 = 2131886600;
        public static final int idZa = 2131886723;
        public static final int idZb = 2131886775;
        public static final int idZc = 2131886827;
        public static final int idZd = 2131886879;
        public static final int idZe = 2131886932;
        public static final int idZf = 2131886985;
    }

    /**
     * Many names in this group share a value (0, 1 and 2 appear many times). A value cannot be
     * mapped back to a unique name, and code that switches on these constants cannot use two equal
     * ones as separate case labels.
     */
    public static final class Codes {
        /**
         * The single-letter entries climb by one per letter: codeA = 25, codeB = 26, codeC = 27,
         * codeD = 28.
         */
        public static final int codeA = 25;
        public static final int codeA1 = 1;
        /**
         * Within each letter, the "2" and "3" entries differ by 52: codeA2 = 53 and codeA3 = 105,
         * codeB2 = 54 and codeB3 = 106. Moving to the next letter raises both by one.
         */
        public static final int codeA2 = 53;
        public static final int codeA3 = 105;
        public static final int codeA5 = 0;
        public static final int codeA6 = 4;
        public static final int codeA7 = 2;
        /**
         * The "8" and "9" entries keep the same gap of 52 (codeA8 = 54, codeA9 = 106) and sit one
         * above the "2"/"3" pair of the same letter.
         */
        public static final int codeA8 = 54;
        public static final int codeA9 = 106;
        /**
         * This entry has no initializer on its declaration, so it is not a compile-time constant.
         * Readers get its value at run time instead of an inlined literal, and it cannot serve as
         * a switch case label.
         */
        public static final int codeAA;
        public static final int codeAC;
        public static final int codeAD;
        public static final int codeAE;
        /**
         * The "F" entries climb by one per letter starting at 4 (codeAF = 4, codeBF = 5, codeCF =
         * 6). The "G" entries do the same from 22 (codeAG = 22, codeBG = 23).
         */
        public static final int codeAF = 4;
        public static final int codeAG = 22;
        public static final int codeAH;
        /**
         * The "I" entries climb by one per letter from 10: codeAI = 10, codeBI = 11, codeCI = 12.
         */
        public static final int codeAI = 10;
        public static final int codeAJ = 10;
        public static final int codeAK = 1;
        public static final int codeAL = 2;
        public static final int codeAa = 19;
        /**
         * The "b" entries are the "a" entries plus 52: codeAa = 19 and codeAb = 71, codeBa = 20
         * and codeBb = 72.
         */
        public static final int codeAb = 71;
        public static final int codeAd = 51;
        public static final int codeAe = 103;
        /**
         * The "g" entries are the "f" entries plus 52: codeAf = 46 and codeAg = 98.
         */
        public static final int codeAf = 46;
        public static final int codeAg = 98;
        public static final int codeAh;
        public static final int codeAi = 0;
        public static final int codeAj = 0;
        public static final int codeAk = 5;
        public static final int codeAm = 15;
        /**
         * The "n" entries are the "m" entries plus 52: codeAm = 15 and codeAn = 67, codeBm = 16
         * and codeBn = 68.
         */
        public static final int codeAn = 67;
        /**
         * The "o" entries climb by one per letter from 24 (codeAo = 24, codeBo = 25, codeCo = 26).
         * Near the end the run differs: codeKn is 0 and codeLo is 0.
         */
        public static final int codeAo = 24;
        public static final int codeAq = 8;
        public static final int codeAr = 21;
        public static final int codeAs = 9;
        public static final int codeAt = 5;
        public static final int codeAu = 4;
        public static final int codeAv = 7;
        public static final int codeAw = 13;
        /**
         * The small "x", "y", "J", "K" and "L" values wrap back to 0 at irregular points. For
         * example, codeCJ is 0 while codeBK is 2. Treat each one as its own literal, not as part
         * of a sequence.
         */
        public static final int codeAx = 2;
        public static final int codeAy;
        public static final int codeB = 26;
        public static final int codeB0 = 0;
        public static final int codeB1 = 2;
        public static final int codeB2 = 54;
        public static final int codeB3 = 106;
        public static final int codeB4 = 0;
        public static final int codeB5 = 1;
        public static final int codeB6 = 5;
        public static final int codeB7 = 3;
        public static final int codeB8 = 55;
        public static final int codeB9 = 107;
        public static final int codeBA;
        public static final int codeBB;
        public static final int codeBC;
        public static final int codeBD;
        public static final int codeBE;
        public static final int codeBF = 5;
        public static final int codeBG = 23;
        public static final int codeBH;
        public static final int codeBI = 11;
        public static final int codeBK = 2;
        public static final int codeBL = 3;
        public static final int codeBa = 20;
        public static final int codeBb = 72;
        /**
         * Entries such as codeBc, codeBl and codeBp are 0, which matches several other names.
         * Comparing against 0 cannot tell them apart.
         */
        public static final int codeBc = 0;
        public static final int codeBd = 52;
        public static final int codeBe = 104;
        public static final int codeBf = 47;
        public static final int codeBg = 99;
        public static final int codeBh;
        public static final int codeBi = 1;
        public static final int codeBj = 1;
        public static final int codeBk = 6;
        public static final int codeBl = 0;
        public static final int codeBm = 16;
        public static final int codeBn = 68;
        public static final int codeBo = 25;
        public static final int codeBp = 0;
        public static final int codeBq = 9;
        public static final int codeBr = 22;
        public static final int codeBs = 10;
        public static final int codeBt = 6;
        public static final int codeBv = 8;
        public static final int codeBw = 14;
        public static final int codeBx = 3;
        public static final int codeBy;
        public static final int codeBz;
        public static final int codeC = 27;
        public static final int codeC0 = 1;
        public static final int codeC1 = 3;
        public static final int codeC2 = 55;
        public static final int codeC3 = 107;
        public static final int codeC5 = 2;
        public static final int codeC6 = 6;
        public static final int codeC7 = 4;
        public static final int codeC8 = 56;
        public static final int codeC9 = 108;
        public static final int codeCA;
        public static final int codeCB;
        public static final int codeCC;
        public static final int codeCD;
        public static final int codeCE;
        public static final int codeCF = 6;
        public static final int codeCG = 24;
        public static final int codeCH;
        public static final int codeCI = 12;
        /**
         * codeCJ = 0 breaks the J run (codeDJ = 1, codeEJ = 2, codeFJ = 3, codeGJ = 4). The run
         * restarts, so a J value does not show its letter.
         */
        public static final int codeCJ = 0;
        public static final int codeCL = 4;
        public static final int codeCa = 21;
        public static final int codeCb = 73;
        public static final int codeCc = 1;
        public static final int codeCd = 53;
        public static final int codeCe = 105;
        public static final int codeCf = 48;
        public static final int codeCg = 100;
        public static final int codeCh;
        public static final int codeCi = 2;
        public static final int codeCj = 2;
        public static final int codeCk = 7;
        public static final int codeCl = 1;
        public static final int codeCm = 17;
        public static final int codeCn = 69;
        public static final int codeCo = 26;
        public static final int codeCp = 1;
        public static final int codeCs = 11;
        public static final int codeCt = 7;
        /**
         * codeCu, codeEu, codeHu and codeKu are all 0, while codeIu, codeLu, codeFu and codeJ6 are
         * 1. These small values repeat across many letters.
         */
        public static final int codeCu = 0;
        public static final int codeCv = 9;
        public static final int codeCw = 15;
        public static final int codeCx = 4;
        public static final int codeCz;
        public static final int codeD = 28;
        public static final int codeD0 = 2;
        public static final int codeD1 = 4;
        public static final int codeD2 = 56;
        public static final int codeD3 = 108;
        public static final int codeD4 = 0;
        public static final int codeD5 = 3;
        public static final int codeD7 = 5;
        public static final int codeD8 = 57;
        public static final int codeD9 = 109;
        public static final int codeDA;
        public static final int codeDC;
        public static final int codeDD;
        public static final int codeDF = 7;
        public static final int codeDG = 25;
        public static final int codeDH;
        public static final int codeDI = 13;
        public static final int codeDJ = 1;
        public static final int codeDK = 0;
        public static final int codeDa = 22;
        public static final int codeDb = 74;
        public static final int codeDc = 2;
        public static final int codeDd = 54;
        public static final int codeDe = 106;
        public static final int codeDf = 49;
        public static final int codeDg = 101;
        public static final int codeDh;
        public static final int codeDi = 3;
        public static final int codeDk = 8;
        public static final int codeDl = 2;
        public static final int codeDm = 18;
        public static final int codeDn = 70;
        public static final int codeDo = 27;
        public static final int codeDp = 2;
        public static final int codeDq = 0;
        public static final int codeDr = 0;
        public static final int codeDs = 12;
        public static final int codeDt = 8;
        public static final int codeDw = 16;
        public static final int codeDx = 5;
        public static final int codeDy = 0;
        public static final int codeDz;
        public static final int codeE0 = 3;
        public static final int codeE1 = 5;
        public static final int codeE2 = 57;
        public static final int codeE3 = 109;
        public static final int codeE4 = 1;
        public static final int codeE6 = 0;
        public static final int codeE7 = 6;
        public static final int codeE8 = 58;
        public static final int codeE9 = 110;
        public static final int codeEB;
        public static final int codeEC;
        public static final int codeED;
        public static final int codeEE;
        /**
         * The F run continues past codeEF = 8 up to codeLF = 15. There is no codeMF, so the M row
         * ends that run.
         */
        public static final int codeEF = 8;
        public static final int codeEG = 26;
        public static final int codeEH;
        public static final int codeEI = 14;
        public static final int codeEJ = 2;
        public static final int codeEK = 1;
        public static final int codeEL = 0;
        public static final int codeEa = 23;
        public static final int codeEb = 75;
        public static final int codeEc = 3;
        public static final int codeEd = 55;
        public static final int codeEe = 107;
        public static final int codeEf = 50;
        public static final int codeEg = 102;
        public static final int codeEh;
        public static final int codeEi = 4;
        public static final int codeEj = 0;
        public static final int codeEk = 9;
        public static final int codeEl = 3;
        public static final int codeEm = 19;
        public static final int codeEn = 71;
        public static final int codeEo = 28;
        public static final int codeEp = 3;
        public static final int codeEq = 1;
        public static final int codeEr = 1;
        public static final int codeEs = 13;
        public static final int codeEt = 9;
        public static final int codeEu = 0;
        public static final int codeEv = 0;
        public static final int codeEw = 17;
        public static final int codeEy = 1;
        public static final int codeEz;
        public static final int codeF = 0;
        public static final int codeF1 = 6;
        public static final int codeF2 = 58;
        public static final int codeF3 = 110;
        public static final int codeF4 = 2;
        public static final int codeF5 = 0;
        public static final int codeF6 = 1;
        public static final int codeF7 = 7;
        public static final int codeF8 = 59;
        public static final int codeF9 = 111;
        public static final int codeFA;
        public static final int codeFB;
        public static final int codeFC;
        public static final int codeFD;
        public static final int codeFE;
        public static final int codeFF = 9;
        public static final int codeFG = 27;
        public static final int codeFH;
        public static final int codeFI = 15;
        public static final int codeFJ = 3;
        public static final int codeFK = 2;
        public static final int codeFa = 24;
        public static final int codeFb = 76;
        public static final int codeFc = 4;
        public static final int codeFd = 56;
        public static final int codeFf = 51;
        public static final int codeFg = 103;
        public static final int codeFh;
        public static final int codeFi = 5;
        public static final int codeFj = 1;
        public static final int codeFk = 10;
        public static final int codeFl = 4;
        public static final int codeFm = 20;
        public static final int codeFn = 72;
        public static final int codeFo = 29;
        public static final int codeFp = 4;
        public static final int codeFr = 2;
        public static final int codeFs = 14;
        public static final int codeFt = 10;
        public static final int codeFu = 1;
        public static final int codeFv = 1;
        public static final int codeFw = 18;
        public static final int codeFx = 0;
        public static final int codeFy = 2;
        public static final int codeFz;
        public static final int codeG0 = 0;
        public static final int codeG1 = 7;
        public static final int codeG2 = 59;
        public static final int codeG3 = 111;
        public static final int codeG4 = 3;
        public static final int codeG5 = 1;
        public static final int codeG6 = 2;
        public static final int codeG7 = 8;
        public static final int codeG8 = 60;
        public static final int codeG9 = 112;
        public static final int codeGA;
        public static final int codeGB;
        public static final int codeGC;
        public static final int codeGD;
        public static final int codeGE;
        public static final int codeGF = 10;
        public static final int codeGG = 28;
        public static final int codeGH;
        public static final int codeGI = 16;
        public static final int codeGJ = 4;
        public static final int codeGa = 25;
        public static final int codeGb = 77;
        public static final int codeGc = 5;
        public static final int codeGd = 57;
        public static final int codeGe = 0;
        public static final int codeGf = 52;
        public static final int codeGg = 104;
        public static final int codeGh;
        public static final int codeGj = 2;
        public static final int codeGk = 11;
        public static final int codeGl = 5;
        public static final int codeGm = 21;
        public static final int codeGn = 73;
        public static final int codeGo = 30;
        public static final int codeGp = 5;
        public static final int codeGq = 0;
        public static final int codeGr = 3;
        public static final int codeGs = 15;
        public static final int codeGt = 11;
        public static final int codeGv = 2;
        public static final int codeGw = 19;
        public static final int codeGy = 3;
        public static final int codeGz;
        /**
         * Single-letter entries after D change pattern: codeF, codeH and codeK are 0, codeL is 1
         * and codeM is 2. They no longer follow the 25..28 run of codeA..codeD.
         */
        public static final int codeH = 0;
        public static final int codeH0 = 1;
        public static final int codeH1 = 8;
        public static final int codeH2 = 60;
        public static final int codeH3 = 112;
        public static final int codeH4 = 4;
        public static final int codeH5 = 2;
        public static final int codeH7 = 9;
        public static final int codeH8 = 61;
        public static final int codeH9 = 113;
        public static final int codeHA;
        public static final int codeHB;
        public static final int codeHC;
        public static final int codeHD;
        public static final int codeHE;
        public static final int codeHF = 11;
        public static final int codeHG = 29;
        public static final int codeHH;
        public static final int codeHI = 17;
        public static final int codeHK = 0;
        public static final int codeHa = 26;
        public static final int codeHb = 78;
        public static final int codeHc = 6;
        public static final int codeHd = 58;
        public static final int codeHe = 1;
        public static final int codeHf = 53;
        public static final int codeHg = 105;
        public static final int codeHh;
        public static final int codeHi = 0;
        public static final int codeHk = 12;
        public static final int codeHl = 6;
        public static final int codeHm = 22;
        public static final int codeHn = 74;
        public static final int codeHo = 31;
        public static final int codeHp = 6;
        public static final int codeHq = 1;
        public static final int codeHr = 4;
        public static final int codeHs = 16;
        public static final int codeHt = 12;
        public static final int codeHu = 0;
        public static final int codeHv = 3;
        public static final int codeHw = 20;
        public static final int codeHx = 0;
        public static final int codeHy = 4;
        public static final int codeHz;
        public static final int codeI1 = 9;
        public static final int codeI2 = 61;
        public static final int codeI3 = 113;
        public static final int codeI4 = 5;
        public static final int codeI5 = 3;
        public static final int codeI6 = 0;
        public static final int codeI7 = 10;
        public static final int codeI8 = 62;
        public static final int codeI9 = 114;
        public static final int codeIA;
        public static final int codeIB;
        public static final int codeIC;
        public static final int codeID;
        public static final int codeIE;
        public static final int codeIF = 12;
        public static final int codeIG = 30;
        public static final int codeIH;
        public static final int codeII = 18;
        public static final int codeIJ = 0;
        public static final int codeIK = 1;
        public static final int codeIa = 27;
        public static final int codeIb = 79;
        public static final int codeIc = 7;
        public static final int codeId = 59;
        public static final int codeIe = 2;
        public static final int codeIf = 54;
        public static final int codeIg = 106;
        public static final int codeIh;
        public static final int codeIi = 1;
        public static final int codeIj = 0;
        public static final int codeIk = 13;
        public static final int codeIl = 7;
        public static final int codeIm = 23;
        public static final int codeIn = 75;
        /**
         * The "o" run reaches codeJo = 33. After that, codeKn, codeLo and codeMo hold 0, 0 and 1
         * instead of continuing the run.
         */
        public static final int codeIo = 32;
        public static final int codeIp = 7;
        public static final int codeIr = 5;
        public static final int codeIs = 17;
        public static final int codeIt = 13;
        public static final int codeIu = 1;
        public static final int codeIv = 4;
        public static final int codeIw = 21;
        public static final int codeIy = 5;
        public static final int codeIz;
        public static final int codeJ1 = 10;
        public static final int codeJ2 = 62;
        public static final int codeJ3 = 114;
        public static final int codeJ4 = 6;
        public static final int codeJ5 = 4;
        public static final int codeJ6 = 1;
        public static final int codeJ7 = 11;
        public static final int codeJ8 = 63;
        public static final int codeJ9 = 115;
        public static final int codeJA;
        public static final int codeJB;
        public static final int codeJD;
        public static final int codeJE;
        public static final int codeJF = 13;
        public static final int codeJG = 31;
        public static final int codeJH;
        public static final int codeJI = 19;
        public static final int codeJJ = 1;
        public static final int codeJK = 2;
        public static final int codeJa = 28;
        public static final int codeJb = 80;
        public static final int codeJc = 8;
        public static final int codeJd = 60;
        public static final int codeJe = 3;
        public static final int codeJf = 55;
        public static final int codeJg = 107;
        public static final int codeJh;
        public static final int codeJj = 1;
        public static final int codeJk = 14;
        public static final int codeJl = 8;
        public static final int codeJm = 24;
        public static final int codeJo = 33;
        public static final int codeJp = 8;
        public static final int codeJq = 0;
        public static final int codeJr = 6;
        public static final int codeJs = 18;
        public static final int codeJt = 14;
        public static final int codeJv = 5;
        public static final int codeJw = 22;
        public static final int codeJx = 0;
        public static final int codeJy = 6;
        public static final int codeJz;
        public static final int codeK = 0;
        public static final int codeK0 = 0;
        public static final int codeK1 = 11;
        public static final int codeK2 = 63;
        public static final int codeK3 = 115;
        public static final int codeK4 = 7;
        public static final int codeK5 = 5;
        public static final int codeK7 = 12;
        public static final int codeK8 = 64;
        public static final int codeK9 = 116;
        public static final int codeKB;
        public static final int codeKC;
        public static final int codeKD;
        public static final int codeKF = 14;
        public static final int codeKG = 32;
        public static final int codeKH;
        public static final int codeKI = 20;
        public static final int codeKJ = 2;
        public static final int codeKa = 29;
        public static final int codeKb = 81;
        public static final int codeKc = 9;
        public static final int codeKd = 61;
        public static final int codeKe = 4;
        public static final int codeKf = 56;
        public static final int codeKg = 108;
        public static final int codeKh;
        public static final int codeKi = 0;
        public static final int codeKk = 15;
        public static final int codeKl = 9;
        public static final int codeKm = 25;
        public static final int codeKn = 0;
        public static final int codeKp = 9;
        public static final int codeKq = 1;
        public static final int codeKr = 7;
        public static final int codeKs = 19;
        public static final int codeKt = 15;
        public static final int codeKu = 0;
        public static final int codeKv = 6;
        public static final int codeKw = 23;
        public static final int codeKx = 1;
        public static final int codeKy = 7;
        public static final int codeKz;
        public static final int codeL = 1;
        public static final int codeL0 = 1;
        public static final int codeL1 = 12;
        public static final int codeL2 = 64;
        public static final int codeL3 = 116;
        public static final int codeL4 = 8;
        public static final int codeL5 = 6;
        public static final int codeL6 = 0;
        public static final int codeL7 = 13;
        public static final int codeL8 = 65;
        public static final int codeL9 = 117;
        public static final int codeLA;
        public static final int codeLB;
        public static final int codeLC;
        public static final int codeLD;
        public static final int codeLE;
        public static final int codeLF = 15;
        public static final int codeLG = 33;
        public static final int codeLH;
        public static final int codeLI = 21;
        public static final int codeLJ = 3;
        public static final int codeLK = 0;
        public static final int codeLa = 30;
        public static final int codeLb = 82;
        public static final int codeLc = 10;
        public static final int codeLd = 62;
        public static final int codeLe = 5;
        public static final int codeLf = 57;
        public static final int codeLg = 109;
        public static final int codeLh;
        public static final int codeLi = 1;
        public static final int codeLj = 0;
        public static final int codeLk = 16;
        public static final int codeLl = 10;
        public static final int codeLm = 26;
        public static final int codeLn = 1;
        public static final int codeLo = 0;
        public static final int codeLq = 2;
        public static final int codeLr = 8;
        public static final int codeLs = 20;
        public static final int codeLt = 16;
        public static final int codeLu = 1;
        public static final int codeLv = 7;
        public static final int codeLw = 24;
        public static final int codeLx = 2;
        public static final int codeLy = 8;
        public static final int codeLz;
        public static final int codeM = 2;
        public static final int codeM0 = 2;
        public static final int codeM1 = 13;
        public static final int codeM2 = 65;
        public static final int codeM3 = 117;
        public static final int codeM4 = 9;
        public static final int codeM5 = 7;
        public static final int codeM6 = 1;
        public static final int codeM7 = 14;
        public static final int codeM8 = 66;
        public static final int codeM9 = 118;
        public static final int codeMA;
        public static final int codeMB;
        public static final int codeMC;
        public static final int codeMD;
        public static final int codeME;
        /**
         * codeMG = 34 ends the G run that began at codeAG = 22, one step per letter across
         * thirteen letters.
         */
        public static final int codeMG = 34;
        public static final int codeMH;
        public static final int codeMI = 22;
        public static final int codeMJ = 4;
        public static final int codeMK = 1;
        public static final int codeMa = 31;
        public static final int codeMb = 83;
        public static final int codeMc = 11;
        public static final int codeMd = 63;
        public static final int codeMe = 6;
        public static final int codeMf = 58;
        public static final int codeMg = 110;
        public static final int codeMh;
        public static final int codeMi = 2;
        public static final int codeMj = 1;
        public static final int codeMk = 17;
        public static final int codeMl = 11;
        public static final int codeMm = 27;
        public static final int codeMn = 2;
        public static final int codeMo = 1;
        /**
         * codeMp is 0 although the earlier "p" entries climb by one from codeBp = 0 (codeCp = 1,
         * codeDp = 2 up to codeKp = 9), so this entry starts the count again.
         */
        public static final int codeMp = 0;
    }
}
