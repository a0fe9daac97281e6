/*
 * Response with a result code, a message and a single string payload in place of a nested object.
 */
package com.melremex.yanchengweather.data;

import com.melremex.yanchengweather.httpservice.net.BaseResponseBody;

public class FeedbackRes extends BaseResponseBody {

    public int result;
    public String message;
    public String data;
}
