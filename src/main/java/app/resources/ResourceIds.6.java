package app.resources;

// Resource identifiers, grouped in two nested sets.
public final class ResourceIds {

  /**
   * The fields in this class share the upper 16 bits 0x7f09, and the low 16 bits differ. For
   * example, 0x7f090122 has low part 0x0122, which is 290. Keep new entries in the same 0x7f09
   * range, so that a value alone tells which nested set it came from.
   */
  public static final class IdsPrimary {
    /**
     * The private constructor means this holder is used only through its static fields.
     */
    private IdsPrimary() {} // Prevent instantiation.

    /**
     * Fields that are initialized here are compile-time constants. Java copies their values into
     * every class that reads them. After a value changes, those callers must be recompiled, or
     * they keep the old number.
     */
    public static final int idUpperA0 = 0x7f090122;
    public static final int idUpperA1 = 0x7f09031b;
    public static final int idUpperA2 = 0x7f0906ce;
    public static final int idUpperA3 = 0x7f0908b8;
    public static final int idUpperA4 = 0x7f0909d9;
    public static final int idUpperA5 = 0x7f090dde;
    public static final int idUpperA6 = 0x7f0910f8;
    public static final int idUpperA7 = 0x7f0911f2;
    public static final int idUpperA8 = 0x7f0913a5;

    /**
     * Within each lettered group, values rise with the digit suffix. For example, idUpperB0 is
     * 0x7f090123 and idUpperB1 is 0x7f09031e. The blank fields in a group are filled in the static
     * block below with values that keep this order.
     */
    public static final int idUpperB0 = 0x7f090123;
    public static final int idUpperB1 = 0x7f09031e;
    public static final int idUpperB2 = 0x7f0906ea;
    public static final int idUpperB3 = 0x7f0908b9;
    /**
     * This field has no initializer, so it is a blank final and not a compile-time constant. Its
     * value is read at run time, which triggers class initialization. It also cannot be used as a
     * switch case label or an annotation value.
     */
    public static final int idUpperB4;
    public static final int idUpperB5 = 0x7f090ddf;
    public static final int idUpperB6 = 0x7f0910f9;
    public static final int idUpperB7 = 0x7f0911f6;

    public static final int idUpperC0 = 0x7f09013f;
    public static final int idUpperC1 = 0x7f09033c;
    public static final int idUpperC2 = 0x7f0906eb;
    public static final int idUpperC3 = 0x7f0908ba;
    public static final int idUpperC4 = 0x7f0909db;
    public static final int idUpperC5 = 0x7f090de3;
    public static final int idUpperC6 = 0x7f0910fd;
    public static final int idUpperC7;

    public static final int idUpperD0 = 0x7f090140;
    public static final int idUpperD1 = 0x7f09034c;
    public static final int idUpperD2 = 0x7f0906ec;
    public static final int idUpperD3 = 0x7f0908bb;
    public static final int idUpperD4 = 0x7f0909dc;
    public static final int idUpperD5;
    public static final int idUpperD6 = 0x7f09110b;
    public static final int idUpperD7;

    public static final int idUpperE0 = 0x7f090141;
    public static final int idUpperE1 = 0x7f09034d;
    public static final int idUpperE2 = 0x7f0906ef;
    public static final int idUpperE3 = 0x7f0908bc;
    public static final int idUpperE4 = 0x7f0909ed;
    public static final int idUpperE5 = 0x7f090de8;
    public static final int idUpperE6 = 0x7f09110f;
    public static final int idUpperE7;

    public static final int idUpperF0 = 0x7f090142;
    public static final int idUpperF1 = 0x7f09034e;
    public static final int idUpperF2 = 0x7f0906f4;
    public static final int idUpperF3 = 0x7f0908bd;
    public static final int idUpperF4 = 0x7f0909ee;
    public static final int idUpperF5 = 0x7f090de9;
    public static final int idUpperF6 = 0x7f091110;
    public static final int idUpperF7 = 0x7f0911ff;

    public static final int idUpperG0 = 0x7f090143;
    public static final int idUpperG1 = 0x7f09034f;
    public static final int idUpperG2 = 0x7f09070b;
    public static final int idUpperG3 = 0x7f0908be;
    public static final int idUpperG4 = 0x7f090a04;
    public static final int idUpperG5 = 0x7f090deb;
    public static final int idUpperG6;
    public static final int idUpperG7 = 0x7f091200;

