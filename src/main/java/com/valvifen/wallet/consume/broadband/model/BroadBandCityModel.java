/*
 * Parses a city record from a JSON object into public string fields and two optional lists of
 * key/value pairs. parse reads the five strings with optString, so absent keys become empty
 * strings. It then turns each of the "company_name_list" and "last_company_info" objects into one
 * CompanyNameItem per member, holding the member's key and its string value. parse returns true
 * unless a JSON access throws.
 */
package com.valvifen.wallet.consume.broadband.model;

import com.valvifen.wallet.common.model.BaseJsonModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class BroadBandCityModel extends BaseJsonModel {

	private static final long serialVersionUID = 1L;
	public String cityName;
	public String cityCode;
	public String cityAreaCode;
	public String userNo;
	public String provinceCode;
	public List<CompanyNameItem> companyNameList;
	public List<CompanyNameItem> lastCompanyInfo;

	@Override
	public final boolean parse(JSONObject data) {
		boolean result = false;
		try {
			cityName = data.optString("city_name");
			cityCode = data.optString("city_code");
			cityAreaCode = data.optString("city_area_code");
			userNo = data.optString("user_no");
			provinceCode = data.optString("province_code");

			// A list is created only when its key is present, so a missing key leaves the field
			// null while an empty object gives an empty list.
			if (data.has("company_name_list")) {
				JSONObject tmpObj = data.getJSONObject("company_name_list");
				Iterator iterator = tmpObj.keys();
				companyNameList = new ArrayList();

				while (iterator.hasNext()) {
					CompanyNameItem item = new CompanyNameItem();
					item.key = iterator.next().toString();
					item.value = tmpObj.optString(item.key);
					companyNameList.add(item);
				}

			}
			if (data.has("last_company_info")) {
				JSONObject tmpObj = data.getJSONObject("last_company_info");
				Iterator iterator = tmpObj.keys();
				lastCompanyInfo = new ArrayList();

				while (iterator.hasNext()) {
					CompanyNameItem item = new CompanyNameItem();
					item.key = iterator.next().toString();
					item.value = tmpObj.optString(item.key);
					lastCompanyInfo.add(item);
				}
			}
			result = true;
		} catch (JSONException e) {
			result = false;
		}
		return result;
	}

	public BroadBandCityModel(JSONObject data) {
		super(data);
	}

}
