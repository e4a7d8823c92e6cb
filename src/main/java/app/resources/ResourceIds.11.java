package app.resources;

/**
 * Holds generated integer resource identifiers. Values are compile-time fixed, and nothing here is
 * computed at run time beyond filling the arrays once at class load.
 */
public final class ResourceIds {

    /**
     * Pairs attribute-id arrays with int constants that act as positions into those arrays. A
     * constant is only meaningful together with the array it was generated for. For example, a
     * value of 3 reads the fourth entry of that array.
     */
    public static final class StyleIndices {
        /**
         * Each constant below is an index, not an identifier. Several hold the same number because
         * they point into different arrays, so equal values do not mean equal meaning.
         */
        public static final int AA;
        public static final int AC;
        public static final int AD;
        public static final int AE;
        public static final int AH;
        public static final int Ah;
        public static final int Ay;
        public static final int BA;
        public static final int BB;
        public static final int BC;
        public static final int BD;
        public static final int BE;
        public static final int BH;
        public static final int Bh;
        public static final int By;
        public static final int Bz;
        public static final int CA;
        public static final int CB;
        public static final int CC;
        public static final int CD;
        public static final int CE;
        public static final int CH;
        public static final int Ch;
        public static final int Cz;
        public static final int DA;
        public static final int DC;
        public static final int DD;
        public static final int DH;
        public static final int Dh;
        public static final int Dz;
        public static final int EB;
        public static final int EC;
        public static final int ED;
        public static final int EE;
        public static final int EH;
        public static final int Eh;
        public static final int Ez;
        public static final int FA;
        public static final int FB;
        public static final int FC;
        public static final int FD;
        public static final int FE;
        public static final int FH;
        public static final int Fh;
        public static final int Fz;
        public static final int GA;
        public static final int GB;
        public static final int GC;
        public static final int GD;
        public static final int GE;
        public static final int GH;
        public static final int Gh;
        public static final int Gz;
        public static final int HA;
        public static final int HB;
        public static final int HC;
        public static final int HD;
        public static final int HE;
        public static final int HH;
        public static final int Hh;
        public static final int Hz;
        public static final int IA;
        public static final int IB;
        public static final int IC;
        public static final int ID;
        public static final int IE;
        public static final int IH;
        public static final int Ih;
        public static final int Iz;
        public static final int JA;
        public static final int JB;
        public static final int JD;
        public static final int JE;
        public static final int JH;
        public static final int Jh;
        public static final int Jz;
        public static final int KB;
        public static final int KC;
        public static final int KD;
        public static final int KH;
        public static final int Kh;
        public static final int Kz;
        public static final int LA;
        public static final int LB;
        public static final int LC;
        public static final int LD;
        public static final int LE;
        public static final int LH;
        public static final int Lh;
        public static final int Lz;
        public static final int MA;
        public static final int MB;
        public static final int MC;
        public static final int MD;
        public static final int ME;
        public static final int MH;
        public static final int Mh;
        public static final int Mz;
        public static final int NB;
        public static final int NC;
        public static final int ND;
        public static final int NE;
        public static final int NH;
        public static final int Nh;
        public static final int Nz;
        public static final int OA;
        public static final int OB;
        public static final int OC;
        public static final int OD;
        public static final int OE;
        public static final int OH;
        public static final int Oh;
        public static final int Oz;
        public static final int PA;
        public static final int PB;
        public static final int PC;
        public static final int PD;
        public static final int PE;
        public static final int PH;
        public static final int Ph;
        public static final int Pz;
        public static final int QA;
        public static final int QB;
        public static final int QD;
        public static final int QH;
        public static final int Qh;
        public static final int Qy;
        public static final int Qz;
        public static final int RA;
        public static final int RB;
        public static final int RC;
        public static final int RH;
        public static final int Rh;
        public static final int Ry;
        public static final int Rz;
        public static final int SB;
        public static final int SC;
        public static final int SD;
        public static final int SH;
        public static final int Sh;
        public static final int Sy;
        public static final int Sz;
        public static final int TA;
        public static final int TC;
        public static final int TD;
        public static final int TH;
        public static final int Tx;
        public static final int Ty;
        public static final int Tz;
        public static final int UB;
        public static final int UC;
        public static final int UD;
        public static final int UH;
        public static final int Uh;
        public static final int Uy;
        public static final int VA;
        public static final int VB;
        public static final int VD;
        public static final int VH;
        public static final int Vh;
        public static final int Vy;
        public static final int WA;
        public static final int WB;
        public static final int WC;
        public static final int WD;
        public static final int Wh;
        public static final int Wx;
        public static final int Wy;
        public static final int Wz;
        public static final int XA;
        public static final int XB;
        public static final int XC;
        public static final int XD;
        public static final int XH;
        public static final int Xh;
        public static final int Xy;
        public static final int Xz;
        public static final int YA;
        public static final int YC;
        public static final int YD;
        public static final int YH;
        public static final int Yh;
        public static final int Yy;
        public static final int Yz;
        public static final int ZA;
        public static final int ZB;
        public static final int ZD;
        public static final int ZH;
        public static final int Zh;
        public static final int Zy;
        public static final int Zz;
        public static final int aA;
        public static final int aB;
        public static final int aC;
        public static final int aD;
        public static final int aE;
        public static final int aI;
        public static final int ai;
        public static final int ay;
        public static final int az;
        public static final int b5;
        public static final int bA;
        public static final int bB;
        public static final int bC;
        public static final int bD;
        public static final int bE;
        public static final int bI;
        public static final int bi;
        public static final int bz;
        public static final int c5;
        public static final int cA;
        public static final int cB;
        public static final int cC;
        public static final int cD;

