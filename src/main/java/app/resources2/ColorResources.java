/*
 * Holds int identifiers for color resources, one per field, for code that passes them to resource
 * lookups instead of writing the numbers inline. Most fields get their number in their own
 * declaration. Twenty-two blank finals get theirs in the single static block. The fifteen at the
 * end copy the same-named fields of com.evdaro.safefound.R.color. Nothing is computed or changed
 * after class initialization, so every read returns the same number. The three ways of assigning
 * differ in when the value is fixed, which matters when this class or R.color is rebuilt.
 */
package app.resources2;

/**
 * The class is final and declares only static fields, so it is used through its name. It declares
 * no constructor, so the compiler's default one still lets instances be made, but they carry no
 * state.
 */
public final class ColorResources {

    /**
     * Blank final: the static block assigns 2131099897. Because it is not a constant variable,
     * javac does not copy its number into classes that read it. Each read loads the field at
     * runtime and first forces ColorResources to initialize. It also cannot serve as a switch case
     * label or an annotation value.
     */
    public static final int pick_avatar_status_bar_color;

    public static final int pick_avatar_toolbar_color;

    public static final int dialog_rate_app_disabled_star;

    public static final int dialog_rate_app_enabled_star;

    public static final int edit_period_button;

    /**
     * A is assigned 2131099648 in the static block, one below A_25. Counting blank and literal
     * fields together, A through T hold the unbroken run 2131099648 to 2131099681: thirty-four
     * distinct numbers with none repeated.
     */
    public static final int A;

    /**
     * Constant variable: javac copies 2131099649 into every class that reads A_25. After changing
     * this literal, those readers must be recompiled or they keep the old number.
     */
    public static final int A_25 = 2131099649;

    public static final int A_50 = 2131099650;

    public static final int A_90 = 2131099651;

    public static final int B = 2131099652;

    /**
     * C is left blank here and set to 2131099653 in the static block, filling the slot between B
     * (2131099652) and C_50 (2131099654). The A to T run stays unbroken only while that assignment
     * is kept.
     */
    public static final int C;

    public static final int C_50 = 2131099654;

    public static final int D = 2131099655;

    public static final int D_30 = 2131099656;

    public static final int E = 2131099657;

    public static final int E_50 = 2131099658;

    public static final int F = 2131099659;

    /**
     * F_50 is assigned 2131099660 in the static block, between F (2131099659) and F_90
     * (2131099661).
     */
    public static final int F_50;

    public static final int F_90 = 2131099661;

    public static final int G = 2131099662;

    public static final int G_70 = 2131099663;

    public static final int H;

    public static final int H_30 = 2131099665;

    public static final int H_50 = 2131099666;

    public static final int I;

    /**
     * K and K_10 come from the static block as 2131099668 and 2131099669, while K_70 is the
     * literal 2131099670. Readers of K_70 get the number inlined, while readers of K and K_10 load
     * it at runtime.
     */
    public static final int K;

    public static final int K_10;

    public static final int K_70 = 2131099670;

    /**
     * L, L_10, M, M_10 and N are all blank and take 2131099671 through 2131099675 in the static
     * block. O resumes literal assignment at 2131099676.
     */
    public static final int L;

    public static final int L_10;

    public static final int M;

    public static final int M_10;

    public static final int N;

    public static final int O = 2131099676;

    public static final int P = 2131099677;

    public static final int Q = 2131099678;

    public static final int R = 2131099679;

    public static final int S = 2131099680;

    /**
     * T, at 2131099681, closes the run. The next number, 2131099682, belongs to
     * abc_background_cache_hint_selector_material_dark much further down.
     */
    public static final int T = 2131099681;

    /**
     * background_white through contacts_list_indicator_color are blank and filled in the static
     * block, so their numbers can't be seen here; background_white, for example, gets 2131099744.
     */
    public static final int background_white;

    public static final int text_primary;

    public static final int text_gray;

    public static final int text_white;

    public static final int contacts_list_indicator_color;

