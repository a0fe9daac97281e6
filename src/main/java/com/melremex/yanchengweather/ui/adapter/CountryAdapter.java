/*
 * Shows a collapsible list of countries, where each row has a name, an arrow and a nested list of
 * that country's regions built by RegionAdapter from the same two shared region lists. Tapping a
 * row flips the country's open flag, and each bind reads that flag to set the arrow and the nested
 * list's visibility, so the expanded state stays with the data rather than with the recycled view.
 */
package com.melremex.yanchengweather.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.data.AwsRegionRes;

import java.util.List;

public class CountryAdapter extends CommonRvAdapter<AwsRegionRes.DataBeanX> {

    private List<AwsRegionRes.DataBeanX.RegionBean> mSpList;//配置的常用地区
    private List<AwsRegionRes.DataBeanX.RegionBean> mAddList;//添加的常用
    public CountryAdapter(Context context,List<AwsRegionRes.DataBeanX.RegionBean> spList,List<AwsRegionRes.DataBeanX.RegionBean> addList) {
        super(context);
        mSpList = spList;
        mAddList = addList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so the layout_ attributes on the item layout's root are not
        // applied.
        return new CountryViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_country,null));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        final AwsRegionRes.DataBeanX dataBeanX = mList.get(position);
        final CountryViewHolder viewHolder = (CountryViewHolder) vh;
        viewHolder.tvName.setText(dataBeanX.country_name);//设置国家名称
        viewHolder.ivState.setSelected(dataBeanX.open);//设置箭头的状态
        viewHolder.recyclerview.setVisibility(dataBeanX.open ? View.VISIBLE : View.GONE);//设置子菜单的状态
        // A fresh one-column vertical layout manager and region adapter are made on every bind, so
        // a recycled row never keeps the previous country's regions.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext,1,GridLayoutManager.VERTICAL,false);
        viewHolder.recyclerview.setLayoutManager(layoutManager);
        RegionAdapter adapter = new RegionAdapter(mContext,mSpList,mAddList);
        viewHolder.recyclerview.setAdapter(adapter);
        adapter.setData(dataBeanX.data);//设置地区数据
        viewHolder.recyclerview.setFocusableInTouchMode(false);
        viewHolder.recyclerview.requestFocus();
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The views are changed directly instead of through a notify call, and the flag is
                // flipped afterwards, so only this row changes.
                if(dataBeanX.open){
                    viewHolder.ivState.setSelected(false);
                    viewHolder.recyclerview.setVisibility(View.GONE);
                }else{
                    viewHolder.ivState.setSelected(true);
                    viewHolder.recyclerview.setVisibility(View.VISIBLE);
                }
                dataBeanX.open = !dataBeanX.open;
            }
        });
    }



    /**
     * Looks up the name, arrow and nested list views once for each inflated row.
     */
    class CountryViewHolder extends  ViewHolder{

        public TextView tvName;//国家名称
        public ImageView ivState;//箭头
        public RecyclerView recyclerview;//子菜单
        public CountryViewHolder(View v){
            super(v);
            tvName = v.findViewById(R.id.tv_name);
            ivState = v.findViewById(R.id.iv_state);
            recyclerview = v.findViewById(R.id.recyclerview);
        }
    }
}
