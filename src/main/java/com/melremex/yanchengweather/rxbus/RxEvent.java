package com.melremex.yanchengweather.rxbus;

/**
 * 标签实体基类
 */
public class RxEvent<T> {
    //传递的数据类
    public T eventTag;
}
