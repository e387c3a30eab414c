package com.garritia.rosewood;

/**
 * Ids for views and for the named values of layout attributes. Each value packs package, type and
 * entry as 0xPPTTEEEE. Every id here has package 0x7F and type 0x09, so 2131296256 is 0x7F090000,
 * entry 0. Values are reassigned when resources are added or removed, so never store them, send
 * them elsewhere or compare them across builds.
 */
public final class R$id {
    /**
     * These are compile-time constants, so javac copies each value into every class that reads it.
     * A class compiled against an older table keeps the old numbers until it is rebuilt.
     */
    public static final int action_bar = 2131296305;
    /**
     * Fields are sorted by name, not by value. action_bar is entry 0x31 (2131296305 = 0x7F090031),
     * while this field is entry 0. The 151 ids cover entries 0 to 0x96 with no gaps.
     */
    public static final int action_bar_activity_content = 2131296256;
    public static final int action_bar_container = 2131296304;
    public static final int action_bar_root = 2131296300;
    public static final int action_bar_spinner = 2131296257;
    public static final int action_bar_subtitle = 2131296287;
    public static final int action_bar_title = 2131296286;
    public static final int action_context_bar = 2131296306;
    public static final int action_menu_divider = 2131296258;
    public static final int action_menu_presenter = 2131296259;
    public static final int action_mode_bar = 2131296302;
    public static final int action_mode_bar_stub = 2131296301;
    public static final int action_mode_close_button = 2131296288;
    /**
     * Shares its name with R$string.action_settings but not its value (2131427366). Ids of
     * different resource types never coincide because the type byte differs.
     */
    public static final int action_settings = 2131296406;
    public static final int activity_chooser_view_content = 2131296289;
    public static final int always = 2131296278;
    public static final int beginning = 2131296275;
    public static final int btn_alter = 2131296324;
    public static final int btn_check_fail = 2131296364;
    public static final int btn_login = 2131296355;
    public static final int checkbox = 2131296297;
    public static final int collapseActionView = 2131296279;
    public static final int decor_content_parent = 2131296303;
    public static final int default_activity_button = 2131296292;
    /**
     * The same name also exists as R$layout.dialog (2130903071). Use this one with findViewById
     * and the layout one for inflation.
     */
    public static final int dialog = 2131296283;
    public static final int disableHome = 2131296268;
    public static final int dropdown = 2131296284;
    public static final int edit_query = 2131296307;
    public static final int end = 2131296276;
    public static final int et_account = 2131296320;
    public static final int et_password = 2131296321;
    public static final int et_password_confirm = 2131296322;
    public static final int expand_activities_button = 2131296290;
    public static final int expanded_menu = 2131296296;
    public static final int fl_detail_photo = 2131296377;
    public static final int fl_photo = 2131296381;
    public static final int fl_video = 2131296384;
    public static final int home = 2131296260;
    public static final int homeAsUp = 2131296269;
    public static final int icon = 2131296294;
    public static final int ifRoom = 2131296280;
    public static final int image = 2131296291;
    public static final int iv_checking = 2131296357;
    public static final int iv_detail_photo_default = 2131296376;
    public static final int iv_photo = 2131296367;
    public static final int iv_photo_default = 2131296380;
    public static final int iv_play = 2131296392;
    public static final int layout_nav = 2131296319;
    public static final int line_detail_photo = 2131296332;
    public static final int line_photo = 2131296331;
    public static final int line_video = 2131296333;
    public static final int listMode = 2131296265;
    public static final int list_item = 2131296293;
    public static final int ll_buffer_loading = 2131296388;
    public static final int ll_check_fail = 2131296362;
    public static final int ll_check_success = 2131296360;
    public static final int ll_checking = 2131296356;
    public static final int ll_dialog_tip = 2131296368;
    public static final int ll_loading = 2131296387;
    /**
     * R$string has a field with the same name and a different value. Both are plain int, so
     * passing one where the other is expected still compiles, but the lookup either finds nothing
     * or fails at run time.
     */
    public static final int mediacontroller_file_name = 2131296405;
    public static final int mediacontroller_play_pause = 2131296401;
    public static final int mediacontroller_seekbar = 2131296404;
    public static final int mediacontroller_time_current = 2131296402;
    public static final int mediacontroller_time_total = 2131296403;
    public static final int middle = 2131296277;
    public static final int navLeftBtn = 2131296398;
    public static final int navRightBtn = 2131296400;
    public static final int navTitleTv = 2131296399;
    public static final int nav_bg = 2131296397;
    public static final int never = 2131296281;
    public static final int none = 2131296270;
    public static final int normal = 2131296266;
    public static final int pb_loading = 2131296366;
    public static final int pb_progress = 2131296375;
    public static final int progress_circular = 2131296261;
    public static final int progress_horizontal = 2131296262;
    public static final int pv_gallery = 2131296365;
    public static final int radio = 2131296299;
    public static final int rl_black_bg = 2131296386;
    public static final int rl_detail_photo = 2131296327;
    public static final int rl_dialog_progress = 2131296372;
    public static final int rl_dialog_update = 2131296374;
    public static final int rl_next_video = 2131296395;
    public static final int rl_photo = 2131296325;
    public static final int rl_play = 2131296391;
    public static final int rl_play_control = 2131296393;
    public static final int rl_previous_video = 2131296394;
    public static final int rl_video = 2131296329;
    public static final int search_badge = 2131296309;
    public static final int search_bar = 2131296308;
    public static final int search_button = 2131296310;
    public static final int search_close_btn = 2131296315;
    public static final int search_edit_frame = 2131296311;
    public static final int search_go_btn = 2131296317;
    public static final int search_mag_icon = 2131296312;
    public static final int search_plate = 2131296313;
    public static final int search_src_text = 2131296314;
    public static final int search_voice_btn = 2131296318;
    public static final int shortcut = 2131296298;
    public static final int showCustom = 2131296271;
    public static final int showHome = 2131296272;
    public static final int showTitle = 2131296273;
    public static final int split_action_bar = 2131296263;
    public static final int submit_area = 2131296316;
    public static final int sv_product_info = 2131296334;
    public static final int tabMode = 2131296267;
    public static final int title = 2131296295;
    public static final int tv_buffer_percentage = 2131296390;
    public static final int tv_buffer_speed = 2131296389;
    public static final int tv_cancel = 2131296370;
    public static final int tv_check_fail = 2131296363;
    public static final int tv_check_success = 2131296361;
    public static final int tv_checking = 2131296358;
    public static final int tv_checking_tip = 2131296359;
    public static final int tv_content = 2131296369;
    public static final int tv_detail_photo = 2131296328;
    public static final int tv_detail_photo_position = 2131296379;
    public static final int tv_ok = 2131296371;
    public static final int tv_photo = 2131296326;
    public static final int tv_photo_position = 2131296383;
    public static final int tv_produce_introduce = 2131296353;
    public static final int tv_produce_locality = 2131296340;
    public static final int tv_produce_maker1 = 2131296349;
    public static final int tv_produce_maker2 = 2131296350;
    public static final int tv_produce_material = 2131296339;
    public static final int tv_produce_name = 2131296336;
    public static final int tv_produce_price = 2131296338;
    public static final int tv_produce_price_unit = 2131296337;
    public static final int tv_produce_size = 2131296343;
    public static final int tv_produce_size_unit = 2131296344;
    public static final int tv_produce_style1 = 2131296347;
    public static final int tv_produce_style2 = 2131296348;
    public static final int tv_produce_surveyor = 2131296342;
    public static final int tv_produce_texture = 2131296341;
    public static final int tv_produce_weight = 2131296345;
    public static final int tv_produce_weight_unit = 2131296346;
    public static final int tv_produce_years1 = 2131296351;
    public static final int tv_produce_years2 = 2131296352;
    public static final int tv_progress_content = 2131296373;
    public static final int tv_tip = 2131296323;
    public static final int tv_video = 2131296330;
    public static final int tv_video_position = 2131296396;
    public static final int up = 2131296264;
    public static final int useLogo = 2131296274;
    public static final int vp_gallery = 2131296354;
    public static final int vp_produce_detail_photo = 2131296378;
    public static final int vp_produce_info = 2131296335;
    public static final int vp_produce_photo = 2131296382;
    public static final int vv_produce_video = 2131296385;
    public static final int withText = 2131296282;
    public static final int wrap_content = 2131296285;

    /**
     * The class holds only static constants, so instances carry no state.
     */
    public R$id() {
    }
}
