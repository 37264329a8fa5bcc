/*
 * Click handler for the pay-method items. It stores the clicked item's tag as the fragment's
 * chosen pay type. It then walks the selection layout and checks only the item whose tag matches,
 * so the list behaves like a radio group.
 */
package com.valvifen.wallet.thirdpay;

import android.text.TextUtils;
import android.view.View;

import com.valvifen.wallet.view.ThirdPayItemView;
import com.garvotor.framework.ui.DialogListener;

// Referenced classes of package com.valvifen.wallet.thirdpay:
//            ThirdSelectFragment, SupportTypeCallback

final class RadioSelectListener extends DialogListener {
    final SupportTypeCallback owner;

	RadioSelectListener(SupportTypeCallback supporttypecallback) {
		super();
		owner = supporttypecallback;
	}

	@Override
	public final void onClick(View view) {
		owner.fragment.payType = view.getTag().toString();
		// Every child is cast to ThirdPayItemView, so the layout must hold only those items. Their
		// tags are the pay-type ids set when SupportTypeCallback added them.
		for(int i = 0; i < owner.fragment.selectLayout.getChildCount(); i++)
		{
			ThirdPayItemView thirdpayitemview = (ThirdPayItemView)owner.fragment.selectLayout.getChildAt(i);
			if(TextUtils.equals(thirdpayitemview.getTag().toString(), owner.fragment.payType))
			{
				thirdpayitemview.setCheck(true);
			} else
			{
				thirdpayitemview.setCheck(false);
			}
		}

	}
}
