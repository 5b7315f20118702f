/*
 * Base RxJava subscriber for JsonResult responses. It can show a non-cancelable loading dialog
 * from onStart and dismisses it on the first of onNext, onError or onCompleted. Each result
 * becomes either onSuccess with a JSON string or onFail. Failures and errors go to one static
 * OnHttpErrorListener shared by every subscriber, and the failReported flag lets each instance
 * report at most one failure to it.
 */
package com.valtalia.library.http;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.valtalia.library.utils.DialogLoading;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<JsonResult> {

    private DialogLoading loadDialog;
    private boolean isShow;
    private FragmentActivity context;
    private boolean failReported;

    public BaseSubscriber(FragmentActivity context) {
        this(context, false);
    }

    public BaseSubscriber(FragmentActivity context, boolean isShow) {
        this.context = context;
        this.isShow = isShow;
        if (isShow) {
            if (loadDialog != null) {
                loadDialog.dismissAllowingStateLoss();
                loadDialog = null;
            }
            loadDialog = new DialogLoading();
            loadDialog.setCancelable(false);
        }
    }


    @Override
    public void onStart() {
        if (isShow) {
            loadDialog.show(context.getSupportFragmentManager(), "loadding");
        }
    }

    @Override
    public void onCompleted() {
        if (loadDialog != null) {
            loadDialog.dismissAllowingStateLoss();
            loadDialog = null;
        }
    }

    @Override
    public void onError(Throwable e) {
        if (loadDialog != null) {
            loadDialog.dismissAllowingStateLoss();
            loadDialog = null;
        }
        // Without a listener the error is dropped. With one, onFail runs first with status -1, so
        // the fail callback comes before onErrorListener and uses up this instance's single fail
        // report.
        if (null != onHttpErrorListener) {
            onFail("-1");
            onHttpErrorListener.onErrorListener(context, e);
        }
    }

    @Override
    public void onNext(JsonResult result) {
        if (loadDialog != null) {
            loadDialog.dismissAllowingStateLoss();
            loadDialog = null;
        }
        // Only status "2000" counts as success. An empty String result becomes "", any other
        // String passes unchanged, and any other object is re-serialized with fastjson, e.g. a map
        // {id:1} arrives as {"id":1}.
        if ("2000".equals(result.getStatus())) {
            if (result.getResult() instanceof String && TextUtils.isEmpty((String) result.getResult())) {
                onSuccess("");
                return;
            }
            if (result.getResult() instanceof String)
                onSuccess(result.getResult().toString());
            else onSuccess(JSON.toJSONString(result.getResult()));
        } else {
            // Both overloads run, so a subclass may override either; onFailListener hears only the first.
            onFail(result.getStatus());
            onFail(result.getStatus(), result.getMessage());

        }
    }

    public abstract void onSuccess(String jsonResult);

    /**
     * Reports the status to the listener at most once per instance. An override that does not call
     * super skips the listener.
     */
    public void onFail(String status) {
        if (null != onHttpErrorListener && !failReported) {
            failReported = true;
            onHttpErrorListener.onFailListener(context, status);
        }
    }

    public void onFail(String status, String msg) {
        if (null != onHttpErrorListener && !failReported) {
            failReported = true;
            onHttpErrorListener.onFailListener(context, status);
        }
    }

    /**
     * Static, so one listener set anywhere serves every BaseSubscriber. When it is null, failures
     * reach only the overridable hooks and errors are ignored.
     */
    public static OnHttpErrorListener onHttpErrorListener;

    public static abstract class OnHttpErrorListener {
        public abstract void onErrorListener(Context context, Throwable e);

        public abstract void onFailListener(FragmentActivity context, String status);
    }

}
