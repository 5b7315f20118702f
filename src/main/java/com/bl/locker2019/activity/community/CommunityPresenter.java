/*
 * Sends the community screen's network requests for the current user and hands the results back to
 * the fragment. getList turns a success response into CommunityBean objects and a failure into an
 * empty list, so the fragment stops its refresh indicators in either case. circleKeep changes the
 * kept state on the server. Only on success does it update the row and show a toast; on failure it
 * shows just the message.
 */
package com.bl.locker2019.activity.community;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.ToastUtils;

import java.util.ArrayList;

public class CommunityPresenter extends BasePresenter<CommunityFragment> {
    public void  getList(int page, int pageSize) {
        CommunityModel.getCommunityList(App.getInstance().getUserBean().getId(),page, pageSize).subscribe(new BaseSubscriber(getView().getActivity()) {
            @Override
            public void onSuccess(String response) {
                getView().getList(GsonUtil.getObjectList(response,CommunityBean.class));
            }

            @Override
            public void onFail(String mess) {
                super.onFail(mess);
                getView().getList(new ArrayList<>());
            }
        });
    }

    public void circleKeep(String id, int position, boolean isAdd) {
        CommunityModel.circleKeep(App.getInstance().getUserBean().getId(),id, isAdd).subscribe(new BaseSubscriber(getView().getActivity()) {
            @Override
            public void onSuccess(String response) {
                getView().circleKeep(position);
                ToastUtils.show(isAdd?getView().getString(R.string.follow_success):getView().getString(R.string.cancel_success));
            }

            @Override
            public void onFail(String code, String mess) {
                ToastUtils.show(mess);
            }
        });
    }
}
