/*
 * Base for the form field validators; it holds the Context each subclass uses to load its error
 * message.
 */
package com.valvifen.wallet.pay.form;

import android.content.Context;

import com.valvifen.wallet.view.InputValidator;

public abstract class FieldValidator implements InputValidator {

    Context context;

    public FieldValidator(Context context) {
        this.context = context;
    }
}
