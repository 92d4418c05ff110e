/* Stand-in for a JSON helper library (not available): maps JSON to an object with fastjson. */
package com.json.util;

import com.alibaba.fastjson.JSON;

/** fromJson = fastjson's JSON.parseObject. */
public class JsonUtil {
    public static <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
