/*
 * Holds two kinds of public static data for other code to look up: int constants that act as
 * zero-based positions, and int arrays of ids kept in ascending order. A caller picks an array and
 * reads the element at one of those positions. Nothing in the class ties a given constant to a
 * given array, and the class has no methods or state beyond these final fields. Any edit to an
 * array's order or length therefore has to be matched by the constants that point into it.
 */
package app.attrs;

/**
 * Styleable index constants and the attribute id arrays they index into.
 */
public final class AttrIds {

  /**
   * Each ATTR_n value is a zero-based position, so it is valid only for an array longer than the
   * value. ATTR_1 = 5 needs at least six entries, which rules out ATTR_ARRAY_2 with two but fits
   * ATTR_ARRAY_1 with eight, where position 5 holds 2130903600.
   */
  public static final int ATTR_1 = 5;

  /**
   * At 41 this is the last position of a 42-entry array such as ATTR_ARRAY_5, where it reads
   * 2130903932. One more would run past the end, and Java would throw
   * ArrayIndexOutOfBoundsException on the read.
   */
  public static final int ATTR_2 = 41;

  public static final int ATTR_3 = 5;

  /**
   * Many constants share one value, here 0 as with ATTR_15, ATTR_29 and ATTR_30, so a value alone
   * never tells which array it is meant for; the calling code supplies that pairing.
   */
  public static final int ATTR_4 = 0;

  public static final int ATTR_5 = 5;

  public static final int ATTR_6 = 5;

  /**
   * 59 is one of the values from 58 to 64 that exceed the length of every array here except
   * ATTR_ARRAY_34, the only one with 65 entries, so of these arrays only that one can be read at
   * this position.
   */
  public static final int ATTR_7 = 59;

  public static final int ATTR_8 = 6;

  public static final int ATTR_9 = 6;

  /**
   * These are static final primitives with constant initializers, so Java treats them as
   * compile-time constants and copies their values into each class that reads them; changing a
   * value here reaches those classes only when they are recompiled as well.
   */
  public static final int ATTR_10 = 1;

  public static final int ATTR_11 = 6;

  public static final int ATTR_12 = 6;

  public static final int ATTR_13 = 60;

  public static final int ATTR_14 = 7;

  public static final int ATTR_15 = 0;

  public static final int ATTR_16 = 7;

  public static final int ATTR_17 = 2;

  public static final int ATTR_18 = 7;

  public static final int ATTR_19 = 7;

  public static final int ATTR_20 = 61;

  public static final int ATTR_21 = 8;

  public static final int ATTR_22 = 1;

  public static final int ATTR_23 = 8;

  public static final int ATTR_24 = 8;

  public static final int ATTR_25 = 62;

  public static final int ATTR_26 = 9;

  public static final int ATTR_27 = 2;

  public static final int ATTR_28 = 9;

  public static final int ATTR_29 = 0;

  public static final int ATTR_30 = 0;

  public static final int ATTR_31 = 9;

  public static final int ATTR_32 = 63;

  public static final int ATTR_33 = 10;

  public static final int ATTR_34 = 3;

  public static final int ATTR_35 = 10;

  public static final int ATTR_36 = 1;

  public static final int ATTR_37 = 1;

  public static final int ATTR_38 = 10;

  /**
   * 64 is the largest index in the class and matches the last position of ATTR_ARRAY_34, which
   * holds 2130903856 there.
   */
  public static final int ATTR_39 = 64;

  public static final int ATTR_40 = 11;

  public static final int ATTR_41 = 4;

  public static final int ATTR_42 = 11;

  public static final int ATTR_43 = 2;

  public static final int ATTR_44 = 2;

  public static final int ATTR_45 = 11;

  public static final int ATTR_46 = 12;

  public static final int ATTR_47 = 5;

  public static final int ATTR_48 = 12;

  public static final int ATTR_49 = 3;

  public static final int ATTR_50 = 12;

  public static final int ATTR_51 = 0;

  public static final int ATTR_52 = 13;

