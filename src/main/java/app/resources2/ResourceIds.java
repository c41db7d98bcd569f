/*
 * Holds int constants whose values run from 0 to 64, plus a set of int arrays of large ids, and
 * has no methods; nothing in this class reads or changes them. Every scalar is a compile-time
 * constant, so javac copies its value into each class that reads it, and a changed number reaches
 * those classes only after they are recompiled. The arrays are built once during class
 * initialization and handed out by reference, so all readers see the same elements. Every array is
 * strictly ascending, and the largest scalar, 64, is exactly the last position of the longest
 * array, attrIdGroupH4.
 */
package app.resources2;

/**
 * Styleable attribute indices and the attribute id arrays they index into.
 */
public final class ResourceIds {
      /**
       * Scalars come in runs named by a letter plus an optional digit, and not every letter has
       * every digit; this run, for example, has no attrIdA2. Values repeat across names: attrIdA
       * and attrIdS are both 5, so the two cannot be case labels in one switch without a
       * duplicate-label compile error.
       */
      public static final int attrIdA  =  5;
      public static final int attrIdA0  =  40;
      public static final int attrIdA1  =  7;
      public static final int attrIdA3  =  4;
      public static final int attrIdA4  =  8;
      /**
       * The digit-5 constants climb, mostly by one, from 44 here to 64 at attrIdS5. Used as a
       * position in the 65-entry attrIdGroupH4, 44 selects its 45th element, 2130903893, and 64
       * selects its last, 2130904079.
       */
      public static final int attrIdA5  =  44;

      public static final int attrIdB  =  6;
      public static final int attrIdB0  =  41;
      public static final int attrIdB1  =  8;
      /**
       * attrIdB2 is 0, the same value as attrIdD0, attrIdG3, attrIdG4, attrIdI4 and many others
       * below, so a bare value cannot be traced back to a single name.
       */
      public static final int attrIdB2  =  0;
      public static final int attrIdB3  =  5;
      public static final int attrIdB4  =  9;
      public static final int attrIdB5  =  45;

      public static final int attrIdC  =  7;
      public static final int attrIdC1  =  9;
      public static final int attrIdC2  =  1;
      public static final int attrIdC3  =  6;
      public static final int attrIdC4  =  10;
      public static final int attrIdC5  =  46;

      public static final int attrIdD  =  8;
      /**
       * The digit-0 constants run 0 to 6 from attrIdD0 through attrIdJ0, then start again at 0
       * with attrIdL0, attrIdO0 and attrIdS0.
       */
      public static final int attrIdD0  =  0;
      public static final int attrIdD1  =  10;
      public static final int attrIdD2  =  2;
      public static final int attrIdD3  =  9;
      public static final int attrIdD4  =  12;
      public static final int attrIdD5  =  47;

      public static final int attrIdE  =  9;
      public static final int attrIdE0  =  1;
      public static final int attrIdE1  =  11;
      public static final int attrIdE2  =  3;
      public static final int attrIdE3  =  10;
      public static final int attrIdE4  =  14;
      public static final int attrIdE5  =  48;

      public static final int attrIdF  =  10;
      public static final int attrIdF0  =  2;
      public static final int attrIdF1  =  12;
      public static final int attrIdF2  =  4;
      public static final int attrIdF5  =  49;

      public static final int attrIdG  =  11;
      public static final int attrIdG0  =  3;
      public static final int attrIdG1  =  15;
      public static final int attrIdG2  =  5;
      /**
       * attrIdG3 and attrIdG4 are both 0, so code that compares one against the other always finds
       * them equal.
       */
      public static final int attrIdG3  =  0;
      public static final int attrIdG4  =  0;
      public static final int attrIdG5  =  50;

      public static final int attrIdH  =  12;
      public static final int attrIdH0  =  4;
      public static final int attrIdH1  =  16;
      public static final int attrIdH2  =  6;
      public static final int attrIdH3  =  1;
      public static final int attrIdH5  =  51;

      public static final int attrIdI  =  13;
      public static final int attrIdI0  =  5;
      public static final int attrIdI2  =  7;
      public static final int attrIdI3  =  2;
      public static final int attrIdI4  =  0;
      public static final int attrIdI5  =  52;

