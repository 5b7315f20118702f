package com.valtalia.library.mvp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valtalia.library.broadcast.NetBroadcastReceiver;
import com.valtalia.library.utils.ActManager;

/**
 * Builds the presenter named by @RequiresPresenter (none → null) and keeps the activity on the
 * ActManager stack from onCreate to onDestroy.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    public static NetBroadcastReceiver.NetEvevt evevt;

    private P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses run their view setup after this returns, so the presenter is ready there.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.takeView(this);
        }
        ActManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.dropView();
        }
        ActManager.getAppManager().removeActivity(this);
    }

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    private P createPresenter() {
        RequiresPresenter annotation = getClass().getAnnotation(RequiresPresenter.class);
        if (annotation == null) {
            return null;
        }
        try {
            return (P) annotation.value().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