    /**
     * From here the literal numbers no longer follow declaration order: gray is 2131099832, while
     * the next field, primary, is 2131099899. A field's neighbour in the source says nothing about
     * its number.
     */
    public static final int gray = 2131099832;

    public static final int primary = 2131099899;

    /**
     * primary, primaryDarker and primaryLighter take 2131099899, 2131099900 and 2131099901. The
     * secondary trio below takes 2131099913 to 2131099915, and progress_bar's 2131099910 is
     * declared after them.
     */
    public static final int primaryDarker = 2131099900;

    public static final int primaryLighter = 2131099901;

    public static final int secondary = 2131099913;

    public static final int secondaryDarker = 2131099914;

    public static final int secondaryLighter = 2131099915;

    public static final int progress_bar = 2131099910;

    /**
     * background is 2131099738, while background_darker (2131099739) is declared far below and
     * background_white (2131099744) is set in the static block, so related names are spread across
     * the file.
     */
    public static final int background = 2131099738;

    /**
     * line, line_lighter and line_darker hold 2131099837, 2131099839 and 2131099838. line_lighter
     * is declared before line_darker but has the higher number.
     */
    public static final int line = 2131099837;

    public static final int line_lighter = 2131099839;

    public static final int line_darker = 2131099838;

    public static final int tab_state_color = 2131099938;

    public static final int text_black = 2131099939;

    public static final int text_darker_gray = 2131099940;

    public static final int text_lighter_gray = 2131099945;

    public static final int avatar_text_color = 2131099737;

    public static final int text_device_state_color = 2131099941;

    public static final int text_orange = 2131099946;

    public static final int text_header = 2131099944;

    public static final int text_disabled = 2131099942;

    public static final int text_selected = 2131099950;

    public static final int text_pressed = 2131099947;

    public static final int button_background_disabled_gray = 2131099757;

    public static final int button_flat_white_text = 2131099765;

    public static final int button_flat_text = 2131099762;

    public static final int button_flat_text_disabled = 2131099763;

    public static final int button_flat_text_pressed = 2131099764;

    public static final int button_flat_gray_text = 2131099759;

    public static final int button_flat_gray_text_disabled = 2131099760;

    public static final int button_flat_gray_text_pressed = 2131099761;

    public static final int material_deep_teal_200 = 2131099848;

    public static final int material_deep_teal_500 = 2131099849;

    /**
     * material_grey_600 (2131099853) is declared before grey_100, grey_300 and grey_50, which hold
     * 2131099850 to 2131099852. In numeric order the run is grey_100, grey_300, grey_50, grey_600,
     * then 800, 850 and 900 at 2131099854 to 2131099856.
     */
    public static final int material_grey_600 = 2131099853;

    public static final int material_grey_100 = 2131099850;

    public static final int material_grey_300 = 2131099851;

    public static final int material_grey_50 = 2131099852;

    public static final int button_material_dark = 2131099766;

    public static final int button_material_light = 2131099767;

    public static final int button_text = 2131099768;

    public static final int button_text_disabled = 2131099769;

    public static final int button_text_pressed = 2131099770;

    public static final int phonesecurity_disabled_gray = 2131099896;

    public static final int apptentive_material_white = 2131099726;

    public static final int md_btn_selected = 2131099857;

    public static final int md_btn_selected_dark = 2131099858;

    public static final int md_divider_black = 2131099859;

    public static final int md_divider_white = 2131099860;

    public static final int md_material_blue_600 = 2131099862;

    public static final int md_material_blue_800 = 2131099863;

    public static final int md_edittext_error = 2131099861;

    public static final int material_grey_800 = 2131099854;

    public static final int material_grey_850 = 2131099855;

    public static final int material_grey_900 = 2131099856;

    public static final int material_blue_grey_800 = 2131099845;

    public static final int material_blue_grey_900 = 2131099846;

    public static final int material_blue_grey_950 = 2131099847;

    public static final int accent = 2131099706;

    public static final int dim_foreground_disabled_material_dark = 2131099822;

    public static final int dim_foreground_disabled_material_light = 2131099823;

