/*
 * Static entry points for the broadband payment server calls. Each method builds a parameter set,
 * calls reshowLoading on the fragment, then posts through a SignedHttpRequest tagged with the
 * shared category. Because category is static, setCategory changes the tag for every later request
 * from any caller, including RecordLoader. Replies go only to the handler passed in.
 */
package com.valvifen.wallet.consume.broadband.api;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.common.ServiceTypeStore;
import com.valvifen.wallet.consume.ConsumeConstants;
import com.valvifen.wallet.consume.MobileResponseHandler;
import com.valvifen.wallet.consume.SignedHttpRequest;
import com.garvotor.framework.http.RequestParams;

/**
 * 宽带缴费Api
 */
public final class BroadbandApi {
    //宽带缴费标记值
    public static String category = String.valueOf(3);

    /**
     * Type 1 and type 2 select the two constants. Any other value leaves the current category
     * unchanged, which starts as "3".
     */
    public static void setCategory(int type) {
        if (type == 1) {
            category = ConsumeConstants.TYPE_3;
        } else if (type == 2) {
            category = ConsumeConstants.TYPE_4;
        }
    }

    /**
     * 宽带默认获取一些信息
     */
    public static void queryBroadbandInfo(BaseFragment fragment,
                                          MobileResponseHandler response) {
        // This request carries no parameters of its own, only the signed request and category.
        RequestParams params = new RequestParams();
        // Each method here shows the loading indicator before posting.
        fragment.reshowLoading();
        SignedHttpRequest sign = new SignedHttpRequest(fragment, category);
        sign.post(ServiceTypeStore.BROADBAND_INFO,
                params, response);
    }

    /**
     * 得到该省下城市列表
     *
     * @param province_code 省id
     */
    public static void queryCities(BaseFragment fragment,
                                   String city_code, String province_code, MobileResponseHandler response) {
        // Both codes are sent exactly as passed, with no null or empty check.
        RequestParams params = new RequestParams();
        params.addParam("city_code", city_code);//市
        params.addParam("province_code", province_code);//省
        fragment.reshowLoading();
        SignedHttpRequest sign = new SignedHttpRequest(fragment, category);
        sign.post(ServiceTypeStore.BROADBAND_CITIES,
                params, response);
    }

    /**
     * 查询用户信息
     */
    public static void queryUserInfo(BaseFragment fragment, String province_code, String city_code,
                                     String user_no, String company_name_key, MobileResponseHandler response) {
        // These four values identify the account, and submitPayment sends the same four again
        // alongside the payment fields.
        RequestParams params = new RequestParams();
        params.addParam("province_code", province_code);
        params.addParam("city_code", city_code);
        params.addParam("user_no", user_no);
        params.addParam("company_name_key", company_name_key);
        fragment.reshowLoading();
        SignedHttpRequest sign = new SignedHttpRequest(fragment, category);
        sign.post(ServiceTypeStore.BROADBAND_USER_INFO,
                params, response);

    }

    /**
     * 提交缴费信息
     */
    public static void submitPayment(BaseFragment fragment, String province_code, String city_code,
                                     String user_no, String company_name_key, String money, String real_name, MobileResponseHandler response) {
        // money and real_name are passed through as strings; no format or range check happens
        // here.
        RequestParams params = new RequestParams();
        params.addParam("province_code", province_code);
        params.addParam("city_code", city_code);
        params.addParam("user_no", user_no);
        params.addParam("company_name_key", company_name_key);
        params.addParam("money", money);
        params.addParam("real_name", real_name);
        fragment.reshowLoading();
        SignedHttpRequest sign = new SignedHttpRequest(fragment, category);
        sign.post(ServiceTypeStore.BROADBAND_PAY,
                params, response);
    }

    /**
     * 查询缴费详情
     */
    public static void queryOrderDetail(BaseFragment fragment,
                                        String order_no, MobileResponseHandler response) {
        // Only the order number is sent to fetch one payment's detail.
        RequestParams params = new RequestParams();
        params.addParam("order_no", order_no);
        fragment.reshowLoading();
        SignedHttpRequest sign = new SignedHttpRequest(fragment, category);
        sign.post(ServiceTypeStore.BROADBAND_ORDER_DETAIL,
                params, response);
    }
}
