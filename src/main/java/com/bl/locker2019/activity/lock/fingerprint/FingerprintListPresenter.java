/*
 * Talks to the server for the fingerprint list screen through LockModel, always passing the
 * current user's id from App. getData fetches the list and hands the parsed FingerprintBean list
 * to the activity's setList. Clean, delete, add and rename each call getData again on success, so
 * the screen matches the server. Every request uses a BaseSubscriber bound to the current view.
 */
package com.bl.locker2019.activity.lock.fingerprint;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.FingerprintBean;
import com.bl.locker2019.model.LockModel;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.ToastUtils;

public class FingerprintListPresenter extends BasePresenter<FingerprintListActivity> {

    /**
     * Parses the JSON response into beans; the activity keeps this list and passes it to the
     * adapter.
     */
    public void getData(String lockId) {
        LockModel.fingerprintList(App.getInstance().getUserBean().getId(), lockId)
                .subscribe(new BaseSubscriber(getView(), true) {
                    @Override
                    public void onSuccess(String mData) {
                        FingerprintListPresenter.this.getView().setList(GsonUtil.getObjectList(mData, FingerprintBean.class));
                    }
                });
    }

    public void cleanFingerprint(String lockId) {
        LockModel.cleanFingerprint(App.getInstance().getUserBean().getId(), lockId)
                .subscribe(new BaseSubscriber(getView(), true) {
                    @Override
                    public void onSuccess(String mData) {
                        getData(lockId);
                    }
                });
    }

    /**
     * zw is the lock-side fingerprint id, as stored in deleteId by the activity.
     */
    public void deleteFingerprint(String lockId, int zw) {
        LockModel.deleteFingerprint(App.getInstance().getUserBean().getId(), lockId, zw)
                .subscribe(new BaseSubscriber(getView(), true) {
                    @Override
                    public void onSuccess(String mData) {
                        getData(lockId);
                    }
                });
    }

    /**
     * Shows a toast on either outcome; on failure the base handling runs first.
     */
    public void updateCardName(String lockId, String id, String devName) {
        LockModel.updateCardName(App.getInstance().getUserBean().getId(),
                lockId, id, devName)
                .subscribe(new BaseSubscriber(getView(), true) {
                    @Override
                    public void onSuccess(String mData) {
                        ToastUtils.show(R.string.successfully_modified);
                        getData(lockId);
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtils.show(FingerprintListPresenter.this.getView().getString(R.string.update_fail));
                    }
                });
    }

    /**
     * id is the code returned by AddFingerprintActivity, or the negative fallback built in
     * onActivityResult.
     */
    public void addFingerprint(int id, String lockId, String name) {
        LockModel.addFingerprint(App.getInstance().getUserBean().getId(), id, lockId, name)
                .subscribe(new BaseSubscriber(getView(), true) {
                    @Override
                    public void onSuccess(String mData) {
                        getData(lockId);
                    }
                });
    }
}
