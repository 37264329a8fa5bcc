/*
 * Holds one named int constant per entry: plain static data with no methods, no mutable state and
 * no call order to follow. The 148 values cover 2131165184 to 2131165331, with every number used
 * once. Unlike WalletLayoutIds, the values do not follow declaration order, so a value cannot be
 * worked out from a field's position and has to be read from its own line. Names with the
 * qp_wallet_ prefix, the eid_ prefix or no prefix all share that one range.
 */
package com.valvifen.wallet;

/**
 * The class is final and static-only, like its layout counterpart. Each field is a compile-time
 * constant that Java inlines into the classes that read it, so an edited number reaches callers
 * only when those callers are recompiled.
 */
public final class WalletStringIds {
    /**
     * The first three declarations are out of order: confirm has the lowest value, 2131165184,
     * then cancel has 2131165185 and this app_name has 2131165186. The smallest value is therefore
     * not on the first line.
     */
    public static final int qp_wallet_app_name = 2131165186;
    public static final int qp_wallet_cancel = 2131165185;
    public static final int qp_wallet_confirm = 2131165184;
    public static final int qp_wallet_done = 2131165191;
    public static final int qp_wallet_error_account_invalid = 2131165187;
    public static final int qp_wallet_error_data_invalid = 2131165189;
    public static final int qp_wallet_error_sign_invalid = 2131165188;
    public static final int qp_wallet_next = 2131165190;
    /**
     * This field has the same name as WalletLayoutIds.qp_wallet_loading but a different number:
     * 2131165192 here, 2130903097 there. Under static imports of both classes, a use of the simple
     * name is ambiguous, so callers have to qualify it.
     */
    public static final int qp_wallet_loading = 2131165192;
    public static final int qp_wallet_state_loading = 2131165193;
    public static final int qp_wallet_state_error_hint = 2131165194;
    public static final int qp_wallet_state_error_retry = 2131165195;
    public static final int qp_wallet_state_error_empty = 2131165196;
    public static final int qp_wallet_gift_cash_empty = 2131165197;
    public static final int qp_wallet_index_balance = 2131165198;
    /**
     * This pair is swapped: qp_wallet_faq on the next line holds 2131165199 and this field holds
     * 2131165200, so the two run backwards against declaration order.
     */
    public static final int qp_wallet_index_support = 2131165200;
    public static final int qp_wallet_faq = 2131165199;
    public static final int qp_wallet_protocol = 2131165201;
    public static final int qp_wallet_charge = 2131165202;
    /**
     * qp_wallet_plus_sign (2131165204) and qp_wallet_amount_hint (2131165203) are likewise
     * reversed. The withdraw block that follows resumes rising by one from 2131165205.
     */
    public static final int qp_wallet_plus_sign = 2131165204;
    public static final int qp_wallet_amount_hint = 2131165203;
    /**
     * This value is out of sequence. 2131165279 falls between qp_wallet_life_charge (2131165278)
     * and qp_wallet_mobile_charge_title (2131165280) further down, not between its neighbours
     * here.
     */
    public static final int qp_wallet_clean_histroy = 2131165279;
    public static final int qp_wallet_withdraw = 2131165205;
    public static final int qp_wallet_withdraw_input_pay_password_hint = 2131165206;
    public static final int qp_wallet_withdraw_name_hint = 2131165207;
    public static final int qp_wallet_withdraw_id_hint = 2131165208;
    public static final int qp_wallet_withdraw_bankcard_hint = 2131165209;
    public static final int qp_wallet_withdraw_protocol = 2131165210;
    public static final int qp_wallet_withdraw_result = 2131165211;
    public static final int qp_wallet_withdraw_new_card = 2131165212;
    public static final int qp_wallet_pay_bankcardno_invalid = 2131165213;
    public static final int qp_wallet_pay_id_invalid = 2131165214;
    public static final int qp_wallet_pay_name_invalid = 2131165215;
    public static final int qp_wallet_pay_mobile_invalid = 2131165216;
    public static final int qp_wallet_pay_creditdate_invalid = 2131165217;
    public static final int qp_wallet_pay_creditcvv2_invalid = 2131165218;
    public static final int qp_wallet_pay_amount_invalid = 2131165219;
    public static final int qp_wallet_pay_bankcard_debit = 2131165220;
    public static final int qp_wallet_pay_bankcard_credit = 2131165221;
    public static final int qp_wallet_pay_state_cancel = 2131165222;
    public static final int qp_wallet_pay_title_hint_bankcardno = 2131165223;
    public static final int qp_wallet_pay_title_hint_bankname = 2131165224;
    public static final int qp_wallet_pay_name_hint = 2131165225;
    public static final int qp_wallet_pay_id_hint = 2131165226;
    public static final int qp_wallet_pay_mobile_number_hint = 2131165227;
    public static final int qp_wallet_pay_date_hint = 2131165228;
    public static final int qp_wallet_pay_cvv2_hint = 2131165229;
    public static final int qp_wallet_pay_failed = 2131165230;
    public static final int qp_wallet_pay_timeout = 2131165231;
    public static final int qp_wallet_pay_sms_success = 2131165232;
    public static final int qp_wallet_trade_detail = 2131165233;
    public static final int qp_wallet_balance_detail = 2131165234;
    public static final int qp_wallet_pay_result = 2131165235;
    public static final int qp_wallet_pay_result_title = 2131165236;
    public static final int qp_wallet_pay_amount_label = 2131165237;
    public static final int qp_wallet_pay_giveup = 2131165238;
    public static final int qp_wallet_pay_available_balance = 2131165239;
    public static final int qp_wallet_charge_result = 2131165240;
    public static final int qp_wallet_charge_result_title = 2131165241;
    public static final int qp_wallet_charge_amount_label = 2131165242;
    public static final int qp_wallet_charge_giveup = 2131165243;
    public static final int qp_wallet_charge_history = 2131165244;
    public static final int qp_wallet_bind_giveup_find_pwd = 2131165245;
    public static final int qp_wallet_mybankcard = 2131165246;
    public static final int qp_wallet_mybankcard_hint_unbind = 2131165247;
    public static final int qp_wallet_mybankcard_unbind_hint = 2131165248;
    public static final int qp_wallet_add_bank_card = 2131165249;
    public static final int qp_wallet_input_bank_card_info = 2131165250;
    public static final int qp_wallet_manage_password = 2131165251;
    public static final int qp_wallet_input_pay_password = 2131165252;
    public static final int qp_wallet_password_too_simple = 2131165253;
    public static final int qp_wallet_password_not_match = 2131165254;
    public static final int qp_wallet_modify_pay_password_hint = 2131165255;
    public static final int qp_wallet_modify_pay_password = 2131165256;
    public static final int qp_wallet_modify_pay_password_success = 2131165257;
    public static final int qp_wallet_set_pay_password = 2131165258;
    public static final int qp_wallet_set_pay_password_1 = 2131165259;
    public static final int qp_wallet_set_pay_password_2 = 2131165260;
    public static final int qp_wallet_reset_pay_password_success = 2131165261;
    /**
     * These three run in reverse: qp_wallet_find_password is 2131165264,
     * qp_wallet_find_pay_password_title is 2131165263 and qp_wallet_find_pay_password is
     * 2131165262.
     */
    public static final int qp_wallet_find_password = 2131165264;
    public static final int qp_wallet_find_pay_password_title = 2131165263;
    public static final int qp_wallet_find_pay_password = 2131165262;
    /**
     * From qp_wallet_captcha at 2131165265, the values again rise by one per line, up to
     * qp_wallet_input_mobile_number_hint at 2131165274.
     */
    public static final int qp_wallet_captcha = 2131165265;
    public static final int qp_wallet_captcha_input_hint = 2131165266;
    public static final int qp_wallet_captcha_invalid = 2131165267;
    public static final int qp_wallet_card_explain = 2131165268;
    public static final int qp_wallet_mobile_number_explain = 2131165269;
    public static final int qp_wallet_notice = 2131165270;
    public static final int qp_wallet_cvv2_explain = 2131165271;
    public static final int qp_wallet_valid_date_explain = 2131165272;
    public static final int qp_wallet_bind_bank_card_hint = 2131165273;
    public static final int qp_wallet_input_mobile_number_hint = 2131165274;
    /**
     * This pair is reversed: qp_wallet_safety_remind, declared below, holds 2131165275, one less
     * than this field's 2131165276.
     */
    public static final int qp_wallet_click_to_set_pay_password = 2131165276;
    public static final int qp_wallet_safety_remind = 2131165275;
    public static final int qp_wallet_query = 2131165277;
    public static final int qp_wallet_life_charge = 2131165278;
    /**
     * qp_wallet_mobile_charge (2131165281) is declared before qp_wallet_mobile_charge_title
     * (2131165280). From qp_wallet_flow_charge_title at 2131165282, the values rise by one per
     * line to the end of the class.
     */
    public static final int qp_wallet_mobile_charge = 2131165281;
    public static final int qp_wallet_mobile_charge_title = 2131165280;
    public static final int qp_wallet_flow_charge_title = 2131165282;
    public static final int qp_wallet_flow_charge = 2131165283;
    public static final int qp_wallet_select_mobile_charge = 2131165284;
    public static final int qp_wallet_select_flow_charge = 2131165285;
    public static final int qp_wallet_select_mobile_charge_amount = 2131165286;
    public static final int qp_wallet_select_flow_charge_amount = 2131165287;
    public static final int qp_wallet_open_contacts_failure = 2131165288;
    public static final int qp_wallet_pay_success = 2131165289;
    public static final int qp_wallet_contact_us_hint = 2131165290;
    public static final int qp_wallet_contact_us_email = 2131165291;
    public static final int qp_wallet_binded_mobile_number = 2131165292;
    public static final int qp_wallet_not_in_contacts = 2131165293;
    public static final int qp_wallet_flow_charge_hint = 2131165294;
    public static final int qp_wallet_flow_order_list = 2131165295;
    public static final int qp_wallet_flow_red_pack_list = 2131165296;
    public static final int qp_wallet_fuel_card_charge_title = 2131165297;
    public static final int qp_wallet_fuel_card_input_hint = 2131165298;
    public static final int qp_wallet_fuel_card_show_hint = 2131165299;
    public static final int qp_wallet_broadband_protocol = 2131165300;
    public static final int qp_wallet_exit = 2131165301;
    public static final int qp_wallet_game_coin = 2131165302;
    public static final int qp_wallet_game_coin_history = 2131165303;
    public static final int qp_wallet_hot_game = 2131165304;
    public static final int qp_wallet_hint_search_box = 2131165305;
    public static final int qp_wallet_nothing_found = 2131165306;
    public static final int qp_wallet_captcha_hint = 2131165307;
    public static final int qp_wallet_not_support_pay_method = 2131165308;
    public static final int qp_wallet_q_coin_title = 2131165309;
    public static final int qp_wallet_q_coin_input_charge = 2131165310;
    public static final int qp_wallet_q_coin_money = 2131165311;
    public static final int qp_wallet_q_coin_balance = 2131165312;
    public static final int qp_wallet_q_coin_charge_tip = 2131165313;
    public static final int qp_wallet_q_coin_charge = 2131165314;
    /**
     * The eid_ block starts at 2131165315, directly after qp_wallet_q_coin_charge at 2131165314,
     * so these names share the one range rather than having a separate one.
     */
    public static final int eid_order_name = 2131165315;
    public static final int eid_order_amount = 2131165316;
    public static final int eid_nfc_scan_tip = 2131165317;
    public static final int eid_trade_no = 2131165318;
    public static final int eid_trade_time = 2131165319;
    public static final int eid_payment_mode = 2131165320;
    public static final int eid_payment_status = 2131165321;
    /**
     * From here to the end, the fields carry no prefix, apart from qp_eid_faq and
     * qp_eid_agreement. Short names such as agree can collide with same-named fields brought in by
     * other static imports, so qualifying them with WalletStringIds keeps each reference
     * unambiguous.
     */
    public static final int nfc_error_tip = 2131165322;
    public static final int input_mobile_hint = 2131165323;
    public static final int request_captcha = 2131165324;
    public static final int input_captcha_hint = 2131165325;
    public static final int remember_mobile_lab = 2131165326;
    public static final int agree_eid_lab = 2131165327;
    public static final int qp_eid_faq = 2131165328;
    public static final int qp_eid_agreement = 2131165329;
    public static final int what_is_eid = 2131165330;
    /**
     * This is the highest value in the class: 2131165184 + 147 = 2131165331. With 148 fields,
     * every number between the lowest value and this one is used exactly once.
     */
    public static final int agree = 2131165331;
}
