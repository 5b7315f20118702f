/*
 * Lists the user's saved addresses and lets them be picked, edited, deleted or made the default.
 * Callers open it either plainly or for a result; in the second case a "needResult" flag makes a
 * row tap return that address's id. Each onStart asks the presenter for the list. The presenter
 * then calls setList, which switches between the list and the empty view. The delete, edit and
 * set-default actions go through the adapter's listener to the presenter or to AddressAddActivity,
 * and they identify a row by the adapter's address id for its position.
 */
package com.bl.locker2019.activity.shop.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.bluetooth.EnterCloseDialogFragment;
import com.bl.locker2019.activity.shop.address.add.AddressAddActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.bean.AddressBean;
import com.bl.locker2019.utils.SpacesItemDecoration;
import com.fitsleep.sunshinelibrary.utils.ConvertUtils;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.valtalia.library.mvp.RequiresPresenter;

import java.util.List;

@RequiresPresenter(MyAddressPresenter.class)
public class MyAddressActivity extends BaseActivity<MyAddressPresenter> {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    public static void startActivity(Activity activity) {
        IntentUtils.startActivity(activity, MyAddressActivity.class);
    }

    /**
     * Only this entry point sets needResult, so only callers waiting for a result get the address
     * back.
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("needResult", true);
        IntentUtils.startActivityForResult(activity, MyAddressActivity.class, requestCode, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_address;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initWidget();
    }

    MyAddressAdapter adapter;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    boolean needResult;

    private void initWidget() {
        setToolBarInfo(getRsString(R.string.address_my), true);
        // If the extra is missing, the default false makes row taps do nothing.
        needResult = getIntent().getBooleanExtra("needResult", false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setHasFixedSize(true);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.addItemDecoration(new SpacesItemDecoration(ConvertUtils.dp2px(this, 5)));
        adapter = new MyAddressAdapter(this);
        recycler_view.setAdapter(adapter);
        ((MyAddressAdapter) adapter).setListener(new MyAddressAdapter.OnItemAddressListener() {
            @Override
            public void onItemClick(int position) {
                if (needResult) {
                    // The id is sent back as a String extra named "addressId", and the screen then
                    // closes through backActivity.
                    setResult(Activity.RESULT_OK, new Intent().putExtra("addressId", String.valueOf(adapter.getAddressId(position))));
                    backActivity();
                }
            }

            @Override
            public void onItemDeleteClick(int position) {
                // Deletion needs confirmation: the presenter is called only from the dialog's
                // confirm click.
                EnterCloseDialogFragment enterCloseDialogFragment = EnterCloseDialogFragment.newInstance(getString(R.string.address_delete_message), getString(R.string.cancel), getString(R.string.confirm));
                enterCloseDialogFragment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The address id is looked up when confirm is pressed, using the position
                        // captured when the dialog was opened.
                        getPresenter().deleteAddress(adapter.getAddressId(position));
                    }
                });
                enterCloseDialogFragment.show(getSupportFragmentManager(), "enterClose");
            }

            @Override
            public void onItemEditClick(int position) {
                // Opens the add/edit screen with this row's id; the list reloads in onStart when
                // this screen comes back.
                AddressAddActivity.startActivity(MyAddressActivity.this, adapter.getAddressId(position));
            }

            @Override
            public void onUpdateAddressClick(int position) {
                getPresenter().setDefault(adapter.getAddressId(position));
            }
        });
    }

    @Override
    protected void onStart() {
        // Loading in onStart instead of once in initViews refreshes the list after returning from
        // adding, editing or another screen.
        super.onStart();
        getData();
    }

    private void getData() {
        getPresenter().getList();
    }

    @OnClick(R.id.img_back)
    void img_back() {
        backActivity();
    }

    @OnClick(R.id.btn_add)
    void onAddAddressClick() {
        AddressAddActivity.startActivity(this);
    }

    @BindView(R.id.tv_edit_address)
    TextView tv_edit_address;

    @OnClick(R.id.tv_edit_address)
    void tv_edit_address() {
        AddressAddActivity.startActivity(this);
    }

    boolean isShowEdit = false;

    /**
     * The empty view follows the size of the list passed in, but the rows are filled from every
     * AddressBean stored in the local DAO.
     */
    public void setList(List<AddressBean> addressBeanList) {

        if (addressBeanList.size() > 0) {
            ll_empty.setVisibility(View.GONE);
            recycler_view.setVisibility(View.VISIBLE);
        } else {
            recycler_view.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        }
        adapter.setData(App.getInstance().getDaoSession().getAddressBeanDao().loadAll());
    }

}