  public static final int ATTR_53 = 6;

  public static final int ATTR_54 = 13;

  public static final int ATTR_55 = 0;

  public static final int ATTR_56 = 4;

  public static final int ATTR_57 = 13;

  public static final int ATTR_58 = 1;

  public static final int ATTR_59 = 14;

  public static final int ATTR_60 = 14;

  public static final int ATTR_61 = 1;

  public static final int ATTR_62 = 5;

  public static final int ATTR_63 = 14;

  public static final int ATTR_64 = 2;

  public static final int ATTR_65 = 15;

  public static final int ATTR_66 = 0;

  public static final int ATTR_67 = 15;

  public static final int ATTR_68 = 2;

  public static final int ATTR_69 = 6;

  public static final int ATTR_70 = 15;

  public static final int ATTR_71 = 1;

  public static final int ATTR_72 = 16;

  public static final int ATTR_73 = 3;

  public static final int ATTR_74 = 7;

  public static final int ATTR_75 = 16;

  public static final int ATTR_76 = 0;

  public static final int ATTR_77 = 19;

  public static final int ATTR_78 = 4;

  public static final int ATTR_79 = 8;

  public static final int ATTR_80 = 17;

  public static final int ATTR_81 = 1;

  public static final int ATTR_82 = 0;

  public static final int ATTR_83 = 20;

  public static final int ATTR_84 = 5;

  public static final int ATTR_85 = 9;

  public static final int ATTR_86 = 18;

  public static final int ATTR_87 = 2;

  public static final int ATTR_88 = 1;

  public static final int ATTR_89 = 6;

  public static final int ATTR_90 = 10;

  public static final int ATTR_91 = 19;

  public static final int ATTR_92 = 3;

  public static final int ATTR_93 = 2;

  public static final int ATTR_94 = 0;

  public static final int ATTR_95 = 7;

  public static final int ATTR_96 = 11;

  public static final int ATTR_97 = 20;

  public static final int ATTR_98 = 4;

  public static final int ATTR_99 = 1;

  public static final int ATTR_100 = 8;

  public static final int ATTR_101 = 12;

  public static final int ATTR_102 = 21;

  public static final int ATTR_103 = 5;

  public static final int ATTR_104 = 0;

  public static final int ATTR_105 = 2;

  public static final int ATTR_106 = 9;

  public static final int ATTR_107 = 13;

  public static final int ATTR_108 = 22;

  public static final int ATTR_109 = 6;

  public static final int ATTR_110 = 1;

  public static final int ATTR_111 = 10;

  public static final int ATTR_112 = 14;

  public static final int ATTR_113 = 23;

  public static final int ATTR_114 = 7;

  public static final int ATTR_115 = 1;

  public static final int ATTR_116 = 11;

  public static final int ATTR_117 = 15;

  public static final int ATTR_118 = 24;

  public static final int ATTR_119 = 8;

  public static final int ATTR_120 = 0;

  public static final int ATTR_121 = 2;

  public static final int ATTR_122 = 12;

  public static final int ATTR_123 = 16;

  public static final int ATTR_124 = 25;

  public static final int ATTR_125 = 9;

  public static final int ATTR_126 = 1;

  public static final int ATTR_127 = 3;

  public static final int ATTR_128 = 13;

  public static final int ATTR_129 = 17;

  public static final int ATTR_130 = 26;

  public static final int ATTR_131 = 10;

  public static final int ATTR_132 = 2;

  public static final int ATTR_133 = 4;

  public static final int ATTR_134 = 14;

  public static final int ATTR_135 = 18;

  public static final int ATTR_136 = 27;

  public static final int ATTR_137 = 11;

  public static final int ATTR_138 = 3;

  public static final int ATTR_139 = 6;

  public static final int ATTR_140 = 15;

  public static final int ATTR_141 = 19;

  public static final int ATTR_142 = 28;

  public static final int ATTR_143 = 12;

  public static final int ATTR_144 = 4;

  public static final int ATTR_145 = 7;

