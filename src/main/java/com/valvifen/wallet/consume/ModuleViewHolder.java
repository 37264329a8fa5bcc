/*
 * Holds the four views of one grid cell, so ModuleGridAdapter.getView can rebind a recycled cell
 * without repeating the view lookups.
 */
package com.valvifen.wallet.consume;

import android.widget.ImageView;
import android.widget.TextView;

import com.valvifen.wallet.view.SuperscriptView;

final class ModuleViewHolder {
    final ModuleGridAdapter adapter;
    public ImageView icon;
    public ImageView fullIcon;
    public TextView name;
    public SuperscriptView superscript;

    ModuleViewHolder(ModuleGridAdapter adapter) {
        this.adapter = adapter;
    }
}
