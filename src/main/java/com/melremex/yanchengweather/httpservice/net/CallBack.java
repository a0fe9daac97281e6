/*
 * Hooks an HTTP request reports to: start, result or error, finish.
 */
package com.melremex.yanchengweather.httpservice.net;

/**
 * HTTP请求回调接口
 */
public interface CallBack<T> {
    void onStart();

    void onSuccess(T t);

    void onFailure(Throwable throwable);

    void onFinish();
}
