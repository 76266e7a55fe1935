/*
 * Lists integer ids as public static final constants, one per name. The 182 values are consecutive
 * and unique, running from 2131165184 for ALT to 2131165365 for wrap_content. Names sit in
 * case-sensitive character order, so names with an uppercase first letter come first, and each
 * value equals ALT plus the name's position counting from zero. As compile-time constants they are
 * copied into each class that reads them, so a changed value reaches those classes only once they
 * are recompiled.
 */
package com.almerix.toptoon;

public final class ResourceIds {
  /**
   * Position zero: every later value is this one plus its index, so Wave, the seventeenth
   * constant, is 2131165184 + 16 = 2131165200.
   */
  public static final int ALT = 2131165184;

  /**
   * CTRL comes before ChasingDots because ordering compares character codes, and uppercase T sorts
   * below lowercase h.
   */
  public static final int CTRL = 2131165185;

  public static final int ChasingDots = 2131165186;

  public static final int Circle = 2131165187;

  public static final int CubeGrid = 2131165188;

  public static final int DoubleBounce = 2131165189;

  public static final int FUNCTION = 2131165190;

  /**
   * FadingCircle follows FUNCTION for the same reason: uppercase U comes before lowercase a, so it
   * takes 2131165191, right after FUNCTION's 2131165190.
   */
  public static final int FadingCircle = 2131165191;

  public static final int FoldingCube = 2131165192;

  public static final int META = 2131165193;

  public static final int Pulse = 2131165194;

  public static final int RotatingPlane = 2131165195;

  public static final int SHIFT = 2131165196;

  public static final int SYM = 2131165197;

  public static final int ThreeBounce = 2131165198;

  public static final int WanderingCubes = 2131165199;

  public static final int Wave = 2131165200;

  /**
   * First name with a lowercase first letter; action0 comes before action_bar because the digit 0
   * sorts below the underscore, giving 2131165201 and 2131165202.
   */
  public static final int action0 = 2131165201;

  public static final int action_bar = 2131165202;

  public static final int action_bar_activity_content = 2131165203;

  public static final int action_bar_container = 2131165204;

  public static final int action_bar_root = 2131165205;

  public static final int action_bar_spinner = 2131165206;

  public static final int action_bar_subtitle = 2131165207;

  public static final int action_bar_title = 2131165208;

  public static final int action_container = 2131165209;

  public static final int action_context_bar = 2131165210;

  public static final int action_divider = 2131165211;

  public static final int action_image = 2131165212;

  public static final int action_menu_divider = 2131165213;

  public static final int action_menu_presenter = 2131165214;

  public static final int action_mode_bar = 2131165215;

  public static final int action_mode_bar_stub = 2131165216;

  public static final int action_mode_close_button = 2131165217;

  public static final int action_text = 2131165218;

  public static final int actions = 2131165219;

  public static final int activity_chooser_view_content = 2131165220;

  public static final int add = 2131165221;

  /**
   * add comes before both adjust names because d sorts below j, and adjust_height comes before
   * adjust_width because h sorts below w.
   */
  public static final int adjust_height = 2131165222;

  public static final int adjust_width = 2131165223;

  public static final int alertTitle = 2131165224;

  public static final int all = 2131165225;

  public static final int always = 2131165226;

  public static final int async = 2131165227;

  public static final int auto = 2131165228;

  public static final int barrier = 2131165229;

  public static final int beginning = 2131165230;

  public static final int blocking = 2131165231;

  public static final int bottom = 2131165232;

  public static final int browser_actions_header_text = 2131165233;

  public static final int browser_actions_menu_item_icon = 2131165234;

  public static final int browser_actions_menu_item_text = 2131165235;

  public static final int browser_actions_menu_items = 2131165236;

  public static final int browser_actions_menu_view = 2131165237;

  public static final int buttonPanel = 2131165238;

  public static final int cancel_action = 2131165239;

  public static final int center = 2131165240;

  public static final int center_horizontal = 2131165241;

  public static final int center_vertical = 2131165242;

  public static final int chains = 2131165243;

  public static final int checkbox = 2131165244;

  public static final int chronometer = 2131165245;

  public static final int clip_horizontal = 2131165246;

  public static final int clip_vertical = 2131165247;

  public static final int close = 2131165248;

  public static final int close_layout = 2131165249;

  /**
   * A name and its _onestore form need not be adjacent: close_layout_onestore comes right after
   * close_layout, but close_onestore lands after close_layout_onestore, since l sorts below o.
   */
  public static final int close_layout_onestore = 2131165250;

  public static final int close_onestore = 2131165251;

  public static final int collapseActionView = 2131165252;

  public static final int contentPanel = 2131165253;

  public static final int custom = 2131165254;

  public static final int customPanel = 2131165255;

  public static final int dark = 2131165256;

  public static final int decor_content_parent = 2131165257;

  public static final int default_activity_button = 2131165258;

  public static final int dimensions = 2131165259;

  public static final int direct = 2131165260;

  public static final int disableHome = 2131165261;

  public static final int edit_query = 2131165262;

  public static final int end = 2131165263;

  public static final int end_padder = 2131165264;

  public static final int expand_activities_button = 2131165265;

  public static final int expanded_menu = 2131165266;

