/*
 * Detail page for one payment record. createArguments stores the BroadBandOrderModel under
 * "company_detail", and onActivityCreated reads it back to fill the rows. It also builds a contact
 * hint whose trailing email is colored blue and opens a feedback email on tap.
 */
package com.valvifen.wallet.consume.broadband;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.ColorRes;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.consume.broadband.model.BroadBandOrderModel;
import com.valvifen.wallet.util.AmountFormatter;
import com.valvifen.wallet.view.LabelTextView;
import com.valvifen.wallet.view.StateViewLayout;

/**
 * 固话缴费记录详情界面
 *
 */
public class FixedBroadBandRecordDetailFragment extends BaseFragment {

    private LabelTextView mTvProductName;//名称
    private LabelTextView mTvPayTime;//付款时间
    private LabelTextView mTvOrderStatus;//订单状态
    private LabelTextView mTvOrderNo;//订单号
    private LabelTextView mTvArrivalTime;//到账时间
    private LabelTextView mTvPayMethod;//支付方式

    private BroadBandOrderModel mCompanyDetail;

    protected StateViewLayout mStateView;
    protected LinearLayout mDetailLayout;
    protected LabelTextView mPayAmount;
    protected LinearLayout mOtherDetailLayout;
    protected TextView mTvHint;


    /**
     * The model is stored as Serializable; onActivityCreated reads it with the same key.
     */
    public static Bundle createArguments(BroadBandOrderModel companyDetail) {
        final Bundle args = new Bundle();
        args.putSerializable("company_detail", companyDetail);
        return args;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentLayout(WalletLayoutIds.qp_wallet_life_service_record_detail_fragment);
        // 订单明细
        mTvProductName = findView(WalletIds.ltv_product_name);
        mTvPayTime = findView(WalletIds.ltv_pay_time);
        mTvArrivalTime = findView(WalletIds.ltv_arrival_time);
        mTvPayMethod = findView(WalletIds.ltv_pay_method);
        mTvOrderStatus = findView(WalletIds.ltv_order_status);
        mTvOrderNo = findView(WalletIds.ltv_orderno);

        mStateView = findView(WalletIds.state_view);
        mDetailLayout = findView(WalletIds.ll_detail);
        mPayAmount = findView(WalletIds.ltv_pay_amount);
        mOtherDetailLayout = findView(WalletIds.ll_other_detail);
        mTvHint= findView(WalletIds.tv_hint);


        // The hint text must end with the email string: the blue span covers its last
        // email.length() characters. For example, a 20-character hint with a 10-character email
        // colors characters 10 to 19.
        final String contactus = getString(WalletStringIds.qp_wallet_contact_us_hint);
        final String email = getString(WalletStringIds.qp_wallet_contact_us_email);
        SpannableString spannableString = new SpannableString(contactus);
        int blue = getResources().getColor(ColorRes.qp_wallet_font_blue);
        spannableString.setSpan(new ForegroundColorSpan(blue), contactus.length() - email.length(), contactus.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvHint.setText(spannableString);
        // Tapping anywhere on the hint passes the email to FeedbackEmailListener.
        mTvHint.setOnClickListener(new FeedbackEmailListener(this, email));

        setTitle("缴费明细");//设置标题
        // 读取传参
        mCompanyDetail = (BroadBandOrderModel) this.getArguments().getSerializable("company_detail");
        if (mCompanyDetail != null) {
            final BroadBandOrderModel data = mCompanyDetail;
            if (data != null) {
                // salePrice is parsed as a whole number before formatting, so "1000" goes to
                // AmountFormatter.format(1000), while a non-numeric value throws
                // NumberFormatException. The amount row is never shown or hidden here.
                if (!TextUtils.isEmpty(data.salePrice))
                    mPayAmount.setText("￥ " + AmountFormatter.format(Integer.valueOf(data.salePrice).intValue()));
                // Each remaining row is made visible and filled only when its field is non-empty;
                // otherwise it keeps the visibility the layout gives it.
                if (!TextUtils.isEmpty(data.companyName)) {
                    mTvProductName.setVisibility(View.VISIBLE);
                    mTvProductName.setText(data.companyName);
                }
                if (!TextUtils.isEmpty(data.retTime)) {//到账信息
                    mTvArrivalTime.setVisibility(View.VISIBLE);
                    mTvArrivalTime.setText(data.retTime);
                }
                if (!TextUtils.isEmpty(data.createTime)) {
                    mTvPayTime.setVisibility(View.VISIBLE);
                    mTvPayTime.setText(data.createTime);
                }
                if (!TextUtils.isEmpty(data.payTypeDesc)) {
                    mTvPayMethod.setVisibility(View.VISIBLE);
                    mTvPayMethod.setText(data.payTypeDesc);
                }
                if (!TextUtils.isEmpty(data.status)) {
                    mTvOrderStatus.setVisibility(View.VISIBLE);
                    mTvOrderStatus.setText(data.status);
                }
                if (!TextUtils.isEmpty(data.orderNo)) {
                    mTvOrderNo.setVisibility(View.VISIBLE);
                    mTvOrderNo.setText(data.orderNo);
                }
            }
        }
    }
}
