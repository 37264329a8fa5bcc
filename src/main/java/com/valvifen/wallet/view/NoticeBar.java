/*
 * Banner that shows the subject of one notice at a time and pages through a list of notices. A tap
 * on the bar opens the current notice's content in WebFragment through PluginLauncher, and the
 * close button hides the bar before calling the close listener. Paging runs through the Pager
 * methods into setPosition, which plays an outgoing animation. Automatic paging uses a
 * CarouselConfig that exists only while the bar is attached to a window, so setNoticeList can
 * start it only then.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.wallet.AnimRes;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.WebFragment;
import com.valvifen.wallet.account.model.Notice;

import java.util.ArrayList;
import java.util.List;

public class NoticeBar extends RelativeLayout implements View.OnClickListener,
    Pager{

  private View closeButton;

  private OnClickListener closeListener;

  TextView noticeText;

  private final List notices = new ArrayList();

  int position = 0;

  public NoticeBar(Context context, AttributeSet attrs) {
    super(context, attrs);

    inflate(context, WalletLayoutIds.qp_wallet_notice_bar_view, this);

    this.closeButton = findViewById(WalletIds.btn_close);
    this.noticeText  = (TextView) findViewById(WalletIds.text_view);
    setOnClickListener(this);
    closeButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // A click on the bar itself opens the notice at the current position; an out-of-range position
    // yields null, and nothing opens.
    if (v == this) {
      Notice notice = getNotice(this.position);
      if (notice != null) {
        Bundle bundle =
            WebFragment.buildArguments(getContext().getResources().getString(
                WalletStringIds.qp_wallet_notice), notice.content);
        PluginLauncher.launch(getContext(), WebFragment.class.getName(), bundle);
      }
    } else if (v == closeButton) {
      setVisibility(GONE);
      if (this.closeListener != null) {
        this.closeListener.onClick(v);
      }
    }
  }

  public void setOnCloseListener(OnClickListener l) {
    this.closeListener = l;
  }

  public void setNoticeList(List noticeList) {
    this.notices.clear();
    // Only a non-empty list replaces the shown subject, always with the first notice's subject;
    // null or empty input just empties the list.
    if ((noticeList != null) && (!(noticeList.isEmpty()))) {
      this.notices.addAll(noticeList);
      Notice notice = (Notice) this.notices.get(0);
      this.noticeText.setText(notice.subject);
    }
    if (this.carousel != null) {
      CarouselConfig config = this.carousel;
      SlideDirection direction = SlideDirection.FROOM_LEFT_TO_RIGHT;
      // start rotating only when there is more than one notice
      if (!config.loop && config.listener != null) {
        config.index = config.listener.getCount();
        if (config.index > 1) {
          config.loop = true;
          config.notifyIndex(0);
          Handler handler = new Handler(Looper.myLooper());
          config.tickRunnable = new AutoPlayTask(config, handler);
          handler.postDelayed(config.tickRunnable, config.interval);
        }
      }
    }
  }

  public final void show() {
    setVisibility(VISIBLE);
  }

  public final void hide() {
    setVisibility(GONE);
  }

  @Override
  public final int getCurrentIndex() {
    return this.position;
  }

  @Override
  public final int getCount() {
    return this.notices.size();
  }

  final Notice getNotice(int index) {
    if ((index >= 0) && (index < this.notices.size())) {
      return (Notice) this.notices.get(index);
    }
    return null;
  }

  @Override
  public final void next() {
    // Wraps around and needs at least one notice, since a count of zero divides by zero.
    this.position = ((this.position + 1) % getCount());
    setPosition(this.position);
  }

  @Override
  public final void previous() {
    // Adding the count keeps the value non-negative: with 3 notices, position 0 goes to (0 - 1 +
    // 3) % 3 = 2.
    this.position = ((this.position - 1 + getCount()) % getCount());
    setPosition(this.position);
  }

  @Override
  public final void scrollTo(int index) {
    setPosition(index);
  }

  private void setPosition(int position) {
    // Out-of-range indexes are ignored, so scrollTo with a bad index changes nothing.
    if ((position < 0) || (getCount() <= position)) {
      return;
    }
    this.position = position;
    Animation anim =
        AnimationUtils.loadAnimation(getContext(), AnimRes.qp_wallet_up_out);
    anim.setAnimationListener(new NoticeBarAnimationListener(this));
    // Stopping any running animation first lets a new page change restart the transition from its
    // beginning.
    noticeText.clearAnimation();
    noticeText.startAnimation(anim);
  }

  private CarouselConfig carousel;

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Built once per attach, with repeat-from-start mode and a 5000 ms interval;
    // onDetachedFromWindow drops it.
    if (this.carousel == null) {
      CarouselConfig config = new CarouselConfig(this);
      config.mode = PlayMode.REPEAT_FROM_START;
      this.carousel = config;
      this.carousel.interval = 5000;
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (this.carousel != null) {
      CarouselConfig config = this.carousel;
      // Marked stopped (reverse: a pending tick moves no page) and not looping before being
      // dropped. The next attach builds a fresh config.
      config.reverse = true;
      if (config.loop) {
        config.loop = false;
      }
      this.carousel = null;
    }
  }

}
