/*
 * Holds a result code, a message and a list of document entries. The entries implement the adapter
 * library's MultiItemEntity, so a list can display them directly.
 */
package com.melremex.yanchengweather.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melremex.yanchengweather.httpservice.net.BaseResponseBody;

import java.util.List;

public class ProductDocRes extends BaseResponseBody {

    public int result;
    public String message;
    public List<DataEntity> data;

    public static class DataEntity implements MultiItemEntity{

        public String id;
        public String name;
        public String time;//这条资料产生的时间
        public String url;//访问地址
        public String title;


        /**
         * Returns 0 for every entry, so a multi-type adapter treats all documents as a single item
         * type.
         */
        @Override
        public int getItemType() {
            return 0;
        }
    }



}
