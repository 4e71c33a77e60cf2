/*
 * Base observer for requests: answers reach onSuccess as plain Object, which each subclass casts
 * to its request's type.
 */
package com.jalrotro.xinyongjz.http;

import android.app.Activity;

import com.jalrotro.xinyongjz.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands a server answer to onSuccess and shows an error's message as a toast. Made with an
 * activity, it drops an answer that arrives after that activity is finishing.
 */
public abstract class HttpSubscriber implements Observer<Object> {
    private Activity activity;

    public HttpSubscriber() {
    }

    public HttpSubscriber(Activity activity) {
        this.activity = activity;
    }

    protected abstract void onSuccess(Object t);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object t) {
        // With no activity given, every answer is delivered.
        if (activity == null || !activity.isFinishing()) {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Shown whatever the activity's state; for a failed BaseResult this is the server's msg.
        ToastUtils.showShort(e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