  public static final int ATTR_146 = 16;

  public static final int ATTR_147 = 20;

  public static final int ATTR_148 = 29;

  public static final int ATTR_149 = 13;

  public static final int ATTR_150 = 5;

  public static final int ATTR_151 = 8;

  public static final int ATTR_152 = 17;

  public static final int ATTR_153 = 21;

  public static final int ATTR_154 = 30;

  public static final int ATTR_155 = 14;

  public static final int ATTR_156 = 6;

  public static final int ATTR_157 = 9;

  public static final int ATTR_158 = 18;

  public static final int ATTR_159 = 22;

  public static final int ATTR_160 = 31;

  public static final int ATTR_161 = 0;

  public static final int ATTR_162 = 15;

  public static final int ATTR_163 = 7;

  public static final int ATTR_164 = 19;

  public static final int ATTR_165 = 23;

  public static final int ATTR_166 = 32;

  public static final int ATTR_167 = 1;

  public static final int ATTR_168 = 16;

  public static final int ATTR_169 = 8;

  public static final int ATTR_170 = 0;

  public static final int ATTR_171 = 20;

  public static final int ATTR_172 = 24;

  public static final int ATTR_173 = 33;

  public static final int ATTR_174 = 2;

  public static final int ATTR_175 = 17;

  public static final int ATTR_176 = 9;

  public static final int ATTR_177 = 1;

  public static final int ATTR_178 = 25;

  public static final int ATTR_179 = 34;

  public static final int ATTR_180 = 3;

  public static final int ATTR_181 = 18;

  public static final int ATTR_182 = 10;

  public static final int ATTR_183 = 2;

  public static final int ATTR_184 = 0;

  public static final int ATTR_185 = 35;

  public static final int ATTR_186 = 4;

  public static final int ATTR_187 = 19;

  public static final int ATTR_188 = 11;

  public static final int ATTR_189 = 3;

  public static final int ATTR_190 = 0;

  public static final int ATTR_191 = 36;

  public static final int ATTR_192 = 5;

  public static final int ATTR_193 = 20;

  public static final int ATTR_194 = 12;

  public static final int ATTR_195 = 4;

  public static final int ATTR_196 = 0;

  public static final int ATTR_197 = 1;

  public static final int ATTR_198 = 37;

  public static final int ATTR_199 = 6;

  public static final int ATTR_200 = 21;

  public static final int ATTR_201 = 15;

  public static final int ATTR_202 = 5;

  public static final int ATTR_203 = 2;

  public static final int ATTR_204 = 38;

  public static final int ATTR_205 = 7;

  public static final int ATTR_206 = 22;

  public static final int ATTR_207 = 16;

  public static final int ATTR_208 = 6;

  public static final int ATTR_209 = 0;

  public static final int ATTR_210 = 3;

  public static final int ATTR_211 = 39;

  public static final int ATTR_212 = 23;

  public static final int ATTR_213 = 7;

  public static final int ATTR_214 = 4;

  public static final int ATTR_215 = 40;

  public static final int ATTR_216 = 0;

  public static final int ATTR_217 = 24;

  public static final int ATTR_218 = 0;

  public static final int ATTR_219 = 8;

  public static final int ATTR_220 = 0;

  public static final int ATTR_221 = 5;

  public static final int ATTR_222 = 41;

  public static final int ATTR_223 = 1;

  public static final int ATTR_224 = 25;

  public static final int ATTR_225 = 9;

  public static final int ATTR_226 = 1;

  public static final int ATTR_227 = 6;

  public static final int ATTR_228 = 42;

  public static final int ATTR_229 = 26;

  public static final int ATTR_230 = 0;

  public static final int ATTR_231 = 2;

  public static final int ATTR_232 = 7;

  public static final int ATTR_233 = 43;

  public static final int ATTR_234 = 0;

  public static final int ATTR_235 = 27;

  public static final int ATTR_236 = 1;

  public static final int ATTR_237 = 0;

  public static final int ATTR_238 = 3;

  public static final int ATTR_239 = 8;

