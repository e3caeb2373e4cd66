package com.common.base;

public final class R {
  private R() {}

  public static final class anim {
    public static final int anim_loading_rotate = 2130771980;

    private anim() {}
  }

  public static final class attr {
    public static final int animDuration = 2130903094;

    public static final int border_color = 2130903160;

    public static final int border_width = 2130903161;

    public static final int corner_bottom_left_radius = 2130903327;

    public static final int corner_bottom_right_radius = 2130903328;

    public static final int corner_radius = 2130903329;

    public static final int corner_top_left_radius = 2130903330;

    public static final int corner_top_right_radius = 2130903331;

    public static final int gap = 2130903596;

    public static final int iconPadding = 2130903623;

    public static final int inner_border_color = 2130903632;

    public static final int inner_border_width = 2130903633;

    public static final int is_circle = 2130903638;

    public static final int is_cover_src = 2130903639;

    public static final int mask_color = 2130903828;

    public static final int rlBorderWidth = 2130904025;

    public static final int rlRadius = 2130904026;

    public static final int rounded_radius = 2130904029;

    private attr() {}
  }

  public static final class color {
    public static final int bg_custom_toast = 2131034149;

    public static final int black = 2131034151;

    public static final int colorAccent = 2131034168;

    public static final int colorAccentWhite = 2131034169;

    public static final int colorPrimary = 2131034171;

    public static final int colorPrimaryDark = 2131034172;

    public static final int colorPrimaryDarkWhite = 2131034173;

    public static final int colorPrimaryEnd = 2131034174;

    public static final int colorPrimaryMid = 2131034175;

    public static final int colorPrimaryStart = 2131034176;

    public static final int colorPrimaryWhite = 2131034178;

    public static final int color_1A87FF = 2131034179;

    public static final int color_cccccc = 2131034181;

    public static final int color_f2f2f2 = 2131034183;

    public static final int state_disable = 2131034452;

    public static final int text_color_333 = 2131034467;

    public static final int text_color_666 = 2131034469;

    public static final int text_color_999 = 2131034471;

    public static final int text_component = 2131034473;

    public static final int text_componentDarker = 2131034474;

    public static final int text_desc = 2131034475;

    public static final int text_descDarker = 2131034476;

    public static final int text_subtitle = 2131034477;

    public static final int text_title = 2131034478;

    public static final int text_toolbar = 2131034479;

    public static final int white = 2131034488;

    private color() {}
  }

  public static final class dimen {
    public static final int base_dpi = 2131099733;

    public static final int dimen_toolbar_height = 2131099798;

    public static final int sw_px_0 = 2131100012;

    public static final int sw_px_1 = 2131100013;

    public static final int sw_px_10 = 2131100014;

    public static final int sw_px_100 = 2131100015;

    public static final int sw_px_101 = 2131100016;

    public static final int sw_px_102 = 2131100017;

    public static final int sw_px_103 = 2131100018;

    public static final int sw_px_104 = 2131100019;

    public static final int sw_px_105 = 2131100020;

    public static final int sw_px_106 = 2131100021;

    public static final int sw_px_107 = 2131100022;

    public static final int sw_px_108 = 2131100023;

    public static final int sw_px_109 = 2131100024;

    public static final int sw_px_11 = 2131100025;

    public static final int sw_px_110 = 2131100026;

    public static final int sw_px_111 = 2131100027;

    public static final int sw_px_112 = 2131100028;

    public static final int sw_px_113 = 2131100029;

    public static final int sw_px_114 = 2131100030;

    public static final int sw_px_115 = 2131100031;

    public static final int sw_px_116 = 2131100032;

    public static final int sw_px_117 = 2131100033;

    public static final int sw_px_118 = 2131100034;

    public static final int sw_px_119 = 2131100035;

    public static final int sw_px_12 = 2131100036;

    public static final int sw_px_120 = 2131100037;

