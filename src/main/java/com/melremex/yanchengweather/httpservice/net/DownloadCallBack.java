/*
 * Saves a downloaded response body to a file and reports progress and outcome on the Android main
 * thread. onSuccess hands the body to saveFile, which first subscribes to DownloadEvent on the
 * shared RxBus so progress() fires for each event, and then copies the stream to
 * mFileDir/mFileName on an IO thread. The progress listener and the copy share the subscription
 * field: it is disposed when an event reports done or the copy throws. Subclasses override the
 * empty save hooks, and saveFile posts each of them to the main thread.
 */
package com.melremex.yanchengweather.httpservice.net;

import com.melremex.yanchengweather.rxbus.EventClass.DownloadEvent;
import com.melremex.yanchengweather.rxbus.RxBus;
import com.melremex.yanchengweather.utils.FileUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * 下载回调类
 */
public abstract class DownloadCallBack implements CallBack<ResponseBody> {
    /**
     * Holds the progress subscription, made when the body starts to be saved, so that finish() can
     * dispose it once a DownloadEvent reports done or the save fails.
     */
    private Disposable subscribe;
    /**
     * Both are read only inside saveFile, where the folder is created if absent and the file is
     * created or overwritten.
     */
    private String mFileDir;
    private String mFileName;

    /**
     * @param fileDir  文件保存的文件夹路径
     * @param fileName 保存的文件的名称
     */
    public DownloadCallBack(String fileDir, String fileName) {
        // saveFile joins the directory and file name only later, on the IO thread.
        this.mFileDir = fileDir;
        this.mFileName = fileName;
    }

    @Override
    public void onSuccess(ResponseBody body) {
        // Only the success path saves anything; onStart, onFailure and onFinish are left to
        // subclasses.
        saveFile(body);
    }

    /**
     * 以下回调只对下载保存的过程进行了监听
     *
     * @param t 保存过程中出现的异常
     */
    public void onSaveError(Exception t) {
    }

    public void onSaveSuccess() {
    }

    public void onSaveFinish() {
    }

    /**
     * Called on the main thread with the values carried by each DownloadEvent; the default does
     * nothing.
     */
    public void progress(long bytesRead, long contentLength) {
    }

    /**
     * 在IO线程中把响应体写入文件，结果回调到主线程
     */
    public void saveFile(final ResponseBody body) {
        //订阅监听进度条
        loadProgress();
        // Flowable.just emits the body at once and observeOn moves the copy to an IO thread, so
        // saveFile returns before any bytes are written.
        Flowable.just(body)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        InputStream inputStream = null;
                        // contentLength is -1 when the length is unknown; the whole body has
                        // then been saved once the stream ends.
                        long total = responseBody.contentLength();
                        long current = 0;
                        FileOutputStream fos = null;
                        try {
                            // Copies in 2048-byte chunks; for a 5000-byte body, reads such as
                            // 2048, 2048 and 904 bring current to 5000, which matches total.
                            byte[] bytes = new byte[1024 * 2];
                            inputStream = responseBody.byteStream();
                            File file = new File(mFileDir);
                            if (!file.exists()) {
                                file.mkdirs();
                            }

                            File newFile = new File(file, mFileName);
                            if (!newFile.exists()) {
                                newFile.createNewFile();
                            }

                            // FileOutputStream truncates an existing file, so a repeated download
                            // replaces the old content instead of appending to it.
                            fos = new FileOutputStream(newFile);
                            int len = 0;
                            while ((len = inputStream.read(bytes)) != -1) {
                                fos.write(bytes, 0, len);
                                current += len;
                            }
                            fos.flush();
                            //如果相等，说明下载和储存都已经完成了，告诉上层显示的地方
                            if (total == -1 || current == total) {
                                // Success is posted only when the counts match or the length is
                                // unknown; if the stream ends short of a known total, neither
                                // success nor error is posted and only onSaveFinish follows.
                                Flowable.just(1)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Integer>() {
                                            @Override
                                            public void accept(Integer integer) throws Exception {
                                                onSaveSuccess();
                                            }
                                        });
                            }
                        } catch (Exception e) {
                            // Deletes the partial file so a failed save leaves nothing at
                            // mFileDir/mFileName, then stops progress listening before the error
                            // is reported.
                            File file = new File(mFileDir, mFileName);
                            if (FileUtils.isExists(file)) {
                                FileUtils.delete(file);
                            }
                            // Relies on loadProgress having set subscribe, which saveFile does
                            // before the copy starts.
                            finish();
                            Flowable.just(1)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Integer>() {
                                        @Override
                                        public void accept(Integer integer) throws Exception {
                                            onSaveError(e);
                                        }
                                    });
                        } finally {
                            // Posted after both success and error so subclasses can tidy their UI;
                            // it is queued before the streams are closed on this thread.
                            Flowable.just(1)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Integer>() {
                                        @Override
                                        public void accept(Integer integer) throws Exception {
                                            onSaveFinish();
                                        }
                                    });
                            // Each stream is closed in its own try, so an error closing the input
                            // still lets the output close.
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    private void loadProgress() {
        // Every DownloadCallBack listens to all DownloadEvents on the shared bus, so two downloads
        // saved at the same time each receive the other's progress.
        subscribe = RxBus.getInstance().register(DownloadEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DownloadEvent>() {
                    @Override
                    public void accept(DownloadEvent event) throws Exception {
                        // Runs on the main thread; once an event reports done the subscription is
                        // disposed and later events are ignored.
                        progress(event.getBytesRead(), event.getContentLength());
                        if (event.isDone()) {
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // If progress() or finish() throws, RxJava ends this subscription with an
                        // error; subscribing again replaces subscribe so listening goes on.
                        loadProgress();
                    }
                });
    }

    /**
     * 结束的时候
     * 同时也要解除RxBus订阅
     */
    private void finish() {
        // Both the done event and the error path can reach here; RxJava disposables ignore a
        // repeated dispose.
        subscribe.dispose();
    }
}
