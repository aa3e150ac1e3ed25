package com.umeng.lib;

public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f020406;
        public static final int umeng_common_gradient_green=0x7f0204c9;
        public static final int umeng_common_gradient_orange=0x7f0204ca;
        public static final int umeng_common_gradient_red=0x7f0204cb;
        public static final int umeng_update_btn_check_off_focused_holo_light=0x7f0204cc;
        public static final int umeng_update_btn_check_off_holo_light=0x7f0204cd;
        public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f0204ce;
        public static final int umeng_update_btn_check_on_focused_holo_light=0x7f0204cf;
        public static final int umeng_update_btn_check_on_holo_light=0x7f0204d0;
        public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f0204d1;
        public static final int umeng_update_button_cancel_bg_focused=0x7f0204d2;
        public static final int umeng_update_button_cancel_bg_normal=0x7f0204d3;
        public static final int umeng_update_button_cancel_bg_selector=0x7f0204d4;
        public static final int umeng_update_button_cancel_bg_tap=0x7f0204d5;
        public static final int umeng_update_button_check_selector=0x7f0204d6;
        public static final int umeng_update_button_close_bg_selector=0x7f0204d7;
        public static final int umeng_update_button_ok_bg_focused=0x7f0204d8;
        public static final int umeng_update_button_ok_bg_normal=0x7f0204d9;
        public static final int umeng_update_button_ok_bg_selector=0x7f0204da;
        public static final int umeng_update_button_ok_bg_tap=0x7f0204db;
        public static final int umeng_update_close_bg_normal=0x7f0204dc;
        public static final int umeng_update_close_bg_tap=0x7f0204dd;
        public static final int umeng_update_dialog_bg=0x7f0204de;
        public static final int umeng_update_title_bg=0x7f0204df;
        public static final int umeng_update_wifi_disable=0x7f0204e0;
    }
    public static final class id {
        public static final int umeng_common_icon_view=0x7f0c0210;
        public static final int umeng_common_notification=0x7f0c0214;
        public static final int umeng_common_notification_controller=0x7f0c0211;
        public static final int umeng_common_progress_bar=0x7f0c0217;
        public static final int umeng_common_progress_text=0x7f0c0216;
        public static final int umeng_common_rich_notification_cancel=0x7f0c0213;
        public static final int umeng_common_rich_notification_continue=0x7f0c0212;
        public static final int umeng_common_title=0x7f0c0215;
        public static final int umeng_update_content=0x7f0c021a;
        public static final int umeng_update_id_cancel=0x7f0c021d;
        public static final int umeng_update_id_check=0x7f0c021b;
        public static final int umeng_update_id_close=0x7f0c0219;
        public static final int umeng_update_id_ignore=0x7f0c021e;
        public static final int umeng_update_id_ok=0x7f0c021c;
        public static final int umeng_update_wifi_indicator=0x7f0c0218;
    }
    public static final class layout {
        public static final int umeng_common_download_notification=0x7f030089;
        public static final int umeng_update_dialog=0x7f03008a;
    }
    public static final class string {
        public static final int UMAppUpdate=0x7f050013;
        public static final int UMBreak_Network=0x7f050014;
        public static final int UMDialog_InstallAPK=0x7f050015;
        public static final int UMGprsCondition=0x7f050016;
        public static final int UMIgnore=0x7f050017;
        public static final int UMNewVersion=0x7f050018;
        public static final int UMNotNow=0x7f050019;
        public static final int UMTargetSize=0x7f05001a;
        public static final int UMToast_IsUpdating=0x7f05001b;
        public static final int UMUpdateCheck=0x7f050030;
        public static final int UMUpdateContent=0x7f05001c;
        public static final int UMUpdateNow=0x7f05001d;
        public static final int UMUpdateSize=0x7f05001e;
        public static final int UMUpdateTitle=0x7f05001f;
        public static final int umeng_common_action_cancel=0x7f050020;
        public static final int umeng_common_action_continue=0x7f050021;
        public static final int umeng_common_action_info_exist=0x7f050022;
        public static final int umeng_common_action_pause=0x7f050023;
        public static final int umeng_common_download_failed=0x7f050024;
        public static final int umeng_common_download_finish=0x7f050025;
        public static final int umeng_common_download_notification_prefix=0x7f050026;
        public static final int umeng_common_icon=0x7f050072;
        public static final int umeng_common_info_interrupt=0x7f050027;
        public static final int umeng_common_network_break_alert=0x7f050028;
        public static final int umeng_common_patch_finish=0x7f050029;
        public static final int umeng_common_pause_notification_prefix=0x7f05002a;
        public static final int umeng_common_silent_download_finish=0x7f05002b;
        public static final int umeng_common_start_download_notification=0x7f05002c;
        public static final int umeng_common_start_patch_notification=0x7f05002d;
    }
}
