/*
 * Adapter for the consume page's module grid, built over a list of AdState items. A cell with no
 * adItem shows a built-in module: text plus a drawable resource taken from level. An ad cell is
 * drawn as one full image when fullImage is "1", or otherwise as a logo, a name and an optional
 * colored superscript label. Cells are recycled through ModuleViewHolder tags, and clicks go
 * through ModuleItemClickListener to the fragment.
 */
package com.valvifen.wallet.consume;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.consume.promo.AdItem;
import com.valvifen.wallet.consume.promo.AdState;
import com.valvifen.wallet.view.SuperscriptView;
import com.garvotor.framework.image.ImageConfig;

import java.util.ArrayList;

final class ModuleGridAdapter extends BaseAdapter {
    final ConsumePageFragment fragment;
    /**
     * The adapter keeps the caller's list reference. Every element must be an AdState, because
     * getView casts without checking.
     */
    private ArrayList items;

    private LayoutInflater inflater;

    public ModuleGridAdapter(ConsumePageFragment fragment, ArrayList items) {
        this.fragment = fragment;
        inflater = LayoutInflater.from(fragment.getActivity());
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdState item = (AdState) items.get(position);
        ModuleViewHolder holder;
        // Views are inflated and looked up once per new cell. A recycled cell reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(WalletLayoutIds.qp_wallet_consume_module_view, parent, false);

            holder = new ModuleViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(WalletIds.module_image);
            holder.name = (TextView) convertView.findViewById(WalletIds.module_name);
            holder.superscript = (SuperscriptView) convertView.findViewById(WalletIds.tv_superscript);
            holder.fullIcon = (ImageView) convertView.findViewById(WalletIds.full_img);
            convertView.setTag(holder);
        } else {
            holder = (ModuleViewHolder) convertView.getTag();
        }
        // Each branch sets the visibility of every view, because a recycled cell may still show a
        // different kind of item.
        if (item.adItem == null) {
            holder.fullIcon.setVisibility(View.GONE);
            holder.name.setVisibility(View.VISIBLE);
            holder.superscript.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.name.setText(item.text);
            // Here level is used as a drawable resource id, with bounds set to the drawable's
            // minimum size.
            Drawable background = fragment.getActivity().getResources().getDrawable(item.level);
            background.setBounds(0, 0, background.getMinimumWidth(), background.getMinimumHeight());
            holder.icon.setBackgroundDrawable(background);
        } else {
            AdItem adItem = item.adItem;
            if ("1".equals(adItem.fullImage)) {
                holder.fullIcon.setVisibility(View.VISIBLE);
                ImageConfig.display(holder.fullIcon, null, adItem.logo);
                holder.name.setVisibility(View.GONE);
                holder.superscript.setVisibility(View.GONE);
                holder.icon.setVisibility(View.GONE);
            } else {
                holder.fullIcon.setVisibility(View.GONE);
                holder.name.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.VISIBLE);
                holder.name.setText(adItem.name);
                ImageConfig.display(holder.icon, null, adItem.logo);
                holder.superscript.setVisibility(TextUtils.isEmpty(adItem.label) ? View.GONE : View.VISIBLE);
                holder.superscript.setText(adItem.label);
                try {
                    // A color is applied only when it is exactly six characters, prefixed with #
                    // for Color.parseColor. For example, "FF6600" becomes #FF6600, while "F60" is
                    // skipped and the cell keeps its previous color.
                    if (!TextUtils.isEmpty(adItem.labelColor)
                            && adItem.labelColor.length() == 6) {
                        holder.superscript.setColor(Color.parseColor("#" + adItem.labelColor));
                    }
                    if (!TextUtils.isEmpty(adItem.labelFontColor)
                            && adItem.labelFontColor.length() == 6) {
                        holder.superscript.setTextColor(Color.parseColor("#" + adItem.labelFontColor));
                    }
                } catch (Exception e) {
                }
            }
        }
        // A built-in module is clickable when its code is nonzero, and an ad module when its
        // action status is 1. Otherwise the listener is cleared, so a recycled cell does not keep
        // an old one.
        boolean clickable = item.adItem == null || item.adItem.action.status == 1;
        if (clickable && (item.code != 0 || item.adItem != null)) {
            // A new listener is created on every bind and holds the item for this position.
            convertView.setOnClickListener(new ModuleItemClickListener(this, item));
        } else {
            convertView.setOnClickListener(null);
        }
        return convertView;
    }
}