      public static final int attrIdJ  =  14;
      public static final int attrIdJ0  =  6;
      public static final int attrIdJ1  =  0;
      public static final int attrIdJ2  =  8;
      public static final int attrIdJ3  =  3;
      public static final int attrIdJ4  =  1;
      public static final int attrIdJ5  =  53;

      public static final int attrIdK  =  15;
      public static final int attrIdK2  =  9;
      public static final int attrIdK3  =  4;
      public static final int attrIdK4  =  2;
      public static final int attrIdK5  =  54;

      public static final int attrIdL  =  16;
      public static final int attrIdL0  =  0;
      public static final int attrIdL1 =  0;
      public static final int attrIdL3  =  5;
      public static final int attrIdL4  =  3;
      /**
       * attrIdL5 is 57 while attrIdK5 is 54, so no digit-5 name in this class takes 55 or 56.
       */
      public static final int attrIdL5  =  57;

      public static final int attrIdM0  =  1;
      public static final int attrIdM1  =  1;
      public static final int attrIdM2  =  0;
      public static final int attrIdM3  =  6;
      public static final int attrIdM4  =  4;
      public static final int attrIdM5  =  58;

      /**
       * The bare-letter run starts over here. attrIdN is 0, and the names through attrIdZ rise to
       * 12, which overlaps the 5 to 16 of attrIdA through attrIdL; for instance, attrIdD and
       * attrIdV are both 8.
       */
      public static final int attrIdN  =  0;
      public static final int attrIdN2  =  1;
      public static final int attrIdN3  =  7;
      public static final int attrIdN4  =  5;
      public static final int attrIdN5  =  59;

      public static final int attrIdO  =  1;
      public static final int attrIdO0  =  0;
      public static final int attrIdO1  =  0;
      public static final int attrIdO4  =  6;
      public static final int attrIdO5  =  60;

      public static final int attrIdP  =  2;
      public static final int attrIdP0  =  1;
      public static final int attrIdP1  =  1;
      public static final int attrIdP2  =  0;
      public static final int attrIdP3  =  0;
      public static final int attrIdP4  =  7;
      public static final int attrIdP5  =  61;

      public static final int attrIdQ  =  3;
      public static final int attrIdQ0  =  2;
      public static final int attrIdQ1  =  2;
      public static final int attrIdQ2  =  1;
      public static final int attrIdQ4  =  8;
      public static final int attrIdQ5  =  62;

      public static final int attrIdR  =  4;
      public static final int attrIdR3  =  0;
      public static final int attrIdR4  =  9;
      public static final int attrIdR5  =  63;

      public static final int attrIdS  =  5;
      public static final int attrIdS0  =  0;
      public static final int attrIdS1  =  0;
      public static final int attrIdS2  =  0;
      public static final int attrIdS3  =  1;
      public static final int attrIdS4  =  10;
      public static final int attrIdS5  =  64;

      public static final int attrIdT  =  6;
      public static final int attrIdT0  =  1;
      public static final int attrIdT2  =  1;
      public static final int attrIdT3  =  2;
      public static final int attrIdT4  =  11;

      public static final int attrIdU  =  7;
      public static final int attrIdU0  =  2;
      public static final int attrIdU1  =  0;
      public static final int attrIdU3  =  3;
      public static final int attrIdU4  =  12;
      /**
       * The digit-5 run starts again at 0 here after reaching 64 at attrIdS5. attrIdT has no
       * digit-5 member, and attrIdU5, attrIdV5 and attrIdW5 take 0, 1 and 2.
       */
      public static final int attrIdU5  =  0;

      public static final int attrIdV  =  8;
      public static final int attrIdV0  =  3;
      public static final int attrIdV1  =  1;
      public static final int attrIdV2  =  0;
      public static final int attrIdV3  =  4;
      public static final int attrIdV4  =  13;
      public static final int attrIdV5  =  1;

      public static final int attrIdW  =  9;
      public static final int attrIdW0  =  4;
      public static final int attrIdW1  =  2;
      public static final int attrIdW2  =  1;
      public static final int attrIdW3  =  5;
      public static final int attrIdW4  =  14;
      public static final int attrIdW5  =  2;

      public static final int attrIdX  =  10;
      public static final int attrIdX0  =  5;
      public static final int attrIdX1  =  3;
      public static final int attrIdX2  =  2;
      public static final int attrIdX3  =  6;
      public static final int attrIdX4  =  15;

