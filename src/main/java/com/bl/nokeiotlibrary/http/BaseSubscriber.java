/*
 * RxJava subscriber base for server calls returning JsonResult. It can show a loading dialog while
 * the request runs, then routes a code-200 reply to onSuccess as a string and any other code to
 * onFail and the shared listener.
 */
package com.bl.nokeiotlibrary.http;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.bl.nokeiotlibrary.utils.AlertUtils;
import com.google.gson.Gson;

import rx.Subscriber;

public abstract class BaseSubscriber extends Subscriber<JsonResult> {
    /**
     * Static, so the one listener set through NokeLibrary.setHttpErrorListener serves every
     * subscriber; while it is null, errors and failures are dropped.
     */
    public static OnHttpErrorListener onHttpErrorListener;
    private Dialog loadDialog;
    private Activity context;
    private boolean isShow = false;

    public BaseSubscriber() {
    }

    public BaseSubscriber(Activity context) {
        this(context, false);
    }

    public BaseSubscriber(Activity context, boolean isShow) {
        this.context = context;
        this.isShow = isShow;
        if (isShow) {
            // Built before subscription so that onStart can show it at once; with isShow false,
            // loadDialog stays null and onStart skips it.
            loadDialog = AlertUtils.getLoadingDialog(context, "");
        }
    }

    @Override
    public void onStart() {
        if (isShow) {
            loadDialog.show();
        }
    }

    @Override
    public void onCompleted() {
        // Every terminal path dismisses and clears the dialog, so whichever callback runs first
        // closes it and the later ones do nothing.
        if (loadDialog!=null&&loadDialog.isShowing()) {
            loadDialog.dismiss();
            loadDialog = null;
        }
    }

    @Override
    public void onError(Throwable e) {
        if (loadDialog!=null&&loadDialog.isShowing()) {
            loadDialog.dismiss();
            loadDialog = null;
        }
        if (onHttpErrorListener!=null){
            onHttpErrorListener.onErrorListener(e);
        }
    }

    @Override
    public void onNext(JsonResult jsonResult) {
        if (loadDialog!=null&&loadDialog.isShowing()) {
            loadDialog.dismiss();
            loadDialog = null;
        }
        // A non-empty passwd wins and is reported with msgID 0, and empty-string data gives msgID
        // 0 with "". Other String data passes through with its msgID, while any other object is
        // turned into JSON by Gson, so null data becomes the text null.
        if (jsonResult.getCode() == 200) {
            if (!TextUtils.isEmpty(jsonResult.getPasswd())){
                onSuccess(0, jsonResult.getPasswd());
            }else if (jsonResult.getData() instanceof String && TextUtils.isEmpty((String) jsonResult.getData())){
                onSuccess(0, "");
            }else {
                if (jsonResult.getData() instanceof String){
                    onSuccess(jsonResult.getMsgID(), jsonResult.getData().toString());
                }else {
                    Gson gson = new Gson();
                    onSuccess(jsonResult.getMsgID(), gson.toJson(jsonResult.getData()));
                }
            }
        } else {
            onFail(jsonResult.getCode(), jsonResult.getMessage());
        }
    }

    public abstract void onSuccess(int msgID, String result);


    public void onFail(int code, String message) {
        if (onHttpErrorListener!=null){
            onHttpErrorListener.onFailListener(code, message);
        }
    }

    public static abstract class OnHttpErrorListener {
        /**
         * 请求错误
         */
        public abstract void onErrorListener(Throwable e);

        /**
         * 请求失败
         */
        public abstract void onFailListener(int code, String message);

    }
}
