/*
 * Empty final class with no members, state or behavior.
 */
package com.valvifen.wallet.pay.form;

public final class PayForm {

}