    public static final int dim_foreground_material_dark = 2131099824;

    public static final int dim_foreground_material_light = 2131099825;

    public static final int foreground_material_dark = 2131099830;

    public static final int foreground_material_light = 2131099831;

    public static final int secondary_text_disabled_material_dark = 2131099918;

    public static final int secondary_text_disabled_material_light = 2131099919;

    public static final int secondary_text_default_material_light = 2131099917;

    /**
     * The default light field (2131099917) is declared before its dark counterpart (2131099916),
     * the reverse of their numeric order. The disabled pair above runs dark 2131099918, then light
     * 2131099919.
     */
    public static final int secondary_text_default_material_dark = 2131099916;

    public static final int primary_text_disabled_material_dark = 2131099908;

    public static final int primary_text_disabled_material_light = 2131099909;

    public static final int primary_text_default_material_dark = 2131099906;

    public static final int primary_text_default_material_light = 2131099907;

    public static final int highlighted_text_material_light = 2131099834;

    public static final int highlighted_text_material_dark = 2131099833;

    public static final int bright_foreground_material_dark = 2131099749;

    public static final int bright_foreground_material_light = 2131099750;

    public static final int bright_foreground_inverse_material_dark = 2131099747;

    public static final int bright_foreground_inverse_material_light = 2131099748;

    public static final int bright_foreground_disabled_material_light = 2131099746;

    public static final int bright_foreground_disabled_material_dark = 2131099745;

    public static final int primary_material_light = 2131099905;

    public static final int primary_dark_material_light = 2131099903;

    public static final int accent_material_light = 2131099708;

    public static final int primary_material_dark = 2131099904;

    public static final int primary_dark_material_dark = 2131099902;

    public static final int accent_material_dark = 2131099707;

    public static final int switch_thumb_normal_material_light = 2131099937;

    public static final int switch_thumb_disabled_material_light = 2131099933;

    public static final int switch_thumb_normal_material_dark = 2131099936;

    public static final int switch_thumb_disabled_material_dark = 2131099932;

    public static final int design_fab_shadow_mid_color = 2131099809;

    public static final int design_fab_stroke_top_inner_color = 2131099813;

    public static final int design_fab_stroke_top_outer_color = 2131099814;

    public static final int design_fab_stroke_end_inner_color = 2131099811;

    public static final int design_fab_stroke_end_outer_color = 2131099812;

    public static final int design_snackbar_background_color = 2131099815;

    public static final int design_bottom_navigation_shadow_color = 2131099804;

    public static final int design_fab_shadow_end_color = 2131099808;

    public static final int cardview_shadow_start_color = 2131099774;

    public static final int cardview_shadow_end_color = 2131099773;

    public static final int design_fab_shadow_start_color = 2131099810;

    public static final int mtrl_bottom_nav_colored_item_tint = 2131099864;

    public static final int design_default_color_primary = 2131099805;

    public static final int design_default_color_primary_dark = 2131099806;

    public static final int mtrl_bottom_nav_item_tint = 2131099865;

    public static final int mtrl_fab_ripple_color = 2131099878;

    public static final int mtrl_tabs_colored_ripple_color = 2131099880;

    public static final int mtrl_tabs_icon_color_selector_colored = 2131099882;

    public static final int mtrl_tabs_icon_color_selector = 2131099881;

    public static final int mtrl_tabs_legacy_text_color_selector = 2131099883;

    public static final int mtrl_scrim_color = 2131099879;

    public static final int mtrl_tabs_ripple_color = 2131099884;

    public static final int mtrl_btn_transparent_bg_color = 2131099873;

    public static final int mtrl_chip_close_icon_tint = 2131099875;

    public static final int design_tint_password_toggle = 2131099816;

    public static final int design_error = 2131099807;

    public static final int mtrl_btn_ripple_color = 2131099868;

    public static final int mtrl_btn_bg_color_selector = 2131099867;

    public static final int mtrl_btn_text_btn_ripple_color = 2131099870;

    public static final int mtrl_btn_bg_color_disabled = 2131099866;

