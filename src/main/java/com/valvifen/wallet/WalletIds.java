/*
 * Holds a flat table of named int constants and nothing else, with no methods, no mutable state
 * and no order in which anything must be called. Every field is public static final with a literal
 * initializer, so Java treats each one as a compile-time constant that other classes read without
 * loading or initializing this class. Fields are listed alphabetically by name rather than by
 * value, so runs of neighbouring values end up scattered through the listing. The table declares
 * 391 constants, and every value shares the upper half 0x7f09, with low halves from 0x0000 to
 * 0x0186, a span that is also 391 values wide.
 */
package com.valvifen.wallet;

/**
 * Stores all allocated, fixed ids for the module.
 */
public final class WalletIds {
    /**
     * Because the initializer is a constant expression, the compiler copies 0x7f0900a2 into every
     * class that reads this field, and that holds for every field below as well. Changing a
     * literal here reaches those readers only once they are recompiled too. The top bit of every
     * value is clear, so each one is a positive int and signed comparisons order them by plain
     * numeric value. Being constants, they may also serve as switch case labels.
     */
    public static final int account_amount = 0x7f0900a2;

    public static final int ad_img_view = 0x7f09013a;

    public static final int add_bankcard = 0x7f090070;

    public static final int add_bankcard_check = 0x7f090075;

    public static final int aet_amount = 0x7f09003b;

    public static final int area_type = 0x7f0900a1;

    public static final int balance = 0x7f090046;

    public static final int bankcard_name = 0x7f090179;

    public static final int bankcard_view = 0x7f090049;

    /**
     * Each container id here sits exactly one below the view it is named after. For example,
     * bankcard_view_container is 0x7f090048 and bankcard_view is 0x7f090049, and the same offset
     * of one holds for wallet_view_container and wallet_view (0x44, 0x45) and for
     * xyg_view_container and xyg_view (0x4b, 0x4c).
     */
    public static final int bankcard_view_container = 0x7f090048;

    public static final int banner = 0x7f09004f;

    public static final int banner_ad = 0x7f09007e;

    public static final int bcet_bank_card = 0x7f0900c6;

    public static final int bottom = 0x7f0900b9;

    public static final int bt_captcha = 0x7f090024;

    public static final int btn_ad = 0x7f09008f;

    public static final int btn_back = 0x7f090155;

    public static final int btn_captcha_send = 0x7f090037;

    public static final int btn_captcha_verify = 0x7f090038;

    public static final int btn_charge = 0x7f09003c;

    public static final int btn_charge_pay = 0x7f09003e;

    public static final int btn_clear = 0x7f090081;

    public static final int btn_close = 0x7f09012f;

    public static final int btn_commit = 0x7f09013d;

    public static final int btn_confirm = 0x7f09009e;

    public static final int btn_contacts = 0x7f090082;

    /**
     * The nine names containing dialog take every value from 0x7f090067 (ll_dialog_container) to
     * 0x7f09006f (this field). In value order, confirm at 0x6e comes before cancel at 0x6f, even
     * though cancel is listed first by name.
     */
    public static final int btn_dialog_cancel = 0x7f09006f;

    public static final int btn_dialog_confirm = 0x7f09006e;

    public static final int btn_faq = 0x7f09008d;

    public static final int btn_finish = 0x7f09010f;

    public static final int btn_flow_charge = 0x7f09007c;

    public static final int btn_index_charge = 0x7f0900b2;

    public static final int btn_index_whitdraw = 0x7f0900b3;

    public static final int btn_ls_charge_charge = 0x7f0900ec;

    public static final int btn_next = 0x7f090079;

    public static final int btn_pay = 0x7f09002b;

    public static final int btn_pay_result = 0x7f090017;

    public static final int btn_right = 0x7f090158;

    public static final int btn_search = 0x7f090101;

    public static final int btn_state_retry = 0x7f09014b;

    public static final int btn_switch = 0x7f09008b;

    public static final int btn_verify_pay_password = 0x7f090148;

    public static final int btn_withdraw = 0x7f09017c;

