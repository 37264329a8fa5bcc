/*
 * Declares 122 int drawable constants, each given as a literal. The names run in alphabetical
 * order and the values rise by exactly one per line, from 2130837504 to 2130837625. A field's
 * position therefore fixes its number: the n-th field holds 2130837504 + (n - 1).
 */
package com.valvifen.wallet;

/**
 * Res declare
 */
public final class DrawableRes {

    /**
     * This is the lowest value in the class. The names not starting with qp_wallet_ sort first and
     * take the first fourteen numbers, ending with qp_eid_btn_titlebar_press at 2130837517.
     */
    public static final int bg_eid_input_normal = 2130837504;
    public static final int bg_eid_input_normal_like_c = 2130837505;
    public static final int eid_img_card_error = 2130837506;
    public static final int eid_img_nfc_scan = 2130837507;
    public static final int eid_qihoo_pay_frame_img_loading_small_bar = 2130837508;
    public static final int eid_qihoo_pay_frame_img_loading_small_board = 2130837509;
    public static final int ic_launcher = 2130837510;
    public static final int icon_eid_dialog_error = 2130837511;
    public static final int icon_eid_dialog_sms = 2130837512;
    public static final int icon_eid_trade_success = 2130837513;
    public static final int overlay_bg = 2130837514;
    /**
     * qp_eid_btn_titlebar_back and qp_wallet_btn_titlebar_back are separate constants, 2130837515
     * and 2130837567, so choosing one or the other changes the number a caller passes. The same
     * holds for the two titlebar_more names.
     */
    public static final int qp_eid_btn_titlebar_back = 2130837515;
    public static final int qp_eid_btn_titlebar_more = 2130837516;
    public static final int qp_eid_btn_titlebar_press = 2130837517;
    /**
     * qp_wallet_ai0 through qp_wallet_ai8 are nine consecutive numbers, so for n from 0 to 8,
     * qp_wallet_ai<n> equals qp_wallet_ai0 + n. For example, 2130837518 + 4 = 2130837522, which is
     * qp_wallet_ai4. This stays true only while no other constant takes a value inside this run.
     */
    public static final int qp_wallet_ai0 = 2130837518;
    public static final int qp_wallet_ai1 = 2130837519;
    public static final int qp_wallet_ai2 = 2130837520;
    public static final int qp_wallet_ai3 = 2130837521;
    public static final int qp_wallet_ai4 = 2130837522;
    public static final int qp_wallet_ai5 = 2130837523;
    public static final int qp_wallet_ai6 = 2130837524;
    public static final int qp_wallet_ai7 = 2130837525;
    public static final int qp_wallet_ai8 = 2130837526;
    public static final int qp_wallet_arrow_bankcard = 2130837527;
    public static final int qp_wallet_arrow_keyboard = 2130837528;
    public static final int qp_wallet_arrow_pay_dialog = 2130837529;
    public static final int qp_wallet_background_sidebar = 2130837530;
    public static final int qp_wallet_bandcard_add = 2130837531;
    public static final int qp_wallet_bg_clickable = 2130837532;
    public static final int qp_wallet_bg_consume_module = 2130837533;
    public static final int qp_wallet_bg_consume_module_normal = 2130837534;
    public static final int qp_wallet_bg_consume_module_pressed = 2130837535;
    public static final int qp_wallet_bg_consume_top_item = 2130837536;
    public static final int qp_wallet_bg_consume_transparent = 2130837537;
    public static final int qp_wallet_bg_edit_text = 2130837538;
    public static final int qp_wallet_bg_footer = 2130837539;
    public static final int qp_wallet_bg_footer_normal = 2130837540;
    public static final int qp_wallet_bg_footer_pressed = 2130837541;
    public static final int qp_wallet_bg_list_item = 2130837542;
    public static final int qp_wallet_bg_loading = 2130837543;
    public static final int qp_wallet_bg_overlay = 2130837544;
    /**
     * qp_wallet_bg_overlay_item also exists in ColorRes, where its value is 2131034128 rather than
     * 2130837545.
     */
    public static final int qp_wallet_bg_overlay_item = 2130837545;
    public static final int qp_wallet_bg_popup_list = 2130837546;
    public static final int qp_wallet_bg_select_button = 2130837547;
    public static final int qp_wallet_bg_select_button_list = 2130837548;
    public static final int qp_wallet_bg_select_qcoin_button = 2130837549;
    public static final int qp_wallet_bg_select_qcoin_pressed_button = 2130837550;
    public static final int qp_wallet_bind_bank_card = 2130837551;
    public static final int qp_wallet_btn = 2130837552;
    public static final int qp_wallet_btn_delete = 2130837553;
    public static final int qp_wallet_btn_dialog = 2130837554;
    public static final int qp_wallet_btn_dialog_normal = 2130837555;
    public static final int qp_wallet_btn_dialog_pressed = 2130837556;
    /**
     * qp_wallet_btn_disabled, qp_wallet_btn_normal and qp_wallet_btn_pressed share their names
     * with ColorRes fields but hold different numbers. The class a caller names decides whether it
     * gets this drawable value or the color value.
     */
    public static final int qp_wallet_btn_disabled = 2130837557;
    public static final int qp_wallet_btn_keyboard = 2130837558;
    public static final int qp_wallet_btn_keyboard_gray = 2130837559;
    public static final int qp_wallet_btn_normal = 2130837560;
    public static final int qp_wallet_btn_pressed = 2130837561;
    public static final int qp_wallet_btn_qcoin = 2130837562;
    public static final int qp_wallet_btn_qcoin_disabled = 2130837563;
    public static final int qp_wallet_btn_send = 2130837564;
    public static final int qp_wallet_btn_send_normal = 2130837565;
    public static final int qp_wallet_btn_send_pressed = 2130837566;
    public static final int qp_wallet_btn_titlebar_back = 2130837567;
    public static final int qp_wallet_btn_titlebar_more = 2130837568;
    public static final int qp_wallet_btn_withdraw = 2130837569;
    public static final int qp_wallet_btn_withdraw_normal = 2130837570;
    public static final int qp_wallet_btn_withdraw_pressed = 2130837571;
    public static final int qp_wallet_close_notice = 2130837572;
    public static final int qp_wallet_consume_ic_bankcard = 2130837573;
    public static final int qp_wallet_consume_ic_wallet = 2130837574;
    public static final int qp_wallet_flow_charge_gift_cash_bg = 2130837575;
    public static final int qp_wallet_flow_charge_gift_cash_button = 2130837576;
    public static final int qp_wallet_game_search = 2130837577;
    public static final int qp_wallet_gift_cash_animation = 2130837578;
    public static final int qp_wallet_gift_cash_btn = 2130837579;
    public static final int qp_wallet_hint_right_arrow = 2130837580;
    public static final int qp_wallet_icon_broadband = 2130837581;
    public static final int qp_wallet_icon_consume_default = 2130837582;
    public static final int qp_wallet_icon_delete = 2130837583;
    public static final int qp_wallet_icon_fixed = 2130837584;
    public static final int qp_wallet_icon_unsupport = 2130837585;
    public static final int qp_wallet_icon_user = 2130837586;
    public static final int qp_wallet_img_arrow_bankcard = 2130837587;
    public static final int qp_wallet_keyboard_delete = 2130837588;
    /**
     * qp_wallet_loading and qp_wallet_loading1 to qp_wallet_loading3 hold four consecutive
     * numbers, 2130837589 to 2130837592. qp_wallet_loading_animation follows directly at
     * 2130837593.
     */
    public static final int qp_wallet_loading = 2130837589;
    public static final int qp_wallet_loading1 = 2130837590;
    public static final int qp_wallet_loading2 = 2130837591;
    public static final int qp_wallet_loading3 = 2130837592;
    public static final int qp_wallet_loading_animation = 2130837593;
    public static final int qp_wallet_loading_icon = 2130837594;
    /**
     * The two pager dot constants and qp_wallet_pager_dots are three adjacent values, 2130837595
     * to 2130837597.
     */
    public static final int qp_wallet_pager_dot_normal = 2130837595;
    public static final int qp_wallet_pager_dot_selected = 2130837596;
    public static final int qp_wallet_pager_dots = 2130837597;
    public static final int qp_wallet_pay_failure = 2130837598;
    public static final int qp_wallet_pay_success = 2130837599;
    public static final int qp_wallet_progress_bar = 2130837600;
    public static final int qp_wallet_radio_selected_round = 2130837601;
    public static final int qp_wallet_refresh_header_external = 2130837602;
    public static final int qp_wallet_refresh_header_internal = 2130837603;
    public static final int qp_wallet_round_bg = 2130837604;
    public static final int qp_wallet_round_red_bg = 2130837605;
    public static final int qp_wallet_search = 2130837606;
    public static final int qp_wallet_search_box_bg = 2130837607;
    public static final int qp_wallet_search_clear = 2130837608;
    public static final int qp_wallet_small_loading = 2130837609;
    public static final int qp_wallet_state_empty = 2130837610;
    public static final int qp_wallet_state_refresh = 2130837611;
    public static final int qp_wallet_text_view_border = 2130837612;
    public static final int qp_wallet_third_checkbox_bg = 2130837613;
    public static final int qp_wallet_third_icon_alipay = 2130837614;
    public static final int qp_wallet_third_icon_bankcard = 2130837615;
    public static final int qp_wallet_third_icon_wallet = 2130837616;
    public static final int qp_wallet_third_icon_wx = 2130837617;
    public static final int qp_wallet_third_normal = 2130837618;
    public static final int qp_wallet_third_selet = 2130837619;
    public static final int qp_wallet_tips = 2130837620;
    public static final int qp_wallet_tips_cvv2 = 2130837621;
    public static final int qp_wallet_tips_mobile_number = 2130837622;
    public static final int qp_wallet_tips_valid_date = 2130837623;
    public static final int qp_wallet_titlebar_separator = 2130837624;
    /**
     * This is the highest value, 2130837625. Appending a new constant after it with the next
     * number leaves every existing value unchanged. Slotting a name into its alphabetical place
     * while keeping the one-per-line pattern would renumber every constant below it. These are
     * compile-time constants, so callers compiled against the old numbers keep them until they are
     * rebuilt.
     */
    public static final int qp_wallet_wallet = 2130837625;

}
