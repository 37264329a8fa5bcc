/*
 * Holds what RequestTask.execute returns: a status code from the list below, the response headers
 * when a body entity was present, and the parsed body.
 */
package com.garvotor.framework.http;

import org.apache.http.Header;

/**
 * 请求结果
 */
final class RequestResult {

    /**
     * 状态码
     * <p>
     * -1: 已取消
     * 1: 成功
     * 5: system error 系统异常，如 OOM
     * 7: 网络不可用或没有响应
     * 8: data error ，数据异常
     */
    int statusCode;
    Header[] headers;
    Object body;
}
