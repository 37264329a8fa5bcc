/*
 * Holds one named int constant per entry; the class has nothing but this field list. Callers read
 * a field such as WalletLayoutIds.qp_wallet_pay_dialog and pass the number on, while the class
 * itself does no work, keeps no mutable state and needs no call order. The values run from
 * 2130903040 to 2130903146 with no gaps. They rise by exactly one per line, in the alphabetical
 * order of the names, so every value in the class is distinct.
 */
package com.valvifen.wallet;

/**
 * The class is final, so no subclass can add or shadow entries. No constructor is written, so Java
 * still supplies a public no-argument one, though an instance would carry no state. Each field is
 * static final with a constant initializer, which makes it a compile-time constant: the compiler
 * copies the number into every class that reads it, so a changed value only takes effect in
 * callers after they are recompiled.
 */
public final class WalletLayoutIds {
    /**
     * The five eid_ entries hold the lowest values, 2130903040 through 2130903044, because eid_
     * sorts before qp_wallet_. The first qp_wallet_ entry therefore starts at 2130903045.
     */
    public static final int eid_card_error_dialog_content = 2130903040;
    public static final int eid_pay_result_activity = 2130903041;
    public static final int eid_payment_combined = 2130903042;
    public static final int eid_payment_sms = 2130903043;
    public static final int eid_payment_tips = 2130903044;
    /**
     * Worked value: five entries precede this one, so it is 2130903040 + 5 = 2130903045. Any
     * entry's value is the start value plus the number of entries declared above it.
     */
    public static final int qp_wallet_bank_card_view = 2130903045;
    public static final int qp_wallet_captcha_activity = 2130903046;
    public static final int qp_wallet_captcha_dialog = 2130903047;
    public static final int qp_wallet_charge_activity = 2130903048;
    public static final int qp_wallet_charge_pay_dialog = 2130903049;
    public static final int qp_wallet_checkable_item_view = 2130903050;
    public static final int qp_wallet_city_item = 2130903051;
    public static final int qp_wallet_consume_fragment = 2130903052;
    /**
     * This entry sits right after qp_wallet_consume_fragment because its name extends that one
     * alphabetically, giving 2130903052 followed by 2130903053. The two are separate constants,
     * and nothing here links them.
     */
    public static final int qp_wallet_consume_fragment_backup = 2130903053;
    public static final int qp_wallet_consume_menu = 2130903054;
    public static final int qp_wallet_consume_module_view = 2130903055;
    public static final int qp_wallet_contacts = 2130903056;
    public static final int qp_wallet_content_select_fragment = 2130903057;
    public static final int qp_wallet_content_select_order_info_item = 2130903058;
    public static final int qp_wallet_content_select_paytype_item = 2130903059;
    public static final int qp_wallet_custom_dialog = 2130903060;
    public static final int qp_wallet_dialog_add_band_card = 2130903061;
    public static final int qp_wallet_dialog_balance = 2130903062;
    public static final int qp_wallet_dialog_bandcard_hint = 2130903063;
    public static final int qp_wallet_dialog_text = 2130903064;
    public static final int qp_wallet_dialog_text_img = 2130903065;
    public static final int qp_wallet_dialog_withdraw_add_bandcard = 2130903066;
    public static final int qp_wallet_find_pay_password_fragment = 2130903067;
    public static final int qp_wallet_flow_charge_amount = 2130903068;
    public static final int qp_wallet_flow_charge_fragment = 2130903069;
    public static final int qp_wallet_flow_charge_menu = 2130903070;
    public static final int qp_wallet_flow_gift = 2130903071;
    public static final int qp_wallet_fuel_card_charge_fragment = 2130903072;
    public static final int qp_wallet_game_coin_fragment = 2130903073;
    public static final int qp_wallet_game_confirm_charge = 2130903074;
    public static final int qp_wallet_game_info_input = 2130903075;
    public static final int qp_wallet_game_list_fragment = 2130903076;
    public static final int qp_wallet_game_name_item = 2130903077;
    public static final int qp_wallet_horizontal_pager_view = 2130903078;
    public static final int qp_wallet_index_activity = 2130903079;
    public static final int qp_wallet_index_overlay_more = 2130903080;
    public static final int qp_wallet_input_auth_fragment = 2130903081;
    public static final int qp_wallet_input_card_number_fragment = 2130903082;
    public static final int qp_wallet_input_pay_password_view = 2130903083;
    public static final int qp_wallet_item_game_listview = 2130903084;
    public static final int qp_wallet_item_search_result_listview = 2130903085;
    public static final int qp_wallet_keyboard = 2130903086;
    public static final int qp_wallet_label_text_view = 2130903087;
    public static final int qp_wallet_label_text_view_bottom = 2130903088;
    public static final int qp_wallet_life_service_charge_fragment = 2130903089;
    public static final int qp_wallet_life_service_citylist_fragment = 2130903090;
    public static final int qp_wallet_life_service_citylist_head = 2130903091;
    public static final int qp_wallet_life_service_list_item = 2130903092;
    public static final int qp_wallet_life_service_query_fragment = 2130903093;
    public static final int qp_wallet_life_service_record_detail_fragment = 2130903094;
    public static final int qp_wallet_life_service_record_fragment = 2130903095;
    public static final int qp_wallet_life_service_result_fragment = 2130903096;
    /**
     * WalletStringIds also has a qp_wallet_loading field, with value 2131165192. The class
     * qualifier decides which number a caller gets, and the two classes' ranges do not overlap, so
     * a value from one class never equals one from the other.
     */
    public static final int qp_wallet_loading = 2130903097;
    public static final int qp_wallet_manage_bank_card_fragment = 2130903098;
    public static final int qp_wallet_manage_pay_password_fragment = 2130903099;
    public static final int qp_wallet_mix_pay_view = 2130903100;
    public static final int qp_wallet_mobile_charge_amount_view = 2130903101;
    public static final int qp_wallet_mobile_charge_detail_fragment = 2130903102;
    public static final int qp_wallet_mobile_charge_detail_item = 2130903103;
    public static final int qp_wallet_mobile_charge_fragment = 2130903104;
    public static final int qp_wallet_mobile_charge_list_fragment = 2130903105;
    public static final int qp_wallet_mobile_charge_list_item = 2130903106;
    public static final int qp_wallet_mobile_charge_pop = 2130903107;
    public static final int qp_wallet_mobile_charge_result_fragment = 2130903108;
    public static final int qp_wallet_modify_pay_password_fragment = 2130903109;
    public static final int qp_wallet_notice_bar = 2130903110;
    public static final int qp_wallet_notice_bar_view = 2130903111;
    public static final int qp_wallet_pay_dialog = 2130903112;
    public static final int qp_wallet_payment_view = 2130903113;
    public static final int qp_wallet_pop_ad_view = 2130903114;
    public static final int qp_wallet_qcoin_charge_fragment = 2130903115;
    public static final int qp_wallet_select_bank_card_view = 2130903116;
    public static final int qp_wallet_selected_bank_card_view = 2130903117;
    public static final int qp_wallet_set_pay_password_dialog = 2130903118;
    public static final int qp_wallet_set_pay_password_fragment = 2130903119;
    public static final int qp_wallet_show_red_pack = 2130903120;
    public static final int qp_wallet_small_loading = 2130903121;
    /**
     * The three qp_wallet_state_ entries are consecutive, from 2130903122 to 2130903124. The
     * string class has similar names, such as qp_wallet_state_loading, with unrelated values.
     */
    public static final int qp_wallet_state_empty = 2130903122;
    public static final int qp_wallet_state_error = 2130903123;
    public static final int qp_wallet_state_loading = 2130903124;
    public static final int qp_wallet_third_pay_view = 2130903125;
    public static final int qp_wallet_third_select_fragment = 2130903126;
    public static final int qp_wallet_titlebar = 2130903127;
    public static final int qp_wallet_titlebar_custom_title_view = 2130903128;
    public static final int qp_wallet_titlebar_layout = 2130903129;
    public static final int qp_wallet_titlebar_right_image_button = 2130903130;
    public static final int qp_wallet_titlebar_right_text_button = 2130903131;
    public static final int qp_wallet_trade_detail_fragment = 2130903132;
    public static final int qp_wallet_trade_list_child_fragment = 2130903133;
    public static final int qp_wallet_trade_list_fragment = 2130903134;
    public static final int qp_wallet_trade_list_item = 2130903135;
    public static final int qp_wallet_trade_result_fragment = 2130903136;
    public static final int qp_wallet_verify_pay_password_fragment = 2130903137;
    public static final int qp_wallet_version = 2130903138;
    public static final int qp_wallet_view_game_no_search_result = 2130903139;
    public static final int qp_wallet_view_hot_game = 2130903140;
    public static final int qp_wallet_view_hot_game_item = 2130903141;
    public static final int qp_wallet_view_search = 2130903142;
    /**
     * Every value here is a distinct compile-time constant, so the fields can serve as case labels
     * in one switch statement without a duplicate-label error.
     */
    public static final int qp_wallet_web_activity = 2130903143;
    public static final int qp_wallet_web_temp_activity = 2130903144;
    public static final int qp_wallet_withdraw_activity = 2130903145;
    /**
     * This is the last and highest entry: 2130903040 + 106 = 2130903146, matching the 107 fields
     * declared in the class.
     */
    public static final int qp_wallet_withdraw_result_activity = 2130903146;
}
