/*
 * Base for request bodies whose fields are turned into JSON. It writes no bytes and reports no
 * media type itself.
 */
package com.melremex.yanchengweather.httpservice.net;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * 请求参数载体
 */
public class BaseRequestBody extends RequestBody {
    @Override
    public MediaType contentType() {
        return null;
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {

    }

    /**
     * 用gson把bean类转化为json字符串
     */
    @Override
    public String toString() {
        // Gson reads the runtime object, so a subclass's own fields become the JSON keys.
        return new Gson().toJson(this);
    }
}
