package com.zenvetra.smqt;

public final class R {
    public static final class anim {
        public static final int menu_bottombar_in = 0x7f040000;
        public static final int menu_bottombar_out = 0x7f040001;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f060000;
        public static final int activity_vertical_margin = 0x7f060001;
    }
    public static final class drawable {
        public static final int app_banner = 0x7f020000;
        public static final int app_icon = 0x7f020001;
        public static final int ic_launcher = 0x7f020002;
        public static final int rsdk_alert = 0x7f020003;
        public static final int rsdk_btn = 0x7f020004;
        public static final int rsdk_btn_background_normal = 0x7f020005;
        public static final int rsdk_btn_background_pressed = 0x7f020006;
        public static final int rsdk_btn_close = 0x7f020007;
        public static final int rsdk_clear = 0x7f020008;
        public static final int rsdk_common_edittext = 0x7f020009;
        public static final int rsdk_edittext_bg = 0x7f02000a;
        public static final int rsdk_edittext_selected_bg = 0x7f02000b;
        public static final int rsdk_green = 0x7f02000c;
        public static final int rsdk_login_btn = 0x7f02000d;
        public static final int rsdk_login_btn_background_normal = 0x7f02000e;
        public static final int rsdk_login_btn_background_pressed = 0x7f02000f;
        public static final int rsdk_share_icon_sharedebug = 0x7f020010;
        public static final int rsdk_share_icon_sharedebug2 = 0x7f020011;
        public static final int rsdk_user_icon_userdebug = 0x7f020012;
        public static final int rsdk_user_icon_userdebug2 = 0x7f020013;
        public static final int splash_bg_zh = 0x7f020014;
        public static final int ui_ad = 0x7f020015;
    }
    public static final class id {
        public static final int Button01 = 0x7f0a001a;
        public static final int ads = 0x7f0a0000;
        public static final int closePush = 0x7f0a0006;
        public static final int delAlias = 0x7f0a0008;
        public static final int delTags = 0x7f0a000a;
        public static final int des = 0x7f0a0028;
        public static final int dialog_rsdk_user_listView = 0x7f0a0025;
        public static final int getFriends = 0x7f0a0018;
        public static final int hide = 0x7f0a0002;
        public static final int iap = 0x7f0a0003;
        public static final int imageView = 0x7f0a0026;
        public static final int image_ad = 0x7f0a002b;
        public static final int image_close = 0x7f0a002c;
        public static final int inviteFriends = 0x7f0a0019;
        public static final int item_listview_rsdk_user_des = 0x7f0a002a;
        public static final int item_listview_rsdk_user_imageView = 0x7f0a0029;
        public static final int login = 0x7f0a001c;
        public static final int lv = 0x7f0a0010;
        public static final int pay = 0x7f0a0004;
        public static final int prodAmount = 0x7f0a000f;
        public static final int prodInfo = 0x7f0a000d;
        public static final int prodName = 0x7f0a000e;
        public static final int push = 0x7f0a0005;
        public static final int realname_certifecation_cancel_btn = 0x7f0a0024;
        public static final int realname_certifecation_identification_alert = 0x7f0a0022;
        public static final int realname_certifecation_identification_btn = 0x7f0a0023;
        public static final int realname_certifecation_identification_clear = 0x7f0a0021;
        public static final int realname_certifecation_identification_edittext = 0x7f0a0020;
        public static final int realname_certifecation_name_alert = 0x7f0a001f;
        public static final int realname_certifecation_name_clear = 0x7f0a001e;
        public static final int realname_certifecation_name_edittext = 0x7f0a001d;
        public static final int rsdk_login_password = 0x7f0a002f;
        public static final int rsdk_login_username = 0x7f0a002e;
        public static final int setAlias = 0x7f0a0007;
        public static final int setTags = 0x7f0a0009;
        public static final int share = 0x7f0a0012;
        public static final int sharelayout = 0x7f0a0011;
        public static final int show = 0x7f0a0001;
        public static final int showAchievements = 0x7f0a0017;
        public static final int showLeaderboard = 0x7f0a0015;
        public static final int showName = 0x7f0a0027;
        public static final int socail = 0x7f0a0013;
        public static final int submitScore = 0x7f0a0014;
        public static final int tablelayout = 0x7f0a002d;
        public static final int textView = 0x7f0a000c;
        public static final int titleBar = 0x7f0a000b;
        public static final int unlockAchievement = 0x7f0a0016;
        public static final int user = 0x7f0a001b;
    }
    public static final class layout {
        public static final int activity_ads = 0x7f030000;
        public static final int activity_iap = 0x7f030001;
        public static final int activity_main = 0x7f030002;
        public static final int activity_push = 0x7f030003;
        public static final int activity_rsdk_iap = 0x7f030004;
        public static final int activity_share = 0x7f030005;
        public static final int activity_social = 0x7f030006;
        public static final int activity_user = 0x7f030007;
        public static final int dialog_rsdk_realname = 0x7f030008;
        public static final int dialog_rsdk_user = 0x7f030009;
        public static final int item_listview_iap = 0x7f03000a;
        public static final int item_listview_rsdk_user = 0x7f03000b;
        public static final int layout_popupwindow = 0x7f03000c;
        public static final int plugin_ads = 0x7f03000d;
        public static final int popupwindow_prame = 0x7f03000e;
        public static final int rsdk_plugin_login = 0x7f03000f;
    }
    public static final class menu {
        public static final int main = 0x7f090000;
    }
    public static final class string {
        public static final int app_name = 0x7f070008;
        public static final int paying_message = 0x7f070001;
        public static final int paying_title = 0x7f070000;
        public static final int plugin_accountSwitch = 0x7f070015;
        public static final int plugin_achievement = 0x7f07000b;
        public static final int plugin_antiAddictionQuery = 0x7f070010;
        public static final int plugin_cancel = 0x7f070006;
        public static final int plugin_center = 0x7f07000c;
        public static final int plugin_destroy = 0x7f070019;
        public static final int plugin_exit = 0x7f070012;
        public static final int plugin_exit_title = 0x7f070011;
        public static final int plugin_hideTool = 0x7f07000e;
        public static final int plugin_login = 0x7f070005;
        public static final int plugin_login_account = 0x7f070003;
        public static final int plugin_login_password = 0x7f070004;
        public static final int plugin_login_title = 0x7f070002;
        public static final int plugin_logout = 0x7f070016;
        public static final int plugin_pause = 0x7f070013;
        public static final int plugin_pay = 0x7f070009;
        public static final int plugin_pay_content = 0x7f070007;
        public static final int plugin_rank = 0x7f07000a;
        public static final int plugin_realNameRegister = 0x7f07000f;
        public static final int plugin_setDebugMode = 0x7f07001b;
        public static final int plugin_setGameUserInfo = 0x7f07001a;
        public static final int plugin_showTool = 0x7f07000d;
        public static final int plugin_submitLoginGameRole = 0x7f070017;
        public static final int plugin_sure = 0x7f070014;
        public static final int plugin_tips = 0x7f070018;
    }
    public static final class style {
        public static final int PopupAnimation = 0x7f080000;
        public static final int UnityThemeSelector = 0x7f080004;
        public static final int rsdk_common_button = 0x7f080002;
        public static final int rsdk_common_edittext = 0x7f080001;
        public static final int rsdk_login_login_button = 0x7f080003;
    }
    public static final class xml {
        public static final int file_paths = 0x7f050000;
    }
}
