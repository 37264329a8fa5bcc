/*
 * Checked exception that readContacts throws when the picked contact has no usable mobile number.
 */
package com.valvifen.wallet.util;

/**
 * 联系人权限异常
 */
public final class ContactPermissionException extends Exception {
    private static final long serialVersionUID = -9127945619311377234L;
}
