/*
 * Base RecyclerView adapter that holds items either in a list, replaced by setData(List) or
 * extended by addData, or in an array from setData(T[]); each setter notifies the view itself, and
 * subclasses bind rows from these fields.
 */
package com.melremex.yanchengweather.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonRvAdapter<T> extends RecyclerView.Adapter {
    protected Context mContext;

    protected List<T> mList;

    protected T[] mArray;



    public CommonRvAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<T>();
        // Starts as an empty array so getItemCount can read its length before any array is set.
        mArray = (T[]) new Object[0];
    }

    @Override
    public int getItemCount() {
        // A non-empty list wins, and the array is counted only while the list is empty.
        if (mList.size() > 0) {
            return mList.size();
        } else if (mArray.length > 0) {
            return mArray.length;
        }
        return 0;
    }


    public void setData(List<T> list) {
        if (list != null) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addData(List<T> list){
        if(list !=null && list.size()>0){
            // The old size is the first new position: with 5 items and 3 added, positions 5 to 7
            // are reported as inserted.
            int curr = mList.size();
            mList.addAll(list);
            notifyItemRangeInserted(curr,list.size());
        }
    }

    public void setData(T[] t) {
        if (t != null) {
            mArray = t;
            notifyDataSetChanged();
        }
    }

    public static abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void setData() {

        }

    }

}
