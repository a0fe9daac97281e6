// Stand-in for AndroidPdfViewer (which renders natively): reads the PDF stream and shows its page count and size, no rendering.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This stub is a TextView, so it only shows text. The library's PDFView is a RelativeLayout that
 * renders the pages.
 */
public class PDFView extends TextView {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    /** Display options are accepted for the call chain; without rendering they change nothing. */
    public class Configurator {

        private final InputStream stream;

        Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int page) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        /**
         * The password is ignored here. The library uses it to open an encrypted PDF.
         */
        public Configurator password(String password) {
            return this;
        }

        public Configurator scrollHandle(View scrollHandle) {
            return this;
        }

        /** Reads the whole stream off the main thread, then shows "N 页, M 字节" or the failure. */
        public void load() {
            setText("加载中…");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String text;
                    try {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        for (int n; (n = stream.read(buffer)) != -1; ) {
                            bytes.write(buffer, 0, n);
                        }
                        stream.close();
                        Matcher pages = PAGE.matcher(new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1));
                        int count = 0;
                        while (pages.find()) {
                            count++;
                        }
                        // page objects packed in compressed object streams are not counted; then only the size shows
                        text = (count > 0 ? count + " 页, " : "") + bytes.size() + " 字节";
                    } catch (IOException e) {
                        text = "PDF 加载失败";
                    }
                    final String result = text;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            setText(result);
                        }
                    });
                }
            }).start();
        }
    }
}
