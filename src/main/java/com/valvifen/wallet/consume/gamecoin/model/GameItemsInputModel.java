/*
 * Reads a game recharge form description from a JSON reply into flat fields and three lists.
 * base_info supplies the category code and title plus the product list, game_region supplies the
 * regions, each with its own nested servers, and recharge_info supplies the extra input fields.
 * Every step sits in one try block whose catch swallows any exception, so input that lacks an
 * expected object stops parsing at that point and keeps only what was filled before it. Prices
 * pass through formatPrice, which cuts them to two decimals and adds 元.
 */
package com.valvifen.wallet.consume.gamecoin.model;

import android.text.TextUtils;

import com.valvifen.wallet.common.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameItemsInputModel extends Model {
    public String baseCode;
    public String categoryData;
    public String categoryTitle;
    public String productTitle;
    public String regionTitle;
    public String serverTitle;
    /**
     * These lists hold ProductItem, GameRegion and RechargeItem objects respectively, in the order
     * they appear in the JSON.
     */
    public List products = new ArrayList();
    public List regions = new ArrayList();
    public List rechargeList = new ArrayList();


    @Override
    public final void parseJson(Object json) {
        parseJsonObject((JSONObject) json);
    }

    public final void parseJsonObject(JSONObject json) {
        try {
            // optJSONObject returns null for an absent key, so a missing base_info makes the next
            // line throw, and the catch ends parsing with every field still unset.
            JSONObject baseObj = json.optJSONObject("base_info");
            baseCode = baseObj.optString("category_code");
            {
                JSONObject categoryObj = baseObj.optJSONObject("category_name");
                categoryData = categoryObj.optString("data");
                categoryTitle = categoryObj.optString("title");
            }

            {
                // product_list
                JSONObject productObj = baseObj.optJSONObject("product_list");
                productTitle = productObj.optString("title");
                // The list-level key is copied into every ProductItem, so each product carries it
                // on its own.
                String productKey = productObj.optString("key");
                JSONArray productDataArray = productObj.optJSONArray("data");
                if (productDataArray != null && productDataArray.length() > 0) {
                    for (int i = 0; i < productDataArray.length(); i++) {
                        ProductItem productItem = new ProductItem();
                        // The cast throws if an entry is not a JSON object, which ends all
                        // remaining parsing through the outer catch and leaves products partly
                        // filled.
                        JSONObject productDataObj =  (JSONObject) productDataArray.get(i);
                        productItem.key = productKey;
                        productItem.productCode = productDataObj.optString("product_code");
                        productItem.productName = productDataObj.optString("product_name");
                        productItem.productValue = formatPrice(productDataObj.optString("product_value"));
                        productItem.salePrice = formatPrice(productDataObj.optString("sale_price"));
                        products.add(productItem);
                    }
                }
            }

            {
                // region
                JSONObject regionObj = json.optJSONObject("game_region");
                // game_region is read from the top level of the reply, not from base_info.
                regionTitle = regionObj.optString("title");
                String regionKey = regionObj.optString("key");
                JSONArray regionDataArray = regionObj.optJSONArray("data");
                if (regionDataArray != null && regionDataArray.length() > 0) {
                    for (int i = 0; i < regionDataArray.length(); i++) {
                        GameRegion region = new GameRegion();
                        JSONObject dataObject =  (JSONObject) regionDataArray.get(i);
                        region.key = regionKey;
                        region.regionId = dataObject.optString("RegionID");
                        region.regionName = dataObject.optString("RegionName");
                        region.regionValue = dataObject.optString("RegionValue");
                        region.listOrder = dataObject.optString("List_Order");

                        // GameServer
                        JSONObject gameServerObj = dataObject.optJSONObject("GameServer");
                        // Each region writes its server title into the shared serverTitle, so
                        // after the loop it holds the title from the last region parsed.
                        serverTitle = gameServerObj.optString("title");
                        String serverKey = gameServerObj.optString("key");
                        JSONArray serverDataArray = gameServerObj.optJSONArray("data");
                        if (serverDataArray != null && serverDataArray.length() > 0) {
                            for (int k = 0; k < serverDataArray.length(); k ++) {
                                GameServer server = new GameServer();
                                JSONObject serverDataObj =  (JSONObject) serverDataArray.get(k);
                                // As with products, the server list key is copied into every
                                // GameServer.
                                server.key = serverKey;
                                server.serverId = serverDataObj.optString("ServerID");
                                server.serverName = serverDataObj.optString("ServerName");
                                server.serverValue = serverDataObj.optString("ServerValue");
                                server.listOrder = dataObject.optString("List_Order");

                                // Servers go into their own region's list, and the region is added
                                // to regions only after all its servers are read.
                                region.servers.add(server);
                            }
                        }
                        regions.add(region);
                    }
                }
            }
            {
                // recharge_info
                JSONArray rechargeArray = json.optJSONArray("recharge_info");
                if (rechargeArray != null && rechargeArray.length() > 0) {
                    for (int i = 0; i < rechargeArray.length(); i++) {
                        RechargeItem rechargeItem = new RechargeItem();
                        JSONObject dataObj = (JSONObject) rechargeArray.get(i);
                        // Each recharge entry carries its own key, unlike products, regions and
                        // servers, which take theirs from the enclosing object.
                        rechargeItem.key = dataObj.optString("key");
                        rechargeItem.title = dataObj.optString("title");
                        rechargeItem.type = dataObj.optString("type");
                        rechargeList.add(rechargeItem);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Truncates rather than rounds. For "12.345" the dot is at 2 and the length of 6 exceeds 5, so
     * it keeps "12.34" and returns "12.34元". "10.5" and "10" keep all their digits and become
     * "10.5元" and "10元". Empty input returns "" with no unit.
     */
    private static String formatPrice(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        } else {
            int pos = value.indexOf(".");
            if (pos >= 0 && value.length() > (pos + 3)) {
                return appendUnit(value.substring(0, pos + 3));
            } else {
                return appendUnit(value);
            }
        }
    }

    /**
     * String.valueOf turns a null amount into "null", though formatPrice passes only non-empty
     * strings.
     */
    private static String appendUnit(String amount) {
        return new StringBuilder(String.valueOf(amount))
                .append("元")
                .toString();
    }
}
