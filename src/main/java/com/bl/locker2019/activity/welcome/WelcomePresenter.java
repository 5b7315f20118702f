/*
 * Fetches banner data through WelcomeModel and answers WelcomeActivity.getHomePage with the parsed
 * PeelingImgBean list on success or with an empty list on failure. The activity treats an empty
 * list as a cue to leave the splash after a delay.
 */
package com.bl.locker2019.activity.welcome;

import com.bl.locker2019.bean.PeelingImgBean;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

import java.util.ArrayList;

public class WelcomePresenter extends BasePresenter<WelcomeActivity> {

    public void getHomePage() {
        WelcomeModel.getHomePage()
                .subscribe(new BaseSubscriber(getView(), false) {

                    @Override
                    public void onSuccess(String response) {
                        // The raw response string is parsed into PeelingImgBean objects; an empty
                        // result sends the activity onward after its 1000 fallback delay.
                        getView().getHomePage(GsonUtil.getObjectList(response, PeelingImgBean.class));
                    }

                    @Override
                    public void onFail(String code) {
                        getView().getHomePage(new ArrayList<>());
                    }
                });
    }
}
