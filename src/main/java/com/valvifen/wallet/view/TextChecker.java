/*
 * Validator for input text: check tells whether the text passes, and getMessage supplies an
 * accompanying message.
 */
package com.valvifen.wallet.view;

/**
 * 输入内容的校验
 */
public interface TextChecker {

    String getMessage();

    boolean check(String text);
}