    public static final int sw_px_121 = 2131100038;

    public static final int sw_px_122 = 2131100039;

    public static final int sw_px_123 = 2131100040;

    public static final int sw_px_124 = 2131100041;

    public static final int sw_px_125 = 2131100042;

    public static final int sw_px_126 = 2131100043;

    public static final int sw_px_127 = 2131100044;

    public static final int sw_px_128 = 2131100045;

    public static final int sw_px_129 = 2131100046;

    public static final int sw_px_13 = 2131100047;

    public static final int sw_px_130 = 2131100048;

    public static final int sw_px_131 = 2131100049;

    public static final int sw_px_132 = 2131100050;

    public static final int sw_px_133 = 2131100051;

    public static final int sw_px_134 = 2131100052;

    public static final int sw_px_135 = 2131100053;

    public static final int sw_px_136 = 2131100054;

    public static final int sw_px_137 = 2131100055;

    public static final int sw_px_138 = 2131100056;

    public static final int sw_px_139 = 2131100057;

    public static final int sw_px_14 = 2131100058;

    public static final int sw_px_140 = 2131100059;

    public static final int sw_px_141 = 2131100060;

    public static final int sw_px_142 = 2131100061;

    public static final int sw_px_143 = 2131100062;

    public static final int sw_px_144 = 2131100063;

    public static final int sw_px_145 = 2131100064;

    public static final int sw_px_146 = 2131100065;

    public static final int sw_px_147 = 2131100066;

    public static final int sw_px_148 = 2131100067;

    public static final int sw_px_149 = 2131100068;

    public static final int sw_px_15 = 2131100069;

    public static final int sw_px_150 = 2131100070;

    public static final int sw_px_151 = 2131100071;

    public static final int sw_px_152 = 2131100072;

    public static final int sw_px_153 = 2131100073;

    public static final int sw_px_154 = 2131100074;

    public static final int sw_px_155 = 2131100075;

    public static final int sw_px_156 = 2131100076;

    public static final int sw_px_157 = 2131100077;

    public static final int sw_px_158 = 2131100078;

    public static final int sw_px_159 = 2131100079;

    public static final int sw_px_16 = 2131100080;

    public static final int sw_px_160 = 2131100081;

    public static final int sw_px_161 = 2131100082;

    public static final int sw_px_162 = 2131100083;

    public static final int sw_px_163 = 2131100084;

    public static final int sw_px_164 = 2131100085;

    public static final int sw_px_165 = 2131100086;

    public static final int sw_px_166 = 2131100087;

    public static final int sw_px_167 = 2131100088;

    public static final int sw_px_168 = 2131100089;

    public static final int sw_px_169 = 2131100090;

    public static final int sw_px_17 = 2131100091;

    public static final int sw_px_170 = 2131100092;

    public static final int sw_px_171 = 2131100093;

    public static final int sw_px_172 = 2131100094;

    public static final int sw_px_173 = 2131100095;

    public static final int sw_px_174 = 2131100096;

    public static final int sw_px_175 = 2131100097;

    public static final int sw_px_176 = 2131100098;

    public static final int sw_px_177 = 2131100099;

    public static final int sw_px_178 = 2131100100;

    public static final int sw_px_179 = 2131100101;

    public static final int sw_px_18 = 2131100102;

    public static final int sw_px_180 = 2131100103;

    public static final int sw_px_181 = 2131100104;

    public static final int sw_px_182 = 2131100105;

    public static final int sw_px_183 = 2131100106;

    public static final int sw_px_184 = 2131100107;

    public static final int sw_px_185 = 2131100108;

    public static final int sw_px_186 = 2131100109;

    public static final int sw_px_187 = 2131100110;

    public static final int sw_px_188 = 2131100111;

    public static final int sw_px_189 = 2131100112;

    public static final int sw_px_19 = 2131100113;

    public static final int sw_px_190 = 2131100114;

