/*
 * Notifies the owning WebViewEx of every resource load, history update, page start and page finish
 * before the default handling runs. URL override decisions go through an overridable hook, except
 * intent: links.
 */
package com.garvotor.framework.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garvotor.framework.Logger;

import java.util.Locale;

public class WebViewClientWrapper extends WebViewClient {

  private static final String tag = WebViewClientWrapper.class
      .getSimpleName();
  /**
   * Every callback dereferences this field, so passing null fails on the first event.
   */
  private WebViewEx webView;

  public WebViewClientWrapper(WebViewEx webView) {
    this.webView = webView;
  }

  @Override
  public void onLoadResource(WebView view, String url) {
    Logger.debug(tag, "onLoadResource");

    webView.onViewChanged(view);
    super.onLoadResource(view, url);
  }

  @Override
  public void doUpdateVisitedHistory(WebView view, String url,
      boolean isReload) {
    Logger.debug(tag, "doUpdateVisitedHistory");

    webView.onViewChanged(view);
    super.doUpdateVisitedHistory(view, url, isReload);
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    Logger.debug(tag, "onPageStarted");

    webView.onViewChanged(view);
    super.onPageStarted(view, url, favicon);
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    Logger.debug(tag, "onPageFinished");

    webView.onViewChanged(view);
    super.onPageFinished(view, url);
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    // Lowercasing with Locale.US makes the check ignore case on any device locale, so "Intent:..."
    // also returns false and the WebView loads it itself.
    if (url.toLowerCase(Locale.US).startsWith("intent:")) {
      return false;
    } else {
      return shouldOverrideUrlLoadingDefault(view, url);
    }
  }

  /**
   * Subclasses override this hook because shouldOverrideUrlLoading is final.
   */
  public boolean shouldOverrideUrlLoadingDefault(WebView view, String url) {
    return super.shouldOverrideUrlLoading(view, url);
  }
}
