/*
 * Shows the signed-in user's kept community posts as a pull-to-refresh, paged vertical list, and
 * lets a tapped row be removed from the keep list. Refresh and load-more both ask ArticlePresenter
 * for pages of 20 rows, and the presenter calls back into getList with each page. The page counter
 * decides whether a result replaces or extends mCommunityBeans, the list the adapter displays. A
 * tap goes to the presenter, which calls deleteCommodityKeep to drop that row locally once the
 * server confirms.
 */
package com.bl.locker2019.activity.user.collection;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.community.CommunityAdapter;
import com.bl.locker2019.activity.community.CommunityBean;
import com.bl.locker2019.view.refresh.RefreshView;
import com.bl.locker2019.view.refresh.container.DefaultFooter;
import com.bl.locker2019.view.refresh.container.DefaultHeader;
import com.valtalia.library.base.RxBaseLazyFragment;
import com.valtalia.library.mvp.RequiresPresenter;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(ArticlePresenter.class)
public class ArticleFragment extends RxBaseLazyFragment<ArticlePresenter> implements RefreshView.OnFreshListener {


    @BindView(R.id.recycler_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshView)
    RefreshView refreshView;
    @BindView(R.id.ll_empty)
    RelativeLayout mRelativeLayout;

    private CommunityAdapter mCommunityAdapter;
    /**
     * Handed to CommunityAdapter by reference, so it is changed in place and the adapter is then
     * notified rather than given a new list.
     */
    private ArrayList<CommunityBean> mCommunityBeans = new ArrayList<>();
    /**
     * Zero-based page last requested; while it is 0, the next result replaces the list instead of
     * extending it.
     */
    int page=0;


    @Override
    protected void lazyLoad() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_article;
    }

    @Override
    public void finishCreateView(Bundle state) {

        mCommunityAdapter=new CommunityAdapter(getContext(),mCommunityBeans);
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mCommunityAdapter);
        refreshView.setListener(this);
        refreshView.setHeader(new DefaultHeader(getContext(),true));
        refreshView.setFooter(new DefaultFooter(getContext(),true));

        mCommunityAdapter.setOnItemClickListener(new CommunityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                try {
                    // Sends the row's keep id and its position; the position is used later to
                    // remove the row once the server confirms. Any exception here, such as a
                    // position outside the list, is only printed.
                    getPresenter().deleteCommodityKeep(mCommunityBeans.get(position).getKeepId(),position);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    public void getList(List<CommunityBean> mlist){
        // Ends both the pull and the load-more animation, whichever one started this request.
        refreshView.onFinishFreshAndLoad();
        for (int i=0;i<mlist.size();i++){
            // Every returned post is marked as kept (1), since this list holds only kept items.
            mlist.get(i).setKeep(1);
        }
        // Only a page-0 result clears the list and decides the empty view; a later page, even an
        // empty one, is only appended. For example, a refresh returning 20 rows and then page 1
        // returning 5 leaves 25 rows.
        if (page==0){
            mCommunityBeans.clear();
            if(mlist.size()==0){
                mRelativeLayout.setVisibility(View.VISIBLE);
            }else {
                mRelativeLayout.setVisibility(View.GONE);
            }
        }
        mCommunityBeans.addAll(mlist);
        mCommunityAdapter.notifyDataSetChanged();
    }

    public void deleteCommodityKeep(int position){
        try {
            // An index outside the list throws here; the catch prints it and skips the notify and
            // the empty-view update.
            mCommunityBeans.remove(position);
            mCommunityAdapter.notifyItemRemoved(position);
            if (mCommunityBeans.size()==0){
                mRelativeLayout.setVisibility(View.VISIBLE);
            }else {
                mRelativeLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 0 every time the fragment resumes.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page=0;
        getPresenter().getList(page, 20);
    }

    @Override
    public void onLoadmore() {
        // Incremented before the request, so the first load-more after a refresh asks for page 1.
        page=page+1;
        getPresenter().getList(page, 20);
    }

}