  public static final int ATTR_240 = 44;

  public static final int ATTR_241 = 1;

  public static final int ATTR_242 = 28;

  public static final int ATTR_243 = 1;

  public static final int ATTR_244 = 4;

  public static final int ATTR_245 = 9;

  public static final int ATTR_246 = 45;

  public static final int ATTR_247 = 2;

  public static final int ATTR_248 = 29;

  public static final int ATTR_249 = 0;

  public static final int ATTR_250 = 5;

  public static final int ATTR_251 = 10;

  public static final int ATTR_252 = 46;

  public static final int ATTR_253 = 3;

  public static final int ATTR_254 = 30;

  public static final int ATTR_255 = 1;

  public static final int ATTR_256 = 0;

  public static final int ATTR_257 = 6;

  public static final int ATTR_258 = 12;

  public static final int ATTR_259 = 47;

  public static final int ATTR_260 = 4;

  public static final int ATTR_261 = 31;

  public static final int ATTR_262 = 2;

  public static final int ATTR_263 = 1;

  public static final int ATTR_264 = 7;

  public static final int ATTR_265 = 14;

  public static final int ATTR_266 = 48;

  public static final int ATTR_267 = 5;

  public static final int ATTR_268 = 32;

  public static final int ATTR_269 = 8;

  public static final int ATTR_270 = 49;

  public static final int ATTR_271 = 6;

  public static final int ATTR_272 = 33;

  public static final int ATTR_273 = 0;

  public static final int ATTR_274 = 0;

  public static final int ATTR_275 = 9;

  public static final int ATTR_276 = 0;

  public static final int ATTR_277 = 50;

  public static final int ATTR_278 = 34;

  public static final int ATTR_279 = 1;

  public static final int ATTR_280 = 51;

  public static final int ATTR_281 = 0;

  public static final int ATTR_282 = 35;

  public static final int ATTR_283 = 0;

  public static final int ATTR_284 = 0;

  public static final int ATTR_285 = 0;

  public static final int ATTR_286 = 52;

  public static final int ATTR_287 = 1;

  public static final int ATTR_288 = 36;

  public static final int ATTR_289 = 1;

  public static final int ATTR_290 = 0;

  public static final int ATTR_291 = 1;

  public static final int ATTR_292 = 1;

  public static final int ATTR_293 = 53;

  public static final int ATTR_294 = 2;

  public static final int ATTR_295 = 37;

  public static final int ATTR_296 = 2;

  public static final int ATTR_297 = 1;

  public static final int ATTR_298 = 2;

  public static final int ATTR_299 = 2;

  public static final int ATTR_300 = 54;

  public static final int ATTR_301 = 3;

  public static final int ATTR_302 = 39;

  public static final int ATTR_303 = 3;

  public static final int ATTR_304 = 2;

  public static final int ATTR_305 = 3;

  public static final int ATTR_306 = 3;

  /**
   * ATTR_313 is declared between ATTR_306 and ATTR_307; declaration order has no effect, since
   * each constant is initialized on its own and none refers to another.
   */
  public static final int ATTR_313 = 57;

  public static final int ATTR_307 = 4;

  public static final int ATTR_308 = 40;

  public static final int ATTR_309 = 4;

  public static final int ATTR_310 = 4;

  public static final int ATTR_311 = 4;

  /**
   * Like 59 to 64, the value 58 is larger than any position in the 42-entry ATTR_ARRAY_5, so among
   * these arrays only ATTR_ARRAY_34 can take it.
   */
  public static final int ATTR_312 = 58;

  /**
   * Within each array the ids ascend, here from 16842964 up to 2130903843. Because the index
   * constants hold positions, inserting an id anywhere but the end shifts every later entry by
   * one, and a constant that pointed past the insertion would then read a different id. The final
   * modifier fixes only the reference, so every reader shares this one array instance.
   */
  public static final int[] ATTR_ARRAY_1 = {
      16842964,
      16843919,
      16844096,
      2130903368,
      2130903389,
      2130903600,
      2130903601,
      2130903843
  };