    /**
     * This is the largest value in the table, 0x7f090186, and it closes a run of withdraw-result
     * ids that starts at v_withdraw_result, 0x7f09017e.
     */
    public static final int btn_withdraw_result = 0x7f090186;

    public static final int card_count = 0x7f09004a;

    public static final int catalog = 0x7f090042;

    public static final int cb_agree_eid = 0x7f090028;

    public static final int cb_agree_eid_txt = 0x7f09002a;

    public static final int cb_check_button = 0x7f090121;

    public static final int cb_checkable_item_check = 0x7f090040;

    public static final int cb_ls_charge_protocol = 0x7f0900eb;

    public static final int cb_mg_paydialog_balance_check = 0x7f090074;

    public static final int cb_paydialog_balance_check = 0x7f09001c;

    public static final int cb_payment_arrow = 0x7f090133;

    public static final int cb_payment_check = 0x7f090132;

    public static final int cb_protocol = 0x7f0900c3;

    public static final int cb_remember_mobile = 0x7f090026;

    public static final int cb_withdraw_protocol = 0x7f09017b;

    public static final int charge_pay_view = 0x7f09003d;

    public static final int check_item_divider_bottom = 0x7f090041;

    public static final int city_dialog = 0x7f0900f0;

    public static final int city_empty = 0x7f0900ef;

    public static final int city_et_search = 0x7f0900ed;

    public static final int city_lv = 0x7f0900ee;

    public static final int city_ly_locat = 0x7f0900f2;

    public static final int city_sidebar = 0x7f0900f1;

    public static final int city_tv_locat = 0x7f0900f3;

    public static final int close_group = 0x7f090137;

    public static final int consume_overlay_bill = 0x7f090052;

    public static final int consume_overlay_faq = 0x7f090054;

    public static final int consume_overlay_passwordmanager = 0x7f090053;

    public static final int container_layout = 0x7f090136;

    public static final int dialog_iv = 0x7f090076;

    public static final int dialog_tv = 0x7f090077;

    public static final int dlg_set_pay_pwd_view = 0x7f090147;

    public static final int dot = 0x7f090092;

    public static final int empty_view = 0x7f09016f;

    public static final int et_captcha = 0x7f090025;

    public static final int et_item_input = 0x7f09013c;

    public static final int et_ls_charge_num = 0x7f0900e0;

    public static final int et_mobile = 0x7f090023;

    public static final int et_search = 0x7f090172;

    public static final int et_sl_number = 0x7f090100;

    public static final int fl_modify = 0x7f09012d;

    public static final int fl_pwd_layout = 0x7f090118;

    public static final int fl_trade_list_container = 0x7f090165;

    public static final int flow_charge_amount = 0x7f090087;

    public static final int flow_charge_history = 0x7f090090;

    public static final int flow_charge_red_pack = 0x7f090091;

    public static final int framelayout_pager = 0x7f0900ac;

    public static final int full_img = 0x7f090055;

    public static final int game_charge_info = 0x7f09009d;

    public static final int games_list_view = 0x7f0900a3;

    public static final int grid_additional_service = 0x7f090050;

    public static final int grid_basic_service = 0x7f09004e;

    public static final int gridview_hot_game = 0x7f090170;

    public static final int hot_games_container = 0x7f09009c;

    public static final int imageButton = 0x7f090149;

    public static final int image_close = 0x7f090138;

    public static final int image_view = 0x7f090159;

    public static final int input_pay_password_view = 0x7f0900c8;

    public static final int iv_bank_logo = 0x7f090142;

    public static final int iv_bind_bank = 0x7f090117;

    public static final int iv_bindbankcard_icon = 0x7f09002d;

    public static final int iv_dialog_back = 0x7f090069;

    public static final int iv_loading = 0x7f09014a;

    public static final int iv_ls_charge_logo = 0x7f0900de;

    public static final int iv_open = 0x7f090097;

    public static final int iv_result = 0x7f09010c;

    public static final int iv_search_clear = 0x7f090173;

    public static final int iv_sl_error = 0x7f0900f8;

    public static final int iv_sl_logo = 0x7f0900f7;

