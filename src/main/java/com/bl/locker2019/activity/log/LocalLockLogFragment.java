/*
 * Shows a list of lock log entries that is handed in from outside and never fetched here, and
 * opens a web map page when an entry is tapped. finishCreateView sets up the list once through
 * initWidget. After that, each setData call replaces the adapter's rows, switches the empty label,
 * reports the count to the host LogActivity and binds the click handler to that list. A tap opens
 * the page only if the entry has a nonzero latitude and longitude; otherwise it shows a toast.
 */
package com.bl.locker2019.activity.log;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.adapter.LockLogAdapter;
import com.bl.locker2019.base.BaseH5Activity;
import com.bl.locker2019.bean.LockLogBean;
import com.bl.locker2019.utils.SpacesItemDecoration;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.ConvertUtils;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.TimeUtils;
import com.valtalia.library.base.RxBaseFragment;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.ToastUtils;

import java.util.List;

@RequiresPresenter(LockLogPresenter.class)
public class LocalLockLogFragment extends RxBaseFragment<LockLogPresenter> {

    @BindView(R.id.ry_view)
    RecyclerView ryView;
    @BindView(R.id.tv_no_log)
    TextView tvNoLog;

    private LockLogAdapter lockLogAdapter;

    private String lockId;

    /**
     * Stores lockId directly on the new instance, not in an arguments Bundle, so the value lives
     * only in this object and is absent from getArguments().
     */
    public static Fragment NewInstance(String lockId){
        LocalLockLogFragment fragment = new LocalLockLogFragment();
        fragment.lockId = lockId;
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_lock_log;
    }

    @Override
    public void finishCreateView(Bundle bundle) {
        initWidget();
    }

    /**
     * The empty label starts visible, so the screen reads as having no log until setData delivers
     * a non-empty list.
     */
    private void initWidget() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        ryView.setLayoutManager(manager);
        ryView.setHasFixedSize(true);
        ryView.setItemAnimator(new DefaultItemAnimator());
        // Rows are spaced 5dp apart, converted to pixels for the current screen density.
        ryView.addItemDecoration(new SpacesItemDecoration(ConvertUtils.dp2px(getActivity(), 5)));
        lockLogAdapter = new LockLogAdapter(getContext());
        ryView.setAdapter(lockLogAdapter);
        tvNoLog.setVisibility(View.VISIBLE);
    }

    /**
     * The host activity must be a LogActivity, or the cast on the next line throws
     * ClassCastException; a list of size 0 shows the empty label.
     */
    public void setData(final List<LockLogBean> lockLogBeanList){
        ((LogActivity)getActivity()).updateCount(lockLogBeanList.size());
        lockLogAdapter.updateData(lockLogBeanList);
        if (lockLogBeanList.size() <= 0){
            tvNoLog.setVisibility(View.VISIBLE);
        }
        else {
            tvNoLog.setVisibility(View.GONE);
        }
        // The listener is replaced on every call and captures this call's list, so pos indexes the
        // list the adapter was last given.
        lockLogAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj, int pos) {
                LockLogBean bean = lockLogBeanList.get(pos);
                // Latitude is checked for emptiness before it is parsed, and an entry whose
                // latitude or longitude parses to exactly 0 is treated as having no location.
                if (TextUtils.isEmpty(bean.getLat()) || Double.parseDouble(bean.getLat()) == 0
                        || Double.parseDouble(bean.getLon()) == 0) {
                    ToastUtils.show(getString(R.string.unlock_no_location));
                }
                else {
                    // Status 1, 2 and 3 pick "no", "2" and "3"; any other status, such as 0, keeps
                    // "off".
                    String type = "off";
                    if (bean.getStatus() == 1) {
                        type = "no";
                    }
                    if (bean.getStatus() == 2) {
                        type = "2";
                    }
                    if (bean.getStatus() == 3) {
                        type = "3";
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("name", String.format(
                            LocalLockLogFragment.this.getString(R.string.open_log), bean.getName()));
                    // Name and time are Uri-encoded so spaces or ampersands cannot break the query
                    // string, while lat and lon go in as stored. createAt is read as a long and
                    // divided by 1000 before formatting, e.g. 1600000000000 becomes 1600000000.
                    bundle.putString("url",
                            String.format("http://lockmap.example/ditushow.html?lat=%s&lng=%s&type=%s&name=%s&time=%s",
                                    bean.getLat(), bean.getLon(), type, Uri.encode(bean.getName()),
                                    Uri.encode(TimeUtils.convertTotime(Long.valueOf(bean.getCreateAt()).longValue() / 1000))));
                    // The Bundle carries the page title under "name" and the address under "url"
                    // to BaseH5Activity.
                    IntentUtils.startActivity(getActivity(), BaseH5Activity.class, bundle);
                }
            }
        });
    }

}
