/*
 * Downloads a PDF from the "url" intent extra with OkHttp and shows it in a PDFView. onCreate sets
 * the title from the "title" extra, wires the back button to finish and the share button to
 * ShareUtils, then calls loadPDF. The request runs asynchronously. The response stream is passed
 * through the inputStream field to a Runnable posted to the UI thread, which configures and loads
 * the viewer and then clears the field. A network failure shows a toast and leaves the viewer
 * empty.
 */
package com.melremex.yanchengweather.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.UI;
import com.melremex.yanchengweather.utils.ShareUtils;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PDFActivity extends UI {

    /**
     * Holds the response body's stream between the OkHttp callback thread and the UI-thread
     * Runnable that hands it to the viewer.
     */
    InputStream inputStream = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);


        String url = getIntent().getStringExtra("url");
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        AppCompatButton btn = findViewById(R.id.btn_back);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PDFActivity.this.finish();
            }
        });
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.share(PDFActivity.this);
            }
        });
        loadPDF(url);

    }
    private void loadPDF(String url){
        // A local that is never reassigned, so the anonymous Runnable below can capture it.
        PDFView pdfView = findViewById(R.id.pdf_view);
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();
        final Call call = okHttpClient.newCall(request);
        // enqueue runs the call off the main thread, so both callbacks post back with
        // runOnUiThread before touching views.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PDFActivity.this, "加载失败，请检查网络连接是否正常", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is not read here; only the stream object is taken and given to the
                // viewer on the UI thread.
                inputStream = response.body().byteStream();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pdfView != null) {
                            // Configures vertical scrolling with swipe and double tap enabled,
                            // starts on page 0, and uses no annotation rendering, no password and
                            // no scroll handle.
                            pdfView.fromStream(inputStream)
                                    .enableSwipe(true)
                                    .swipeHorizontal(false)
                                    .enableDoubletap(true)
                                    .defaultPage(0)
                                    .enableAnnotationRendering(false)
                                    .password(null)
                                    .scrollHandle(null)
                                    .load();

                        }
                        inputStream = null;
                    }
                });
            }
        });
    }
}
