/*
 * Callback receiving the side-bar label under the finger each time the touched slot changes.
 */
package com.valvifen.wallet.consume.broadband.citylist;

/**
 * SideBar文字改变事件
 */
public interface OnTouchingLetterChangedListener {
    public void onTouchingLetterChanged(String s);
}