    public static final int ivloading = 0x7f090110;

    /**
     * kb_key_1 to kb_key_9 take the consecutive values 0x7f0900d0 to 0x7f0900d8. After them come
     * kb_key_left at 0x7f0900d9, kb_key_0 at 0x7f0900da and kb_key_right at 0x7f0900db, with
     * kb_top just before the run at 0x7f0900cf. Subtracting kb_key_1 gives a digit offset only for
     * 1 to 9: kb_key_5 minus kb_key_1 is 4, but kb_key_0 minus kb_key_1 is 10, not -1.
     */
    public static final int kb_key_0 = 0x7f0900da;

    public static final int kb_key_1 = 0x7f0900d0;

    public static final int kb_key_2 = 0x7f0900d1;

    public static final int kb_key_3 = 0x7f0900d2;

    public static final int kb_key_4 = 0x7f0900d3;

    public static final int kb_key_5 = 0x7f0900d4;

    public static final int kb_key_6 = 0x7f0900d5;

    public static final int kb_key_7 = 0x7f0900d6;

    public static final int kb_key_8 = 0x7f0900d7;

    public static final int kb_key_9 = 0x7f0900d8;

    public static final int kb_key_left = 0x7f0900d9;

    public static final int kb_key_right = 0x7f0900db;

    public static final int kb_top = 0x7f0900cf;

    public static final int key = 0x7f090061;

    public static final int keyboard_view = 0x7f090039;

    public static final int label_view = 0x7f0900dc;

    /**
     * This is the smallest value in the table, 0x7f090000. right, titlebar and v_pay_result follow
     * it at 0x7f090001, 0x7f090002 and 0x7f090003.
     */
    public static final int left = 0x7f090000;

    public static final int let_captcha = 0x7f090036;

    /**
     * By value the let_ fields run card type 0x7f0900bb, card number 0x7f0900bd, name 0x7f0900be,
     * id number 0x7f0900bf, mobile number 0x7f0900c0, valid date 0x7f0900c1 and cvv2 0x7f0900c2.
     * tv_first_bind_hint sits at 0x7f0900bc between the first two, so the alphabetical listing
     * here hides the value order.
     */
    public static final int let_card_number = 0x7f0900bd;

    public static final int let_card_type = 0x7f0900bb;

    public static final int let_cvv2 = 0x7f0900c2;

    public static final int let_id_number = 0x7f0900bf;

    public static final int let_mobile_number = 0x7f0900c0;

    public static final int let_name = 0x7f0900be;

    public static final int let_valid_date = 0x7f0900c1;

    public static final int line_bottom = 0x7f09005d;

    public static final int line_top = 0x7f09005a;

    public static final int ll_add_bank_card = 0x7f090140;

    public static final int ll_bank_card_list = 0x7f09013f;

    public static final int ll_bind_bank_card = 0x7f090116;

    public static final int ll_bottom = 0x7f09008c;

    public static final int ll_card_list_container = 0x7f090078;

    public static final int ll_credit_list = 0x7f090113;

    public static final int ll_custom_title = 0x7f090157;

    public static final int ll_debit_list = 0x7f090115;

    public static final int ll_detail = 0x7f090102;

    public static final int ll_dialog_back = 0x7f090068;

    public static final int ll_dialog_button_bar = 0x7f09006d;

    public static final int ll_dialog_container = 0x7f090067;

    public static final int ll_dialog_content_view = 0x7f09006c;

    public static final int ll_eid_payment_tips = 0x7f09001e;

    public static final int ll_gift_cash_amount = 0x7f090094;

    public static final int ll_hint_2 = 0x7f090124;

    public static final int ll_index_overlay_bill = 0x7f0900b5;

    public static final int ll_index_overlay_faq = 0x7f0900b8;

    public static final int ll_index_overlay_mybankcard = 0x7f0900b6;

    public static final int ll_index_overlay_passwordmanager = 0x7f0900b7;

    public static final int ll_order_name = 0x7f090005;

    public static final int ll_other_detail = 0x7f090104;