    public static final int sw_px_191 = 2131100115;

    public static final int sw_px_192 = 2131100116;

    public static final int sw_px_193 = 2131100117;

    public static final int sw_px_194 = 2131100118;

    public static final int sw_px_195 = 2131100119;

    public static final int sw_px_196 = 2131100120;

    public static final int sw_px_197 = 2131100121;

    public static final int sw_px_198 = 2131100122;

    public static final int sw_px_199 = 2131100123;

    public static final int sw_px_2 = 2131100124;

    public static final int sw_px_20 = 2131100125;

    public static final int sw_px_200 = 2131100126;

    public static final int sw_px_201 = 2131100127;

    public static final int sw_px_202 = 2131100128;

    public static final int sw_px_203 = 2131100129;

    public static final int sw_px_204 = 2131100130;

    public static final int sw_px_205 = 2131100131;

    public static final int sw_px_206 = 2131100132;

    public static final int sw_px_207 = 2131100133;

    public static final int sw_px_208 = 2131100134;

    public static final int sw_px_209 = 2131100135;

    public static final int sw_px_21 = 2131100136;

    public static final int sw_px_210 = 2131100137;

    public static final int sw_px_211 = 2131100138;

    public static final int sw_px_212 = 2131100139;

    public static final int sw_px_213 = 2131100140;

    public static final int sw_px_214 = 2131100141;

    public static final int sw_px_215 = 2131100142;

    public static final int sw_px_216 = 2131100143;

    public static final int sw_px_217 = 2131100144;

    public static final int sw_px_218 = 2131100145;

    public static final int sw_px_219 = 2131100146;

    public static final int sw_px_22 = 2131100147;

    public static final int sw_px_220 = 2131100148;

    public static final int sw_px_221 = 2131100149;

    public static final int sw_px_222 = 2131100150;

    public static final int sw_px_223 = 2131100151;

    public static final int sw_px_224 = 2131100152;

    public static final int sw_px_225 = 2131100153;

    public static final int sw_px_226 = 2131100154;

    public static final int sw_px_227 = 2131100155;

    public static final int sw_px_228 = 2131100156;

    public static final int sw_px_229 = 2131100157;

    public static final int sw_px_23 = 2131100158;

    public static final int sw_px_230 = 2131100159;

    public static final int sw_px_231 = 2131100160;

    public static final int sw_px_232 = 2131100161;

    public static final int sw_px_233 = 2131100162;

    public static final int sw_px_234 = 2131100163;

    public static final int sw_px_235 = 2131100164;

    public static final int sw_px_236 = 2131100165;

    public static final int sw_px_237 = 2131100166;

    public static final int sw_px_238 = 2131100167;

    public static final int sw_px_239 = 2131100168;

    public static final int sw_px_24 = 2131100169;

    public static final int sw_px_240 = 2131100170;

    public static final int sw_px_241 = 2131100171;

    public static final int sw_px_242 = 2131100172;

    public static final int sw_px_243 = 2131100173;

    public static final int sw_px_244 = 2131100174;

    public static final int sw_px_245 = 2131100175;

    public static final int sw_px_246 = 2131100176;

    public static final int sw_px_247 = 2131100177;

    public static final int sw_px_248 = 2131100178;

    public static final int sw_px_249 = 2131100179;

    public static final int sw_px_25 = 2131100180;

    public static final int sw_px_250 = 2131100181;

    public static final int sw_px_251 = 2131100182;

    public static final int sw_px_252 = 2131100183;

    public static final int sw_px_253 = 2131100184;

    public static final int sw_px_254 = 2131100185;

    public static final int sw_px_255 = 2131100186;

    public static final int sw_px_256 = 2131100187;

    public static final int sw_px_257 = 2131100188;

    public static final int sw_px_258 = 2131100189;

    public static final int sw_px_259 = 2131100190;

    public static final int sw_px_26 = 2131100191;

