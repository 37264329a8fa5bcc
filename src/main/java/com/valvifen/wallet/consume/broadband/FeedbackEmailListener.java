/*
 * Handles a dialog click by opening a mail-app chooser for a feedback message to the stored
 * address. If starting the chooser throws, it shows a short toast on the fragment's activity
 * instead.
 */
package com.valvifen.wallet.consume.broadband;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.garvotor.framework.ui.DialogListener;

/**
 * 邮件反馈监听器
 */
final class FeedbackEmailListener extends DialogListener {
    private final String mail;
    final FixedBroadBandRecordDetailFragment fragment;

    FeedbackEmailListener(FixedBroadBandRecordDetailFragment obj, String mail) {
        this.fragment = obj;
        this.mail = mail;
    }

    @Override
    public final void onClick(View v) {
        try {
            // The mailto URI sets the recipient, and the same address is also added as CC below.
            Uri uri = Uri.parse("mailto:" + mail);
            // 设置邮件地址
            String[] email = {mail};
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);

            intent.putExtra(Intent.EXTRA_CC, email); // 抄送人

            intent.putExtra(Intent.EXTRA_SUBJECT, ""); // 主题
            intent.putExtra(Intent.EXTRA_TEXT, "请在这里输入反馈内容"); // 正文
            // createChooser always shows the app picker. Any exception while starting it, such as
            // no matching activity, lands in the catch.
            fragment.startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
        } catch (Exception e) {
            Toast.makeText(fragment.getActivity(), "无法调起你的邮箱", Toast.LENGTH_SHORT).show();
        }
    }
}