  /**
   * With two entries only positions 0 and 1 are valid, so any constant above 1 would fail on this
   * array.
   */
  public static final int[] ATTR_ARRAY_2 = {
      2130903597,
      2130903598
  };

  /**
   * Seven entries give valid positions 0 to 6; position 6 holds 2130904002, the largest id in this
   * array.
   */
  public static final int[] ATTR_ARRAY_3 = {
      2130903105,
      2130903115,
      2130903117,
      2130903468,
      2130903654,
      2130903713,
      2130904002
  };

  /**
   * The two ids 2130903801 and 2130903804 sit at positions 15 and 16 here, the last two of 17
   * entries.
   */
  public static final int[] ATTR_ARRAY_4 = {
      16843840,
      2130903113,
      2130903124,
      2130903125,
      2130903126,
      2130903127,
      2130903128,
      2130903130,
      2130903131,
      2130903132,
      2130903448,
      2130903725,
      2130903727,
      2130903728,
      2130903731,
      2130903801,
      2130903804
  };

  /**
   * Forty-two entries give positions 0 to 41. The id 2130903801 sits at position 37 here but at 15
   * in ATTR_ARRAY_4, so a position taken from one array names a different id in another.
   */
  public static final int[] ATTR_ARRAY_5 = {
      16842804,
      16842901,
      16842904,
      16842923,
      16843039,
      16843087,
      16843237,
      2130903189,
      2130903190,
      2130903193,
      2130903194,
      2130903196,
      2130903197,
      2130903198,
      2130903200,
      2130903201,
      2130903202,
      2130903203,
      2130903204,
      2130903205,
      2130903206,
      2130903211,
      2130903212,
      2130903213,
      2130903215,
      2130903238,
      2130903239,
      2130903240,
      2130903241,
      2130903242,
      2130903243,
      2130903244,
      2130903380,
      2130903459,
      2130903471,
      2130903475,
      2130903784,
      2130903801,
      2130903804,
      2130903810,
      2130903923,
      2130903932
  };

  /**
   * Seven entries, positions 0 to 6; its first id, 2130903188, is smaller than any id in
   * ATTR_ARRAY_5, and the two arrays share no ids.
   */
  public static final int[] ATTR_ARRAY_6 = {
      2130903188,
      2130903207,
      2130903208,
      2130903209,
      2130903798,
      2130903816,
      2130903817
  };

  /**
   * Two entries; 2130903234 at position 0 and 2130903237 at position 1.
   */
  public static final int[] ATTR_ARRAY_7 = {
      2130903234,
      2130903237
  };

  /**
   * Three entries; the middle id, 2130903646, is also the only entry of ATTR_ARRAY_26, where it
   * sits at position 0 instead of 1.
   */
  public static final int[] ATTR_ARRAY_8 = {
      2130903235,
      2130903646,
      2130903799
  };

  /**
   * Two entries; its first id is the sole entry of ATTR_ARRAY_11.
   */
  public static final int[] ATTR_ARRAY_9 = {
      2130903122,
      2130903123
  };

  /**
   * Seventeen entries, positions 0 to 16; here 2130903801 sits at position 13, a third different
   * position for that id compared with ATTR_ARRAY_4 and ATTR_ARRAY_5.
   */
  public static final int[] ATTR_ARRAY_10 = {
      16842766,
      2130903113,
      2130903114,
      2130903136,
      2130903368,
      2130903380,
      2130903405,
      2130903406,
      2130903459,
      2130903469,
      2130903656,
      2130903761,
      2130903784,
      2130903801,
      2130903804,
      2130903810,
      2130903999
  };

  /**
   * A one-entry array, so only position 0 is valid and it always reads 2130903122.
   */
  public static final int[] ATTR_ARRAY_11 = {
      2130903122
  };

  public static final int[] ATTR_ARRAY_12 = {
      2130903514,
      2130903604
  };

