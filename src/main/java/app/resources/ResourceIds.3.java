package app.resources;

/**
 * Holder for int constants grouped into nested classes. Every field is a static final int set to a
 * literal, so it is a compile-time constant that the compiler copies into each class that reads
 * it. Changing a value here has no effect on already-compiled users until they are rebuilt too.
 */
public final class ResourceIds {

    /**
     * Every value in this class lies between 2130968589 and 2130970406. All of them share the same
     * upper 16 bits: in hex they start with 0x7F04, and 0x7F040000 is 2130968576. For example,
     * attrN is 2130968589, which is 0x7F04000D, so its low part is 13. Keep new entries in this
     * range so they stay apart from ValueIds, whose values start with 0x7F05.
     */
    public static final class AttrIds2 {
        /**
         * The fields are not in numeric order. The attr fields are grouped by name, and the id
         * fields come at the end. Do not assume that a field further down the list has a larger
         * value.
         */
        public static final int attrAg = 2130969695;
        public static final int attrDo = 2130970218;
        public static final int attrH4 = 2130968924;
        public static final int attrM1 = 2130968744;
        public static final int attrMc = 2130969459;
        /**
         * attrMm and attrMm2 hold different values (2130970123 and 2130970093). The one with the
         * suffix is not a later copy of the other.
         */
        public static final int attrMm = 2130970123;
        /**
         * attrOl and attrOl2 are two separate fields with different values (2130970064 and
         * 2130970037). Pick the exact name you need, because the suffix does not mean they are
         * related.
         */
        public static final int attrOl = 2130970064;
        /**
         * attrOm and attrOm2 are also separate fields, with values 2130970125 and 2130970095.
         */
        public static final int attrOm = 2130970125;
        /**
         * attrPc and attrPc2 are separate fields with different values (2130969462 and
         * 2130969396).
         */
        public static final int attrPc = 2130969462;
        public static final int attrMe = 2130969544;
        public static final int attrMf = 2130969615;
        public static final int attrMg = 2130969673;
        public static final int attrMh = 2130969767;
        public static final int attrMi = 2130969856;
        public static final int attrMj = 2130969920;
        public static final int attrMk = 2130969978;
        public static final int attrMl = 2130970035;
        public static final int attrMm2 = 2130970093;
        public static final int attrMn = 2130970149;
        public static final int attrMo = 2130970201;
        public static final int attrMp = 2130970309;
        public static final int attrMq = 2130970391;
        /**
         * Within one letter group, the suffixes 0 to 9 and then a to q give values that increase.
         * For example, attrN is 2130968589, attrN0 is 2130968643 and attrNq is 2130970392. The
         * steps between neighbours are uneven, so you cannot work out a missing value from the
         * ones beside it.
         */
        public static final int attrN = 2130968589;
        public static final int attrN0 = 2130968643;
        public static final int attrN1 = 2130968709;
        public static final int attrN2 = 2130968773;
        public static final int attrN3 = 2130968837;
        public static final int attrN4 = 2130968897;
        public static final int attrN5 = 2130968972;
        public static final int attrN6 = 2130969024;
        public static final int attrN7 = 2130969082;
        public static final int attrN8 = 2130969135;
        public static final int attrN9 = 2130969215;
        public static final int attrNa = 2130969277;
        public static final int attrNb = 2130969339;
        public static final int attrNc = 2130969394;
        public static final int attrNd = 2130969492;
        public static final int attrNe = 2130969545;
        public static final int attrNf = 2130969616;
        public static final int attrNg = 2130969674;
        public static final int attrNh = 2130969769;
        public static final int attrNi = 2130969857;
        public static final int attrNj = 2130969921;
        public static final int attrNk = 2130969981;
        public static final int attrNl = 2130970036;
        public static final int attrNm = 2130970094;
        public static final int attrNn = 2130970150;
        public static final int attrNo = 2130970202;
        public static final int attrNp = 2130970310;
        public static final int attrNq = 2130970392;
        public static final int attrO = 2130968590;
        public static final int attrO0 = 2130968644;
        public static final int attrO1 = 2130968710;
        public static final int attrO2 = 2130968774;
        public static final int attrO3 = 2130968838;
        public static final int attrO4 = 2130968898;
        public static final int attrO5 = 2130968973;
        public static final int attrO6 = 2130969025;
        public static final int attrO7 = 2130969083;
        public static final int attrO8 = 2130969136;
        public static final int attrO9 = 2130969216;
        public static final int attrOa = 2130969278;
        public static final int attrOb = 2130969343;
        public static final int attrOc = 2130969395;
        public static final int attrOd = 2130969493;
        public static final int attrOe = 2130969546;
        public static final int attrOf = 2130969617;
        public static final int attrOg = 2130969679;
        public static final int attrOh = 2130969770;
        public static final int attrOi = 2130969858;
        public static final int attrOj = 2130969922;
        public static final int attrOk = 2130969982;
        public static final int attrOl2 = 2130970037;
        public static final int attrOm2 = 2130970095;
        public static final int attrOn = 2130970151;
        public static final int attrOo = 2130970203;
        public static final int attrOp = 2130970311;
        public static final int attrOq = 2130970393;
        public static final int attrP = 2130968591;
        public static final int attrP0 = 2130968653;
        public static final int attrP1 = 2130968711;
        public static final int attrP2 = 2130968775;
        public static final int attrP3 = 2130968839;
        public static final int attrP4 = 2130968899;
        public static final int attrP5 = 2130968974;
        public static final int attrP6 = 2130969026;
        public static final int attrP7 = 2130969084;
        public static final int attrP8 = 2130969137;
        public static final int attrP9 = 2130969217;
        public static final int attrPa = 2130969279;
        public static final int attrPb = 2130969344;
        public static final int attrPc2 = 2130969396;
        public static final int attrPd = 2130969494;
        public static final int attrPe = 2130969547;
        public static final int attrPf = 2130969618;
        public static final int attrPg = 2130969683;
        public static final int attrPh = 2130969771;
        public static final int attrPi = 2130969859;
        public static final int attrPj = 2130969923;
        public static final int attrPk = 2130969983;
        public static final int attrPl = 2130970038;
        public static final int attrPm = 2130970096;
        public static final int attrPn = 2130970152;
        public static final int attrPo = 2130970204;
        public static final int attrPp = 2130970312;
        public static final int attrPq = 2130970394;
        public static final int attrQ = 2130968592;
        public static final int attrQ0 = 2130968655;
        public static final int attrQ1 = 2130968712;
        public static final int attrQ2 = 2130968776;
        public static final int attrQ3 = 2130968840;
        public static final int attrQ4 = 2130968900;
        public static final int attrQ5 = 2130968975;
        public static final int attrQ6 = 2130969027;
        public static final int attrQ7 = 2130969085;
        public static final int attrQ8 = 2130969138;
        public static final int attrQ9 = 2130969218;
        public static final int attrQa = 2130969280;
        public static final int attrQb = 2130969345;
        public static final int attrQc = 2130969397;
        public static final int attrQd = 2130969495;
        public static final int attrQe = 2130969548;
        public static final int attrQf = 2130969619;
        public static final int attrQg = 2130969684;
        public static final int attrQh = 2130969781;
        public static final int attrQi = 2130969860;
        public static final int attrQj = 2130969924;
        public static final int attrQk = 2130969984;
        public static final int attrQl = 2130970039;
        public static final int attrQm = 2130970097;
        public static final int attrQn = 2130970153;
        public static final int attrQo = 2130970205;
        public static final int attrQp = 2130970313;
        public static final int attrQq = 2130970395;
        public static final int attrR = 2130968593;
        public static final int attrR0 = 2130968656;
        public static final int attrR1 = 2130968713;
        public static final int attrR2 = 2130968777;
        public static final int attrR3 = 2130968841;
        public static final int attrR4 = 2130968901;
        public static final int attrR5 = 2130968976;
        public static final int attrR6 = 2130969028;
        public static final int attrR7 = 2130969086;
        public static final int attrR8 = 2130969139;
        public static final int attrR9 = 2130969219;
        public static final int attrRa = 2130969281;
        public static final int attrRb = 2130969346;
        public static final int attrRc = 2130969398;
        public static final int attrRd = 2130969496;
        public static final int attrRe = 2130969549;
        public static final int attrRf = 2130969620;
        public static final int attrRg = 2130969685;
        public static final int attrRh = 2130969782;
        public static final int attrRi = 2130969861;
        public static final int attrRj = 2130969925;
        public static final int attrRk = 2130969985;
        public static final int attrRl = 2130970040;
        public static final int attrRm = 2130970098;
        public static final int attrRn = 2130970154;
        public static final int attrRo = 2130970206;
        public static final int attrRp = 2130970314;
        public static final int attrRq = 2130970396;
        public static final int attrS = 2130968594;
        public static final int attrS0 = 2130968657;
        public static final int attrS1 = 2130968714;
        public static final int attrS2 = 2130968778;
        public static final int attrS3 = 2130968842;
        public static final int attrS4 = 2130968902;
        public static final int attrS5 = 2130968977;
        public static final int attrS6 = 2130969029;
        public static final int attrS7 = 2130969087;
        public static final int attrS8 = 2130969140;
        public static final int attrS9 = 2130969220;
        public static final int attrSa = 2130969282;
        public static final int attrSb = 2130969347;
        public static final int attrSc = 2130969400;
        public static final int attrSd = 2130969497;
        public static final int attrSe = 2130969550;
        public static final int attrSf = 2130969621;
        public static final int attrSg = 2130969687;
        public static final int attrSh = 2130969797;
        public static final int attrSi = 2130969873;
        public static final int attrSj = 2130969926;
        public static final int attrSk = 2130969986;
        public static final int attrSl = 2130970041;
        public static final int attrSm = 2130970099;
        public static final int attrSn = 2130970155;
        public static final int attrSo = 2130970207;
        public static final int attrSp = 2130970315;
        public static final int attrSq = 2130970397;
        public static final int attrT = 2130968595;
        public static final int attrT0 = 2130968658;
        public static final int attrT1 = 2130968715;
        public static final int attrT2 = 2130968779;
        public static final int attrT3 = 2130968843;
        public static final int attrT4 = 2130968903;
        public static final int attrT5 = 2130968978;
        public static final int attrT6 = 2130969030;
        public static final int attrT7 = 2130969088;
        public static final int attrT8 = 2130969143;
        public static final int attrT9 = 2130969221;
        public static final int attrTa = 2130969283;
        public static final int attrTb = 2130969348;
        public static final int attrTc = 2130969401;
        public static final int attrTd = 2130969498;
        public static final int attrTe = 2130969551;
        public static final int attrTf = 2130969622;
        public static final int attrTg = 2130969688;
        public static final int attrTh = 2130969798;
        public static final int attrTi = 2130969874;
        public static final int attrTj = 2130969927;
        public static final int attrTk = 2130969987;
        public static final int attrTl = 2130970042;
        public static final int attrTm = 2130970100;
        public static final int attrTn = 2130970156;
        public static final int attrTo = 2130970208;
        public static final int attrTp = 2130970316;
        public static final int attrTq = 2130970398;
        public static final int attrU = 2130968596;
        public static final int attrU0 = 2130968659;
        public static final int attrU1 = 2130968716;
        public static final int attrU2 = 2130968780;
        public static final int attrU3 = 2130968844;
        public static final int attrU4 = 2130968904;
        public static final int attrU5 = 2130968979;
        public static final int attrU6 = 2130969031;
        public static final int attrU7 = 2130969089;
        public static final int attrU8 = 2130969144;
        public static final int attrU9 = 2130969222;
        public static final int attrUa = 2130969284;
        public static final int attrUb = 2130969349;
        public static final int attrUc = 2130969402;
        public static final int attrUd = 2130969499;
        public static final int attrUe = 2130969552;
        public static final int attrUf = 2130969623;
        public static final int attrUg = 2130969689;
        public static final int attrUh = 2130969799;
        public static final int attrUi = 2130969875;
        public static final int attrUj = 2130969928;
        public static final int attrUk = 2130969988;
        public static final int attrUl = 2130970043;
        public static final int attrUm = 2130970101;
        public static final int attrUn = 2130970157;
        public static final int attrUo = 2130970209;
        public static final int attrUp = 2130970343;
        public static final int attrUq = 2130970399;
        public static final int attrV = 2130968597;
        public static final int attrV0 = 2130968661;
        public static final int attrV1 = 2130968717;
        public static final int attrV2 = 2130968781;
        public static final int attrV3 = 2130968845;
        public static final int attrV4 = 2130968905;
        public static final int attrV5 = 2130968980;
        public static final int attrV6 = 2130969032;
        public static final int attrV7 = 2130969090;
        public static final int attrV8 = 2130969147;
        public static final int attrV9 = 2130969223;
        public static final int attrVa = 2130969285;
        public static final int attrVb = 2130969350;
        public static final int attrVc = 2130969403;
        public static final int attrVd = 2130969500;
        public static final int attrVe = 2130969553;
        public static final int attrVf = 2130969624;
        /**
         * This field is named attrVg2, with a suffix, while idVg further down is a different field
         * with its own value (2130969722).
         */
        public static final int attrVg2 = 2130969690;
        public static final int attrVh = 2130969800;
        public static final int attrVi = 2130969876;
        public static final int attrVj = 2130969929;
        public static final int attrVk = 2130969989;
        public static final int attrVl = 2130970044;
        public static final int attrVm = 2130970102;
        public static final int attrVn = 2130970158;
        public static final int attrVo = 2130970210;
        public static final int attrVp = 2130970344;
        public static final int attrVq = 2130970401;
        public static final int attrW = 2130968598;
        public static final int attrW0 = 2130968662;
        public static final int attrW1 = 2130968718;
        public static final int attrW2 = 2130968782;
        public static final int attrW3 = 2130968846;
        public static final int attrW4 = 2130968912;
        public static final int attrW5 = 2130968981;
        public static final int attrW6 = 2130969033;
        public static final int attrW7 = 2130969091;
        public static final int attrW8 = 2130969150;
        public static final int attrW9 = 2130969224;
        public static final int attrWa = 2130969286;
        public static final int attrWb = 2130969351;
        public static final int attrWc = 2130969407;
        public static final int attrWd = 2130969501;
        public static final int attrWe = 2130969555;
        public static final int attrWf = 2130969625;
        public static final int attrWg = 2130969691;
        public static final int attrWh = 2130969801;
        public static final int attrWi = 2130969878;
        public static final int attrWj = 2130969930;
        public static final int attrWk = 2130969990;
        public static final int attrWl = 2130970045;
        public static final int attrWm = 2130970103;
        public static final int attrWn = 2130970159;
        public static final int attrWo = 2130970211;
        public static final int attrWp = 2130970345;
        public static final int attrWq = 2130970402;
        public static final int attrX = 2130968599;
        public static final int attrX0 = 2130968663;
        public static final int attrX1 = 2130968719;
        public static final int attrX2 = 2130968783;
        public static final int attrX3 = 2130968847;
        public static final int attrX4 = 2130968913;
        public static final int attrX5 = 2130968982;
        public static final int attrX6 = 2130969034;
        public static final int attrX7 = 2130969092;
        public static final int attrX8 = 2130969151;
        public static final int attrX9 = 2130969225;
        public static final int attrXa = 2130969287;
        public static final int attrXb = 2130969352;
        /**
         * The suffix on attrXc2 separates it from idXc, which holds 2130969470.
         */
        public static final int attrXc2 = 2130969408;
        public static final int attrXd = 2130969502;
        public static final int attrXe = 2130969556;
        public static final int attrXf = 2130969626;
        public static final int attrXg = 2130969692;
        public static final int attrXh = 2130969802;
        public static final int attrXi = 2130969879;
        public static final int attrXj = 2130969931;
        public static final int attrXk = 2130969991;
        public static final int attrXl = 2130970046;
        public static final int attrXm = 2130970104;
        public static final int attrXn = 2130970160;
        public static final int attrXo = 2130970212;
        public static final int attrXp = 2130970346;
        public static final int attrXq = 2130970403;
        public static final int attrY = 2130968600;
        public static final int attrY0 = 2130968664;
        public static final int attrY1 = 2130968720;
        public static final int attrY2 = 2130968784;
        public static final int attrY3 = 2130968849;
        public static final int attrY4 = 2130968914;
        public static final int attrY5 = 2130968983;
        public static final int attrY6 = 2130969035;
        public static final int attrY7 = 2130969093;
        public static final int attrY8 = 2130969152;
        public static final int attrY9 = 2130969226;
        public static final int attrYa = 2130969288;
        public static final int attrYb = 2130969353;
        public static final int attrYc = 2130969409;
        public static final int attrYd = 2130969503;
        public static final int attrYe = 2130969557;
        public static final int attrYf = 2130969627;
        public static final int attrYg = 2130969693;
        public static final int attrYh = 2130969803;
        public static final int attrYi = 2130969880;
        public static final int attrYj = 2130969932;
        public static final int attrYk = 2130969992;
        public static final int attrYl = 2130970047;
        public static final int attrYm = 2130970105;
        public static final int attrYn = 2130970161;
        public static final int attrYo = 2130970213;
        public static final int attrYp = 2130970347;
        public static final int attrYq = 2130970405;
        public static final int attrZ = 2130968601;
        public static final int attrZ0 = 2130968665;
        public static final int attrZ1 = 2130968721;
        public static final int attrZ2 = 2130968785;
        public static final int attrZ3 = 2130968850;
        public static final int attrZ4 = 2130968915;
        public static final int attrZ5 = 2130968984;
        public static final int attrZ6 = 2130969036;
        public static final int attrZ7 = 2130969094;
        public static final int attrZ8 = 2130969153;
        public static final int attrZ9 = 2130969227;
        public static final int attrZa = 2130969289;
        public static final int attrZb = 2130969354;
        public static final int attrZc = 2130969410;
        public static final int attrZd = 2130969504;
        public static final int attrZe = 2130969558;
        public static final int attrZf = 2130969628;
        public static final int attrZg = 2130969694;
        public static final int attrZh = 2130969804;
        public static final int attrZi = 2130969881;
        public static final int attrZj = 2130969933;
        public static final int attrZk = 2130969993;
        public static final int attrZl = 2130970048;
        public static final int attrZm = 2130970108;
        public static final int attrZn = 2130970162;
        public static final int attrZo = 2130970214;
        public static final int attrZp = 2130970348;
        public static final int attrZq = 2130970406;
        /**
         * The id-prefixed fields are in the same class and use the same 0x7F04 range as the attr
         * fields. Code that reads them cannot tell the two kinds apart by value alone.
         */
        public static final int idB1 = 2130968695;
        public static final int idB2 = 2130968760;
        public static final int idBd = 2130969474;
        public static final int idC1 = 2130968696;
        public static final int idCm = 2130970083;
        public static final int idD1 = 2130968697;
        public static final int idDg = 2130969662;
        public static final int idEk = 2130969970;
        public static final int idLe = 2130969543;
        public static final int idT0 = 2130968685;
        public static final int idUm = 2130970131;
        public static final int idVg = 2130969722;
        public static final int idXc = 2130969470;

        /**
         * The private constructor means this class cannot be created from outside, so it is only
         * ever used through its static fields.
         */
        private AttrIds2() {
        }
    }

    /**
     * These five values are consecutive, from 2131034112 (0x7F050000) up to 2131034116. valueA is
     * offset 0 and valueE is offset 4. Because they are contiguous, code may compute an offset
     * such as value minus valueA. If you add an entry in the middle, the later values shift, so
     * append new entries at the end.
     */
    public static final class ValueIds {
        public static final int valueA = 2131034112;
        public static final int valueB = 2131034113;
        public static final int valueC = 2131034114;
        public static final int valueD = 2131034115;
        public static final int valueE = 2131034116;

        /**
         * The private constructor stops anyone from creating an instance, so only the static
         * fields are used.
         */
        private ValueIds() {
        }
    }
}
