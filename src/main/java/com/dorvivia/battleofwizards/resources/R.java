package com.dorvivia.battleofwizards.resources;

public final class R{
    private R() {}
    public static final class drawable{
        private drawable() {}
        public static final int custom_s_icon = 0x7f050014;
        public static final int notification_1 = 0x7f05001d;
        public static final int notification_1_glow = 0x7f05001e;
        public static final int notification_2 = 0x7f05001f;
        public static final int notification_2_glow = 0x7f050020;
        public static final int notification_3 = 0x7f050021;
        public static final int notification_3_glow = 0x7f050022;
        public static final int notification_4 = 0x7f050023;
        public static final int notification_4_glow = 0x7f050024;
        public static final int notification_5 = 0x7f050025;
        public static final int notification_5_glow = 0x7f050026;
        public static final int notification_6 = 0x7f050027;
        public static final int notification_6_glow = 0x7f050028;
        public static final int notification_9 = 0x7f050029;
        public static final int notification_9_glow = 0x7f05002a;
        public static final int notification_bg_0 = 0x7f05002d;
        public static final int notification_bg_1 = 0x7f05002e;
        public static final int notification_bg_2 = 0x7f05002f;
        public static final int notification_bg_3 = 0x7f050030;
        public static final int notification_icon = 0x7f050036;
        public static final int notification_store = 0x7f050038;
    }
}
