/*
 * Wraps the parameter map so it can travel through a Bundle as one Serializable. This only works
 * if the map's contents are serializable too.
 */
package com.valvifen.wallet.contentselectpay;

import java.io.Serializable;
import java.util.HashMap;

public final class PayParamsHolder implements Serializable {

    private static final long serialVersionUID = -3114326104911746767L;

    private HashMap params;

    public final HashMap getParams() {
        return params;
    }

    public final void setParams(HashMap p) {
        params = p;
    }
}
