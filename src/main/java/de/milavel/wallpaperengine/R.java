package de.milavel.wallpaperengine;


public final class R {
    public static final class drawable {
        public static final int black_white=0x7f020000;
        public static final int color_all=0x7f020002;
        public static final int ic_launcher=0x7f020004;
        public static final int infobox=0x7f020006;
    }
    public static final class id {
        public static final int button_info_ok=0x7f080023;
        public static final int color_all=0x7f08001b;
        public static final int color_bg=0x7f08001a;
        public static final int def_color=0x7f08001f;
        public static final int imageView1=0x7f08001c;
        public static final int linearLayout1=0x7f08001d;
        public static final int linearLayout2=0x7f080020;
        public static final int scrollView1=0x7f080001;
        public static final int select_color=0x7f08001e;
        public static final int textView_info_text=0x7f080022;
        public static final int textView_info_titel=0x7f080021;
    }
    public static final class layout {
        public static final int colorpicker=0x7f030001;
        public static final int infodialog=0x7f030002;
    }
    public static final class string {
        public static final int info_dialog_info=0x7f050000;
        public static final int info_dialog_ok=0x7f050001;
        public static final int settings_bg_color_confirm=0x7f050003;
        public static final int settings_bg_color_dialog=0x7f050004;
        public static final int settings_default_color_confirm=0x7f050002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
