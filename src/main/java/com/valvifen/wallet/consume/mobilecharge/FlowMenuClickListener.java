/*
 * Builds and shows the flow-charge overflow menu. It hides the right button and inflates the menu
 * layout. It then wires the history and red-pack items to the fragment's rightClickListener,
 * updates the red-pack dot and shows the menu as an overlay pinned to the top-right corner.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.view.View;
import android.widget.RelativeLayout;

import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.garvotor.framework.ui.DialogListener;
import com.garvotor.framework.util.Utils;

final class FlowMenuClickListener extends DialogListener {
    final FlowChargeFragment fragment;

    FlowMenuClickListener(FlowChargeFragment core) {
        fragment = core;
    }

    @Override
    public final void handleClick(View v) {
        fragment.setRightButtonVisible(false);
        // The menu is inflated with a null root, so only the layout params built below position it
        // inside the overlay.
        View menu = fragment.getActivity().getLayoutInflater().inflate(
                WalletLayoutIds.qp_wallet_flow_charge_menu, null, false);
        menu.findViewById(WalletIds.flow_charge_history).setOnClickListener(
                fragment.rightClickListener);
        menu.findViewById(WalletIds.flow_charge_red_pack).setOnClickListener(
                fragment.rightClickListener);

        FlowChargeFragment.updateRedPackDot(fragment, menu.findViewById(WalletIds.dot));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Margins are given in dp and converted to pixels. This keeps the menu 45 dp below the top
        // and 10 dp from the right on any screen density, for example about 90 px and 20 px at
        // density 2.0.
        layoutParams.topMargin = Utils.dip2px(fragment.getActivity(), 45.0F);
        layoutParams.rightMargin = Utils.dip2px(fragment.getActivity(), 10.0F);
        fragment.showOverlay(menu, layoutParams);
    }
}
