package com.valvifen.wallet.pay.request;

/**
 * 支付需要短信校验码时由支付请求调用：弹出输入校验码的对话框.
 */
public interface SmsCaptchaListener {
    /**
     * @param orderId     交易号，校验码随它提交
     * @param phoneNumber 接收短信的手机号
     * @param hasSend     服务端已发出短信，直接开始倒计时
     * @param maxLength   校验码长度
     * @param needToast   提示短信已发送
     */
    void showSmsCaptcha(String orderId, String phoneNumber, boolean hasSend, int maxLength, boolean needToast);
}
