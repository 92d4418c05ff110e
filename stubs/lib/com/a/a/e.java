/* Stand-in for an obfuscated fastjson class that inherits JSON's statics: hands on to the real fastjson. */
package com.a.a;

import com.alibaba.fastjson.JSON;

import java.util.List;

/** b = JSON.parseArray. */
public class e {
    public static <T> List<T> b(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }
}
