package com.garritia.rosewood;

/**
 * String ids, type byte 0x0B. Entries run consecutively in field order from 2131427328
 * (0x7F0B0000) to writeTxnoti at entry 76 (0x7F0B004C). A field holds the id, not the text. Fetch
 * the text with Context.getString, which returns the value for the current locale.
 */
public final class R$string {
    public static final int BatteryLevel = 2131427328;
    public static final int FirmwareRevision = 2131427329;
    public static final int HardwareRevision = 2131427330;
    public static final int ManufactureId = 2131427331;
    public static final int ManufactureName = 2131427332;
    public static final int ModelNumber = 2131427333;
    public static final int Noupdate = 2131427334;
    public static final int OrgId = 2131427335;
    public static final int RadioButton1 = 2131427336;
    public static final int RadioButton2 = 2131427337;
    public static final int RadioButton3 = 2131427338;
    public static final int ReadTxPower = 2131427339;
    public static final int Readdummy = 2131427340;
    public static final int RegCertDataList = 2131427341;
    public static final int SerialNumber = 2131427342;
    public static final int SoftwareRevision = 2131427343;
    public static final int SystemId = 2131427344;
    public static final int Txpower = 2131427345;
    public static final int VideoView_error_button = 2131427346;
    public static final int VideoView_error_text_invalid_progressive_playback = 2131427347;
    public static final int VideoView_error_text_unknown = 2131427348;
    public static final int VideoView_error_title = 2131427349;
    public static final int abc_action_bar_home_description = 2131427350;
    public static final int abc_action_bar_home_description_format = 2131427351;
    public static final int abc_action_bar_home_subtitle_description_format = 2131427352;
    public static final int abc_action_bar_up_description = 2131427353;
    public static final int abc_action_menu_overflow_description = 2131427354;
    public static final int abc_action_mode_done = 2131427355;
    public static final int abc_activity_chooser_view_see_all = 2131427356;
    public static final int abc_activitychooserview_choose_application = 2131427357;
    public static final int abc_searchview_description_clear = 2131427358;
    public static final int abc_searchview_description_query = 2131427359;
    public static final int abc_searchview_description_search = 2131427360;
    public static final int abc_searchview_description_submit = 2131427361;
    public static final int abc_searchview_description_voice = 2131427362;
    public static final int abc_shareactionprovider_share_with = 2131427363;
    public static final int abc_shareactionprovider_share_with_application = 2131427364;
    public static final int abc_toolbar_collapse_description = 2131427365;
    /**
     * Same name as R$id.action_settings (2131296406) but a different resource type. Both are plain
     * int, so swapping them compiles and only fails at lookup.
     */
    public static final int action_settings = 2131427366;
    public static final int app_name = 2131427367;
    public static final int ble_not_supported = 2131427368;
    public static final int cancel = 2131427369;
    public static final int connect = 2131427370;
    public static final int connected = 2131427371;
    public static final int device = 2131427372;
    public static final int disconnect = 2131427373;
    public static final int disconnected = 2131427374;
    public static final int high_alert = 2131427375;
    public static final int iasWrite = 2131427376;
    public static final int llsWrite = 2131427377;
    public static final int low_alert = 2131427378;
    /**
     * Also named in R$id with value 2131296401. The string and the view id are distinct values.
     */
    public static final int mediacontroller_play_pause = 2131427379;
    public static final int no_ble_devices = 2131427380;
    public static final int no_device = 2131427381;
    public static final int pair = 2131427382;
    public static final int paired = 2131427383;
    public static final int permission_group_tools_description = 2131427384;
    public static final int permission_group_tools_label = 2131427385;
    public static final int permission_receive_messages_description = 2131427386;
    public static final int permission_receive_messages_label = 2131427387;
    public static final int permission_write_providers_description = 2131427388;
    public static final int permission_write_providers_label = 2131427389;
    public static final int popup_message = 2131427390;
    public static final int popup_no = 2131427391;
    public static final int popup_title = 2131427392;
    public static final int popup_yes = 2131427393;
    public static final int readRssi = 2131427394;
    public static final int ready = 2131427395;
    public static final int removeBond = 2131427396;
    public static final int scan = 2131427397;
    public static final int scanning = 2131427398;
    public static final int select_device = 2131427399;
    public static final int status = 2131427400;
    public static final int unpair = 2131427401;
    public static final int vitamio_init_decoders = 2131427402;
    public static final int vitamio_library_app_name = 2131427403;
    public static final int writeTxnoti = 2131427404;

    /**
     * Instances carry no state; only the static ids are used.
     */
    public R$string() {
    }
}
