/*
 * Form screen for adding a new delivery address or editing an existing one, chosen by an int "id"
 * extra where 0, or no extra, means add. In edit mode it prefills from the locally cached
 * AddressBean; the region comes from a bottom picker dialog as newline-joined names. Save
 * validates the fields and sends add or update through the presenter, whose success callbacks
 * either set the default address or close the screen.
 */
package com.bl.locker2019.activity.shop.address.add;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.bean.AddressBean;
import com.chingtech.jdaddressselector.AddressSelector;
import com.chingtech.jdaddressselector.BottomDialog;
import com.chingtech.jdaddressselector.model.City;
import com.chingtech.jdaddressselector.model.County;
import com.chingtech.jdaddressselector.model.Province;
import com.chingtech.jdaddressselector.model.Street;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.RegularUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.peldevia.dao.db.AddressBeanDao;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.ToastUtils;

import java.util.List;

@RequiresPresenter(AddressAddPresenter.class)
public class AddressAddActivity extends BaseActivity<AddressAddPresenter> implements AddressSelector.OnAddressSelectedListener{
    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.txt_phone)
    TextView txt_phone;
    @BindView(R.id.txt_area)
    TextView txt_area;
    @BindView(R.id.txt_address)
    TextView txt_address;
    @BindView(R.id.swt_default)
    SwitchButton swt_default;
    @BindView(R.id.layout_default)
    LinearLayout layout_default;


    BottomDialog addressDialog;
    /**
     * Server id of the address being edited; 0 means a new address.
     */
    int id;

    public static void startActivity(Activity context) {
        IntentUtils.startActivity(context, AddressAddActivity.class);
    }

    public static void startActivity(Activity context, int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id",id);
        IntentUtils.startActivity(context, AddressAddActivity.class,bundle);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initWidget();
    }

    private void initWidget() {
        setToolBarInfo(getRsString(R.string.add_address),true);
        // The add-mode starter puts no extra, so the default 0 selects add mode.
        id = getIntent().getIntExtra("id",0);
        addressDialog = new BottomDialog(this);
        addressDialog.setOnAddressSelectedListener(this);
        if(id != 0){
            // Reads the address from the local table that MyAddressPresenter.getList fills; if no
            // row matches, the form stays empty but the screen stays in edit mode.
            List<AddressBean> item = App.getInstance().getDaoSession().getAddressBeanDao().queryBuilder().where(AddressBeanDao.Properties.Id.eq(id)).list();
            if(item.size() > 0){
                AddressBean addressBean = item.get(0);
                txt_name.setText(addressBean.getUserName());
                txt_phone.setText(addressBean.getUserTel());
                // Region lines are joined with newlines, the same format the picker produces, so
                // an unchanged region is sent in the same shape. For example province "P", city
                // null, area "A" gives "P\nA".
                StringBuilder stringBuilder = new StringBuilder();

                if(addressBean.getProvince() != null){
                    stringBuilder.append(addressBean.getProvince());
                }
                if(addressBean.getCity() != null){
                    stringBuilder.append("\n").append(addressBean.getCity());
                }
                if(addressBean.getArea() != null){
                    stringBuilder.append("\n").append(addressBean.getArea());
                }
                if(addressBean.getStreet() != null){
                    stringBuilder.append("\n").append(addressBean.getStreet());
                }
                txt_area.setText(stringBuilder.toString());
                txt_address.setText(addressBean.getAddress());
                swt_default.setChecked(addressBean.getDf() == 1 ? true : false);
            }
        }else{
            // A new address hides the default switch row.
            layout_default.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.txt_area)
    void OnClick(View v){
        // Opens the region picker; the choice comes back through onAddressSelected.
        if(v.getId() == R.id.txt_area){
            addressDialog.show();
        }
    }

    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        StringBuilder stringBuilder = new StringBuilder();
        if(province != null){
            stringBuilder.append(province.getName());
        }
        if(city != null){
            stringBuilder.append("\n").append(city.getName());
        }
        if(county != null){
            stringBuilder.append("\n").append(county.getName());
        }
        if(street != null){
            stringBuilder.append("\n").append(street.getName());
        }
        txt_area.setText(stringBuilder.toString());
        addressDialog.dismiss();
    }

//    确认地址
    @OnClick(R.id.btn_save)
    void onBtnSaveClick(){
        // Trimmed values make whitespace-only fields count as empty in the checks below.
        String userName = txt_name.getText().toString().trim();
        String userTel = txt_phone.getText().toString().trim();
        String area = txt_area.getText().toString().trim();
        String address = txt_address.getText().toString().trim();

        if(TextUtils.isEmpty(userName)){
            ToastUtils.show(R.string.please_enter_consignee);
            return;
        }

        // The phone must pass RegularUtils.isMobileExact as well as being non-empty; both failures
        // show the same message.
        if(TextUtils.isEmpty(userTel) || !RegularUtils.isMobileExact(userTel)){
            ToastUtils.show(R.string.please_enter_phone_number);
            return;
        }

        if(TextUtils.isEmpty(area)){
            ToastUtils.show(R.string.Please_select_region);
            return;
        }
        if(TextUtils.isEmpty(address)){
            ToastUtils.show(R.string.Please_enter_full_address);
            return;
        }

        // The country is always sent as the fixed string "中国"; only the update call carries the
        // switch state.
        if(id == 0){
            getPresenter().addAddress(userName,userTel,"中国",area,address);
        }else{
            getPresenter().updateAddress(id,userName,userTel,"中国",area,address,swt_default.isChecked());
        }
    }

    /**
     * Called by the presenter after a successful add; with the switch on it asks the presenter to
     * set id as default, and the screen closes only when that call succeeds.
     */
    public void onAddressAddSuccess(){
        ToastUtils.show(R.string.add_success);
        if (swt_default.isChecked()){
            getPresenter().setDefault(id);
        }else {
            backActivity();
        }
    }

    public void onAddressUpdateSuccess(){
        ToastUtils.show(R.string.successfully_modified);
        if (swt_default.isChecked()){
            getPresenter().setDefault(id);
        }else {
            backActivity();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_address_add;
    }
}