    public static final int idUpperH0 = 0x7f090144;
    public static final int idUpperH1 = 0x7f090358;
    public static final int idUpperH2 = 0x7f09071c;
    public static final int idUpperH3;
    public static final int idUpperH4 = 0x7f090a15;
    public static final int idUpperH5 = 0x7f090ded;
    public static final int idUpperH6 = 0x7f091119;
    public static final int idUpperH7;

    public static final int idUpperI0 = 0x7f090145;
    public static final int idUpperI1;
    public static final int idUpperI2 = 0x7f090721;
    public static final int idUpperI3 = 0x7f0908c0;
    public static final int idUpperI4 = 0x7f090a16;
    public static final int idUpperI5 = 0x7f090dee;
    public static final int idUpperI6 = 0x7f091131;
    public static final int idUpperI7;

    public static final int idUpperJ0 = 0x7f090160;
    public static final int idUpperJ1;
    public static final int idUpperJ2 = 0x7f090726;
    public static final int idUpperJ3 = 0x7f0908c1;
    public static final int idUpperJ4 = 0x7f090a19;
    public static final int idUpperJ5 = 0x7f090df0;
    public static final int idUpperJ6;
    public static final int idUpperJ7 = 0x7f091206;

    public static final int idUpperK0 = 0x7f090161;
    public static final int idUpperK1 = 0x7f09035c;
    public static final int idUpperK2 = 0x7f090727;
    public static final int idUpperK3 = 0x7f0908c2;
    public static final int idUpperK4 = 0x7f090a21;
    public static final int idUpperK5 = 0x7f090df3;
    public static final int idUpperK6 = 0x7f09114b;
    public static final int idUpperK7 = 0x7f091207;

    public static final int idUpperL0 = 0x7f09016a;
    public static final int idUpperL1 = 0x7f09035d;
    public static final int idUpperL2 = 0x7f090728;
    public static final int idUpperL3 = 0x7f0908c3;
    public static final int idUpperL4 = 0x7f090a22;
    public static final int idUpperL5;
    public static final int idUpperL6 = 0x7f09114c;
    public static final int idUpperL7 = 0x7f091208;

    public static final int idUpperM0 = 0x7f09017b;
    public static final int idUpperM1 = 0x7f09035e;
    public static final int idUpperM2;
    public static final int idUpperM3 = 0x7f0908c4;
    public static final int idUpperM4 = 0x7f090a23;
    public static final int idUpperM5 = 0x7f090df5;
    public static final int idUpperM6 = 0x7f09114d;
    public static final int idUpperM7 = 0x7f091209;

    public static final int idUpperN0 = 0x7f09017d;
    public static final int idUpperN1 = 0x7f09035f;
    public static final int idUpperN2 = 0x7f09072a;
    public static final int idUpperN3 = 0x7f0908c5;
    public static final int idUpperN4 = 0x7f090a3c;
    public static final int idUpperN5 = 0x7f090df6;
    public static final int idUpperN6 = 0x7f09114e;
    public static final int idUpperN7 = 0x7f09120a;

    /**
     * Both idUpperO0 and idUpperO1 are blank finals. The static block must assign each exactly
     * once, or the class does not compile.
     */
    public static final int idUpperO0;
    public static final int idUpperO1;
    public static final int idUpperO2 = 0x7f09072f;
    public static final int idUpperO3 = 0x7f0908c6;
    public static final int idUpperO4 = 0x7f090a42;
    public static final int idUpperO5 = 0x7f090df9;
    public static final int idUpperO6 = 0x7f091150;
    public static final int idUpperO7;

    public static final int idUpperP0;
    public static final int idUpperP1 = 0x7f090585;
    public static final int idUpperP2 = 0x7f090730;
    public static final int idUpperP3 = 0x7f0908c7;
    public static final int idUpperP4 = 0x7f090ad8;
    public static final int idUpperP5;
    public static final int idUpperP6 = 0x7f091151;
    public static final int idUpperP7 = 0x7f09120c;

    public static final int idUpperQ0;
    public static final int idUpperQ1 = 0x7f0905cc;
    public static final int idUpperQ2;
    public static final int idUpperQ3 = 0x7f0908e7;
    public static final int idUpperQ4 = 0x7f090ad9;
    public static final int idUpperQ5;
    public static final int idUpperQ6 = 0x7f091152;
    public static final int idUpperQ7;

