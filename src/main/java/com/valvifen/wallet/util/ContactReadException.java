/*
 * Checked exception that readContacts throws when the picked contact or its phone rows cannot be
 * found.
 */
package com.valvifen.wallet.util;

/**
 * 联系人读取异常
 */
public final class ContactReadException extends Exception {
    private static final long serialVersionUID = 6322702950238027774L;
}
