/*
 * Runs the feedback screen's three server calls: loading problem types, uploading one photo, and
 * sending the report. Each method wraps its callbacks in a BaseSubscriber bound to the activity
 * and subscribes it to the matching FeedBackModel call. On success the result goes back to an
 * activity method; on failure the server message is shown.
 */
package com.bl.locker2019.activity.feedback;

import android.util.Log;

import com.bl.locker2019.R;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.ToastUtils;

public class FeedBackPresenter extends BasePresenter<FeedBackActivity> {
    public void getErrorType() {
        BaseSubscriber subscriber = new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String response) {
                // Parses the reply as a JSON list of ErrorTypeBean and hands it to the activity,
                // which opens the type chooser.
                getView().getErrorType(GsonUtil.getObjectList(response, ErrorTypeBean.class));
            }

            @Override
            public void onFail(String code, String message) {
                ToastUtils.show(message);
            }
        };
        FeedBackModel.errorTypeList().subscribe(subscriber);
    }

    /**
     * The activity passes the detail text as typeName and the comma-joined upload paths as imgs.
     */
    public void feedback(int userId, int typeCode, String typeName, String imgs) {
        BaseSubscriber subscriber = new BaseSubscriber(getView(), false) {
            @Override
            public void onSuccess(String response) {
                ToastUtils.show(getView().getString(R.string.submission_of_success));
                // Success closes the screen. Failure closes the loading dialog, shows a toast and
                // leaves the form as filled in.
                getView().finish();
            }

            @Override
            public void onFail(String code, String message) {
                getView().dismissProgressDialog();
                ToastUtils.show(message);
            }
        };
        FeedBackModel.feedback(userId, typeCode, typeName, imgs).subscribe(subscriber);
    }

    public void updatePic(String s) {
        BaseSubscriber subscriber = new BaseSubscriber(getView(), false) {
            @Override
            public void onSuccess(String response) {
                Log.e("file", "上传成功");
                // The raw reply is taken as the uploaded file's server path; setPath counts these
                // paths to decide when to send the report.
                getView().setPath(response);
            }

            @Override
            public void onFail(String code, String message) {
                // A failed upload never reaches setPath, so the path count stays short and the
                // report is not sent; with several uploads, each failure repeats the dismiss and
                // the toast.
                getView().dismissProgressDialog();
                ToastUtils.show(message);
            }
        };
        FeedBackModel.updatePic(s).subscribe(subscriber);
    }
}
