package com.android.databinding.library;

public final class R {

    private R() {}

    public static final class attr {
        private attr() {}

        public static final int font = 2130968899;
        public static final int fontProviderAuthority = 2130968901;
        public static final int fontProviderCerts = 2130968902;
        public static final int fontProviderFetchStrategy = 2130968903;
        public static final int fontProviderFetchTimeout = 2130968904;
        public static final int fontProviderPackage = 2130968905;
        public static final int fontProviderQuery = 2130968906;
        public static final int fontStyle = 2130968907;
        public static final int fontWeight = 2130968909;
    }

    public static final class bool {
        private bool() {}

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {
        private color() {}

        public static final int notification_action_color_filter = 2131099820;
        public static final int notification_icon_bg_color = 2131099821;
        public static final int ripple_material_light = 2131099843;
        public static final int secondary_text_default_material_light = 2131099845;
    }

    public static final class dimen {
        private dimen() {}

        public static final int compat_button_inset_horizontal_material = 2131165686;
        public static final int compat_button_inset_vertical_material = 2131165687;
        public static final int compat_button_padding_horizontal_material = 2131165688;
        public static final int compat_button_padding_vertical_material = 2131165689;
        public static final int compat_control_corner_material = 2131165690;
        public static final int notification_action_icon_size = 2131165831;
        public static final int notification_action_text_size = 2131165832;
        public static final int notification_big_circle_margin = 2131165833;
        public static final int notification_content_margin_start = 2131165834;
        public static final int notification_large_icon_height = 2131165835;
        public static final int notification_large_icon_width = 2131165836;
        public static final int notification_main_column_padding_top = 2131165837;
        public static final int notification_media_narrow_margin = 2131165838;
        public static final int notification_right_icon_size = 2131165839;
        public static final int notification_right_side_padding_top = 2131165840;
        public static final int notification_small_icon_background_padding = 2131165841;
        public static final int notification_small_icon_size_as_large = 2131165842;
        public static final int notification_subtext_size = 2131165843;
        public static final int notification_top_pad = 2131165844;
        public static final int notification_top_pad_large_text = 2131165845;
    }

    public static final class drawable {
        private drawable() {}

        public static final int notification_action_background = 2131231171;
        public static final int notification_bg = 2131231172;
        public static final int notification_bg_low = 2131231173;
        public static final int notification_bg_low_normal = 2131231174;
        public static final int notification_bg_low_pressed = 2131231175;
        public static final int notification_bg_normal = 2131231176;
        public static final int notification_bg_normal_pressed = 2131231177;
        public static final int notification_icon_background = 2131231178;
        public static final int notification_template_icon_bg = 2131231179;
        public static final int notification_template_icon_low_bg = 2131231180;
        public static final int notification_tile_bg = 2131231181;
        public static final int notify_panel_notification_icon_bg = 2131231182;
    }

    public static final class id {
        private id() {}

        public static final int action_container = 2131296287;
        public static final int action_divider = 2131296289;
        public static final int action_image = 2131296290;
        public static final int action_text = 2131296296;
        public static final int actions = 2131296297;
        public static final int async = 2131296315;
        public static final int blocking = 2131296332;
        public static final int chronometer = 2131296363;
        public static final int forever = 2131296510;
        public static final int icon = 2131296710;
        public static final int icon_group = 2131296711;
        public static final int info = 2131296736;
        public static final int italic = 2131296753;
        public static final int line1 = 2131296798;
        public static final int line3 = 2131296799;
        public static final int normal = 2131297517;
        public static final int notification_background = 2131297519;
        public static final int notification_main_column = 2131297523;
        public static final int notification_main_column_container = 2131297524;
        public static final int right_icon = 2131297641;
        public static final int right_side = 2131297642;
        public static final int text = 2131297752;
        public static final int text2 = 2131297753;
        public static final int time = 2131297771;
        public static final int title = 2131297774;
        public static final int dataBinding = 2131296404;
    }

    public static final class integer {
        private integer() {}

        public static final int status_bar_notification_info_maxnum = 2131361807;
    }

    public static final class layout {
        private layout() {}

        public static final int notification_action = 2131493272;
        public static final int notification_action_tombstone = 2131493273;
        public static final int notification_template_custom_big = 2131493280;
        public static final int notification_template_icon_group = 2131493281;
        public static final int notification_template_part_chronometer = 2131493285;
        public static final int notification_template_part_time = 2131493286;
    }

    public static final class string {
        private string() {}

        public static final int status_bar_notification_info_overflow = 2131755165;
    }

    public static final class style {
        private style() {}

        public static final int TextAppearance_Compat_Notification = 2131820824;
        public static final int TextAppearance_Compat_Notification_Info = 2131820825;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820827;
        public static final int TextAppearance_Compat_Notification_Time = 2131820830;
        public static final int TextAppearance_Compat_Notification_Title = 2131820832;
        public static final int Widget_Compat_NotificationActionContainer = 2131821000;
        public static final int Widget_Compat_NotificationActionText = 2131821001;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] FontFamily = {
                2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130968906
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {
                android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle,
                android.R.attr.ttcIndex, android.R.attr.fontVariationSettings,
                2130968899, 2130968907, 2130968908, 2130968909, 2130969322
        };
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
    }
}
