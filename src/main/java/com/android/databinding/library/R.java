package com.android.databinding.library;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130903274;
        public static final int fontProviderAuthority = 2130903276;
        public static final int fontProviderCerts = 2130903277;
        public static final int fontProviderFetchStrategy = 2130903278;
        public static final int fontProviderFetchTimeout = 2130903279;
        public static final int fontProviderPackage = 2130903280;
        public static final int fontProviderQuery = 2130903281;
        public static final int fontStyle = 2130903282;
        public static final int fontWeight = 2130903284;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034240;
        public static final int notification_icon_bg_color = 2131034241;
        public static final int ripple_material_light = 2131034253;
        public static final int secondary_text_default_material_light = 2131034255;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099741;
        public static final int compat_button_inset_vertical_material = 2131099742;
        public static final int compat_button_padding_horizontal_material = 2131099743;
        public static final int compat_button_padding_vertical_material = 2131099744;
        public static final int compat_control_corner_material = 2131099745;
        public static final int notification_action_icon_size = 2131099860;
        public static final int notification_action_text_size = 2131099861;
        public static final int notification_big_circle_margin = 2131099862;
        public static final int notification_content_margin_start = 2131099863;
        public static final int notification_large_icon_height = 2131099864;
        public static final int notification_large_icon_width = 2131099865;
        public static final int notification_main_column_padding_top = 2131099866;
        public static final int notification_media_narrow_margin = 2131099867;
        public static final int notification_right_icon_size = 2131099868;
        public static final int notification_right_side_padding_top = 2131099869;
        public static final int notification_small_icon_background_padding = 2131099870;
        public static final int notification_small_icon_size_as_large = 2131099871;
        public static final int notification_subtext_size = 2131099872;
        public static final int notification_top_pad = 2131099873;
        public static final int notification_top_pad_large_text = 2131099874;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165340;
        public static final int notification_bg = 2131165341;
        public static final int notification_bg_low = 2131165342;
        public static final int notification_bg_low_normal = 2131165343;
        public static final int notification_bg_low_pressed = 2131165344;
        public static final int notification_bg_normal = 2131165345;
        public static final int notification_bg_normal_pressed = 2131165346;
        public static final int notification_icon_background = 2131165347;
        public static final int notification_template_icon_bg = 2131165348;
        public static final int notification_template_icon_low_bg = 2131165349;
        public static final int notification_tile_bg = 2131165350;
        public static final int notify_panel_notification_icon_bg = 2131165351;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296270;
        public static final int action_divider = 2131296272;
        public static final int action_image = 2131296273;
        public static final int action_text = 2131296279;
        public static final int actions = 2131296280;
        public static final int async = 2131296296;
        public static final int blocking = 2131296304;
        public static final int chronometer = 2131296315;
        public static final int dataBinding = 2131296332;
        public static final int forever = 2131296382;
        public static final int icon = 2131296391;
        public static final int icon_group = 2131296394;
        public static final int info = 2131296401;
        public static final int italic = 2131296403;
        public static final int line1 = 2131296410;
        public static final int line3 = 2131296411;
        public static final int normal = 2131296434;
        public static final int notification_background = 2131296435;
        public static final int notification_main_column = 2131296436;
        public static final int notification_main_column_container = 2131296437;
        public static final int right_icon = 2131296455;
        public static final int right_side = 2131296456;
        public static final int text = 2131296507;
        public static final int text2 = 2131296508;
        public static final int time = 2131296519;
        public static final int title = 2131296520;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361807;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131492926;
        public static final int notification_action_tombstone = 2131492927;
        public static final int notification_template_custom_big = 2131492934;
        public static final int notification_template_icon_group = 2131492935;
        public static final int notification_template_part_chronometer = 2131492939;
        public static final int notification_template_part_time = 2131492940;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131689609;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755306;
        public static final int TextAppearance_Compat_Notification_Info = 2131755307;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755309;
        public static final int TextAppearance_Compat_Notification_Time = 2131755312;
        public static final int TextAppearance_Compat_Notification_Title = 2131755314;
        public static final int Widget_Compat_NotificationActionContainer = 2131755482;
        public static final int Widget_Compat_NotificationActionText = 2131755483;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130903276, 2130903277, 2130903278, 2130903279, 2130903280, 2130903281};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903274, 2130903282, 2130903283, 2130903284, 2130903600};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        private styleable() {
        }
    }
}
