/*
 * Shows a full-screen, non-cancelable dialog with a title, a progress bar, a size readout and a
 * percentage. The constructor inflates the layout and caches the views. Each setProgress call then
 * updates all three progress views and closes the dialog itself once current equals the total.
 */
package com.melremex.yanchengweather.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.utils.AppUtil;

/**
 * Description 自定义进度条Dialog
 */
public class CommonProgressDialog extends Dialog {

    private ProgressBar mProgressBar;
    private TextView mTvLeft;
    private TextView mTvRight;

    /**
     * Builds the content in the constructor rather than in onCreate, so the cached views are ready
     * before the first show().
     */
    public CommonProgressDialog(Context context, String title) {
        super(context, R.style.background_dialog);
        init(context, title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void init(Context context, String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_progress, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        mProgressBar = view.findViewById(R.id.progressBar);
        mTvLeft = view.findViewById(R.id.tv_left);
        mTvRight = view.findViewById(R.id.tv_right);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The back key and outside taps do not close it; it closes only through dismiss(), for
        // example when setProgress reaches the total.
        setCancelable(false);
        setContentView(view, layoutParams);
    }

    /**
     * 设置进度
     *
     * @param totalSize 进度总量
     * @param current   当前进度
     */
    public void setProgress(long totalSize, long current) {
        mProgressBar.setMax((int) totalSize);
        mProgressBar.setProgress((int) current);

        mTvLeft.setText(AppUtil.GetFileSize(current) + "/" + AppUtil.GetFileSize(totalSize));
        // The percentage is truncated, not rounded: 1023 of 2048 gives 0.4995 × 100 = 49.95, shown
        // as 49%.
        mTvRight.setText((int) (((double) current / totalSize) * 100) + "%");
        if (current == totalSize) {
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(); it centers the window, makes it match the screen and clears the
        // decor padding so the layout covers it edge to edge.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }
}
