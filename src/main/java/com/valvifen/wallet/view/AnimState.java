/*
 * Phases of the action sheet fade that ActionSheetAnimator steps through.
 */
package com.valvifen.wallet.view;

enum AnimState {
    SHOWING, DISMISSING, NORMAL, NONE,
}
