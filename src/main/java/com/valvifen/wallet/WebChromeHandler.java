/*
 * Chrome client for a WebFragment's WebView. It mirrors page load progress on the fragment's
 * progress bar, and it shows the page's own title only when the fragment has none.
 */
package com.valvifen.wallet;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebChromeHandler
  extends WebChromeClient
{
  final WebFragment fragment;
  
  WebChromeHandler(WebFragment paramWebFragment)
  {
    this.fragment = paramWebFragment;
  }
  
  @Override
  public final void onProgressChanged(WebView paramWebView, int paramInt)
  {
    super.onProgressChanged(paramWebView, paramInt);
    // The bar is made visible on every progress update, so it reappears even if a page-finished
    // callback hid it earlier.
    this.fragment.progressBar.setVisibility(View.VISIBLE);
    this.fragment.progressBar.setProgress(paramInt);
  }
  
  @Override
  public final void onReceivedTitle(WebView paramWebView, String paramString)
  {
    super.onReceivedTitle(paramWebView, paramString);
    // A title already set on the fragment is kept, and an empty page title is ignored.
    if ((!TextUtils.isEmpty(paramString)) && (TextUtils.isEmpty(this.fragment.title))) {
      this.fragment.setTitle(paramString);
    }
  }
}
