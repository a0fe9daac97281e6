package com.melremex.yanchengweather.httpservice.net;

import com.google.gson.Gson;

/**
 * 响应实体基类
 * Declares no fields: every response class declares its own result/message/data, and Gson refuses
 * a field name that a class and its superclass both declare.
 */
public class BaseResponseBody {

    /**
     * 用gson把bean类转化为json字符串
     */
    @Override
    public String toString() {
        // Gson serialises the runtime class, so subclasses get all of their own fields without
        // overriding this.
        return new Gson().toJson(this);
    }
}