  /**
   * Three entries, positions 0 to 2, with the two smaller ids first as the ascending order
   * requires.
   */
  public static final int[] ATTR_ARRAY_13 = {
      16843017,
      16843264,
      2130903445
  };

  /**
   * One entry; only position 0 is valid.
   */
  public static final int[] ATTR_ARRAY_14 = {
      16843296
  };

  /**
   * Twenty-one entries, positions 0 to 20. The run 16843191 to 16843194 sits at positions 1 to 4
   * here but at 0 to 3 in ATTR_ARRAY_18.
   */
  public static final int[] ATTR_ARRAY_15 = {
      16842964,
      16843191,
      16843192,
      16843193,
      16843194,
      16843237,
      2130903113,
      2130903114,
      2130903305,
      2130903368,
      2130903470,
      2130903472,
      2130903473,
      2130903474,
      2130903476,
      2130903477,
      2130903784,
      2130903801,
      2130903804,
      2130903845,
      2130903846
  };

  /**
   * Three entries; 2130903798 and 2130903817 also appear in ATTR_ARRAY_6, at positions 4 and 6
   * there versus 1 and 2 here.
   */
  public static final int[] ATTR_ARRAY_16 = {
      2130903187,
      2130903798,
      2130903817
  };

  /**
   * Ten entries, positions 0 to 9; the last three ids are consecutive, so positions 7, 8 and 9
   * read 2130904027, 2130904028 and 2130904029.
   */
  public static final int[] ATTR_ARRAY_17 = {
      16843277,
      2130903330,
      2130903331,
      2130903332,
      2130903333,
      2130903712,
      2130903770,
      2130904027,
      2130904028,
      2130904029
  };

  /**
   * Ten entries; the first four ids are the same run that starts at position 1 in ATTR_ARRAY_15.
   */
  public static final int[] ATTR_ARRAY_18 = {
      16843191,
      16843192,
      16843193,
      16843194,
      2130903498,
      2130903507,
      2130903508,
      2130903515,
      2130903516,
      2130903520
  };

  /**
   * Two entries, the same two ids in the same order as ATTR_ARRAY_20.
   */
  public static final int[] ATTR_ARRAY_19 = {
      2130903165,
      2130904000
  };

  /**
   * Same contents as ATTR_ARRAY_19 but a separate array object, so comparing the two with == gives
   * false while Arrays.equals gives true.
   */
  public static final int[] ATTR_ARRAY_20 = {
      2130903165,
      2130904000
  };

  /**
   * Both ids here also occur in ATTR_ARRAY_4, 5, 10, 15, 25 and 34, at positions 0 and 1 here and
   * at other positions in each of those.
   */
  public static final int[] ATTR_ARRAY_21 = {
      2130903801,
      2130903804
  };

  /**
   * Three entries; the last two ids match the last two of ATTR_ARRAY_23, and only position 0
   * differs between the two arrays.
   */
  public static final int[] ATTR_ARRAY_22 = {
      16843958,
      16844159,
      2130903603
  };

  /**
   * Position 0 holds 16842804, which is also position 0 of ATTR_ARRAY_5 and ATTR_ARRAY_35.
   */
  public static final int[] ATTR_ARRAY_23 = {
      16842804,
      16844159,
      2130903603
  };

  /**
   * Three entries, positions 0 to 2, with ids far apart.
   */
  public static final int[] ATTR_ARRAY_24 = {
      2130903707,
      2130903850,
      2130903958
  };

  /**
   * Twenty-three entries, positions 0 to 22; 2130903801 and 2130903804 are the last two, at 21 and
   * 22.
   */
  public static final int[] ATTR_ARRAY_25 = {
      16842964,
      16842973,
      16843039,
      2130903368,
      2130903452,
      2130903497,
      2130903499,
      2130903501,
      2130903502,
      2130903503,
      2130903504,
      2130903507,
      2130903508,
      2130903509,
      2130903510,
      2130903511,
      2130903512,
      2130903513,
      2130903517,
      2130903520,
      2130903661,
      2130903801,
      2130903804
  };

