/*
 * Mediates between PeelingActivity and PeelingModel. getWallpaper turns the server's JSON answer
 * into a PeelingImgBean list for the view's getWallpapers. setBackground sends a chosen background
 * to the server and calls the view's setBackgroundUrl only on success.
 */
package com.bl.locker2019.activity.lock.friend.peeling;

import com.bl.locker2019.bean.PeelingImgBean;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

import java.util.List;

public class PeelingPresenter extends BasePresenter<PeelingActivity> {
    public void getWallpaper(){
        PeelingModel.getWallpaper().subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String arg) {
                // GsonUtil.getObjectList parses the reply into PeelingImgBean objects, which the
                // view then trims and stores.
                List<PeelingImgBean> peelingImgBeanList = GsonUtil.getObjectList(arg, PeelingImgBean.class);
                PeelingPresenter.this.getView().getWallpapers(peelingImgBeanList);
            }
        });
    }

    public void setBackground(String backgroundUrl ,int backgroundId, String mac){
        PeelingModel.setBackground(backgroundId, mac).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String arg) {
                PeelingPresenter.this.getView().setBackgroundUrl(backgroundUrl);
            }
        });
    }
}
