/*
 * Marks an HTTP request as normal, download or upload.
 */
package com.melremex.yanchengweather.httpservice.net;

/**
 * 枚举类，标识HTTP请求的类型
 */
public enum NetType {
    NORMAL,
    DOWNLOAD,
    UPLOAD
}
