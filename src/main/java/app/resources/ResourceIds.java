/*
 * Pairs integer arrays with integer position constants: each ATTRS_GROUP_n array holds a fixed
 * list of ID values in ascending numeric order, and each ATTRS_GROUP_n_INDEX_i constant equals i,
 * so ATTRS_GROUP_n[ATTRS_GROUP_n_INDEX_i] reads one slot of one array. The class has no methods
 * and no instance state; every member is static and set once when the class is initialized.
 * Nothing in the code links an index constant to its array except the shared name prefix and the
 * value, so both sides must be edited together. The same ID often sits at different positions in
 * different arrays, which is why each index constant is tied to one group.
 */
package app.resources;

/**
 * Arrays of attribute resource IDs, each with the indexes of its attributes.
 * {@code ATTRS_GROUP_n_INDEX_i} is the position of an attribute within {@code ATTRS_GROUP_n}.
 */
public final class ResourceIds
{
   /**
    * The hex literal is a plain int and the name's suffix is decimal, so 0x5 is position 5:
    * ATTRS_GROUP_4[5] is 0x7f0401ad, the sixth of that array's twelve entries. Because these int
    * fields are static final with constant initializers, the Java compiler copies their values
    * into any class that reads them, so a change here takes effect elsewhere only after those
    * classes are recompiled.
    */
   public static final int ATTRS_GROUP_4_INDEX_5 = 0x5 ;
   /**
    * Traced through the array: with eight entries per row, positions 24 to 31 form the fourth row
    * of ATTRS_GROUP_7, and 0x1d is 29, so this constant selects 0x7f0400bd. The order in which
    * these constants are declared mixes groups freely and has no effect on any value.
    */
   public static final int ATTRS_GROUP_7_INDEX_29 = 0x1d ;
   public static final int ATTRS_GROUP_20_INDEX_4 = 0x4 ;
   public static final int ATTRS_GROUP_29_INDEX_1 = 0x1 ;
   /**
    * 0xe is 14, selecting 0x7f040302 from ATTRS_GROUP_33, whose sixteen entries allow positions 0
    * through 15; an index of 16 or above would make the array read throw
    * ArrayIndexOutOfBoundsException.
    */
   public static final int ATTRS_GROUP_33_INDEX_14 = 0xe ;
   /**
    * 0x30 is 48; ATTRS_GROUP_35 lays out eight entries per row, so position 48 opens the seventh
    * row and holds 0x7f040267. Inserting any value into that array before this slot would move
    * 0x7f040267 to 49 while this constant still says 48.
    */
   public static final int ATTRS_GROUP_35_INDEX_48 = 0x30 ;
   public static final int ATTRS_GROUP_4_INDEX_6 = 0x6 ;
   public static final int ATTRS_GROUP_7_INDEX_30 = 0x1e ;
   /**
    * ATTRS_GROUP_15 has four entries, and its constants run 0 through 3, one per entry; position 0
    * reads 0x7f040042.
    */
   public static final int ATTRS_GROUP_15_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_20_INDEX_8 = 0x8 ;
   public static final int ATTRS_GROUP_29_INDEX_2 = 0x2 ;
   public static final int ATTRS_GROUP_35_INDEX_49 = 0x31 ;
   public static final int ATTRS_GROUP_4_INDEX_7 = 0x7 ;
   public static final int ATTRS_GROUP_7_INDEX_31 = 0x1f ;
   public static final int ATTRS_GROUP_15_INDEX_1 = 0x1 ;
   public static final int ATTRS_GROUP_20_INDEX_9 = 0x9 ;
   public static final int ATTRS_GROUP_29_INDEX_3 = 0x3 ;
   /**
    * ATTRS_GROUP_34 holds a single entry, 0x7f04031c, so 0 is the only position that can be read
    * from it without an exception.
    */
   public static final int ATTRS_GROUP_34_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_35_INDEX_50 = 0x32 ;
   public static final int ATTRS_GROUP_4_INDEX_8 = 0x8 ;
   public static final int ATTRS_GROUP_7_INDEX_32 = 0x20 ;
   public static final int ATTRS_GROUP_15_INDEX_2 = 0x2 ;
   public static final int ATTRS_GROUP_29_INDEX_4 = 0x4 ;
   public static final int ATTRS_GROUP_35_INDEX_51 = 0x33 ;
   public static final int ATTRS_GROUP_4_INDEX_9 = 0x9 ;
   public static final int ATTRS_GROUP_7_INDEX_33 = 0x21 ;
   public static final int ATTRS_GROUP_15_INDEX_3 = 0x3 ;
   public static final int ATTRS_GROUP_21_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_29_INDEX_5 = 0x5 ;
   /**
    * Position 0 of ATTRS_GROUP_35 is 0x101000e, the smallest value in that array, because its
    * entries run in ascending order.
    */
   public static final int ATTRS_GROUP_35_INDEX_0 = 0x0 ;
   /**
    * 0x36 is 54, giving 0x7f0402c7; positions 52 and 53 just before it hold 0x7f04029e and
    * 0x7f0402a1, a pair that recurs in several other groups at other positions.
    */
   public static final int ATTRS_GROUP_35_INDEX_54 = 0x36 ;
   public static final int ATTRS_GROUP_4_INDEX_10 = 0xa ;
   public static final int ATTRS_GROUP_7_INDEX_34 = 0x22 ;
   /**
    * ATTRS_GROUP_21 is {0x7f04007e, 0x7f04035c}, so position 1 reads 0x7f04035c, the same value
    * that ATTRS_GROUP_22 and ATTRS_GROUP_30 hold at position 0; the ID is shared but its index is
    * not.
    */
   public static final int ATTRS_GROUP_21_INDEX_1 = 0x1 ;
   public static final int ATTRS_GROUP_29_INDEX_6 = 0x6 ;
   public static final int ATTRS_GROUP_35_INDEX_1 = 0x1 ;
   public static final int ATTRS_GROUP_35_INDEX_55 = 0x37 ;
   public static final int ATTRS_GROUP_4_INDEX_11 = 0xb ;
   public static final int ATTRS_GROUP_7_INDEX_35 = 0x23 ;
   public static final int ATTRS_GROUP_16_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_29_INDEX_7 = 0x7 ;
   public static final int ATTRS_GROUP_35_INDEX_2 = 0x2 ;
   public static final int ATTRS_GROUP_35_INDEX_56 = 0x38 ;
   public static final int ATTRS_GROUP_7_INDEX_36 = 0x24 ;
   public static final int ATTRS_GROUP_22_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_35_INDEX_3 = 0x3 ;
   public static final int ATTRS_GROUP_35_INDEX_57 = 0x39 ;
   public static final int ATTRS_GROUP_5_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_7_INDEX_38 = 0x26 ;
   public static final int ATTRS_GROUP_17_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_30_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_35_INDEX_4 = 0x4 ;
   public static final int ATTRS_GROUP_35_INDEX_58 = 0x3a ;
   public static final int ATTRS_GROUP_5_INDEX_1 = 0x1 ;
   public static final int ATTRS_GROUP_7_INDEX_39 = 0x27 ;
   public static final int ATTRS_GROUP_17_INDEX_1 = 0x1 ;
   /**
    * ATTRS_GROUP_23 consists of just 0x7f04029e and 0x7f0402a1. The same two values sit side by
    * side at positions 11 and 12 of ATTRS_GROUP_5, 36 and 37 of group 7, 17 and 18 of group 17, 5
    * and 6 of group 20, and 52 and 53 of group 35, so this 0 cannot stand in for any of those
    * positions.
    */
   public static final int ATTRS_GROUP_23_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_35_INDEX_5 = 0x5 ;
   public static final int ATTRS_GROUP_35_INDEX_59 = 0x3b ;
   public static final int ATTRS_GROUP_5_INDEX_2 = 0x2 ;
   public static final int ATTRS_GROUP_7_INDEX_40 = 0x28 ;
   public static final int ATTRS_GROUP_17_INDEX_2 = 0x2 ;
   public static final int ATTRS_GROUP_23_INDEX_1 = 0x1 ;
   public static final int ATTRS_GROUP_31_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_35_INDEX_6 = 0x6 ;
   public static final int ATTRS_GROUP_35_INDEX_60 = 0x3c ;
   public static final int ATTRS_GROUP_5_INDEX_3 = 0x3 ;
   public static final int ATTRS_GROUP_17_INDEX_3 = 0x3 ;
   public static final int ATTRS_GROUP_31_INDEX_1 = 0x1 ;
   public static final int ATTRS_GROUP_35_INDEX_7 = 0x7 ;
   public static final int ATTRS_GROUP_35_INDEX_61 = 0x3d ;
   public static final int ATTRS_GROUP_5_INDEX_4 = 0x4 ;
   public static final int ATTRS_GROUP_8_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_17_INDEX_4 = 0x4 ;
   public static final int ATTRS_GROUP_24_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_31_INDEX_2 = 0x2 ;
   public static final int ATTRS_GROUP_35_INDEX_8 = 0x8 ;
   public static final int ATTRS_GROUP_5_INDEX_5 = 0x5 ;
   public static final int ATTRS_GROUP_8_INDEX_1 = 0x1 ;
   public static final int ATTRS_GROUP_17_INDEX_5 = 0x5 ;
   public static final int ATTRS_GROUP_24_INDEX_1 = 0x1 ;
   public static final int ATTRS_GROUP_35_INDEX_9 = 0x9 ;
   /**
    * ATTRS_GROUP_36 has three entries; its position 0 holds 0x1010034, which is also position 0 in
    * groups 7, 25 and 37.
    */
   public static final int ATTRS_GROUP_36_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_5_INDEX_6 = 0x6 ;
   public static final int ATTRS_GROUP_8_INDEX_2 = 0x2 ;
   public static final int ATTRS_GROUP_17_INDEX_6 = 0x6 ;
   public static final int ATTRS_GROUP_32_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_35_INDEX_10 = 0xa ;
   public static final int ATTRS_GROUP_36_INDEX_1 = 0x1 ;
   public static final int ATTRS_GROUP_5_INDEX_7 = 0x7 ;
   public static final int ATTRS_GROUP_8_INDEX_3 = 0x3 ;
   public static final int ATTRS_GROUP_17_INDEX_7 = 0x7 ;
   public static final int ATTRS_GROUP_25_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_32_INDEX_1 = 0x1 ;
   public static final int ATTRS_GROUP_35_INDEX_11 = 0xb ;
   public static final int ATTRS_GROUP_36_INDEX_2 = 0x2 ;
   public static final int ATTRS_GROUP_5_INDEX_8 = 0x8 ;
   public static final int ATTRS_GROUP_8_INDEX_4 = 0x4 ;
   public static final int ATTRS_GROUP_17_INDEX_8 = 0x8 ;
   public static final int ATTRS_GROUP_25_INDEX_1 = 0x1 ;
   public static final int ATTRS_GROUP_32_INDEX_2 = 0x2 ;
   public static final int ATTRS_GROUP_35_INDEX_12 = 0xc ;
   public static final int ATTRS_GROUP_5_INDEX_9 = 0x9 ;
   public static final int ATTRS_GROUP_8_INDEX_5 = 0x5 ;
   public static final int ATTRS_GROUP_17_INDEX_9 = 0x9 ;
   public static final int ATTRS_GROUP_25_INDEX_2 = 0x2 ;
   public static final int ATTRS_GROUP_32_INDEX_3 = 0x3 ;
   public static final int ATTRS_GROUP_35_INDEX_13 = 0xd ;
   public static final int ATTRS_GROUP_37_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_5_INDEX_10 = 0xa ;
   public static final int ATTRS_GROUP_8_INDEX_6 = 0x6 ;
   public static final int ATTRS_GROUP_17_INDEX_10 = 0xa ;
   public static final int ATTRS_GROUP_32_INDEX_4 = 0x4 ;
   public static final int ATTRS_GROUP_35_INDEX_14 = 0xe ;
   public static final int ATTRS_GROUP_37_INDEX_1 = 0x1 ;
   public static final int ATTRS_GROUP_5_INDEX_11 = 0xb ;
   public static final int ATTRS_GROUP_17_INDEX_11 = 0xb ;
   public static final int ATTRS_GROUP_26_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_32_INDEX_5 = 0x5 ;
   public static final int ATTRS_GROUP_35_INDEX_15 = 0xf ;
   public static final int ATTRS_GROUP_37_INDEX_2 = 0x2 ;
   public static final int ATTRS_GROUP_9_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_17_INDEX_12 = 0xc ;
   public static final int ATTRS_GROUP_32_INDEX_6 = 0x6 ;
   public static final int ATTRS_GROUP_35_INDEX_16 = 0x10 ;
   public static final int ATTRS_GROUP_37_INDEX_3 = 0x3 ;
   /**
    * 0x3 selects 0x7f04008c, the fourth of the thirteen entries in ATTRS_GROUP_6.
    */
   public static final int ATTRS_GROUP_6_INDEX_3 = 0x3 ;
   public static final int ATTRS_GROUP_9_INDEX_1 = 0x1 ;
   public static final int ATTRS_GROUP_17_INDEX_13 = 0xd ;
   public static final int ATTRS_GROUP_27_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_32_INDEX_7 = 0x7 ;
   public static final int ATTRS_GROUP_35_INDEX_17 = 0x11 ;
   public static final int ATTRS_GROUP_37_INDEX_4 = 0x4 ;
   public static final int ATTRS_GROUP_9_INDEX_2 = 0x2 ;
   public static final int ATTRS_GROUP_17_INDEX_14 = 0xe ;
   public static final int ATTRS_GROUP_27_INDEX_1 = 0x1 ;
   public static final int ATTRS_GROUP_32_INDEX_8 = 0x8 ;
   public static final int ATTRS_GROUP_35_INDEX_18 = 0x12 ;
   public static final int ATTRS_GROUP_37_INDEX_5 = 0x5 ;
   public static final int ATTRS_GROUP_7_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_9_INDEX_3 = 0x3 ;
   public static final int ATTRS_GROUP_17_INDEX_15 = 0xf ;
   public static final int ATTRS_GROUP_27_INDEX_2 = 0x2 ;
   public static final int ATTRS_GROUP_32_INDEX_9 = 0x9 ;
   public static final int ATTRS_GROUP_35_INDEX_19 = 0x13 ;
   public static final int ATTRS_GROUP_37_INDEX_6 = 0x6 ;
   public static final int ATTRS_GROUP_7_INDEX_1 = 0x1 ;
   public static final int ATTRS_GROUP_9_INDEX_4 = 0x4 ;
   public static final int ATTRS_GROUP_17_INDEX_16 = 0x10 ;
   public static final int ATTRS_GROUP_27_INDEX_3 = 0x3 ;
   public static final int ATTRS_GROUP_32_INDEX_10 = 0xa ;
   public static final int ATTRS_GROUP_35_INDEX_20 = 0x14 ;
   public static final int ATTRS_GROUP_7_INDEX_2 = 0x2 ;
   public static final int ATTRS_GROUP_9_INDEX_5 = 0x5 ;
   /**
    * 0x13 is 19, selecting 0x7f0402d5 from ATTRS_GROUP_17, whose 21 entries run from position 0 to
    * 20.
    */
   public static final int ATTRS_GROUP_17_INDEX_19 = 0x13 ;
   public static final int ATTRS_GROUP_27_INDEX_4 = 0x4 ;
   public static final int ATTRS_GROUP_32_INDEX_11 = 0xb ;
   public static final int ATTRS_GROUP_35_INDEX_21 = 0x15 ;
   public static final int ATTRS_GROUP_7_INDEX_3 = 0x3 ;
   public static final int ATTRS_GROUP_9_INDEX_6 = 0x6 ;
   public static final int ATTRS_GROUP_17_INDEX_20 = 0x14 ;
   public static final int ATTRS_GROUP_27_INDEX_5 = 0x5 ;
   public static final int ATTRS_GROUP_32_INDEX_12 = 0xc ;
   public static final int ATTRS_GROUP_35_INDEX_22 = 0x16 ;
   /**
    * Position 0 of ATTRS_GROUP_1 is 0x10100d4, a value ATTRS_GROUP_17 also holds at position 0, so
    * here the shared value happens to have the same index in both arrays.
    */
   public static final int ATTRS_GROUP_1_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_7_INDEX_4 = 0x4 ;
   public static final int ATTRS_GROUP_9_INDEX_7 = 0x7 ;
   public static final int ATTRS_GROUP_27_INDEX_6 = 0x6 ;
   public static final int ATTRS_GROUP_32_INDEX_13 = 0xd ;
   public static final int ATTRS_GROUP_35_INDEX_23 = 0x17 ;
   public static final int ATTRS_GROUP_1_INDEX_1 = 0x1 ;
   public static final int ATTRS_GROUP_7_INDEX_5 = 0x5 ;
   public static final int ATTRS_GROUP_9_INDEX_8 = 0x8 ;
   /**
    * ATTRS_GROUP_18 starts with 0x101020d at position 0, so position 1 reads 0x7f040114.
    */
   public static final int ATTRS_GROUP_18_INDEX_1 = 0x1 ;
   public static final int ATTRS_GROUP_27_INDEX_7 = 0x7 ;
   public static final int ATTRS_GROUP_32_INDEX_14 = 0xe ;
   public static final int ATTRS_GROUP_35_INDEX_24 = 0x18 ;
   public static final int ATTRS_GROUP_1_INDEX_2 = 0x2 ;
   public static final int ATTRS_GROUP_7_INDEX_6 = 0x6 ;
   public static final int ATTRS_GROUP_9_INDEX_9 = 0x9 ;
   public static final int ATTRS_GROUP_18_INDEX_2 = 0x2 ;
   public static final int ATTRS_GROUP_27_INDEX_8 = 0x8 ;
   public static final int ATTRS_GROUP_32_INDEX_15 = 0xf ;
   public static final int ATTRS_GROUP_35_INDEX_25 = 0x19 ;
   public static final int ATTRS_GROUP_1_INDEX_3 = 0x3 ;
   public static final int ATTRS_GROUP_7_INDEX_7 = 0x7 ;
   public static final int ATTRS_GROUP_9_INDEX_10 = 0xa ;
   public static final int ATTRS_GROUP_18_INDEX_3 = 0x3 ;
   public static final int ATTRS_GROUP_27_INDEX_9 = 0x9 ;
   public static final int ATTRS_GROUP_32_INDEX_16 = 0x10 ;
   public static final int ATTRS_GROUP_35_INDEX_26 = 0x1a ;
   public static final int ATTRS_GROUP_1_INDEX_4 = 0x4 ;
   public static final int ATTRS_GROUP_7_INDEX_8 = 0x8 ;
   public static final int ATTRS_GROUP_9_INDEX_11 = 0xb ;
   public static final int ATTRS_GROUP_18_INDEX_4 = 0x4 ;
   public static final int ATTRS_GROUP_32_INDEX_17 = 0x11 ;
   public static final int ATTRS_GROUP_35_INDEX_27 = 0x1b ;
   public static final int ATTRS_GROUP_1_INDEX_5 = 0x5 ;
   public static final int ATTRS_GROUP_7_INDEX_9 = 0x9 ;
   public static final int ATTRS_GROUP_9_INDEX_12 = 0xc ;
   public static final int ATTRS_GROUP_18_INDEX_5 = 0x5 ;
   public static final int ATTRS_GROUP_28_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_32_INDEX_18 = 0x12 ;
   public static final int ATTRS_GROUP_35_INDEX_28 = 0x1c ;
   public static final int ATTRS_GROUP_1_INDEX_6 = 0x6 ;
   public static final int ATTRS_GROUP_7_INDEX_10 = 0xa ;
   public static final int ATTRS_GROUP_9_INDEX_13 = 0xd ;
   public static final int ATTRS_GROUP_18_INDEX_6 = 0x6 ;
   public static final int ATTRS_GROUP_28_INDEX_1 = 0x1 ;
   public static final int ATTRS_GROUP_32_INDEX_19 = 0x13 ;
   public static final int ATTRS_GROUP_35_INDEX_29 = 0x1d ;
   public static final int ATTRS_GROUP_1_INDEX_7 = 0x7 ;
   public static final int ATTRS_GROUP_7_INDEX_11 = 0xb ;
   public static final int ATTRS_GROUP_9_INDEX_14 = 0xe ;
   public static final int ATTRS_GROUP_18_INDEX_7 = 0x7 ;
   public static final int ATTRS_GROUP_28_INDEX_2 = 0x2 ;
   public static final int ATTRS_GROUP_32_INDEX_20 = 0x14 ;
   public static final int ATTRS_GROUP_35_INDEX_30 = 0x1e ;
   public static final int ATTRS_GROUP_7_INDEX_12 = 0xc ;
   public static final int ATTRS_GROUP_9_INDEX_15 = 0xf ;
   public static final int ATTRS_GROUP_18_INDEX_8 = 0x8 ;
   public static final int ATTRS_GROUP_28_INDEX_3 = 0x3 ;
   public static final int ATTRS_GROUP_32_INDEX_21 = 0x15 ;
   public static final int ATTRS_GROUP_35_INDEX_31 = 0x1f ;
   public static final int ATTRS_GROUP_2_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_7_INDEX_13 = 0xd ;
   public static final int ATTRS_GROUP_9_INDEX_16 = 0x10 ;
   public static final int ATTRS_GROUP_28_INDEX_4 = 0x4 ;
   public static final int ATTRS_GROUP_32_INDEX_22 = 0x16 ;
   public static final int ATTRS_GROUP_35_INDEX_32 = 0x20 ;
   public static final int ATTRS_GROUP_2_INDEX_1 = 0x1 ;
   public static final int ATTRS_GROUP_7_INDEX_14 = 0xe ;
   public static final int ATTRS_GROUP_19_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_28_INDEX_5 = 0x5 ;
   public static final int ATTRS_GROUP_32_INDEX_23 = 0x17 ;
   public static final int ATTRS_GROUP_35_INDEX_33 = 0x21 ;
   public static final int ATTRS_GROUP_7_INDEX_15 = 0xf ;
   public static final int ATTRS_GROUP_10_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_19_INDEX_1 = 0x1 ;
   public static final int ATTRS_GROUP_28_INDEX_6 = 0x6 ;
   public static final int ATTRS_GROUP_32_INDEX_24 = 0x18 ;
   public static final int ATTRS_GROUP_35_INDEX_34 = 0x22 ;
   public static final int ATTRS_GROUP_3_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_7_INDEX_16 = 0x10 ;
   public static final int ATTRS_GROUP_10_INDEX_1 = 0x1 ;
   public static final int ATTRS_GROUP_19_INDEX_2 = 0x2 ;
   public static final int ATTRS_GROUP_28_INDEX_7 = 0x7 ;
   public static final int ATTRS_GROUP_35_INDEX_35 = 0x23 ;
   public static final int ATTRS_GROUP_3_INDEX_1 = 0x1 ;
   public static final int ATTRS_GROUP_7_INDEX_17 = 0x11 ;
   public static final int ATTRS_GROUP_19_INDEX_3 = 0x3 ;
   public static final int ATTRS_GROUP_28_INDEX_8 = 0x8 ;
   /**
    * Position 0 of ATTRS_GROUP_33 holds 0x1010095, the first of sixteen ascending entries.
    */
   public static final int ATTRS_GROUP_33_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_35_INDEX_36 = 0x24 ;
   public static final int ATTRS_GROUP_3_INDEX_2 = 0x2 ;
   public static final int ATTRS_GROUP_7_INDEX_18 = 0x12 ;
   public static final int ATTRS_GROUP_11_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_19_INDEX_4 = 0x4 ;
   public static final int ATTRS_GROUP_28_INDEX_9 = 0x9 ;
   public static final int ATTRS_GROUP_33_INDEX_1 = 0x1 ;
   public static final int ATTRS_GROUP_35_INDEX_37 = 0x25 ;
   public static final int ATTRS_GROUP_3_INDEX_3 = 0x3 ;
   public static final int ATTRS_GROUP_7_INDEX_19 = 0x13 ;
   public static final int ATTRS_GROUP_11_INDEX_1 = 0x1 ;
   public static final int ATTRS_GROUP_19_INDEX_5 = 0x5 ;
   public static final int ATTRS_GROUP_28_INDEX_10 = 0xa ;
   public static final int ATTRS_GROUP_33_INDEX_2 = 0x2 ;
   public static final int ATTRS_GROUP_35_INDEX_38 = 0x26 ;
   public static final int ATTRS_GROUP_3_INDEX_4 = 0x4 ;
   public static final int ATTRS_GROUP_7_INDEX_20 = 0x14 ;
   public static final int ATTRS_GROUP_19_INDEX_6 = 0x6 ;
   public static final int ATTRS_GROUP_28_INDEX_11 = 0xb ;
   public static final int ATTRS_GROUP_33_INDEX_3 = 0x3 ;
   public static final int ATTRS_GROUP_35_INDEX_39 = 0x27 ;
   public static final int ATTRS_GROUP_3_INDEX_5 = 0x5 ;
   public static final int ATTRS_GROUP_7_INDEX_21 = 0x15 ;
   public static final int ATTRS_GROUP_12_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_19_INDEX_7 = 0x7 ;
   public static final int ATTRS_GROUP_28_INDEX_12 = 0xc ;
   public static final int ATTRS_GROUP_33_INDEX_4 = 0x4 ;
   public static final int ATTRS_GROUP_35_INDEX_40 = 0x28 ;
   public static final int ATTRS_GROUP_3_INDEX_6 = 0x6 ;
   public static final int ATTRS_GROUP_7_INDEX_22 = 0x16 ;
   public static final int ATTRS_GROUP_19_INDEX_8 = 0x8 ;
   public static final int ATTRS_GROUP_28_INDEX_13 = 0xd ;
   public static final int ATTRS_GROUP_33_INDEX_5 = 0x5 ;
   public static final int ATTRS_GROUP_35_INDEX_41 = 0x29 ;
   public static final int ATTRS_GROUP_7_INDEX_23 = 0x17 ;
   public static final int ATTRS_GROUP_13_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_19_INDEX_9 = 0x9 ;
   public static final int ATTRS_GROUP_28_INDEX_14 = 0xe ;
   public static final int ATTRS_GROUP_33_INDEX_6 = 0x6 ;
   public static final int ATTRS_GROUP_35_INDEX_42 = 0x2a ;
   /**
    * Position 0 of ATTRS_GROUP_4 is 0x7f040049; the same value sits at position 1 in
    * ATTRS_GROUP_5, 6 in group 17, 4 in group 29 and 6 in group 37.
    */
   public static final int ATTRS_GROUP_4_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_7_INDEX_24 = 0x18 ;
   public static final int ATTRS_GROUP_13_INDEX_1 = 0x1 ;
   public static final int ATTRS_GROUP_28_INDEX_15 = 0xf ;
   public static final int ATTRS_GROUP_33_INDEX_7 = 0x7 ;
   public static final int ATTRS_GROUP_35_INDEX_43 = 0x2b ;
   public static final int ATTRS_GROUP_4_INDEX_1 = 0x1 ;
   public static final int ATTRS_GROUP_7_INDEX_25 = 0x19 ;
   public static final int ATTRS_GROUP_20_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_28_INDEX_16 = 0x10 ;
   public static final int ATTRS_GROUP_33_INDEX_8 = 0x8 ;
   public static final int ATTRS_GROUP_35_INDEX_44 = 0x2c ;
   public static final int ATTRS_GROUP_4_INDEX_2 = 0x2 ;
   public static final int ATTRS_GROUP_7_INDEX_26 = 0x1a ;
   public static final int ATTRS_GROUP_14_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_20_INDEX_1 = 0x1 ;
   public static final int ATTRS_GROUP_28_INDEX_17 = 0x11 ;
   public static final int ATTRS_GROUP_33_INDEX_9 = 0x9 ;
   public static final int ATTRS_GROUP_35_INDEX_45 = 0x2d ;
   public static final int ATTRS_GROUP_4_INDEX_3 = 0x3 ;
   public static final int ATTRS_GROUP_7_INDEX_27 = 0x1b ;
   public static final int ATTRS_GROUP_14_INDEX_1 = 0x1 ;
   public static final int ATTRS_GROUP_20_INDEX_2 = 0x2 ;
   public static final int ATTRS_GROUP_33_INDEX_10 = 0xa ;
   public static final int ATTRS_GROUP_35_INDEX_46 = 0x2e ;
   public static final int ATTRS_GROUP_4_INDEX_4 = 0x4 ;
   public static final int ATTRS_GROUP_7_INDEX_28 = 0x1c ;
   public static final int ATTRS_GROUP_14_INDEX_2 = 0x2 ;
   public static final int ATTRS_GROUP_20_INDEX_3 = 0x3 ;
   /**
    * ATTRS_GROUP_29 starts with 0x101011f, which ATTRS_GROUP_7 holds at position 3 instead.
    */
   public static final int ATTRS_GROUP_29_INDEX_0 = 0x0 ;
   public static final int ATTRS_GROUP_33_INDEX_12 = 0xc ;
   /**
    * 0x2f is 47, the last slot of the sixth eight-entry row of ATTRS_GROUP_35, holding 0x7f040266.
    */
   public static final int ATTRS_GROUP_35_INDEX_47 = 0x2f ;

