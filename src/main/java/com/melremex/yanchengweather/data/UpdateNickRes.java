/*
 * Response carrying only a result code and a message, with no data payload.
 */
package com.melremex.yanchengweather.data;

import com.melremex.yanchengweather.httpservice.net.BaseResponseBody;

public class UpdateNickRes extends BaseResponseBody {

    public int result;
    public String message;
}
