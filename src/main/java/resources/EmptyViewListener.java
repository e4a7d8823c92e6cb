/*
 * Holds data only: a final outer class whose only member is the static nested class Styleable,
 * which declares public int and int[] fields and no methods. The INDEX_* fields carry literal
 * values and are compile-time constants that Java copies into every class that reads them. The
 * COMPUTED_INDEX_* ints and ATTRS_* arrays are blank finals that get their values once, while
 * Styleable is being initialized. Other code reaches every value by static access such as
 * EmptyViewListener.Styleable.INDEX_0, and only reads of the blank finals make the JVM initialize
 * Styleable first.
 */
package resources;

/**
 * Being final, the outer class cannot be extended. It declares no constructor, so Java supplies a
 * public no-argument one, and an instance holds nothing because the class declares no fields.
 * Loading or initializing this class does not initialize Styleable, since a nested class is
 * initialized on its own first active use.
 */
public final class EmptyViewListener {

    /** Integer index constants and integer-array tables. */
    public static final class Styleable {
        /**
         * Each field given a literal here is a constant variable: javac writes its value straight
         * into any class that reads it, so such a read never touches Styleable at run time and
         * never starts its initialization. The cost is that editing a value, say INDEX_39 from 39
         * to 40, reaches readers only after they are recompiled; stale class files keep the old
         * 39.
         */
        public static final int INDEX_39 = 39;
        /**
         * 91 is 39 plus 52. Every literal above 90 in this class sits directly after one exactly
         * 52 smaller, e.g. INDEX_40 then INDEX_92, INDEX_48 then INDEX_100, and INDEX_53 then
         * INDEX_105.
         */
        public static final int INDEX_91 = 91;
        public static final int INDEX_9 = 9;
        public static final int INDEX_2 = 2;
        public static final int INDEX_4 = 4;
        public static final int INDEX_3 = 3;
        public static final int INDEX_5 = 5;
        public static final int INDEX_8 = 8;
        public static final int INDEX_60 = 60;
        public static final int INDEX_17 = 17;
        public static final int INDEX_18 = 18;
        public static final int INDEX_1 = 1;
        public static final int INDEX_14 = 14;
        /**
         * Same value as INDEX_2: the trailing _2 marks the second constant holding 2, and INDEX_2
         * through INDEX_2_16 make sixteen fields all equal to 2. Because they are equal ints, ==
         * cannot tell them apart, a lookup from value back to name is ambiguous, and using two of
         * them as case labels in one switch fails to compile as a duplicate label.
         */
        public static final int INDEX_2_2 = 2;
        public static final int INDEX_1_2 = 1;
        /**
         * First of sixteen constants equal to 0 (INDEX_0, then INDEX_0_2 to INDEX_0_16). As a
         * constant variable it is set before any other initialization step runs, so no reader ever
         * sees it at the int default before assignment.
         */
        public static final int INDEX_0 = 0;
        public static final int INDEX_6 = 6;
        public static final int INDEX_4_2 = 4;
        /**
         * COMPUTED_INDEX_1 has no initializer, so it is a blank final: javac refuses to compile
         * Styleable unless its static initialization assigns it exactly once. It is not a constant
         * expression, so it cannot be a case label or be folded into other constants. Each read
         * from another class is a real field access that first runs Styleable's initialization if
         * that has not yet happened, and code running inside that initialization before the
         * assignment reads 0.
         */
        public static final int COMPUTED_INDEX_1;
        public static final int COMPUTED_INDEX_2;
        public static final int INDEX_19 = 19;
        public static final int INDEX_2_3 = 2;
        public static final int INDEX_18_2 = 18;
        public static final int INDEX_47 = 47;
        public static final int INDEX_99 = 99;
        public static final int INDEX_5_2 = 5;
        public static final int INDEX_5_3 = 5;
        public static final int INDEX_41 = 41;
        public static final int INDEX_1_3 = 1;
        public static final int INDEX_48 = 48;
        public static final int INDEX_100 = 100;
        /**
         * Five blank finals in a row, COMPUTED_INDEX_3 to COMPUTED_INDEX_7. Their values are
         * whatever class initialization assigns, so nothing in these declarations ties them to the
         * literal constants around them, and code must not assume that COMPUTED_INDEX_3, for
         * instance, equals some INDEX_* value.
         */
        public static final int COMPUTED_INDEX_3;
        public static final int COMPUTED_INDEX_4;
        public static final int COMPUTED_INDEX_5;
        public static final int COMPUTED_INDEX_6;
        public static final int COMPUTED_INDEX_7;
        public static final int INDEX_25 = 25;
        public static final int INDEX_16 = 16;
        public static final int INDEX_2_4 = 2;
        public static final int INDEX_4_3 = 4;
        public static final int INDEX_4_4 = 4;
        public static final int INDEX_0_2 = 0;
        public static final int INDEX_35 = 35;
        public static final int INDEX_13 = 13;
        public static final int INDEX_65 = 65;
        public static final int INDEX_1_4 = 1;
        public static final int INDEX_45 = 45;
        public static final int INDEX_97 = 97;
        public static final int INDEX_40 = 40;
        public static final int INDEX_92 = 92;
        public static final int INDEX_10 = 10;
        public static final int INDEX_3_2 = 3;
        public static final int INDEX_5_4 = 5;
        public static final int INDEX_6_2 = 6;
        public static final int INDEX_9_2 = 9;
        public static final int INDEX_61 = 61;
        public static final int INDEX_18_3 = 18;
        public static final int INDEX_19_2 = 19;
        public static final int INDEX_2_5 = 2;
        public static final int INDEX_15 = 15;
        public static final int INDEX_3_3 = 3;
        public static final int INDEX_0_3 = 0;
        public static final int INDEX_1_5 = 1;
        public static final int INDEX_7 = 7;
        public static final int COMPUTED_INDEX_8;
        public static final int COMPUTED_INDEX_9;
        public static final int INDEX_20 = 20;
        public static final int INDEX_3_4 = 3;
        public static final int INDEX_19_3 = 19;
        public static final int INDEX_48_2 = 48;
        public static final int INDEX_100_2 = 100;
        public static final int INDEX_6_3 = 6;
        public static final int INDEX_6_4 = 6;
        public static final int INDEX_2_6 = 2;
        public static final int INDEX_49 = 49;
        public static final int INDEX_101 = 101;
        /**
         * A read of any COMPUTED_INDEX_* or ATTRS_* field from outside runs the whole static
         * initialization of Styleable, not only the part that assigns the field read. So the first
         * such read, say of COMPUTED_INDEX_10, bears the cost of setting all 46 COMPUTED_INDEX_*
         * ints and all 228 ATTRS_* arrays.
         */
        public static final int COMPUTED_INDEX_10;
        public static final int COMPUTED_INDEX_11;
        public static final int COMPUTED_INDEX_12;
        public static final int INDEX_17_2 = 17;
        public static final int INDEX_5_5 = 5;
        public static final int INDEX_5_6 = 5;
        public static final int INDEX_1_6 = 1;
        public static final int INDEX_36 = 36;
        public static final int INDEX_14_2 = 14;
        public static final int INDEX_66 = 66;
        public static final int INDEX_2_7 = 2;
        public static final int INDEX_46 = 46;
        public static final int INDEX_98 = 98;
        public static final int INDEX_41_2 = 41;
        public static final int INDEX_93 = 93;
        public static final int INDEX_4_5 = 4;
        public static final int INDEX_6_5 = 6;
        public static final int INDEX_0_4 = 0;
        public static final int INDEX_7_2 = 7;
        public static final int INDEX_10_2 = 10;
        public static final int INDEX_62 = 62;
        public static final int INDEX_19_4 = 19;
        public static final int INDEX_20_2 = 20;
        public static final int INDEX_3_5 = 3;
        public static final int INDEX_16_2 = 16;
        public static final int INDEX_4_6 = 4;
        public static final int INDEX_0_5 = 0;
        public static final int INDEX_2_8 = 2;
        public static final int INDEX_8_2 = 8;
        public static final int INDEX_0_6 = 0;
        /**
         * Any assignment to a blank final such as COMPUTED_INDEX_13 that uses INDEX_* values can
         * rely on them already holding their literals, because constant fields are set before the
         * rest of initialization runs, whatever their position in the class.
         */
        public static final int COMPUTED_INDEX_13;
        public static final int COMPUTED_INDEX_14;
        public static final int INDEX_21 = 21;
        public static final int INDEX_4_7 = 4;
        public static final int INDEX_20_3 = 20;
        public static final int INDEX_49_2 = 49;
        public static final int INDEX_101_2 = 101;
        public static final int INDEX_7_3 = 7;
        public static final int INDEX_7_4 = 7;
        public static final int INDEX_0_7 = 0;
        public static final int INDEX_3_6 = 3;
        public static final int INDEX_50 = 50;
        public static final int INDEX_102 = 102;
        public static final int COMPUTED_INDEX_15;
        public static final int COMPUTED_INDEX_16;
        public static final int COMPUTED_INDEX_17;
        public static final int COMPUTED_INDEX_18;
        public static final int INDEX_0_8 = 0;
        public static final int INDEX_18_4 = 18;
        /**
         * The JVM runs Styleable's initialization once and makes any other thread that triggers it
         * wait until it finishes. So a thread other than the initializing one that reads
         * COMPUTED_INDEX_19 sees the assigned value, not 0.
         */
        public static final int COMPUTED_INDEX_19;
        public static final int INDEX_6_6 = 6;
        public static final int INDEX_6_7 = 6;
        public static final int INDEX_2_9 = 2;
        public static final int INDEX_37 = 37;
        public static final int INDEX_15_2 = 15;
        public static final int INDEX_67 = 67;
        public static final int INDEX_3_7 = 3;
        public static final int INDEX_47_2 = 47;
        public static final int INDEX_99_2 = 99;
        public static final int INDEX_42 = 42;
        public static final int INDEX_94 = 94;
        public static final int COMPUTED_INDEX_20;
        public static final int INDEX_5_7 = 5;
        public static final int INDEX_7_5 = 7;
        public static final int INDEX_1_7 = 1;
        public static final int INDEX_8_3 = 8;
        public static final int INDEX_11 = 11;
        public static final int INDEX_63 = 63;
        public static final int INDEX_20_4 = 20;
        public static final int INDEX_4_8 = 4;
        public static final int INDEX_17_3 = 17;
        public static final int INDEX_5_8 = 5;
        public static final int INDEX_1_8 = 1;
        public static final int INDEX_0_9 = 0;
        public static final int INDEX_3_8 = 3;
        public static final int INDEX_9_3 = 9;
        public static final int INDEX_1_9 = 1;
        /**
         * If Styleable's initialization throws an exception that is not an Error, the first access
         * fails with ExceptionInInitializerError. The class then stays marked as failed, so every
         * later access to a blank final such as COMPUTED_INDEX_21 fails with NoClassDefFoundError.
         * Reads of literal INDEX_* fields keep working, because their values are inlined into the
         * readers.
         */
        public static final int COMPUTED_INDEX_21;
        public static final int COMPUTED_INDEX_22;
        public static final int INDEX_22 = 22;
        public static final int INDEX_5_9 = 5;
        public static final int INDEX_21_2 = 21;
        public static final int INDEX_50_2 = 50;
        public static final int INDEX_102_2 = 102;
        public static final int INDEX_8_4 = 8;
        public static final int INDEX_8_5 = 8;
        public static final int INDEX_1_10 = 1;
        public static final int INDEX_51 = 51;
        public static final int INDEX_103 = 103;
        public static final int COMPUTED_INDEX_23;
        public static final int COMPUTED_INDEX_24;
        public static final int COMPUTED_INDEX_25;
        public static final int COMPUTED_INDEX_26;
        public static final int COMPUTED_INDEX_27;
        public static final int INDEX_1_11 = 1;
        public static final int INDEX_19_5 = 19;
        public static final int COMPUTED_INDEX_28;
        public static final int INDEX_7_6 = 7;
        public static final int INDEX_7_7 = 7;
        public static final int INDEX_3_9 = 3;
        public static final int INDEX_16_3 = 16;
        public static final int INDEX_68 = 68;
        public static final int INDEX_48_3 = 48;
        public static final int INDEX_100_3 = 100;
        public static final int INDEX_43 = 43;
        public static final int INDEX_95 = 95;
        public static final int COMPUTED_INDEX_29;
        public static final int INDEX_6_8 = 6;
        public static final int INDEX_8_6 = 8;
        public static final int INDEX_2_10 = 2;
        public static final int INDEX_9_4 = 9;
        public static final int INDEX_12 = 12;
        public static final int INDEX_64 = 64;
        public static final int INDEX_21_3 = 21;
        public static final int INDEX_0_10 = 0;
        public static final int INDEX_5_10 = 5;
        public static final int INDEX_18_5 = 18;
        public static final int INDEX_6_9 = 6;
        public static final int INDEX_2_11 = 2;
        public static final int INDEX_1_12 = 1;
        public static final int INDEX_4_9 = 4;
        public static final int INDEX_10_3 = 10;
        public static final int COMPUTED_INDEX_30;
        public static final int COMPUTED_INDEX_31;
        public static final int INDEX_23 = 23;
        public static final int INDEX_6_10 = 6;
        public static final int INDEX_51_2 = 51;
        public static final int INDEX_103_2 = 103;
        public static final int INDEX_9_5 = 9;
        public static final int INDEX_9_6 = 9;
        public static final int INDEX_2_12 = 2;
        public static final int INDEX_0_11 = 0;
        public static final int INDEX_52 = 52;
        public static final int INDEX_104 = 104;
        /**
         * COMPUTED_INDEX_32 to COMPUTED_INDEX_36, like every static final field here, cannot be
         * given new values through reflection: Field.set on a static final field throws
         * IllegalAccessException even after setAccessible(true).
         */
        public static final int COMPUTED_INDEX_32;
        public static final int COMPUTED_INDEX_33;
        public static final int COMPUTED_INDEX_34;
        public static final int COMPUTED_INDEX_35;
        public static final int COMPUTED_INDEX_36;
        public static final int INDEX_2_13 = 2;
        public static final int INDEX_20_5 = 20;
        public static final int COMPUTED_INDEX_37;
        public static final int INDEX_8_7 = 8;
        public static final int INDEX_8_8 = 8;
        public static final int INDEX_0_12 = 0;
        public static final int INDEX_17_4 = 17;
        public static final int INDEX_69 = 69;
        public static final int INDEX_0_13 = 0;
        public static final int INDEX_49_3 = 49;
        public static final int INDEX_101_3 = 101;
        public static final int INDEX_44 = 44;
        public static final int INDEX_96 = 96;
        public static final int COMPUTED_INDEX_38;
        public static final int INDEX_7_8 = 7;
        public static final int INDEX_9_7 = 9;
        public static final int INDEX_3_10 = 3;
        public static final int INDEX_10_4 = 10;
        public static final int INDEX_13_2 = 13;
        public static final int INDEX_65_2 = 65;
        public static final int INDEX_22_2 = 22;
        public static final int INDEX_1_13 = 1;
        public static final int INDEX_6_11 = 6;
        public static final int INDEX_19_6 = 19;
        public static final int INDEX_7_9 = 7;
        public static final int INDEX_3_11 = 3;
        public static final int INDEX_2_14 = 2;
        public static final int INDEX_5_11 = 5;
        public static final int INDEX_11_2 = 11;
        public static final int INDEX_0_14 = 0;
        public static final int COMPUTED_INDEX_39;
        public static final int COMPUTED_INDEX_40;
        public static final int INDEX_24 = 24;
        public static final int INDEX_7_10 = 7;
        public static final int INDEX_0_15 = 0;
        public static final int INDEX_52_2 = 52;
        public static final int INDEX_104_2 = 104;
        public static final int INDEX_10_5 = 10;
        public static final int INDEX_3_12 = 3;
        public static final int INDEX_1_14 = 1;
        public static final int INDEX_53 = 53;
        public static final int INDEX_105 = 105;
        public static final int INDEX_2_15 = 2;
        public static final int COMPUTED_INDEX_41;
        public static final int COMPUTED_INDEX_42;
        public static final int INDEX_3_13 = 3;
        public static final int INDEX_21_4 = 21;
        public static final int COMPUTED_INDEX_43;
        public static final int INDEX_9_8 = 9;
        public static final int INDEX_9_9 = 9;
        public static final int INDEX_0_16 = 0;
        public static final int INDEX_1_15 = 1;
        public static final int INDEX_18_6 = 18;
        public static final int INDEX_70 = 70;
        public static final int INDEX_1_16 = 1;
        public static final int INDEX_50_3 = 50;
        public static final int INDEX_102_3 = 102;
        public static final int INDEX_45_2 = 45;
        public static final int INDEX_97_2 = 97;
        public static final int COMPUTED_INDEX_44;
        public static final int INDEX_4_10 = 4;
        public static final int INDEX_11_3 = 11;
        public static final int INDEX_14_3 = 14;
        public static final int INDEX_66_2 = 66;
        public static final int INDEX_23_2 = 23;
        public static final int INDEX_2_16 = 2;
        public static final int INDEX_7_11 = 7;
        public static final int INDEX_20_6 = 20;
        public static final int INDEX_8_9 = 8;
        public static final int INDEX_4_11 = 4;
        public static final int INDEX_3_14 = 3;
        public static final int INDEX_6_12 = 6;
        public static final int INDEX_12_2 = 12;
        /**
         * Last literal constant. The class has 245 INDEX_* constants, each between 0 and 105, so
         * none is negative and every one fits in a byte.
         */
        public static final int INDEX_1_17 = 1;
        /**
         * COMPUTED_INDEX_45 and COMPUTED_INDEX_46 close the 46 blank int finals. They are numbered
         * 1 to 46 with no gaps and sit among the literals in runs of one to five.
         */
        public static final int COMPUTED_INDEX_45;
        public static final int COMPUTED_INDEX_46;
        /**
         * ATTRS_1 starts 228 blank final arrays, ATTRS_1 to ATTRS_228. Here final fixes only the
         * reference once initialization sets it; the elements stay writable. Because every reader
         * shares the one array object, a write to an element in one place is what all other
         * readers then see.
         */
        public static final int[] ATTRS_1;
        /**
         * A read made inside Styleable's initialization, before an array field is assigned, gets
         * null, so indexing it at that point throws NullPointerException. A read from outside
         * waits for initialization to finish and gets the array.
         */
        public static final int[] ATTRS_2;
        public static final int[] ATTRS_3;
        public static final int[] ATTRS_4;
        public static final int[] ATTRS_5;
        public static final int[] ATTRS_6;
        public static final int[] ATTRS_7;
        public static final int[] ATTRS_8;
        public static final int[] ATTRS_9;
        public static final int[] ATTRS_10;
        public static final int[] ATTRS_11;
        public static final int[] ATTRS_12;
        public static final int[] ATTRS_13;
        public static final int[] ATTRS_14;
        public static final int[] ATTRS_15;
        public static final int[] ATTRS_16;
        public static final int[] ATTRS_17;
        public static final int[] ATTRS_18;
        public static final int[] ATTRS_19;
        public static final int[] ATTRS_20;
        public static final int[] ATTRS_21;
        public static final int[] ATTRS_22;
        public static final int[] ATTRS_23;
        public static final int[] ATTRS_24;
        public static final int[] ATTRS_25;
        public static final int[] ATTRS_26;
        public static final int[] ATTRS_27;
        public static final int[] ATTRS_28;
        public static final int[] ATTRS_29;
        public static final int[] ATTRS_30;
        public static final int[] ATTRS_31;
        public static final int[] ATTRS_32;
        public static final int[] ATTRS_33;
        public static final int[] ATTRS_34;
        public static final int[] ATTRS_35;
        public static final int[] ATTRS_36;
        public static final int[] ATTRS_37;
        public static final int[] ATTRS_38;
        public static final int[] ATTRS_39;
        public static final int[] ATTRS_40;
        public static final int[] ATTRS_41;
        public static final int[] ATTRS_42;
        public static final int[] ATTRS_43;
        public static final int[] ATTRS_44;
        public static final int[] ATTRS_45;
        public static final int[] ATTRS_46;
        public static final int[] ATTRS_47;
        public static final int[] ATTRS_48;
        public static final int[] ATTRS_49;
        public static final int[] ATTRS_50;
        public static final int[] ATTRS_51;
        /**
         * == on two ATTRS_* fields compares array identity, not contents, while Arrays.equals
         * compares lengths and elements. Whether any two of these fields share one object depends
         * on how initialization assigns them.
         */
        public static final int[] ATTRS_52;
        public static final int[] ATTRS_53;
        public static final int[] ATTRS_54;
        public static final int[] ATTRS_55;
        public static final int[] ATTRS_56;
        public static final int[] ATTRS_57;
        public static final int[] ATTRS_58;
        public static final int[] ATTRS_59;
        public static final int[] ATTRS_60;
        public static final int[] ATTRS_61;
        public static final int[] ATTRS_62;
        public static final int[] ATTRS_63;
        public static final int[] ATTRS_64;
        public static final int[] ATTRS_65;
        public static final int[] ATTRS_66;
        public static final int[] ATTRS_67;
        public static final int[] ATTRS_68;
        public static final int[] ATTRS_69;
        public static final int[] ATTRS_70;
        public static final int[] ATTRS_71;
        public static final int[] ATTRS_72;
        public static final int[] ATTRS_73;
        public static final int[] ATTRS_74;
        public static final int[] ATTRS_75;
        public static final int[] ATTRS_76;
        public static final int[] ATTRS_77;
        public static final int[] ATTRS_78;
        public static final int[] ATTRS_79;
        public static final int[] ATTRS_80;
        public static final int[] ATTRS_81;
        public static final int[] ATTRS_82;
        public static final int[] ATTRS_83;
        public static final int[] ATTRS_84;
        public static final int[] ATTRS_85;
        public static final int[] ATTRS_86;
        public static final int[] ATTRS_87;
        public static final int[] ATTRS_88;
        public static final int[] ATTRS_89;
        public static final int[] ATTRS_90;
        public static final int[] ATTRS_91;
        public static final int[] ATTRS_92;
        public static final int[] ATTRS_93;
        public static final int[] ATTRS_94;
        public static final int[] ATTRS_95;
        public static final int[] ATTRS_96;
        public static final int[] ATTRS_97;
        public static final int[] ATTRS_98;
        public static final int[] ATTRS_99;
        public static final int[] ATTRS_100;
        public static final int[] ATTRS_101;
        /**
         * A caller that needs to change values can take a copy with clone(). For an int[] this
         * copies every element into a new array, so edits to the copy leave the shared one
         * untouched.
         */
        public static final int[] ATTRS_102;
        public static final int[] ATTRS_103;
        public static final int[] ATTRS_104;
        public static final int[] ATTRS_105;
        public static final int[] ATTRS_106;
        public static final int[] ATTRS_107;
        public static final int[] ATTRS_108;
        public static final int[] ATTRS_109;
        public static final int[] ATTRS_110;
        public static final int[] ATTRS_111;
        public static final int[] ATTRS_112;
        public static final int[] ATTRS_113;
        public static final int[] ATTRS_114;
        public static final int[] ATTRS_115;
        public static final int[] ATTRS_116;
        public static final int[] ATTRS_117;
        public static final int[] ATTRS_118;
        public static final int[] ATTRS_119;
        public static final int[] ATTRS_120;
        public static final int[] ATTRS_121;
        public static final int[] ATTRS_122;
        public static final int[] ATTRS_123;
        public static final int[] ATTRS_124;
        public static final int[] ATTRS_125;
        public static final int[] ATTRS_126;
        public static final int[] ATTRS_127;
        public static final int[] ATTRS_128;
        public static final int[] ATTRS_129;
        public static final int[] ATTRS_130;
        public static final int[] ATTRS_131;
        public static final int[] ATTRS_132;
        public static final int[] ATTRS_133;
        public static final int[] ATTRS_134;
        public static final int[] ATTRS_135;
        public static final int[] ATTRS_136;
        public static final int[] ATTRS_137;
        public static final int[] ATTRS_138;
        public static final int[] ATTRS_139;
        public static final int[] ATTRS_140;
        public static final int[] ATTRS_141;
        public static final int[] ATTRS_142;
        public static final int[] ATTRS_143;
        public static final int[] ATTRS_144;
        public static final int[] ATTRS_145;
        public static final int[] ATTRS_146;
        public static final int[] ATTRS_147;
        public static final int[] ATTRS_148;
        public static final int[] ATTRS_149;
        public static final int[] ATTRS_150;
        public static final int[] ATTRS_151;
        /**
         * Each array's length is fixed where it is created during initialization, and any index
         * used on it must lie from 0 to length - 1, or ArrayIndexOutOfBoundsException is thrown.
         * If one of the INDEX_* values is used on one of these arrays, INDEX_105, for example,
         * needs at least 106 elements.
         */
        public static final int[] ATTRS_152;
        public static final int[] ATTRS_153;
        public static final int[] ATTRS_154;
        public static final int[] ATTRS_155;
        public static final int[] ATTRS_156;
        public static final int[] ATTRS_157;
        public static final int[] ATTRS_158;
        public static final int[] ATTRS_159;
        public static final int[] ATTRS_160;
        public static final int[] ATTRS_161;
        public static final int[] ATTRS_162;
        public static final int[] ATTRS_163;
        public static final int[] ATTRS_164;
        public static final int[] ATTRS_165;
        public static final int[] ATTRS_166;
        public static final int[] ATTRS_167;
        public static final int[] ATTRS_168;
        public static final int[] ATTRS_169;
        public static final int[] ATTRS_170;
        public static final int[] ATTRS_171;
        public static final int[] ATTRS_172;
        public static final int[] ATTRS_173;
        public static final int[] ATTRS_174;
        public static final int[] ATTRS_175;
        public static final int[] ATTRS_176;
        public static final int[] ATTRS_177;
        public static final int[] ATTRS_178;
        public static final int[] ATTRS_179;
        public static final int[] ATTRS_180;
        public static final int[] ATTRS_181;
        public static final int[] ATTRS_182;
        public static final int[] ATTRS_183;
        public static final int[] ATTRS_184;
        public static final int[] ATTRS_185;
        public static final int[] ATTRS_186;
        public static final int[] ATTRS_187;
        public static final int[] ATTRS_188;
        public static final int[] ATTRS_189;
        public static final int[] ATTRS_190;
        public static final int[] ATTRS_191;
        public static final int[] ATTRS_192;
        public static final int[] ATTRS_193;
        public static final int[] ATTRS_194;
        public static final int[] ATTRS_195;
        public static final int[] ATTRS_196;
        public static final int[] ATTRS_197;
        public static final int[] ATTRS_198;
        public static final int[] ATTRS_199;
        public static final int[] ATTRS_200;
        public static final int[] ATTRS_201;
        /**
         * Array fields are never constant variables, even when final, so unlike the INDEX_* fields
         * no array is copied into readers. Every read of ATTRS_200 or any sibling goes to this
         * field at run time, and changes to initialization take effect without recompiling
         * readers.
         */
        public static final int[] ATTRS_202;
        public static final int[] ATTRS_203;
        public static final int[] ATTRS_204;
        public static final int[] ATTRS_205;
        public static final int[] ATTRS_206;
        public static final int[] ATTRS_207;
        public static final int[] ATTRS_208;
        public static final int[] ATTRS_209;
        public static final int[] ATTRS_210;
        public static final int[] ATTRS_211;
        public static final int[] ATTRS_212;
        public static final int[] ATTRS_213;
        public static final int[] ATTRS_214;
        public static final int[] ATTRS_215;
        public static final int[] ATTRS_216;
        public static final int[] ATTRS_217;
        public static final int[] ATTRS_218;
        public static final int[] ATTRS_219;
        public static final int[] ATTRS_220;
        public static final int[] ATTRS_221;
        public static final int[] ATTRS_222;
        public static final int[] ATTRS_223;
        public static final int[] ATTRS_224;
        public static final int[] ATTRS_225;
        public static final int[] ATTRS_226;
        public static final int[] ATTRS_227;
        /**
         * Last field of Styleable. Every field here is final, so once Styleable's initialization
         * completes, all 228 arrays and 46 computed ints keep their references and values, and no
         * code can assign them again.
         */
        public static final int[] ATTRS_228;
    }
}
