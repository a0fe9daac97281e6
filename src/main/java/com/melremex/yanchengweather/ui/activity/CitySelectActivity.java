/*
 * Shows a searchable list of cities read from a bundled JSON asset, with a side bar of letters to
 * jump through it. getData parses the asset into mHotList and a flat mCityList in which each city
 * carries its group letter, and gives both lists to the adapter. Each change in the search box
 * goes to setSearchCity, which sorts the text into a kind with getWordType and filters a pool of
 * cities. The pool is the adapter's current rows when text was only added, or the full list
 * otherwise, and the matches then replace the adapter data. Touching a letter scrolls to the first
 * row the adapter reports for it.
 */
package com.melremex.yanchengweather.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.UI;
import com.melremex.yanchengweather.data.info.OtherCityData;
import com.melremex.yanchengweather.ui.adapter.CitySelectAdapter;
import com.melremex.yanchengweather.ui.helper.UIHelper;
import com.melremex.yanchengweather.utils.AssetsUtils;
import com.melremex.yanchengweather.utils.ChineseSpelling;
import com.melremex.yanchengweather.view.ClearEditText;
import com.melremex.yanchengweather.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 添加城市
 */
public class CitySelectActivity extends UI {
    private TextView tvTitle;           //标题
    private ClearEditText etSearch;     //搜索框
    private RecyclerView rvContent;     //城市列表
    /**
     * Letter bubble for the side bar; it starts hidden and is handed to the side bar in onCreate.
     */
    private TextView tvDialog;
    private SideBar sidebar;

    private CitySelectAdapter mAdapter;

    private List<OtherCityData.CitycodeBean.CityBean> mHotList;     //热门城市列表
    /**
     * Full flattened list. Searches copy from it or only iterate it, and each search result is a
     * new list, so it keeps every city for the next fresh search.
     */
    private List<OtherCityData.CitycodeBean.CityBean> mCityList;    //城市列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        //初始化标题
        UIHelper.initShareToolBar(this, getIntent().getStringExtra("title"));
        // Pans the window instead of resizing it when the soft keyboard opens over the search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        tvTitle = findViewById(R.id.tv_title);
        etSearch = findViewById(R.id.et_search);
        rvContent = findViewById(R.id.rv_content);
        tvDialog = findViewById(R.id.tv_dialog);
        sidebar = findViewById(R.id.sidebar);

        tvTitle.setText(R.string.add_city);
        tvDialog.setVisibility(View.GONE);
        sidebar.setTextView(tvDialog);

        mAdapter = new CitySelectAdapter(this);
        // A one-column grid behaves as a plain vertical list. It is final so the side bar listener
        // can scroll it.
        final GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        rvContent.setLayoutManager(mLayoutManager);
        rvContent.setAdapter(mAdapter);

        // Loads the cities before the search and side bar listeners are attached, so mCityList is
        // filled before any search can run.
        getData();

        //城市搜索
        etSearch.addTextChangedListener(new TextWatcher() {
            // Text before and after each edit; comparing them tells appending from deleting or
            // replacing.
            private String startText = null;
            private String endText = null;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                startText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                endText = s.toString();
                //两字符串不相等，表示输入框输入了
                if (!endText.equals(startText)) {
                    //开始字符串是结束字符串的前缀，表示输入
                    if (endText.startsWith(startText)) {
                        // For example, going from "南" to "南京" narrows the rows already shown.
                        // Going from "南京" back to "南" fails the prefix test and searches the full
                        // list again. An empty start text is a prefix of anything, so the first
                        // character searches the adapter's current rows, which are the full list
                        // after a reset.
                        setSearchCity(endText, true);
                    } else {
                        setSearchCity(endText, false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //城市字母导航
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position;
                // The "热" entry has no city section, so it scrolls to the top row instead.
                if ("热".equals(s)) {
                    mLayoutManager.scrollToPositionWithOffset(0, 0);
                } else {
                    // The adapter returns -1 when no row has that letter, and the list then stays
                    // where it is.
                    position = mAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        mLayoutManager.scrollToPositionWithOffset(position, 0);
                    }
                }
            }
        });
    }

