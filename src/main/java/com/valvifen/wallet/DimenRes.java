/*
 * Declares 47 int dimension constants as literal numbers. Their values cover 2131099648 to
 * 2131099694 with no gaps or repeats. The lines are ordered mostly by name, so a field's position
 * says nothing about its number.
 */
package com.valvifen.wallet;

/**
 * Res declare
 * 
 */
public final class DimenRes {

    /**
     * side_letter_bar_letter_size is listed first even though its value, 2131099692, is the third
     * highest. side_letter_bar_width and spacing_small sit at the end, outside both name order and
     * value order.
     */
    public static final int side_letter_bar_letter_size = 2131099692;
    public static final int qp_wallet_bank_card_check_height = 2131099678;
    public static final int qp_wallet_bank_card_check_width = 2131099677;
    public static final int qp_wallet_banner_indicator_margin = 2131099689;
    public static final int qp_wallet_banner_min_height = 2131099690;
    public static final int qp_wallet_broad_band_item_height = 2131099685;
    public static final int qp_wallet_button_height = 2131099669;
    public static final int qp_wallet_button_radius = 2131099670;
    public static final int qp_wallet_content_divider_height = 2131099694;
    public static final int qp_wallet_dialog_back_height = 2131099680;
    public static final int qp_wallet_dialog_back_width = 2131099679;
    /**
     * Six font names here, including this one, also appear in ColorRes with other numbers, and the
     * class a caller names decides which value it gets. For example, DimenRes.qp_wallet_font_title
     * is 2131099651, while ColorRes.qp_wallet_font_title is 2131034133.
     */
    public static final int qp_wallet_dialog_font_message = 2131099649;
    /**
     * qp_wallet_dialog_margin holds the lowest number in the class, 2131099648.
     */
    public static final int qp_wallet_dialog_margin = 2131099648;
    public static final int qp_wallet_edit_text_height = 2131099668;
    public static final int qp_wallet_flow_charge_gift_cash_btn_height = 2131099687;
    public static final int qp_wallet_flow_charge_gift_cash_btn_width = 2131099688;
    public static final int qp_wallet_flow_charge_gift_cash_circl_wh = 2131099686;
    public static final int qp_wallet_font_content = 2131099652;
    public static final int qp_wallet_font_gift_cash = 2131099658;
    public static final int qp_wallet_font_hint = 2131099653;
    public static final int qp_wallet_font_keyboard = 2131099655;
    public static final int qp_wallet_font_label = 2131099654;
    public static final int qp_wallet_font_label_small = 2131099657;
    public static final int qp_wallet_font_mobile_number = 2131099656;
    public static final int qp_wallet_font_title = 2131099651;
    public static final int qp_wallet_font_titlebar = 2131099650;
    public static final int qp_wallet_logo_margin = 2131099691;
    public static final int qp_wallet_margin_activity = 2131099664;
    public static final int qp_wallet_margin_button = 2131099662;
    public static final int qp_wallet_margin_check_box = 2131099665;
    public static final int qp_wallet_margin_dialog = 2131099663;
    public static final int qp_wallet_margin_edit_text = 2131099660;
    public static final int qp_wallet_margin_label_text = 2131099659;
    public static final int qp_wallet_margin_line = 2131099661;
    public static final int qp_wallet_mobile_charge_item_height = 2131099684;
    public static final int qp_wallet_mobile_number_input_view_height = 2131099683;
    public static final int qp_wallet_payment_check_height = 2131099676;
    public static final int qp_wallet_payment_check_width = 2131099675;
    public static final int qp_wallet_protocol_height = 2131099674;
    public static final int qp_wallet_protocol_width = 2131099673;
    public static final int qp_wallet_sms_code_button_padding = 2131099682;
    public static final int qp_wallet_titlebar_height = 2131099667;
    public static final int qp_wallet_trade_list_tab_height = 2131099681;
    public static final int qp_wallet_trade_status_height = 2131099672;
    public static final int qp_wallet_trade_status_width = 2131099671;
    public static final int side_letter_bar_width = 2131099693;
    /**
     * These are compile-time constants, so each class that reads one gets a copy of the number
     * when it is compiled, and a change here reaches it only after it is recompiled. A new
     * constant must also avoid every value above; 2131099695 is the first unused value past this
     * run.
     */
    public static final int spacing_small = 2131099666;

}
