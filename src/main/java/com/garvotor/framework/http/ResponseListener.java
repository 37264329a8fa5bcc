package com.garvotor.framework.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * 解析与处理请求的结果
 */
public interface ResponseListener {

    /**
     * On start.
     */
    void onStart();

    /**
     * On progress.
     *
     * @param current the current
     * @param total the total
     */
    void onProgress(int current, int total);

    /**
     * Parses the response.
     *
     * @param headers the headers
     * @param entity the entity
     * @return the object
     */
    Object parseResponse(Header[] headers, HttpEntity entity);

    /**
     * On finish.
     */
    void onFinish();

    /**
     * On error.
     *
     * @param statusCode the status code
     */
    void onError(int statusCode);

    /**
     * On success.
     *
     * @param headers the headers
     * @param data the data
     */
    void onSuccess(Header[] headers, Object data);

    /**
     * On cancel.
     */
    void onCancel();

    /**
     * On retry.
     *
     * @param retryNo the retry no
     * @param e the e
     */
    void onRetry(int retryNo, Exception e);
}
