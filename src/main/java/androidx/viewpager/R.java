package androidx.viewpager;

public final class R {
  private R() {}

  public static final class attr {
    public static int alpha = 0x7f03002b;
    public static int font = 0x7f0300f8;
    public static int fontProviderAuthority = 0x7f0300fa;
    public static int fontProviderCerts = 0x7f0300fb;
    public static int fontProviderFetchStrategy = 0x7f0300fd;
    public static int fontProviderFetchTimeout = 0x7f0300fe;
    public static int fontProviderPackage = 0x7f0300ff;
    public static int fontProviderQuery = 0x7f030100;
    public static int fontStyle = 0x7f030102;
    public static int fontVariationSettings = 0x7f030103;
    public static int fontWeight = 0x7f030104;
    public static int ttcIndex = 0x7f030253;

    private attr() {}
  }

  public static final class color {
    public static int notification_action_color_filter = 0x7f0500c6;
    public static int notification_icon_bg_color = 0x7f0500c7;
    public static int ripple_material_light = 0x7f0500d2;
    public static int secondary_text_default_material_light = 0x7f0500d4;

    private color() {}
  }

  public static final class dimen {
    public static int compat_button_inset_horizontal_material = 0x7f06006b;
    public static int compat_button_inset_vertical_material = 0x7f06006c;
    public static int compat_button_padding_horizontal_material = 0x7f06006d;
    public static int compat_button_padding_vertical_material = 0x7f06006e;
    public static int compat_control_corner_material = 0x7f06006f;
    public static int compat_notification_large_icon_max_height = 0x7f060070;
    public static int compat_notification_large_icon_max_width = 0x7f060071;
    public static int notification_action_icon_size = 0x7f06009f;
    public static int notification_action_text_size = 0x7f0600a0;
    public static int notification_big_circle_margin = 0x7f0600a1;
    public static int notification_content_margin_start = 0x7f0600a2;
    public static int notification_large_icon_height = 0x7f0600a3;
    public static int notification_large_icon_width = 0x7f0600a4;
    public static int notification_main_column_padding_top = 0x7f0600a5;
    public static int notification_media_narrow_margin = 0x7f0600a6;
    public static int notification_right_icon_size = 0x7f0600a7;
    public static int notification_right_side_padding_top = 0x7f0600a8;
    public static int notification_small_icon_background_padding = 0x7f0600a9;
    public static int notification_small_icon_size_as_large = 0x7f0600aa;
    public static int notification_subtext_size = 0x7f0600ab;
    public static int notification_top_pad = 0x7f0600ac;
    public static int notification_top_pad_large_text = 0x7f0600ad;

    private dimen() {}
  }

  public static final class drawable {
    public static int notification_action_background = 0x7f070187;
    public static int notification_bg = 0x7f070188;
    public static int notification_bg_low = 0x7f070189;
    public static int notification_bg_low_normal = 0x7f07018a;
    public static int notification_bg_low_pressed = 0x7f07018b;
    public static int notification_bg_normal = 0x7f07018c;
    public static int notification_bg_normal_pressed = 0x7f07018d;
    public static int notification_icon_background = 0x7f07018e;
    public static int notification_template_icon_bg = 0x7f070190;
    public static int notification_template_icon_low_bg = 0x7f070191;
    public static int notification_tile_bg = 0x7f070192;
    public static int notify_panel_notification_icon_bg = 0x7f070193;

    private drawable() {}
  }

  public static final class id {
    public static int action_container = 0x7f090038;
    public static int action_divider = 0x7f09003a;
    public static int action_image = 0x7f09003b;
    public static int action_text = 0x7f090042;
    public static int actions = 0x7f090043;
    public static int async = 0x7f09006b;
    public static int blocking = 0x7f09007a;
    public static int chronometer = 0x7f090096;
    public static int forever = 0x7f0900dd;
    public static int icon = 0x7f0900ee;
    public static int icon_group = 0x7f0900ef;
    public static int info = 0x7f0900f9;
    public static int italic = 0x7f090105;
    public static int line1 = 0x7f09010f;
    public static int line3 = 0x7f090110;
    public static int normal = 0x7f0901e7;
    public static int notification_background = 0x7f0901e9;
    public static int notification_main_column = 0x7f0901ea;
    public static int notification_main_column_container = 0x7f0901eb;
    public static int right_icon = 0x7f09020c;
    public static int right_side = 0x7f09020d;
    public static int tag_transition_group = 0x7f09024f;
    public static int tag_unhandled_key_event_manager = 0x7f090250;
    public static int tag_unhandled_key_listeners = 0x7f090251;
    public static int text = 0x7f090255;
    public static int text2 = 0x7f090256;
    public static int time = 0x7f09025a;
    public static int title = 0x7f09025b;

