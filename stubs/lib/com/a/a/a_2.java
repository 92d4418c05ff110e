/* Stand-in for an obfuscated copy of fastjson's JSON class (com.alibaba.fastjson.JSON): hands on to the real fastjson. */
package com.a.a;

import com.alibaba.fastjson.JSON;

import java.util.List;

/** a = JSON.parseObject, b = JSON.parseArray. */
public class a_2 {
    public static <T> T a(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    public static <T> List<T> b(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }
}