        static {
            // Every index must stay below the length of its own array. Adding or removing an entry
            // in an array shifts the positions of all later entries, so the matching constants
            // must be renumbered in the same change.
            AA = 3;
            AC = 4;
            AD = 0;
            AE = 0;
            // Two constants that differ only in letter case often carry the same value here, for
            // example AH = Ah = 4. Each one still refers to its own array, so change them
            // independently.
            AH = 4;
            Ah = 4;
            Ay = 10;
            BA = 4;
            BB = 0;
            BC = 5;
            BD = 1;
            BE = 1;
            BH = 5;
            Bh = 5;
            By = 11;
            Bz = 0;
            CA = 5;
            CB = 1;
            CC = 6;
            CD = 2;
            CE = 2;
            CH = 6;
            Ch = 6;
            Cz = 1;
            DA = 6;
            DC = 7;
            DD = 3;
            DH = 7;
            Dh = 7;
            Dz = 2;
            // The values restart from 0 whenever a new array's group of indices begins. A run such
            // as EB = 0, FB = 1, GB = 2 counts through consecutive slots of one array.
            EB = 0;
            EC = 8;
            ED = 4;
            EE = 0;
            EH = 8;
            Eh = 8;
            Ez = 3;
            FA = 0;
            FB = 1;
            FC = 9;
            FD = 5;
            FE = 1;
            FH = 9;
            Fh = 9;
            Fz = 4;
            GA = 1;
            GB = 2;
            GC = 10;
            GD = 6;
            GE = 2;
            GH = 10;
            Gh = 10;
            Gz = 5;
            HA = 2;
            HB = 3;
            HC = 11;
            HD = 7;
            HE = 3;
            HH = 11;
            Hh = 11;
            Hz = 6;
            IA = 3;
            IB = 4;
            IC = 12;
            ID = 8;
            IE = 4;
            IH = 12;
            Ih = 12;
            Iz = 7;
            JA = 4;
            JB = 5;
            JD = 9;
            JE = 5;
            JH = 13;
            Jh = 13;
            Jz = 8;
            KB = 6;
            KC = 0;
            KD = 10;
            KH = 14;
            Kh = 14;
            Kz = 9;
            LA = 0;
            LB = 7;
            LC = 1;
            LD = 11;
            LE = 0;
            LH = 15;
            Lh = 15;
            Lz = 10;
            MA = 1;
            MB = 8;
            MC = 2;
            MD = 12;
            ME = 1;
            MH = 16;
            Mh = 16;
            Mz = 11;
            NB = 9;
            NC = 3;
            ND = 13;
            NE = 2;
            NH = 17;
            Nh = 17;
            Nz = 12;
            OA = 3;
            OB = 10;
            OC = 4;
            OD = 14;
            OE = 3;
            OH = 18;
            Oh = 18;
            Oz = 13;
            PA = 4;
            PB = 11;
            PC = 5;
            PD = 15;
            PE = 4;
            PH = 19;
            Ph = 19;
            Pz = 14;
            QA = 5;
            QB = 12;
            QD = 16;
            QH = 20;
            Qh = 20;
            Qy = 0;
            Qz = 15;
            RA = 6;
            RB = 13;
            RC = 0;
            RH = 21;
            Rh = 21;
            Ry = 1;
            Rz = 16;
            SB = 14;
            SC = 1;
            SD = 0;
            SH = 22;
            Sh = 22;
            Sy = 2;
            Sz = 17;
            TA = 8;
            TC = 2;
            TD = 1;
            TH = 23;
            Tx = 10;
            Ty = 3;
            Tz = 18;
            UB = 0;
            UC = 3;
            UD = 2;
            UH = 24;
            Uh = 24;
            Uy = 4;
            VA = 0;
            VB = 1;
            VD = 3;
            VH = 25;
            Vh = 25;
            Vy = 5;
            WA = 1;
            WB = 2;
            WC = 0;
            WD = 4;
            Wh = 26;
            Wx = 13;
            Wy = 6;
            Wz = 1;
            XA = 2;
            XB = 3;
            XC = 1;
            XD = 5;
            XH = 27;
            Xh = 27;
            Xy = 7;
            Xz = 2;
            YA = 3;
            YC = 2;
            YD = 6;
            YH = 28;
            Yh = 28;
            Yy = 8;
            Yz = 3;
            ZA = 4;
            ZB = 0;
            ZD = 7;
            ZH = 29;
            Zh = 29;
            Zy = 9;
            Zz = 4;
            aA = 5;
            aB = 5;
            aC = 1;
            aD = 0;
            aE = 8;
            // The largest index in this block is 45. Any array it addresses must therefore hold at
            // least 46 entries. Of the arrays here, only y1, x7, ga, Ac, Fe and km are that long.
            aI = 30;
            ai = 30;
            ay = 0;
            az = 10;
            b5 = 0;
            bA = 6;
            bB = 6;
            bC = 2;
            bD = 1;
            bE = 9;
            bI = 31;
            bi = 31;
            bz = 11;
            c5 = 1;
            cA = 7;
            cB = 7;
            cC = 3;
            cD = 2;
            cE = 10;
            cI = 32;
            ci = 32;
            cy = 1;
            d5 = 2;
            dA = 8;
            dC = 4;
            dD = 3;
            dE = 11;
            dI = 33;
            di = 33;
            dy = 2;
            dz = 0;
            e5 = 3;
            eA = 9;
            eC = 5;
            eD = 4;
            eE = 12;
            eI = 34;
            ei = 34;
            ey = 3;
            ez = 1;
            f5 = 4;
            fA = 10;
            fC = 6;
            fD = 5;
            fE = 13;
            fI = 35;
            fi = 35;
            fy = 4;
            fz = 2;
            g5 = 5;
            gA = 11;
            gC = 7;
            gD = 6;
            gI = 36;
            gi = 36;
            gy = 5;
            gz = 3;
            h5 = 6;
            hA = 12;
            hB = 0;
            hC = 8;
            hD = 7;
            hE = 0;
            hI = 37;
            hi = 37;
            hy = 6;
            hz = 4;
            i5 = 7;
            iA = 13;
            iB = 1;
            iC = 9;
            iD = 8;
            iE = 1;
            iI = 38;
            ii = 38;
            iy = 7;
            iz = 5;
            j5 = 8;
            jA = 14;
            jB = 2;
            jC = 10;
            jD = 9;
            jE = 2;
            jI = 39;
            ji = 39;
            jy = 8;
            jz = 6;
            k5 = 9;
            kA = 15;
            kB = 3;
            kC = 11;
            kD = 10;
            kE = 3;
            kI = 40;
            ki = 40;
            ky = 9;
            l5 = 10;
            lA = 16;
            lB = 4;
            lD = 11;
            lE = 4;
            lI = 41;
            li = 41;
            lz = 0;
            m5 = 11;
            mB = 5;
            mC = 0;
            mD = 12;
            mI = 42;
            mi = 42;
            mz = 1;
            n5 = 12;
            nB = 6;
            nC = 1;
            nD = 13;
            nE = 0;
            nI = 43;
            ni = 43;
            nq = 0;
            nz = 2;
            oA = 1;
            oB = 7;
            oC = 2;
            oE = 1;
            oI = 44;
            oi = 44;
            oq = 1;
            oz = 3;
            pA = 2;
            pB = 8;
            pC = 3;
            pD = 0;
            pE = 2;
            pi = 45;
            pq = 2;
            qA = 3;
            qB = 9;
            qC = 4;
            qD = 1;
            qE = 3;
            qq = 3;
            qy = 0;
            rA = 4;
            rB = 10;
            rC = 5;
            rD = 2;
            ry = 1;
            sA = 5;
            sC = 6;
            sD = 3;
            sE = 0;
            sy = 2;
            tA = 6;
            tB = 0;
            tC = 7;
            tD = 4;
            tE = 1;
            ty = 3;
            tz = 0;
            uA = 7;
            uB = 1;
            uC = 8;
            uD = 5;
            uE = 2;
            uy = 4;
            uz = 1;
            vA = 8;
            vB = 2;
            vD = 6;
            vy = 5;
            vz = 2;
            wB = 3;
            wC = 0;
            wD = 7;
            wE = 0;
            // In this block, the run wH = 0, xH = 1, yH = 2, zH = 3 and its lowercase twins
            // address the first four slots of a four-or-more-entry array.
            wH = 0;
            wh = 0;
            wy = 6;
            wz = 3;
            xA = 0;
            xB = 4;
            xC = 1;
            xD = 8;
            xE = 1;
            xH = 1;
            xh = 1;
            xy = 7;
            xz = 4;
            yA = 1;
            yB = 5;
            yC = 2;
            yD = 9;
            yE = 2;
            yH = 2;
            yh = 2;
            yy = 8;
            yz = 5;
            zB = 6;
            zC = 3;
            zH = 3;
            zh = 3;
            zy = 9;
            zz = 6;

            // Within each array the entries are listed in ascending numeric order. Keep that order
            // when editing, because the index constants count positions in exactly this sequence.
            a = new int[]{
                    2130968653,
                    2130968662,
                    2130968663,
                    2130968867,
                    2130968868,
                    2130968869,
                    2130968870,
                    2130968871,
                    2130968872,
                    2130968919,
                    2130968945,
                    2130968946,
                    2130969045,
                    2130969154,
                    2130969167,
                    2130969177,
                    2130969178,
                    2130969186,
                    2130969206,
                    2130969288,
                    2130969483,
                    2130969631,
                    2130969696,
                    2130969705,
                    2130969706,
                    2130969982,
                    2130969986,
                    2130970108,
                    2130970122
            };

            // Arrays with a single entry still take index 0 for that entry. An index constant of 1
            // or more would run past the end.
            E = new int[]{16842931};
            G = new int[]{16843071};
            // The array is empty, and any index into it throws ArrayIndexOutOfBoundsException. It
            // has no matching index constants.
            I = new int[0];
            // Starts with the same two entries as array a and then diverges. Indices for a do not
            // carry over to this array.
            J = new int[]{
                    2130968653,
                    2130968662,
                    2130968821,
                    2130969154,
                    2130969986,
                    2130970122
            };

            Q = new int[]{
                    2130969078,
                    2130969232
            };

            T = new int[]{
                    16842994,
                    2130968721,
                    2130968722,
                    2130969458,
                    2130969460,
                    2130969627,
                    2130969855,
                    2130969857
            };

            // The same six values appear in array xx. The two arrays are still separate objects,
            // so a change to one does not reach the other.
            c0 = new int[]{
                    16843036,
                    16843156,
                    16843157,
                    16843158,
                    16843532,
                    16843533
            };

            j0 = new int[]{
                    16842960,
                    16843161
            };

            m0 = new int[]{
                    16843161,
                    16843849,
                    16843850,
                    16843851
            };

            r0 = new int[]{
                    16842964,
                    16843919,
                    16844096,
                    2130969045,
                    2130969079,
                    2130969415,
                    2130969416,
                    2130969974
            };

            A0 = new int[]{
                    2130969968,
                    2130969969,
                    2130969971,
                    2130969972
            };

            F0 = new int[]{
                    2130969407,
                    2130969408
            };

            // Another empty array. Reading any position from it fails.
            I0 = new int[0];

            J0 = new int[]{
                    16843033,
                    2130969888,
                    2130970104,
                    2130970105
            };

            O0 = new int[]{
                    16843074,
                    2130970095,
                    2130970096,
                    2130970097
            };

            T0 = new int[]{
                    16842804,
                    16843117,
                    16843118,
                    16843119,
                    16843120,
                    16843666,
                    16843667
            };

            // The array has 22 entries, giving indices 0 to 21.
            b1 = new int[]{
                    16842804,
                    2130968639,
                    2130968640,
                    2130968641,
                    2130968642,
                    2130968643,
                    2130969020,
                    2130969023,
                    2130969026,
                    2130969027,
                    2130969029,
                    2130969032,
                    2130969033,
                    2130969034,
                    2130969048,
                    2130969104,
                    2130969127,
                    2130969136,
                    2130969330,
                    2130969425,
                    2130970028,
                    2130970066
            };

            // This is one of the largest arrays, at 131 entries. Indices into it run from 0 to
            // 130, and inserting a value near the front would shift almost every matching
            // constant.
            y1 = new int[]{
                    16842839,
                    16842926,
                    2130968578,
                    2130968579,
                    2130968580,
                    2130968581,
                    2130968582,
                    2130968583,
                    2130968584,
                    2130968585,
                    2130968586,
                    2130968587,
                    2130968588,
                    2130968589,
                    2130968590,
                    2130968592,
                    2130968593,
                    2130968594,
                    2130968595,
                    2130968596,
                    2130968597,
                    2130968598,
                    2130968599,
                    2130968600,
                    2130968601,
                    2130968602,
                    2130968603,
                    2130968604,
                    2130968605,
                    2130968606,
                    2130968607,
                    2130968608,
                    2130968609,
                    2130968610,
                    2130968618,
                    2130968619,
                    2130968620,
                    2130968621,
                    2130968622,
                    2130968638,
                    2130968691,
                    2130968714,
                    2130968715,
                    2130968716,
                    2130968717,
                    2130968718,
                    2130968724,
                    2130968725,
                    2130968760,
                    2130968770,
                    2130968831,
                    2130968832,
                    2130968833,
                    2130968834,
                    2130968835,
                    2130968836,
                    2130968837,
                    2130968844,
                    2130968845,
                    2130968852,
                    2130968882,
                    2130968942,
                    2130968943,
                    2130968944,
                    2130968948,
                    2130968953,
                    2130969038,
                    2130969039,
                    2130969041,
                    2130969042,
                    2130969044,
                    2130969177,
                    2130969199,
                    2130969454,
                    2130969455,
                    2130969456,
                    2130969457,
                    2130969461,
                    2130969462,
                    2130969463,
                    2130969464,
                    2130969465,
                    2130969466,
                    2130969467,
                    2130969468,
                    2130969469,
                    2130969663,
                    2130969664,
                    2130969665,
                    2130969695,
                    2130969697,
                    2130969722,
                    2130969728,
                    2130969729,
                    2130969730,
                    2130969819,
                    2130969827,
                    2130969829,
                    2130969830,
                    2130969880,
                    2130969881,
                    2130969993,
                    2130970040,
                    2130970042,
                    2130970043,
                    2130970044,
                    2130970046,
                    2130970047,
                    2130970048,
                    2130970049,
                    2130970058,
                    2130970060,
                    2130970125,
                    2130970126,
                    2130970127,
                    2130970128,
                    2130970245,
                    2130970307,
                    2130970308,
                    2130970309,
                    2130970310,
                    2130970311,
                    2130970312,
                    2130970313,
                    2130970314,
                    2130970315,
                    2130970316
            };

            // Seven entries. Valid indices are 0 to 6.
            W3 = new int[]{
                    2130968655,
                    2130968666,
                    2130968668,
                    2130969182,
                    2130969553,
                    2130969638,
                    2130970244
            };

            e4 = new int[]{
                    16843065,
                    2130969165,
                    2130969215,
                    2130969577,
                    2130969846,
                    2130969848,
                    2130970200,
                    2130970203,
                    2130970205
            };

            o4 = new int[]{
                    2130968664,
                    2130969045,
                    2130969092,
                    2130969093,
                    2130969094,
                    2130969095,
                    2130969096,
                    2130969168,
                    2130969655,
                    2130969657,
                    2130969658
            };

            A4 = new int[]{
                    2130969279
            };

            C4 = new int[]{
                    16843039,
                    16843840,
                    2130968664,
                    2130968676,
                    2130968677,
                    2130968678,
                    2130968679,
                    2130968680,
                    2130968682,
                    2130968683,
                    2130968684,
                    2130969144,
                    2130969655,
                    2130969657,
                    2130969658,
                    2130969661,
                    2130969840,
                    2130969843
            };

            V4 = new int[]{
                    2130968624
            };

            X4 = new int[]{
                    2130969721,
                    2130969845
            };

            // Holds exactly the same thirteen values in the same order as S9. Keep both in step if
            // one is edited and the pair is meant to match.
            a5 = new int[]{
                    16843071,
                    16843072,
                    2130968737,
                    2130968738,
                    2130968739,
                    2130968741,
                    2130968742,
                    2130968743,
                    2130968873,
                    2130968874,
                    2130968876,
                    2130968877,
                    2130968879
            };

            o5 = new int[]{
                    2130968745,
                    2130968746,
                    2130968747,
                    2130968748,
                    2130968749,
                    2130968750,
                    2130968751,
                    2130968752,
                    2130968753,
                    2130968754
            };

            z5 = new int[]{
                    16843016,
                    2130968757,
                    2130968758,
                    2130968759
            };

            // The array has 42 entries. The first seven are smaller values and the rest are larger
            // ones, and the ascending order holds across that boundary.
            E5 = new int[]{
                    16842804,
                    16842901,
                    16842904,
                    16842923,
                    16843039,
                    16843087,
                    16843237,
                    2130968764,
                    2130968765,
                    2130968768,
                    2130968769,
                    2130968771,
                    2130968772,
                    2130968773,
                    2130968775,
                    2130968776,
                    2130968777,
                    2130968778,
                    2130968779,
                    2130968780,
                    2130968781,
                    2130968786,
                    2130968787,
                    2130968788,
                    2130968790,
                    2130968814,
                    2130968815,
                    2130968816,
                    2130968817,
                    2130968818,
                    2130968819,
                    2130968820,
                    2130969066,
                    2130969166,
                    2130969187,
                    2130969191,
                    2130969767,
                    2130969840,
                    2130969843,
                    2130969850,
                    2130970061,
                    2130970074
            };

            v6 = new int[]{
                    2130968762,
                    2130968782,
                    2130968783,
                    2130968784,
                    2130969837,
                    2130969858,
                    2130969860
            };

            D6 = new int[]{
                    2130969217,
                    2130969224,
                    2130969229
            };

            H6 = new int[]{
                    2130968810,
                    2130968813
            };

            K6 = new int[]{
                    2130968811,
                    2130969544,
                    2130969838
            };

            O6 = new int[]{
                    2130968827,
                    2130968828,
                    2130968880,
                    2130969081,
                    2130969082,
                    2130969083,
                    2130969084,
                    2130969085,
                    2130969086,
                    2130969087,
                    2130969091,
                    2130969138,
                    2130969557,
                    2130969797,
                    2130969799,
                    2130969975,
                    2130970108,
                    2130970110,
                    2130970112,
                    2130970124
            };

            j7 = new int[]{
                    2130969338,
                    2130969339
            };

            m7 = new int[]{
                    16843173,
                    16843551,
                    16844359,
                    2130968625,
                    2130969322
            };

            s7 = new int[]{
                    16843015,
                    2130968719,
                    2130968726,
                    2130968727
            };

            // x7, Ac and Fe share a long common run but are not identical. Each has a few entries
            // the others lack, such as 2130969623 in Ac and 16843189 in Fe. An index that is valid
            // for one can point at a different value in another.
            x7 = new int[]{
                    16842948,
                    16842960,
                    16842972,
                    16842996,
                    16842997,
                    16842999,
                    16843000,
                    16843001,
                    16843002,
                    16843039,
                    16843040,
                    16843071,
                    16843072,
                    16843551,
                    16843552,
                    16843553,
                    16843554,
                    16843555,
                    16843556,
                    16843557,
                    16843558,
                    16843559,
                    16843560,
                    16843701,
                    16843702,
                    16843770,
                    16843840,
                    2130968628,
                    2130968629,
                    2130968671,
                    2130968672,
                    2130968673,
                    2130968756,
                    2130968862,
                    2130968863,
                    2130969019,
                    2130969106,
                    2130969107,
                    2130969108,
                    2130969109,
                    2130969110,
                    2130969111,
                    2130969112,
                    2130969113,
                    2130969114,
                    2130969115,
                    2130969116,
                    2130969117,
                    2130969118,
                    2130969120,
                    2130969121,
                    2130969122,
                    2130969123,
                    2130969124,
                    2130969150,
                    2130969343,
                    2130969344,
                    2130969345,
                    2130969346,
                    2130969347,
                    2130969348,
                    2130969349,
                    2130969350,
                    2130969351,
                    2130969352,
                    2130969353,
                    2130969354,
                    2130969355,
                    2130969356,
                    2130969357,
                    2130969358,
                    2130969359,
                    2130969360,
                    2130969361,
                    2130969362,
                    2130969363,
                    2130969364,
                    2130969365,
                    2130969366,
                    2130969367,
                    2130969368,
                    2130969369,
                    2130969370,
                    2130969371,
                    2130969372,
                    2130969373,
                    2130969374,
                    2130969375,
                    2130969376,
                    2130969377,
                    2130969378,
                    2130969379,
                    2130969380,
                    2130969381,
                    2130969382,
                    2130969383,
                    2130969384,
                    2130969385,
                    2130969386,
                    2130969387,
                    2130969388,
                    2130969390,
                    2130969391,
                    2130969392,
                    2130969393,
                    2130969394,
                    2130969395,
                    2130969396,
                    2130969397,
                    2130969398,
                    2130969402,
                    2130969411,
                    2130969621,
                    2130969622,
                    2130969673,
                    2130969688,
                    2130969693,
                    2130969716,
                    2130969717,
                    2130969718,
                    2130970208,
                    2130970210,
                    2130970212,
                    2130970250
            };

            // This array duplicates a5 entry for entry, so the same index yields the same value in
            // both.
            S9 = new int[]{
                    16843071,
                    16843072,
                    2130968737,
                    2130968738,
                    2130968739,
                    2130968741,
                    2130968742,
                    2130968743,
                    2130968873,
                    2130968874,
                    2130968876,
                    2130968877,
                    2130968879
            };

            // Close to x7 but with its own additions, such as 16842965 to 16842969. The positions
            // therefore differ from x7 after the first entry.
            ga = new int[]{
                    16842948,
                    16842965,
                    16842966,
                    16842967,
                    16842968,
                    16842969,
                    16842972,
                    16842996,
                    16842997,
                    16842998,
                    16842999,
                    16843000,
                    16843001,
                    16843002,
                    16843039,
                    16843040,
                    16843071,
                    16843072,
                    16843699,
                    16843700,
                    16843701,
                    16843702,
                    16843840,
                    16844091,
                    16844092,
                    2130968671,
                    2130968672,
                    2130968673,
                    2130968756,
                    2130968795,
                    2130968796,
                    2130968797,
                    2130968798,
                    2130968799,
                    2130968859,
                    2130968862,
                    2130968863,
                    2130969106,
                    2130969107,
                    2130969108,
                    2130969109,
                    2130969110,
                    2130969111,
                    2130969112,
                    2130969113,
                    2130969114,
                    2130969115,
                    2130969116,
                    2130969117,
                    2130969118,
                    2130969120,
                    2130969121,
                    2130969122,
                    2130969123,
                    2130969124,
                    2130969150,
                    2130969332,
                    2130969343,
                    2130969344,
                    2130969345,
                    2130969346,
                    2130969347,
                    2130969348,
                    2130969349,
                    2130969350,
                    2130969351,
                    2130969352,
                    2130969353,
                    2130969354,
                    2130969355,
                    2130969356,
                    2130969357,
                    2130969358,
                    2130969359,
                    2130969360,
                    2130969361,
                    2130969362,
                    2130969363,
                    2130969364,
                    2130969365,
                    2130969366,
                    2130969367,
                    2130969368,
                    2130969369,
                    2130969370,
                    2130969371,
                    2130969372,
                    2130969373,
                    2130969374,
                    2130969375,
                    2130969376,
                    2130969377,
                    2130969378,
                    2130969379,
                    2130969380,
                    2130969381,
                    2130969382,
                    2130969383,
                    2130969384,
                    2130969385,
                    2130969386,
                    2130969387,
                    2130969388,
                    2130969390,
                    2130969391,
                    2130969392,
                    2130969393,
                    2130969394,
                    2130969395,
                    2130969396,
                    2130969397,
                    2130969398,
                    2130969402,
                    2130969403,
                    2130969411
            };

            sc = new int[]{
                    2130969738,
                    2130969739,
                    2130969740,
                    2130969741
            };

            xc = new int[]{
                    2130968865,
                    2130969692
            };

            // Shorter than x7 because some entries between 2130969346 and 2130969380 are left out.
            // Indices past that point are not interchangeable with x7.
            Ac = new int[]{
                    16842948,
                    16842960,
                    16842972,
                    16842996,
                    16842997,
                    16842999,
                    16843000,
                    16843001,
                    16843002,
                    16843039,
                    16843040,
                    16843071,
                    16843072,
                    16843551,
                    16843552,
                    16843553,
                    16843554,
                    16843555,
                    16843556,
                    16843557,
                    16843558,
                    16843559,
                    16843560,
                    16843701,
                    16843702,
                    16843770,
                    16843840,
                    2130968628,
                    2130968629,
                    2130968671,
                    2130968672,
                    2130968673,
                    2130968756,
                    2130968862,
                    2130969019,
                    2130969106,
                    2130969107,
                    2130969108,
                    2130969109,
                    2130969110,
                    2130969111,
                    2130969112,
                    2130969113,
                    2130969114,
                    2130969115,
                    2130969116,
                    2130969117,
                    2130969118,
                    2130969120,
                    2130969121,
                    2130969122,
                    2130969123,
                    2130969124,
                    2130969150,
                    2130969343,
                    2130969344,
                    2130969345,
                    2130969349,
                    2130969353,
                    2130969354,
                    2130969355,
                    2130969358,
                    2130969359,
                    2130969360,
                    2130969361,
                    2130969362,
                    2130969363,
                    2130969364,
                    2130969365,
                    2130969366,
                    2130969367,
                    2130969368,
                    2130969369,
                    2130969372,
                    2130969377,
                    2130969378,
                    2130969381,
                    2130969382,
                    2130969383,
                    2130969384,
                    2130969385,
                    2130969386,
                    2130969387,
                    2130969388,
                    2130969390,
                    2130969391,
                    2130969392,
                    2130969393,
                    2130969394,
                    2130969395,
                    2130969396,
                    2130969397,
                    2130969398,
                    2130969402,
                    2130969411,
                    2130969621,
                    2130969622,
                    2130969623,
                    2130969673,
                    2130969688,
                    2130969693,
                    2130969716,
                    2130969717,
                    2130969718,
                    2130970208,
                    2130970210,
                    2130970212,
                    2130970250
            };

            // Contains 16843189 and 16843190, which x7 lacks. This moves every later entry two
            // places further along than in x7.
            Fe = new int[]{
                    16842948,
                    16842960,
                    16842972,
                    16842996,
                    16842997,
                    16842999,
                    16843000,
                    16843001,
                    16843002,
                    16843039,
                    16843040,
                    16843071,
                    16843072,
                    16843189,
                    16843190,
                    16843551,
                    16843552,
                    16843553,
                    16843554,
                    16843555,
                    16843556,
                    16843557,
                    16843558,
                    16843559,
                    16843560,
                    16843701,
                    16843702,
                    16843770,
                    16843840,
                    2130968628,
                    2130968629,
                    2130968671,
                    2130968672,
                    2130968673,
                    2130968756,
                    2130968858,
                    2130968862,
                    2130968863,
                    2130968941,
                    2130969019,
                    2130969106,
                    2130969107,
                    2130969108,
                    2130969109,
                    2130969110,
                    2130969111,
                    2130969112,
                    2130969113,
                    2130969114,
                    2130969115,
                    2130969116,
                    2130969117,
                    2130969118,
                    2130969120,
                    2130969121,
                    2130969122,
                    2130969123,
                    2130969124,
                    2130969150,
                    2130969343,
                    2130969344,
                    2130969345,
                    2130969346,
                    2130969347,
                    2130969348,
                    2130969349,
                    2130969350,
                    2130969351,
                    2130969352,
                    2130969353,
                    2130969354,
                    2130969355,
                    2130969356,
                    2130969357,
                    2130969358,
                    2130969359,
                    2130969360,
                    2130969362,
                    2130969363,
                    2130969364,
                    2130969365,
                    2130969366,
                    2130969367,
                    2130969368,
                    2130969369,
                    2130969370,
                    2130969371,
                    2130969372,
                    2130969373,
                    2130969374,
                    2130969375,
                    2130969376,
                    2130969377,
                    2130969378,
                    2130969379,
                    2130969380,
                    2130969381,
                    2130969382,
                    2130969383,
                    2130969385,
                    2130969386,
                    2130969387,
                    2130969388,
                    2130969390,
                    2130969391,
                    2130969392,
                    2130969393,
                    2130969394,
                    2130969395,
                    2130969396,
                    2130969397,
                    2130969398,
                    2130969402,
                    2130969411,
                    2130969621,
                    2130969622,
                    2130969673,
                    2130969688,
                    2130969693,
                    2130969718,
                    2130970210,
                    2130970212
            };

            Yg = new int[]{
                    2130969321,
                    2130969973
            };

            bh = new int[]{
                    16842931,
                    2130969335,
                    2130969336,
                    2130969337,
                    2130969389,
                    2130969400,
                    2130969401
            };

            jh = new int[]{
                    2130968636,
                    2130968913,
                    2130968914,
                    2130968915,
                    2130968916,
                    2130968917,
                    2130968918,
                    2130968920,
                    2130968921,
                    2130968922,
                    2130969570
            };

            // The values here are mostly consecutive, but 2130968964, 2130968965 and 2130968972
            // are skipped because they appear in cz instead. The position of an entry cannot be
            // derived from its value.
            vh = new int[]{
                    2130968963,
                    2130968966,
                    2130968967,
                    2130968968,
                    2130968969,
                    2130968970,
                    2130968971,
                    2130968973,
                    2130968974,
                    2130968975,
                    2130968976,
                    2130968977,
                    2130968978,
                    2130968979,
                    2130968980,
                    2130968981,
                    2130968982,
                    2130968983,
                    2130968984,
                    2130968985,
                    2130968986,
                    2130968988,
                    2130968989,
                    2130968990,
                    2130968991,
                    2130968992,
                    2130968993,
                    2130968994,
                    2130968995,
                    2130968996,
                    2130968997,
                    2130968998,
                    2130968999,
                    2130969000,
                    2130969001,
                    2130969002,
                    2130969003,
                    2130969004,
                    2130969005,
                    2130969006,
                    2130969009,
                    2130969010,
                    2130969011,
                    2130969012,
                    2130969013,
                    2130969015
            };

            qi = new int[]{
                    2130968634,
                    2130968635,
                    2130968670,
                    2130968830,
                    2130969028,
                    2130969143,
                    2130969879,
                    2130970082
            };

            zi = new int[]{
                    2130968826,
                    2130969045,
                    2130969089,
                    2130969166,
                    2130969850,
                    2130969856
            };

            Gi = new int[]{
                    2130968674,
                    2130968675
            };

            Ji = new int[]{
                    16842766,
                    2130968664,
                    2130968665,
                    2130968690,
                    2130969045,
                    2130969066,
                    2130969097,
                    2130969098,
                    2130969166,
                    2130969185,
                    2130969556,
                    2130969702,
                    2130969767,
                    2130969840,
                    2130969843,
                    2130969850,
                    2130970240
            };

            // Single entry equal to the first entry of Gi. The index is 0 in both arrays.
            bj = new int[]{
                    2130968674
            };

            dj = new int[]{
                    2130969297,
                    2130969434
            };

            gj = new int[]{
                    2130969128,
                    2130969129,
                    2130969130,
                    2130969131,
                    2130969132,
                    2130969133,
                    2130969134
            };

            oj = new int[]{
                    16844082,
                    16844083,
                    16844095,
                    16844143,
                    16844144,
                    2130969126,
                    2130969135,
                    2130969136,
                    2130969137,
                    2130970217
            };

            zj = new int[]{
                    16843017,
                    16843264,
                    2130969139
            };

            // Hj is this array with the middle entry removed. After position 0, the same index
            // selects a different value in each.
            Dj = new int[]{
                    16842755,
                    16842960,
                    16842961
            };

            Hj = new int[]{
                    16842755,
                    16842961
            };

            Kj = new int[]{
                    16843165,
                    16843166,
                    16843169,
                    16843170,
                    16843171,
                    16843172,
                    16843265,
                    16843275,
                    16844048,
                    16844049,
                    16844050,
                    16844051
            };

            Xj = new int[]{
                    16843173,
                    16844052
            };

            ak = new int[]{
                    2130968627,
                    2130968686,
                    2130968713,
                    2130968881,
                    2130968904,
                    2130969201,
                    2130969202,
                    2130969203,
                    2130969204,
                    2130969653,
                    2130969770,
                    2130969771,
                    2130969781,
                    2130970253
            };

            pk = new int[]{
                    2130969655,
                    2130969657,
                    2130969658,
                    2130969661
            };

            uk = new int[]{
                    16843551,
                    16843552,
                    16843553,
                    16843554,
                    16843555,
                    16843556,
                    16843557,
                    16843558,
                    16843559,
                    16843560,
                    16843770,
                    16843840,
                    2130968912,
                    2130969140,
                    2130969621,
                    2130969623,
                    2130970208,
                    2130970210,
                    2130970212
            };

            // Ok and Al hold the same first sixteen entries and differ only in their tail. Check
            // which array an index was generated for before reusing it.
            Ok = new int[]{
                    16843551,
                    16843554,
                    16843555,
                    16843556,
                    16843557,
                    16843558,
                    16843559,
                    16843560,
                    16843770,
                    16843840,
                    2130968912,
                    2130969140,
                    2130969621,
                    2130969623,
                    2130970210,
                    2130970212,
                    2130970266,
                    2130970267,
                    2130970268,
                    2130970271,
                    2130970272
            };

            // kl, ll and ml are all empty. Only their length of 0 is observable.
            kl = new int[0];
            ll = new int[0];
            ml = new int[0];
            nl = new int[]{
                    2130968912,
                    2130969019,
                    2130969140,
                    2130969319,
                    2130969623,
                    2130969673,
                    2130969679,
                    2130969683,
                    2130969684,
                    2130969685,
                    2130969861,
                    2130970210
            };

            Al = new int[]{
                    16843551,
                    16843554,
                    16843555,
                    16843556,
                    16843557,
                    16843558,
                    16843559,
                    16843560,
                    16843770,
                    16843840,
                    2130968912,
                    2130969140,
                    2130969621,
                    2130969623,
                    2130970210,
                    2130970212,
                    2130970264,
                    2130970266,
                    2130970267,
                    2130970268,
                    2130970271
            };

            Wl = new int[]{
                    2130969140,
                    2130969623,
                    2130969624,
                    2130969625,
                    2130969640,
                    2130969642,
                    2130969643,
                    2130970214,
                    2130970215,
                    2130970216,
                    2130970247,
                    2130970248,
                    2130970249
            };

            // The array has 76 entries. It overlaps heavily with x7 and ga, but lacks
            // platform-range values such as 16842960, so shared values sit at different positions.
            km = new int[]{
                    16842948,
                    16842996,
                    16842997,
                    16842999,
                    16843000,
                    16843001,
                    16843002,
                    16843701,
                    16843702,
                    2130968671,
                    2130968672,
                    2130968673,
                    2130968756,
                    2130968862,
                    2130968863,
                    2130969150,
                    2130969343,
                    2130969344,
                    2130969345,
                    2130969346,
                    2130969347,
                    2130969348,
                    2130969349,
                    2130969350,
                    2130969351,
                    2130969352,
                    2130969353,
                    2130969354,
                    2130969355,
                    2130969356,
                    2130969357,
                    2130969358,
                    2130969359,
                    2130969360,
                    2130969361,
                    2130969362,
                    2130969363,
                    2130969364,
                    2130969365,
                    2130969366,
                    2130969367,
                    2130969368,
                    2130969369,
                    2130969370,
                    2130969371,
                    2130969372,
                    2130969373,
                    2130969374,
                    2130969375,
                    2130969376,
                    2130969378,
                    2130969379,
                    2130969380,
                    2130969381,
                    2130969382,
                    2130969383,
                    2130969384,
                    2130969385,
                    2130969386,
                    2130969387,
                    2130969388,
                    2130969390,
                    2130969391,
                    2130969392,
                    2130969393,
                    2130969394,
                    2130969395,
                    2130969396,
                    2130969397,
                    2130969398,
                    2130969402,
                    2130969411,
                    2130969555,
                    2130969559,
                    2130969576,
                    2130969581
            };

            Jn = new int[]{
                    16842927,
                    16842948,
                    16843046,
                    16843047,
                    16843048,
                    2130968946,
                    2130968951,
                    2130969567,
                    2130969849
            };

            Tn = new int[]{
                    16842931,
                    16842996,
                    16842997,
                    16843137
            };

            Yn = new int[]{
                    2130969205,
                    2130969218
            };

            // A run of 34 consecutive values, in which the index equals the value minus
            // 2130969486. For example, 2130969490 sits at index 4. This holds only while the run
            // stays gap-free.
            bo = new int[]{
                    2130969486,
                    2130969487,
                    2130969488,
                    2130969489,
                    2130969490,
                    2130969491,
                    2130969492,
                    2130969493,
                    2130969494,
                    2130969495,
                    2130969496,
                    2130969497,
                    2130969498,
                    2130969499,
                    2130969500,
                    2130969501,
                    2130969502,
                    2130969503,
                    2130969504,
                    2130969505,
                    2130969506,
                    2130969507,
                    2130969508,
                    2130969509,
                    2130969510,
                    2130969511,
                    2130969512,
                    2130969513,
                    2130969514,
                    2130969515,
                    2130969516,
                    2130969517,
                    2130969518,
                    2130969519
            };

            Ko = new int[]{
                    16843436,
                    16843437
            };

            No = new int[]{
                    2130968656,
                    2130968657,
                    2130968658,
                    2130968659
            };

            So = new int[]{
                    2130969521,
                    2130969522,
                    2130969523,
                    2130969524,
                    2130969525
            };

            Yo = new int[]{
                    16843296
            };

            ap = new int[]{
                    16842964,
                    16843191,
                    16843192,
                    16843193,
                    16843194,
                    16843237,
                    2130968664,
                    2130968665,
                    2130968892,
                    2130969045,
                    2130969186,
                    2130969188,
                    2130969189,
                    2130969190,
                    2130969192,
                    2130969193,
                    2130969767,
                    2130969840,
                    2130969843,
                    2130969976,
                    2130969977
            };

            wp = new int[]{
                    2130968761,
                    2130969837,
                    2130969860
            };

            Ap = new int[]{
                    16843277,
                    2130968927,
                    2130968928,
                    2130968929,
                    2130968930,
                    2130969636,
                    2130969726,
                    2130970415,
                    2130970416,
                    2130970417
            };

            Lp = new int[]{
                    16843191,
                    16843192,
                    16843193,
                    16843194,
                    2130969276,
                    2130969290,
                    2130969291,
                    2130969304,
                    2130969305,
                    2130969312
            };

            Wp = new int[]{
                    16843237,
                    2130968740,
                    2130968764,
                    2130968766,
                    2130968767,
                    2130968768,
                    2130969767,
                    2130969840,
                    2130969843,
                    2130969970,
                    2130969976,
                    2130969977
            };

            // Identical to Cq: the same two values in the same order.
            jq = new int[]{
                    2130968726,
                    2130970242
            };

            mq = new int[]{
                    2130968947,
                    2130968949,
                    2130968950,
                    2130968952
            };

            rq = new int[]{
                    2130969571,
                    2130969572,
                    2130969573,
                    2130969574,
                    2130969575,
                    2130969931,
                    2130969933,
                    2130969934,
                    2130969935,
                    2130969936
            };

            // Duplicates jq. Keep the two aligned if they are meant to stay equal.
            Cq = new int[]{
                    2130968726,
                    2130970242
            };

            Fq = new int[]{
                    2130969840,
                    2130969843
            };

            Iq = new int[]{
                    16843958,
                    16844159,
                    2130969425
            };

            Mq = new int[]{
                    16842804,
                    16844159,
                    2130969425
            };

            Qq = new int[]{
                    2130968812,
                    2130969320
            };

            Tq = new int[]{
                    2130969630,
                    2130969983,
                    2130970109
            };

            Xq = new int[]{
                    16842766,
                    16842960,
                    16843156,
                    16843230,
                    16843231,
                    16843232
            };

            // The array has 23 entries that span both the lower and the higher value ranges. Keep
            // the ascending order across the boundary.
            er = new int[]{
                    16842754,
                    16842766,
                    16842960,
                    16843014,
                    16843156,
                    16843230,
                    16843231,
                    16843233,
                    16843234,
                    16843235,
                    16843236,
                    16843237,
                    16843375,
                    2130968591,
                    2130968611,
                    2130968616,
                    2130968626,
                    2130968866,
                    2130969192,
                    2130969193,
                    2130969639,
                    2130969847,
                    2130970130
            };

            Cr = new int[]{
                    16842926,
                    16843052,
                    16843053,
                    16843054,
                    16843055,
                    16843056,
                    16843057,
                    2130969701,
                    2130969978
            };

            Mr = new int[]{
                    2130969587,
                    2130969588,
                    2130969589,
                    2130969590,
                    2130969591,
                    2130969592
            };

            Tr = new int[]{
                    2130968628,
                    2130968629,
                    2130969019,
                    2130969620,
                    2130969622,
                    2130969673,
                    2130969716,
                    2130969717,
                    2130969718,
                    2130970210
            };

            es = new int[]{
                    2130969610,
                    2130969611,
                    2130969612,
                    2130969613,
                    2130969614,
                    2130969615,
                    2130969616,
                    2130969617
            };

            ns = new int[]{
                    2130969641,
                    2130969644
            };

            qs = new int[]{
                    16842901,
                    16842902,
                    16842903,
                    16842904,
                    16842927,
                    16843087,
                    16843108,
                    16843692,
                    16844085,
                    2130968688,
                    2130968689,
                    2130969782,
                    2130970052,
                    2130970053,
                    2130970054,
                    2130970055,
                    2130970056,
                    2130970067,
                    2130970068,
                    2130970071,
                    2130970072,
                    2130970076,
                    2130970077,
                    2130970078,
                    2130970079
            };

            Qs = new int[]{
                    2130968632,
                    2130968905,
                    2130969332,
                    2130969598,
                    2130969621,
                    2130969851
            };

            Xs = new int[]{
                    2130968933,
                    2130969333
            };

            at = new int[]{
                    2130970024,
                    2130970025,
                    2130970026
            };

            et = new int[]{
                    2130968664,
                    2130969045,
                    2130969262,
                    2130969281,
                    2130969282,
                    2130969289,
                    2130969310,
                    2130969311,
                    2130969312,
                    2130969328,
                    2130969568
            };

            rt = new int[]{
                    2130969153,
                    2130969569
            };

            ut = new int[]{
                    16842964,
                    16842973,
                    16843039,
                    2130969045,
                    2130969153,
                    2130969262,
                    2130969278,
                    2130969280,
                    2130969281,
                    2130969282,
                    2130969287,
                    2130969290,
                    2130969291,
                    2130969292,
                    2130969293,
                    2130969294,
                    2130969295,
                    2130969296,
                    2130969309,
                    2130969312,
                    2130969568,
                    2130969840,
                    2130969843
            };

            St = new int[]{
                    2130968807,
                    2130970023
            };

            Vt = new int[]{
                    2130968637,
                    2130969016,
                    2130969017,
                    2130969018,
                    2130969417,
                    2130969550,
                    2130969558,
                    2130969626,
                    2130969634,
                    2130969646,
                    2130969769,
                    2130969883,
                    2130969884,
                    2130969885,
                    2130969886,
                    2130969887,
                    2130970132,
                    2130970133,
                    2130970134
            };

            pu = new int[]{
                    16843126,
                    16843465,
                    2130969652
            };

            tu = new int[]{
                    2130969967
            };

            vu = new int[]{
                    16842972,
                    16843551,
                    2130969377,
                    2130969621,
                    2130970250
            };

            Bu = new int[]{
                    2130969544
            };

            Du = new int[]{
                    2130969579,
                    2130970243
            };

            Gu = new int[]{
                    2130969654,
                    2130969660
            };

            Ju = new int[]{
                    16842948,
                    16842987,
                    16842993,
                    2130969099,
                    2130969100,
                    2130969101,
                    2130969102,
                    2130969103,
                    2130969334,
                    2130969763,
                    2130969878,
                    2130969949
            };

            Wu = new int[]{
                    2130969240
            };

            Yu = new int[]{
                    2130968681
            };

            av = new int[]{
                    16842970,
                    16843039,
                    16843296,
                    16843364,
                    2130968814,
                    2130968857,
                    2130968934,
                    2130969147,
                    2130969194,
                    2130969331,
                    2130969719,
                    2130969720,
                    2130969806,
                    2130969807,
                    2130969981,
                    2130969990,
                    2130970251
            };

            sv = new int[]{
                    2130968887,
                    2130968888,
                    2130968889,
                    2130968890,
                    2130968891,
                    2130968893,
                    2130968894,
                    2130968895,
                    2130968896,
                    2130968897
            };

            Dv = new int[]{
                    2130968873,
                    2130968874,
                    2130968875,
                    2130968876,
                    2130968877,
                    2130968878,
                    2130968879,
                    2130969840,
                    2130969843,
                    2130969976,
                    2130969977
            };

            Pv = new int[]{
                    16842766,
                    16842788,
                    16843078,
                    16843486,
                    16843487,
                    2130969151,
                    2130969152,
                    2130969323,
                    2130969327,
                    2130970084,
                    2130970085,
                    2130970086,
                    2130970087,
                    2130970088,
                    2130970092,
                    2130970093,
                    2130970094,
                    2130970098,
                    2130970200,
                    2130970201,
                    2130970202,
                    2130970204
            };

            // The values are mostly consecutive but skip some, such as 2130969890 and 2130969907,
            // so the index cannot be computed from the value.
            mw = new int[]{
                    16842986,
                    16842987,
                    2130969889,
                    2130969891,
                    2130969892,
                    2130969893,
                    2130969900,
                    2130969901,
                    2130969902,
                    2130969903,
                    2130969904,
                    2130969905,
                    2130969906,
                    2130969908,
                    2130969909,
                    2130969910,
                    2130969911,
                    2130969912,
                    2130969913,
                    2130969914,
                    2130969915,
                    2130969916,
                    2130969917,
                    2130969919,
                    2130969920,
                    2130969921,
                    2130969922,
                    2130969923,
                    2130969924,
                    2130969925,
                    2130969926,
                    2130969927,
                    2130969928,
                    2130969929,
                    2130969930,
                    2130969931,
                    2130969932
            };

            Yw = new int[]{
                    2130969409,
                    2130969410
            };

            bx = new int[]{
                    2130969874,
                    2130969875,
                    2130969876
            };

            fx = new int[]{
                    16843039,
                    2130968615,
                    2130968630,
                    2130968661,
                    2130968664,
                    2130968665,
                    2130969045,
                    2130969551
            };

            ox = new int[]{
                    16842930,
                    16843126,
                    16843131,
                    16843362,
                    2130969696
            };

            ux = new int[]{
                    16842960,
                    2130968864
            };

            // The same values as c0, held as a separate array instance.
            xx = new int[]{
                    16843036,
                    16843156,
                    16843157,
                    16843158,
                    16843532,
                    16843533
            };

            Ex = new int[]{
                    16843161
            };

            Gx = new int[]{
                    2130968935
            };

            Ix = new int[]{
                    16843044,
                    16843045,
                    16843074,
                    2130969854,
                    2130969882,
                    2130969991,
                    2130969992,
                    2130969994,
                    2130970089,
                    2130970090,
                    2130970091,
                    2130970199,
                    2130970206,
                    2130970207
            };

            Xx = new int[]{
                    2130970242
            };

            Zx = new int[]{
                    16842804,
                    16842904,
                    16843033,
                    16843087,
                    2130968612,
                    2130968613,
                    2130968614,
                    2130969472,
                    2130969475,
                    2130969476
            };

            ly = new int[]{
                    2130968695,
                    2130968696,
                    2130968697
            };

            py = new int[]{
                    16842964,
                    16843191,
                    16843192,
                    16843193,
                    16843194,
                    2130968664,
                    2130968665,
                    2130968892,
                    2130969045,
                    2130969767,
                    2130969976,
                    2130969977
            };

            // Identical in content to Wp. Editing one leaves the other unchanged.
            Cy = new int[]{
                    16843237,
                    2130968740,
                    2130968764,
                    2130968766,
                    2130968767,
                    2130968768,
                    2130969767,
                    2130969840,
                    2130969843,
                    2130969970,
                    2130969976,
                    2130969977
            };

            Py = new int[]{
                    16842901,
                    16842904,
                    16843087,
                    2130969179,
                    2130969180,
                    2130969233,
                    2130969234,
                    2130969235,
                    2130969651,
                    2130969708,
                    2130969709,
                    2130969711
            };

            cz = new int[]{
                    2130968964,
                    2130968965,
                    2130968972,
                    2130968987,
                    2130969007,
                    2130969008,
                    2130969014
            };

            kz = new int[]{
                    2130968727,
                    2130969471,
                    2130969472,
                    2130969477
            };

            pz = new int[]{
                    2130970091,
                    2130970207
            };

            sz = new int[]{
                    16842804,
                    16842904,
                    16843087,
                    2130969227,
                    2130969472,
                    2130969473,
                    2130969710
            };

            Az = new int[]{
                    16843087,
                    16843088,
                    16843104,
                    16843110,
                    16843296,
                    2130969054,
                    2130969055,
                    2130969057,
                    2130969075,
                    2130969236,
                    2130969237,
                    2130969238,
                    2130969666,
                    2130969667,
                    2130969669,
                    2130969957,
                    2130969958,
                    2130969959,
                    2130970059
            };

            Uz = new int[]{
                    16842964,
                    16843072,
                    2130969254,
                    2130969255,
                    2130969257,
                    2130969258,
                    2130969259,
                    2130969272,
                    2130969273,
                    2130969274,
                    2130969275,
                    2130969298,
                    2130969299,
                    2130969300,
                    2130969313,
                    2130969314,
                    2130969315
            };

            mA = new int[]{
                    16842964,
                    2130969253,
                    2130969256,
                    2130969258,
                    2130969260,
                    2130969261,
                    2130969313,
                    2130969314,
                    2130969315
            };

            wA = new int[]{
                    16842804,
                    16842904,
                    16842964,
                    2130969272,
                    2130970099,
                    2130970100,
                    2130970103
            };

            EA = new int[]{
                    16842804,
                    16842904,
                    16843087,
                    2130969472,
                    2130969473
            };

            KA = new int[]{
                    2130970135,
                    2130970136,
                    2130970137,
                    2130970138,
                    2130970139,
                    2130970140,
                    2130970141,
                    2130970142,
                    2130970143
            };

            UA = new int[]{
                    16842904,
                    16842906,
                    16843088,
                    2130969800,
                    2130969801,
                    2130969803,
                    2130969804,
                    2130969805,
                    2130969808,
                    2130969809,
                    2130969822
            };

            gB = new int[]{
                    2130969212,
                    2130969213,
                    2130969216,
                    2130969220,
                    2130969221,
                    2130969222,
                    2130969223,
                    2130969225,
                    2130969226,
                    2130969228,
                    2130969231
            };

            sB = new int[]{
                    16842804,
                    16842904,
                    16843087,
                    2130969219,
                    2130969230,
                    2130969703,
                    2130969710
            };

            // Two entries. Index 0 and index 1 are the only valid positions.
            AB = new int[]{
                    2130969755,
                    2130969756
            };

            DB = new int[]{
                    16842904,
                    16842906,
                    16843088,
                    16843104,
                    2130969810,
                    2130969811,
                    2130969812,
                    2130969813,
                    2130969814,
                    2130969815,
                    2130969816,
                    2130969817,
                    2130969818,
                    2130969820,
                    2130969821
            };

            TB = new int[]{
                    2130969266,
                    2130969267,
                    2130969268,
                    2130969277
            };

            YB = new int[]{
                    16843087,
                    16843088,
                    16843104,
                    16843110,
                    16843296,
                    2130969043,
                    2130969070,
                    2130969075,
                    2130969088,
                    2130969471,
                    2130969472,
                    2130970059
            };

            lC = new int[]{
                    2130969021,
                    2130969022,
                    2130969024,
                    2130969025,
                    2130969030,
                    2130969031,
                    2130969035,
                    2130969036,
                    2130969241
            };

            vC = new int[]{
                    2130969263,
                    2130969264,
                    2130969265,
                    2130969269,
                    2130969270,
                    2130969271,
                    2130969283,
                    2130969284,
                    2130969285,
                    2130969286,
                    2130969306,
                    2130969307,
                    2130969308
            };

            JC = new int[]{
                    2130970193,
                    2130970194,
                    2130970195,
                    2130970196,
                    2130970197,
                    2130970198
            };

            QC = new int[]{
                    2130970148,
                    2130970149,
                    2130970188,
                    2130970189
            };

            VC = new int[]{
                    16842804,
                    16842904,
                    16843033
            };

            ZC = new int[]{
                    2130969059,
                    2130969060,
                    2130969061,
                    2130969062,
                    2130969063,
                    2130969647,
                    2130969962,
                    2130969963,
                    2130969964,
                    2130969965,
                    2130969966,
                    2130970108,
                    2130970120,
                    2130970121
            };

            // A subset of vC without 2130969269 to 2130969271. Later entries therefore sit three
            // places earlier than in vC.
            oD = new int[]{
                    2130969263,
                    2130969264,
                    2130969265,
                    2130969283,
                    2130969284,
                    2130969285,
                    2130969286,
                    2130969306,
                    2130969307,
                    2130969308
            };

            zD = new int[]{
                    16842804,
                    16842904,
                    2130968669,
                    2130969651,
                    2130970254,
                    2130970255,
                    2130970256,
                    2130970257,
                    2130970258,
                    2130970259,
                    2130970260,
                    2130970261,
                    2130970262,
                    2130970263,
                    2130970265,
                    2130970269,
                    2130970270
            };

            // The same as zD with its first two and last entries removed. An index into zD minus 2
            // gives the same value here only for the entries they share.
            RD = new int[]{
                    2130968669,
                    2130969651,
                    2130970254,
                    2130970255,
                    2130970256,
                    2130970257,
                    2130970258,
                    2130970259,
                    2130970260,
                    2130970261,
                    2130970262,
                    2130970263,
                    2130970265,
                    2130970269
            };

            // gE matches nK value for value. Likewise mE matches tK, rE matches yK, vE matches CK,
            // zE matches GK and KE matches xL.
            gE = new int[]{
                    2130970369,
                    2130970378,
                    2130970388,
                    2130970396,
                    2130970414
            };

            mE = new int[]{
                    2130970361,
                    2130970370,
                    2130970379,
                    2130970397
            };

            rE = new int[]{
                    2130970371,
                    2130970380,
                    2130970398
            };

            vE = new int[]{
                    2130970372,
                    2130970381,
                    2130970399
            };

            zE = new int[]{
                    2130970375,
                    2130970384,
                    2130970402
            };

            DE = new int[]{
                    2130970345,
                    2130970346,
                    2130970347,
                    2130970348,
                    2130970349,
                    2130970350
            };

            KE = new int[]{
                    2130970360,
                    2130970377,
                    2130970386,
                    2130970405,
                    2130970407
            };

            QE = new int[]{
                    16842754,
                    16842994,
                    16843087
            };

            UE = new int[]{
                    2130969996,
                    2130969997,
                    2130969998,
                    2130969999,
                    2130970000,
                    2130970001,
                    2130970002,
                    2130970003,
                    2130970004,
                    2130970005,
                    2130970006,
                    2130970007,
                    2130970008,
                    2130970009,
                    2130970010,
                    2130970011,
                    2130970012,
                    2130970013,
                    2130970014,
                    2130970015,
                    2130970016,
                    2130970017,
                    2130970018,
                    2130970020,
                    2130970021,
                    2130970022
            };

            vF = new int[]{
                    16842901,
                    16842902,
                    16842903,
                    16842904,
                    16842906,
                    16842907,
                    16843105,
                    16843106,
                    16843107,
                    16843108,
                    16843692,
                    16844165,
                    2130969127,
                    2130969136,
                    2130970028,
                    2130970066
            };

            MF = new int[]{
                    16842901,
                    16842902,
                    16842903,
                    16843087,
                    16843105,
                    16843106,
                    16843107,
                    16843108,
                    16843692,
                    2130968688,
                    2130968689,
                    2130970062,
                    2130970067,
                    2130970068
            };

            bG = new int[]{
                    2130970063
            };

            dG = new int[]{
                    16842766,
                    16842906,
                    16843039,
                    16843071,
                    16843088,
                    2130968702,
                    2130968703,
                    2130968704,
                    2130968705,
                    2130968706,
                    2130968707,
                    2130968708,
                    2130968709,
                    2130968710,
                    2130968711,
                    2130968712,
                    2130968898,
                    2130968899,
                    2130968900,
                    2130968901,
                    2130968902,
                    2130968903,
                    2130969053,
                    2130969054,
                    2130969055,
                    2130969056,
                    2130969057,
                    2130969058,
                    2130969067,
                    2130969069,
                    2130969071,
                    2130969072,
                    2130969073,
                    2130969074,
                    2130969075,
                    2130969080,
                    2130969161,
                    2130969162,
                    2130969163,
                    2130969164,
                    2130969170,
                    2130969172,
                    2130969175,
                    2130969176,
                    2130969666,
                    2130969667,
                    2130969668,
                    2130969669,
                    2130969670,
                    2130969689,
                    2130969690,
                    2130969691,
                    2130969698,
                    2130969699,
                    2130969700,
                    2130969840,
                    2130969843,
                    2130969956,
                    2130969957,
                    2130969958,
                    2130969959,
                    2130969960,
                    2130969987,
                    2130969988,
                    2130969989
            };

            rH = new int[]{
                    16842804,
                    2130969064,
                    2130969065
            };

            // The array has 45 entries. The run skips 2130970148, 2130970149, 2130970188 and
            // 2130970189, which sit in QC instead.
            vH = new int[]{
                    2130970144,
                    2130970145,
                    2130970146,
                    2130970147,
                    2130970150,
                    2130970151,
                    2130970152,
                    2130970153,
                    2130970154,
                    2130970155,
                    2130970156,
                    2130970157,
                    2130970158,
                    2130970159,
                    2130970160,
                    2130970161,
                    2130970162,
                    2130970163,
                    2130970164,
                    2130970165,
                    2130970166,
                    2130970167,
                    2130970168,
                    2130970169,
                    2130970170,
                    2130970171,
                    2130970172,
                    2130970173,
                    2130970174,
                    2130970175,
                    2130970176,
                    2130970177,
                    2130970178,
                    2130970179,
                    2130970180,
                    2130970181,
                    2130970182,
                    2130970183,
                    2130970184,
                    2130970185,
                    2130970186,
                    2130970187,
                    2130970190,
                    2130970191,
                    2130970192
            };

            pI = new int[]{
                    16842927,
                    16843072,
                    2130968720,
                    2130968824,
                    2130968825,
                    2130968867,
                    2130968868,
                    2130968869,
                    2130968870,
                    2130968871,
                    2130968872,
                    2130969483,
                    2130969484,
                    2130969552,
                    2130969568,
                    2130969628,
                    2130969629,
                    2130969696,
                    2130969982,
                    2130969984,
                    2130969985,
                    2130970108,
                    2130970113,
                    2130970114,
                    2130970115,
                    2130970116,
                    2130970117,
                    2130970118,
                    2130970120,
                    2130970121
            };

            UI = new int[]{
                    16842804,
                    16842965,
                    16842998,
                    16843071,
                    16843072,
                    16843087,
                    2130968664
            };

            cJ = new int[]{
                    16843552,
                    16843553,
                    16843554,
                    16843555,
                    16843556,
                    16843557,
                    16843558,
                    16843559,
                    16843560,
                    16843770,
                    16843840,
                    2130970208
            };

            pJ = new int[]{
                    16842960,
                    2130968644,
                    2130968860,
                    2130968861,
                    2130969040,
                    2130969333,
                    2130969618,
                    2130969673,
                    2130969950,
                    2130970209,
                    2130970211
            };

            BJ = new int[]{
                    2130968864,
                    2130969757,
                    2130969758,
                    2130969759,
                    2130969760
            };

            HJ = new int[]{
                    16842752,
                    16842970,
                    2130969656,
                    2130969659,
                    2130970080
            };

            NJ = new int[]{
                    16842964,
                    2130968664,
                    2130968665
            };

            RJ = new int[]{
                    16842948
            };

            TJ = new int[]{
                    16842960,
                    16842994,
                    16842995
            };

            XJ = new int[]{
                    16842960,
                    2130968576,
                    2130968577,
                    2130968806,
                    2130969040,
                    2130969195,
                    2130969196,
                    2130969618,
                    2130969623,
                    2130969645,
                    2130969673,
                    2130969839,
                    2130970209,
                    2130970239,
                    2130970246
            };

            // Same contents as gE. The index constants for either array apply to both only while
            // the two stay equal.
            nK = new int[]{
                    2130970369,
                    2130970378,
                    2130970388,
                    2130970396,
                    2130970414
            };

            tK = new int[]{
                    2130970361,
                    2130970370,
                    2130970379,
                    2130970397
            };

            yK = new int[]{
                    2130970371,
                    2130970380,
                    2130970398
            };

            CK = new int[]{
                    2130970372,
                    2130970381,
                    2130970399
            };

            GK = new int[]{
                    2130970375,
                    2130970384,
                    2130970402
            };

            // The array has 38 entries. The single low value comes first, followed by an ascending
            // run with gaps.
            KK = new int[]{
                    16842927,
                    2130970343,
                    2130970344,
                    2130970351,
                    2130970352,
                    2130970353,
                    2130970354,
                    2130970355,
                    2130970356,
                    2130970357,
                    2130970358,
                    2130970359,
                    2130970362,
                    2130970363,
                    2130970364,
                    2130970365,
                    2130970366,
                    2130970367,
                    2130970368,
                    2130970374,
                    2130970383,
                    2130970387,
                    2130970389,
                    2130970390,
                    2130970391,
                    2130970392,
                    2130970393,
                    2130970394,
                    2130970395,
                    2130970401,
                    2130970403,
                    2130970406,
                    2130970408,
                    2130970409,
                    2130970410,
                    2130970411,
                    2130970412,
                    2130970413
            };

            xL = new int[]{
                    2130970360,
                    2130970377,
                    2130970386,
                    2130970405,
                    2130970407
            };

            // Single entry that also appears in ga. Here it sits at index 0.
            DL = new int[]{
                    2130968859
            };
        }

        /**
         * Private so the holder is never instantiated. All members are static.
         */
        private StyleIndices() {
        }
    }

    /**
     * Five consecutive identifiers, each one greater than the last, from 2132017155 to 2132017159.
     */
    public static final class ExtraIds {
        public static final int a = 2132017155;
        public static final int b = 2132017156;
        public static final int c = 2132017157;
        public static final int d = 2132017158;
        public static final int e = 2132017159;

        /**
         * Blocks instantiation. The class only carries constants.
         */
        private ExtraIds() {
        }
    }
}