    private id() {}
  }

  public static final class integer {
    public static int status_bar_notification_info_maxnum = 0x7f0a0005;

    private integer() {}
  }

  public static final class layout {
    public static int notification_action = 0x7f0c0076;
    public static int notification_action_tombstone = 0x7f0c0077;
    public static int notification_template_custom_big = 0x7f0c007e;
    public static int notification_template_icon_group = 0x7f0c007f;
    public static int notification_template_part_chronometer = 0x7f0c0083;
    public static int notification_template_part_time = 0x7f0c0084;

    private layout() {}
  }

  public static final class string {
    public static int status_bar_notification_info_overflow = 0x7f1000de;

    private string() {}
  }

  public static final class style {
    public static int TextAppearance_Compat_Notification = 0x7f1100f6;
    public static int TextAppearance_Compat_Notification_Info = 0x7f1100f7;
    public static int TextAppearance_Compat_Notification_Line2 = 0x7f1100f9;
    public static int TextAppearance_Compat_Notification_Time = 0x7f1100fc;
    public static int TextAppearance_Compat_Notification_Title = 0x7f1100fe;
    public static int Widget_Compat_NotificationActionContainer = 0x7f110172;
    public static int Widget_Compat_NotificationActionText = 0x7f110173;

    private style() {}
  }

  public static final class styleable {
    public static int ColorStateListItem_alpha = 0x00000003;
    public static int ColorStateListItem_android_alpha = 0x00000001;
    public static int ColorStateListItem_android_color = 0;
    public static int ColorStateListItem_android_lStar = 0x00000002;
    public static int ColorStateListItem_lStar = 0x00000004;
    public static int FontFamilyFont_android_font = 0;
    public static int FontFamilyFont_android_fontStyle = 0x00000002;
    public static int FontFamilyFont_android_fontVariationSettings = 0x00000004;
    public static int FontFamilyFont_android_fontWeight = 0x00000001;
    public static int FontFamilyFont_android_ttcIndex = 0x00000003;
    public static int FontFamilyFont_font = 0x00000005;
    public static int FontFamilyFont_fontStyle = 0x00000006;
    public static int FontFamilyFont_fontVariationSettings = 0x00000007;
    public static int FontFamilyFont_fontWeight = 0x00000008;
    public static int FontFamilyFont_ttcIndex = 0x00000009;
    public static int FontFamily_fontProviderAuthority = 0;
    public static int FontFamily_fontProviderCerts = 0x00000001;
    public static int FontFamily_fontProviderFallbackQuery = 0x00000002;
    public static int FontFamily_fontProviderFetchStrategy = 0x00000003;
    public static int FontFamily_fontProviderFetchTimeout = 0x00000004;
    public static int FontFamily_fontProviderPackage = 0x00000005;
    public static int FontFamily_fontProviderQuery = 0x00000006;
    public static int FontFamily_fontProviderSystemFontFamily = 0x00000007;
    public static int GradientColorItem_android_color = 0;
    public static int GradientColorItem_android_offset = 0x00000001;
    public static int GradientColor_android_centerColor = 0x00000007;
    public static int GradientColor_android_centerX = 0x00000003;
    public static int GradientColor_android_centerY = 0x00000004;
    public static int GradientColor_android_endColor = 0x00000001;
    public static int GradientColor_android_endX = 0x0000000a;
    public static int GradientColor_android_endY = 0x0000000b;
    public static int GradientColor_android_gradientRadius = 0x00000005;
    public static int GradientColor_android_startColor = 0;
    public static int GradientColor_android_startX = 0x00000008;
    public static int GradientColor_android_startY = 0x00000009;
    public static int GradientColor_android_tileMode = 0x00000006;
    public static int GradientColor_android_type = 0x00000002;
    public static int[] ColorStateListItem = { 0x010101a5, 0x0101031f, 0x01010647, 0x7f03002b, 0x7f030121 };
    public static int[] FontFamily = { 0x7f0300fa, 0x7f0300fb, 0x7f0300fc, 0x7f0300fd, 0x7f0300fe, 0x7f0300ff, 0x7f030100, 0x7f030101 };
    public static int[] FontFamilyFont = { 0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f0300f8, 0x7f030102, 0x7f030103, 0x7f030104, 0x7f030253 };
    public static int[] GradientColor = { 0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513 };
    public static int[] GradientColorItem = { 0x010101a5, 0x01010514 };

    private styleable() {}
  }
}