  public static final int fill = 2131165267;

  public static final int fill_horizontal = 2131165268;

  public static final int fill_vertical = 2131165269;

  public static final int forever = 2131165270;

  public static final int gone = 2131165271;

  public static final int groups = 2131165272;

  public static final int home = 2131165273;

  public static final int homeAsUp = 2131165274;

  public static final int icon = 2131165275;

  public static final int icon_group = 2131165276;

  public static final int icon_only = 2131165277;

  public static final int ifRoom = 2131165278;

  public static final int image = 2131165279;

  public static final int info = 2131165280;

  public static final int invisible = 2131165281;

  public static final int italic = 2131165282;

  public static final int layout_indicator = 2131165283;

  /**
   * layout_indicator_onestore directly follows layout_indicator, so the two differ by exactly one,
   * 2131165283 and 2131165284.
   */
  public static final int layout_indicator_onestore = 2131165284;

  public static final int left = 2131165285;

  public static final int light = 2131165286;

  public static final int line1 = 2131165287;

  /**
   * line3 takes the next value after line1, 2131165288; values follow position in the list, not
   * the digit in a name.
   */
  public static final int line3 = 2131165288;

  public static final int listMode = 2131165289;

  public static final int list_item = 2131165290;

  public static final int media_actions = 2131165291;

  public static final int message = 2131165292;

  public static final int middle = 2131165293;

  public static final int multiply = 2131165294;

  public static final int never = 2131165295;

  public static final int none = 2131165296;

  public static final int normal = 2131165297;

  public static final int notification_background = 2131165298;

  public static final int notification_main_column = 2131165299;

  public static final int notification_main_column_container = 2131165300;

  public static final int packed = 2131165301;

  public static final int parent = 2131165302;

  public static final int parentPanel = 2131165303;

  public static final int percent = 2131165304;

  public static final int progress_circular = 2131165305;

  public static final int progress_horizontal = 2131165306;

  public static final int radio = 2131165307;

  public static final int right = 2131165308;

  public static final int right_icon = 2131165309;

  public static final int right_side = 2131165310;

  public static final int screen = 2131165311;

  public static final int scrollIndicatorDown = 2131165312;

  public static final int scrollIndicatorUp = 2131165313;

  public static final int scrollView = 2131165314;

  public static final int search_badge = 2131165315;

  public static final int search_bar = 2131165316;

  public static final int search_button = 2131165317;

  public static final int search_close_btn = 2131165318;

  public static final int search_edit_frame = 2131165319;

  public static final int search_go_btn = 2131165320;

  public static final int search_mag_icon = 2131165321;

  public static final int search_plate = 2131165322;

  public static final int search_src_text = 2131165323;

  public static final int search_voice_btn = 2131165324;

  public static final int select_dialog_listview = 2131165325;

  public static final int shortcut = 2131165326;

  public static final int showCustom = 2131165327;

  public static final int showHome = 2131165328;

  public static final int showTitle = 2131165329;

  public static final int spacer = 2131165330;

  public static final int spin_kit = 2131165331;

  /**
   * spin_kit_onestore directly follows spin_kit at 2131165332, one above it, because names that
   * share a prefix stay together in the ordering.
   */
  public static final int spin_kit_onestore = 2131165332;

  public static final int split_action_bar = 2131165333;

  public static final int spread = 2131165334;

  public static final int spread_inside = 2131165335;

  public static final int src_atop = 2131165336;

  public static final int src_in = 2131165337;

  public static final int src_over = 2131165338;

  public static final int standard = 2131165339;

  public static final int start = 2131165340;

  public static final int status_bar_latest_event_content = 2131165341;

  public static final int submenuarrow = 2131165342;

  public static final int submit_area = 2131165343;

  public static final int tabMode = 2131165344;

  public static final int tag_transition_group = 2131165345;

  public static final int text = 2131165346;

  /**
   * text2 comes before textSpacerNoButtons because the digit 2 sorts below uppercase S; they hold
   * 2131165347 and 2131165348.
   */
  public static final int text2 = 2131165347;

  public static final int textSpacerNoButtons = 2131165348;

  public static final int textSpacerNoTitle = 2131165349;

  public static final int time = 2131165350;

  public static final int title = 2131165351;

  /**
   * titleDividerNoCustom comes before title_template because uppercase D sorts below the
   * underscore, and both come after the shorter title.
   */
  public static final int titleDividerNoCustom = 2131165352;

  public static final int title_template = 2131165353;

  public static final int top = 2131165354;

  public static final int topPanel = 2131165355;

  public static final int uniform = 2131165356;

  public static final int up = 2131165357;

  public static final int useLogo = 2131165358;

  public static final int web = 2131165359;

  public static final int web_main = 2131165360;

  /**
   * web, web_main and web_onestore take three consecutive values, 2131165359 through 2131165361,
   * in the order their suffixes sort.
   */
  public static final int web_onestore = 2131165361;

  public static final int wide = 2131165362;

  public static final int withText = 2131165363;

  public static final int wrap = 2131165364;

  /**
   * Index 181, the last: 2131165184 + 181 = 2131165365, which matches a count of 182 constants.
   */
  public static final int wrap_content = 2131165365;
}
