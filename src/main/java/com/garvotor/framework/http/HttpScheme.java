/*
 * Selects the scheme QihooHttpClient configures; parseScheme maps URLs onto it.
 */
package com.garvotor.framework.http;

/**
 * 请求的协议
 */
public enum HttpScheme {

	HTTP, HTTPS

}