      public static final int attrIdY  =  11;
      public static final int attrIdY0  =  6;
      public static final int attrIdY1  =  4;
      public static final int attrIdY3  =  7;
      public static final int attrIdY4  =  16;

      public static final int attrIdZ  =  12;
      public static final int attrIdZ0  =  7;
      public static final int attrIdZ1  =  5;
      public static final int attrIdZ2  =  0;
      public static final int attrIdZ3  =  8;
      public static final int attrIdZ4  =  17;

      /**
       * The lowercase digit-5 run starts at 18 here and rises by exactly one per letter to 43 at
       * attrIdLowerZ5. It therefore joins the uppercase run, which begins at attrIdA5 with 44.
       */
      public static final int attrIdLowerA0  =  13;
      public static final int attrIdLowerA1  =  8;
      public static final int attrIdLowerA2  =  6;
      public static final int attrIdLowerA3  =  1;
      public static final int attrIdLowerA4  =  9;
      public static final int attrIdLowerA5  =  18;

      /**
       * attrIdLowerB is 0, as are attrIdLowerK, attrIdLowerN and attrIdLowerV, where the lowercase
       * bare-letter values start over.
       */
      public static final int attrIdLowerB  =  0;
      public static final int attrIdLowerB0  =  14;
      public static final int attrIdLowerB1  =  9;
      public static final int attrIdLowerB2  =  7;
      public static final int attrIdLowerB3  =  2;
      public static final int attrIdLowerB4  =  10;
      public static final int attrIdLowerB5  =  19;

      public static final int attrIdLowerC  =  1;
      public static final int attrIdLowerC0  =  15;
      public static final int attrIdLowerC1  =  10;
      public static final int attrIdLowerC2  =  8;
      public static final int attrIdLowerC4  =  11;
      public static final int attrIdLowerC5  =  20;

      public static final int attrIdLowerD  =  2;
      public static final int attrIdLowerD0  =  16;
      public static final int attrIdLowerD1  =  11;
      public static final int attrIdLowerD2  =  9;
      public static final int attrIdLowerD3  =  0;
      public static final int attrIdLowerD4  =  12;
      public static final int attrIdLowerD5  =  21;

      public static final int attrIdLowerE  =  3;
      public static final int attrIdLowerE0  =  17;
      public static final int attrIdLowerE1  =  12;
      public static final int attrIdLowerE2  =  10;
      public static final int attrIdLowerE3  =  1;
      public static final int attrIdLowerE4  =  13;
      public static final int attrIdLowerE5  =  22;

      public static final int attrIdLowerF  =  4;
      public static final int attrIdLowerF0  =  18;
      public static final int attrIdLowerF1  =  13;
      public static final int attrIdLowerF2  =  11;
      public static final int attrIdLowerF3  =  2;
      public static final int attrIdLowerF4  =  14;
      public static final int attrIdLowerF5  =  23;

      public static final int attrIdLowerG  =  5;
      public static final int attrIdLowerG0  =  19;
      public static final int attrIdLowerG1  =  14;
      public static final int attrIdLowerG2  =  12;
      public static final int attrIdLowerG4  =  15;
      public static final int attrIdLowerG5  =  24;

      public static final int attrIdLowerH  =  6;
      public static final int attrIdLowerH0  =  20;
      public static final int attrIdLowerH1  =  15;
      public static final int attrIdLowerH2  =  13;
      public static final int attrIdLowerH3  =  0;
      public static final int attrIdLowerH4  =  16;
      public static final int attrIdLowerH5  =  25;

      public static final int attrIdLowerI  =  7;
      public static final int attrIdLowerI0  =  21;
      public static final int attrIdLowerI1  =  16;
      public static final int attrIdLowerI2  =  14;
      public static final int attrIdLowerI4  =  17;
      public static final int attrIdLowerI5  =  26;

      /**
       * attrIdLowerJ has no bare-letter member, so the bare-letter run goes from attrIdLowerI at 7
       * to attrIdLowerK at 0.
       */
      public static final int attrIdLowerJ0  =  22;
      public static final int attrIdLowerJ1  =  17;
      public static final int attrIdLowerJ2  =  15;
      public static final int attrIdLowerJ3  =  0;
      public static final int attrIdLowerJ4  =  18;
      public static final int attrIdLowerJ5  =  27;

