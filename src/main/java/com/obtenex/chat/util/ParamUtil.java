/*
 * Turns a request parameter map into a JSON string with fastjson.
 */
package com.obtenex.chat.util;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * 请求参数转 JSON
 */
public class ParamUtil {
    public static String getParam(Map<String, Object> map) {
        return JSON.toJSONString(map);
    }
}
