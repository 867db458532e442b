package com.renrano.ytw.util;

import com.blankj.utilcode.util.LogUtils;

import org.json.JSONException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Observer for the app's requests: hands each response to onSuccess and shows a toast for a failed
 * request. Java, so that Kotlin subclasses may declare the onSuccess parameter nullable or not and
 * Java ones may throw.
 */
public abstract class DefaultObserver<T> implements Observer<T> {

    public abstract void onSuccess(T response) throws IOException, JSONException;

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        try {
            onSuccess(t);
        } catch (IOException | JSONException e) {
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e(e);
        String msg;
        if (e instanceof HttpException) {
            msg = "网络错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof SocketTimeoutException) {
            msg = "网络连接超时";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            msg = "网络连接失败，请检查网络";
        } else if (e instanceof JSONException) {
            msg = "数据解析错误";
        } else {
            msg = "请求失败";
        }
        CsToastUtil.INSTANCE.showShort(msg);
    }

    @Override
    public void onComplete() {
    }
}