    public static final int mtrl_btn_text_color_disabled = 2131099871;

    public static final int mtrl_btn_text_color_selector = 2131099872;

    public static final int mtrl_btn_stroke_color_selector = 2131099869;

    public static final int mtrl_text_btn_text_color_selector = 2131099885;

    public static final int mtrl_chip_background_color = 2131099874;

    public static final int mtrl_chip_ripple_color = 2131099876;

    public static final int mtrl_chip_text_color = 2131099877;

    /**
     * The common_google_signin_btn_text fields hold 2131099792 to 2131099801, with the dark group
     * numbered below the light one. Within each group, pressed is declared before focused and
     * disabled but has the highest number, for example 2131099801 for the light variant.
     */
    public static final int common_google_signin_btn_text_light = 2131099797;

    public static final int common_google_signin_btn_text_light_default = 2131099798;

    public static final int common_google_signin_btn_text_light_pressed = 2131099801;

    public static final int common_google_signin_btn_text_light_focused = 2131099800;

    public static final int common_google_signin_btn_text_light_disabled = 2131099799;

    public static final int common_google_signin_btn_text_dark = 2131099792;

    public static final int common_google_signin_btn_text_dark_default = 2131099793;

    public static final int common_google_signin_btn_text_dark_pressed = 2131099796;

    public static final int common_google_signin_btn_text_dark_focused = 2131099795;

    public static final int common_google_signin_btn_text_dark_disabled = 2131099794;

    public static final int common_google_signin_btn_tint = 2131099802;

    public static final int abc_btn_colored_borderless_text_material = 2131099684;

    public static final int abc_btn_colored_text_material = 2131099685;

    public static final int notification_icon_bg_color = 2131099892;

    public static final int ripple_material_light = 2131099912;

    public static final int notification_material_background_media_default_color = 2131099893;

    public static final int abc_tint_switch_track = 2131099705;

    public static final int abc_tint_btn_checkable = 2131099700;

    public static final int abc_tint_default = 2131099701;

    public static final int abc_tint_edittext = 2131099702;

    public static final int abc_tint_seek_thumb = 2131099703;

    public static final int abc_tint_spinner = 2131099704;

    public static final int ripple_material_dark = 2131099911;

    public static final int browser_actions_bg_grey = 2131099751;

    public static final int browser_actions_divider_color = 2131099752;

    public static final int browser_actions_text_color = 2131099753;

    public static final int browser_actions_title_color = 2131099754;

    public static final int abc_background_cache_hint_selector_material_light = 2131099683;

    public static final int abc_input_method_navigation_guard = 2131099689;

    public static final int abc_primary_text_material_light = 2131099693;

    public static final int abc_secondary_text_material_light = 2131099699;

    public static final int abc_primary_text_material_dark = 2131099692;

    public static final int abc_secondary_text_material_dark = 2131099698;

    public static final int abc_hint_foreground_material_light = 2131099688;

    public static final int abc_hint_foreground_material_dark = 2131099687;

    public static final int abc_primary_text_disable_only_material_light = 2131099691;

    public static final int abc_primary_text_disable_only_material_dark = 2131099690;

    public static final int abc_search_url_text = 2131099694;

    public static final int abc_search_url_text_normal = 2131099695;

    public static final int abc_search_url_text_selected = 2131099697;

    public static final int abc_search_url_text_pressed = 2131099696;

    public static final int abc_background_cache_hint_selector_material_dark = 2131099682;

    public static final int apptentive_attenuate_color_light = 2131099712;

    public static final int apptentive_color_accent = 2131099718;

    public static final int apptentive_color_background_light = 2131099720;

    public static final int apptentive_color_primary = 2131099721;

    public static final int apptentive_color_snackbar = 2131099724;

    public static final int apptentive_text_color_primary_light = 2131099732;

    public static final int apptentive_text_color_secondary_light = 2131099734;

    public static final int apptentive_text_color_hint_light = 2131099730;

    public static final int apptentive_text_color_primary_dark = 2131099731;