    public static final int idUpperR0 = 0x7f09018c;
    public static final int idUpperR1;
    public static final int idUpperR2;
    public static final int idUpperR3 = 0x7f09095c;
    public static final int idUpperR4 = 0x7f090ada;
    public static final int idUpperR5;
    public static final int idUpperR6 = 0x7f091154;
    public static final int idUpperR7 = 0x7f09125a;

    public static final int idUpperS0;
    public static final int idUpperS1 = 0x7f090605;
    public static final int idUpperS2 = 0x7f09073e;
    public static final int idUpperS3 = 0x7f090996;
    public static final int idUpperS4 = 0x7f090adb;
    public static final int idUpperS5 = 0x7f090dfe;
    public static final int idUpperS6 = 0x7f091155;
    public static final int idUpperS7;

    public static final int idUpperT0 = 0x7f0901a0;
    public static final int idUpperT1 = 0x7f090606;
    public static final int idUpperT2 = 0x7f090743;
    public static final int idUpperT3 = 0x7f0909a5;
    public static final int idUpperT4 = 0x7f090af6;
    public static final int idUpperT5 = 0x7f090e0a;
    public static final int idUpperT6 = 0x7f091156;
    public static final int idUpperT7;

    public static final int idUpperU0 = 0x7f0901a6;
    public static final int idUpperU1 = 0x7f090607;
    public static final int idUpperU2;
    public static final int idUpperU3 = 0x7f0909a6;
    public static final int idUpperU4 = 0x7f090af7;
    public static final int idUpperU5 = 0x7f090e12;
    public static final int idUpperU6 = 0x7f091157;
    public static final int idUpperU7 = 0x7f091282;

    public static final int idUpperV0 = 0x7f0901c2;
    public static final int idUpperV1 = 0x7f090608;
    public static final int idUpperV2 = 0x7f09074b;
    public static final int idUpperV3 = 0x7f0909a7;
    public static final int idUpperV4 = 0x7f090af8;
    public static final int idUpperV5 = 0x7f090e14;
    public static final int idUpperV6 = 0x7f091158;
    public static final int idUpperV7 = 0x7f091284;

    public static final int idUpperW0 = 0x7f0901c9;
    public static final int idUpperW1 = 0x7f090609;
    public static final int idUpperW2 = 0x7f09074e;
    public static final int idUpperW3 = 0x7f0909a8;
    public static final int idUpperW4 = 0x7f090af9;
    public static final int idUpperW5 = 0x7f091088;
    public static final int idUpperW6 = 0x7f091159;
    public static final int idUpperW7 = 0x7f091286;

    public static final int idUpperX0 = 0x7f0901ce;
    public static final int idUpperX1 = 0x7f09060a;
    public static final int idUpperX2 = 0x7f090767;
    public static final int idUpperX3 = 0x7f0909a9;
    public static final int idUpperX4 = 0x7f090afa;
    public static final int idUpperX5 = 0x7f091089;
    public static final int idUpperX6 = 0x7f091162;
    public static final int idUpperX7 = 0x7f09128a;

    public static final int idUpperY0 = 0x7f0901d2;
    public static final int idUpperY1 = 0x7f09060b;
    public static final int idUpperY2 = 0x7f090768;
    public static final int idUpperY3 = 0x7f0909aa;
    public static final int idUpperY4 = 0x7f090b00;
    public static final int idUpperY5 = 0x7f09108a;
    public static final int idUpperY6 = 0x7f091163;
    public static final int idUpperY7 = 0x7f0912b1;

    public static final int idUpperZ0 = 0x7f0901d3;
    public static final int idUpperZ1 = 0x7f09060c;
    public static final int idUpperZ2 = 0x7f09076e;
    public static final int idUpperZ3 = 0x7f0909ac;
    public static final int idUpperZ4 = 0x7f090b02;
    public static final int idUpperZ5 = 0x7f091090;
    public static final int idUpperZ6 = 0x7f091164;
    public static final int idUpperZ7 = 0x7f0912b2;

    /**
     * The lowercase groups run to suffix 8, while most uppercase groups stop at 7. idUpperA is the
     * only uppercase group with an 8.
     */
    public static final int idLowerA0 = 0x7f090086;
    public static final int idLowerA1 = 0x7f090227;
    public static final int idLowerA2 = 0x7f09060d;
    public static final int idLowerA3 = 0x7f09076f;
    public static final int idLowerA4 = 0x7f0909b8;
    public static final int idLowerA5 = 0x7f090b03;
    public static final int idLowerA6 = 0x7f0910a2;
    public static final int idLowerA7 = 0x7f091165;
    public static final int idLowerA8 = 0x7f0912e9;

