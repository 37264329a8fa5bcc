/*
 * Base for account models, which parse their JSON when constructed through BaseJsonModel, with one
 * helper for the server's y/n flags.
 */
package com.valvifen.wallet.common.model;

import org.json.JSONObject;

/**
 * 账户数据模型的基类：构造时即 parse，解析结果由 getValid 读出.
 */
public abstract class BaseModel extends BaseJsonModel {

    private static final long serialVersionUID = 6032184417620517703L;

    public BaseModel(JSONObject json) {
        super(json);
    }

    /**
     * 服务器的是否标记："y"（不分大小写）为 true，其余为 false.
     */
    protected static boolean getBoolean(String value) {
        // The check ignores case and accepts null: "Y" and "y" give true, while "n", "", null and
        // "yes" give false.
        return "y".equalsIgnoreCase(value);
    }
}