    /**
     * 获取数据
     */
    private void getData() {
        String citydata = AssetsUtils.getJson("citydata.json", this);
        Gson gs = new Gson();
        OtherCityData otherCityData = gs.fromJson(citydata, OtherCityData.class);

        mHotList = otherCityData.poicity;

        mCityList = new ArrayList<>();
        for (int i=0; i<otherCityData.citycode.size(); i++) {
            OtherCityData.CitycodeBean bean = otherCityData.citycode.get(i);
            for (int j=0; j < bean.city.size(); j++) {
                OtherCityData.CitycodeBean.CityBean city = bean.city.get(j);
                // Flattening drops the group, so its letter is copied onto each city before the
                // city is added to the flat list.
                city.sortLetters = bean.letter;
                mCityList.add(city);
            }
        }

        mAdapter.setData(mCityList, mHotList);
    }

    /**
     * 按照所输入的内容进行城市搜索
     *
     * @param content   输入的文字
     * @param addBefore TRUE——在现有的条件上追加搜索 FALSE——重新搜索
     */
    public void setSearchCity(String content, boolean addBefore) {
        //判断是哪种搜索
        int type = getWordType(content);
        //输入框没有值的情况
        if (type == 0) {
            // Blank or all-space text restores the full list together with the hot cities.
            mAdapter.setData(mCityList, mHotList);
            return;
        }
        List<OtherCityData.CitycodeBean.CityBean> matchList = new ArrayList<>();
        ChineseSpelling chineseSpelling = ChineseSpelling.getInstance();

        //本次搜索在上次搜索的结果中进行
        if (addBefore) {
            // Searching inside the previous result relies on a longer query matching only a subset
            // of what the shorter one matched. The list is only read here, never changed.
            matchList = mAdapter.getData();
        } else {//重新搜索
            matchList.addAll(mCityList);
        }

        List<OtherCityData.CitycodeBean.CityBean> resultList = new ArrayList<>();
        String selling;
        String cityName;
        String firstSpell;
        boolean addIn = false;
        // The query is converted to spelling and uppercased once, outside the loop over cities.
        String searchContent = chineseSpelling.getSelling(content).toUpperCase();
        for (OtherCityData.CitycodeBean.CityBean city : matchList) {
            addIn = false;
            cityName = city.cityname;
            //城市名中文
            if (type == 1 && cityName.contains(content)) {
                addIn = true;
            }
            //城市名首字母拼写
            //把所有城市名全部转成拼音
            selling = chineseSpelling.getSelling(cityName).toUpperCase();
            firstSpell = ChineseSpelling.getFirstSpells(cityName).toUpperCase();
            // Pattern.quote makes the query match as literal text, and CASE_INSENSITIVE ignores
            // letter case.
            Pattern pattern = Pattern.compile(Pattern.quote(searchContent), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(selling);
            // A letters-only query matches when the name's full spelling contains the converted
            // query, or when the spelling from getFirstSpells contains the uppercased query.
            if (type == 2 && (matcher.find() || firstSpell.contains(content.toUpperCase()))) {
                addIn = true;
            }
            //将所有匹配到的英文、中文结果都进行包含匹配
            if (type == 3 && cityName.contains(content)) {
                addIn = true;
            }
            if (addIn) {
                resultList.add(city);
            }
        }
        //将匹配上的结果进行排序
        Collections.sort(resultList);

        // An empty hot list keeps hot cities out of the results while a search is active.
        mAdapter.setData(resultList, new ArrayList<OtherCityData.CitycodeBean.CityBean>());
    }

    /**
     * 判断是拼音还是中文
     * 1——中文
     * 2——拼音
     * 3——字母开头的混合内容
     * 0——空字符串
     */
    private int getWordType(String key) {
        // Null, empty or blank text is type 0, which resets the list.
        if (key == null || TextUtils.isEmpty(key.trim())) {
            return 0;
        }
        key = key.trim();
        key = key.toUpperCase();

        //如果第一个字母是中文，则为中文
        if (key.charAt(0) < 'A' || key.charAt(0) > 'Z') {
            return 1;
        }
        // Any later character outside A–Z gives type 3: "n京" becomes "N京" and returns 3, while
        // "nj" becomes "NJ" and returns 2.
        for (int i = 0; i < key.length(); i++) {
            if (key.charAt(i) < 'A' || key.charAt(i) > 'Z') {
                return 3;
            }
        }
        return 2;
    }
}