    public static final int apptentive_text_color_secondary_dark = 2131099733;

    public static final int apptentive_text_color_hint_dark = 2131099727;

    public static final int apptentive_tinted_button = 2131099735;

    public static final int apptentive_interaction_button_color_state_list = 2131099725;

    public static final int background_floating_material_light = 2131099741;

    public static final int background_material_light = 2131099743;

    public static final int background_material_dark = 2131099742;

    public static final int background_floating_material_dark = 2131099740;

    public static final int apptentive_card_background_dark = 2131099714;

    public static final int apptentive_text_color_hint_inverse_light = 2131099729;

    public static final int apptentive_activity_frame_light = 2131099710;

    public static final int apptentive_card_border_color_light = 2131099717;

    public static final int apptentive_brand_red = 2131099713;

    public static final int apptentive_card_background_light = 2131099715;

    public static final int apptentive_text_color_hint_inverse_dark = 2131099728;

    public static final int apptentive_activity_frame_dark = 2131099709;

    public static final int apptentive_card_border_color_dark = 2131099716;

    public static final int apptentive_attenuate_color_dark = 2131099711;

    public static final int apptentive_color_primary_dark = 2131099722;

    public static final int external_view_title_text_color = 2131099829;

    public static final int apptentive_color_primary_light = 2131099723;

    public static final int abc_color_highlight_material = 2131099686;

    public static final int apptentive_color_background_dark = 2131099719;

    public static final int apptentive_validation_failed_color = 2131099736;

    public static final int isb_selector_tick_texts_color = 2131099836;

    public static final int isb_selector_tick_marks_color = 2131099835;

    public static final int background_darker = 2131099739;

    public static final int cardview_dark_background = 2131099771;

    public static final int cardview_light_background = 2131099772;

    public static final int dialog_rate_app_description = 2131099817;

    public static final int dialog_rate_app_negative_feedback = 2131099820;

    public static final int dialog_rate_app_positive_feedback = 2131099821;

    public static final int error_color_material_dark = 2131099827;

    public static final int error_color_material_light = 2131099828;

    public static final int mtrl_textinput_default_box_stroke_color = 2131099886;

    public static final int mtrl_textinput_disabled_color = 2131099887;

    public static final int mtrl_textinput_filled_box_default_background_color = 2131099888;

    public static final int mtrl_textinput_hovered_box_stroke_color = 2131099889;

    public static final int notification_action_color_filter = 2131099890;

    public static final int notification_icon_background_color = 2131099891;

    /**
     * The trailing underscore is required because null is a reserved literal in Java and cannot be
     * a field name. The field still holds an ordinary identifier, 2131099894.
     */
    public static final int null_ = 2131099894;

    public static final int permissions_dialog_background_color = 2131099895;

    public static final int switch_thumb_material_dark = 2131099934;

    public static final int switch_thumb_material_light = 2131099935;

    public static final int text_secondary = 2131099949;

    public static final int tooltip_background_dark = 2131099952;

    public static final int tooltip_background_light = 2131099953;

    public static final int ucrop_color_active_aspect_ratio = 2131099954;

    public static final int ucrop_color_active_controls_color = 2131099955;

    public static final int ucrop_color_black = 2131099956;

    public static final int ucrop_color_blaze_orange = 2131099957;

    public static final int ucrop_color_crop_background = 2131099958;

    public static final int ucrop_color_default_crop_frame = 2131099959;

    public static final int ucrop_color_default_crop_grid = 2131099960;

    public static final int ucrop_color_default_dimmed = 2131099961;

    public static final int ucrop_color_default_logo = 2131099962;

    public static final int ucrop_color_ebony_clay = 2131099963;

    public static final int ucrop_color_heather = 2131099964;

    public static final int ucrop_color_inactive_aspect_ratio = 2131099965;

    public static final int ucrop_color_inactive_controls_color = 2131099966;

    public static final int ucrop_color_progress_wheel_line = 2131099967;

    public static final int ucrop_color_statusbar = 2131099968;

    public static final int ucrop_color_toolbar = 2131099969;