      public static final int attrIdLowerK  =  0;
      public static final int attrIdLowerK0  =  23;
      public static final int attrIdLowerK1  =  18;
      public static final int attrIdLowerK2  =  16;
      public static final int attrIdLowerK4  =  19;
      public static final int attrIdLowerK5  =  28;

      public static final int attrIdLowerL  =  1;
      public static final int attrIdLowerL0  =  24;
      public static final int attrIdLowerL1  =  19;
      public static final int attrIdLowerL2  =  19;
      public static final int attrIdLowerL3  =  0;
      public static final int attrIdLowerL4  =  20;
      public static final int attrIdLowerL5  =  29;

      public static final int attrIdLowerM0  =  25;
      public static final int attrIdLowerM2  =  20;
      public static final int attrIdLowerM3  =  1;
      public static final int attrIdLowerM4  =  21;
      public static final int attrIdLowerM5  =  30;

      public static final int attrIdLowerN  =  0;
      public static final int attrIdLowerN0  =  26;
      public static final int attrIdLowerN1  =  0;
      public static final int attrIdLowerN3  =  2;
      public static final int attrIdLowerN4  =  22;
      public static final int attrIdLowerN5  =  31;

      public static final int attrIdLowerO  =  1;
      public static final int attrIdLowerO0  =  27;
      public static final int attrIdLowerO1  =  1;
      public static final int attrIdLowerO2  =  0;
      public static final int attrIdLowerO3  =  3;
      public static final int attrIdLowerO4  =  23;
      public static final int attrIdLowerO5  =  32;

      public static final int attrIdLowerP  =  2;
      public static final int attrIdLowerP0  =  28;
      public static final int attrIdLowerP2  =  1;
      public static final int attrIdLowerP3  =  4;
      public static final int attrIdLowerP4  =  24;
      public static final int attrIdLowerP5  =  33;

      public static final int attrIdLowerQ  =  3;
      public static final int attrIdLowerQ0  =  29;
      public static final int attrIdLowerQ1  =  0;
      public static final int attrIdLowerQ2  =  2;
      public static final int attrIdLowerQ3  =  5;
      public static final int attrIdLowerQ4  =  25;
      public static final int attrIdLowerQ5  =  34;

      public static final int attrIdLowerR  =  4;
      public static final int attrIdLowerR0  =  30;
      public static final int attrIdLowerR1  =  1;
      public static final int attrIdLowerR3  =  6;
      public static final int attrIdLowerR5  =  35;

      public static final int attrIdLowerS  =  5;
      public static final int attrIdLowerS0  =  31;
      public static final int attrIdLowerS2  =  1;
      public static final int attrIdLowerS3  =  7;
      public static final int attrIdLowerS4  =  0;
      public static final int attrIdLowerS5  =  36;

      public static final int attrIdLowerT  =  6;
      public static final int attrIdLowerT0  =  32;
      public static final int attrIdLowerT1  =  0;
      public static final int attrIdLowerT2  =  2;
      public static final int attrIdLowerT3  =  8;
      public static final int attrIdLowerT4  =  1;
      public static final int attrIdLowerT5  =  37;

      public static final int attrIdLowerU0  =  33;
      public static final int attrIdLowerU1  =  1;
      public static final int attrIdLowerU2  =  3;
      public static final int attrIdLowerU3  =  9;
      public static final int attrIdLowerU4  =  2;
      public static final int attrIdLowerU5  =  38;

      public static final int attrIdLowerV  =  0;
      public static final int attrIdLowerV0  =  34;
      public static final int attrIdLowerV1  =  2;
      public static final int attrIdLowerV2  =  4;
      public static final int attrIdLowerV4  =  3;
      public static final int attrIdLowerV5  =  39;

      public static final int attrIdLowerW  =  1;
      public static final int attrIdLowerW0  =  35;
      public static final int attrIdLowerW1  =  3;
      public static final int attrIdLowerW2  =  6;
      public static final int attrIdLowerW3  =  0;
      public static final int attrIdLowerW4  =  4;
      public static final int attrIdLowerW5  =  40;

