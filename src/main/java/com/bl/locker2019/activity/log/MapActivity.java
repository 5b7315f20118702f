/*
 * Shows one lock log entry on an AMap map: a non-draggable marker at the entry's coordinates with
 * the camera centred on it, plus a panel with lock name, time, user name, avatar and a coloured
 * status tag. start packs the coordinates and the Parcelable LockLogBean into the intent.
 * initViews reads them back after MapView.onCreate has run. The other lifecycle callbacks forward
 * to the MapView so the map pauses, resumes, saves its state and is destroyed along with the
 * activity.
 */
package com.bl.locker2019.activity.log;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.bean.LockLogBean;
import com.bl.locker2019.utils.GlideUtils;
import com.fitsleep.sunshinelibrary.utils.TimeUtils;
import com.valtalia.library.utils.ActManager;

public class MapActivity extends BaseActivity {

    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_use_time)
    TextView tvUseTime;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.iv_user_icon)
    ImageView ivUserIcon;
    @BindView(R.id.iv_device_icon)
    ImageView ivDeviceIcon;
    @BindView(R.id.tv_power)
    TextView tvStatus;

    private LockLogBean mUseLogBean;

    /**
     * userIcon is stored under the "desc" extra, and the bean goes in as a Parcelable to match
     * getParcelableExtra on the reading side.
     */
    public static void start(Context context, double lat, double lon, String lockName, String userIcon, LockLogBean useLogBean) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lon);
        intent.putExtra("name", lockName);
        intent.putExtra("desc", userIcon);
        intent.putExtra("useLogBean", useLogBean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_map;
    }

    /**
     * Only the back icon is bound, and it behaves like the system back key.
     */
    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // MapView must receive onCreate with the saved state before getMap and the settings calls
        // below.
        mMapView.onCreate(savedInstanceState);
        AMap map = mMapView.getMap();
        map.setTrafficEnabled(false);// 关闭实时路况图层
        map.setMapType(1);// 普通地图模式
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);//隐藏缩放按钮

        uiSettings.setLogoBottomMargin(-100);//隐藏logo

        // If the extras are missing, the map falls back to fixed default coordinates.
        LatLng latlng = new LatLng(getIntent().getDoubleExtra("lat", 39.97729), getIntent().getDoubleExtra("lng", 116.337));
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, 18, 45, 0));//位置 + 缩放级别 + 倾斜角度 + 方向角度
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latlng);
        markerOptions.draggable(false);
        // The marker always uses the same point bitmap, whatever the entry's status.
        Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_map_point_bluetooth);
        BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(bMap);
        markerOptions.icon(des);
        map.addMarker(markerOptions);
        // The marker and the camera share one LatLng, so the marker sits at the centre of the
        // view.
        map.moveCamera(cameraUpdate);


        // The activity must be started through start or with a "useLogBean" extra; without it the
        // bean is null and the lines below throw NullPointerException.
        mUseLogBean = getIntent().getParcelableExtra("useLogBean");
        tvDeviceName.setText(mUseLogBean.getName());
        // createAt must be a decimal string that parses as a long, and it goes to
        // milliseconds2String as is, with no division by 1000.
        tvUseTime.setText(TimeUtils.milliseconds2String(Long.valueOf(mUseLogBean.getCreateAt())));
        tvUserName.setText(mUseLogBean.getNickName());
        GlideUtils.loadAdapterCircle(this, mUseLogBean.getPicUrl(), ivUserIcon);
        // Statuses 0, 1 and 4 get blue text and the normal tag background, and 2, 3 and 5 get red
        // text and the fail background; any other value leaves the tag as laid out.
        switch (mUseLogBean.getStatus()){
            case 0:
                // lock closed
                tvStatus.setTextColor(Color.parseColor("#005BD8"));
                tvStatus.setBackground(this.getDrawable(R.drawable.shape_map_tag_bg));
                tvStatus.setText(getString(R.string.close_lock_success));
                break;
            case 1:
                // lock opened
                tvStatus.setTextColor(Color.parseColor("#005BD8"));
                tvStatus.setBackground(this.getDrawable(R.drawable.shape_map_tag_bg));
                tvStatus.setText(R.string.lock_open_success);
                break;
            case 2:
                // closing failed
                tvStatus.setText(getString(R.string.close_lock_fail));
                tvStatus.setTextColor(Color.parseColor("#F8606B"));
                tvStatus.setBackground(this.getDrawable(R.drawable.shape_map_tag_fail_bg));
                break;
            case 3:
                // opening failed
                tvStatus.setText(getString(R.string.lock_open_failed));
                tvStatus.setBackground(this.getDrawable(R.drawable.shape_map_tag_fail_bg));
                tvStatus.setTextColor(Color.parseColor("#F8606B"));
                break;
            case 4:
                // reset succeeded
                tvStatus.setText(ActManager.getAppManager().currentActivity().getString(R.string.reset_lock_success));
                tvStatus.setTextColor(Color.parseColor("#005BD8"));
                tvStatus.setBackground(this.getDrawable(R.drawable.shape_map_tag_bg));
                break;
            case 5:
                // reset failed
                tvStatus.setText(ActManager.getAppManager().currentActivity().getString(R.string.reset_lock_failed));
                tvStatus.setTextColor(Color.parseColor("#F8606B"));
                tvStatus.setBackground(this.getDrawable(R.drawable.shape_map_tag_fail_bg));
                break;
        }

    }

    @Override
    protected void onDestroy() {
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

}
