/*
 * Variant of the JsonResult subscriber that treats two statuses as success and passes the status
 * to onSuccess along with the data. It shows an optional non-cancelable loading dialog from
 * onStart and dismisses it on the first terminal or data event. Failures flow from onFail(status,
 * msg) to onFail(status) and then to this class's own static listener, with no once-only guard.
 */
package com.valtalia.library.http;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.valtalia.library.utils.DialogLoading;

import rx.Subscriber;

public abstract class BaseSubscriberDevice extends Subscriber<JsonResult> {

    private DialogLoading loadDialog;
    private boolean isShow;
    private FragmentActivity context;

    public BaseSubscriberDevice(FragmentActivity context) {
        this(context, false);
    }

    public BaseSubscriberDevice(FragmentActivity context, boolean isShow) {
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
        // When a listener is set, the error is reported twice: first onFail with status -1, then
        // onErrorListener with the raw throwable. Without a listener nothing happens.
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
        // Both "2000" and "5016" reach onSuccess, so subclasses get the status to tell them apart.
        // Result conversion matches BaseSubscriber: an empty String becomes "", other Strings pass
        // unchanged, and other objects become fastjson JSON.
        if ("2000".equals(result.getStatus()) || "5016".equals(result.getStatus())) {
            if (result.getResult() instanceof String && TextUtils.isEmpty((String) result.getResult())) {
                onSuccess("", result.getStatus());
                return;
            }
            if (result.getResult() instanceof String)
                onSuccess(result.getResult().toString(), result.getStatus());
            else onSuccess(JSON.toJSONString(result.getResult()), result.getStatus());
        } else {
            // The two-argument overload delegates to onFail(status) by default, so onFailListener fires once.
            onFail(result.getStatus(), result.getMessage());

        }
    }

    public abstract void onSuccess(String jsonResult, String status);

    public void onFail(String status) {
        if (null != onHttpErrorListener) {
            onHttpErrorListener.onFailListener(context, status);
        }
    }

    /**
     * Drops msg by default. Override this to use the server message, or override onFail(status) to
     * intercept both failure paths.
     */
    public void onFail(String status, String msg) {
        onFail(status);
    }

    /**
     * Separate from BaseSubscriber.onHttpErrorListener, so it must be set on its own for this
     * class to report failures.
     */
    public static OnHttpErrorListener onHttpErrorListener;

    public static abstract class OnHttpErrorListener {
        public abstract void onErrorListener(Context context, Throwable e);

        public abstract void onFailListener(FragmentActivity context, String status);
    }

}
