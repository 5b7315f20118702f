/*
 * Hosts the community list. It builds the adapter over its own mCommunityBeans list, wires
 * pull-to-refresh and load-more to the presenter, and gets results back through getList and
 * circleKeep. Page 0 replaces the list and decides whether the empty view shows, while later pages
 * append to it. Follow taps go to the presenter, which calls circleKeep on success to flip the
 * row's kept state locally.
 */
package com.bl.locker2019.activity.community;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.view.refresh.RefreshView;
import com.bl.locker2019.view.refresh.container.DefaultFooter;
import com.bl.locker2019.view.refresh.container.DefaultHeader;
import com.valtalia.library.base.RxBaseLazyFragment;
import com.valtalia.library.mvp.RequiresPresenter;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(CommunityPresenter.class)
public class CommunityFragment extends RxBaseLazyFragment<CommunityPresenter> implements RefreshView.OnFreshListener {
    @BindView(R.id.recycler_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_empty)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.refreshView)
    RefreshView refreshView;
    private CommunityAdapter mCommunityAdapter;
    private ArrayList<CommunityBean> mCommunityBeans = new ArrayList<>();
    public CommunityFragment() {
    }

    public static CommunityFragment newInstance(String param1, String param2) {
        CommunityFragment fragment = new CommunityFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_community;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        // The adapter holds this same list object, so the later clear and addAll calls only need a
        // notify call.
        mCommunityAdapter = new CommunityAdapter(getContext(),mCommunityBeans);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mCommunityAdapter);
        refreshView.setListener(this);
        refreshView.setHeader(new DefaultHeader(getContext(),true));
        refreshView.setFooter(new DefaultFooter(getContext(),true));
        mCommunityAdapter.setOnItemClickListener(new CommunityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
              if(position==RecyclerView.NO_POSITION){
                  return;
              }
              // A keep of 1 means the post is already kept, so the request removes it (isAdd
              // false); any other value adds it.
              getPresenter().circleKeep(mCommunityBeans.get(position).getId()+"",position,mCommunityBeans.get(position).getKeep()!=1);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        onRefresh();
    }
    /**
     * Zero-based page counter: onRefresh resets it to 0, and onLoadmore increments it before each
     * request.
     */
    int page = 0;
    public void getList(List<CommunityBean> list) {
        // Stops the header and footer indicators whichever request finished, including failures,
        // which arrive as an empty list.
        refreshView.onFinishFreshAndLoad();
        // Only a refresh clears the list and updates the empty view; an empty later page just
        // appends nothing.
        if(page==0) {
            mCommunityBeans.clear();
            if(list.size()==0){//没数据显示空页面
                mRelativeLayout.setVisibility(View.VISIBLE);
            }else {
                mRelativeLayout.setVisibility(View.GONE);
            }
        }
        mCommunityBeans.addAll(list);
        mCommunityAdapter.notifyDataSetChanged();
    }
    public void circleKeep(int position) {
        if(position==-1){
            return;
        }
        int i = mCommunityBeans.get(position).getKeepCount();
        // The count and the flag change together. From keep 0, a count of 5 becomes 6 and keep
        // becomes 1; from keep 1, a count of 5 becomes 4 and keep becomes 0.
        mCommunityBeans.get(position).setKeepCount(mCommunityBeans.get(position).getKeep()!=1?i+1:i-1);
        mCommunityBeans.get(position).setKeep(mCommunityBeans.get(position).getKeep()==1?0:1);
        mCommunityAdapter.notifyItemChanged(position);
    }

    @Override
    public void onRefresh() {
        page=0;
        getPresenter().getList(page,20);
    }

    @Override
    public void onLoadmore() {
        ++page;
        getPresenter().getList(page,20);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 0 every time the fragment resumes, including after a detail or image screen
        // closes.
        onRefresh();
    }
}