    public static final int sw_px_260 = 2131100192;

    public static final int sw_px_261 = 2131100193;

    public static final int sw_px_262 = 2131100194;

    public static final int sw_px_263 = 2131100195;

    public static final int sw_px_264 = 2131100196;

    public static final int sw_px_265 = 2131100197;

    public static final int sw_px_266 = 2131100198;

    public static final int sw_px_267 = 2131100199;

    public static final int sw_px_268 = 2131100200;

    public static final int sw_px_269 = 2131100201;

    public static final int sw_px_27 = 2131100202;

    public static final int sw_px_270 = 2131100203;

    public static final int sw_px_271 = 2131100204;

    public static final int sw_px_272 = 2131100205;

    public static final int sw_px_273 = 2131100206;

    public static final int sw_px_274 = 2131100207;

    public static final int sw_px_275 = 2131100208;

    public static final int sw_px_276 = 2131100209;

    public static final int sw_px_277 = 2131100210;

    public static final int sw_px_278 = 2131100211;

    public static final int sw_px_279 = 2131100212;

    public static final int sw_px_28 = 2131100213;

    public static final int sw_px_280 = 2131100214;

    public static final int sw_px_281 = 2131100215;

    public static final int sw_px_282 = 2131100216;

    public static final int sw_px_283 = 2131100217;

    public static final int sw_px_284 = 2131100218;

    public static final int sw_px_285 = 2131100219;

    public static final int sw_px_286 = 2131100220;

    public static final int sw_px_287 = 2131100221;

    public static final int sw_px_288 = 2131100222;

    public static final int sw_px_289 = 2131100223;

    public static final int sw_px_29 = 2131100224;

    public static final int sw_px_290 = 2131100225;

    public static final int sw_px_291 = 2131100226;

    public static final int sw_px_292 = 2131100227;

    public static final int sw_px_293 = 2131100228;

    public static final int sw_px_294 = 2131100229;

    public static final int sw_px_295 = 2131100230;

    public static final int sw_px_296 = 2131100231;

    public static final int sw_px_297 = 2131100232;

    public static final int sw_px_298 = 2131100233;

    public static final int sw_px_299 = 2131100234;

    public static final int sw_px_3 = 2131100235;

    public static final int sw_px_30 = 2131100236;

    public static final int sw_px_300 = 2131100237;

    public static final int sw_px_301 = 2131100238;

    public static final int sw_px_302 = 2131100239;

    public static final int sw_px_303 = 2131100240;

    public static final int sw_px_304 = 2131100241;

    public static final int sw_px_305 = 2131100242;

    public static final int sw_px_306 = 2131100243;

    public static final int sw_px_307 = 2131100244;

    public static final int sw_px_308 = 2131100245;

    public static final int sw_px_309 = 2131100246;

    public static final int sw_px_31 = 2131100247;

    public static final int sw_px_310 = 2131100248;

    public static final int sw_px_311 = 2131100249;

    public static final int sw_px_312 = 2131100250;

    public static final int sw_px_313 = 2131100251;

    public static final int sw_px_314 = 2131100252;

    public static final int sw_px_315 = 2131100253;

    public static final int sw_px_316 = 2131100254;

    public static final int sw_px_317 = 2131100255;

    public static final int sw_px_318 = 2131100256;

    public static final int sw_px_319 = 2131100257;

    public static final int sw_px_32 = 2131100258;

    public static final int sw_px_320 = 2131100259;

    public static final int sw_px_321 = 2131100260;

    public static final int sw_px_322 = 2131100261;

    public static final int sw_px_323 = 2131100262;

    public static final int sw_px_324 = 2131100263;

    public static final int sw_px_325 = 2131100264;

    public static final int sw_px_326 = 2131100265;

    public static final int sw_px_327 = 2131100266;

    public static final int sw_px_328 = 2131100267;

