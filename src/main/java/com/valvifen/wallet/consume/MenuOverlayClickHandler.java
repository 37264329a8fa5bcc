/*
 * Opens the consume page's menu overlay. After the point-page call it inflates the menu layout and
 * wires the bill and password entries to the fragment's shared clickListener. The help entry goes
 * to noticeListener, and the view is handed to showOverlay pinned to the top right.
 */
package com.valvifen.wallet.consume;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;

import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.point.PointPageLauncher;
import com.garvotor.framework.ui.DialogListener;
import com.garvotor.framework.util.Utils;

final class MenuOverlayClickHandler extends DialogListener {
    final ConsumePageFragment fragment;

    MenuOverlayClickHandler(ConsumePageFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("InflateParams")
    @Override
    public final void onClick(View v) {
        PointPageLauncher.openPointPage(fragment.getActivity(), "", fragment.isLoggedIn());

        // The layout is inflated with a null root, so its layout params come only from the
        // RelativeLayout params built below.
        View overlay = fragment.getActivity().getLayoutInflater()
                .inflate(WalletLayoutIds.qp_wallet_consume_menu, null, false);
        overlay.findViewById(WalletIds.consume_overlay_bill).setOnClickListener(fragment.clickListener);
        overlay.findViewById(WalletIds.consume_overlay_passwordmanager).setOnClickListener(fragment.clickListener);
        overlay.findViewById(WalletIds.consume_overlay_faq).setOnClickListener(fragment.noticeListener);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Margins are given in dp and converted to pixels for the current screen: 45 dp down from
        // the top and 10 dp in from the right.
        params.topMargin = Utils.dip2px(fragment.getActivity(), 45.0F);
        params.rightMargin = Utils.dip2px(fragment.getActivity(), 10.0F);
        fragment.showOverlay(overlay, params);
    }
}
