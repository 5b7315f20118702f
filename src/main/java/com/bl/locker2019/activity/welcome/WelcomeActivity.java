/*
 * Runs the splash screen. On a first launch it shows ProtocolDialog and waits for consent;
 * otherwise it asks WelcomePresenter for banner data and shows the first banner during a four-tick
 * countdown. toHome is the exit: it opens MainActivity when App holds a user with a non-empty id,
 * and LoginCodeActivity otherwise. The countdown Disposable is shared by the skip button, onPause
 * and onResume. Pausing disposes it and sets countdownPaused, and resuming restarts it from
 * homePageData unless isEnd is set.
 */
package com.bl.locker2019.activity.welcome;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.MainActivity;
import com.bl.locker2019.activity.login.LoginCodeActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.bean.PeelingImgBean;
import com.bl.locker2019.bean.UserBean;
import com.bl.locker2019.utils.SPUtils;
import com.bl.locker2019.view.CircleProgressBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.UtilSharedPreference;
import com.valtalia.library.mvp.RequiresPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RequiresPresenter(WelcomePresenter.class)
public class WelcomeActivity extends BaseActivity<WelcomePresenter> {

    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.progress_view)
    CircleProgressBar progressView;
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.iv_img)
    ImageView iv_img;

    /**
     * The running countdown subscription, or null once skip or onPause has stopped it.
     */
    Disposable disposable;
    /**
     * The last non-empty banner list, kept so onResume can restart the countdown.
     */
    private List<PeelingImgBean> homePageData;
    /**
     * Set to true only when onPause actually stopped a live countdown.
     */
    private boolean countdownPaused = false;

    @Override

    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected boolean isNeedFullScreen() {
        return true;
    }

    /**
     * Set by the skip button so that a later restart in onResume and the final countdown tick both
     * stop before calling toHome.
     */
    private boolean isEnd = false;

    /**
     * time is passed through unchanged as the start delay for whichever screen is chosen, and the
     * progress ring is stopped right after that start is scheduled.
     */
    private void toHome(long time) {
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null && !TextUtils.isEmpty(userBean.getUserId())) {
            IntentUtils.startActivityForDelayAndFinish(WelcomeActivity.this, MainActivity.class, time);
        } else {
            IntentUtils.startActivityForDelayAndFinish(WelcomeActivity.this, LoginCodeActivity.class, time);
        }
        progressView.stop();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Finishes at once unless this activity is the root of its task, so none of the setup
        // below runs in that case.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disposing the countdown and nulling the field first means onPause will not flag
                // a restart; toHome(0) then leaves without delay.
                isEnd = true;
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                disposable = null;
                toHome(0);
            }
        });
        // Reads isFirst from the welcome preferences with a default of false, so when the key is
        // absent the protocol dialog is shown.
        SPUtils spUtils = new SPUtils(this, "welcome");
        boolean isFirst = spUtils.getBoolean("isFirst", false);
        if (!isFirst) {
            ProtocolDialog newInstance = ProtocolDialog.newInstance();
            newInstance.setOnClickListener(view -> {
                newInstance.dismissAllowingStateLoss();
                // SDK setup runs only after the user accepts, and toHome(2000) then leaves with a
                // 2000 delay.
                App.getInstance().initSdk();
                toHome(2000);
            });
            newInstance.show(getSupportFragmentManager(), "ProtocolDialog");
        } else {
            // The presenter later calls getHomePage(List) with the banners, or with an empty list
            // when the request fails.
            getPresenter().getHomePage();
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();

            // Any default-locale language code containing zh gets the Chinese background; every
            // other language gets the English one.
            if (language.contains("zh")) {
                iv_img.setImageResource(R.mipmap.wel_icon_bg);
            } else {
                iv_img.setImageResource(R.mipmap.wel_icon_bg_en);
            }
        }
    }

    @Override
    public void permissionSuccess(int code) {
        super.permissionSuccess(code);
        // Only request code 100 is handled here; other codes get nothing beyond the base class.
        if (code == 100) {
            // Checks the isFrist flag through UtilSharedPreference, the key GuideActivity writes,
            // not the SPUtils key read in initViews.
            boolean booleanValue = UtilSharedPreference.getBooleanValue(getApplicationContext(), "isFrist");
            if (!booleanValue) {
                ProtocolDialog newInstance = ProtocolDialog.newInstance();
                newInstance.setOnClickListener(view -> {
                    newInstance.dismissAllowingStateLoss();
                    toHome(1000);
                });
                newInstance.show(getSupportFragmentManager(), "ProtocolDialog");
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPresenter().getHomePage();
                    }
                }, 800);
            }
        }
    }


    @Override
    public void permissionFail(int code) {
        super.permissionFail(code);
        // Same branches as permissionSuccess, but taken for any failed request code.
        boolean booleanValue = UtilSharedPreference.getBooleanValue(getApplicationContext(), "isFrist");
        if (!booleanValue) {
            ProtocolDialog newInstance = ProtocolDialog.newInstance();
            newInstance.setOnClickListener(view -> {
                newInstance.dismissAllowingStateLoss();
                toHome(1000);
            });
            newInstance.show(getSupportFragmentManager(), "ProtocolDialog");
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPresenter().getHomePage();
                }
            }, 800);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // countdownPaused becomes true only if a live countdown was stopped, so pausing after a
        // skip or a finished countdown causes no restart.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            countdownPaused = true;
        }
        disposable = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the whole countdown from tick 0 with the saved banners rather than continuing
        // mid-count.
        if (countdownPaused && !isEnd && homePageData != null) {
            countdownPaused = false;
            getHomePage(homePageData);
        }
    }

    /**
     * Called by WelcomePresenter with the parsed banners; an empty list goes straight to
     * toHome(1000).
     */
    public void getHomePage(List<PeelingImgBean> data) {
        if (data.size() > 0) {
            homePageData = data;
            // interval(0, 1 s).take(4) emits ticks 0, 1, 2 and 3 one second apart, so without a
            // skip tick 3 arrives about three seconds in and calls toHome(0).
            disposable = Observable.interval(0, 1, TimeUnit.SECONDS).take(4).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only tick 0 shows and starts the progress ring.
                                    if (aLong == 0) {
                                        progressView.setVisibility(View.VISIBLE);
                                        progressView.start();
                                    }
                                    // The banner load is started again on each tick while ivAd is
                                    // still GONE; once an image arrives ivAd becomes visible and
                                    // later ticks start no more loads.
                                    if (ivAd.getVisibility() == View.GONE) {
                                        RequestOptions options = new RequestOptions()
                                                .placeholder(R.color.app_bg3)
                                                .error(R.mipmap.ic_launcher)
                                                .fitCenter()
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .centerCrop();
                                        // Only the first banner's URL is loaded. When the image is
                                        // ready, the ad and the skip button both become visible,
                                        // so skip cannot be tapped before an image appears.
                                        Glide.with(WelcomeActivity.this)
                                                .load(data.get(0).getBannerUrl())
                                                .apply(options)
                                                .into(new SimpleTarget<Drawable>() {
                                                    @Override
                                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                        ivAd.setImageDrawable(resource);
                                                        ivAd.setVisibility(View.VISIBLE);
                                                        tvSkip.setVisibility(View.VISIBLE);
                                                    }
                                                });
                                    }

                                    // Ticks 0 to 2, and any tick after a skip, stop here; only
                                    // tick 3 moves on to the next screen.
                                    if (isEnd || aLong < 3) {
                                        return;
                                    }
                                    toHome(0);
                                }
                            });
                        }
                    }, throwable -> toHome(1000), () -> {

                    });
        } else {
            toHome(1000);
        }
    }

    /**
     * Left empty so the back key does nothing on the splash screen.
     */
    @Override
    public void onBackPressed() {

    }
}
