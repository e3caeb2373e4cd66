package com.garlanex.user;

public final class R {
    private R() {
    }

    public static final class mipmap {
        public static final int vip_no_link_bg_buy = 2131558436;
        public static final int vip_no_link_bg_trial = 2131558437;
        public static final int vip_others_bg = 2131558438;
        public static final int vip_others_link_bg = 2131558439;
        public static final int vip_super_bg = 2131558440;
        public static final int vip_team_senior_bg = 2131558441;
        public static final int vip_team_senior_link_drawable = 2131558442;
        public static final int vip_team_super_bg = 2131558443;
        public static final int vip_team_super_link_drawable = 2131558444;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int vip_desc_no_vip_trial = 2131689765;

        private string() {
        }
    }

    public static final class drawable {
        public static final int vip_team_senior_link_bg = 2131165612;
        public static final int vip_team_super_link_bg = 2131165613;

        private drawable() {
        }
    }
}