    public static final int ll_pay_result_amount = 0x7f090008;

    public static final int ll_paydialog_pwd = 0x7f090145;

    public static final int ll_payment_mode = 0x7f090011;

    public static final int ll_payment_status = 0x7f090014;

    public static final int ll_switch = 0x7f090088;

    public static final int ll_tips = 0x7f0900af;

    public static final int ll_top = 0x7f09007d;

    public static final int ll_trade_amount = 0x7f09015e;

    public static final int ll_trade_content = 0x7f09015d;

    public static final int ll_trade_display_content = 0x7f090161;

    /**
     * In value, ll_trade_no 0x7f09000b is followed by tv_trade_no_lab 0x7f09000c and then
     * tv_trade_no 0x7f09000d. The same ll, _lab, plain tv_ triple holds for order name (0x05 to
     * 0x07), trade time (0x0e to 0x10), payment mode (0x11 to 0x13) and payment status (0x14 to
     * 0x16).
     */
    public static final int ll_trade_no = 0x7f09000b;

    public static final int ll_trade_status = 0x7f09015a;

    public static final int ll_trade_time = 0x7f09000e;

    /**
     * In value, each ll_withdraw_result_ id is followed directly by its tv_withdraw_result_ id:
     * amount 0x7f090180 and 0x7f090181, desc 0x7f090182 and 0x7f090183, time 0x7f090184 and
     * 0x7f090185. tv_withdraw_result_time_first sits separately at 0x7f09017f.
     */
    public static final int ll_withdraw_result_amount = 0x7f090180;

    public static final int ll_withdraw_result_desc = 0x7f090182;

    public static final int ll_withdraw_result_time = 0x7f090184;

    public static final int login = 0x7f090047;

    /**
     * The seven ltv_ fields fall within 0x7f090103 to 0x7f09010a, in the value order pay amount,
     * product name, pay time, arrival time, pay method, orderno and order status. ll_other_detail
     * takes 0x7f090104 inside that run, and ll_detail takes 0x7f090102 just before it.
     */
    public static final int ltv_arrival_time = 0x7f090107;

    public static final int ltv_order_status = 0x7f09010a;

    public static final int ltv_orderno = 0x7f090109;

    public static final int ltv_pay_amount = 0x7f090103;

    public static final int ltv_pay_method = 0x7f090108;

    public static final int ltv_pay_time = 0x7f090106;

    public static final int ltv_product_name = 0x7f090105;

    public static final int lv_search_result = 0x7f0900a7;

    public static final int ly_ls_charge_detail_tcontent = 0x7f0900e1;

    public static final int ly_sl_query = 0x7f0900f9;

    public static final int mc_pop_list = 0x7f09012b;

    public static final int mc_pop_tv = 0x7f09012c;

    public static final int middle = 0x7f0900ba;

    public static final int middle_line = 0x7f09008e;

    public static final int mix_pay_view = 0x7f09011e;

    public static final int mnet_fuelcard_number = 0x7f09009a;

    public static final int mnet_mobile_number = 0x7f09007f;

    public static final int module_image = 0x7f090056;

    public static final int module_name = 0x7f090057;

    public static final int name = 0x7f0900ab;

    public static final int name_layout = 0x7f0900aa;

    public static final int notice_bar = 0x7f09012e;

    public static final int nsgv_charge_amount = 0x7f090086;

    public static final int order_info_layout = 0x7f09005f;

    public static final int pager = 0x7f0900ad;

    public static final int pager_indicator = 0x7f0900ae;

    public static final int pay_type_divider = 0x7f090066;

    public static final int pay_type_icon = 0x7f090063;

    public static final int pay_type_promote = 0x7f090065;

    public static final int pay_type_tip = 0x7f090064;

    public static final int pay_view = 0x7f090130;

    public static final int pay_way_layout = 0x7f090060;

    public static final int piv_password = 0x7f0900cb;

    public static final int progress_bar = 0x7f090175;

    public static final int pwdv_paydialog_pwd = 0x7f090022;

    public static final int qpbbc_withdraw = 0x7f090178;