   // "ATTRS_GROUP_n" constants identify arrays of attribute resource IDs.

   public static final int[] ATTRS_GROUP_1 = {
      0x10100d4, 0x101048f, 0x1010540, 0x7f040138, 0x7f040150, 0x7f04020a, 0x7f04020b, 0x7f0402d3 };
   /**
    * Every array below is written in ascending numeric order. The final modifier fixes only the
    * reference: the elements stay writable, and every reader gets this same array object, so a
    * write into an element is seen by all of them.
    */
   public static final int[] ATTRS_GROUP_2 = { 0x7f040207, 0x7f040208 };
   /**
    * Seven entries, positions 0 to 6, each named by one of ATTRS_GROUP_3_INDEX_0 through
    * ATTRS_GROUP_3_INDEX_6.
    */
   public static final int[] ATTRS_GROUP_3 = {
      0x7f040041, 0x7f04004b, 0x7f04004d, 0x7f04018e, 0x7f04023e, 0x7f040252, 0x7f040363 };
   /**
    * 0x7f040138 at position 1 here appears at position 3 in ATTRS_GROUP_1, 9 in group 17 and 6 in
    * group 29, so each of those arrays needs its own index constant for it.
    */
   public static final int[] ATTRS_GROUP_4 = {
      0x7f040049, 0x7f040138, 0x7f0401a7, 0x7f0401aa, 0x7f0401ac, 0x7f0401ad, 0x7f0401b0, 0x7f0401bc,
      0x7f0401bd, 0x7f0401be, 0x7f0401c4, 0x7f040245 };
   /**
    * Thirteen entries; 0x1010440 takes position 0 and 0x7f040049 position 1, so the run from
    * 0x7f040055 to 0x7f04005d occupies positions 2 to 9.
    */
   public static final int[] ATTRS_GROUP_5 = {
      0x1010440, 0x7f040049, 0x7f040055, 0x7f040056, 0x7f040057, 0x7f040058, 0x7f040059, 0x7f04005b,
      0x7f04005c, 0x7f04005d, 0x7f040178, 0x7f04029e, 0x7f0402a1 };
   /**
    * Thirteen entries, positions 0 to 12; the two values below 0x7f000000 take positions 0 and 1.
    */
   public static final int[] ATTRS_GROUP_6 = {
      0x101013f, 0x1010140, 0x7f04008b, 0x7f04008c, 0x7f04008d, 0x7f04008f, 0x7f040090, 0x7f040091,
      0x7f0400f3, 0x7f0400f4, 0x7f0400f5, 0x7f0400f6, 0x7f0400f7 };
   /**
    * With 41 entries, positions 0 to 40, this is the second-largest array; its first six values
    * are the ones below 0x7f000000, so every value from 0x7f040097 onward sits at position 6 or
    * later.
    */
   public static final int[] ATTRS_GROUP_7 = {
      0x1010034, 0x1010098, 0x10100ab, 0x101011f, 0x101014f, 0x10101e5, 0x7f040097, 0x7f040098,
      0x7f040099, 0x7f04009a, 0x7f04009c, 0x7f04009d, 0x7f04009e, 0x7f0400a0, 0x7f0400a1, 0x7f0400a2,
      0x7f0400a3, 0x7f0400a4, 0x7f0400a5, 0x7f0400a6, 0x7f0400ab, 0x7f0400ac, 0x7f0400ad, 0x7f0400af,
      0x7f0400b8, 0x7f0400b9, 0x7f0400ba, 0x7f0400bb, 0x7f0400bc, 0x7f0400bd, 0x7f0400be, 0x7f040144,
      0x7f040183, 0x7f040191, 0x7f040196, 0x7f040288, 0x7f04029e, 0x7f0402a1, 0x7f0402a6, 0x7f04031b,
      0x7f04031f };
   /**
    * Seven entries; position 6 reads the last one, 0x7f0402b9.
    */
   public static final int[] ATTRS_GROUP_8 = {
      0x7f040096, 0x7f0400a7, 0x7f0400a8, 0x7f0400a9, 0x7f04029b, 0x7f0402b8, 0x7f0402b9 };
   /**
    * Seventeen entries, so ATTRS_GROUP_9_INDEX_16, 0x10, reads the final value 0x7f04033d.
    */
   public static final int[] ATTRS_GROUP_9 = {
      0x7f0400c2, 0x7f0400c3, 0x7f0400f8, 0x7f040151, 0x7f040152, 0x7f040153, 0x7f040154, 0x7f040155,
      0x7f040156, 0x7f040157, 0x7f040240, 0x7f04028b, 0x7f04028d, 0x7f0402d4, 0x7f040332, 0x7f040333,
      0x7f04033d };
   public static final int[] ATTRS_GROUP_10 = { 0x7f0401d0, 0x7f0401d1 };
   public static final int[] ATTRS_GROUP_11 = { 0x7f040053, 0x7f040054 };
   /**
    * The single entry equals position 0 of ATTRS_GROUP_11, and ATTRS_GROUP_12_INDEX_0 and
    * ATTRS_GROUP_11_INDEX_0 both hold 0, so either constant finds 0x7f040053 in its own array.
    */
   public static final int[] ATTRS_GROUP_12 = { 0x7f040053 };
   public static final int[] ATTRS_GROUP_13 = { 0x7f0401b8, 0x7f04020d };
   public static final int[] ATTRS_GROUP_14 = { 0x1010109, 0x1010200, 0x7f040174 };
   public static final int[] ATTRS_GROUP_15 = { 0x7f040042, 0x7f040043, 0x7f040044, 0x7f040045 };
   /**
    * One entry, readable only at position 0 through ATTRS_GROUP_16_INDEX_0.
    */
   public static final int[] ATTRS_GROUP_16 = { 0x1010220 };
   /**
    * Twenty-one entries; the recurring pair 0x7f04029e and 0x7f0402a1 sits at positions 17 and 18,
    * and the last value 0x7f0402d6 is at 20.
    */
   public static final int[] ATTRS_GROUP_17 = {
      0x10100d4, 0x10101b7, 0x10101b8, 0x10101b9, 0x10101ba, 0x10101e5, 0x7f040049, 0x7f04004a,
      0x7f040101, 0x7f040138, 0x7f040190, 0x7f040192, 0x7f040193, 0x7f040194, 0x7f040197, 0x7f040198,
      0x7f040288, 0x7f04029e, 0x7f0402a1, 0x7f0402d5, 0x7f0402d6 };
   /**
    * Nine entries, positions 0 to 8; ATTRS_GROUP_18_INDEX_8 reads 0x7f040373.
    */
   public static final int[] ATTRS_GROUP_18 = {
      0x101020d, 0x7f040114, 0x7f040115, 0x7f040116, 0x7f040117, 0x7f04027d, 0x7f040371, 0x7f040372,
      0x7f040373 };
   /**
    * Ten entries; the first four, 0x10101b7 to 0x10101ba, are the values ATTRS_GROUP_17 holds at
    * positions 1 to 4, shifted here to positions 0 to 3.
    */
   public static final int[] ATTRS_GROUP_19 = {
      0x10101b7, 0x10101b8, 0x10101b9, 0x10101ba, 0x7f0401a8, 0x7f0401b1, 0x7f0401b2, 0x7f0401b9,
      0x7f0401ba, 0x7f0401be };
   /**
    * Ten entries; ATTRS_GROUP_20_INDEX_9 reads 0x7f0402d6, which ATTRS_GROUP_17 holds at position
    * 20.
    */
   public static final int[] ATTRS_GROUP_20 = {
      0x10101e5, 0x7f04008e, 0x7f040097, 0x7f040099, 0x7f040288, 0x7f04029e, 0x7f0402a1, 0x7f0402cf,
      0x7f0402d5, 0x7f0402d6 };
   public static final int[] ATTRS_GROUP_21 = { 0x7f04007e, 0x7f04035c };
   /**
    * Holds the same single value as ATTRS_GROUP_30 but as a separate array object: == between the
    * two is false while java.util.Arrays.equals is true, and a write into one leaves the other
    * unchanged.
    */
   public static final int[] ATTRS_GROUP_22 = { 0x7f04035c };
   public static final int[] ATTRS_GROUP_23 = { 0x7f04029e, 0x7f0402a1 };
   public static final int[] ATTRS_GROUP_24 = { 0x101057f, 0x7f04020c };
   /**
    * ATTRS_GROUP_24 with 0x1010034 placed in front, so 0x101057f and 0x7f04020c sit at positions 1
    * and 2 here but at 0 and 1 in group 24.
    */
   public static final int[] ATTRS_GROUP_25 = { 0x1010034, 0x101057f, 0x7f04020c };
   public static final int[] ATTRS_GROUP_26 = { 0x7f04005a };
   /**
    * Ten entries; ATTRS_GROUP_27_INDEX_9 reads the last value, 0x7f040106, and position 5 holds
    * 0x7f040102.
    */
   public static final int[] ATTRS_GROUP_27 = {
      0x7f0400fc, 0x7f0400fd, 0x7f0400fe, 0x7f0400ff, 0x7f040100, 0x7f040102, 0x7f040103, 0x7f040104,
      0x7f040105, 0x7f040106 };
   /**
    * Eighteen entries, positions 0 to 17; ATTRS_GROUP_28_INDEX_17, 0x11, reads 0x7f04034b.
    */
   public static final int[] ATTRS_GROUP_28 = {
      0x1010024, 0x1010146, 0x10102de, 0x10102df, 0x7f04017b, 0x7f04017c, 0x7f0401c2, 0x7f0401c3,
      0x7f040323, 0x7f040324, 0x7f040325, 0x7f040329, 0x7f04032a, 0x7f04032b, 0x7f040348, 0x7f040349,
      0x7f04034a, 0x7f04034b };
   /**
    * Eight entries; ATTRS_GROUP_29_INDEX_7 reads the last value, 0x7f04023c.
    */
   public static final int[] ATTRS_GROUP_29 = {
      0x101011f, 0x7f040021, 0x7f040030, 0x7f040046, 0x7f040049, 0x7f04004a, 0x7f040138, 0x7f04023c };
   /**
    * Same content as ATTRS_GROUP_22, held in a distinct array object.
    */
   public static final int[] ATTRS_GROUP_30 = { 0x7f04035c };
   /**
    * 0x101014f at position 2 here is at position 4 in ATTRS_GROUP_7 and 5 in ATTRS_GROUP_37.
    */
   public static final int[] ATTRS_GROUP_31 = { 0x1010002, 0x10100f2, 0x101014f };
   /**
    * Twenty-five entries, positions 0 to 24; ATTRS_GROUP_32_INDEX_24, 0x18, selects the last
    * value, 0x7f040300.
    */
   public static final int[] ATTRS_GROUP_32 = {
      0x7f0402e7, 0x7f0402e8, 0x7f0402e9, 0x7f0402ea, 0x7f0402eb, 0x7f0402ec, 0x7f0402ed, 0x7f0402ee,
      0x7f0402ef, 0x7f0402f0, 0x7f0402f1, 0x7f0402f2, 0x7f0402f3, 0x7f0402f4, 0x7f0402f5, 0x7f0402f6,
      0x7f0402f7, 0x7f0402f8, 0x7f0402f9, 0x7f0402fa, 0x7f0402fb, 0x7f0402fc, 0x7f0402fe, 0x7f0402ff,
      0x7f040300 };
   /**
    * Sixteen entries; 0x1010098 sits at position 3 here but at position 1 in ATTRS_GROUP_7.
    */
   public static final int[] ATTRS_GROUP_33 = {
      0x1010095, 0x1010096, 0x1010097, 0x1010098, 0x101009a, 0x101009b, 0x1010161, 0x1010162,
      0x1010163, 0x1010164, 0x10103ac, 0x1010585, 0x7f04016a, 0x7f040172, 0x7f040302, 0x7f04031e };
   /**
    * A single entry, 0x7f04031c, read through ATTRS_GROUP_34_INDEX_0.
    */
   public static final int[] ATTRS_GROUP_34 = { 0x7f04031c };
   /**
    * The largest array, with 62 entries at positions 0 to 61; ATTRS_GROUP_35_INDEX_61, 0x3d, reads
    * the last value, 0x7f0402e0.
    */
   public static final int[] ATTRS_GROUP_35 = {
      0x101000e, 0x101009a, 0x1010150, 0x7f040066, 0x7f040067, 0x7f040068, 0x7f040069, 0x7f04006a,
      0x7f04006b, 0x7f04006c, 0x7f04006d, 0x7f04006e, 0x7f04006f, 0x7f040070, 0x7f040107, 0x7f040108,
      0x7f040109, 0x7f04010a, 0x7f04010b, 0x7f04010c, 0x7f04013c, 0x7f04013d, 0x7f04013e, 0x7f04013f,
      0x7f040140, 0x7f040141, 0x7f040147, 0x7f040148, 0x7f040149, 0x7f04014a, 0x7f04014b, 0x7f04014c,
      0x7f04014d, 0x7f04017f, 0x7f040180, 0x7f040181, 0x7f040182, 0x7f040188, 0x7f040189, 0x7f04018a,
      0x7f04018b, 0x7f040260, 0x7f040261, 0x7f040262, 0x7f040263, 0x7f040264, 0x7f040265, 0x7f040266,
      0x7f040267, 0x7f040273, 0x7f040274, 0x7f040275, 0x7f04029e, 0x7f0402a1, 0x7f0402c7, 0x7f0402c8,
      0x7f0402c9, 0x7f0402ca, 0x7f0402cb, 0x7f0402de, 0x7f0402df, 0x7f0402e0 };
   /**
    * Three entries; ATTRS_GROUP_36_INDEX_2 reads 0x7f040143.
    */
   public static final int[] ATTRS_GROUP_36 = { 0x1010034, 0x7f040142, 0x7f040143 };
   /**
    * Seven entries; position 6 holds 0x7f040049, which ATTRS_GROUP_4 holds at position 0.
    */
   public static final int[] ATTRS_GROUP_37 = {
      0x1010034, 0x10100d5, 0x10100f6, 0x101013f, 0x1010140, 0x101014f, 0x7f040049 };

}
