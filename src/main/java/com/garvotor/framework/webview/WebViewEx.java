package com.garvotor.framework.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.garvotor.framework.Logger;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 安全的WebView。
 * <p>
 * Android 4.2 以下的 addJavascriptInterface 可被网页通过反射调用任意方法，因此在这些系统上
 * 不注册到系统：接口对象保存在本类中，网页加载过程中注入同名的 JS 对象，JS 调用经 prompt
 * 传给 {@link #handleJsPrompt(String, JsPromptResult)} 再调用接口对象的方法。
 * Android 4.2 及以上直接使用系统的 addJavascriptInterface。
 */
public class WebViewEx extends WebView {

    static final String TAG = WebViewEx.class.getSimpleName();

    private static final String PROMPT_HEADER = "WebViewEx:";

    /**
     * 调用方设置的 WebChromeClient，由 WebViewChromeClient 转发回调
     */
    WebChromeClient chromeClient;

    private final HashMap jsInterfaces = new HashMap();

    private String injectScript;

    public WebViewEx(Context context) {
        super(context);
        super.setWebChromeClient(new WebViewChromeClient(this, (byte) 0));
    }

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setWebChromeClient(new WebViewChromeClient(this, (byte) 0));
    }

    public WebViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setWebChromeClient(new WebViewChromeClient(this, (byte) 0));
    }

    /**
     * 移除 Android 4.2 以下系统自带的、可被网页利用的 JS 接口
     */
    public void init() {
        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 17) {
            super.removeJavascriptInterface("searchBoxJavaBridge_");
            super.removeJavascriptInterface("accessibility");
            super.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        chromeClient = client;
        super.setWebChromeClient(new WebViewChromeClient(this, (byte) 0));
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    @Override
    public void addJavascriptInterface(Object object, String name) {
        if (Build.VERSION.SDK_INT >= 17) {
            super.addJavascriptInterface(object, name);
            return;
        }
        if (object == null || TextUtils.isEmpty(name)) {
            return;
        }
        jsInterfaces.put(name, object);
        injectScript = null;
        injectJavascriptInterfaces();
    }

    @Override
    public void removeJavascriptInterface(String name) {
        if (Build.VERSION.SDK_INT >= 17) {
            super.removeJavascriptInterface(name);
            return;
        }
        jsInterfaces.remove(name);
        injectScript = null;
    }

    /**
     * 在主线程执行一段 JS，异常被 JS 的 try/catch 忽略
     */
    public void callJavascript(String script) {
        post(new JsRunnable(this, script));
    }

    /**
     * 页面加载进度、标题或历史变化时调用：重新注入接口对象（网页已有时不覆盖）
     */
    void onViewChanged(WebView view) {
        if (view == this) {
            injectJavascriptInterfaces();
        }
    }

    private void injectJavascriptInterfaces() {
        if (jsInterfaces.isEmpty()) {
            return;
        }
        if (injectScript == null) {
            injectScript = buildInjectScript();
        }
        loadUrl(injectScript);
    }

    private String buildInjectScript() {
        StringBuilder script = new StringBuilder("javascript:(function(){");
        for (Iterator it = jsInterfaces.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            String name = (String) entry.getKey();
            script.append("if(typeof(window.").append(name).append(")=='undefined'){window.")
                    .append(name).append("={");
            HashMap seen = new HashMap();
            for (Method method : entry.getValue().getClass().getMethods()) {
                String func = method.getName();
                if (method.getDeclaringClass() == Object.class || seen.containsKey(func)) {
                    continue;
                }
                seen.put(func, func);
                script.append(func).append(":function(){return prompt('").append(PROMPT_HEADER)
                        .append("'+JSON.stringify({obj:'").append(name).append("',func:'")
                        .append(func).append("',args:Array.prototype.slice.call(arguments)}));},");
            }
            script.append("};}");
        }
        return script.append("})()").toString();
    }

    /**
     * 处理注入的 JS 对象经 prompt 发来的调用，返回值交给 result。不是这类调用时返回false
     */
    boolean handleJsPrompt(String message, JsPromptResult result) {
        if (message == null || !message.startsWith(PROMPT_HEADER)) {
            return false;
        }
        try {
            JSONObject call = new JSONObject(message.substring(PROMPT_HEADER.length()));
            Object target = jsInterfaces.get(call.getString("obj"));
            String func = call.getString("func");
            JSONArray args = call.optJSONArray("args");
            int count = args == null ? 0 : args.length();
            Method method = null;
            for (Method m : target.getClass().getMethods()) {
                if (m.getName().equals(func) && m.getDeclaringClass() != Object.class
                        && m.getParameterTypes().length == count) {
                    method = m;
                    break;
                }
            }
            Class[] types = method.getParameterTypes();
            Object[] values = new Object[count];
            for (int i = 0; i < count; i++) {
                values[i] = convert(args.isNull(i) ? null : args.get(i), types[i]);
            }
            Object ret = method.invoke(target, values);
            result.confirm(ret == null ? "" : ret.toString());
        } catch (Exception e) {
            Logger.error(TAG, "js call failed: " + message, e);
            result.cancel();
        }
        return true;
    }

    private static Object convert(Object value, Class type) {
        if (value == null) {
            return null;
        }
        if (type == String.class) {
            return value.toString();
        }
        if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        }
        if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        }
        if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return ((Number) value).floatValue();
        }
        if (type == boolean.class || type == Boolean.class) {
            return (Boolean) value;
        }
        return value;
    }
}
