/*
 * Lets the user write a post, pick up to nine images and publish both. Picked images live in
 * selectList, which is handed to ReleaseAdapter so the grid and the activity hold the same list
 * object. Tapping the toolbar text runs onRelease, which checks the inputs, shows the loading
 * dialog and calls uploadImages(0). ReleasePresenter.getToken uploads one image, appends its URL
 * to pics and calls uploadImages with the next index. Once the index reaches the list size, the
 * dialog closes and release sends detail and pics.
 */
package com.bl.locker2019.activity.friend.release;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.AlertUtils;
import com.valtalia.library.utils.ToastUtils;

import java.util.List;

@RequiresPresenter(ReleasePresenter.class)
public class ReleaseActivity extends BaseActivity<ReleasePresenter> {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.txt_detail)
    TextView txt_detail;
    @BindView(R.id.tv_more)
    TextView tv_more;
    Dialog progressDialog;


    @Override
    public void initViews(Bundle savedInstanceState) {
        setToolBarInfo(getRsString(R.string.circle), true);
        // Turns the toolbar's right-hand text into the publish button; its clicks reach onRelease
        // through the view binding.
        tv_more.setText("发布");
        tv_more.setTextColor(getResources().getColor(R.color.link));
        initWidget();
        initPicSelect();
    }

    private void initWidget() {
        progressDialog = AlertUtils.getLoadingDialog(this, "");
    }

    ReleaseAdapter adapter;
    List<LocalMedia> selectList;

    private void initPicSelect() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ReleaseAdapter(this);
        adapter.setOnItemClickListener(new ReleaseAdapter.OnItemClickListener() {
            @Override
            public void onAddClickListener() {
                // The current selection is passed in so the picker opens with it already ticked,
                // and the result replaces selectList wholesale; request code 188 has to match the
                // case in onActivityResult.
                PictureSelector.create(ReleaseActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageSpanCount(4)
                        .maxSelectNum(9)
                        .selectionMode(2) // 多选
                        .previewImage(false)
                        .isCamera(true)
                        .imageFormat(".png") // 拍照保存图片格式后缀
                        .isZoomAnim(true) // 图片列表点击 缩放效果
                        .sizeMultiplier(0.5f)
                        .setOutputCameraPath("/Cach")// 自定义拍照保存路径
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .synOrAsy(true)
                        .selectionMedia(selectList)// 已选图片
                        .forResult(188);
            }

            @Override
            public void onDeleteClickListener(int position) {
                // The adapter holds this same list, so removing here and calling setData rebinds
                // the tiles, which renews the positions captured by the delete listeners.
                selectList.remove(position);
                adapter.setData(selectList);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Comma-joined upload URLs built by ReleasePresenter: three successful uploads give
     * "u0,u1,u2".
     */
    String pics;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter.setData(selectList);
                    break;
            }
        }
    }

    String detail;

    /**
     * One step of the sequential upload chain. With two images, uploadImages(0) and
     * uploadImages(1) each upload one image through getToken, whose success calls back with
     * index+1. uploadImages(2) then closes the dialog and publishes. A failed upload ends the
     * chain without publishing.
     */
    void uploadImages(int index) {
        if(index==selectList.size()){
            progressDialog.dismiss();
            getPresenter().release(detail,pics);
        }else{
            getPresenter().getToken(index);
        }
    }

    @OnClick(R.id.tv_more)
    void onRelease() {
        detail=txt_detail.getText().toString();
        if(TextUtils.isEmpty(detail)){
            ToastUtils.show("对大家说些什么吧");
            return;
        }
        if(selectList==null||selectList.size()==0){
            ToastUtils.show("请选择最少一张图片");
            return;
        }
        progressDialog.show();
        uploadImages(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_release;
    }
}