    public static final int idLowerB0 = 0x7f090087;
    public static final int idLowerB1 = 0x7f090228;
    public static final int idLowerB2 = 0x7f090613;
    public static final int idLowerB3 = 0x7f09078f;
    public static final int idLowerB4 = 0x7f0909b9;
    public static final int idLowerB5 = 0x7f090b49;
    public static final int idLowerB6 = 0x7f0910a3;
    public static final int idLowerB7;
    public static final int idLowerB8 = 0x7f0912f0;

    public static final int idLowerC0 = 0x7f090088;
    public static final int idLowerC1 = 0x7f090229;
    public static final int idLowerC2 = 0x7f090614;
    public static final int idLowerC3;
    public static final int idLowerC4 = 0x7f0909ba;
    public static final int idLowerC5 = 0x7f090b54;
    public static final int idLowerC6;
    public static final int idLowerC7 = 0x7f091168;
    public static final int idLowerC8 = 0x7f0912f1;

    public static final int idLowerD0 = 0x7f090089;
    public static final int idLowerD1 = 0x7f09022a;
    public static final int idLowerD2 = 0x7f090615;
    public static final int idLowerD3;
    public static final int idLowerD4 = 0x7f0909bb;
    public static final int idLowerD5 = 0x7f090bd4;
    public static final int idLowerD6;
    public static final int idLowerD7 = 0x7f09116a;
    public static final int idLowerD8 = 0x7f0912f2;

    public static final int idLowerE0 = 0x7f09008a;
    public static final int idLowerE1 = 0x7f09022b;
    public static final int idLowerE2 = 0x7f090616;
    public static final int idLowerE3 = 0x7f0907b5;
    public static final int idLowerE4 = 0x7f0909bc;
    public static final int idLowerE5 = 0x7f090bd5;
    public static final int idLowerE6 = 0x7f0910d3;
    public static final int idLowerE7 = 0x7f09116b;
    public static final int idLowerE8 = 0x7f0912f3;

    public static final int idLowerF0 = 0x7f09008b;
    public static final int idLowerF1 = 0x7f09022c;
    public static final int idLowerF2 = 0x7f09061a;
    public static final int idLowerF3 = 0x7f0907b6;
    public static final int idLowerF4 = 0x7f0909bd;
    public static final int idLowerF5 = 0x7f090cbf;
    public static final int idLowerF6 = 0x7f0910d4;
    public static final int idLowerF7;
    public static final int idLowerF8 = 0x7f0912f6;

    public static final int idLowerG0 = 0x7f09008c;
    public static final int idLowerG1 = 0x7f09022d;
    public static final int idLowerG2 = 0x7f090626;
    public static final int idLowerG3;
    public static final int idLowerG4 = 0x7f0909be;
    public static final int idLowerG5 = 0x7f090cc1;
    public static final int idLowerG6 = 0x7f0910d7;
    public static final int idLowerG7;
    public static final int idLowerG8 = 0x7f0912f7;

    public static final int idLowerH0 = 0x7f09008d;
    public static final int idLowerH1 = 0x7f09022f;
    public static final int idLowerH2;
    public static final int idLowerH3 = 0x7f0907b8;
    public static final int idLowerH4 = 0x7f0909bf;
    public static final int idLowerH5;
    public static final int idLowerH6 = 0x7f0910db;
    public static final int idLowerH7;
    public static final int idLowerH8 = 0x7f09132f;

    public static final int idLowerI0 = 0x7f09008e;
    public static final int idLowerI1 = 0x7f090231;
    public static final int idLowerI2 = 0x7f09062d;
    public static final int idLowerI3 = 0x7f0907bf;
    public static final int idLowerI4 = 0x7f0909c0;
    public static final int idLowerI5;
    public static final int idLowerI6 = 0x7f0910dc;
    public static final int idLowerI7;
    public static final int idLowerI8;

    public static final int idLowerJ0;
    public static final int idLowerJ1 = 0x7f090236;
    public static final int idLowerJ2 = 0x7f090631;
    public static final int idLowerJ3 = 0x7f0907e9;
    public static final int idLowerJ4 = 0x7f0909c1;
    public static final int idLowerJ5 = 0x7f090ce7;
    public static final int idLowerJ6 = 0x7f0910de;
    public static final int idLowerJ7 = 0x7f091173;
    public static final int idLowerJ8;

