/*
 * Presenter bound to SimCardActivity that adds nothing to the base presenter.
 */
package com.bl.locker2019.activity.user.simcard;

import com.valtalia.library.mvp.BasePresenter;

public class SimCardPresenter extends BasePresenter<SimCardActivity> {

}
