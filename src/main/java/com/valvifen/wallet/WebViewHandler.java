/*
 * Decides where URLs the WebView wants to open should go. Mailto links, URLs ending in .apk and
 * any URL containing "weixin" are handed to other apps through ACTION_VIEW intents. All other URLs
 * are loaded in the fragment's own WebView. It also resets the fragment's progress bar to 0 and
 * shows it when a page starts, then sets it to 100 and hides it when the page finishes.
 */
package com.valvifen.wallet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.qihoo.wallet.support.v4.app.FragmentActivity;
import com.garvotor.framework.webview.WebViewClientWrapper;
import com.garvotor.framework.webview.WebViewEx;

final class WebViewHandler
  extends WebViewClientWrapper
{
  final WebFragment fragment;
  
  WebViewHandler(WebFragment paramWebFragment, WebViewEx paramWebViewEx)
  {
    super(paramWebViewEx);
    this.fragment = paramWebFragment;
  }
  
  @Override
  public final boolean shouldOverrideUrlLoadingDefault(WebView view, String url)
  {
    // Checked first, so a mailto URL that also ends in .apk still goes to the mail handler.
    if (url.startsWith("mailto")){
    	Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        fragment.startActivity(intent);
        return true;
    }
    if(url!=null&&url.endsWith(".apk")){
    	Uri uri = Uri.parse(url);
    	Intent intent = new Intent(Intent.ACTION_VIEW,uri);
    	fragment.startActivity(intent);
    	return true;
    }
    // Returns true whether or not an app accepts the intent. On failure a short toast is shown,
    // but only while the fragment is still attached to an activity.
    if(url.contains("weixin")){
    	 try {
             Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
           fragment.startActivity(intent);
             return true;
         } catch (Exception localException) {
        	 FragmentActivity activity = fragment.getActivity();
        	 if(activity!=null)
        	 Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
         }
         return true;
    }
    
    
    fragment.webView.loadUrl(url);
    return false;
  }
  
  @Override
  public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    super.onPageStarted(paramWebView, paramString, paramBitmap);
    // Progress goes back to 0 before the bar is shown, so a new page never starts from the
    // previous page's full bar.
    this.fragment.progressBar.setProgress(0);
    this.fragment.progressBar.setVisibility(View.VISIBLE);
  }
  
  @Override
  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);
    this.fragment.progressBar.setProgress(100);
    this.fragment.progressBar.setVisibility(View.GONE);
  }
}