    public static final int idLowerK0 = 0x7f090090;
    public static final int idLowerK1;
    public static final int idLowerK2 = 0x7f090632;
    public static final int idLowerK3 = 0x7f0907ea;
    public static final int idLowerK4 = 0x7f0909c2;
    public static final int idLowerK5 = 0x7f090d76;
    public static final int idLowerK6 = 0x7f0910df;
    public static final int idLowerK7;
    public static final int idLowerK8;

    public static final int idLowerL0 = 0x7f090091;
    public static final int idLowerL1;
    public static final int idLowerL2;
    public static final int idLowerL3 = 0x7f090808;
    public static final int idLowerL4 = 0x7f0909c3;
    public static final int idLowerL5;
    public static final int idLowerL6 = 0x7f0910e0;
    public static final int idLowerL7 = 0x7f091175;
    public static final int idLowerL8 = 0x7f091333;

    public static final int idLowerM0 = 0x7f090092;
    public static final int idLowerM1 = 0x7f09023b;
    public static final int idLowerM2;
    public static final int idLowerM3 = 0x7f09083b;
    public static final int idLowerM4 = 0x7f0909c4;
    public static final int idLowerM5 = 0x7f090daa;
    public static final int idLowerM6 = 0x7f0910e1;
    public static final int idLowerM7 = 0x7f091176;
    public static final int idLowerM8 = 0x7f091334;

    public static final int idLowerN0 = 0x7f090093;
    public static final int idLowerN1 = 0x7f09023f;
    public static final int idLowerN2;
    public static final int idLowerN3 = 0x7f090847;
    public static final int idLowerN4 = 0x7f0909c5;
    public static final int idLowerN5 = 0x7f090dab;
    public static final int idLowerN6 = 0x7f0910e3;
    public static final int idLowerN7;
    public static final int idLowerN8 = 0x7f091335;

    public static final int idLowerO0 = 0x7f090094;
    public static final int idLowerO1 = 0x7f090298;
    public static final int idLowerO2;
    public static final int idLowerO3 = 0x7f09084c;
    public static final int idLowerO4 = 0x7f0909c6;
    public static final int idLowerO5 = 0x7f090dac;
    public static final int idLowerO6 = 0x7f0910e4;
    public static final int idLowerO7 = 0x7f09117b;
    public static final int idLowerO8;

    public static final int idLowerP0 = 0x7f090095;
    public static final int idLowerP1 = 0x7f0902ab;
    public static final int idLowerP2 = 0x7f090651;
    public static final int idLowerP3 = 0x7f09084e;
    public static final int idLowerP4 = 0x7f0909c7;
    public static final int idLowerP5 = 0x7f090dad;
    public static final int idLowerP6 = 0x7f0910e5;
    public static final int idLowerP7 = 0x7f09117c;
    public static final int idLowerP8;

    public static final int idLowerQ0 = 0x7f090096;
    public static final int idLowerQ1;
    public static final int idLowerQ2 = 0x7f090652;
    public static final int idLowerQ3;
    public static final int idLowerQ4 = 0x7f0909c8;
    public static final int idLowerQ5 = 0x7f090db4;
    public static final int idLowerQ6 = 0x7f0910e6;
    public static final int idLowerQ7 = 0x7f09117d;
    public static final int idLowerQ8;

    public static final int idLowerR0;
    public static final int idLowerR1;
    public static final int idLowerR2 = 0x7f090679;
    public static final int idLowerR3;
    public static final int idLowerR4 = 0x7f0909c9;
    public static final int idLowerR5 = 0x7f090db8;
    public static final int idLowerR6 = 0x7f0910e8;
    public static final int idLowerR7 = 0x7f09117e;
    public static final int idLowerR8;

    public static final int idLowerS0 = 0x7f090098;
    public static final int idLowerS1 = 0x7f0902b2;
    public static final int idLowerS2;
    public static final int idLowerS3;
    public static final int idLowerS4 = 0x7f0909ca;
    public static final int idLowerS5 = 0x7f090dc5;
    public static final int idLowerS6 = 0x7f0910e9;
    public static final int idLowerS7 = 0x7f09117f;
    public static final int idLowerS8 = 0x7f091398;

