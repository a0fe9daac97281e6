package com.melremex.yanchengweather.httpservice.net;

import com.melremex.yanchengweather.rxbus.EventClass.UploadEvent;
import com.melremex.yanchengweather.rxbus.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

/**
 * 上传回调类
 */
public abstract class UploadCallBack implements CallBack<ResponseBody> {
    /**
     * Holds the progress subscription so that finish() can dispose it once an UploadEvent reports
     * done or the request ends (onFinish).
     */
    private Disposable subscribe;

    public UploadCallBack() {
        // The subscription starts at construction and lasts until an UploadEvent reports done or
        // the request ends, whichever comes first.
        uploadProgress();
    }

    public void progress(long bytesWrite, long contentLength) {
    }

    /**
     * Runs after either outcome, also when no UploadEvent reports done (the upload failed);
     * subclasses that override it call super.
     */
    @Override
    public void onFinish() {
        finish();
    }

    private void uploadProgress() {
        subscribe = RxBus.getInstance().register(UploadEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UploadEvent>() {
                    @Override
                    public void accept(final UploadEvent event) throws Exception {
                        // Runs on the main thread, with the byte counts carried by the event.
                        progress(event.getBytesWritten(), event.getContentLength());
                        if (event.isDone()) {
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // After an error the subscription is remade, and the field is reassigned
                        // to the new Disposable.
                        uploadProgress();
                    }
                });
    }

    private void finish() {
        subscribe.dispose();
    }
}
