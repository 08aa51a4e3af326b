/*
 * Integer arrays of attribute resource values, each paired with int constants that name positions
 * in it. A constant belongs to the array whose name is the constant's name without its Index
 * suffix. Each constant's value equals the number ending its name and is below that array's
 * length. The constants are interleaved across arrays rather than grouped, and several arrays
 * share values at different positions, so an index means something only against its own array.
 */
package app.ids;

// Styleable attribute arrays and the indices into them.
public final class ResourceIds {

  /**
   * These are compile-time constants, so javac copies each value into every class that reads it;
   * after changing one, recompile all users or they keep the old number. For example,
   * attrIdsMiscIndex3 = 3 picks attrIdsMisc[3], which is 2130968958.
   */
  public static final int attrIdsMiscIndex3 = 3;
  /**
   * attrIds2Sys123App has 125 entries, so its valid positions run from 0 to 124. The constants
   * from 114 to 124 cover its last eleven entries, and this one picks attrIds2Sys123App[116] =
   * 2130969447.
   */
  public static final int attrIds2Sys123AppIndex116 = 116;
  /**
   * attrIds13Sys10App[12] is 16843375, the last of its 13 lower values; position 13 holds
   * 2130968590, the first of its 10 higher ones, so the two runs meet between this constant and
   * the next.
   */
  public static final int attrIds13Sys10AppIndex12 = 12;
  public static final int attrIds3Sys11AppIndex5 = 5;
  public static final int attrIdsMiscIndex4 = 4;
  public static final int attrIds2Sys123AppIndex117 = 117;
  public static final int attrIds13Sys10AppIndex13 = 13;
  public static final int attrIds3Sys11AppIndex6 = 6;
  /**
   * attrIds2Sys3App has five entries, but only positions 0 and 4 have constants: 0 picks 16842752,
   * and attrIds2Sys3AppIndex4 picks the last entry, 2130969376.
   */
  public static final int attrIds2Sys3AppIndex0 = 0;
  public static final int attrIdsMiscIndex5 = 5;
  public static final int attrIds2Sys123AppIndex118 = 118;
  public static final int attrIds13Sys10AppIndex14 = 14;
  public static final int attrIds3Sys11AppIndex7 = 7;
  public static final int attrIds2Sys3AppIndex4 = 4;
  public static final int attrIds2Sys123AppIndex119 = 119;
  public static final int attrIds13Sys10AppIndex15 = 15;
  public static final int attrIds3Sys11AppIndex8 = 8;
  /**
   * attrIdsDialog has eight entries, and every position from 0 to 7 has a constant; index 0 picks
   * 16842994.
   */
  public static final int attrIdsDialogIndex0 = 0;
  public static final int attrIds2Sys123AppIndex120 = 120;
  public static final int attrIds13Sys10AppIndex16 = 16;
  public static final int attrIds3Sys11AppIndex9 = 9;
  public static final int attrIds1Sys2AppIndex0 = 0;
  public static final int attrIdsDialogIndex1 = 1;
  public static final int attrIds2Sys123AppIndex121 = 121;
  public static final int attrIds13Sys10AppIndex17 = 17;
  public static final int attrIds3Sys11AppIndex10 = 10;
  public static final int attrIds1Sys2AppIndex1 = 1;
  public static final int attrIdsDialogIndex2 = 2;
  public static final int attrIds2Sys123AppIndex122 = 122;
  public static final int attrIds13Sys10AppIndex18 = 18;
  public static final int attrIds3Sys11AppIndex11 = 11;
  public static final int attrIds1Sys2AppIndex2 = 2;
  public static final int attrIdsDialogIndex3 = 3;
  public static final int attrIds2Sys123AppIndex123 = 123;
  public static final int attrIds13Sys10AppIndex19 = 19;
  public static final int attrIds3Sys11AppIndex12 = 12;
  public static final int attrIdsDialogIndex4 = 4;
  public static final int attrIds2Sys123AppIndex124 = 124;
  public static final int attrIds13Sys10AppIndex20 = 20;
  public static final int attrIds3Sys11AppIndex13 = 13;
  public static final int attrIds3Sys0AppIndex0 = 0;
  public static final int attrIdsDialogIndex5 = 5;
  public static final int attrIds13Sys10AppIndex21 = 21;
  public static final int attrIds3Sys0AppIndex1 = 1;
  public static final int attrIdsDialogIndex6 = 6;
  /**
   * attrIds0Sys1App holds a single entry, so 0 is its only valid position; any other index would
   * be out of bounds.
   */
  public static final int attrIds0Sys1AppIndex0 = 0;
  public static final int attrIds13Sys10AppIndex22 = 22;
  public static final int attrIds12Sys4AppIndex0 = 0;
  public static final int attrIds3Sys0AppIndex2 = 2;
  public static final int attrIdsDialogIndex7 = 7;
  public static final int attrIds12Sys4AppIndex1 = 1;
  public static final int attrIds1Sys3AppIndex0 = 0;
  public static final int attrIds7Sys2AppIndex1 = 1;
  public static final int attrIds12Sys4AppIndex2 = 2;
  /**
   * Spinner positions 1 to 3 have constants; position 0, which holds 16843033, has none here.
   */
  public static final int attrIdsSpinnerIndex1 = 1;
  public static final int attrIds1Sys3AppIndex1 = 1;
  public static final int attrIds7Sys2AppIndex5 = 5;
  public static final int attrIds12Sys4AppIndex3 = 3;
  public static final int attrIdsSpinnerIndex2 = 2;
  public static final int attrIds1Sys3AppIndex2 = 2;
  public static final int attrIds7Sys2AppIndex7 = 7;
  public static final int attrIds12Sys4AppIndex4 = 4;
  public static final int attrIdsSpinnerIndex3 = 3;
  public static final int attrIds1Sys3AppIndex3 = 3;
  public static final int attrIds7Sys2AppIndex8 = 8;
  public static final int attrIds12Sys4AppIndex5 = 5;
  /**
   * Positions 6 to 9 of attrIds12Sys4App have no constants; this one jumps to position 10, which
   * holds 16843692.
   */
  public static final int attrIds12Sys4AppIndex10 = 10;
  public static final int attrIdsSwitchIndex0 = 0;
  public static final int attrIds5Sys4AppIndex0 = 0;
  public static final int attrIds2Sys1AppIndex0 = 0;
  public static final int attrIds12Sys4AppIndex11 = 11;
  public static final int attrIdsSwitchIndex1 = 1;
  public static final int attrIds5Sys4AppIndex1 = 1;
  public static final int attrIds2Sys1AppIndex2 = 2;
  public static final int attrIds12Sys4AppIndex12 = 12;
  public static final int attrIdsSwitchIndex2 = 2;
  public static final int attrIds5Sys4AppIndex2 = 2;
  public static final int attrIds12Sys4AppIndex13 = 13;
  public static final int attrIdsSwitchIndex3 = 3;
  public static final int attrIds5Sys4AppIndex3 = 3;
  public static final int attrIds0Sys2AppIndex0 = 0;
  public static final int attrIds12Sys4AppIndex14 = 14;
  public static final int attrIds5Sys4AppIndex4 = 4;
  public static final int attrIds0Sys2AppIndex1 = 1;
  public static final int attrIds12Sys4AppIndex15 = 15;
  /**
   * attrIdsViewGroup has seven entries, each named by a constant from 0 to 6; its first value,
   * 16842804, also opens attrIds1Sys20App.
   */
  public static final int attrIdsViewGroupIndex0 = 0;
  public static final int attrIds5Sys4AppIndex5 = 5;
  public static final int attrIdsViewGroupIndex1 = 1;
  public static final int attrIds5Sys4AppIndex6 = 6;
  public static final int attrIds4Sys13AppIndex0 = 0;
  /**
   * attrIds2Sys28App has 30 entries, and every position from 0 to 29 has a constant except
   * position 1, which holds 16843072.
   */
  public static final int attrIds2Sys28AppIndex0 = 0;
  public static final int attrIdsViewGroupIndex2 = 2;
  public static final int attrIds5Sys4AppIndex7 = 7;
  public static final int attrIds4Sys13AppIndex1 = 1;
  public static final int attrIds2Sys28AppIndex2 = 2;
  public static final int attrIdsViewGroupIndex3 = 3;
  public static final int attrIds5Sys4AppIndex8 = 8;
  public static final int attrIds4Sys13AppIndex2 = 2;
  public static final int attrIds2Sys28AppIndex3 = 3;
  public static final int attrIdsViewGroupIndex4 = 4;
  public static final int attrIds4Sys13AppIndex3 = 3;
  public static final int attrIds2Sys28AppIndex4 = 4;
  /**
   * themeAttrIds has 29 entries but only 18 named positions: 0 to 3, 7, 9, 10, 12 to 15, 17, 20,
   * 22 and 25 to 28. For example, themeAttrIdsIndex22 picks 2130969201, the same value found at
   * attrIds4Sys1App[4] and attrIds2Sys28App[17].
   */
  public static final int themeAttrIdsIndex0 = 0;
  public static final int attrIdsViewGroupIndex5 = 5;
  /**
   * attrIds4Sys0App has four entries, and only positions 0 and 3 have constants.
   */
  public static final int attrIds4Sys0AppIndex0 = 0;
  public static final int attrIds4Sys13AppIndex4 = 4;
  public static final int attrIds2Sys28AppIndex5 = 5;
  public static final int themeAttrIdsIndex1 = 1;
  public static final int attrIdsViewGroupIndex6 = 6;
  public static final int attrIds4Sys0AppIndex3 = 3;
  public static final int attrIds4Sys13AppIndex5 = 5;
  public static final int attrIds2Sys28AppIndex6 = 6;
  public static final int themeAttrIdsIndex2 = 2;
  public static final int attrIds4Sys13AppIndex6 = 6;
  public static final int attrIds2Sys28AppIndex7 = 7;
  public static final int themeAttrIdsIndex3 = 3;
  /**
   * attrIds1Sys20App has 21 entries; positions 1 to 14, 17 and 18 have constants, while 0, 15, 16,
   * 19 and 20 do not.
   */
  public static final int attrIds1Sys20AppIndex1 = 1;
  public static final int attrIds2Sys0AppIndex0 = 0;
  public static final int attrIds4Sys13AppIndex7 = 7;
  public static final int attrIds2Sys28AppIndex8 = 8;
  public static final int themeAttrIdsIndex7 = 7;
  public static final int attrIds1Sys20AppIndex2 = 2;
  public static final int attrIds2Sys0AppIndex1 = 1;
  public static final int attrIds4Sys13AppIndex8 = 8;
  public static final int attrIds2Sys28AppIndex9 = 9;
  public static final int themeAttrIdsIndex9 = 9;
  public static final int attrIds1Sys20AppIndex3 = 3;
  public static final int attrIds4Sys13AppIndex9 = 9;
  public static final int attrIds2Sys28AppIndex10 = 10;
  public static final int themeAttrIdsIndex10 = 10;
  public static final int attrIds1Sys20AppIndex4 = 4;
  public static final int attrIds6Sys0AppIndex0 = 0;
  public static final int attrIds4Sys13AppIndex10 = 10;
  public static final int attrIds2Sys28AppIndex11 = 11;
  public static final int themeAttrIdsIndex12 = 12;
  public static final int attrIds1Sys20AppIndex5 = 5;
  public static final int attrIds6Sys0AppIndex1 = 1;
  public static final int attrIds4Sys13AppIndex11 = 11;
  public static final int attrIds2Sys28AppIndex12 = 12;
  public static final int themeAttrIdsIndex13 = 13;
  public static final int attrIds1Sys20AppIndex6 = 6;
  public static final int attrIds6Sys0AppIndex2 = 2;
  public static final int attrIds4Sys13AppIndex12 = 12;
  public static final int attrIds2Sys28AppIndex13 = 13;
  public static final int themeAttrIdsIndex14 = 14;
  public static final int attrIds1Sys20AppIndex7 = 7;
  public static final int attrIds6Sys0AppIndex3 = 3;
  public static final int attrIds4Sys13AppIndex13 = 13;
  public static final int attrIds2Sys28AppIndex14 = 14;
  public static final int themeAttrIdsIndex15 = 15;
  public static final int attrIds1Sys20AppIndex8 = 8;
  public static final int attrIds6Sys0AppIndex4 = 4;
  public static final int attrIds4Sys13AppIndex14 = 14;
  public static final int attrIds2Sys28AppIndex15 = 15;
  public static final int themeAttrIdsIndex17 = 17;
  public static final int attrIds1Sys20AppIndex9 = 9;
  public static final int attrIds6Sys0AppIndex5 = 5;
  public static final int attrIds4Sys13AppIndex15 = 15;
  public static final int attrIds2Sys28AppIndex16 = 16;
  public static final int themeAttrIdsIndex20 = 20;
  public static final int attrIds1Sys20AppIndex10 = 10;
  public static final int attrIds4Sys13AppIndex16 = 16;
  public static final int attrIds2Sys28AppIndex17 = 17;
  public static final int themeAttrIdsIndex22 = 22;
  public static final int attrIds1Sys20AppIndex11 = 11;
  public static final int attrIds13Sys10AppIndex0 = 0;
  public static final int attrIds2Sys28AppIndex18 = 18;
  public static final int themeAttrIdsIndex25 = 25;
  public static final int attrIds1Sys20AppIndex12 = 12;
  public static final int attrIds13Sys10AppIndex1 = 1;
  public static final int attrIds4Sys1AppIndex0 = 0;
  public static final int attrIds2Sys28AppIndex19 = 19;
  public static final int themeAttrIdsIndex26 = 26;
  public static final int attrIds1Sys20AppIndex13 = 13;
  public static final int attrIds13Sys10AppIndex2 = 2;
  public static final int attrIds4Sys1AppIndex1 = 1;
  public static final int attrIds2Sys28AppIndex20 = 20;
  public static final int themeAttrIdsIndex27 = 27;
  public static final int attrIds1Sys20AppIndex14 = 14;
  public static final int attrIds13Sys10AppIndex3 = 3;
  public static final int attrIds4Sys1AppIndex2 = 2;
  public static final int attrIds2Sys28AppIndex21 = 21;
  public static final int themeAttrIdsIndex28 = 28;
  public static final int attrIds1Sys20AppIndex17 = 17;
  public static final int attrIds13Sys10AppIndex4 = 4;
  public static final int attrIds4Sys1AppIndex3 = 3;
  public static final int attrIds2Sys28AppIndex22 = 22;
  public static final int attrIds1Sys20AppIndex18 = 18;
  public static final int attrIds13Sys10AppIndex5 = 5;
  public static final int attrIds4Sys1AppIndex4 = 4;
  public static final int attrIds2Sys28AppIndex23 = 23;
  /**
   * windowBackgroundAttrIds has one entry, 16842931, which also opens attrIds4Sys0App, so index 0
   * in either array yields the same value.
   */
  public static final int windowBackgroundAttrIdsIndex0 = 0;
  public static final int attrIds13Sys10AppIndex6 = 6;
  public static final int attrIds2Sys28AppIndex24 = 24;
  public static final int attrIds2Sys123AppIndex0 = 0;
  public static final int attrIds13Sys10AppIndex7 = 7;
  public static final int attrIds3Sys11AppIndex0 = 0;
  public static final int attrIds2Sys28AppIndex25 = 25;
  /**
   * A single-entry array like windowBackgroundAttrIds, so 0 is its only valid position.
   */
  public static final int screenOrientationAttrIdsIndex0 = 0;
  public static final int attrIds2Sys123AppIndex1 = 1;
  public static final int attrIds13Sys10AppIndex8 = 8;
  public static final int attrIds3Sys11AppIndex1 = 1;
  public static final int attrIds2Sys28AppIndex26 = 26;
  public static final int attrIds2Sys123AppIndex84 = 84;
  public static final int attrIds13Sys10AppIndex9 = 9;
  public static final int attrIds3Sys11AppIndex2 = 2;
  public static final int attrIds2Sys28AppIndex27 = 27;
  public static final int attrIdsMiscIndex0 = 0;
  public static final int attrIds2Sys123AppIndex114 = 114;
  public static final int attrIds13Sys10AppIndex10 = 10;
  public static final int attrIds3Sys11AppIndex3 = 3;
  public static final int attrIds2Sys28AppIndex28 = 28;
  public static final int attrIdsMiscIndex2 = 2;
  public static final int attrIds2Sys123AppIndex115 = 115;
  public static final int attrIds13Sys10AppIndex11 = 11;
  public static final int attrIds3Sys11AppIndex4 = 4;
  public static final int attrIds2Sys28AppIndex29 = 29;

