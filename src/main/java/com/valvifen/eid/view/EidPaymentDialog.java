/*
 * Builds a two-stage payment sheet from an EidResult: stage 1 shows the amount in the title plus
 * balance options, stage 2 the pay-password field. balanceVisible is the stage flag; stage changes
 * go through dismissWithCallback with VisibilityToggleCallback, which flips the flag, runs
 * updateLayout and shows the sheet again. flagB, flagA and flagC decide which rows appear, what
 * the balance row does and whether a finished password submits payment. The listener classes
 * beside it read and change its package-private fields directly.
 */
package com.valvifen.eid.view;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.eid.api.model.EidResult;
import com.valvifen.eid.main.EidNfcScanFragment;
import com.valvifen.wallet.R;
import com.valvifen.wallet.pay.request.SetPayPasswordHelper;
import com.valvifen.wallet.util.AmountFormatter;
import com.valvifen.wallet.util.DrawableUtil;
import com.valvifen.wallet.view.DialogView;
import com.valvifen.wallet.view.PasswordInputView;

import java.text.DecimalFormat;

/**
 * eID 支付弹出对话框组合控件<br/>
 *  <br/>
 * 弹出框显示阶段1:显示金额和余额选项,<br/>
 *                阶段2:输入支付密码<br/>
 * 返回键功能:    阶段1:弹出放弃付款对话框, 阶段2:切换到阶段1 <br/>
 * <br/>
 * 阶段2是密码输入界面<br/>
 * 
 */
public final class EidPaymentDialog extends DialogView {
	EidNfcScanFragment fragment;

	/**
	 * Read by every listener; a null value makes the constructor finish the fragment and skip the
	 * rest of setup.
	 */
	EidResult payInfo;
	
	/**
	 * Looked up and bound to the fragment on the first switch to stage 2 only.
	 */
	PasswordInputView passwordInput;
    private RelativeLayout passwordLayout;

	CheckBox  balanceCheckBox;
	private View balanceView;
	private LinearLayout tipsLayout;
	public SetPayPasswordHelper payPasswordHelper;
	
	//返回按钮图标缓存
	private Drawable cachedBackIcon = null;
	
	//true 为阶段1, false 为密码输入阶段
	boolean balanceVisible;

	/**
	 * 构造支付对话框
	 * @param fragment EidNfcScanFragment 控制接口
	 * @param result 支付信息
	 */
	
	public EidPaymentDialog(final EidNfcScanFragment fragment, final EidResult result) {
		super(fragment.getActivity());
		
		balanceVisible = true;
		
		this.fragment = fragment;
		this.payInfo = result; 
		
		setDialogGravity(2);
		setShowDividerLine(true);
		setOnBackListener(new DialogBackListener(this));
		
		View dialogView = View.inflate(this.fragment.getActivity(), R.layout.eid_payment_combined, null);

		//疑问按钮 --> FAQ 页面
		TextView btn = (TextView) dialogView.findViewById(R.id.tv_eid_order_fq);
		btn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		btn.getPaint().setAntiAlias(true);
		btn.setOnClickListener(new FaqClickListener(this));
		//忘记密码
		((TextView) dialogView.findViewById(R.id.tv_pwd_back)).setOnClickListener(new ForgotPasswordClickListener(this));
		setShowBackButton(true); 
		setBackIcon(R.drawable.qp_wallet_btn_delete);
		
		// With no result the fragment is finished, the view is still set as content, and the
		// checkbox and layout fields stay null, which isBalanceUsed guards against.
		if (this.payInfo == null) {
			this.fragment.dismissAndFinish();
			this.setContentView(dialogView);
			return;
		}
		
		// errorCode carries the available balance; setRemainingTitle divides the same field by
		// 100.
		long amount = this.payInfo.errorCode;//可用余额
		/////////////////////////////////////////////////////////
		/*金额设置*/
		/////////////////////////////////////////////////////////
		((TextView) dialogView.findViewById(R.id.tv_paydialog_can_balance)).setText(AmountFormatter.format(amount)+"");
		
		if(balanceView == null)
			balanceView = (View)dialogView.findViewById(R.id.v_payment_balance);
		if(passwordLayout == null)
			passwordLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_paydialog_pwd);
		if(tipsLayout == null)
			tipsLayout = (LinearLayout) dialogView.findViewById(R.id.ll_eid_payment_tips);
		
		//设置默认行为,余额选项默认不选中
        if (balanceCheckBox == null){
        	// Looked up once; the listener is attached before setChecked(false), so stage 1 opens
        	// unchecked and the title comes from setAmount.
        	balanceCheckBox =(CheckBox) dialogView.findViewById(R.id.cb_paydialog_balance_check);
        	balanceCheckBox.setOnCheckedChangeListener(new BalanceCheckedListener(this));
        	balanceCheckBox.setChecked(false);
        }
        
        //如果是选中状态并且状态B为真,这种状态下的弹出框标题显示的是剩余的钱款
        if(balanceCheckBox.isChecked() && this.payInfo.flagB){
        	setRemainingTitle(this);
        }else{
        	setAmount(this);
        }
        