    public static final int sw_px_329 = 2131100268;

    public static final int sw_px_33 = 2131100269;

    public static final int sw_px_330 = 2131100270;

    public static final int sw_px_331 = 2131100271;

    public static final int sw_px_332 = 2131100272;

    public static final int sw_px_333 = 2131100273;

    public static final int sw_px_334 = 2131100274;

    public static final int sw_px_335 = 2131100275;

    public static final int sw_px_336 = 2131100276;

    public static final int sw_px_337 = 2131100277;

    public static final int sw_px_338 = 2131100278;

    public static final int sw_px_339 = 2131100279;

    public static final int sw_px_34 = 2131100280;

    public static final int sw_px_340 = 2131100281;

    public static final int sw_px_341 = 2131100282;

    public static final int sw_px_342 = 2131100283;

    public static final int sw_px_343 = 2131100284;

    public static final int sw_px_344 = 2131100285;

    public static final int sw_px_345 = 2131100286;

    public static final int sw_px_346 = 2131100287;

    public static final int sw_px_347 = 2131100288;

    public static final int sw_px_348 = 2131100289;

    public static final int sw_px_349 = 2131100290;

    public static final int sw_px_35 = 2131100291;

    public static final int sw_px_350 = 2131100292;

    public static final int sw_px_351 = 2131100293;

    public static final int sw_px_352 = 2131100294;

    public static final int sw_px_353 = 2131100295;

    public static final int sw_px_354 = 2131100296;

    public static final int sw_px_355 = 2131100297;

    public static final int sw_px_356 = 2131100298;

    public static final int sw_px_357 = 2131100299;

    public static final int sw_px_358 = 2131100300;

    public static final int sw_px_359 = 2131100301;

    public static final int sw_px_36 = 2131100302;

    public static final int sw_px_360 = 2131100303;

    public static final int sw_px_361 = 2131100304;

    public static final int sw_px_362 = 2131100305;

    public static final int sw_px_363 = 2131100306;

    public static final int sw_px_364 = 2131100307;

    public static final int sw_px_365 = 2131100308;

    public static final int sw_px_366 = 2131100309;

    public static final int sw_px_367 = 2131100310;

    public static final int sw_px_368 = 2131100311;

    public static final int sw_px_369 = 2131100312;

    public static final int sw_px_37 = 2131100313;

    public static final int sw_px_370 = 2131100314;

    public static final int sw_px_371 = 2131100315;

    public static final int sw_px_372 = 2131100316;

    public static final int sw_px_373 = 2131100317;

    public static final int sw_px_374 = 2131100318;

    public static final int sw_px_375 = 2131100319;

    public static final int sw_px_38 = 2131100320;

    public static final int sw_px_39 = 2131100321;

    public static final int sw_px_4 = 2131100322;

    public static final int sw_px_40 = 2131100323;

    public static final int sw_px_41 = 2131100324;

    public static final int sw_px_42 = 2131100325;

    public static final int sw_px_43 = 2131100326;

    public static final int sw_px_44 = 2131100327;

    public static final int sw_px_45 = 2131100328;

    public static final int sw_px_46 = 2131100329;

    public static final int sw_px_47 = 2131100330;

    public static final int sw_px_48 = 2131100331;

    public static final int sw_px_49 = 2131100332;

    public static final int sw_px_5 = 2131100333;

    public static final int sw_px_50 = 2131100334;

    public static final int sw_px_51 = 2131100335;

    public static final int sw_px_52 = 2131100336;

    public static final int sw_px_53 = 2131100337;

    public static final int sw_px_54 = 2131100338;

    public static final int sw_px_55 = 2131100339;

    public static final int sw_px_56 = 2131100340;

    public static final int sw_px_57 = 2131100341;

    public static final int sw_px_58 = 2131100342;

    public static final int sw_px_59 = 2131100343;

    public static final int sw_px_6 = 2131100344;

