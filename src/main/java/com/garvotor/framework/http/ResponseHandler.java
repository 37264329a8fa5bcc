/*
 * Turns request callbacks into Android Messages and routes them to subclass methods. Each on*
 * callback packs its arguments into an Object[] under a message code. deliver either dispatches it
 * at once on the calling thread or, after bindToMainLooper, sends it through a MessageHandler so
 * dispatch runs on the main thread. dispatchMessage forwards only success and HTTP error codes, to
 * handleSuccess and handleStatusCode. readString and readJson decode response entities with the
 * handler's charset.
 */
package com.garvotor.framework.http;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.garvotor.framework.Logger;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public abstract class ResponseHandler implements ResponseListener {

    private static final String TAG = ResponseHandler.class.getSimpleName();

    private String charset;

    /**
     * False until bindToMainLooper succeeds; while false every callback runs on the thread that
     * calls it.
     */
    private boolean useHandler;

    private Handler handler;

    /**
     * Time of the last forwarded progress message; it starts at 0 so the first qualifying update
     * always passes.
     */
    private long lastProgressTime;

    public ResponseHandler() {
        this("UTF-8");
    }

    private ResponseHandler(String charset) {
        // The only caller passes UTF-8, so charset is always UTF-8; an empty value would also fall
        // back to it.
        if (TextUtils.isEmpty(charset)) {
            this.charset = "UTF-8";
        } else {
            this.charset = charset;
        }
    }

    public static final int MSG_SUCCESS = 101;
    public static final int MSG_HTTP_ERROR = 102;

    public static final int MSG_ERROR = 104;
    public static final int MSG_PROGRESS = 106;

    void dispatchMessage(Message message) {
        // obj is always the Object[] built by obtainMessage, so the casts below depend on each on*
        // method's argument order; for example, success carries headers first and the result
        // second.
        Object[] obj = (Object[]) message.obj;
        switch (message.what) {
            case MSG_SUCCESS:
                handleSuccess((Header[]) obj[0], obj[1]);
                break;

            case MSG_HTTP_ERROR:
                int statusCode = (Integer) obj[0];
                handleStatusCode(statusCode);
                break;

            case 104:
                ((Integer) obj[0]).intValue();
                break;

            case 106:
                ((Integer) obj[0]).intValue();
                ((Integer) obj[1]).intValue();
                break;

            case 107:
                ((Integer) obj[0]).intValue();
                ((Integer) obj[1]).intValue();
                break;

            default:
                break;
        }
    }

    private void deliver(Message message) {

        if (!useHandler) {
            // Synchronous mode: the subclass callback runs on the caller's thread.
            dispatchMessage(message);
        } else {
            // In handler mode a message from an interrupted thread is dropped without notice.
            if (!Thread.currentThread().isInterrupted()
                    && Thread.currentThread().isAlive()) {
                handler.sendMessage(message);
            }
        }
    }

    private Message obtainMessage(int messageId, Object... obj) {
        Message message;
        if (useHandler) {
            // Message.obtain(handler) reuses a pooled message already targeted at the handler; an
            // unbound handler uses a plain Message.
            message = Message.obtain(handler);
        } else {
            message = new Message();
        }
        message.what = messageId;
        message.obj = obj;
        return message;
    }



    @Override
    public final void onStart() {
        Object[] empty = new Object[0];
        // onStart, onFinish and onCancel carry empty arrays under codes 100, 103 and 105, which
        // dispatchMessage does not forward.
        deliver(obtainMessage(100, empty));
    }

    @Override
    public final void onSuccess(Header[] headers, Object obj) {
        deliver(obtainMessage(MSG_SUCCESS, new Object[]{headers, obj}));
    }

    @Override
    public final void onError(int statusCode) {
        deliver(obtainMessage(MSG_HTTP_ERROR,
                new Object[]{statusCode}));
    }

    @Override
    public final void onFinish() {
        Object[] empty = new Object[0];
        deliver(obtainMessage(103, empty));
    }

    @Override
    public final void onRetry(int retries, Exception exception) {
        Object[] objs = new Object[]{retries, exception};
        deliver(obtainMessage(104, objs));
    }

    @Override
    public final void onCancel() {
        Object[] empty = new Object[0];
        deliver(obtainMessage(105, empty));
    }

    /**
     * 有进度数据通知
     *
     * @param bytesWritten   已经接收的字节数
     * @param totalSize      总字节数
     */
    @Override
    public final void onProgress(int bytesWritten, int totalSize) {

        // Updates with a non-positive total, such as a -1 content length, are ignored.
        if (totalSize > 0 && bytesWritten >= 0) {
            // 控制一下，1秒钟只有一次更新
            long currTime = System.currentTimeMillis();
            // At most one update per second passes. Calls at 0 s and 0.4 s forward only the first,
            // so a final 100% update arriving within the same second is dropped.
            if (currTime - lastProgressTime >= 1000) {
                lastProgressTime = currTime;
                Object[] objs = new Object[]{bytesWritten, totalSize};
                deliver(obtainMessage(MSG_PROGRESS, objs));
            }
        }
    }

    @SuppressLint("HandlerLeak")
    final void bindToMainLooper() {
        // Looper.myLooper is null on a plain worker thread; that case and a non-main looper both
        // throw.
        boolean runInAsyncThread = Looper.myLooper() == null
                || Looper.getMainLooper() != Looper.myLooper();
        if (runInAsyncThread) {
            Logger.error(TAG, "can not handle the asyncrequest which is not create from mainthread !");
            throw new UnsupportedOperationException(
                    "can not handle the asyncrequest which is not create from mainthread !");
        }

        // Created on the main thread, so the Handler is tied to the main looper and later messages
        // are handled there.
        handler = new MessageHandler(this);
        useHandler = true;
    }

    public abstract void handleSuccess(Header[] headers, Object result);

    public abstract void handleStatusCode(int statusCode);

    /**
     * 读取服务器原始返回数据
     *
     * @param entity 响应实体
     * @return 按字符集解码后的字符串
     */
    protected final String readString(HttpEntity entity) throws IOException {
        // EntityUtils uses the charset declared by the entity if there is one, and this charset
        // otherwise.
        return EntityUtils.toString(entity, charset);
    }

    /**
     * 读取服务器JSON格式返回数据
     *
     * @param entity 响应实体
     * @return 解析出的JSON对象，格式错误时为null
     */
    protected final JSONObject readJson(HttpEntity entity) throws IOException {
        String result = readString(entity);
        JSONObject jsonResult = null;
        try {
            // Malformed JSON is logged and yields null; I/O errors still propagate.
            jsonResult = new JSONObject(result);
        } catch (JSONException e) {
            Logger.warn(TAG, "Wrong JSONObject format: " + result);
        }
        return jsonResult;
    }

}
