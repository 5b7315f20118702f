/*
 * Sends lock authorization requests for the logged-in user and reloads the list afterward.
 * getLockAuthList turns the response into LockAuthBean objects and passes them to the activity's
 * setLockAuthList. authLock either grants or revokes a friend's access, and on success it calls
 * getLockAuthList again so the screen shows the server's current state.
 */
package com.bl.locker2019.activity.lock.auth;

import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.LockAuthBean;
import com.bl.locker2019.model.LockModel;
import com.bl.locker2019.model.UserModel;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

public class LockAuthBatchPresenter extends BasePresenter<LockAuthBatchActivity> {

  public void getLockAuthList(final int lockId) {
    LockModel.getLockAuth(App.getInstance().getUserBean().getId(),lockId)
      .subscribe(new BaseSubscriber(getView(), true) {
        @Override public void onSuccess(String response) {
          getView().setLockAuthList(GsonUtil.getObjectList(response, LockAuthBean.class));
        }
      });
  }

  /**
   * 授权或取消授权锁
   */
  public void authLock(boolean isAllow, String friendId, final int lockId){
    if (isAllow){
      // A grant always sends the same fixed values after lockId: 1, 0L, 0L and 0.
      UserModel.authLock(App.getInstance().getUserBean().getId(),friendId,lockId,1,0L,0L, 0)
        .subscribe(new BaseSubscriber(getView(),true) {
          @Override public void onSuccess(String response) {
            getLockAuthList(lockId);
          }
        });
    }else{
      UserModel.unAuthLock(App.getInstance().getUserBean().getId(),friendId,lockId)
        .subscribe(new BaseSubscriber(getView(),true) {
          @Override public void onSuccess(String response) {
            getLockAuthList(lockId);
          }
        });
    }
  }


}