    public static final int idLowerT0 = 0x7f090099;
    public static final int idLowerT1 = 0x7f0902b8;
    public static final int idLowerT2 = 0x7f0906a8;
    public static final int idLowerT3 = 0x7f0908b1;
    public static final int idLowerT4 = 0x7f0909cb;
    public static final int idLowerT5 = 0x7f090dc6;
    public static final int idLowerT6 = 0x7f0910ea;
    public static final int idLowerT7 = 0x7f091180;
    public static final int idLowerT8 = 0x7f091399;

    public static final int idLowerU0 = 0x7f09009c;
    public static final int idLowerU1 = 0x7f0902b9;
    public static final int idLowerU2 = 0x7f0906ac;
    public static final int idLowerU3 = 0x7f0908b2;
    public static final int idLowerU4 = 0x7f0909cc;
    public static final int idLowerU5 = 0x7f090dcd;
    public static final int idLowerU6 = 0x7f0910ee;
    public static final int idLowerU7 = 0x7f091183;
    public static final int idLowerU8 = 0x7f09139a;

    public static final int idLowerV0 = 0x7f090114;
    public static final int idLowerV1 = 0x7f0902bc;
    public static final int idLowerV2 = 0x7f0906c2;
    public static final int idLowerV3 = 0x7f0908b3;
    public static final int idLowerV4 = 0x7f0909cd;
    public static final int idLowerV5 = 0x7f090dce;
    public static final int idLowerV6 = 0x7f0910ef;
    public static final int idLowerV7;
    public static final int idLowerV8 = 0x7f09139b;

    public static final int idLowerW0 = 0x7f090118;
    public static final int idLowerW1 = 0x7f0902bd;
    public static final int idLowerW2 = 0x7f0906c3;
    public static final int idLowerW3 = 0x7f0908b4;
    public static final int idLowerW4 = 0x7f0909ce;
    public static final int idLowerW5 = 0x7f090dcf;
    public static final int idLowerW6 = 0x7f0910f0;
    public static final int idLowerW7 = 0x7f0911ca;
    public static final int idLowerW8 = 0x7f09139c;

    public static final int idLowerX0 = 0x7f09011b;
    public static final int idLowerX1 = 0x7f0902be;
    public static final int idLowerX2 = 0x7f0906c4;
    public static final int idLowerX3 = 0x7f0908b5;
    public static final int idLowerX4 = 0x7f0909d2;
    public static final int idLowerX5 = 0x7f090dd0;
    public static final int idLowerX6;
    public static final int idLowerX7 = 0x7f0911cb;
    public static final int idLowerX8 = 0x7f09139d;

    public static final int idLowerY0 = 0x7f09011e;
    public static final int idLowerY1 = 0x7f090314;
    public static final int idLowerY2 = 0x7f0906c6;
    public static final int idLowerY3 = 0x7f0908b6;
    public static final int idLowerY4;
    public static final int idLowerY5 = 0x7f090dd8;
    public static final int idLowerY6;
    public static final int idLowerY7 = 0x7f0911e2;
    public static final int idLowerY8 = 0x7f0913a3;

    public static final int idLowerZ0 = 0x7f09011f;
    public static final int idLowerZ1 = 0x7f09031a;
    public static final int idLowerZ2 = 0x7f0906c9;
    public static final int idLowerZ3 = 0x7f0908b7;
    public static final int idLowerZ4 = 0x7f0909d8;
    public static final int idLowerZ5 = 0x7f090ddd;
    public static final int idLowerZ6;
    public static final int idLowerZ7 = 0x7f0911f1;
    public static final int idLowerZ8 = 0x7f0913a4;