      public static final int attrIdLowerX  =  2;
      public static final int attrIdLowerX0  =  36;
      public static final int attrIdLowerX1  =  4;
      public static final int attrIdLowerX2  =  7;
      public static final int attrIdLowerX3  =  1;
      public static final int attrIdLowerX4  =  5;
      public static final int attrIdLowerX5  =  41;

      public static final int attrIdLowerY  =  3;
      public static final int attrIdLowerY0  =  37;
      public static final int attrIdLowerY1  =  5;
      public static final int attrIdLowerY2  =  8;
      public static final int attrIdLowerY3  =  2;
      public static final int attrIdLowerY4  =  6;
      public static final int attrIdLowerY5  =  42;

      public static final int attrIdLowerZ  =  4;
      public static final int attrIdLowerZ0  =  39;
      public static final int attrIdLowerZ1  =  6;
      public static final int attrIdLowerZ2  =  9;
      public static final int attrIdLowerZ3  =  3;
      public static final int attrIdLowerZ4  =  7;
      public static final int attrIdLowerZ5  =  43;

      /**
       * Eight entries, so only positions 0 to 7 are valid; any other index throws
       * ArrayIndexOutOfBoundsException. The final modifier fixes only the reference, so an element
       * written through this field is seen by every reader. Like every array here, the entries are
       * strictly ascending. Arrays.binarySearch gives correct results only while that order holds,
       * and inserting an entry shifts every later position by one, which changes what any fixed
       * index selects.
       */
      public static final int[] attrIdGroupA = {
              16842964, 16843919, 16844096, 2130903423, 2130903444, 2130903735, 2130903736, 2130904066
      };

      /**
       * Two entries, so only 0 or 1 is in range as a position.
       */
      public static final int[] attrIdGroupJ = {
              2130903731, 2130903732
      };

      /**
       * Seven entries, at positions 0 to 6.
       */
      public static final int[] attrIdGroupM = {
              2130903121, 2130903131, 2130903133, 2130903559, 2130903809, 2130903870, 2130904246
      };

      /**
       * Eighteen entries. Its adjacent pair 2130903985 and 2130903988 also appears, in the same
       * order, in attrIdGroupBigM, attrIdGroupS1, attrIdGroupT1, attrIdGroupR2b, attrIdGroupV3 and
       * attrIdGroupH4.
       */
      public static final int[] attrIdGroupU = {
              16843039, 16843840, 2130903129, 2130903141, 2130903142, 2130903143, 2130903144, 2130903145,
              2130903147, 2130903148, 2130903149, 2130903535, 2130903883, 2130903885, 2130903886, 2130903889,
              2130903985, 2130903988
      };

      /**
       * Forty-two entries at positions 0 to 41. Position 41, the value of attrIdB0, selects the
       * last entry, 2130904156. Position 40, the value of attrIdA0, selects the one before it,
       * 2130904147.
       */
      public static final int[] attrIdGroupBigM = {
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903222, 2130903223,
            2130903226, 2130903227, 2130903229, 2130903230, 2130903231, 2130903233, 2130903234, 2130903235,
            2130903236, 2130903237, 2130903238, 2130903239, 2130903244, 2130903245, 2130903246, 2130903248,
            2130903265, 2130903266, 2130903267, 2130903268, 2130903269, 2130903270, 2130903271, 2130903435,
            2130903547, 2130903562, 2130903566, 2130903956, 2130903985, 2130903988, 2130904020, 2130904147,
            2130904156
      };

      /**
       * Seven entries. 2130903982 and 2130904032 also appear in attrIdGroupN2, where they are that
       * array's second and third entries.
       */
      public static final int[] attrIdGroupC0 = {
              2130903221, 2130903240, 2130903241, 2130903242, 2130903982, 2130904031, 2130904032
      };

      /**
       * Two entries, both falling between values held in attrIdGroupBigM, so a binary search of
       * that array for either one returns a negative insertion point.
       */
      public static final int[] attrIdGroupK0 = {
              2130903261, 2130903264
      };

      /**
       * Three entries. The middle one, 2130903801, is the only entry of attrIdGroupG3.
       */
      public static final int[] attrIdGroupN0 = {
              2130903262, 2130903801, 2130903983
      };

