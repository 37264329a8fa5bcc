/*
 * Tells the owning WebViewEx about progress and title changes and passes them on to its optional
 * chromeClient. JS prompts go to handleJsPrompt first and fall back to default handling, and
 * geolocation is always refused.
 */
package com.garvotor.framework.webview;

import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.garvotor.framework.Logger;

final class WebViewChromeClient extends WebChromeClient {
  final WebViewEx webView;

  private WebViewChromeClient(WebViewEx view) {
    this.webView = view;
  }

  @Override
  public final void onProgressChanged(WebView view, int newProgress) {
    webView.onViewChanged(view);

    Logger.debug(WebViewEx.TAG, "onProgressChanged");

    super.onProgressChanged(view, newProgress);
    if (webView.chromeClient != null) {
      webView.chromeClient.onProgressChanged(view, newProgress);
    }
  }

  @Override
  public final boolean onJsPrompt(WebView view, String url, String message,
      String defaultValue, JsPromptResult result) {
    Logger.debug(WebViewEx.TAG, "onJsPrompt ---- message = " + message);

    // The instanceof test checks the callback's view, but handleJsPrompt runs on the stored
    // webView; a false result falls through to the default.
    boolean ret = view instanceof WebViewEx && webView.handleJsPrompt(message, result);
    if (!ret) {
      ret = super.onJsPrompt(view, url, message, defaultValue, result);
    }
    return ret;
  }

  @Override
  public final void onReceivedTitle(WebView view, String title) {
    Logger.debug(WebViewEx.TAG, "onReceivedTitle");

    webView.onViewChanged(view);
    if (webView.chromeClient != null) {
      webView.chromeClient.onReceivedTitle(view, title);
    }
  }

  @Override
  public final void onGeolocationPermissionsShowPrompt(String origin,
      GeolocationPermissions.Callback callback) {
    // Denies the request, and because retain is false the origin is asked again next time.
    callback.invoke(origin, false, false);
  }

  /**
   * The byte argument is unused; this constructor only delegates to the private one.
   */
  WebViewChromeClient(WebViewEx view, byte metadata) {
    this(view);
  }
}