    public static final int qpet_withdraw_amount = 0x7f090177;

    public static final int qptv_hint = 0x7f0900c5;

    public static final int refresh_view = 0x7f09010b;

    public static final int right = 0x7f090001;

    public static final int rl_contacts = 0x7f090059;

    /**
     * From 0x7f0900e2 to 0x7f0900ea, each rl_ls_ id is followed in value by the tv_ls_ id with the
     * same suffix: arrears 0xe2 (with tv_ls_arrears_type at 0xe3 and tv_ls_arrears at 0xe4),
     * company 0xe5 and 0xe6, username 0xe7 and 0xe8, num 0xe9 and 0xea. The charge ids surround
     * this run, from iv_ls_charge_logo at 0xde to btn_ls_charge_charge at 0xec.
     */
    public static final int rl_ls_arrears = 0x7f0900e2;

    public static final int rl_ls_company = 0x7f0900e5;

    public static final int rl_ls_num = 0x7f0900e9;

    public static final int rl_ls_username = 0x7f0900e7;

    public static final int rl_mg_paydialog_balance = 0x7f090071;

    public static final int rl_paydialog_balance = 0x7f090018;

    public static final int rl_paydialog_pwd = 0x7f09001f;

    public static final int rl_pwdmanage_modify = 0x7f090119;

    public static final int rl_pwdmanage_retrieve = 0x7f09011c;

    /**
     * The sl fields take 0x7f0900f7 through 0x7f090100 in the value order logo, error, query, city
     * row, city text, project row, project spinner id sp_sl_project, number row, number text and
     * number edit. btn_search follows at 0x7f090101, although its name carries no sl prefix.
     */
    public static final int rl_sl_city = 0x7f0900fa;

    public static final int rl_sl_number = 0x7f0900fe;

    public static final int rl_sl_project = 0x7f0900fc;

    public static final int scroll_view = 0x7f090111;

    public static final int search_bar = 0x7f09009b;

    public static final int select_bank_card_view = 0x7f09013e;

    public static final int selected_bank_card_view = 0x7f090141;

    public static final int service_info = 0x7f090051;

    public static final int side_letter_bar = 0x7f0900a6;

    public static final int sort_key = 0x7f0900a9;

    public static final int sort_key_layout = 0x7f0900a8;

    public static final int sp_sl_project = 0x7f0900fd;

    public static final int state_view = 0x7f09005e;

    public static final int sv_label = 0x7f090127;

    public static final int switch_group = 0x7f09008a;

    public static final int text_view = 0x7f0900dd;

    public static final int third_btn_charge = 0x7f090154;

    /**
     * The seven third_ fields take every value from 0x7f09014e (third_iv_wallet) to 0x7f090154
     * (third_btn_charge). third_cb sits at 0x7f090151, between third_tv_hint and third_tv_money.
     */
    public static final int third_cb = 0x7f090151;

    public static final int third_iv_wallet = 0x7f09014e;

    public static final int third_ly_select = 0x7f090153;

    public static final int third_tv_hint = 0x7f090150;

    public static final int third_tv_money = 0x7f090152;

    public static final int third_tv_name = 0x7f09014f;

    public static final int title = 0x7f090043;

    public static final int title_layout = 0x7f0900a4;

    public static final int titlebar = 0x7f090002;

    public static final int tv_agree_eid_lab = 0x7f090029;

    public static final int tv_amount = 0x7f0900a0;

    public static final int tv_balance = 0x7f090120;

    public static final int tv_balance_label = 0x7f09011f;

    public static final int tv_balance_tip = 0x7f09013b;

    public static final int tv_bank_card_last_number = 0x7f090144;

    public static final int tv_bank_name = 0x7f090143;

    public static final int tv_bindbankcard_lastno = 0x7f090030;

    public static final int tv_bindbankcard_name = 0x7f09002e;

    public static final int tv_bottom_tips = 0x7f090099;

    public static final int tv_captcha_hint = 0x7f090035;

    public static final int tv_charge_amount = 0x7f090122;

    public static final int tv_charge_amount_hint = 0x7f090085;

