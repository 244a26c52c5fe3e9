/*
 * Maps each animation name to a fixed int id through public static final constants. The class has
 * no methods and no state, and code reads the values as AnimRes.name. The values climb by exactly
 * one from the first constant to the last, with no gaps. Because they are compile-time constants,
 * Java copies each value into every class that uses it. A changed value therefore reaches a caller
 * only after that caller is recompiled.
 */
package app.resources2;

/**
 * No constructor is declared, so Java supplies a public no-argument one. An instance holds
 * nothing, and every value is read statically.
 */
public final class AnimRes {
    /**
     * This is the lowest id. Each later entry is this value plus its position, so abc_fade_out,
     * the second entry, is exactly one above.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    /**
     * The ids keep counting up by one across the shift in naming, so grouping by name has no
     * effect on the numbers.
     */
    public static final int apptentive_fab_hide = 2130771980;
    public static final int apptentive_fab_show = 2130771981;
    public static final int apptentive_material_inndeterminate_progress_bar = 2130771982;
    public static final int apptentive_slide_down_out = 2130771983;
    public static final int apptentive_slide_left_in = 2130771984;
    public static final int apptentive_slide_left_out = 2130771985;
    public static final int apptentive_slide_right_in = 2130771986;
    public static final int apptentive_slide_right_out = 2130771987;
    public static final int apptentive_slide_up_in = 2130771988;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771989;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771990;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771991;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771992;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771993;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771994;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771995;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771996;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771997;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771998;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771999;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772000;
    /**
     * This value is 33 above the first id, matching its place as the 34th constant.
     */
    public static final int decelerate_cubic = 2130772001;
    public static final int design_bottom_sheet_slide_in = 2130772002;
    public static final int design_bottom_sheet_slide_out = 2130772003;
    public static final int design_snackbar_in = 2130772004;
    public static final int design_snackbar_out = 2130772005;
    public static final int enter_from_above = 2130772006;
    public static final int enter_from_left = 2130772007;
    public static final int enter_from_right = 2130772008;
    public static final int exit_to_above = 2130772009;
    public static final int exit_to_left = 2130772010;
    public static final int exit_to_right = 2130772011;
    public static final int fab_scale_down = 2130772012;
    public static final int fab_scale_up = 2130772013;
    public static final int fab_slide_in_from_left = 2130772014;
    public static final int fab_slide_in_from_right = 2130772015;
    public static final int fab_slide_out_to_left = 2130772016;
    public static final int fab_slide_out_to_right = 2130772017;
    /**
     * The name is used as it stands. Its value follows the same one-step sequence as its
     * neighbours.
     */
    public static final int null_ = 2130772018;
    public static final int popup_enter = 2130772019;
    public static final int popup_exit = 2130772020;
    public static final int rotate_ccw_180 = 2130772021;
    public static final int rotate_cw_180 = 2130772022;
    public static final int ucrop_loader_circle_path = 2130772023;
    /**
     * This is the highest id, 56 above the first, for 57 consecutive constants in all.
     */
    public static final int ucrop_loader_circle_scale = 2130772024;
}
