/*
 * Callback for passing a captcha string entered by the user onward.
 */
package com.valvifen.wallet.account.pwd;

public interface CaptchaListener {
    void submitCaptcha(String captcha);
}