  /**
   * One entry, read only at position 0.
   */
  public static final int[] ATTR_ARRAY_26 = {
      2130903646
  };

  /**
   * One entry, read only at position 0.
   */
  public static final int[] ATTR_ARRAY_27 = {
      2130903494
  };

  /**
   * One entry, read only at position 0.
   */
  public static final int[] ATTR_ARRAY_28 = {
      2130903129
  };

  /**
   * Ten entries covering 2130903300 to 2130903310 with 2130903305 absent, so from position 5 on
   * each id is one more than the first id plus its position; 2130903305 appears in ATTR_ARRAY_15
   * instead.
   */
  public static final int[] ATTR_ARRAY_29 = {
      2130903300,
      2130903301,
      2130903302,
      2130903303,
      2130903304,
      2130903306,
      2130903307,
      2130903308,
      2130903309,
      2130903310
  };

  /**
   * Eight entries, positions 0 to 7; one smaller id comes first, then seven larger ones in
   * ascending order.
   */
  public static final int[] ATTR_ARRAY_30 = {
      16843039,
      2130903077,
      2130903090,
      2130903110,
      2130903113,
      2130903114,
      2130903368,
      2130903652
  };

  /**
   * Twenty-six entries with one gap in an otherwise consecutive run. Up to position 22 an id's
   * position equals the id minus 2130903862, for example 2130903870 is at 8. After the missing
   * 2130903885 that rule is off by one: 2130903886 differs by 24 but sits at 23.
   */
  public static final int[] ATTR_ARRAY_31 = {
      2130903862,
      2130903863,
      2130903864,
      2130903865,
      2130903866,
      2130903867,
      2130903868,
      2130903869,
      2130903870,
      2130903871,
      2130903872,
      2130903873,
      2130903874,
      2130903875,
      2130903876,
      2130903877,
      2130903878,
      2130903879,
      2130903880,
      2130903881,
      2130903882,
      2130903883,
      2130903884,
      2130903886,
      2130903887,
      2130903888
  };

  /**
   * Sixteen entries, positions 0 to 15; the first twelve are the smaller ids and the last four the
   * larger ones.
   */
  public static final int[] ATTR_ARRAY_32 = {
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
      2130903434,
      2130903443,
      2130903893,
      2130903927
  };

  /**
   * One entry, read only at position 0.
   */
  public static final int[] ATTR_ARRAY_33 = {
      2130903925
  };

  /**
   * The longest array, with 65 entries and positions 0 to 64. It is the only one here that the
   * constants valued 58 to 64 can index; 2130903801 and 2130903804 sit at positions 55 and 56.
   */
  public static final int[] ATTR_ARRAY_34 = {
      16842766,
      16842906,
      16843039,
      16843071,
      16843088,
      2130903142,
      2130903143,
      2130903144,
      2130903145,
      2130903146,
      2130903147,
      2130903148,
      2130903149,
      2130903150,
      2130903151,
      2130903152,
      2130903311,
      2130903312,
      2130903313,
      2130903314,
      2130903315,
      2130903316,
      2130903372,
      2130903373,
      2130903374,
      2130903375,
      2130903376,
      2130903377,
      2130903381,
      2130903382,
      2130903383,
      2130903384,
      2130903385,
      2130903386,
      2130903387,
      2130903390,
      2130903454,
      2130903455,
      2130903456,
      2130903457,
      2130903462,
      2130903463,
      2130903464,
      2130903465,
      2130903735,
      2130903736,
      2130903737,
      2130903738,
      2130903739,
      2130903748,
      2130903749,
      2130903750,
      2130903757,
      2130903758,
      2130903759,
      2130903801,
      2130903804,
      2130903831,
      2130903832,
      2130903833,
      2130903834,
      2130903835,
      2130903854,
      2130903855,
      2130903856
  };

  /**
   * Three entries, positions 0 to 2; the last two ids are consecutive.
   */
  public static final int[] ATTR_ARRAY_35 = {
      16842804,
      2130903378,
      2130903379
  };
}
