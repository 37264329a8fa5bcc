/*
 * Builds and signs wallet API requests. Before each request, prepareRequest adds account
 * credentials and common app fields, then device fields, then an optional encrypted field, and
 * finally an MD5 signature over every non-empty parameter sorted by key with the private key
 * appended. Several device identifiers are MD5-hashed and cached in static fields, so they are
 * looked up once per process. get and post rewrite the URL through ServiceTypeStore and hand this
 * request's fragment to a WalletResponseHandler, so responses can report errors to the screen.
 */
package com.valvifen.wallet.network;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.wallet.QPAccountInfo;
import com.qihoo.wallet.QPWalletPlugin;
import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.common.ServiceTypeStore;
import com.valvifen.wallet.util.QPWalletUtil;
import com.garvotor.framework.Logger;
import com.garvotor.framework.MD5;
import com.garvotor.framework.http.Cancellable;
import com.garvotor.framework.http.PooledRequest;
import com.garvotor.framework.http.RequestParams;
import com.garvotor.framework.http.ResponseHandler;
import com.garvotor.framework.util.Base64Util;
import com.garvotor.framework.util.PreferenceUtil;
import com.garvotor.framework.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;

public class WalletRequest
  extends PooledRequest
{
  /**
   * Keys gathered, in array order, into the string that gets encrypted. A key repeated in these
   * arrays is matched only once, because buildQueryString removes each key after its first match.
   */
  private static final String[] paramKeys;
  private static final String[] encryptKeys = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

  static
  {
    paramKeys = new String[]{""};
  }

  private static final String TAG = WalletRequest.class.getSimpleName();
  private Context context;
  /**
   * Public so callers can read it. get and post copy it onto response handlers, and the static
   * helpers use it to show errors.
   */
  public BaseFragment fragment;

  public WalletRequest(BaseFragment fragment)
  {
    super(fragment.getActivity());
    this.context = fragment.getActivity();
    this.fragment = fragment;
    this.timeout = 15000;
  }

  /**
   * Adds the account id plus either an access token or, when the token is empty, the two cookies
   * instead. Nothing is added if the account key is already present. If the account info is
   * missing or invalid, the fragment shows an error and the method returns without adding
   * credentials; prepareRequest still goes on to add the other fields and sign.
   */
  public static void addAccountParams(RequestParams requestParams, Context context, BaseFragment fragment)
  {
    if (!requestParams.getParams().containsKey(""))
    {
      QPAccountInfo accountInfo = QPWalletPlugin.getWalletCallback().getAccountInfo(context);
      if ((accountInfo == null) || (!accountInfo.isValid()))
      {
        fragment.showMessageRes(WalletStringIds.qp_wallet_error_account_invalid);
        return;
      }
      requestParams.addParam("", accountInfo.mQid);
      String token = accountInfo.mToken;
      if (TextUtils.isEmpty(token))
      {
        requestParams.addParam("tcookie", accountInfo.mTCookie);
        requestParams.addParam("qcookie", accountInfo.mQCookie);
        return;
      }
      requestParams.addParam("access_token", token);
    }
  }

  /**
   * Adds app and device fields to the map. Most are added only when their key is absent, so a
   * caller can preset them. mpack_version and jarVersion are always overwritten. The hashed MAC is
   * cached in macAddress. When no MAC is found the cache stays empty, mac is not sent, and the
   * next call retries the lookup. The method ends by calling addDeviceParams.
   */
  public static void addCommonParams(Context paramContext, HashMap paramHashMap) {
    
    if ((macAddress == null || "".equals(macAddress)))
    {
    	String str = Utils.getLocalMacAddress();
      if (!TextUtils.isEmpty(str))
        macAddress = MD5.getMD5(str);
    }

    String phone = Utils.getPhoneNum(paramContext);
    String tid = Utils.getToid(paramContext);

    if (TextUtils.isEmpty(macAddress))
      macAddress = "";

    paramHashMap.put("mpack_version", "260");
    paramHashMap.put("jarVersion",  String.valueOf(12));
    // One millisecond value feeds both time entries added below, so they agree whenever both are
    // added in the same call.
    long timestamp = System.currentTimeMillis() ;
    if(!paramHashMap.containsKey(""))
    	paramHashMap.put("", "" + timestamp);
    if(!paramHashMap.containsKey("timestamp"))
    	paramHashMap.put("timestamp", "" + timestamp);

    if(!TextUtils.isEmpty(macAddress))
    	if (!paramHashMap.containsKey("mac"))
    		paramHashMap.put("mac", macAddress);
    if (!TextUtils.isEmpty(phone))
    	if (!paramHashMap.containsKey("lineNum"))
    		paramHashMap.put("lineNum", phone);
    if (!paramHashMap.containsKey("isapk"))
      paramHashMap.put("isapk", "");
    if(!paramHashMap.containsKey("from"))
    paramHashMap.put("from", "MOBILEAPP");
    if(!paramHashMap.containsKey("toid"))
    paramHashMap.put("toid", tid);
    // The package name is added only when a context is given.
    if (!paramHashMap.containsKey(""))
      if (paramContext != null)
    	paramHashMap.put("", paramContext.getPackageName());
    addDeviceParams(paramContext, paramHashMap);
  }
  
  /**
   * Static caches shared by every request in the process. Once a cache holds a non-empty value,
   * the system is not queried for it again.
   */
  private static String macAddress = null;
  private static String androidId = null;
  private static String imei = null;
  private static String imsi = null;
  private static String deviceFinger = null;
  /**
   * Adds hashed identifiers, network, SIM, location, screen, root and app details. Every key is
   * added only when absent. Most are also skipped when empty, except os_version, version and
   * OSName, which are added without that check.
   */
  public static void addDeviceParams(Context context, HashMap hashMap)
  {
    if (TextUtils.isEmpty(imei))
    {
      String phoneImei = Utils.getPhoneImei(context);
      if (!TextUtils.isEmpty(phoneImei))
    	  imei = MD5.getMD5(phoneImei);
    }
    if (TextUtils.isEmpty(imsi))
    {
      String subscriberId = Utils.getPhoneImsi(context);
      if (!TextUtils.isEmpty(subscriberId))
    	  imsi = MD5.getMD5(subscriberId);
    }
    // The raw id is read on every call because deviceFinger below also needs it. Only its hash is
    // cached.
    String rawAndroidId = Utils.getAndroidID(context);
    if ((TextUtils.isEmpty(androidId)) && (!TextUtils.isEmpty(rawAndroidId)))
    	androidId = MD5.getMD5(rawAndroidId);
    if (TextUtils.isEmpty(deviceFinger))
    {
      String serialNo = Utils.getSerialNo();
      String deviceId = Utils.getDeviceId(context);
      // The three values are joined as text, so a null part is appended as the word null. For
      // example, deviceId "A", a null Android id and serial "S" give "AnullS", which is then
      // hashed.
      String md5 = deviceId + rawAndroidId + serialNo;
      if (!TextUtils.isEmpty(md5))
    	  deviceFinger = MD5.getMD5(md5);
    }
    String clientIp = Utils.getHostIp();
    String phone_type = Utils.getPhoneType();
    String simSerialNum = Utils.getSimSerialNumber(context);
    String locationLati = QPWalletPlugin.getWalletCallback().getLocationLatitude();
    String locationLong = QPWalletPlugin.getWalletCallback().getLocationLongitude();
    String osVersion = "111";
    // When either coordinate is missing, the stored value is read as a JSON array with latitude
    // first and longitude second. Parse errors are swallowed, so the fetched values stay, although
    // the latitude may already be replaced if only reading the second element fails.
    if ((TextUtils.isEmpty(locationLati)) || (TextUtils.isEmpty(locationLong))){
    	String latLng = PreferenceUtil.getString2(context, "pre_lat_lng");
    	
      if(!TextUtils.isEmpty(latLng)){
          try{
        	  JSONArray array = new JSONArray(latLng);
        	  locationLati = array.getString(0);
          	  locationLong = array.getString(1);
          }catch (Exception e) { }
      }
    }

  
    // Numbers become their decimal text, so a width of 1080 is sent as "1080".
    String screenWidth = new StringBuilder(String.valueOf(Utils.getScreenWidth(context))).toString();
    String screenHeight = new StringBuilder(String.valueOf(Utils.getScreenHeight(context))).toString();
    String isBreak = new StringBuilder(String.valueOf(Utils.isRootSystem())).toString();
    String appName = Utils.getApplicationName(context);
    String deviceInfo = Utils.getMobileName();
    String appVersionName = Utils.getAPPVersionName(context);
    String appVersionCode = Utils.getAPPVersionCode(context);

    // These placeholders are stored in the static caches. The real identifiers are therefore not
    // looked up again in this process, and imei and imsi are always sent unless the caller preset
    // them.
    if (TextUtils.isEmpty(imei))
      imei = "000000000000000";
    if (TextUtils.isEmpty(imsi))
      imsi = "0000000000";
    // An empty IP is skipped below, so client_ip is sent only when a host IP was found.
    if (TextUtils.isEmpty(clientIp))
      clientIp = "";
    if (TextUtils.isEmpty(phone_type))
      phone_type = "UNKNOWN";
    if (!TextUtils.isEmpty(imei))
      if (!hashMap.containsKey("imei"))
    	  hashMap.put("imei", imei);
    if (!TextUtils.isEmpty(imsi))
      if (!hashMap.containsKey("imsi"))
        hashMap.put("imsi", imsi);
    if (!TextUtils.isEmpty(clientIp))
      if (!hashMap.containsKey("client_ip"))
        hashMap.put("client_ip", clientIp);
    if (!TextUtils.isEmpty(androidId))
      if (!hashMap.containsKey("cuid"))
        hashMap.put("cuid", androidId);
    if (!TextUtils.isEmpty(phone_type))
      if (!hashMap.containsKey("phone_type"))
        hashMap.put("phone_type", phone_type);
    if (!hashMap.containsKey("os_version"))
      hashMap.put("os_version", Utils.getOsVersion());
    if (!hashMap.containsKey("version"))
      hashMap.put("version", osVersion);
    if (!TextUtils.isEmpty(simSerialNum))
      if (!hashMap.containsKey("simSerialNum"))
        hashMap.put("simSerialNum", simSerialNum);
    if (!TextUtils.isEmpty(locationLati))
      if (!hashMap.containsKey("locationLati"))
        hashMap.put("locationLati", locationLati);

    if (!TextUtils.isEmpty(locationLong))
      if (!hashMap.containsKey("locationLong"))
        hashMap.put("locationLong", locationLong);
    if (!TextUtils.isEmpty(screenWidth))
      if (!hashMap.containsKey("screenWidth"))
        hashMap.put("screenWidth", screenWidth);
    if (!TextUtils.isEmpty(screenHeight))
      if (!hashMap.containsKey("screenHeight"))
        hashMap.put("screenHeight", screenHeight);
    if (!TextUtils.isEmpty(isBreak))
      if (!hashMap.containsKey("isBreak"))
        hashMap.put("isBreak", isBreak);
    if (!hashMap.containsKey("OSName"))
      hashMap.put("OSName", "Android");
    if (!TextUtils.isEmpty(appName))
      if (!hashMap.containsKey("appName"))
        hashMap.put("appName", appName);
    if (!TextUtils.isEmpty(deviceInfo))
      if (!hashMap.containsKey("deviceInfo"))
        hashMap.put("deviceInfo", deviceInfo);
    if (!TextUtils.isEmpty(appVersionName))
      if (!hashMap.containsKey("appVersionName"))
        hashMap.put("appVersionName", appVersionName);
    if (!TextUtils.isEmpty(appVersionCode))
      if (!hashMap.containsKey("appVersionCode"))
        hashMap.put("appVersionCode", appVersionCode);
    if (!TextUtils.isEmpty(deviceFinger))
      if (!hashMap.containsKey("deviceFinger"))
        hashMap.put("deviceFinger", deviceFinger);
  }

  /**
   * Order matters here because addSignature signs whatever the params hold when it runs.
   * Credentials and common fields go in first, the encrypted field next, and the signature last,
   * so every other field is covered.
   */
  @Override
  protected final void prepareRequest(RequestParams requestParams)
  {
    addAccountParams(requestParams, this.context, this.fragment);
    addCommonParams(this.context, requestParams.getParams());
    String privateKey = getPrivateKey();
    Logger.debug(TAG, "wallet_network *** *** *** *** *** *** *** *** *** Start *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***");
    Logger.debug(TAG, "addExtraParams wallet_network: privateKey len = " + privateKey.length());
    
    try
    {
        // Encryption runs only with a 32-character key. Any other length skips it, and any
        // exception during encryption is swallowed, so the request still goes out with a
        // signature.
        if (privateKey.length() == 32){
            requestParams.addParam("secure_url_paras", Base64Util.encode(QPWalletUtil.encrypt(buildQueryString(requestParams.getParams(), encryptKeys, paramKeys), getPrivateKey())));
        }
      
    }catch (Exception localException) { }
    addSignature(requestParams, this.fragment, privateKey);
  }

  /**
   * Sorts the keys in natural String order, so uppercase keys such as OSName come before lowercase
   * ones. It joins key=value for each non-empty value, appends the private key, and stores the MD5
   * as sign. The & separator depends on position in the full key list, so an empty last value
   * leaves a trailing &: {b=2, a=1, c=} gives "a=1&b=2&" followed by the key.
   */
  public static void addSignature(RequestParams requestParams, BaseFragment fragment, String privateKey)
  {
    LinkedHashMap hashMap = requestParams.getParams();
    ArrayList arrayList = new ArrayList(hashMap.keySet());
    Collections.sort(arrayList);
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < arrayList.size(); i++)
    {
      String str1 = (String)arrayList.get(i);
      String str2 = (String)hashMap.get(str1);
      if (!TextUtils.isEmpty(str2))
      {
        sb.append(str1).append('=').append(str2);
        if (i != arrayList.size() - 1)
          sb.append('&');
      }
    }
    sb.append(privateKey);
    String str = MD5.getMD5(sb.toString());
    // If hashing yields null, the error is shown and no sign parameter is added.
    if (str == null)
    {
      fragment.showMessageRes(WalletStringIds.qp_wallet_error_sign_invalid);
      return;
    }
    requestParams.addParam("sign", str);

  }

  /**
   * Joins key=value pairs with &, first for encryptKeys in order and then for paramKeys, removing
   * each matched key from the given map. For example, a map {x=1, y=2} with encryptKeys [y] and
   * paramKeys [x] gives "y=2&x=1" and leaves the map empty. With no matches the result is empty
   * text.
   */
  public static String buildQueryString(HashMap params, String[] encryptKeys, String[] paramKeys)
  {
    StringBuilder query = new StringBuilder();

    for(int i = 0; i < encryptKeys.length; i++) {
      if(params.containsKey(encryptKeys[i])) {
        query.append(encryptKeys[i] + "=" + (String)params.get(encryptKeys[i])+ "&");
        params.remove(encryptKeys[i]);
      }
    }

    for(int i = 0; i < paramKeys.length; i++) {
      if(params.containsKey(paramKeys[i])){
        query.append(paramKeys[i] + "=" + (String)params.get(paramKeys[i])+ "&");
        params.remove(paramKeys[i]);
      }
    }

    if(query.length() > 0)
      query.deleteCharAt(query.length() - 1);
    return query.toString();
  }

  /**
   * Protected and non-final so a subclass can supply the key used for signing and, when it is 32
   * characters long, for encryption.
   */
  protected String getPrivateKey()
  {
    return "";
  }

  /**
   * Hands the fragment to a WalletResponseHandler before the call so its error branches have a
   * screen to report to. Other handler types are passed through unchanged. The url argument is
   * rewritten through ServiceTypeStore before delegating.
   */
  @Override
  public final Object get(String paramString, Map paramMap, RequestParams paramRequestParams, ResponseHandler paramResponseHandler)
  {
    if ((paramResponseHandler instanceof WalletResponseHandler))
    	
      ((WalletResponseHandler)paramResponseHandler).fragment = this.fragment;
    paramString = ServiceTypeStore.getUrl(paramString);
    return (Cancellable) super.get(paramString, paramMap, paramRequestParams, paramResponseHandler);
  }

  /**
   * Same handler wiring and URL rewriting as get, but delegates to the inherited post.
   */
  @Override
  public final Object post(String paramString, Map paramMap, RequestParams paramRequestParams, ResponseHandler paramResponseHandler)
  {
    if ((paramResponseHandler instanceof WalletResponseHandler))
      ((WalletResponseHandler)paramResponseHandler).fragment = this.fragment;
    paramString = ServiceTypeStore.getUrl(paramString);
    return (Cancellable) super.post(paramString, paramMap, paramRequestParams, paramResponseHandler);
  }
}
