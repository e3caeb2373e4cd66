package com.garlanex.debug;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int btn_category = 2131230854;
        public static final int btn_category_1 = 2131230855;
        public static final int btn_change_online = 2131230856;
        public static final int btn_change_staging = 2131230857;
        public static final int btn_change_test = 2131230858;
        public static final int btn_classify = 2131230859;
        public static final int btn_floor = 2131230861;
        public static final int btn_notification_permission = 2131230862;
        public static final int btn_search = 2131230863;
        public static final int btn_tag = 2131230864;
        public static final int btn_toast = 2131230865;
        public static final int menu_help = 2131231134;
        public static final int tablayout = 2131231338;
        public static final int toolbar = 2131231382;
        public static final int tv_toolbar_title = 2131231460;
        public static final int view_statusbar = 2131231493;
        public static final int viewpager = 2131231497;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_debug_main = 2131427358;
        public static final int activity_router_test = 2131427366;
        public static final int activity_statusbar_dynamic_change = 2131427369;
        public static final int activity_statusbar_fragments = 2131427370;
        public static final int activity_statusbar_single = 2131427371;
        public static final int activity_statusbar_test = 2131427372;
        public static final int activity_statusbar_toolbar_fragments = 2131427373;
        public static final int activity_toast_test = 2131427375;
        public static final int debug_layout_toolbar = 2131427388;
        public static final int dialog_fragment_dynamic_change_host = 2131427407;
        public static final int dialog_fragment_toast = 2131427410;
        public static final int fragment_blank = 2131427416;
        public static final int fragment_dynamic_change = 2131427417;
        public static final int fragment_toolbar = 2131427427;
        public static final int popup_toast = 2131427492;

        private layout() {
        }
    }

    public static final class menu {
        public static final int debug_menu_main = 2131492864;

        private menu() {
        }
    }

    public static final class style {
        public static final int DebugDefaultTheme = 2131755248;
        public static final int DebugTheme = 2131755249;

        private style() {
        }
    }

    public static final class dimen {
        public static final int button_height = 2131099736;

        private dimen() {
        }
    }

    public static final class string {
        public static final int copy_clipboard = 2131689543;
        public static final int copy_clipboard_success = 2131689544;
        public static final int get_jgid = 2131689572;
        public static final int ignore_copy = 2131689589;
        public static final int ignore_this_operation = 2131689590;
        public static final int will_achive_in_future = 2131689774;
        public static final int your_jgid = 2131689775;

        private string() {
        }
    }

    public static final class color {
        public static final int debug_actionMenuTextColor = 2131034190;
        public static final int debug_colorAccent = 2131034191;
        public static final int debug_colorControlNormal = 2131034192;
        public static final int debug_colorDefaultAccent = 2131034193;
        public static final int debug_colorDefaultControlNormal = 2131034194;
        public static final int debug_colorDefaultPrimary = 2131034195;
        public static final int debug_colorDefaultPrimaryDark = 2131034196;
        public static final int debug_colorPrimary = 2131034197;
        public static final int debug_colorPrimaryDark = 2131034198;
        public static final int debug_defaultActionMenuTextColor = 2131034199;

        private color() {
        }
    }
}
