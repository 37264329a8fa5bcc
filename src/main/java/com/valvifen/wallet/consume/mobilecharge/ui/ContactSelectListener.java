package com.valvifen.wallet.consume.mobilecharge.ui;

/**
 * 联系人选中回调监听器.
 */
public interface ContactSelectListener {

    /**
     * 选择已有联系人.
     *
     * @param phone 联系人手机号
     */
    void onContactSelected(String phone);

    /**
     * 选择新联系人.
     */
    void onNewContact();

}