    public static final int tv_charge_hint = 0x7f09003a;

    public static final int tv_checkable_item_name = 0x7f09003f;

    public static final int tv_credit_hint = 0x7f090112;

    public static final int tv_debit_hint = 0x7f090114;

    public static final int tv_dialog_title = 0x7f09006a;

    public static final int tv_eid_order_fq = 0x7f09002c;

    public static final int tv_eid_trade_amount = 0x7f09000a;

    public static final int tv_find_pay_password = 0x7f0900ca;

    public static final int tv_find_pay_password_label = 0x7f0900c9;

    public static final int tv_first_bind_hint = 0x7f0900bc;

    public static final int tv_flow_amount = 0x7f09007a;

    public static final int tv_flow_hint = 0x7f09007b;

    public static final int tv_game_name = 0x7f09009f;

    public static final int tv_gift_cash_amount = 0x7f090095;

    public static final int tv_hint = 0x7f090084;

    public static final int tv_hint_1 = 0x7f090123;

    public static final int tv_hot_game_name = 0x7f090171;

    public static final int tv_index_balance = 0x7f0900b1;

    public static final int tv_index_hint = 0x7f0900b4;

    public static final int tv_item_game_listview_letter = 0x7f0900cc;

    public static final int tv_item_game_listview_name = 0x7f0900cd;

    public static final int tv_item_result_listview_name = 0x7f0900ce;

    public static final int tv_jar_version = 0x7f09016d;

    public static final int tv_jar_version_lable = 0x7f09016b;

    public static final int tv_letter_overlay = 0x7f0900a5;

    public static final int tv_ls_arrears = 0x7f0900e4;

    public static final int tv_ls_arrears_type = 0x7f0900e3;

    public static final int tv_ls_charge_fare = 0x7f0900df;

    public static final int tv_ls_company = 0x7f0900e6;

    public static final int tv_ls_num = 0x7f0900ea;

    public static final int tv_ls_username = 0x7f0900e8;

    public static final int tv_mg_paydialog_balance = 0x7f090072;

    public static final int tv_mg_paydialog_can_balance = 0x7f090073;

    public static final int tv_mobile_number = 0x7f09005b;

    public static final int tv_mobile_number_area = 0x7f090083;

    public static final int tv_name = 0x7f09005c;

    public static final int tv_new_price = 0x7f090126;

    public static final int tv_old_price = 0x7f090125;

    public static final int tv_order_name = 0x7f090007;

    public static final int tv_order_name_lab = 0x7f090006;

    public static final int tv_order_status = 0x7f0900f6;

    public static final int tv_pay_amount = 0x7f09012a;

    public static final int tv_pay_amount_lab = 0x7f090009;

    public static final int tv_pay_result = 0x7f090004;

    public static final int tv_pay_time = 0x7f090129;

    public static final int tv_paydialog_balance = 0x7f090019;

    public static final int tv_paydialog_can_balance = 0x7f09001a;

    public static final int tv_payment_hint = 0x7f090134;

    public static final int tv_payment_idno = 0x7f09002f;

    public static final int tv_payment_mode = 0x7f090013;

    public static final int tv_payment_mode_lab = 0x7f090012;

    public static final int tv_payment_name = 0x7f090131;

    public static final int tv_payment_status = 0x7f090016;

    public static final int tv_payment_status_lab = 0x7f090015;

    public static final int tv_product_name = 0x7f090128;

    public static final int tv_protocol = 0x7f0900c4;

    public static final int tv_pwd_back = 0x7f090021;

    public static final int tv_pwd_lab = 0x7f090020;

    public static final int tv_pwdmanage_modify = 0x7f09011a;

    /**
     * tv_pwdmanage_retrieve at 0x7f09011d directly follows rl_pwdmanage_retrieve at 0x7f09011c.
     * The modify trio rl_, tv_ and view_pwdmanage_modify takes 0x7f090119 to 0x7f09011b just
     * before them.
     */
    public static final int tv_pwdmanage_retrieve = 0x7f09011d;

    public static final int tv_remember_mobile_lab = 0x7f090027;

