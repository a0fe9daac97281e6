/*
 * Loads the sea forecast text with one request that takes no parameters and puts it in the
 * layout's tv_content view. A progress dialog is shown while the request runs, and a toast reports
 * a failed load.
 */
package com.melremex.yanchengweather.ui.fragment;

import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.data.SeaFleshRes;
import com.melremex.yanchengweather.httpservice.HttpService;
import com.melremex.yanchengweather.httpservice.net.CallBack;
import com.melremex.yanchengweather.ui.base.BaseFragment;
import com.melremex.yanchengweather.ui.helper.UIHelper;

public class OceanForecastFragment extends BaseFragment {

    @Override
    public void initLayoutResID() {
        layoutId = R.layout.fragment_ocean_forecast;
    }

    @Override
    public void initView() {
        final UIHelper uiHelper = new UIHelper();
        HttpService httpService = HttpService.getInstance();
        httpService.request(httpService.getApi().getSeaFlesh(), new CallBack<SeaFleshRes>() {
            @Override
            public void onStart() {
                uiHelper.showProgress(getContext());
            }

            @Override
            public void onSuccess(SeaFleshRes res) {
                // Log.e throws on a null message, so missing content is logged as "null" and the
                // text is cleared.
                Log.e("TAG", String.valueOf(res.data.content));
                ((TextView) inflate.findViewById(R.id.tv_content)).setText(res.data.content);
            }

            @Override
            public void onFailure(Throwable e) {
                uiHelper.hideProgress();
                Toast.makeText(context, "加载失败，请检查网络连接是否正常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                uiHelper.hideProgress();
            }
        });
    }
}
