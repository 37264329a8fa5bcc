/*
 * Builds a SENDTO mail intent to the given address with a fixed subject and body prompt. It starts
 * the intent through a chooser from the detail fragment. Any exception raised while building or
 * starting it is caught and reported in a short toast.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.garvotor.framework.ui.DialogListener;

/**
 * 点击发送反馈邮件
 */
final class FeedbackMailClickListener extends DialogListener {
    final BaseChargeDetailFragment fragment;
    private final String email;

    FeedbackMailClickListener(BaseChargeDetailFragment fragment, String email) {
        this.fragment = fragment;
        this.email = email;
    }

    @Override
    public final void onViewClick(View v) {
        try {
            Uri uri = Uri.parse("mailto:" + email);
            // The same address is passed again as a one-element CC array.
            String[] arrayOfString = new String[]{email};
            Intent intent = new Intent("android.intent.action.SENDTO", uri);
            intent.putExtra("android.intent.extra.CC", arrayOfString);
            intent.putExtra("android.intent.extra.SUBJECT",
                    "用户反馈");
            intent.putExtra("android.intent.extra.TEXT",
                    "请在这里输入反馈内容");
            fragment.startActivity(Intent.createChooser(intent,
                    "请选择邮件类应用"));
        } catch (Exception e) {
            Toast.makeText(fragment.getActivity(), "无法调起你的邮箱", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
