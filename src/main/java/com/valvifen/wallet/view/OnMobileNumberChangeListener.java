package com.valvifen.wallet.view;

/**
 * 电话号码改变监听回调
 * 
 */
public interface OnMobileNumberChangeListener {
    /**
     * 电话号码改变.
     * 
     * @param mobileNumber 电话号码
     */
    void onNumberChanged(String mobileNumber);
}
