/*
 * Wraps Retrofit in one shared instance that builds four NetServerApi proxies on first use, all
 * against a single base URL. Their Flowables run on an IO thread, and results come back on the
 * Android main thread. Each call goes through request or requestNoGson. These wrap it in a
 * subscriber that forwards events to a CallBack and sits in a shared CompositeDisposable while it
 * is in flight. That shared set is what getNetWorkCount counts and what cancel clears, and when it
 * empties the CompleteListener fires. changeBaseUrl discards and rebuilds every proxy so that
 * later calls go to the new server.
 */
package com.melremex.yanchengweather.httpservice;

import com.melremex.yanchengweather.httpservice.net.CallBack;
import com.melremex.yanchengweather.httpservice.net.OkHttp3ClientHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;

public class HttpService {
    /**
     * Starts at the configured host and changes only through changeBaseUrl. Each getter reads it
     * when it builds a proxy, so a proxy already handed out keeps the old address.
     */
    private String mBaseUrl = URL.BASE_URL;

    /**
     * Cached proxies, one per converter and client combination; null means not built yet. They are
     * public, so code that reads the fields instead of calling the getters can see null right
     * after changeBaseUrl clears them.
     */
    public NetServerApi mApi, mStringApi, mUploadApi, mDownloadApi;
    /**
     * Holds every subscriber that has started and not yet finished; its size is the number of
     * requests in flight.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private CompleteListener mCompleteListener;

    /**
     * Uses the holder-class idiom: the JVM initializes LazyHolder on its first access, which
     * creates the single instance without explicit locking.
     */
    public static HttpService getInstance() {
        return LazyHolder.INSTANCE;
    }

    public interface CompleteListener {
        void onAllComplete();
    }

    /**
     * On first use, builds a proxy that parses bodies into the typed result classes with Gson and
     * returns them as RxJava 2 Flowables. Later calls return the cached proxy.
     */
    public NetServerApi getApi() {
        if (mApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttp3ClientHelper.getInstance().getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(mBaseUrl)
                    .build();

            mApi = retrofit.create(NetServerApi.class);
        }
        return mApi;
    }


    /**
     * Same as getApi but with the scalars converter, so methods that return String (get, post)
     * receive the raw body text.
     */
    public NetServerApi getStringApi() {
        if (mStringApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttp3ClientHelper.getInstance().getOkHttpClient())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(mBaseUrl)
                    .build();

            mStringApi = retrofit.create(NetServerApi.class);
        }
        return mStringApi;
    }

    /**
     * Uses the helper's upload client instead of the shared one, and keeps Gson and the RxJava
     * adapter.
     */
    public NetServerApi getUploadApi() {
        if (mUploadApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttp3ClientHelper.getInstance().getUploadOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(mBaseUrl)
                    .build();

            mUploadApi = retrofit.create(NetServerApi.class);
        }
        return mUploadApi;
    }

    /**
     * Uses the helper's download client; otherwise configured the same as getApi.
     */
    public NetServerApi getDownloadApi() {
        if (mDownloadApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkHttp3ClientHelper.getInstance().getDownloadOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(mBaseUrl)
                    .build();

            mDownloadApi = retrofit.create(NetServerApi.class);
        }
        return mDownloadApi;
    }

    public void upload(String url, @Body RequestBody partMap, final CallBack<ResponseBody> callBack) {
        Flowable<ResponseBody> flowable = getUploadApi().upload(url, partMap);
        request(flowable, callBack);
    }


    /**
     * Fetches url through the streaming download proxy. The ResponseBody reaches
     * callBack.onSuccess unread, so the callback itself has to consume it.
     */
    public void download(String url, final CallBack<ResponseBody> callBack) {
        Flowable<ResponseBody> flowable = getDownloadApi().download(url);
        request(flowable, callBack);
    }

    /**
     * Does nothing when the URL is unchanged; otherwise it drops all four proxies and rebuilds
     * them at once. Requests already subscribed keep running against the old host. The constants
     * in URL are not changed, so page addresses built from URL.HOST still point to the original
     * server.
     */
    public void changeBaseUrl(String baseUrl) {
        if (!mBaseUrl.equals(baseUrl)) {
            mBaseUrl = baseUrl;
            mApi = null;
            mStringApi = null;
            mDownloadApi = null;
            mUploadApi = null;
            getApi();
            getStringApi();
            getUploadApi();
            getDownloadApi();
        }
    }

    /**
     * Subscribes on the IO scheduler so the network call leaves the caller's thread, and observes
     * on the main thread so CallBack methods can touch views. The flowable is raw-typed, so each
     * item reaches onSuccess as an Object of whatever type the proxy method declared.
     */
    public void request(Flowable flowable, final CallBack callBack) {
        flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSubscriber<Object>() {
                    @Override
                    public void onStart() {
                        // Registers before super.onStart requests items, so the request is counted
                        // before any completion could remove it.
                        mCompositeDisposable.add(this);
                        // Posts callBack.onStart to the main thread through a one-item Flowable,
                        // because this onStart runs on whatever thread called request.
                        Flowable.just(1)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Integer>() {
                                    @Override
                                    public void accept(Integer integer) throws Exception {
                                        callBack.onStart();
                                    }
                                });
                        // The default onStart requests an unbounded number of items; without that
                        // request the upstream would emit nothing.
                        super.onStart();
                    }

                    @Override
                    public void onNext(Object body) {
                        callBack.onSuccess(body);
                    }

                    @Override
                    public void onError(Throwable t) {
                        callBack.onFailure(t);
                        // Rx sends no onComplete after onError, so calling it here makes a failure
                        // also reach onFinish and leave the shared set.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        callBack.onFinish();
                        mCompositeDisposable.delete(this);
                        // Fires when the last tracked request ends. With two requests in flight,
                        // the first completion drops the size from 2 to 1 and nothing fires; the
                        // second drops it to 0 and onAllComplete runs.
                        if (mCompositeDisposable.size() == 0 && mCompleteListener != null) {
                            mCompleteListener.onAllComplete();
                        }
                    }
                });
    }


    /**
     * Same flow as request, but items are typed as String. It pairs with proxies from
     * getStringApi, whose methods return raw text.
     */
    public void requestNoGson(Flowable flowable, final CallBack callBack) {
        flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSubscriber<String>() {
                    @Override
                    public void onStart() {
                        mCompositeDisposable.add(this);
                        Flowable.just(1)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Integer>() {
                                    @Override
                                    public void accept(Integer integer) throws Exception {
                                        callBack.onStart();
                                    }
                                });
                        super.onStart();
                    }

                    @Override
                    public void onNext(String body) {
                        callBack.onSuccess(body);
                    }

                    @Override
                    public void onError(Throwable t) {
                        callBack.onFailure(t);
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        callBack.onFinish();
                        mCompositeDisposable.delete(this);
                        if (mCompositeDisposable.size() == 0 && mCompleteListener != null) {
                            mCompleteListener.onAllComplete();
                        }
                    }
                });
    }

    /**
     * Holds a single listener: a new one replaces the old, and null turns the notification off.
     */
    public void setAllCompleteListener(CompleteListener listener) {
        mCompleteListener = listener;
    }

    public int getNetWorkCount() {
        return mCompositeDisposable.size();
    }

    /**
     * Disposes every tracked subscriber and empties the set. Disposed subscribers get no further
     * events, so neither onFinish nor onAllComplete fires for the cancelled requests.
     */
    public void cancel() {
        mCompositeDisposable.clear();
    }


    private static final class LazyHolder {
        private static final HttpService INSTANCE = new HttpService();
    }
}
