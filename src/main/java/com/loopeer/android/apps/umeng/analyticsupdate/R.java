package com.loopeer.android.apps.umeng.analyticsupdate;

public final class R {
    public static final class drawable {
        public static final int tb_munion_icon=0x7f0200a6;
        public static final int tb_munion_item_selector=0x7f0200a7;
        public static final int umeng_common_gradient_green=0x7f0200ae;
        public static final int umeng_common_gradient_orange=0x7f0200af;
        public static final int umeng_common_gradient_red=0x7f0200b0;
        public static final int umeng_update_btn_check_off_focused_holo_light=0x7f0200b1;
        public static final int umeng_update_btn_check_off_holo_light=0x7f0200b2;
        public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f0200b3;
        public static final int umeng_update_btn_check_on_focused_holo_light=0x7f0200b4;
        public static final int umeng_update_btn_check_on_holo_light=0x7f0200b5;
        public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f0200b6;
        public static final int umeng_update_button_cancel_bg_focused=0x7f0200b7;
        public static final int umeng_update_button_cancel_bg_normal=0x7f0200b8;
        public static final int umeng_update_button_cancel_bg_selector=0x7f0200b9;
        public static final int umeng_update_button_cancel_bg_tap=0x7f0200ba;
        public static final int umeng_update_button_check_selector=0x7f0200bb;
        public static final int umeng_update_button_close_bg_selector=0x7f0200bc;
        public static final int umeng_update_button_ok_bg_focused=0x7f0200bd;
        public static final int umeng_update_button_ok_bg_normal=0x7f0200be;
        public static final int umeng_update_button_ok_bg_selector=0x7f0200bf;
        public static final int umeng_update_button_ok_bg_tap=0x7f0200c0;
        public static final int umeng_update_close_bg_normal=0x7f0200c1;
        public static final int umeng_update_close_bg_tap=0x7f0200c2;
        public static final int umeng_update_dialog_bg=0x7f0200c3;
        public static final int umeng_update_title_bg=0x7f0200c4;
        public static final int umeng_update_wifi_disable=0x7f0200c5;
    }
    public static final class layout {
        public static final int tb_munion_aditem=0x7f030068;
        public static final int tb_munion_adview=0x7f030069;
        public static final int umeng_common_download_notification=0x7f03006a;
        public static final int umeng_update_dialog=0x7f03006b;
    }
    public static final class id {
        public static final int ad_image=0x7f0c016d;
        public static final int loading=0x7f0c0171;
        public static final int progress_frame=0x7f0c016f;
        public static final int promoter_frame=0x7f0c016e;
        public static final int status_msg=0x7f0c0170;
        public static final int umeng_common_icon_view=0x7f0c0172;
        public static final int umeng_common_notification=0x7f0c0176;
        public static final int umeng_common_notification_controller=0x7f0c0173;
        public static final int umeng_common_progress_bar=0x7f0c0179;
        public static final int umeng_common_progress_text=0x7f0c0178;
        public static final int umeng_common_rich_notification_cancel=0x7f0c0175;
        public static final int umeng_common_rich_notification_continue=0x7f0c0174;
        public static final int umeng_common_title=0x7f0c0177;
        public static final int umeng_update_content=0x7f0c017d;
        public static final int umeng_update_frame=0x7f0c017a;
        public static final int umeng_update_id_cancel=0x7f0c0180;
        public static final int umeng_update_id_check=0x7f0c017e;
        public static final int umeng_update_id_close=0x7f0c017c;
        public static final int umeng_update_id_ignore=0x7f0c0181;
        public static final int umeng_update_id_ok=0x7f0c017f;
        public static final int umeng_update_wifi_indicator=0x7f0c017b;
    }
    public static final class string {
        public static final int tb_munion_tip_download_prefix=0x7f06018c;
        public static final int umeng_common_action_cancel=0x7f06001a;
        public static final int umeng_common_action_continue=0x7f06001b;
        public static final int umeng_common_action_info_exist=0x7f06001c;
        public static final int umeng_common_action_pause=0x7f06001d;
        public static final int umeng_common_download_failed=0x7f06001e;
        public static final int umeng_common_download_finish=0x7f06001f;
        public static final int umeng_common_download_notification_prefix=0x7f060020;
        public static final int umeng_common_icon=0x7f06018d;
        public static final int umeng_common_info_interrupt=0x7f060021;
        public static final int umeng_common_network_break_alert=0x7f060022;
        public static final int umeng_common_patch_finish=0x7f060023;
        public static final int umeng_common_pause_notification_prefix=0x7f060024;
        public static final int umeng_common_silent_download_finish=0x7f060025;
        public static final int umeng_common_start_download_notification=0x7f060026;
        public static final int umeng_common_start_patch_notification=0x7f060027;
        public static final int UMUpdateCheck=0x7f060028;
        public static final int UMUpdateContent=0x7f060016;
        public static final int UMUpdateNow=0x7f060017;
        public static final int UMUpdateSize=0x7f060018;
        public static final int UMUpdateTitle=0x7f060019;
        public static final int UMBreak_Network=0x7f06000e;
        public static final int UMDialog_InstallAPK=0x7f06000f;
        public static final int UMGprsCondition=0x7f060010;
        public static final int UMIgnore=0x7f060011;
        public static final int UMNewVersion=0x7f060012;
        public static final int UMNotNow=0x7f060013;
        public static final int UMTargetSize=0x7f060014;
        public static final int UMToast_IsUpdating=0x7f060015;
        public static final int UMAppUpdate=0x7f06000d;
    }
    public static final class color {
        public static final int tb_munion_item_force=0x7f0b004c;
    }
}
