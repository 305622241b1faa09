package org.fenbelia.studios.land6.android;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int ic_background_color = 0x7f02000f;
    }
    public static final class drawable {
        private drawable() {}

        public static int ic_launcher = 0x7f04001d;
    }
    public static final class string {
        private string() {}

        public static int app_id = 0x7f080001;
        public static int app_name = 0x7f080002;
    }
    public static final class style {
        private style() {}

        public static int GdxTheme = 0x7f090000;
    }
}
