/*
 * Lists announcements with pull-to-refresh and a load-more footer, and opens an announcement's
 * content URL in a web screen when tapped. Each request goes through the presenter, which hands
 * back the list together with the page number it asked for. setData uses that number: page 0
 * replaces the list, and any other page is appended by the adapter.
 */
package com.bl.locker2019.activity.friend.announcement;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseH5Activity;
import com.bl.locker2019.bean.AnnouncementBean;
import com.valtalia.library.base.BaseHeaderAndFootViewRecyclerAdapter;
import com.valtalia.library.base.RxBaseLazyFragment;
import com.valtalia.library.mvp.RequiresPresenter;

import java.util.List;

@RequiresPresenter(AnnouncementPresenter.class)
public class AnnouncementFragment extends RxBaseLazyFragment<AnnouncementPresenter> {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layout_refresh;

    AnnouncementAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_announcement;
    }

    @Override
    public void finishCreateView(Bundle state) {
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(manager);
        recycler_view.setHasFixedSize(true);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        adapter=new AnnouncementAdapter(getActivity());
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new AnnouncementAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(AnnouncementBean bean) {
                BaseH5Activity.startActivity(getActivity(),null,bean.getContentUrl());
            }
        });
        // Sets the page size to 10; the footer's load-more callback supplies that size and the
        // adapter's next page number as a string, parsed back to an int here.
        adapter.setFootView(10, new BaseHeaderAndFootViewRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore(int top, String last_id) {
                getPresenter().getList(Integer.parseInt(last_id),top);
            }
        });
        // Shows the refresh spinner and requests page adapter.page, which is 0 on a new adapter,
        // so the first result clears the list.
        initWidget();
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always asks for page 0, so the reply clears the list and resets the page
                // counter.
                getPresenter().getList(0,adapter.top);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        initWidget();
    }

    private void initWidget(){
        layout_refresh.setRefreshing(true);
        getPresenter().getList(adapter.page,adapter.top);
    }

    public void setData(List<AnnouncementBean> list, int page){
        // Resetting page to 0 makes the next getLastId return "1" for the following load-more.
        if(page==0){
            adapter.list.clear();
            adapter.page=0;
        }
        // The spinner is stopped for every page, whether the reply came from a refresh or from
        // load-more.
        layout_refresh.setRefreshing(false);
        adapter.setData(list);
    }
}