  /**
   * Each array below lists its values in ascending order. Inserting or removing a value moves
   * every later entry, so the constants naming those positions must be renumbered, or they will
   * quietly read a different value with no error.
   */
  public static final int[] themeAttrIds = {2130968640, 2130968647, 2130968648, 2130968813, 2130968814, 2130968815, 2130968816, 2130968817,
      2130968818, 2130968845, 2130968864, 2130968865, 2130968888, 2130968958, 2130968964, 2130968972,
      2130968973, 2130968976, 2130968990, 2130969007, 2130969118, 2130969167, 2130969201, 2130969208,
      2130969209, 2130969306, 2130969309, 2130969394, 2130969404};
  public static final int[] windowBackgroundAttrIds = {16842931};
  public static final int[] screenOrientationAttrIds = {16843071};
  public static final int[] attrIdsMisc = {2130968640, 2130968647, 2130968767, 2130968958, 2130969309, 2130969404};
  public static final int[] attrIdsDialog = {16842994, 2130968697, 2130968698, 2130969106, 2130969107, 2130969163, 2130969256, 2130969271};
  public static final int[] attrIdsSpinner = {16843033, 2130969283, 2130969392, 2130969393};
  public static final int[] attrIdsSwitch = {16843074, 2130969388, 2130969389, 2130969390};
  public static final int[] attrIdsViewGroup = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
  public static final int[] attrIds1Sys20App = {16842804, 2130968634, 2130968635, 2130968636, 2130968637, 2130968638, 2130968870, 2130968871,
      2130968872, 2130968873, 2130968875, 2130968876, 2130968877, 2130968878, 2130968935, 2130968938,
      2130968946, 2130969029, 2130969100, 2130969346, 2130969374};
  /**
   * The two leading entries are below 2130968577 and the other 123 are at or above it. The rows
   * here hold eight values each, so position 116 is the fifth value on the second-to-last row.
   */
  public static final int[] attrIds2Sys123App = {16842839, 16842926, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582,
      2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968591,
      2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599,
      2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607,
      2130968611, 2130968614, 2130968615, 2130968616, 2130968617, 2130968633, 2130968672, 2130968690,
      2130968691, 2130968692, 2130968693, 2130968694, 2130968700, 2130968701, 2130968724, 2130968731,
      2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130968778, 2130968779, 2130968786,
      2130968787, 2130968794, 2130968825, 2130968860, 2130968861, 2130968862, 2130968866, 2130968868,
      2130968880, 2130968881, 2130968882, 2130968883, 2130968884, 2130968972, 2130968988, 2130969102,
      2130969103, 2130969104, 2130969105, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112,
      2130969113, 2130969114, 2130969115, 2130969116, 2130969181, 2130969182, 2130969183, 2130969200,
      2130969202, 2130969212, 2130969214, 2130969215, 2130969216, 2130969237, 2130969238, 2130969239,
      2130969240, 2130969280, 2130969281, 2130969317, 2130969357, 2130969359, 2130969360, 2130969361,
      2130969363, 2130969364, 2130969365, 2130969366, 2130969369, 2130969370, 2130969406, 2130969407,
      2130969409, 2130969410, 2130969444, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450,
      2130969451, 2130969452, 2130969453, 2130969454, 2130969455};
  public static final int[] attrIds0Sys1App = {2130968620};
  public static final int[] attrIds1Sys3App = {16843015, 2130968695, 2130968702, 2130968703};
  /**
   * Nine entries, all named by constants 0 to 8.
   */
  public static final int[] attrIds5Sys4App = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968865, 2130968867, 2130969156, 2130969252};
  /**
   * Starts with the same 16842931 as windowBackgroundAttrIds; attrIds4Sys0AppIndex3 picks its last
   * entry, 16843137.
   */
  public static final int[] attrIds4Sys0App = {16842931, 16842996, 16842997, 16843137};
  public static final int[] attrIds2Sys0App = {16843436, 16843437};
  public static final int[] attrIds6Sys0App = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
  /**
   * 23 entries: positions 0 to 12 hold the lower run and 13 to 22 the higher one, and every
   * position has a constant.
   */
  public static final int[] attrIds13Sys10App = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
      16843235, 16843236, 16843237, 16843375, 2130968590, 2130968608, 2130968610, 2130968622, 2130968812,
      2130968983, 2130968984, 2130969171, 2130969251, 2130969412};
  /**
   * Nine entries, of which only positions 1, 5, 7 and 8 have constants; position 8, 2130969303, is
   * the last.
   */
  public static final int[] attrIds7Sys2App = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969206, 2130969303};
  /**
   * Three entries; positions 0 and 2 have constants, so 16843465 at position 1 has none.
   */
  public static final int[] attrIds2Sys1App = {16843126, 16843465, 2130969173};
  public static final int[] attrIds0Sys2App = {2130969174, 2130969180};
  /**
   * 17 entries, with every position from 0 to 16 named: four lower values followed by thirteen
   * higher ones.
   */
  public static final int[] attrIds4Sys13App = {16842970, 16843039, 16843296, 16843364, 2130968760, 2130968808, 2130968857, 2130968953,
      2130968985, 2130969035, 2130969210, 2130969211, 2130969235, 2130969236, 2130969305, 2130969313,
      2130969445};
  /**
   * All five positions have constants; position 4 holds 2130969201, which themeAttrIds and
   * attrIds2Sys28App also hold at other positions.
   */
  public static final int[] attrIds4Sys1App = {16842930, 16843126, 16843131, 16843362, 2130969201};
  /**
   * 14 entries, all named; position 2, which holds 16843074, is also attrIdsSwitch[0].
   */
  public static final int[] attrIds3Sys11App = {16843044, 16843045, 16843074, 2130969255, 2130969282, 2130969315, 2130969316, 2130969318,
      2130969382, 2130969383, 2130969384, 2130969415, 2130969420, 2130969421};
  public static final int[] attrIds12Sys4App = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
      16843108, 16843692, 16844165, 2130968938, 2130968946, 2130969346, 2130969374};
  public static final int[] attrIds2Sys28App = {16842927, 16843072, 2130968696, 2130968768, 2130968769, 2130968813, 2130968814, 2130968815,
      2130968816, 2130968817, 2130968818, 2130969118, 2130969119, 2130969149, 2130969157, 2130969165,
      2130969166, 2130969201, 2130969306, 2130969307, 2130969308, 2130969394, 2130969396, 2130969397,
      2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403};
  public static final int[] attrIds2Sys3App = {16842752, 16842970, 2130969176, 2130969179, 2130969376};
  /**
   * Three entries, all named by attrIds1Sys2AppIndex0 to 2.
   */
  public static final int[] attrIds1Sys2App = {16842964, 2130968649, 2130968650};
  /**
   * Three entries, each named by attrIds3Sys0AppIndex0 to 2; position 1 holds 16842994, which is
   * also attrIdsDialog[0].
   */
  public static final int[] attrIds3Sys0App = {16842960, 16842994, 16842995};

}
