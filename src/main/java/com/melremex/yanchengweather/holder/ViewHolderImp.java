/*
 * Extends the adapter view holder with a helper that sets a SwitchCompat's state from an int flag.
 */
package com.melremex.yanchengweather.holder;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class ViewHolderImp extends BaseViewHolder{
    public ViewHolderImp(View view) {
        super(view);
    }

    /**
     * Only 1 turns the switch on and any other value turns it off; the id must name a SwitchCompat
     * in this item.
     */
    public void setSwitchCompat(int id  ,int checked){
        SwitchCompat switchCompat = getView(id);
        switchCompat.setChecked(checked == 1);
    }
}