      /**
       * Twenty entries, at positions 0 to 19. Its run of 2130903446 through 2130903452 is
       * contiguous, followed by a gap before 2130903455.
       */
      public static final int[] attrIdGroupR0 = {
              2130903276, 2130903277, 2130903339, 2130903446, 2130903447, 2130903448, 2130903449, 2130903450,
              2130903451, 2130903452, 2130903455, 2130903531, 2130903813, 2130903966, 2130903968, 2130904067,
              2130904182, 2130904184, 2130904185, 2130904196
      };

      /**
       * Two entries, 0 and 1 being the only valid positions.
       */
      public static final int[] attrIdGroupM1 = {
              2130903653, 2130903654
      };

      /**
       * Two entries. attrIdGroupI1 holds this array's first entry alone.
       */
      public static final int[] attrIdGroupP1 = {
              2130903139, 2130903140
      };

      /**
       * Seventeen entries, at positions 0 to 16. Its first entry, 16842766, is also the first
       * entry of attrIdGroupH4.
       */
      public static final int[] attrIdGroupS1 = {
              16842766, 2130903129, 2130903130, 2130903156, 2130903423, 2130903435, 2130903461, 2130903462,
              2130903547, 2130903560, 2130903811, 2130903924, 2130903956, 2130903985, 2130903988, 2130904020,
              2130904237
      };

      /**
       * A single entry, so only index 0 is valid; Arrays.binarySearch for 2130903140, which sits
       * in attrIdGroupP1, returns -2 here.
       */
      public static final int[] attrIdGroupI1 = {
              2130903139
      };

      public static final int[] attrIdGroupK1 = {
              2130903621, 2130903739
      };

      /**
       * Three entries. The two smaller ones sort ahead of 2130903532 because every value below
       * 2130903040 precedes it numerically.
       */
      public static final int[] attrIdGroupN1 = {
              16843017, 16843264, 2130903532
      };

      /**
       * A single entry, so only index 0 is valid.
       */
      public static final int[] attrIdGroupR1 = {
              16843296
      };

      /**
       * Twenty-one entries, at positions 0 to 20. Its second to fifth entries, 16843191 to
       * 16843194, are also the first four entries of attrIdGroupA2.
       */
      public static final int[] attrIdGroupT1 = {
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903129, 2130903130, 2130903349,
            2130903423, 2130903561, 2130903563, 2130903564, 2130903565, 2130903567, 2130903568, 2130903956,
            2130903985, 2130903988, 2130904068, 2130904069
      };

      /**
       * Three entries, sharing its last two with attrIdGroupC0.
       */
      public static final int[] attrIdGroupN2 = {
              2130903220, 2130903982, 2130904032
      };

      /**
       * Ten entries, at positions 0 to 9, ending with the contiguous values 2130904280 to
       * 2130904282.
       */
      public static final int[] attrIdGroupR2 = {
              16843277, 2130903374, 2130903375, 2130903376, 2130903377, 2130903869, 2130903939, 2130904280,
              2130904281, 2130904282
      };

      /**
       * Ten entries. The first four are consecutive integers shared with attrIdGroupT1.
       */
      public static final int[] attrIdGroupA2 = {
              16843191, 16843192, 16843193, 16843194, 2130903605, 2130903614, 2130903615, 2130903622,
              2130903623, 2130903627
      };

      /**
       * attrIdGroupL2 and attrIdGroupO2 hold the same two values but are separate array objects.
       * Arrays.equals on them returns true while == returns false, and writing into one leaves the
       * other unchanged.
       */
      public static final int[] attrIdGroupL2 = {
              2130903191, 2130904239
      };
      public static final int[] attrIdGroupO2 = {
              2130903191, 2130904239
      };

      /**
       * Two entries, the pair that also recurs in six other arrays of this class.
       */
      public static final int[] attrIdGroupR2b = {
              2130903985, 2130903988
      };

      /**
       * attrIdGroupU2 and attrIdGroupY2 differ only in their first entry, 16843958 versus
       * 16842804. Both first entries are below 16844159, so both arrays stay ascending.
       */
      public static final int[] attrIdGroupU2 = {
              16843958, 16844159, 2130903738
      };

      public static final int[] attrIdGroupY2 = {
            16842804, 16844159, 2130903738
      };