    public static final int sw_px_60 = 2131100345;

    public static final int sw_px_61 = 2131100346;

    public static final int sw_px_62 = 2131100347;

    public static final int sw_px_63 = 2131100348;

    public static final int sw_px_64 = 2131100349;

    public static final int sw_px_65 = 2131100350;

    public static final int sw_px_66 = 2131100351;

    public static final int sw_px_67 = 2131100352;

    public static final int sw_px_68 = 2131100353;

    public static final int sw_px_69 = 2131100354;

    public static final int sw_px_7 = 2131100355;

    public static final int sw_px_70 = 2131100356;

    public static final int sw_px_71 = 2131100357;

    public static final int sw_px_72 = 2131100358;

    public static final int sw_px_73 = 2131100359;

    public static final int sw_px_74 = 2131100360;

    public static final int sw_px_75 = 2131100361;

    public static final int sw_px_76 = 2131100362;

    public static final int sw_px_77 = 2131100363;

    public static final int sw_px_78 = 2131100364;

    public static final int sw_px_79 = 2131100365;

    public static final int sw_px_8 = 2131100366;

    public static final int sw_px_80 = 2131100367;

    public static final int sw_px_81 = 2131100368;

    public static final int sw_px_82 = 2131100369;

    public static final int sw_px_83 = 2131100370;

    public static final int sw_px_84 = 2131100371;

    public static final int sw_px_85 = 2131100372;

    public static final int sw_px_86 = 2131100373;

    public static final int sw_px_87 = 2131100374;

    public static final int sw_px_88 = 2131100375;

    public static final int sw_px_89 = 2131100376;

    public static final int sw_px_9 = 2131100377;

    public static final int sw_px_90 = 2131100378;

    public static final int sw_px_91 = 2131100379;

    public static final int sw_px_92 = 2131100380;

    public static final int sw_px_93 = 2131100381;

    public static final int sw_px_94 = 2131100382;

    public static final int sw_px_95 = 2131100383;

    public static final int sw_px_96 = 2131100384;

    public static final int sw_px_97 = 2131100385;

    public static final int sw_px_98 = 2131100386;

    public static final int sw_px_99 = 2131100387;

    private dimen() {}
  }

  public static final class drawable {
    public static final int arrow_right = 2131165328;

    public static final int bg_progress = 2131165350;

    public static final int bg_white_radius_12 = 2131165356;

    public static final int gradient_primary = 2131165378;

    public static final int ic_back_white = 2131165386;

    public static final int ic_close = 2131165391;

    public static final int ic_close_coupon = 2131165392;

    public static final int ic_close_down = 2131165393;

    public static final int ic_close_no_circle = 2131165394;

    public static final int ic_close_no_circle_white = 2131165395;

    public static final int ic_forward_white = 2131165401;

    public static final int ic_maka_white_logo = 2131165412;

    public static final int ic_progress_loading = 2131165428;

    public static final int ic_progress_white = 2131165429;

    public static final int ic_share_logo = 2131165431;

    public static final int ic_toast_success = 2131165435;

    public static final int icon_close_black_bg = 2131165459;

    public static final int layout_loading_2_circle_rotate = 2131165501;

    public static final int loading_circle = 2131165502;

    public static final int loading_logo = 2131165503;

    public static final int loading_logo_blue = 2131165504;

    public static final int loading_logo_white = 2131165505;

    public static final int maka_toast_bg = 2131165520;

    public static final int progress_circle_image = 2131165556;

    public static final int sample_footer_loading = 2131165563;

    public static final int sample_footer_loading_progress = 2131165564;

    public static final int shape_custom_toast = 2131165571;

    public static final int share_circle = 2131165579;

    public static final int share_close = 2131165580;

    public static final int share_link = 2131165581;

    public static final int share_maka_icon = 2131165582;

    public static final int share_qq = 2131165583;

    public static final int share_qrcode = 2131165584;