    public static final int tv_result = 0x7f09010d;

    public static final int tv_result_hint = 0x7f09010e;

    public static final int tv_second_btn = 0x7f090098;

    public static final int tv_set_pwd_hint = 0x7f090146;

    public static final int tv_sl_city = 0x7f0900fb;

    public static final int tv_sl_number = 0x7f0900ff;

    public static final int tv_state_empty = 0x7f09014c;

    public static final int tv_state_error = 0x7f09014d;

    public static final int tv_superscript = 0x7f090058;

    public static final int tv_support_bank_card = 0x7f0900c7;

    public static final int tv_switch_hint = 0x7f090089;

    public static final int tv_title = 0x7f090156;

    public static final int tv_top_tips = 0x7f090093;

    public static final int tv_trade_all = 0x7f090162;

    public static final int tv_trade_amount = 0x7f090160;

    public static final int tv_trade_amount_hint = 0x7f09015f;

    public static final int tv_trade_amount_label = 0x7f090169;

    public static final int tv_trade_income = 0x7f090163;

    public static final int tv_trade_name = 0x7f0900f4;

    public static final int tv_trade_no = 0x7f09000d;

    public static final int tv_trade_no_lab = 0x7f09000c;

    public static final int tv_trade_outcome = 0x7f090164;

    public static final int tv_trade_price = 0x7f0900f5;

    public static final int tv_trade_refund = 0x7f090166;

    public static final int tv_trade_result = 0x7f090168;

    public static final int tv_trade_result_amount = 0x7f09016a;

    public static final int tv_trade_status = 0x7f09015c;

    public static final int tv_trade_time = 0x7f090010;

    public static final int tv_trade_time_lab = 0x7f09000f;

    public static final int tv_wallet_version = 0x7f09016e;

    public static final int tv_wallet_version_lable = 0x7f09016c;

    public static final int tv_withdraw_hint = 0x7f09017a;

    public static final int tv_withdraw_hint_bind = 0x7f090176;

    public static final int tv_withdraw_result_amount = 0x7f090181;

    public static final int tv_withdraw_result_desc = 0x7f090183;

    public static final int tv_withdraw_result_time = 0x7f090185;

    public static final int tv_withdraw_result_time_first = 0x7f09017f;

    public static final int v_anchor = 0x7f090080;

    public static final int v_close = 0x7f090096;

    public static final int v_dialog_divider_line = 0x7f09006b;

    public static final int v_pay_result = 0x7f090003;

    public static final int v_payment_balance = 0x7f09001b;

    public static final int v_space = 0x7f09001d;

    public static final int v_trade_result = 0x7f090167;

    public static final int v_wallet_logo = 0x7f0900b0;

    public static final int v_withdraw_result = 0x7f09017e;

    public static final int value = 0x7f090062;

    public static final int verify_pwd_layout = 0x7f09017d;

    public static final int vertical_line = 0x7f090139;

    public static final int view_bindbankcard_arrow = 0x7f090031;

    public static final int view_bindbankcard_check = 0x7f090032;

    /**
     * By value the bindbankcard fields run icon 0x7f09002d, name 0x7f09002e, tv_payment_idno
     * 0x7f09002f, lastno 0x7f090030, arrow 0x7f090031, check 0x7f090032, divider_top 0x7f090033
     * and this one, 0x7f090034. That makes bottom one greater than top, although it is listed
     * first by name.
     */
    public static final int view_bindbankcard_divider_bottom = 0x7f090034;

    public static final int view_bindbankcard_divider_top = 0x7f090033;

    public static final int view_payment_divider_bottom = 0x7f090135;

    public static final int view_pwdmanage_modify = 0x7f09011b;

    public static final int view_trade_status = 0x7f09015b;

    public static final int wallet_view = 0x7f090045;

    public static final int wallet_view_container = 0x7f090044;

    public static final int web_view = 0x7f090174;

    public static final int xyg_hint = 0x7f09004d;

    public static final int xyg_view = 0x7f09004c;

    public static final int xyg_view_container = 0x7f09004b;

}