      /**
       * Three entries, at positions 0 to 2.
       */
      public static final int[] attrIdGroupC3 = {
              2130903863, 2130904073, 2130904183
      };

      /**
       * A single entry, equal to the middle entry of attrIdGroupN0.
       */
      public static final int[] attrIdGroupG3 = {
              2130903801
      };

      /**
       * A single entry, so only index 0 is valid.
       */
      public static final int[] attrIdGroupI3 = {
              2130903146
      };

      /**
       * Ten entries, at positions 0 to 9.
       */
      public static final int[] attrIdGroupK3 = {
              2130903344, 2130903345, 2130903346, 2130903347, 2130903348, 2130903350, 2130903351, 2130903352,
              2130903353, 2130903354
      };

      /**
       * Eleven entries. Its last four, 2130903985, 2130903988, 2130904068 and 2130904069, match
       * the last four of attrIdGroupT1.
       */
      public static final int[] attrIdGroupV3 = {
              2130903332, 2130903333, 2130903334, 2130903335, 2130903336, 2130903337, 2130903338, 2130903985,
              2130903988, 2130904068, 2130904069
      };

      /**
       * Eight entries. Its first entry, 16843039, also appears in attrIdGroupU, attrIdGroupBigM
       * and attrIdGroupH4.
       */
      public static final int[] attrIdGroupF3 = {
              16843039, 2130903076, 2130903102, 2130903126, 2130903129, 2130903130, 2130903423, 2130903807
      };

      /**
       * A single entry, equal to the second entry of both attrIdGroupL2 and attrIdGroupO2.
       */
      public static final int[] attrIdGroupO3 = {
              2130904239
      };

      /**
       * Twenty-six entries, at positions 0 to 25. Position 23 holds 2130904110, because the values
       * run 2130904086 to 2130904108 and then jump by two.
       */
      public static final int[] attrIdGroupQ3 = {
              2130904086, 2130904087, 2130904088, 2130904089, 2130904090, 2130904091, 2130904092, 2130904093,
              2130904094, 2130904095, 2130904096, 2130904097, 2130904098, 2130904099, 2130904100, 2130904101,
              2130904102, 2130904103, 2130904104, 2130904105, 2130904106, 2130904107, 2130904108, 2130904110,
              2130904111, 2130904112
      };

      /**
       * Sixteen entries, at positions 0 to 15. 16842901 and 16842904 also appear in
       * attrIdGroupBigM.
       */
      public static final int[] attrIdGroupR4 = {
              16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
              16843108, 16843692, 16844165, 2130903514, 2130903523, 2130904117, 2130904151
      };

      /**
       * A single entry, so only index 0 is valid.
       */
      public static final int[] attrIdGroupF4 = {
            2130904149
      };

      /**
       * Sixty-five entries, at positions 0 to 64, which makes this the longest array and the only
       * one that every scalar value here fits. Because it is ascending,
       * Arrays.binarySearch(attrIdGroupH4, 2130903985) returns 55, and a search for an absent
       * value returns a negative insertion point.
       */
      public static final int[] attrIdGroupH4 = {
              16842766, 16842906, 16843039, 16843071, 16843088, 2130903162, 2130903163, 2130903164, 2130903165,
              2130903166, 2130903167, 2130903168, 2130903169, 2130903170, 2130903171, 2130903172, 2130903355,
              2130903356, 2130903357, 2130903358, 2130903359, 2130903360, 2130903427, 2130903428, 2130903429,
              2130903430, 2130903431, 2130903432, 2130903436, 2130903437, 2130903438, 2130903439, 2130903440,
              2130903441, 2130903442, 2130903445, 2130903541, 2130903542, 2130903543, 2130903544, 2130903553,
              2130903554, 2130903555, 2130903556, 2130903893, 2130903894, 2130903895, 2130903896, 2130903897,
              2130903906, 2130903907, 2130903908, 2130903920, 2130903921, 2130903922, 2130903985, 2130903988,
              2130904054, 2130904055, 2130904056, 2130904057, 2130904058, 2130904077, 2130904078, 2130904079
      };

      /**
       * Three entries. Its first, 16842804, is also the first entry of attrIdGroupBigM and
       * attrIdGroupY2.
       */
      public static final int[] attrIdGroupT5 = {
              16842804, 2130903433, 2130903434
      };
}
