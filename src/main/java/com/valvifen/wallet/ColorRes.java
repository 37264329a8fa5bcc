/*
 * Declares 44 int color constants, each given as a literal number. Together the values fill one
 * unbroken run from 2131034112 to 2131034155 with no repeats. The fields are listed by name rather
 * than by number, so neighbouring lines need not hold neighbouring values.
 */
package com.valvifen.wallet;

/**
 * Res declare
 * 
 */
public final class ColorRes {

    /**
     * Every field is a compile-time constant, so javac copies its number into each class that
     * reads it. A changed value only reaches those classes once they are recompiled.
     */
    public static final int qp_wallet_alpha_gray = 2131034147;
    public static final int qp_wallet_bg_activity = 2131034127;
    public static final int qp_wallet_bg_consume = 2131034145;
    public static final int qp_wallet_bg_dialog_divider = 2131034152;
    public static final int qp_wallet_bg_list_item_normal = 2131034129;
    public static final int qp_wallet_bg_list_item_pressed = 2131034130;
    public static final int qp_wallet_bg_notice = 2131034131;
    public static final int qp_wallet_bg_overlay_item = 2131034128;
    public static final int qp_wallet_bg_titlebar = 2131034151;
    public static final int qp_wallet_black = 2131034124;
    public static final int qp_wallet_broadband_font_protocol = 2131034146;
    public static final int qp_wallet_btn_disabled = 2131034119;
    public static final int qp_wallet_btn_normal = 2131034117;
    public static final int qp_wallet_btn_pressed = 2131034118;
    public static final int qp_wallet_check_box_frame = 2131034120;
    public static final int qp_wallet_color_green = 2131034150;
    public static final int qp_wallet_content_divider = 2131034148;
    public static final int qp_wallet_content_second_divider = 2131034149;
    public static final int qp_wallet_dialog_divider = 2131034115;
    public static final int qp_wallet_dialog_font_button = 2131034113;
    public static final int qp_wallet_dialog_font_message = 2131034114;
    /**
     * qp_wallet_dialog_font_title holds the lowest number, 2131034112.
     * qp_wallet_dialog_font_button and qp_wallet_dialog_font_message follow at 2131034113 and
     * 2131034114.
     */
    public static final int qp_wallet_dialog_font_title = 2131034112;
    public static final int qp_wallet_divider_line = 2131034121;
    public static final int qp_wallet_font_blue = 2131034143;
    public static final int qp_wallet_font_content = 2131034136;
    public static final int qp_wallet_font_content_select = 2131034139;
    public static final int qp_wallet_font_dialog_btn = 2131034140;
    public static final int qp_wallet_font_dialog_title = 2131034141;
    public static final int qp_wallet_font_edit_text_hint = 2131034135;
    public static final int qp_wallet_font_edit_text_title = 2131034134;
    public static final int qp_wallet_font_hint = 2131034138;
    public static final int qp_wallet_font_label = 2131034137;
    public static final int qp_wallet_font_mobile_game_hint = 2131034144;
    public static final int qp_wallet_font_notice = 2131034142;
    public static final int qp_wallet_font_title = 2131034133;
    public static final int qp_wallet_font_titlebar = 2131034132;
    public static final int qp_wallet_red = 2131034126;
    public static final int qp_wallet_select_button = 2131034153;
    public static final int qp_wallet_tab_text_color = 2131034154;
    public static final int qp_wallet_theme = 2131034116;
    public static final int qp_wallet_titlebar_background = 2131034122;
    public static final int qp_wallet_titlebar_separator = 2131034123;
    public static final int qp_wallet_white = 2131034125;
    /**
     * qp_wallet_withdraw_text_color holds the highest number. A new constant needs a value not
     * used above: two equal constants could not be told apart, and a switch would reject them as
     * duplicate case labels. 2131034156 is the first value past this run.
     */
    public static final int qp_wallet_withdraw_text_color = 2131034155;

}
