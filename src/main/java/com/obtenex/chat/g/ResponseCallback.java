/*
 * Base callback whose fastjson parsing targets the first parameter type of a subclass's public
 * handleResponse method; failures are only logged.
 */
package com.obtenex.chat.g;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 接口回调：按子类 handleResponse 第一个参数的类型解析返回的 JSON
 */
public abstract class ResponseCallback extends com.zhy.a.a.a_2.Callback {

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        Type type = Object.class;
        for (Method method : getClass().getMethods()) {
            if (method.getName().equals("handleResponse")) {
                // The generic type keeps its type arguments, so a BaseResponse<UserCenterBean>
                // parameter fills m_object with that bean; with no such method the type stays
                // Object.
                type = method.getGenericParameterTypes()[0];
            }
        }
        return JSON.parseObject(response.body().string(), type);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Log.e("ResponseCallback", "请求失败 " + call.request().url(), e);
    }
}
