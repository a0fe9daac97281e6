/*
 * Shows a full-screen, non-cancelable prompt with a title, a message, an optional cancel button
 * and a confirm button. The constructor inflates and fills every view. setOnPromptClickListener
 * then wires both buttons to one listener, and show() stretches the window to the whole screen.
 */
package com.melremex.yanchengweather.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melremex.yanchengweather.R;

/**
 * Description  信息提示Dialog
 */
public class CommonPromptDialog extends Dialog {

    private TextView tvCancel;
    private TextView tvSure;

    public CommonPromptDialog(Context context, String title, String content, String cancel, String sure) {
        super(context, R.style.background_dialog);
        init(context, title, content, cancel, sure);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void init(Context context, String title, String content, String cancel, String sure) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_prompt, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        TextView tvContent = view.findViewById(R.id.tv_content);

        tvContent.setText(content);

        tvCancel = view.findViewById(R.id.tv_cancel);
        // An empty or null cancel label hides that button, leaving a single-button prompt; its
        // click handler is still attached but cannot be reached.
        if (TextUtils.isEmpty(cancel)) {
            tvCancel.setVisibility(View.GONE);
        } else {
            tvCancel.setText(cancel);
        }

        tvSure = view.findViewById(R.id.tv_sure);
        tvSure.setText(sure);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The back key and outside taps cannot dismiss it.
        setCancelable(false);
        setContentView(view, layoutParams);
    }

    /**
     * Neither button closes the dialog on its own, so the listener must call dismiss(). Until this
     * is called, taps on either button do nothing, and a null listener leaves both taps ignored.
     */
    public void setOnPromptClickListener(final OnPromptClickListener listener) {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.cancel();
                }
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.sure();
                }
            }
        });
    }

    /**
     * cancel fires for the cancel button, sure for the confirm button.
     */
    public interface OnPromptClickListener {
        void cancel();

        void sure();
    }


    @Override
    public void show() {
        // Window attributes are applied after super.show(), centering a full-screen window with no
        // decor padding.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }
}
