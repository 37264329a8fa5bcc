/*
 * Loads the city list once from a raw JSON resource into a cached, sorted list, and converts
 * Chinese text to pinyin. getInstance gives the single instance for the process. loadCities fills
 * both the cached list and a name-to-pinyin map. getPinyin prefers that map over computed pinyin,
 * so city names use the data's spellings only after loadCities has run. The pinyin4j output format
 * is set once in the constructor and reused by every toPinyin call.
 */
package com.valvifen.wallet.consume.broadband.citylist;

import android.content.Context;
import android.text.TextUtils;

import com.garvotor.framework.Logger;
import com.valvifen.wallet.R;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市列表与汉字转拼音.
 * <p>
 * 城市取自 res/raw/qp_wallet_city_list.json（每项：名称 name、城市编码 code、省份编码 province、
 * 拼音 pinyin），读取一次后缓存；列表按首字母（sortKey）排序。汉字转拼音用 pinyin4j：
 * 小写、不带声调，多音字取第一个读音，非汉字原样保留。
 */
public final class CityListManager {

    private static final String TAG = "CityListManager";

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static CityListManager instance;

    /**
     * Null until a load succeeds. It stays null after a failed load, so the next call reads the
     * resource again.
     */
    private List cities;
    // 城市名对应的拼音（数据里的拼音已按地名读音校正）
    private final Map<String, String> cityPinyins = new HashMap<String, String>();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CityListManager() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static synchronized CityListManager getInstance() {
        if (instance == null) {
            instance = new CityListManager();
        }
        return instance;
    }

    /**
     * 读取城市列表（CityItem，按首字母排序）。读过一次后直接返回同一列表；读取失败返回 null.
     * 会读文件，请在子线程调用.
     */
    @SuppressWarnings("unchecked")
    public synchronized List loadCities(Context context) {
        // The cached list itself is returned, so every caller shares the same list object.
        if (cities != null) {
            return cities;
        }
        // A null context returns null without caching, so a later call with a context still loads.
        if (context == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(R.raw.qp_wallet_city_list);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The whole resource is read into memory and decoded as UTF-8 before being parsed as a
            // JSON array.
            JSONArray array = new JSONArray(new String(out.toByteArray(), "UTF-8"));
            List list = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                String name = json.optString("name");
                // An entry without a name is skipped entirely and appears neither in the list nor
                // in the pinyin map.
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                String pinyin = json.optString("pinyin");
                // Pinyin missing from the data is computed from the name.
                if (TextUtils.isEmpty(pinyin)) {
                    pinyin = toPinyin(name);
                }
                CityItem item = new CityItem();
                item.setName(name);
                item.setCode(json.optString("code"));
                item.setProvince(json.optString("province"));
                item.setPinyin(pinyin);
                item.setSortKey(getSortKey(pinyin));
                // For a duplicate name, the map keeps the pinyin of the last entry, while both
                // entries stay in the list.
                cityPinyins.put(name, pinyin);
                list.add(item);
            }
            Collections.sort(list, new CityComparator());
            cities = list;
        } catch (Exception e) {
            Logger.warn(TAG, e);
            // Any read or parse error is logged and returns null. cities stays unset, so the load
            // is retried later.
            return null;
        } finally {
            // A failure while closing is ignored and does not change the result.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
        return cities;
    }

    /**
     * 名称的拼音：已读入的城市用数据里的拼音，其余同 toPinyin.
     */
    public String getPinyin(String name) {
        // A null name skips the map, and toPinyin then returns an empty string.
        String pinyin = name == null ? null : cityPinyins.get(name);
        return pinyin != null ? pinyin : toPinyin(name);
    }

    /**
     * 汉字转拼音（小写、无声调、无分隔），非汉字原样保留；null 或空串返回空串.
     * 例：“王者荣耀” 得 “wangzherongyao”，“QQ飞车” 得 “QQfeiche”.
     */
    public String toPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] pinyins = null;
            // Only characters in the CJK range U+4E00 to U+9FA5 are looked up. Letters, digits and
            // all other characters are copied as they are.
            if (c >= 0x4E00 && c <= 0x9FA5) {
                try {
                    pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (Exception e) {
                    pinyins = null;
                }
            }
            if (pinyins != null && pinyins.length > 0) {
                // Only the first reading is used, so a character with several readings may differ
                // from the data's spelling.
                sb.append(pinyins[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 拼音的首字母（大写），不是字母时为 "#".
     */
    private static String getSortKey(String pinyin) {
        if (!TextUtils.isEmpty(pinyin)) {
            // "beijing" gives B, and a pinyin starting with a digit gives #. An empty pinyin also
            // gives #.
            String letter = pinyin.substring(0, 1).toUpperCase();
            if (letter.matches("[A-Z]")) {
                return letter;
            }
        }
        return "#";
    }
}