    /**
     * From idUpperA to idUpperU, the values are consecutive, 0x28 through 0x3c. idUpperV is
     * assigned 0x81 in the static block, and W to Z continue consecutively from 0x82 to 0x85.
     */
    public static final int idUpperA = 0x7f090028;
    public static final int idUpperB = 0x7f090029;
    public static final int idUpperC = 0x7f09002a;
    public static final int idUpperD = 0x7f09002b;
    public static final int idUpperE = 0x7f09002c;
    public static final int idUpperF = 0x7f09002d;
    public static final int idUpperG = 0x7f09002e;
    public static final int idUpperH = 0x7f09002f;
    public static final int idUpperI = 0x7f090030;
    public static final int idUpperJ = 0x7f090031;
    public static final int idUpperK = 0x7f090032;
    public static final int idUpperL = 0x7f090033;
    public static final int idUpperM = 0x7f090034;
    public static final int idUpperN = 0x7f090035;
    public static final int idUpperO = 0x7f090036;
    public static final int idUpperP = 0x7f090037;
    public static final int idUpperQ = 0x7f090038;
    public static final int idUpperR = 0x7f090039;
    public static final int idUpperS = 0x7f09003a;
    public static final int idUpperT = 0x7f09003b;
    public static final int idUpperU = 0x7f09003c;
    /**
     * This is the only single-letter field in this set without an initializer. Unlike its
     * neighbours, it is not inlined into callers.
     */
    public static final int idUpperV;
    public static final int idUpperW = 0x7f090082;
    public static final int idUpperX = 0x7f090083;
    public static final int idUpperY = 0x7f090084;
    public static final int idUpperZ = 0x7f090085;

    /**
     * The lowercase single-letter values are ascending but not consecutive. For example, idLowerB
     * is 0x02 and idLowerC is 0x05. Do not compute one from another by offset.
     */
    public static final int idLowerA = 0x7f090001;
    public static final int idLowerB = 0x7f090002;
    public static final int idLowerC = 0x7f090005;
    public static final int idLowerD = 0x7f090006;
    public static final int idLowerE = 0x7f090008;
    public static final int idLowerF = 0x7f090009;
    public static final int idLowerG = 0x7f09000b;
    public static final int idLowerH = 0x7f09000c;
    public static final int idLowerI = 0x7f09000d;
    public static final int idLowerJ = 0x7f09000f;
    public static final int idLowerK = 0x7f090010;
    public static final int idLowerL = 0x7f090011;
    public static final int idLowerM = 0x7f090012;
    public static final int idLowerN = 0x7f09001b;
    public static final int idLowerO = 0x7f09001c;
    public static final int idLowerP = 0x7f09001d;
    public static final int idLowerQ = 0x7f09001e;
    public static final int idLowerR = 0x7f09001f;
    public static final int idLowerS = 0x7f090020;
    public static final int idLowerT = 0x7f090021;
    public static final int idLowerU = 0x7f090022;
    public static final int idLowerV = 0x7f090023;
    public static final int idLowerW = 0x7f090024;
    public static final int idLowerX = 0x7f090025;
    public static final int idLowerY = 0x7f090026;
    public static final int idLowerZ = 0x7f090027;

    static {
      // This block runs once, when IdsPrimary is first initialized. It must assign every blank
      // final above exactly once. Assigning one twice, or missing one, is a compile error.
      idUpperB4 = 0x7f0909da;
      idUpperC7 = 0x7f0911fc;
      idUpperD5 = 0x7f090de7;
      idUpperD7 = 0x7f0911fd;
      idUpperE7 = 0x7f0911fe;
      idUpperG6 = 0x7f091113;
      idUpperH3 = 0x7f0908bf;
      idUpperH7 = 0x7f091201;
      idUpperI1 = 0x7f09035a;
      idUpperI7 = 0x7f091202;
      idUpperJ1 = 0x7f09035b;
      idUpperJ6 = 0x7f09114a;
      idUpperL5 = 0x7f090df4;
      idUpperM2 = 0x7f090729;
      idUpperO0 = 0x7f090185;
      idUpperO1 = 0x7f090363;
      idUpperO7 = 0x7f09120b;
      idUpperP0 = 0x7f090186;
      idUpperP5 = 0x7f090dfa;
      idUpperQ0 = 0x7f090187;
      idUpperQ2 = 0x7f090731;
      idUpperQ5 = 0x7f090dfc;
      idUpperQ7 = 0x7f09123b;
      idUpperR1 = 0x7f0905d7;
      idUpperR2 = 0x7f090732;
      idUpperR5 = 0x7f090dfd;
      idUpperS0 = 0x7f090193;
      idUpperS7 = 0x7f09125e;
      idUpperT7 = 0x7f091260;
      idUpperU2 = 0x7f090749;
      // idUpperV gets 0x7f090081, one below idUpperW, which is 0x7f090082. This keeps the W to Z
      // run consecutive after it.
      idUpperV = 0x7f090081;
      idLowerB7 = 0x7f091166;
      idLowerC3 = 0x7f090796;
      idLowerC6 = 0x7f0910b3;
      idLowerD3 = 0x7f0907af;
      idLowerD6 = 0x7f0910b4;
      idLowerF7 = 0x7f09116e;
      idLowerG3 = 0x7f0907b7;
      idLowerG7 = 0x7f091170;
      idLowerH2 = 0x7f090629;
      idLowerH5 = 0x7f090cc6;
      idLowerH7 = 0x7f091171;
      idLowerI5 = 0x7f090cc8;
      idLowerI7 = 0x7f091172;
      idLowerI8 = 0x7f091330;
      idLowerJ0 = 0x7f09008f;
      idLowerJ8 = 0x7f091331;
      idLowerK1 = 0x7f090237;
      idLowerK7 = 0x7f091174;
      idLowerK8 = 0x7f091332;
      idLowerL1 = 0x7f090238;
      idLowerL2 = 0x7f090633;
      idLowerL5 = 0x7f090d7a;
      idLowerM2 = 0x7f090634;
      idLowerN2 = 0x7f090635;
      idLowerN7 = 0x7f091177;
      idLowerO2 = 0x7f090636;
      idLowerO8 = 0x7f091336;
      idLowerP8 = 0x7f091337;
      idLowerQ1 = 0x7f0902ac;
      idLowerQ3 = 0x7f090866;
      idLowerQ8 = 0x7f091341;
      idLowerR0 = 0x7f090097;
      idLowerR1 = 0x7f0902ae;
      idLowerR3 = 0x7f090889;
      idLowerR8 = 0x7f091344;
      idLowerS2 = 0x7f090680;
      idLowerS3 = 0x7f09088a;
      idLowerV7 = 0x7f0911c9;
      idLowerX6 = 0x7f0910f1;
      idLowerY4 = 0x7f0909d5;
      idLowerY6 = 0x7f0910f2;
      idLowerZ6 = 0x7f0910f3;
    }
  }

