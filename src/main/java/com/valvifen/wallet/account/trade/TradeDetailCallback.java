/*
 * Fills the transaction detail page from the server reply. On success it parses the record, stops
 * on an invalid one, then draws a status icon, sets the header texts and appends one label/value
 * row per entry of the record's list; on a business result it shows the error state with a retry
 * that calls loadDetail again.
 */
package com.valvifen.wallet.account.trade;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.qihoo.wallet.support.v4.app.FragmentActivity;
import com.valvifen.wallet.ColorRes;
import com.valvifen.wallet.DimenRes;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.account.trade.model.TradeDetailModel;
import com.valvifen.wallet.common.QPWalletStringPair;
import com.valvifen.wallet.network.WalletResponseHandler;
import com.valvifen.wallet.util.AmountFormatter;
import com.valvifen.wallet.util.DrawableUtil;
import com.garvotor.framework.util.Utils;

import org.json.JSONObject;

import java.util.List;

final class TradeDetailCallback extends WalletResponseHandler {

    final TradeDetailFragment fragment;

    TradeDetailCallback(TradeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccessData(JSONObject data) {
        // Content is shown before validation, so even an invalid record leaves the loading state.
        fragment.stateView.showContent();
        JSONObject jsonObject = data.optJSONObject("record");
        TradeDetailModel tradeRecord = new TradeDetailModel(jsonObject);
        // Only a valid record is stored on the fragment; an invalid one goes to handleStatusCode
        // and nothing is drawn.
        if (tradeRecord.getValid()) {
            fragment.tradeRecord = tradeRecord;
        } else {
            handleStatusCode(5);
            return;
        }

        // 设置展示内容
        FragmentActivity activity = fragment.getActivity();
        // The reply may arrive after the fragment has left its activity or while it is being
        // removed; views are not touched then.
        if (activity == null || fragment.isRemoving() || fragment.tradeRecord == null) {
            return;
        }
        View viewTradeStatus = fragment.findView(WalletIds.view_trade_status);
        final int width = fragment.getResources().getDimensionPixelSize(DimenRes.qp_wallet_trade_status_width);
        final int height = fragment.getResources().getDimensionPixelSize(DimenRes.qp_wallet_trade_status_height);
        // Stroke is a tenth of the width, e.g. 10 px for a 100 px icon.
        final int stroke = width / 10;
        Drawable drawable = null;
        // A successful record gets the helper's icon in the theme color; any other gets a circle
        // with an X drawn here.
        if (!fragment.tradeRecord.isNotSuccess()) {
            drawable = DrawableUtil.createSuccessIcon(width, height, stroke, fragment.getResources().getColor(ColorRes.qp_wallet_theme));
        } else {
            int paintColor = Color.parseColor("#e30928");

            Bitmap output = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(paintColor);
            paint.setStrokeWidth(stroke);
            int radius = width / 2;
            paint.setStyle(Style.STROKE);
            // The ring is centred on (width/2, height/2) with radius width/2 - stroke; for 100x100
            // that is a 40 px circle at (50, 50), and the stroke straddles that line so it stays
            // inside the bitmap.
            canvas.drawCircle(radius, height / 2, radius - stroke, paint);

            Path path = new Path();
            // X 所在区域的起点偏移，横纵方向相同
            final int x0 = width * 2 / 10;
            // 正常的X的长宽
            final int xMaxWidth = width * 6 / 10;
            final int xMaxHeight = height * 6 / 10;
            // For 100x100, x0 is 20 and the X box 60x60, so the strokes run from (35,35) to
            // (65,65) and from (35,65) to (65,35).
            path.moveTo(x0 + xMaxWidth * 1 / 4, x0 + xMaxHeight * 1 / 4);
            path.lineTo(x0 + xMaxWidth * 3 / 4, x0 + xMaxHeight * 3 / 4);
            path.moveTo(x0 + xMaxWidth * 1 / 4, x0 + xMaxHeight * 3 / 4);
            path.lineTo(x0 + xMaxWidth * 3 / 4, x0 + xMaxHeight * 1 / 4);
            canvas.drawPath(path, paint);

            drawable = new BitmapDrawable(output);
        }
        viewTradeStatus.setBackgroundDrawable(drawable);
        ((TextView) fragment.findView(WalletIds.tv_trade_status)).setText(fragment.tradeRecord.transTitle);
        ((TextView) fragment.findView(WalletIds.tv_trade_time)).setText(fragment.tradeRecord.notifyTime);
        ((TextView) fragment.findView(WalletIds.tv_trade_amount_hint)).setText(fragment.tradeRecord.feeTitle);
        ((TextView) fragment.findView(WalletIds.tv_trade_amount))
                .setText(AmountFormatter.format(fragment.tradeRecord.fee) + "元");
        LinearLayout llTradeDisplayContent = (LinearLayout) fragment.findView(WalletIds.ll_trade_display_content);
        // The unchecked cast expects voList to hold QPWalletStringPair entries; each becomes a
        // horizontal row of label and value.
        for (QPWalletStringPair kv : (List<QPWalletStringPair>) fragment.tradeRecord.voList) {
            LinearLayout itemView = new LinearLayout(activity);
            TextView left = new TextView(activity);
            left.setText(kv.key);
            left.setTextColor(fragment.getResources().getColor(ColorRes.qp_wallet_font_hint));
            // The same unit as the value text below.
            left.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            // The label has a fixed 75 dp width so all values line up in one column.
            itemView.addView(left, new LayoutParams(
                    Utils.dip2px(activity, 75), LayoutParams.WRAP_CONTENT));

            TextView right = new TextView(activity);
            right.setText(kv.value);
            right.setTextColor(fragment.getResources().getColor(ColorRes.qp_wallet_font_content));
            right.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
            itemView.addView(right, new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams itemViewLp = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // 15 dp above each row separates it from the one before.
            itemViewLp.topMargin = Utils.dip2px(activity, 15);
            llTradeDisplayContent.addView(itemView, itemViewLp);
        }
    }

    @Override
    public final void onBusinessResult(String status, String dispStatusCode, String dispMsg) {
        // Any business result replaces the page with the error state; its retry goes back to
        // fragment.loadDetail.
        fragment.stateView.showError(new DetailRetryListener(this));
    }

}
