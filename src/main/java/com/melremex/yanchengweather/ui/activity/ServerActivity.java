/*
 * Shows five fixed rows, each opening ServerDetailActivity with a different fixed type code. The
 * activity itself is the click listener for every row. onClick matches the clicked view against
 * rl1 to rl5, uses that row's own text as the next screen's title and passes the code under the
 * "url" extra, which ServerDetailActivity reads back as the list type.
 */
package com.melremex.yanchengweather.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.UI;
import com.melremex.yanchengweather.ui.helper.UIHelper;

public class ServerActivity extends UI implements View.OnClickListener {

    private RelativeLayout rl1;
    private TextView tv1;
    private RelativeLayout rl2;
    private TextView tv2;
    private RelativeLayout rl3;
    private TextView tv3;
    private RelativeLayout rl4;
    private TextView tv4;
    private RelativeLayout rl5;
    private TextView tv5;

    private void findViews() {
        rl1 = findViewById(R.id.rl_1);
        tv1 = findViewById(R.id.tv_1);
        rl2 = findViewById(R.id.rl_2);
        tv2 = findViewById(R.id.tv_2);
        rl3 = findViewById(R.id.rl_3);
        tv3 = findViewById(R.id.tv_3);
        rl4 = findViewById(R.id.rl_4);
        tv4 = findViewById(R.id.tv_4);
        rl5 = findViewById(R.id.rl_5);
        tv5 = findViewById(R.id.tv_5);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server);
        UIHelper.initShareToolBar(this, getIntent().getStringExtra("title"));
        // The rows must be found before the listeners are attached, since the row fields are null
        // until then.
        findViews();
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);
        rl4.setOnClickListener(this);
        rl5.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // If the clicked view matches no row, both values stay empty and an empty title and type
        // are still sent.
        String title = "";
        String type = "";
        if (v == rl1) {
            title = tv1.getText().toString();
            type = "ZDJR";
        } else if (v == rl2) {
            title = tv2.getText().toString();
            type = "ZDSHHD";
        } else if (v == rl3) {
            title = tv3.getText().toString();
            type = "ZSLH";
        } else if (v == rl4) {
            title = tv4.getText().toString();
            type = "MXQJ";
        } else if (v == rl5) {
            title = tv5.getText().toString();
            type = "ZDTQ";
        }
        Intent i = new Intent(this, ServerDetailActivity.class);
        i.putExtra("title", title);
        // ServerDetailActivity reads the type code back under this same "url" key.
        i.putExtra("url", type);
        startActivity(i);
    }
}
