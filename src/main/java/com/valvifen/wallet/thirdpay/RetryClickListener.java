/*
 * Retry handler for the error state: a click restarts loading by calling initOverlay on the
 * fragment that owns the callback.
 */
package com.valvifen.wallet.thirdpay;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

// Referenced classes of package com.valvifen.wallet.thirdpay:
//            ThirdSelectFragment, SupportTypeCallback

final class RetryClickListener extends DialogListener {
    final SupportTypeCallback owner;

    RetryClickListener(SupportTypeCallback supporttypecallback) {
        super();
        owner = supporttypecallback;
    }

    @Override
    public final void onClick(View view) {
        owner.fragment.initOverlay();
    }
}
