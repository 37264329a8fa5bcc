/*
 * Runs a script in the given web view by loading it as a javascript: URL, swallowing script errors
 * and logging load failures.
 */
package com.garvotor.framework.webview;

import com.garvotor.framework.Logger;

final class JsRunnable implements Runnable {
  final WebViewEx webView;
  private final String script;

  JsRunnable(WebViewEx view, String script) {
    this.webView = view;
    this.script = script;
  }

  @Override
  public final void run() {
    try {
      webView.loadUrl("javascript:try{" + this.script + "}catch(e){}");
    } catch (Throwable e) {
      Logger.error("View", e.toString());
    }
  }
}
