/*
 * Process-wide event bus: a posted object reaches each current subscriber whose registered type it
 * matches, and subscribers see only events posted after they subscribed. A static helper also runs
 * a callback on the main thread after a delay.
 */
package com.melremex.yanchengweather.rxbus;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.util.concurrent.TimeUnit;

/**
 * 基于Rxjava2的RxBus消息总线的简单封装
 * 一般监听流程：订阅消息总线 - 拿到订阅实例 - 在退出的时候用实例解除注册
 */
public class RxBus {

    private final FlowableProcessor<Object> mBus;

    private RxBus() {
        // toSerialized lets post be called from several threads at once without breaking the
        // processor's rules.
        mBus = PublishProcessor.create().toSerialized();
    }

    //单例模式初始化
    private static class LazyHolder {
        private static final RxBus INSTANCE = new RxBus();
    }

    public static RxBus getInstance() {
        return LazyHolder.INSTANCE;
    }

    //发送消息，没有粘性消息的设定
    public void post(Object o) {
        mBus.onNext(o);
    }

    //返回一个特定类型的发送者，可以用来链式订阅
    public <T> Flowable<T> register(Class<T> type) {
        // ofType filters by instance check, so register(String.class) receives every String on the
        // bus, whoever posted it.
        return mBus.ofType(type);
    }

    //解除所有注册
    public void unregisterAll() {
        // Completing ends the bus for the whole process: every subscriber finishes and later posts
        // reach no one.
        mBus.onComplete();
    }

    //检查是否存在订阅者
    public boolean hasSubscribers() {
        return mBus.hasSubscribers();
    }

    /**
     * 延时任务并且返回一个订阅实例，可以用来提前解除订阅
     */
    public static Disposable postDelayed(int timeDelayed, TimeUnit timeUnit
            , final OnDelayedListener listener) {
        // The timer fires once; disposing the returned Disposable before the delay ends stops the
        // callback.
        return Flowable.timer(timeDelayed, timeUnit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        listener.onDelayed();
                    }
                });
    }

    public interface OnDelayedListener {
        void onDelayed();
    }
}
