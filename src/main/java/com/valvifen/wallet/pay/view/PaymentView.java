/*
 * Row view for one payment option in a list. The constructor inflates the layout and shows the
 * bottom divider. bindBankCard fills in a card's logo, name line and verification hints, and
 * setDividerType toggles the divider. setChecked draws a rounded frame and a tick into bitmaps at
 * run time and uses them as the check box background. Because setChecked hides the arrow that
 * bindBankCard may have shown, the order of these two calls decides whether the arrow stays
 * visible.
 */
package com.valvifen.wallet.pay.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.wallet.R;
import com.valvifen.wallet.account.model.BankCardModel;
import com.garvotor.framework.image.ImageConfig;

/**
 * 支付列表条目item
 * */
public class PaymentView extends RelativeLayout {
	
	private TextView nameView  = null;
	private TextView hintView = null;
	private TextView idNoView = null;
	private CheckBox checkBox = null;
	private ImageView arrowView = null;
	private ImageView bankIconView = null;
	
    /**
     * Read by setChecked to pick the frame color; it starts false.
     */
    private boolean checked=false;
	public PaymentView(Context context) {
		super(context);
		inflate(getContext(), R.layout.qp_wallet_payment_view, this);
		setBackgroundColor(getResources().getColor(R.color.qp_wallet_bg_activity));
		
		nameView  = (TextView) findViewById(R.id.tv_payment_name);
		hintView  = (TextView) findViewById(R.id.tv_payment_hint);
		idNoView  = (TextView) findViewById(R.id.tv_payment_idno);
		checkBox = (CheckBox) findViewById(R.id.cb_payment_check);
		arrowView = (ImageView) findViewById(R.id.cb_payment_arrow);
		bankIconView = (ImageView) findViewById(R.id.bank_icon);
		
		// Any value other than 2 makes the bottom divider visible, so new rows show it by default.
		setDividerType(1);
	}

	public final void bindBankCard(BankCardModel bank) {
	    try{
	       // The logo is loaded only when a URL is present. Any Throwable from loading is ignored,
	       // so the texts below are still set.
	       if(!TextUtils.isEmpty(bank.mBankLogo)){
	           ImageConfig.display(bankIconView, null, bank.mBankLogo);
	       }
	    }catch(Throwable t){
	        
	    }
        // Builds a line such as "Bank  储蓄卡  (1234)", using the debit label for type "2" and the
        // credit label otherwise.
        nameView.setText(new StringBuilder().append(bank.mBankName)
        		.append("  ").append(bank.isDebit() ? "储蓄卡" : "信用卡")
        		.append("  ").append("(").append(bank.mCardLastNumber).append(")").toString());
		// Only "Y" marks the card as unverified and shows the hint, the arrow and, when present,
		// the last four ID digits. For any other value these views are left as they were.
		if(bank.mWait_verify.equals("Y")){
        	hintView.setVisibility(VISIBLE);
        	hintView.setText("未验证");
            arrowView.setVisibility(VISIBLE);
            if(!TextUtils.isEmpty(bank.mWaitVerifyIdNo4)){
            	idNoView.setVisibility(VISIBLE);
            	idNoView.setText("身份证尾号:"+bank.mWaitVerifyIdNo4);
            }
		}
	}
	
	// 2 hides the bottom divider, any other value shows it
	public void setDividerType(int position){
		View divider = findViewById(R.id.view_payment_divider_bottom);
		if(position == 2){
			divider.setVisibility(GONE);
		}else{
			divider.setVisibility(VISIBLE);
		}
	}
	
	public void setChecked(boolean check){
		int width = getResources().getDimensionPixelSize(R.dimen.qp_wallet_payment_check_width);
		int height = getResources().getDimensionPixelSize(R.dimen.qp_wallet_payment_check_height);
		// Stroke width and corner radius are both a tenth of the width in integer pixels, so a 40
		// px wide box gets 4 px.
		int strokeWidth = width / 10;
		float radius = strokeWidth;

        int checkedBgColor;
        // The color comes from the field checked, not the parameter check. When the field is false
        // the color is 0, a fully transparent ARGB value, so the frame stroke is drawn invisible.
        if(checked){
            checkedBgColor = getResources().getColor(R.color.qp_wallet_check_box_frame);
        }else{
            checkedBgColor = 0;
        }
        int fontColor = getResources().getColor(R.color.qp_wallet_theme);

        // 未选中状态图片Drawable
        Bitmap uncheckBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas uncheckCanvas = new Canvas(uncheckBitmap);
        Paint uncheckPaint = new Paint();  
        uncheckPaint.setAntiAlias( true );// 设置画笔的锯齿效果
        uncheckPaint.setColor(checkedBgColor);
        uncheckPaint.setStrokeWidth(strokeWidth);
        uncheckPaint.setStyle(Paint.Style.STROKE);
        RectF rectF1 = new RectF(0, 0, width, height);// 设置个新的长方形
        uncheckCanvas.drawRoundRect(rectF1, radius, radius, uncheckPaint);
        BitmapDrawable uncheckDrawable = new BitmapDrawable(uncheckBitmap);
        
        // 选中状态图片Drawable
        Bitmap checkBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas checkCanvas = new Canvas(checkBitmap);
        Paint checkPaint = new Paint();
        checkPaint.setAntiAlias( true );// 设置画笔的锯齿效果
        checkPaint.setStrokeWidth(strokeWidth);
        checkPaint.setStyle(Paint.Style.STROKE);
        RectF rectF = new RectF(0, 0, width, height);// 设置个新的长方形
       //先画个正方形
        checkPaint.setColor(checkedBgColor);
        checkCanvas.drawRoundRect(rectF, radius, radius, checkPaint);
        //画个勾勾
        checkPaint.setColor(fontColor);
        Path path = new Path();
        // Tick points sit inside 8/10 of the box, offset by the stroke, and use integer division.
        // For a 40x40 box with stroke 4, the path runs (9,20) to (17,28) to (30,12).
        path.moveTo(strokeWidth+width*8/10*2/12, strokeWidth+height*8/10*6/12);
        path.lineTo(strokeWidth+width*8/10*5/12, strokeWidth+height*8/10*9/12);
        path.lineTo(strokeWidth+width*8/10*10/12, strokeWidth+height*8/10*3/12);
        checkCanvas.drawPath(path, checkPaint);
        
        
        BitmapDrawable checkDrawable = new BitmapDrawable(checkBitmap);
        StateListDrawable drawable = new StateListDrawable();
        // The negative attribute id matches the not-checked state, so the frame without the tick
        // shows unless the box is checked.
        drawable.addState(new int[] { -android.R.attr.state_checked },uncheckDrawable);
        drawable.addState(new int[] { android.R.attr.state_checked }, checkDrawable);
        checkBox.setBackgroundDrawable(drawable);
        checkBox.setChecked(check);
        // Hides the arrow on every call, including an arrow shown earlier by bindBankCard.
        arrowView.setVisibility(GONE);
    }
}
