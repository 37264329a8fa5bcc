/*
 * Downloads a URL into a local file over HttpURLConnection, going through the carrier proxy when
 * the device is not on Wi-Fi. download asks openConnection for a configured GET connection,
 * requires status 200 and copies the body into the file. openConnection uses isWifiConnected to
 * decide whether to read the preferred APN's proxy. Every failure is swallowed, so callers must
 * check the file afterwards.
 */
package com.garvotor.framework.image.util;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;

import org.apache.http.HttpStatus;
import org.apache.http.conn.ssl.StrictHostnameVerifier;

public final class HttpDownloader {
	/**
	 * Content URI of the telephony provider's preferred APN, queried for its proxy column.
	 */
	public static final Uri preferApnUri;
	public static final HostnameVerifier hostnameVerifier;

	static {
		preferApnUri = Uri.parse("content://telephony/carriers/preferapn");
		hostnameVerifier = new StrictHostnameVerifier();
	}

	/**
	 * 检测是否已经建立Wifi连接
	 * 
	 * @param context
	 *            上下文环境
	 * @return 是否连接到有效Wifi
	 */
	private static boolean isWifiConnected(Context context) {
		// Any exception, such as a missing permission, counts as not being on Wi-Fi.
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null && info.isConnected()
					&& ConnectivityManager.TYPE_WIFI == info.getType()) {
				return true;
			}
		} catch (Exception ignore) {
		}
		return false;
	}

	/**
	 * 检测底层网络是否已经建立连接
	 * 
	 * @param context
	 *            上下文环境
	 * @return 底层网络连接是否已经建立
	 */
	public static boolean isNetworkConnected(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// True for any connected network type, unlike isWifiConnected.
			if (info != null && info.isConnected()) {
				return true;
			}
		} catch (Exception ignore) {
		}
		return false;
	}

	/**
	 * 打开URL连接（非Wifi时尝试使用当前APN的代理）
	 * 
	 * @param context
	 *            当前上下文环境
	 * @param url
	 *            要连接的URL
	 * @param method
	 *            要使用的请求方法
	 * @return 连接对象，失败时返回null
	 */
	private static HttpURLConnection openConnection(Context context,
			String url, String method) {
		URL connUrl = null;
		try {
			// A malformed URL yields null, which download turns into a caught exception.
			connUrl = new URL(url);
		} catch (Exception e) {
			return null;
		}
		HttpURLConnection connection = null;
		// Without a context, or on Wi-Fi, the proxy lookup is skipped and a direct connection is
		// opened.
		if (context != null && !isWifiConnected(context)) {
			Cursor carrier = null;
			try {
				carrier = context.getContentResolver().query(preferApnUri, null,
						null, null, null);
				if (carrier != null && carrier.moveToFirst()) {
					String proxyHost = carrier.getString(carrier
							.getColumnIndex("proxy"));
					if (proxyHost != null && proxyHost.trim().length() > 0) {
						// The proxy port is fixed at 80 here.
						connection = (HttpURLConnection) connUrl
								.openConnection(new Proxy(Proxy.Type.HTTP,
										new InetSocketAddress(proxyHost,
												80)));
					}
				}
			} catch (Exception ignore) {
			} finally {
				if (carrier != null) {
					carrier.close();
				}
			}
		}
		// Any failure reading the APN, or a blank proxy, falls through to a direct connection.
		if (connection == null) {
			try {
				connection = (HttpURLConnection) connUrl.openConnection();
			} catch (IOException e) {
				return null;
			}
		}
		try {
			connection.setRequestMethod(method);
		} catch (ProtocolException e) {
			IoUtils.close(connection);
			return null;
		}
		// Only GET and POST set the I/O flags; other methods keep HttpURLConnection's defaults.
		if ("GET".equalsIgnoreCase(method)) {
			connection.setDoOutput(false);
			connection.setDoInput(true);
		} else if ("POST".equalsIgnoreCase(method)) {
			connection.setDoOutput(true);
			connection.setDoInput(true);
		}
		// 15-second limits on connecting and on each read stop a stalled download from blocking
		// the loader thread indefinitely.
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);

		return connection;
	}

	/**
	 * 通过HTTP连接，下载指定URL的文件并保存至指定位置
	 * 
	 * @param context
	 *            当前上下文环境
	 * @param url
	 *            要下载的文件URL
	 * @param file
	 *            保存到的本地文件
	 */
	public static void download(Context context, String url, File file) {
		HttpURLConnection connection = null;
		InputStream inStream = null;
		FileOutputStream outStream = null;
		try {
			connection = openConnection(context, url, "GET");
			// A null connection makes this throw, landing in the catch like any other failure.
			connection.connect();
			if (HttpStatus.SC_OK != connection.getResponseCode()) {
				throw new RuntimeException();
			}
			inStream = connection.getInputStream();
			outStream = new FileOutputStream(file);
			// Copies in 512-byte chunks until read returns -1 at the end of the stream.
			byte[] buffer = new byte[512];
			int len = 0;
			while ((len = inStream.read(buffer)) > 0) {
				outStream.write(buffer, 0, len);
			}
			outStream.flush();
		} catch (Exception ignore) {
			// A partial file is deleted only if the output stream was opened; earlier failures
			// never created the file here.
			if (outStream != null) {
				IoUtils.close(outStream);
				file.delete();
			}
		} finally {
			IoUtils.close(inStream);
			IoUtils.close(outStream);
			IoUtils.close(connection);
		}
	}
}
