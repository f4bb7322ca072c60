/*
 * Gathers the RxJava helpers for network calls: a base URL kept in preferences, a transformer that
 * subscribes on the IO scheduler and observes on the Android main thread, and a transformer that
 * unwraps a BaseModel response. A response with code 200 yields its data, and any other code
 * becomes an ApiException error carrying the server's message and code.
 */
package com.renleria.base.net;

import android.content.Context;

import com.renleria.base.helper.SPHelper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HttpClient {
    public static final int OK = 200;

    public static String getBaseUrl(Context mContext) {
        // Preference key "BaseUrl", the same key setBaseUrl writes.
        return SPHelper.getString(mContext, "BaseUrl");
    }

    public static void setBaseUrl(Context mContext, String url) {
        SPHelper.saveString(mContext, "BaseUrl", url);
    }

    public static <T> FlowableTransformer<T, T> rxSchedulerHelper() {    //compose：统一线程处理
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 创建成功的数据
     */
    public static <T> Flowable<T> createData(final T data) {


        // A null payload completes at once with no item, so subscribers get onComplete and no
        // onNext.
        return Flowable.create(emitter -> {
            try {
                if (data != null) {
                    emitter.onNext(data);
                } else {
                    emitter.onComplete();
                }
            } catch (Exception e) {
                emitter.onError(e);
                e.printStackTrace();
            }

        }, BackpressureStrategy.BUFFER);
    }

    public static <T> FlowableTransformer<BaseModel<T>, T> handleResult() {   //compose判断结果

        return upstream ->
                upstream.flatMap(httpResult -> {
                    // Only 200 counts as success; for example code 500 with message "fail" reaches
                    // onError as ApiException(Exception("fail"), 500).
                    if (httpResult.code == OK) {
                        return createData(httpResult.data);
                    } else {
                        return Flowable.error(new ApiException(new Exception(httpResult.message), httpResult.code));
                    }
                });
    }

}
