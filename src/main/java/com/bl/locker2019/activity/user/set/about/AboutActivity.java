/*
 * About screen that shows the installed version, checks the server for a newer one, and can
 * download and install it. The presenter's check calls back into updateVersion, which stores the
 * version bean and shows a dialog. Confirming that dialog requests a permission list from Config
 * with request code 200, and permissionSuccess then starts downApk. downApk queues a
 * DownloadManager job, polls it every second until it completes, and then hands the file to the
 * package installer. The privacy and user agreement rows open a web page screen with a
 * language-specific address.
 */
package com.bl.locker2019.activity.user.set.about;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.bluetooth.EnterCloseDialogFragment;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.base.BaseH5Activity;
import com.bl.locker2019.bean.VersionBean;
import com.bl.locker2019.utils.Config;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.ToolsUtils;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

@RequiresPresenter(AboutPresenter.class)
public class AboutActivity extends BaseActivity<AboutPresenter> {


    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_gzh)
    TextView tvGzh;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_emil)
    TextView tvEmil;
    @BindView(R.id.tv_gw)
    TextView tvGw;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    /**
     * Set by updateVersion and read by permissionSuccess. It stays null until a newer version is
     * offered, so no download can start before that.
     */
    private VersionBean mVersionBean;
    @BindView(R.id.tv_new_version)
    TextView tv_new_version;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;

    @Override
    public void initViews(Bundle bundle) {
        setToolBarInfo(getRsString(R.string.about_we), true);
        tvVersion.setText(getString(R.string.current_version) + ":" + ToolsUtils.getVersion(getApplicationContext()));
        // The check runs every time the screen opens. isClick is still false at this point, so a
        // no-update result changes only the label and shows no toast.
        getPresenter().checkVersion();//检测版本
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }


    @OnClick(R.id.rl_version)
    void checkVersion() {
        // Marks the check as user-started so that newVersion also shows a toast.
        isClick = true;
        getPresenter().checkVersion();//检测版本
    }

    @OnClick(R.id.rl_privacy)
    void privacy() {
        // A getLanguage result of 0 selects the zh page; any other value selects the en page.
        int language = ToolsUtils.getLanguage(this);
        Bundle bundle = new Bundle();
        bundle.putString("name", getString(R.string.privacy_policy));
        bundle.putString("url",
                language == 0 ?
                        "http://www.vendor.example/policy.html?language=zh"
                        : "http://www.vendor.example/policy.html?language=en");
        IntentUtils.startActivity(this, BaseH5Activity.class, bundle);
    }

    @OnClick(R.id.rl_user)
    void user() {
        int language = ToolsUtils.getLanguage(this);
        Bundle bundle = new Bundle();
        bundle.putString("name", getString(R.string.user_agreement));
        bundle.putString("url",
                language == 0 ?
                        "http://www.vendor.example/agreement.html?language=zh"
                        : "http://www.vendor.example/agreement.html?language=en");
        IntentUtils.startActivity(this, BaseH5Activity.class, bundle);
    }

    /**
     * Set by a tap on the version row and cleared by newVersion; it decides whether a no-update
     * result also shows a toast.
     */
    private boolean isClick = false;

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // 200 matches the request code used in updateVersion's dialog listener; other codes are
        // ignored here.
        if (requestCode == 200) {
            if (mVersionBean != null) {
                downApk(mVersionBean.getUrl());
            }
        }
    }

    /**
     * Holds the polling subscription so that both the poll itself and onDestroy can stop it.
     */
    Disposable disposable;

    @Override
    protected void onDestroy() {
        // Stopping the poll on destroy keeps it from querying the download manager or starting an
        // install after the screen is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    private void downApk(String url) {
        // 创建下载任务
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        // The file name is the text after the last slash. For example, a url ending in
        // /files/app.apk saves app.apk in the public Downloads folder; with no slash, lastIndexOf
        // gives -1 plus 1 = 0, so the whole url becomes the name.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, url.substring(url.lastIndexOf("/") + 1));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE); // 设置下载的时候是否通知

        // 将下载请求放入队列， return下载任务的ID
        final long downloadId = downloadManager.enqueue(request);


        // Polls once a second for at most 10000 ticks, which is about 2.8 hours. Each tick is
        // delivered on the main thread because of observeOn.
        disposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(10000)
                .subscribeOn(Schedulers.io()) // 设置被观察者的工作线程
                .observeOn(AndroidSchedulers.mainThread()) // 设置观察者的工作线程
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // 通过ID向下载管理查询下载情况
                        int[] bytesAndStatus = getBytesAndStatus(downloadId, downloadManager);
                        Log.e("wjc", bytesAndStatus[0] + "");
                        Log.e("wjc", bytesAndStatus[1] + "");
                        Log.e("wjc", bytesAndStatus[2] + "");
                        // Installs only when the status is successful and the downloaded bytes
                        // equal the total. The isDisposed check keeps a late tick from installing
                        // a second time.
                        if ((bytesAndStatus[2] == DownloadManager.STATUS_SUCCESSFUL) && bytesAndStatus[1] == bytesAndStatus[0]) {
                            if (!disposable.isDisposed()) { // 判断如果没有被销毁就销毁
                                disposable.dispose();
                                Uri downloadFileUri = downloadManager.getUriForDownloadedFile(downloadId);
                                installApk(downloadFileUri);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)  {
                        throwable.printStackTrace();
                    }
                });

    }

    private void installApk(Uri downloadFileUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The read grant lets the installer open the content uri that the download manager
        // returned; NEW_TASK starts the installer in its own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * 通过query查询下载状态，包括已下载数据大小，总大小，下载状态
     *
     * @param downloadId
     * @return
     */
    private int[] getBytesAndStatus(long downloadId, DownloadManager downloadManager) {
        // The defaults are -1 for both byte counts and 0 for the status. Status 0 matches no
        // DownloadManager status, so a missing row simply leads to another poll.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);//通过下载的id查找
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {//游标移动到第一条
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));//已经下载文件大小
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));//下载文件的总大小
                // The array order is downloaded, total, status, and the poll in downApk reads the
                // values by these positions.
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));//下载状态
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }

    /**
     * 检测版本回调
     *
     * @param bean
     */
    public void updateVersion(VersionBean bean) {
        this.mVersionBean = bean;
        EnterCloseDialogFragment dialogFragment = EnterCloseDialogFragment.newInstance(bean.getDesc(), getString(R.string.cancel), getString(R.string.update_immediately));
        // A must value of 0 passes false to both setClose and setCancel; any other value passes
        // true to both.
        if (bean.getMust() == 0) {//不强制更新
            dialogFragment.setClose(false);
            dialogFragment.setCancel(false);
        } else {//强制更新
            dialogFragment.setClose(true);
            dialogFragment.setCancel(true);
        }
        dialogFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On TIRAMISU (API 33) and later, a different permission list from Config is
                // requested. Both lists use code 200, so permissionSuccess handles them the same
                // way.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requestPermission(Config.permission33_main, 200);
                } else {
                    requestPermission(Config.permission_main, 200);
                }
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "EnterCloseDialogFragment");
    }

    /**
     * 没有新版本
     */
    public void newVersion() {
        tv_new_version.setText(getRsString(R.string.is_new_version));
        // The label always updates, but the toast appears only after a manual check, and the flag
        // is then reset for the next one.
        if (isClick) {
            ToastUtils.show(getRsString(R.string.is_new_version));
        }
        isClick = false;
    }
}
