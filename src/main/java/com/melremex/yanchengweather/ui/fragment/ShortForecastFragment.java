/*
 * Shows a short-term forecast text for one of eight county names. The name in tv_current_region is
 * mapped to a site code by StringUtils.regionToSite and sent to the short-forecast endpoint, and
 * the returned content fills a scrolling text view. The first request uses whatever name the
 * layout puts in the label; later requests follow picker selections.
 */
package com.melremex.yanchengweather.ui.fragment;

import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.data.ShortForecastRes;
import com.melremex.yanchengweather.httpservice.HttpService;
import com.melremex.yanchengweather.httpservice.net.CallBack;
import com.melremex.yanchengweather.ui.base.BaseFragment;
import com.melremex.yanchengweather.ui.helper.UIHelper;
import com.melremex.yanchengweather.utils.StringUtils;

import java.util.ArrayList;

public class ShortForecastFragment extends BaseFragment {
    private UIHelper uiHelper;

    @Override
    public void initLayoutResID() {
        layoutId = R.layout.fragment_short_forecast;
    }


    @Override
    public void initView() {
        uiHelper = new UIHelper();
        // Single picker column; the selected index maps straight to one of these names.
        final ArrayList<String> list = new ArrayList<>();
        list.add("盐城");
        list.add("大丰");
        list.add("响水");
        list.add("射阳");
        list.add("东台");
        list.add("阜宁");
        list.add("滨海");
        list.add("建湖");

        ((TextView) inflate.findViewById(R.id.tv_content)).setMovementMethod(ScrollingMovementMethod.getInstance());

        final TextView currentRegionTv = inflate.findViewById(R.id.tv_current_region);
        // The initial region is read from the label's layout text, so that text must be a name
        // regionToSite accepts.
        String region = currentRegionTv.getText().toString();
        getDataFromNet(StringUtils.regionToSite(region));

        final OptionsPickerView pvOptions = new OptionsPickerView<>(context);
        pvOptions.setPicker(list);
        pvOptions.setTitle("选择站点");
        pvOptions.setCyclic(false, true, true);
        pvOptions.setCancelable(true);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String region = list.get(options1);
                currentRegionTv.setText(region);
                // The site is derived from the label just set, so the request matches the name the
                // user sees.
                String site = StringUtils.regionToSite(currentRegionTv.getText().toString());
                getDataFromNet(site);
            }
        });

        inflate.findViewById(R.id.tv_other_site).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pvOptions.show();
            }
        });
    }

    //获取数据
    private void getDataFromNet(String site) {
        HttpService httpService = HttpService.getInstance();
        httpService.request(httpService.getApi().getShortForecast(site), new CallBack<ShortForecastRes>() {
            @Override
            public void onStart() {
                uiHelper.showProgress(getContext());
            }

            @Override
            public void onSuccess(ShortForecastRes result) {
                Log.e("TAG", result.toString());
                ((TextView) inflate.findViewById(R.id.tv_content)).setText(result.data.content);
            }

            @Override
            public void onFailure(Throwable throwable) {
                Toast.makeText(context, "加载失败，请检查网络连接是否正常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                uiHelper.hideProgress();
            }
        });
    }
}