  /**
   * The fields in this class share the upper 16 bits 0x7f0a. This differs from IdsPrimary's
   * 0x7f09, so a value from one set never equals one from the other.
   */
  public static final class IdsSecondary {
    /**
     * The private constructor means this holder is used only through its static fields.
     */
    private IdsSecondary() {} // Prevent instantiation.

    /**
     * idUpperA through idUpperD are ascending but skip values. idUpperC, assigned below as 0x25,
     * sits between B at 0x22 and D at 0x26.
     */
    public static final int idUpperA = 0x7f0a0021;
    public static final int idUpperB = 0x7f0a0022;
    /**
     * This is a blank final assigned in the static block. It is read at run time and cannot serve
     * as a switch case label, unlike its initialized neighbours.
     */
    public static final int idUpperC;
    public static final int idUpperD = 0x7f0a0026;

    /**
     * The lowercase values start at 0x0000 and rise with the letter, with gaps. For example,
     * idLowerB is 0x0001 and idLowerC is 0x0004.
     */
    public static final int idLowerA = 0x7f0a0000;
    public static final int idLowerB = 0x7f0a0001;
    public static final int idLowerC = 0x7f0a0004;
    public static final int idLowerD = 0x7f0a0005;
    public static final int idLowerE = 0x7f0a0006;
    public static final int idLowerF = 0x7f0a0008;
    public static final int idLowerG = 0x7f0a000a;
    public static final int idLowerH = 0x7f0a000b;
    public static final int idLowerI = 0x7f0a000e;
    public static final int idLowerJ = 0x7f0a000f;
    public static final int idLowerK = 0x7f0a0010;
    public static final int idLowerL = 0x7f0a0011;
    public static final int idLowerM = 0x7f0a0012;
    public static final int idLowerN = 0x7f0a0013;
    public static final int idLowerO = 0x7f0a0014;
    public static final int idLowerP = 0x7f0a0015;
    public static final int idLowerQ = 0x7f0a0016;
    public static final int idLowerR = 0x7f0a0017;
    public static final int idLowerS = 0x7f0a0018;
    public static final int idLowerT = 0x7f0a0019;
    public static final int idLowerU = 0x7f0a001a;
    public static final int idLowerV = 0x7f0a001b;
    public static final int idLowerW = 0x7f0a001c;
    public static final int idLowerX = 0x7f0a001d;
    public static final int idLowerY = 0x7f0a001e;
    public static final int idLowerZ = 0x7f0a001f;

    static {
      // This must be the only assignment to idUpperC. A final field assigned twice, or not at all,
      // does not compile.
      idUpperC = 0x7f0a0025;
    }
  }
}
