/*
 * Fetches pages of the user's kept community posts and removes a keep on request, passing the
 * results back to ArticleFragment. Both calls use the current user's id from App and subscribe
 * through BaseSubscriber with the host activity. Deletes are rate-limited by a static timestamp
 * shared by every instance.
 */
package com.bl.locker2019.activity.user.collection;

import com.bl.locker2019.activity.community.CommunityBean;
import com.bl.locker2019.activity.community.CommunityModel;
import com.bl.locker2019.app.App;
import com.bl.locker2019.model.ShopModel;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.Logger;
import com.valtalia.library.utils.ToastUtils;

import java.util.List;

public class ArticlePresenter extends BasePresenter<ArticleFragment> {

    public void getList(int page, int rows){
        ShopModel.circleKeepList(App.getInstance().getUserBean().getId(), page, rows)
                .subscribe(new BaseSubscriber(getView().getActivity(), true) {
                    @Override
                    public void onSuccess(String data) {
                        Logger.show("####","data="+data);
                        // The response is parsed as a JSON list of CommunityBean; the fragment
                        // decides from its page counter whether to replace or append.
                        List<CommunityBean> mlist = GsonUtil.getObjectList(data, CommunityBean.class);
                        getView().getList(mlist);
                    }

                });
    }

    public void deleteCommodityKeep(int keepId, int position){
        // Sends the delete only when at least 1000 ms have passed since the previous attempt.
        if (isFastClick1000()){
            // false asks the server to un-keep the item; the keep id is sent as a string.
            CommunityModel.circleKeep(App.getInstance().getUserBean().getId(), keepId+"", false).subscribe(new BaseSubscriber(getView().getActivity(), false) {
                @Override
                public void onSuccess(String data) {
                    getView().deleteCommodityKeep(position);
                }

                @Override
                public void onFail(String code, String errorMsg) {
                    ToastUtils.show(errorMsg);
                }
            });
        }
    }

    private static long lastClickTime;//最近一次点击的时间
    public static boolean isFastClick1000() {
        long time = System.currentTimeMillis();
        // True only if at least 1000 ms have passed since the previous call. The time is stored on
        // every call, even rejected ones, so taps at 0, 600 and 1200 ms let only the first
        // through.
        boolean result = (time - lastClickTime) >= 1000;
        lastClickTime = time;
        return result;
    }
}
