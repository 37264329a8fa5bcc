/*
 * Collects the parameters of one request and turns them into the body or query string that is
 * sent. String parameters, stream parts and file parts are kept in three insertion-ordered maps.
 * toHttpEntity picks the body format: multipart when any stream or file part exists, and a
 * URL-encoded form otherwise. toUrlEncodedString and the form entity both take only the string
 * parameters through toNameValuePairs. toString builds a readable summary for logging, not for
 * sending.
 */
package com.garvotor.framework.http;

import android.text.TextUtils;

import com.garvotor.framework.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * 请求参数
 */
public final class RequestParams {

    private static final String LOG_TAG = RequestParams.class.getSimpleName();

    /** Encoding charset. */
    private String charset;

    /** 字符串参数的集合，使用LinkedHashMap,顺序唯一 */
    private LinkedHashMap params;

    /** 流参数的集合 */
    private LinkedHashMap streamParams;

    /** 文件参数的集合 */
    private LinkedHashMap fileParams;

    /**
     * The charset is always UTF-8. It is used for both the form entity and the URL-encoded string.
     */
    public RequestParams() {
        charset = "UTF-8";
        params = new LinkedHashMap();
        streamParams = new LinkedHashMap();
        fileParams = new LinkedHashMap();
    }

    /**
     * An empty or null key and a null value are dropped silently. A repeated key replaces the old
     * value but keeps the key's first position in the order.
     */
    public final void addParam(String key, String value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            this.params.put(key, value);
        }
    }

    /**
     * Returns the live map, so changes made through it also change what is sent.
     */
    public final LinkedHashMap getParams() {
        return params;
    }

    /**
     * Gets the charset.
     *
     * @return the charset
     */
    public final String getCharset() {
        return charset;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String toString() {
        // Values are appended unencoded, and parts appear as markers only. For example, a=1, a
        // stream part s named p.png and a file part f for x.jpg give
        // "a=1&s=STREAM_NAME_p.png&f=FILE_NAME_x.jpg".
        final StringBuilder result = new StringBuilder(28);
        Iterator<Map.Entry> iter;

        // 将String类型的参数拼成URL使用的参数形式: a=b&c=d&e=f ...
        iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            if (result.length() > 0) {
                result.append('&');
            }
            result.append((String) entry.getKey());
            result.append('=');
            result.append((String) entry.getValue());
        }

        // 将stream类参数的名称放入参数组合
        iter = streamParams.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            if (result.length() > 0) {
                result.append('&');
            }
            result.append((String) entry.getKey());
            result.append('=');
            result.append("STREAM");
            // 此Stream流有文件名，加到后面
            if (!TextUtils.isEmpty(((StreamPart) entry.getValue()).fileName)) {
                result.append("_NAME_" + ((StreamPart) entry.getValue()).fileName);
            }
        }

        // 将File类参数的名称也放入参数组合
        iter = fileParams.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            if (result.length() > 0) {
                result.append('&');
            }
            result.append((String) entry.getKey());
            result.append('=');
            result.append("FILE_NAME_" + ((FilePart) entry.getValue()).file.getName());
        }

        return result.toString();
    }

    /**
     * To http entity.
     *
     * @return the http entity
     */
    final HttpEntity toHttpEntity(ResponseListener listener) throws IOException {
        // 如果有流或文件参数，则使用MultipartEntity
        if (!streamParams.isEmpty() || !fileParams.isEmpty()) {
            // The listener is handed to the multipart entity, and string parameters are written
            // first, then streams, then files, each in insertion order.
            MultipartEntity multipart = new MultipartEntity(listener);

            // 添加String类型的参数
            Iterator iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                multipart.addParam((String) entry.getKey(), (String) entry.getValue());
            }

            // 添加stream类参数
            iter = streamParams.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                StreamPart streamPart = (StreamPart) entry.getValue();
                // A stream part whose stream is null is skipped entirely, but file parts are
                // always added.
                if (streamPart.stream != null) {
                    multipart.addStream((String) entry.getKey(), streamPart.fileName,
                            streamPart.stream, streamPart.mimeType);
                }
            }

            // 添加文件类参数
            iter = fileParams.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                FilePart filePart = (FilePart) entry.getValue();
                multipart.addFile((String) entry.getKey(), filePart.file, filePart.mimeType,
                        filePart.fileName);
            }
            return multipart;
        } else {
            // With only string parameters, this may return null if the form entity could not be
            // created.
            return createFormEntity();
        }
    }

    /**
     * To url string.
     *
     * @return the string
     */
    public final String toUrlEncodedString() {
        // Only string parameters take part here. The replace changes only the spaces the encoder
        // turned into "+", because a literal plus in a value is already written as %2B; for
        // example, "a b" becomes "a+b" and then "a%20b".
        String urlString = URLEncodedUtils.format(toNameValuePairs(), charset);
        // URLEncodedUtils 将空格编码为 +，这里改为 %20
        return urlString.replace("+", "%20");
    }

    /**
     * Creates the form entity.
     *
     * @return the http entity
     */
    private HttpEntity createFormEntity() {
        // Stays null if the charset is rejected. The warning is logged and the caller gets null
        // instead of an exception.
        HttpEntity result = null;
        try {
            result = new UrlEncodedFormEntity(toNameValuePairs(), charset);
        } catch (UnsupportedEncodingException e) {
            Logger.warn(LOG_TAG, "createFormEntity failed", e);
        }
        return result;
    }

    /**
     * To name value pairs.
     *
     * @return the name value pairs
     */
    private List toNameValuePairs() {
        // Builds the pairs in the map's insertion order, so the sent order follows the order of
        // the addParam calls.
        List<NameValuePair> result = new LinkedList<NameValuePair>();
        // 添加String类型的参数
        Iterator iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Logger.debug(LOG_TAG,
                    "wallet_network: " + (String) entry.getKey() + " = " + (String) entry.getValue());
            result.add(new BasicNameValuePair((String) entry.getKey(), (String) entry.getValue()));
        }
        return result;
    }
}
