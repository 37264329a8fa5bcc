/*
 * Shows a list of ProductItem amounts as rows of an amount picker, reusing each inflated row
 * through a ChargeAmountHolder stored as the view's tag. updateItems replaces the backing list and
 * asks the view to redraw. getView then binds each row: it picks the selected or default style,
 * builds the amount text with its unit, and sets the enabled state, hint and label from the item's
 * status. The background and text colours of the first inflated row are captured once and reused
 * to restore unselected rows. Row clicks go from the holder's click listener to the adapter's
 * listener field.
 */
package com.valvifen.wallet.consume.mobilecharge.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvifen.wallet.ColorRes;
import com.valvifen.wallet.DrawableRes;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.consume.ConsumeConstants;
import com.valvifen.wallet.consume.mobilecharge.model.ProductItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 充值Adapter.
 */
public final class ChargeAmountAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Raw list of ProductItem; only updateItems changes it.
     */
    private final List items = new ArrayList();
    /**
     * Compared with ConsumeConstants.TYPE_6 in getView. Only that type draws selected items in the
     * pressed style. It stays null with the one-argument constructor, so no row is drawn as
     * selected.
     */
    private String type;

    /**
     * Background and text colours of a freshly inflated row, used for unselected amounts.
     */
    private Drawable.ConstantState defaultBackground;
    private ColorStateList defaultTextColors;

    /**
     * Package-private so ChargeAmountClickListener can call it directly; it must be set before any
     * row is clicked.
     */
    OnAmountSelectListener listener;

    /**
     * 构造函数.
     */
    public ChargeAmountAdapter(Context context) {
        this.context = context;
    }

    /**
     * 构造函数.
     */
    public ChargeAmountAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    /**
     * 设置选中某个金额后的监听器.
     */
    public void setListener(OnAmountSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 更新面额列表.
     */
    public void updateItems(List newList) {
        // The elements of newList are copied into the adapter's own list, so later changes to
        // newList don't reach the rows until the next call. A null or empty newList leaves the
        // grid empty.
        items.clear();
        if (newList != null && !newList.isEmpty())
            items.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    private ProductItem getItemAt(int position) {
        // Out-of-range positions give null instead of throwing.
        if (position < 0 || position >= items.size())
            return null;
        return (ProductItem) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ChargeAmountHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(
                    WalletLayoutIds.qp_wallet_mobile_charge_amount_view,
                    viewGroup,
                    false);
            holder = new ChargeAmountHolder(this, view);
            view.setTag(holder);
            // Captured only from the first row inflated, before any styling is applied. Only the
            // ConstantState is kept so each row gets its own drawable from newDrawable, because
            // views sharing one Drawable instance would also share its state.
            if (defaultTextColors == null) {
                Drawable bg = holder.view.getBackground();
                defaultBackground = bg == null ? null : bg.getConstantState();
                defaultTextColors = holder.amountText.getTextColors();
            }
        } else {
            holder = (ChargeAmountHolder) view.getTag();
        }
        // Updated on every bind so a recycled row's click reports the item it now shows.
        holder.item = ((ProductItem) getItemAt(position));
        ProductItem item = holder.item;
        // A null item leaves the recycled row as it was.
        if(item == null)
            return view;

// 该类型下已选中的面额显示为按下状态

        if (holder.item.selected && TextUtils.equals(holder.adapter.type, ConsumeConstants.TYPE_6)) {
			// Selected item of TYPE_6: pressed background, pressed amount text and white text
			// colour.
			holder.view.setBackgroundDrawable(holder.adapter.context.getResources().getDrawable(DrawableRes.qp_wallet_bg_select_qcoin_pressed_button));
			holder.amountText.setPressed(true);
			holder.amountText.setTextColor(holder.adapter.context.getResources().getColor(ColorRes.qp_wallet_white));
		} else {
            // Restoring the captured defaults is needed because a recycled row may still carry the
            // pressed style of its previous item.
            holder.view.setBackgroundDrawable(defaultBackground == null ? null : defaultBackground.newDrawable());
            holder.amountText.setPressed(false);
            if (defaultTextColors != null)
                holder.amountText.setTextColor(defaultTextColors);
        }
        String amount = item.displayValue;
        String unit = item.getUnit();
        // An empty value shows as "0". The unit is appended unless the text already ends with it:
        // with unit "元", "50" becomes "50元" and "50元" is left as it is.
        if (TextUtils.isEmpty(amount))
            amount = "0";
        if (!amount.endsWith(unit))
            amount += unit;
        holder.amountText.setText(amount);
        // Only STATUS_AVAILABLE enables the row and its texts; every other status greys them out.
        boolean enable = (holder.item.status == ProductItem.STATUS_AVAILABLE);
        holder.view.setEnabled(enable);
        holder.amountText.setEnabled(enable);
        holder.hintText.setEnabled(enable);
        if (holder.item.status == ProductItem.STATUS_AVAILABLE) {
            holder.showPriceHint();
            // For valueType 3 or 4 the price hint is hidden. Otherwise it reads "售价%s元" filled
            // with payAmount, so payAmount "49.8" shows "售价49.8元".
            if (holder.item.valueType == 3 || holder.item.valueType == 4) {
                holder.hintText.setVisibility(View.GONE);
            } else {
                holder.hintText.setVisibility(View.VISIBLE);
                        holder.hintText.setText(String.format(Locale.getDefault(), "售价%s元", holder.item.payAmount));
            }

            // The corner label appears only when the item has a non-empty mark.
            if (TextUtils.isEmpty(holder.item.mark)) {
                holder.label.setVisibility(View.GONE);
            } else {
                holder.label.setVisibility(View.VISIBLE);
                holder.label.setText(holder.item.mark);
            }
        } else if (holder.item.status == ProductItem.STATUS_UNAVAILABLE) {
            // An unavailable item shows the single-line hint with the out-of-stock text "缺货中" in
            // place of a price.
            holder.showPriceHint();
            holder.hintText.setText("缺货中");
        } else {
            // Any other status hides the hint, the second hint layout and the label.
            holder.hintText.setVisibility(View.GONE);
            holder.hintLayout.setVisibility(View.GONE);
            holder.label.setVisibility(View.GONE);
        }
        return view;
    }
}
