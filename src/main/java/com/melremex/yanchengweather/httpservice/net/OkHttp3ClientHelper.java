/*
 * Hands out three lazily built OkHttpClients: a plain one, and two derived from it whose
 * interceptors wrap request or response bodies to count bytes. The counting bodies post a progress
 * event on the RxBus as each chunk passes, and then one more with the done flag set. Each getter
 * is synchronized and creates its client only on its first call, so all callers share one instance
 * of each kind.
 */
package com.melremex.yanchengweather.httpservice.net;

import com.melremex.yanchengweather.rxbus.EventClass.DownloadEvent;
import com.melremex.yanchengweather.rxbus.EventClass.UploadEvent;
import com.melremex.yanchengweather.rxbus.RxBus;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSink;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 提供三种OkHttpClient：普通、上传、下载
 * The upload and download clients report progress on the RxBus (UploadEvent / DownloadEvent); the
 * last event of each transfer has isDone() true, which is when the callbacks unsubscribe.
 */
public class OkHttp3ClientHelper {

    private OkHttpClient mOkHttpClient;
    private OkHttpClient mUploadOkHttpClient;
    private OkHttpClient mDownloadOkHttpClient;

    private OkHttp3ClientHelper() {
    }

    private static class LazyHolder {
        /**
         * The holder class is initialized on the first getInstance call, which the JVM does once
         * and thread-safely.
         */
        private static final OkHttp3ClientHelper INSTANCE = new OkHttp3ClientHelper();
    }

    public static OkHttp3ClientHelper getInstance() {
        return LazyHolder.INSTANCE;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = createClient(NetType.NORMAL);
        }
        return mOkHttpClient;
    }

    /**
     * createClient calls getOkHttpClient from inside this synchronized method; the same thread
     * re-enters the lock, which Java allows.
     */
    public synchronized OkHttpClient getUploadOkHttpClient() {
        if (mUploadOkHttpClient == null) {
            mUploadOkHttpClient = createClient(NetType.UPLOAD);
        }
        return mUploadOkHttpClient;
    }

    public synchronized OkHttpClient getDownloadOkHttpClient() {
        if (mDownloadOkHttpClient == null) {
            mDownloadOkHttpClient = createClient(NetType.DOWNLOAD);
        }
        return mDownloadOkHttpClient;
    }

    private OkHttpClient createClient(NetType type) {
        if (type == NetType.NORMAL) {
            return new OkHttpClient();
        }
        // The progress clients share the plain client's connections and threads.
        OkHttpClient.Builder builder = getOkHttpClient().newBuilder();
        if (type == NetType.UPLOAD) {
            // An application interceptor swaps the request body before it is sent, so the wrapper
            // sees every byte written out.
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    return chain.proceed(request.newBuilder()
                            .method(request.method(), new ProgressRequestBody(request.body()))
                            .build());
                }
            });
        } else {
            // The response body is replaced by the counting one, so events fire as the caller
            // consumes the body, not when the response arrives.
            builder.addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Response response = chain.proceed(chain.request());
                    return response.newBuilder()
                            .body(new ProgressResponseBody(response.body()))
                            .build();
                }
            });
        }
        return builder.build();
    }

    /**
     * 上传：每写出一段发一个UploadEvent，写完后再发一个done的
     */
    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody mBody;
        private long mBytesWritten;

        ProgressRequestBody(RequestBody body) {
            this.mBody = body;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Read once up front; OkHttp gives -1 when the length is unknown, and the events then
            // carry -1.
            final long contentLength = contentLength();
            // Each writeTo call counts from zero, so a body that is written again starts its
            // progress over.
            mBytesWritten = 0;
            BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(sink) {
                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    // byteCount is the size of this chunk; the running total is what gets posted.
                    mBytesWritten += byteCount;
                    RxBus.getInstance().post(new UploadEvent(mBytesWritten, contentLength, false));
                }
            });
            mBody.writeTo(bufferedSink);
            // The buffer holds bytes until it is flushed; without this, the last chunk would reach
            // neither the sink nor the counter before the done event.
            bufferedSink.flush();
            RxBus.getInstance().post(new UploadEvent(mBytesWritten, contentLength, true));
        }
    }

    /**
     * 下载：每读一段发一个DownloadEvent，读到结尾时done为true
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody mBody;
        private BufferedSource mSource;
        private long mBytesRead;

        ProgressResponseBody(ResponseBody body) {
            this.mBody = body;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() {
            return mBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The buffered source is built once and reused, so repeated source() calls share its
            // buffer and its byte total.
            if (mSource == null) {
                mSource = Okio.buffer(new ForwardingSource(mBody.source()) {
                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long bytesRead = super.read(sink, byteCount);
                        // -1 marks the end of the stream and must not be added to the total.
                        if (bytesRead != -1) {
                            mBytesRead += bytesRead;
                        }
                        // Example: 1000 bytes read as 600, then 400, then end gives (600, 1000,
                        // false), (1000, 1000, false), (1000, 1000, true).
                        RxBus.getInstance().post(new DownloadEvent(mBytesRead, contentLength(), bytesRead == -1));
                        return bytesRead;
                    }
                });
            }
            return mSource;
        }
    }
}