        /////////////////////////////////////////////////////////
        /*如果可以使用余额,显示勾选按钮*/
        /////////////////////////////////////////////////////////
		if(this.payInfo.flagB){  
			// With flagB the checkbox is shown with the themed drawable and the password area
			// hidden; tapping the row then flips the box.
			Drawable drawable = DrawableUtil.getCheckBoxDrawable(this.getContext());
			balanceCheckBox.setBackgroundDrawable(drawable);
			balanceCheckBox.setVisibility(View.VISIBLE);
			balanceView.setVisibility(View.GONE);
			tipsLayout.setVisibility(View.VISIBLE);
			passwordLayout.setVisibility(View.GONE);
		}else if(this.payInfo.flagA){
			//如果状态A为真,显示余额栏并更新布局
			balanceCheckBox.setVisibility(View.GONE);
			// With only flagA the balance view shows and updateLayout applies stage-1 visibility,
			// since balanceVisible is still true.
			balanceView.setVisibility(View.VISIBLE);  
			updateLayout();
		}else{
			// Neither flag: balance row, password area and spacer are hidden, leaving only the
			// tips.
			dialogView.findViewById(R.id.rl_paydialog_balance).setVisibility(View.GONE);
			dialogView.findViewById(R.id.rl_paydialog_pwd).setVisibility(View.GONE);
			dialogView.findViewById(R.id.v_space).setVisibility(View.GONE);
			dialogView.findViewById(R.id.ll_eid_payment_tips).setVisibility(View.VISIBLE);
		}
		
		RelativeLayout  balanceSelect = (RelativeLayout) dialogView.findViewById(R.id.rl_paydialog_balance);
		balanceSelect.setOnClickListener(new BalanceRowClickListener(this));

		this.setContentView(dialogView);
	}  

	/**
	 * Applies the current stage: stage 1 shows the delete icon and tips; stage 2 shows the back
	 * icon, built once and cached, and the password field. With flagC, each entry into stage 2
	 * calls refreshDelayed and installs the completion listener.
	 */
	final void updateLayout(){
		if(balanceVisible){
			setBackIcon(R.drawable.qp_wallet_btn_delete);

			tipsLayout.setVisibility(View.VISIBLE);
			passwordLayout.setVisibility(View.GONE);
		}else{
			Drawable drawable;
			if(cachedBackIcon != null){
				drawable = cachedBackIcon;
			}else{
				cachedBackIcon = DrawableUtil.getBackIcon(this.getContext());
				drawable = cachedBackIcon;
			}
			setBackIcon(drawable);
			
			tipsLayout.setVisibility(View.GONE);
			passwordLayout.setVisibility(View.VISIBLE);
			View view =passwordLayout; 
			if(passwordInput == null){
			   passwordInput = (PasswordInputView)view.findViewById(R.id.pwdv_paydialog_pwd);
			   passwordInput.bindFragment(fragment);
			}
			if (payInfo.flagC) {
				passwordInput.refreshDelayed();
				passwordInput.setInputListener(new PasswordCompleteCallback(this));
			}
		}
	}

    /**
     * 设置金额
     * @param dialog
     */
    final void setAmount(DialogView dialog) {
        // Title amount is status divided by 100, e.g. status 1500 gives 15.0.
        dialog.setTitle(buildTitle("", payInfo.status / 100.0f  + "", ""));
    }

    final void setRemainingTitle(DialogView dialog) {  
    	// Remaining amount is status minus errorCode, both divided by 100, e.g. 1500 and 500 give
    	// 15.0 - 5.0 = 10.0 before formatting.
    	float balance = payInfo.errorCode/ 100.0f;
    	float amount = payInfo.status/ 100.0f - balance;
        DecimalFormat df = new DecimalFormat("");
        dialog.setTitle(buildTitle("", (df.format(amount) + ""), ""));
    }
	
    /**
     * Applies 17dip to the whole text, then 24dip to the amount between prefix and suffix; e.g. a
     * one-character prefix, amount 10.0 and one-character suffix enlarge indices 1 to 5.
     */
    private static CharSequence buildTitle(final String prefix, final String amount, final String suffix) {
        String str = prefix + amount + suffix;
        SpannableString spanStr = new SpannableString(str);

        AbsoluteSizeSpan small = new AbsoluteSizeSpan(17, true);
        spanStr.setSpan(small, 0, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        AbsoluteSizeSpan large = new AbsoluteSizeSpan(24, true);
        spanStr.setSpan(large, prefix.length(), str.length() - suffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanStr;
    }
    

    public final boolean updateButtons() {
    	if(balanceVisible)
    		return false;
    	return true;
    }
    
	/**
	 * Balance counts as used only when result and checkbox exist, flagB is set and the box is
	 * checked.
	 */
	public final boolean isBalanceUsed() {
		if(payInfo != null
				&& balanceCheckBox != null
				&& this.payInfo.flagB
				&& this.balanceCheckBox.isChecked()){
			return true;
		}else{
			return false;
		}
	}

    /**
     * 显示对话框
     */
    public final void show() {
        setVisibility(View.VISIBLE);
        startShow();
    }

    /**
     * 收起对话框
     */
    public final void hide() {
        // Starts the dismiss only; the stage flag is unchanged, unlike closeSubPage.
        startDismiss();
    }

    /**
     * 是否在阶段2（输入支付密码）
     */
    public final boolean isSubPageShowing() {
        return !balanceVisible;
    }

    /**
     * 从阶段2回到阶段1
     */
    public final void closeSubPage() {
        // Flips the stage through VisibilityToggleCallback, so it returns to stage 1 only when
        // called from stage 2.
        dismissWithCallback(new VisibilityToggleCallback(this));
    }
}