    public static final int share_weibo = 2131165585;

    public static final int share_weixin = 2131165586;

    public static final int share_zone = 2131165587;

    private drawable() {}
  }

  public static final class id {
    public static final int appbar = 2131230811;

    public static final int cancel = 2131230876;

    public static final int iv_close = 2131231062;

    public static final int ll_circle = 2131231106;

    public static final int ll_link = 2131231108;

    public static final int ll_main = 2131231110;

    public static final int ll_qq = 2131231112;

    public static final int ll_qrcode = 2131231113;

    public static final int ll_weibo = 2131231116;

    public static final int ll_weixin = 2131231117;

    public static final int ll_zone = 2131231118;

    public static final int text = 2131231359;

    public static final int toolbar = 2131231382;

    public static final int view_progress_bar = 2131231492;

    private id() {}
  }

  public static final class layout {
    public static final int activity_not_found = 2131427364;

    public static final int activity_qr_code = 2131427365;

    public static final int layout_appbar = 2131427434;

    public static final int layout_loading_2 = 2131427438;

    public static final int layout_share = 2131427440;

    public static final int layout_toolbar = 2131427441;

    public static final int toast_view = 2131427517;

    public static final int toast_view_new = 2131427518;

    public static final int view_progress = 2131427521;

    private layout() {}
  }

  public static final class string {
    public static final int is_collected = 2131689594;

    public static final int select_preference = 2131689721;

    public static final int share_url_desc = 2131689728;

    public static final int share_url_title = 2131689729;

    public static final int un_collected = 2131689757;

    private string() {}
  }

  public static final class style {
    public static final int AppTheme = 2131755022;

    public static final int SchemeFilterTheme = 2131755372;

    public static final int ToolbarStyle = 2131755624;

    public static final int ToolbarTextAppearance = 2131755625;

    public static final int VipTheme = 2131755628;

    public static final int dialog_progress = 2131755819;

    private style() {}
  }

  public static final class styleable {
    public static final int DrawableCenterTextView_iconPadding = 0;

    public static final int NiceImageView_border_color = 0;

    public static final int NiceImageView_border_width = 1;

    public static final int NiceImageView_corner_bottom_left_radius = 2;

    public static final int NiceImageView_corner_bottom_right_radius = 3;

    public static final int NiceImageView_corner_radius = 4;

    public static final int NiceImageView_corner_top_left_radius = 5;

    public static final int NiceImageView_corner_top_right_radius = 6;

    public static final int NiceImageView_inner_border_color = 7;

    public static final int NiceImageView_inner_border_width = 8;

    public static final int NiceImageView_is_circle = 9;

    public static final int NiceImageView_is_cover_src = 10;

    public static final int NiceImageView_mask_color = 11;

    public static final int RoundRelativeLayout_rlBorderWidth = 0;

    public static final int RoundRelativeLayout_rlRadius = 1;

    public static final int RoundedRelativeLayout_rounded_radius = 0;

    public static final int VerticalBannerView_animDuration = 0;

    public static final int VerticalBannerView_gap = 1;

    public static final int[] DrawableCenterTextView = { R.attr.iconPadding };

    public static final int[] NiceImageView = { R.attr.border_color, R.attr.border_width, R.attr.corner_bottom_left_radius, R.attr.corner_bottom_right_radius, R.attr.corner_radius, R.attr.corner_top_left_radius, R.attr.corner_top_right_radius, R.attr.inner_border_color, R.attr.inner_border_width, R.attr.is_circle, R.attr.is_cover_src, R.attr.mask_color };

    public static final int[] RoundRelativeLayout = { R.attr.rlBorderWidth, R.attr.rlRadius };

    public static final int[] RoundedRelativeLayout = { R.attr.rounded_radius };

    public static final int[] VerticalBannerView = { R.attr.animDuration, R.attr.gap };

    private styleable() {}
  }
}
