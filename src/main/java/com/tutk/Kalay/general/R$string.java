/*
 * Holds int identifiers for string resources, one public static final field per string, so other
 * code can name a string by a symbol instead of a raw number. The class has no methods or state
 * beyond these constants. Every value starts with 0x7f07, and the low 16 bits run from 0x0000 to
 * 0x0128, each value used by exactly one field. Fields are listed in name order, with uppercase
 * names first, so a field's position says nothing about its value.
 */
package com.tutk.Kalay.general;

/**
 * Declared final and holds only static constants, so code reads its fields as R$string.name
 * without creating an instance. Each field is a constant expression, so Java copies its value into
 * any class that reads it when that class is compiled. Changing a number here therefore has no
 * effect on classes already built against the old value until they are rebuilt.
 */
public final class R$string {
    /**
     * The thirteen fields from here to Universal_wheel_malfunction hold the consecutive values
     * 0x7f070021 through 0x7f07002d. A new field sorted among them would need a value outside
     * every run already used to keep all values distinct.
     */
    public static final int Collision_detection_sensors = 0x7f070021;
    public static final int Edge_detection_sensors = 0x7f070022;
    public static final int Fan_electric_current_beyond_standard = 0x7f070023;
    public static final int Hardware_malfunction = 0x7f070024;
    public static final int Infrared_detection_sensors = 0x7f070025;
    public static final int Left_and_right_wheel_float_off = 0x7f070026;
    public static final int Left_wheel_electric_current_beyond_standard = 0x7f070027;
    public static final int Left_wheel_error = 0x7f070028;
    /**
     * In the usual Android layout of a resource ID, 0x7f070029 splits into package byte 0x7f, type
     * byte 0x07 and entry index 0x0029, which is 41. The first two bytes are the same in every
     * field here, so only the entry index tells the fields apart.
     */
    public static final int Low_battery = 0x7f070029;
    public static final int Main_brush_electric_current_beyond_standard = 0x7f07002a;
    public static final int Right_wheel_electric_current_beyond_standard = 0x7f07002b;
    public static final int Right_wheel_error = 0x7f07002c;
    public static final int Universal_wheel_malfunction = 0x7f07002d;
    /**
     * The ten abs__ fields take the highest run of entries, 0x7f07011c through 0x7f070125, even
     * though they sort near the top by name. They follow the capitalised names because lowercase
     * letters have higher character codes than uppercase ones.
     */
    public static final int abs__action_bar_home_description = 0x7f07011c;
    public static final int abs__action_bar_up_description = 0x7f07011d;
    public static final int abs__action_menu_overflow_description = 0x7f07011e;
    public static final int abs__action_mode_done = 0x7f07011f;
    public static final int abs__activity_chooser_view_dialog_title_default = 0x7f070120;
    public static final int abs__activity_chooser_view_see_all = 0x7f070121;
    public static final int abs__activitychooserview_choose_application = 0x7f070122;
    public static final int abs__share_action_provider_share_with = 0x7f070123;
    public static final int abs__shareactionprovider_share_with = 0x7f070124;
    public static final int abs__shareactionprovider_share_with_application = 0x7f070125;
    /**
     * alert_device_nfc_open takes 0x7f07002e, the entry right after the capitalised run ends at
     * 0x2d, although the abs__ names sort between them.
     */
    public static final int alert_device_nfc_open = 0x7f07002e;
    /**
     * app_name at 0x7f070126 and the two auth_ fields after it, at 0x127 and 0x128, carry the
     * largest values. 0x7f070128 is the top of the range used here, so the next free value above
     * it is 0x7f070129.
     */
    public static final int app_name = 0x7f070126;
    public static final int auth_google_play_services_client_facebook_display_name = 0x7f070127;
    public static final int auth_google_play_services_client_google_display_name = 0x7f070128;
    /**
     * The six fields from btnCancel through close take entries 0x2f to 0x34, continuing without a
     * gap from alert_device_nfc_open.
     */
    public static final int btnCancel = 0x7f07002f;
    public static final int btnFormat = 0x7f070030;
    public static final int btnFormatSDCard = 0x7f070031;
    public static final int cancel = 0x7f070032;
    public static final int chbShowTipsFormatSDCard = 0x7f070033;
    public static final int close = 0x7f070034;
    /**
     * com_crashlytics_android_build_id has the lowest value in the class, entry index 0 under the
     * 0x7f07 prefix.
     */
    public static final int com_crashlytics_android_build_id = 0x7f070000;
    /**
     * The thirty-two common_ fields from here to common_signin_button_text_long fill entries 0x01
     * through 0x20 in order. With the entry above, they take the first 33 values before the
     * capitalised run starts at 0x21.
     */
    public static final int common_android_wear_notification_needs_update_text = 0x7f070001;
    public static final int common_android_wear_update_text = 0x7f070002;
    public static final int common_android_wear_update_title = 0x7f070003;
    public static final int common_google_play_services_api_unavailable_text = 0x7f070004;
    public static final int common_google_play_services_enable_button = 0x7f070005;
    public static final int common_google_play_services_enable_text = 0x7f070006;
    public static final int common_google_play_services_enable_title = 0x7f070007;
    public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f070008;
    public static final int common_google_play_services_install_button = 0x7f070009;
    public static final int common_google_play_services_install_text_phone = 0x7f07000a;
    public static final int common_google_play_services_install_text_tablet = 0x7f07000b;
    public static final int common_google_play_services_install_title = 0x7f07000c;
    public static final int common_google_play_services_invalid_account_text = 0x7f07000d;
    public static final int common_google_play_services_invalid_account_title = 0x7f07000e;
    public static final int common_google_play_services_needs_enabling_title = 0x7f07000f;
    public static final int common_google_play_services_network_error_text = 0x7f070010;
    public static final int common_google_play_services_network_error_title = 0x7f070011;
    public static final int common_google_play_services_notification_needs_update_title = 0x7f070012;
    public static final int common_google_play_services_notification_ticker = 0x7f070013;
    public static final int common_google_play_services_sign_in_failed_text = 0x7f070014;
    public static final int common_google_play_services_sign_in_failed_title = 0x7f070015;
    public static final int common_google_play_services_unknown_issue = 0x7f070016;
    public static final int common_google_play_services_unsupported_text = 0x7f070017;
    public static final int common_google_play_services_unsupported_title = 0x7f070018;
    public static final int common_google_play_services_update_button = 0x7f070019;
    public static final int common_google_play_services_update_text = 0x7f07001a;
    public static final int common_google_play_services_update_title = 0x7f07001b;
    public static final int common_google_play_services_updating_text = 0x7f07001c;
    public static final int common_google_play_services_updating_title = 0x7f07001d;
    public static final int common_open_on_phone = 0x7f07001e;
    public static final int common_signin_button_text = 0x7f07001f;
    public static final int common_signin_button_text_long = 0x7f070020;
    /**
     * From connection_timeout on, every field down to txtunlink takes the next value in sequence,
     * from 0x7f070035 to 0x7f07011b. That is 231 fields for 231 values: 0x11b minus 0x35, plus
     * one.
     */
    public static final int connection_timeout = 0x7f070035;
    public static final int connmode_lan = 0x7f070036;
    public static final int connmode_p2p = 0x7f070037;
    public static final int connmode_relay = 0x7f070038;
    /**
     * The connstus_ fields, like the connmode_ fields before them, are independent constants. This
     * class groups none of them into a set and maps no state value to any of them.
     */
    public static final int connstus_connected = 0x7f070039;
    public static final int connstus_connecting = 0x7f07003a;
    public static final int connstus_connection_failed = 0x7f07003b;
    public static final int connstus_disconnect = 0x7f07003c;
    public static final int connstus_unknown_device = 0x7f07003d;
    public static final int connstus_wrong_password = 0x7f07003e;
    /**
     * Prefixes such as ctx and dialog_ are only parts of field names, and each field stands on its
     * own. Renaming a field breaks every source file that uses the old name. Callers built before
     * the rename still hold the copied value.
     */
    public static final int ctxViewEvent = 0x7f07003f;
    public static final int ctxViewSnapshot = 0x7f070040;
    public static final int dialog_EventSearch = 0x7f070041;
    public static final int dialog_FormatSDCard = 0x7f070042;
    public static final int dialog_Playback = 0x7f070043;
    public static final int dialog_no_app = 0x7f070044;
    public static final int dlgAreYouSureToDeleteThisRecord = 0x7f070045;
    public static final int dlgAreYouSureToDeleteThisSnapshot = 0x7f070046;
    /**
     * The ten evttype_ fields take entries 0x47 through 0x50 in name order, so evttype_all is
     * 0x7f070047 and evttype_video_resume is 0x7f070050.
     */
    public static final int evttype_all = 0x7f070047;
    public static final int evttype_expt_reboot = 0x7f070048;
    public static final int evttype_fulltime_recording = 0x7f070049;
    public static final int evttype_io_alarm = 0x7f07004a;
    public static final int evttype_io_alarm_pass = 0x7f07004b;
    public static final int evttype_motion_detection = 0x7f07004c;
    public static final int evttype_motion_pass = 0x7f07004d;
    public static final int evttype_sd_fault = 0x7f07004e;
    public static final int evttype_video_lost = 0x7f07004f;
    public static final int evttype_video_resume = 0x7f070050;
    /**
     * Fields such as hint_Deviece_Pwd must be written exactly as spelled here. Java matches field
     * names character for character, including case.
     */
    public static final int hint_Deviece_Pwd = 0x7f070051;
    public static final int hint_Deviece_SSID = 0x7f070052;
    public static final int hint_WIFI_Pwd = 0x7f070053;
    public static final int hint_WIFI_SSID = 0x7f070054;
    public static final int none = 0x7f070055;
    public static final int ntfAppRunning = 0x7f070056;
    public static final int ntfCameraRunning = 0x7f070057;
    public static final int ntfIncomingEvent = 0x7f070058;
    public static final int ntfLastEventIs = 0x7f070059;
    /**
     * ok is 0x7f07005a, entry 90. That is connection_timeout's entry 53 plus 37, and ok sits 37
     * fields after it in the list.
     */
    public static final int ok = 0x7f07005a;
    public static final int optAbout = 0x7f07005b;
    public static final int optDropbox = 0x7f07005c;
    public static final int optExit = 0x7f07005d;
    public static final int pull_to_refresh = 0x7f07005e;
    public static final int recording_tips_format = 0x7f07005f;
    public static final int recording_tips_size = 0x7f070060;
    public static final int refreshing = 0x7f070061;
    public static final int release_to_refresh = 0x7f070062;
    /**
     * The tips_ fields, from tips_add_camera_duplicated at 0x7f070063 to tips_wifi_retrieving at
     * 0x7f070097, take 53 consecutive entries. A new tips_ field would sort into their middle by
     * name, but every value nearby is already taken.
     */
    public static final int tips_add_camera_duplicated = 0x7f070063;
    public static final int tips_add_camera_ok = 0x7f070064;
    public static final int tips_all_field_can_not_empty = 0x7f070065;
    public static final int tips_baidu_push = 0x7f070066;
    public static final int tips_camera_name = 0x7f070067;
    public static final int tips_cant_connect_AP = 0x7f070068;
    public static final int tips_change_pwd_timeout = 0x7f070069;
    public static final int tips_check_failed = 0x7f07006a;
    public static final int tips_check_unknown = 0x7f07006b;
    public static final int tips_delete_shedule = 0x7f07006c;
    public static final int tips_dev_security_code = 0x7f07006d;
    public static final int tips_dev_uid = 0x7f07006e;
    public static final int tips_dev_uid_character = 0x7f07006f;
    public static final int tips_dev_uid_special_characters = 0x7f070070;
    public static final int tips_edit_camera_ok = 0x7f070071;
    public static final int tips_enter_AP = 0x7f070072;
    public static final int tips_enter_WIFI = 0x7f070073;
    public static final int tips_failed_create_channel = 0x7f070074;
    public static final int tips_failed_create_session = 0x7f070075;
    public static final int tips_failed_get_wifilist = 0x7f070076;
    public static final int tips_failed_set_wifi = 0x7f070077;
    public static final int tips_format_sdcard_confirm = 0x7f070078;
    public static final int tips_format_sdcard_failed = 0x7f070079;
    public static final int tips_format_sdcard_success = 0x7f07007a;
    public static final int tips_make_sure_rules = 0x7f07007b;
    public static final int tips_modify_security_code_ok = 0x7f07007c;
    public static final int tips_network_unreachable = 0x7f07007d;
    public static final int tips_new_passwords_do_not_match = 0x7f07007e;
    public static final int tips_old_password_is_wrong = 0x7f07007f;
    public static final int tips_play_record_end = 0x7f070080;
    public static final int tips_play_record_failed = 0x7f070081;
    public static final int tips_play_record_timeout = 0x7f070082;
    public static final int tips_please_check_dev = 0x7f070083;
    public static final int tips_please_keep_close = 0x7f070084;
    public static final int tips_please_retry = 0x7f070085;
    public static final int tips_preset = 0x7f070086;
    public static final int tips_preset_failed = 0x7f070087;
    public static final int tips_preset_successful = 0x7f070088;
    public static final int tips_pws_not_correct = 0x7f070089;
    public static final int tips_remove_camera = 0x7f07008a;
    public static final int tips_remove_camera_confirm = 0x7f07008b;
    public static final int tips_remove_camera_monitor_confirm = 0x7f07008c;
    public static final int tips_remove_camera_ok = 0x7f07008d;
    public static final int tips_search_custom = 0x7f07008e;
    public static final int tips_search_event_no_result = 0x7f07008f;
    public static final int tips_search_within_a_day = 0x7f070090;
    public static final int tips_search_within_a_week = 0x7f070091;
    public static final int tips_search_within_an_hour = 0x7f070092;
    public static final int tips_search_within_half_a_day = 0x7f070093;
    public static final int tips_snapshot_ok = 0x7f070094;
    public static final int tips_split_display_max = 0x7f070095;
    public static final int tips_warning = 0x7f070096;
    public static final int tips_wifi_retrieving = 0x7f070097;
    /**
     * The fields from txtAccount through txtWiFiSetting run from 0x7f070098 to 0x7f0700e6. txtEdit
     * at 0x7f0700a6 and txt_edit at 0x7f0700f9 are separate constants with different values, as
     * are txtHigh and txt_high.
     */
    public static final int txtAccount = 0x7f070098;
    public static final int txtAddCamera = 0x7f070099;
    public static final int txtBPS = 0x7f07009a;
    public static final int txtBad = 0x7f07009b;
    public static final int txtCameraOffline = 0x7f07009c;
    public static final int txtCleanIntensity = 0x7f07009d;
    public static final int txtConfirmPassword = 0x7f07009e;
    public static final int txtCopyRightInfo = 0x7f07009f;
    public static final int txtDelete = 0x7f0700a0;
    public static final int txtDeletePic = 0x7f0700a1;
    public static final int txtDeviceInfo = 0x7f0700a2;
    public static final int txtDeviceModel = 0x7f0700a3;
    public static final int txtDeviceSetting = 0x7f0700a4;
    public static final int txtDeviceVersion = 0x7f0700a5;
    public static final int txtEdit = 0x7f0700a6;
    public static final int txtEmailAddress = 0x7f0700a7;
    public static final int txtEventSetting = 0x7f0700a8;
    public static final int txtFPS = 0x7f0700a9;
    public static final int txtFTP = 0x7f0700aa;
    public static final int txtFTPInterval = 0x7f0700ab;
    public static final int txtFTPServer = 0x7f0700ac;
    public static final int txtFTPSettings = 0x7f0700ad;
    public static final int txtFormatSDCard = 0x7f0700ae;
    public static final int txtFormatSDCardDesc = 0x7f0700af;
    public static final int txtFormatSDCardTitle = 0x7f0700b0;
    public static final int txtFrameRatio = 0x7f0700b1;
    /**
     * txtGood is 0x7f0700b2 and txtBad is 0x7f07009b only because of name order. Comparing these
     * IDs by number tells only which name sorts first.
     */
    public static final int txtGood = 0x7f0700b2;
    public static final int txtHigh = 0x7f0700b3;
    public static final int txtIntensity = 0x7f0700b4;
    public static final int txtLoadEventList = 0x7f0700b5;
    public static final int txtLow = 0x7f0700b6;
    public static final int txtMail = 0x7f0700b7;
    public static final int txtMailServer = 0x7f0700b8;
    public static final int txtMailSettings = 0x7f0700b9;
    public static final int txtMedium = 0x7f0700ba;
    public static final int txtMonition = 0x7f0700bb;
    public static final int txtMotionDetectionSetting = 0x7f0700bc;
    public static final int txtName = 0x7f0700bd;
    public static final int txtNewPassword = 0x7f0700be;
    public static final int txtNoResultFound = 0x7f0700bf;
    public static final int txtNotiInterval = 0x7f0700c0;
    public static final int txtOldPassword = 0x7f0700c1;
    public static final int txtOnlineNumber = 0x7f0700c2;
    public static final int txtPassword = 0x7f0700c3;
    public static final int txtPath = 0x7f0700c4;
    public static final int txtPort = 0x7f0700c5;
    public static final int txtPreset = 0x7f0700c6;
    public static final int txtProtocol = 0x7f0700c7;
    public static final int txtQuality = 0x7f0700c8;
    public static final int txtQuick = 0x7f0700c9;
    public static final int txtReceiver = 0x7f0700ca;
    public static final int txtRecordSetting = 0x7f0700cb;
    public static final int txtRecovery = 0x7f0700cc;
    public static final int txtSave = 0x7f0700cd;
    public static final int txtSchedule = 0x7f0700ce;
    public static final int txtSearchEventDuration = 0x7f0700cf;
    public static final int txtSearchEventFrom = 0x7f0700d0;
    public static final int txtSearchEventTo = 0x7f0700d1;
    public static final int txtSearchEventType = 0x7f0700d2;
    public static final int txtSecuritySetting = 0x7f0700d3;
    public static final int txtSendPic = 0x7f0700d4;
    public static final int txtSender = 0x7f0700d5;
    public static final int txtSens = 0x7f0700d6;
    public static final int txtServer = 0x7f0700d7;
    public static final int txtSlow = 0x7f0700d8;
    public static final int txtSpeed = 0x7f0700d9;
    public static final int txtSpeedAndIntensity = 0x7f0700da;
    public static final int txtSpeedAndStrengthSetting = 0x7f0700db;
    public static final int txtStorageFreeSize = 0x7f0700dc;
    public static final int txtStorageTotalSize = 0x7f0700dd;
    public static final int txtStrong = 0x7f0700de;
    public static final int txtTimeZoneSetting = 0x7f0700df;
    public static final int txtUID = 0x7f0700e0;
    public static final int txtVenderName = 0x7f0700e1;
    /**
     * txtVideoQualityHigh, txtVideoQualityLow and txtVideoQualityMedium take 0x7f0700e2,
     * 0x7f0700e3 and 0x7f0700e4, in that alphabetical order.
     */
    public static final int txtVideoQualityHigh = 0x7f0700e2;
    public static final int txtVideoQualityLow = 0x7f0700e3;
    public static final int txtVideoQualityMedium = 0x7f0700e4;
    public static final int txtWeak = 0x7f0700e5;
    public static final int txtWiFiSetting = 0x7f0700e6;
    /**
     * txt_Cant_use_QR follows txtWiFiSetting because the underscore, code 0x5F, sorts after every
     * uppercase letter and before every lowercase one. For the same reason, txtlink and the txtm
     * fields come after all txt_ names.
     */
    public static final int txt_Cant_use_QR = 0x7f0700e7;
    public static final int txt_Devices = 0x7f0700e8;
    public static final int txt_Devices_List = 0x7f0700e9;
    public static final int txt_Events_List = 0x7f0700ea;
    public static final int txt_Live = 0x7f0700eb;
    public static final int txt_NFC = 0x7f0700ec;
    public static final int txt_Noti_settings = 0x7f0700ed;
    public static final int txt_Wired = 0x7f0700ee;
    public static final int txt_Wireless = 0x7f0700ef;
    public static final int txt_baidu_push = 0x7f0700f0;
    public static final int txt_brightness = 0x7f0700f1;
    public static final int txt_camera = 0x7f0700f2;
    public static final int txt_confirm_pwd = 0x7f0700f3;
    public static final int txt_connect = 0x7f0700f4;
    public static final int txt_contrast = 0x7f0700f5;
    public static final int txt_create_pwd_by_rules = 0x7f0700f6;
    public static final int txt_cruise = 0x7f0700f7;
    public static final int txt_done = 0x7f0700f8;
    public static final int txt_edit = 0x7f0700f9;
    /**
     * txt_high, txt_highest, txt_low, txt_lowest and txt_medium have entries 0xfa, 0xfb, 0xfd,
     * 0xfe and 0x100. txt_intent_to_app at 0xfc and txt_manual at 0xff sit between them, so
     * stepping by one from one of these IDs can land on an unrelated string.
     */
    public static final int txt_high = 0x7f0700fa;
    public static final int txt_highest = 0x7f0700fb;
    public static final int txt_intent_to_app = 0x7f0700fc;
    public static final int txt_low = 0x7f0700fd;
    public static final int txt_lowest = 0x7f0700fe;
    public static final int txt_manual = 0x7f0700ff;
    public static final int txt_medium = 0x7f070100;
    public static final int txt_new_pwd = 0x7f070101;
    public static final int txt_no_photos = 0x7f070102;
    public static final int txt_no_videos = 0x7f070103;
    public static final int txt_pan = 0x7f070104;
    public static final int txt_please_change_pwd = 0x7f070105;
    public static final int txt_pls_enter_pwd = 0x7f070106;
    public static final int txt_preset = 0x7f070107;
    public static final int txt_processing = 0x7f070108;
    public static final int txt_reconnect_camera = 0x7f070109;
    public static final int txt_reflash_speaker = 0x7f07010a;
    public static final int txt_remove = 0x7f07010b;
    public static final int txt_searching_device = 0x7f07010c;
    public static final int txt_snapshot_title = 0x7f07010d;
    public static final int txt_split_display_max = 0x7f07010e;
    public static final int txt_stop = 0x7f07010f;
    public static final int txt_tilt = 0x7f070110;
    public static final int txt_update_dev_pwd = 0x7f070111;
    public static final int txt_version = 0x7f070112;
    public static final int txt_video_title = 0x7f070113;
    /**
     * txtlink at 0x7f070114 and txtunlink at 0x7f07011b bracket the six txtm fields, which take
     * 0x115 through 0x11a.
     */
    public static final int txtlink = 0x7f070114;
    /**
     * The digits in txtmEnvironment50 and txtmEnvironment60 are only part of the names; their
     * values are 0x7f070116 and 0x7f070117.
     */
    public static final int txtmEnvironment = 0x7f070115;
    public static final int txtmEnvironment50 = 0x7f070116;
    public static final int txtmEnvironment60 = 0x7f070117;
    public static final int txtmEnvironmentnight = 0x7f070118;
    public static final int txtmEnvironmentout = 0x7f070119;
    public static final int txtmQuality = 0x7f07011a;
    /**
     * txtunlink ends the sequential run at 0x7f07011b. The next value, 0x7f07011c, belongs to
     * abs__action_bar_home_description near the top of the list.
     */
    public static final int txtunlink = 0x7f07011b;
}
