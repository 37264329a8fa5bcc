/*
 * A row that shows one bank card: its logo, name, last digits and, for a card still to be
 * verified, an ID-number hint. It inflates its layout into itself, looks up its child views once
 * and draws a check mark bitmap at run time. Callers then pick which divider lines show and how
 * wide they are, and whether an arrow, the check mark or neither appears at the right.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.wallet.ColorRes;
import com.valvifen.wallet.DimenRes;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.account.model.BankCard;
import com.garvotor.framework.image.ImageConfig;
import com.garvotor.framework.util.Utils;

public class BankCardView extends RelativeLayout {
	public BankCardView(Context context) {
		super(context);
		init();
	}

	public BankCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private View arrowView, checkView;
	private ImageView icon;
	private TextView nameView, lastNoView;
	private TextView idNoView;

	private void init() {
		// Passing this as the root attaches the inflated views directly to this layout, so the
		// findViewById calls below search them.
		inflate(getContext(), WalletLayoutIds.qp_wallet_bank_card_view, this);
		setBackgroundColor(getResources().getColor(ColorRes.qp_wallet_white));
		icon = (ImageView) findViewById(WalletIds.iv_bindbankcard_icon);
		nameView = (TextView) findViewById(WalletIds.tv_bindbankcard_name);
		lastNoView = (TextView) findViewById(WalletIds.tv_bindbankcard_lastno);
		idNoView = (TextView) findViewById(WalletIds.tv_payment_idno);
		checkView = findViewById(WalletIds.view_bindbankcard_check);
		int width = getResources().getDimensionPixelSize(
				DimenRes.qp_wallet_bank_card_check_width);
		int height = getResources().getDimensionPixelSize(
				DimenRes.qp_wallet_bank_card_check_height);
		// The stroke is a tenth of the check view's width, and the mark lies inside a margin of
		// that same tenth.
		int strokeWidth = width / 10;
		int strokeColor = getResources().getColor(ColorRes.qp_wallet_theme);
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setStyle(Style.STROKE);
		paint.setAntiAlias(true);
		paint.setColor(strokeColor);
		paint.setStrokeWidth(strokeWidth);

		// draw a check mark inside a margin of a tenth of the width
		Path path = new Path();
		int startX = width * 1 / 10;
		int startY = width * 1 / 10;
		int checkWidth = width * 8 / 10;
		int checkHeigth = height * 8 / 10;
		// Integer division runs throughout. Example: width 40 and height 30 give stroke 4, origin
		// (4, 4), and a mark of 32 by 24 passing through (9, 16), (17, 22) and (30, 10).
		path.moveTo(startX + checkWidth * 2 / 12, startY + checkHeigth * 6 / 12);
		path.lineTo(startX + checkWidth * 5 / 12, startY + checkHeigth * 9 / 12);
		path.lineTo(startX + checkWidth * 10 / 12,
				startY + checkHeigth * 3 / 12);
		canvas.drawPath(path, paint);

		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		checkView.setBackgroundDrawable(drawable);

		arrowView = findViewById(WalletIds.view_bindbankcard_arrow);
	}

	@SuppressWarnings("deprecation")
	public void setBankCard(BankCard psBcrdLst) {
		// A null card leaves the row as it is, and a blank logo URL keeps whatever icon is already
		// shown.
		if (psBcrdLst != null) {
			if (!TextUtils.isEmpty(psBcrdLst.bankLogoUrl)) {
				ImageConfig.display(icon, null, psBcrdLst.bankLogoUrl);
			}
			// waitVerify must be non-null here. For "Y" the last digits move into the name line,
			// lastNoView shows a status text in a fixed RGB color, and the ID line shows only when
			// waitVerifyIdNo4 has text.
			if (psBcrdLst.waitVerify.equals("Y")) {
				nameView.setText(psBcrdLst.bankName + "(尾号"
						+ psBcrdLst.cardLastNo + ")");
				lastNoView.setText("未验证");
				lastNoView.setTextColor(Color.rgb(74, 189, 31));

				if (!TextUtils.isEmpty(psBcrdLst.waitVerifyIdNo4)) {
					idNoView.setVisibility(View.VISIBLE);
					idNoView.setText("身份证尾号:" + psBcrdLst.waitVerifyIdNo4);
				} else {
					idNoView.setVisibility(View.GONE);
				}
			} else {
				// This branch sets only the two texts, leaving lastNoView's color and idNoView's
				// visibility as earlier calls set them.
				nameView.setText(psBcrdLst.bankName);
				lastNoView.setText("尾号" + psBcrdLst.cardLastNo);
			}
		}
	}

	public void setDividerType(int type) {
		View viewTop = findViewById(WalletIds.view_bindbankcard_divider_top);
		View viewBottom = findViewById(WalletIds.view_bindbankcard_divider_bottom);
		LayoutParams helpLpTop = (LayoutParams)viewTop.getLayoutParams();
		LayoutParams helpLpBottom = (LayoutParams)viewBottom.getLayoutParams();

		// Type 1 shows both lines full width, 2 shows both with the bottom one inset 12dp on each
		// side, 3 hides the top and insets the bottom, 4 hides the top and keeps the bottom full
		// width.
		switch (type) {
		case 1:
			helpLpTop.leftMargin = 0;
			helpLpTop.rightMargin = 0;
			helpLpBottom.leftMargin = 0;
			helpLpBottom.rightMargin = 0;
			viewTop.setVisibility(View.VISIBLE);
			viewBottom.setVisibility(View.VISIBLE);
			break;
		case 2:
			helpLpTop.leftMargin = 0;
			helpLpTop.rightMargin = 0;
			helpLpBottom.leftMargin = Utils.dip2px(getContext(), 12);
			helpLpBottom.rightMargin = Utils.dip2px(getContext(), 12);
			viewTop.setVisibility(View.VISIBLE);
			viewBottom.setVisibility(View.VISIBLE);
			break;
		case 3:
			helpLpTop.leftMargin = 0;
			helpLpTop.rightMargin = 0;
			helpLpBottom.leftMargin = Utils.dip2px(getContext(), 12);
			helpLpBottom.rightMargin = Utils.dip2px(getContext(), 12);
			viewTop.setVisibility(View.GONE);
			viewBottom.setVisibility(View.VISIBLE);
			break;
		case 4:
			helpLpTop.leftMargin = 0;
			helpLpTop.rightMargin = 0;
			helpLpBottom.leftMargin = 0;
			helpLpBottom.rightMargin = 0;
			viewTop.setVisibility(View.GONE);
			viewBottom.setVisibility(View.VISIBLE);
			break;
		case 0:
		default:
			// For 0 or an unknown type nothing changes, though the unchanged params are still set
			// again below.
			break;
		}
		// Setting the params back makes the changed margins take effect in the next layout.
		viewTop.setLayoutParams(helpLpTop);
		viewBottom.setLayoutParams(helpLpBottom);
	}

	public void setRightImageType(int type) {
		// 1 shows the arrow, 2 shows the check mark, and any other value hides both.
		switch (type) {
		case 1:
			arrowView.setVisibility(View.VISIBLE);
			checkView.setVisibility(View.GONE);
			break;
		case 2:
			arrowView.setVisibility(View.GONE);
			checkView.setVisibility(View.VISIBLE);
			break;
		case 0:
		default:
			arrowView.setVisibility(View.GONE);
			checkView.setVisibility(View.GONE);
			break;
		}
	}
}