    public static final int ucrop_color_toolbar_widget = 2131099970;

    public static final int ucrop_color_white = 2131099971;

    public static final int ucrop_color_widget = 2131099972;

    public static final int ucrop_color_widget_active = 2131099973;

    public static final int ucrop_color_widget_background = 2131099974;

    public static final int ucrop_color_widget_rotate_angle = 2131099975;

    public static final int ucrop_color_widget_rotate_mid_line = 2131099976;

    public static final int ucrop_color_widget_text = 2131099977;

    /**
     * 2131099978 is the largest number written in this file, and A's 2131099648 in the static
     * block is the smallest. The R.color copies below are outside that count.
     */
    public static final int ucrop_scale_text_view_selector = 2131099978;

    static {
        // Runs once, when ColorResources is initialized, before code outside the class reads these
        // values. Each blank final declared above must be assigned exactly once here; dropping or
        // repeating an assignment stops compilation. The statements run in textual order, after
        // the literal initializers above and before the R.color initializers below.
        pick_avatar_status_bar_color = 2131099897;
        pick_avatar_toolbar_color = 2131099898;
        dialog_rate_app_disabled_star = 2131099818;
        dialog_rate_app_enabled_star = 2131099819;
        edit_period_button = 2131099826;
        // A and the other single-letter blanks are set here in number order, from 2131099648 up to
        // N's 2131099675, filling the slots the literal fields skip.
        A = 2131099648;
        C = 2131099653;
        F_50 = 2131099660;
        H = 2131099664;
        I = 2131099667;
        K = 2131099668;
        K_10 = 2131099669;
        L = 2131099671;
        L_10 = 2131099672;
        M = 2131099673;
        M_10 = 2131099674;
        N = 2131099675;
        // background_white takes 2131099744, right after background_material_light's 2131099743.
        background_white = 2131099744;
        text_primary = 2131099948;
        text_gray = 2131099943;
        text_white = 2131099951;
        // contacts_list_indicator_color is the last blank. Its 2131099803 lies between
        // common_google_signin_btn_tint (2131099802) and design_bottom_navigation_shadow_color
        // (2131099804).
        contacts_list_indicator_color = 2131099803;
    }
    /**
     * These fifteen fields copy the same-named fields of com.evdaro.safefound.R.color, so they
     * always equal them. If those fields are compile-time constants, javac inlines their values
     * here and this class must be rebuilt when R.color changes. Otherwise the copy happens when
     * ColorResources initializes, after the static block and in textual order, and initializing
     * ColorResources then also initializes R.color.
     */
    public static final int END_BACKGROUND = com.evdaro.safefound.R.color.END_BACKGROUND;
    public static final int START_BACKGROUND = com.evdaro.safefound.R.color.START_BACKGROUND;
    public static final int allow_description_text = com.evdaro.safefound.R.color.allow_description_text;
    public static final int black_54 = com.evdaro.safefound.R.color.black_54;
    public static final int block_description_text = com.evdaro.safefound.R.color.block_description_text;
    public static final int colorSelected = com.evdaro.safefound.R.color.colorSelected;
    public static final int colorUnselected = com.evdaro.safefound.R.color.colorUnselected;
    public static final int fab_menu_normal = com.evdaro.safefound.R.color.fab_menu_normal;
    public static final int family_alert = com.evdaro.safefound.R.color.family_alert;
    public static final int history_line = com.evdaro.safefound.R.color.history_line;
    public static final int ios_rating_disabled_text = com.evdaro.safefound.R.color.ios_rating_disabled_text;
    public static final int sonar_fill = com.evdaro.safefound.R.color.sonar_fill;
    public static final int text_enabled = com.evdaro.safefound.R.color.text_enabled;
    /**
     * Each name here must match a field in R.color exactly, including camel case such as
     * defaultColor. A rename or removal there breaks compilation of the matching line.
     */
    public static final int defaultColor = com.evdaro.safefound.R.color.defaultColor;
    public static final int tripPathColor = com.evdaro.safefound.R.color.tripPathColor;
}
