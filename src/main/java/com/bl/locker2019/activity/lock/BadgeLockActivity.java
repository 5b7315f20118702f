/*
 * Lets the user pick a badge image from a list or crop a photo, turns it into a one-bit packed
 * byte array and a refresh bitmap, and writes both to an NFC screen lock when a tag is tapped. A
 * selection in initViews or onActivityResult fills bitmapToBytesBlack and/or mBitmapData, shows a
 * PushDialog and sets isRead. onNewIntent acts only while isRead is true and hands the tag intent
 * to refreshScreen, whose SDK listener clears isRead and closes the dialog. NFC foreground
 * dispatch is prepared by initNfc, switched on in onResume and off in onPause, so tag intents
 * reach this running instance through onNewIntent.
 */
package com.bl.locker2019.activity.lock;

import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NdefFormatable;
import android.nfc.tech.NfcA;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.badge.PushDialog;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.utils.EPaperPicture;
import com.fitsleep.sunshinelibrary.utils.ConvertUtils;
import com.fitsleep.sunshinelibrary.utils.DialogUtils;
import com.ixlatix.locksdk.ControlBuilder;
import com.ixlatix.locksdk.LockControlSdk;
import com.ixlatix.locksdk.Utils.BitmapUtils;
import com.ixlatix.locksdk.listenner.RefreshStatusListener;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.valtalia.library.utils.StatusBarCompat;
import com.valtalia.library.utils.ToastUtils;

import java.io.IOException;

public class BadgeLockActivity extends BaseActivity {
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.recycler_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_data)
    ImageView iv_data;
    /**
     * Bitmap decoded from the last tapped list item; it is kept as a field so onDestroy can drop
     * the reference.
     */
    public Bitmap sendBitmap = null;

    /**
     * Copies the bundle's extras into the intent, where getIntent() later reads protocol and
     * lockKey; refreshScreen calls equals on the protocol extra, so callers must supply it.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BadgeLockActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Resource ids in the same order as BadgeLockAdapter's array; the tapped position indexes this
     * array, so the two must stay aligned.
     */
    private int[] mImage = {R.mipmap.ic_badge_lock_1, R.mipmap.ic_badge_lock_3, R.mipmap.ic_badge_lock_4};
    /**
     * Bitmap handed to the SDK through bitmapData; both assignments build it with
     * BitmapUtils.createRefreshBitmap at 200 by 200, from a badge or from a cropped photo.
     */
    private Bitmap mBitmapData;

    private PendingIntent mPendingIntent;
    private IntentFilter[] mFilters;
    private String[][] techLists;
    private NfcAdapter mNfcAdapter;
    private Intent mIntent = null;

    /**
     * True while a PushDialog waits for a tag; it is set only after pushDialog is assigned, so
     * onNewIntent can use the dialog without a null check. Cancel, success and failure all reset
     * it.
     */
    private boolean isRead = false;
    private PushDialog pushDialog;
    /**
     * Reset when a tag arrives; timeOpen then holds the milliseconds from that moment until the
     * SDK reports success or failure, and stays -1 before the first outcome.
     */
    private long timeStart = System.currentTimeMillis();
    private long timeOpen = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_badge_lock;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarCompat.compat(this, Color.WHITE);
        setToolBarInfo(getString(R.string.Hashtag), true);


        // The boolean result is not checked, so the list is still built when NFC is missing or
        // disabled.
        checkNfc();

        String protocol = getIntent().getStringExtra("protocol");
        // Only the nfcfdw30ls protocol gets the photo button; for other protocols tvMore keeps its
        // layout text and has no click handler.
        if ("nfcfdw30ls".equals(protocol)) {
            tvMore.setText(R.string.Photo);
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inside this branch protocol is always nfcfdw30ls, so both ternaries yield a
                    // fixed 200 by 200 crop; the result comes back through onActivityResult.
                    CropImage.activity()
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setRequestedSize(protocol.equals("nfcfdw30ls") ? 200 : 300, 200)
                            .setFixAspectRatio(true)
                            .setAspectRatio(protocol.equals("nfcfdw30ls") ? 200 : 300, 200)
                            .start(BadgeLockActivity.this);
                }
            });

        }

        BadgeLockAdapter mBadgeLockAdapter = new BadgeLockAdapter(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mBadgeLockAdapter);
        mBadgeLockAdapter.setOnItemClickListener(new BadgeLockAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ImageView imageView, int position) {
                // getBitmap renders the drawable at its intrinsic size; the selection is then
                // updated and the list redrawn so only the tapped item carries the highlight
                // background.
                sendBitmap = getBitmap(getResources().getDrawable(mImage[position]));
                mBadgeLockAdapter.setSelectPosition(position);
                mBadgeLockAdapter.notifyDataSetChanged();
                if (sendBitmap == null) {
                    return;
                }
                // Scales to 200 by 200 for nfcfdw30ls and to 300 by 200 otherwise; this scaled
                // image is also the preview shown in iv_data.
                Bitmap tempBitmap = bitmapScale(sendBitmap, protocol.equals("nfcfdw30ls") ? 200 : 300, 200);
                Bitmap black_bitmap = EPaperPicture.createIndexedImage(tempBitmap, true, tempBitmap.getWidth(), tempBitmap.getHeight(), 0);
                // Mirrors left to right; bitmapToBytes then rotates by 180 degrees, so the packed
                // pixels end up flipped top to bottom relative to the indexed image.
                black_bitmap = roatePicture(true, black_bitmap);
                // These packed bytes are what refreshScreen later copies and passes to the SDK
                // through refreshData.
                bitmapToBytesBlack = bitmapToBytes(black_bitmap, false, protocol.equals("nfcfdw30ls") ? 200 : 300, 200);
                // The SDK bitmap is built from the unscaled, unmirrored source, independently of
                // the packed bytes.
                mBitmapData = BitmapUtils.createRefreshBitmap(sendBitmap, 200, 200);
                iv_data.setImageBitmap(tempBitmap);
                // Each selection creates and shows a fresh dialog; cancelling it clears isRead, so
                // later taps are ignored until the next selection.
                pushDialog = PushDialog.newInstance();
                pushDialog.setOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isRead = false;
                    }
                });
                pushDialog.show(getSupportFragmentManager(), "SelectModelDialog");
                isRead = true;
            }
        });
    }

    /**
     * bitmapToBytesBlack holds the last packed badge image; while it is null or empty,
     * refreshScreen sends an empty array.
     */
    private byte[] bitmapToBytes, bitmapToBytesBlack;

    /**
     * Scales each axis independently to the exact target with filtering, so the aspect ratio is
     * not kept; a 400 by 400 source gives factors 0.75 and 0.5 for 300 by 200.
     */
    private Bitmap bitmapScale(Bitmap bitmap, int widthScale, int heightScale) {
        // 获得图片的宽高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) widthScale) / width;
        float scaleHeight = ((float) heightScale) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        return newbm;
    }


    /**
     * Uses RGB_565 for opaque drawables and ARGB_8888 otherwise so transparency survives; a
     * drawable without an intrinsic size reports -1, and createBitmap then throws.
     */
    private Bitmap getBitmap(Drawable drawable) {
        Bitmap mBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable
                .getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas mCanvas = new Canvas(mBitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(mCanvas);
        return mBitmap;
    }

    /**
     * Returns true only after initNfc runs. When hasNfc() is false it shows a toast; when
     * openNFC() is false it shows a confirm dialog whose button calls gotoNFCSet().
     */
    private boolean checkNfc() {
        if (!hasNfc()) {
            ToastUtils.show(getString(R.string.none_nfc_function));
            return false;
        }
        if (!openNFC()) {
            DialogUtils.showConfirmDialog(this, getString(R.string.nfc_function_open_hit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    gotoNFCSet();
                }
            });
            return false;
        }
        initNfc();
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rebuilds the adapter reference, filters and PendingIntent on every start, so they are
        // ready before onResume enables dispatch.
        initNfc();
    }

    @Override
    protected void onPause() {
        // Foreground dispatch has to be turned off before the activity leaves the foreground,
        // which is why this runs before super.onPause and pairs with setEnable in onResume.
        setDisable();
        super.onPause();
    }

    private void setEnable() {
        if (mNfcAdapter != null) {
            // mNfcAdapter is null when the device has no NFC adapter or initNfc failed; in that
            // case no dispatch is registered.
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters, techLists);
        }
    }

    private void setDisable() {
        if (mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    private void initNfc() {
        try {
            // 创建一个PendingIntent对象
            mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
            // Accepts tech-discovered intents of any MIME type; the tech lists below narrow this
            // to tags offering NdefFormatable or NfcA, each inner array being one alternative.
            IntentFilter filter = new IntentFilter("android.nfc.action.TECH_DISCOVERED");
            filter.addDataType("*/*");
            mFilters = new IntentFilter[]{
                    filter,
            };
            // SINGLE_TOP makes the system deliver tag intents to onNewIntent of this running
            // instance instead of starting a new activity on top.
            Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // From Android M the PendingIntent is made mutable so the NFC service can add the tag
            // extras to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
            } else {
                mPendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            }
            techLists = new String[][]{new String[]{
                    NdefFormatable.class.getName()}, new String[]{NfcA.class.getName()}};
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent == null) {
            return;
        }
        // Intents without a tag, or arriving while no dialog is waiting, are dropped.
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null) {
            return;
        }
        if (isRead == false) {
            return;
        }
        mIntent = intent;
        Log.e("wjc", ConvertUtils.bytes2HexString(tag.getId()));
        // Tells the user to hold still during the write; the timing for timeOpen starts at this
        // tag arrival.
        pushDialog.setTitle(getString(R.string.not_move), false);
        timeStart = System.currentTimeMillis();
        refreshScreen(mIntent);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sendBitmap = null;
    }


    /**
     * Unlike getBitmap, this always uses ARGB_8888 regardless of opacity.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }


    private void refreshScreen(Intent intent) {

        // Starts empty so the SDK always receives a non-null array; when packed bytes exist, a
        // copy of them is sent.
        byte[] data = new byte[0];
        if (bitmapToBytesBlack != null && bitmapToBytesBlack.length > 0) {
            data = new byte[bitmapToBytesBlack.length];
            System.arraycopy(bitmapToBytesBlack, 0, data, 0, bitmapToBytesBlack.length);
        }

        // Configures the SDK in one chain: NFC spec, category, packed data, a 200 by 200 bitmap, a
        // control of type 1200 with the lockKey extra as auth code, and the tag intent.
        // startScreen receives 0xc2 for nfcfdw30ls and 0xb4 for any other protocol, along with the
        // raw protocol string.
        LockControlSdk.init(BadgeLockActivity.this)
                //初始化NFC协议
                .initSpec()
                //设置品类
                .lockCategory("NFC_SCREEN_01")
                //设置刷屏图片
                .refreshData(data)
                .bitmapData(mBitmapData, 200, 200)
                //设置电子锁控制数据
                .control(new ControlBuilder.Builder().type(1200)//设置下发的类型(必须)
                        .authCode(getIntent().getStringExtra("lockKey"))//设置授权码(可不填)
                        .build())
                .nfcIntent(intent)//传入Activity中的onNewIntent的intent即可
                .lockControlListener(new RefreshStatusListener() {//设置刷屏过程监听
                    @Override
                    public void onRefreshStatusSuccess() {//刷屏成功
                        // isRead is cleared first so further taps cannot start a second write
                        // while the dialog closes.
                        isRead = false;
                        Log.e("onRefreshStatusSuccess", "刷屏成功");
                        pushDialog.setTitle(getString(R.string.refresh_success), false);
                        pushDialog.setImageView(R.mipmap.ic_nfc_loading2);

                        timeOpen = System.currentTimeMillis() - timeStart;
                        // Dismissal waits 700 ms so the result stays visible;
                        // dismissAllowingStateLoss avoids an exception if the activity state was
                        // already saved.
                        new Handler().postDelayed(() -> pushDialog.dismissAllowingStateLoss(), 700);

                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {//刷屏失败
                        Log.e("error", msg);
                        timeOpen = System.currentTimeMillis() - timeStart;
                        pushDialog.setImageView(R.mipmap.ic_nfc_load_gif2);
                        pushDialog.setTitle("请移走手机重新操作", true);
                        isRead = false;
                        new Handler().postDelayed(() -> pushDialog.dismissAllowingStateLoss(), 700);

                    }

                    @Override
                    public void onOperate(int operate, String operateMsg) {
                        // Operate 4301 carries a plain numeric string, which is passed truncated
                        // to setProgress; for example "37.8" shows 37.
                        if (operate == 4301) {
                            double progress = Double.parseDouble(operateMsg);
                            if (pushDialog != null) {
                                pushDialog.setProgress((int) progress);
                            }
                            return;
                        }
                        Log.e("onOperate", operateMsg);
                        // Keeps only the characters from '(' to '9' (0x28 to 0x39), which include
                        // the digits, '.', '-' and '+'. For operate 4300 the result is parsed and
                        // scaled against 125, so "50" gives a progress of 40.
                        String code = "";
                        for (int i = 0; i < operateMsg.length(); i++) {
                            if (operateMsg.charAt(i) >= 0x28 && operateMsg.charAt(i) <= 0x39) {
                                code += operateMsg.charAt(i);
                            }
                        }
                        if (operate == 4300 && !code.isEmpty()) {
                            double num = Double.parseDouble(code);
                            double allNum = 125;
                            double progress = (num / allNum) * 100;
                            if (pushDialog != null) {
                                pushDialog.setProgress((int) progress);
                            }

                        }
                    }
                })
                .startScreen(getIntent().getStringExtra("protocol").equals("nfcfdw30ls") ? (byte) 0xc2 : (byte) 0xb4, getIntent().getStringExtra("protocol"));
    }

    /**
     * Rotates by alpha degrees without filtering; when a new bitmap results the source is
     * recycled, which is why bitmapToBytes passes a copy rather than the caller's bitmap.
     */
    private Bitmap rotateBitmap(Bitmap origin, float alpha) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(alpha);
        // 围绕原地进行旋转
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;
    }


    /**
     * A 180 degree Camera turn about Y (or about X when rotateY is false) mirrors the picture left
     * to right (or top to bottom); the method returns null if createBitmap rejects the arguments.
     */
    private Bitmap roatePicture(boolean rotateY, Bitmap second) {
        Bitmap temp = null;
        Camera camera = new Camera();
        camera.save();
        Matrix matrix = new Matrix();
        if (rotateY) {
            camera.rotateY(180);
        } else {
            camera.rotateX(180);
        }
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(second.getWidth() >> 1, second.getHeight() >> 1);
        matrix.postTranslate(second.getWidth(), second.getHeight());
        try {
            temp = Bitmap.createBitmap(second, 0, 0, second.getWidth(), second.getHeight(), matrix, true);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Packs a bitmap into one bit per pixel, with 1 meaning light and 0 meaning dark. Every byte
     * starts at 0xff, and each dark pixel toggles its bit off, most significant bit first.
     */
    public byte[] bitmapToBytes(Bitmap bitmap, boolean isContainAlpha, int width, int height) {
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // The mutable ARGB_8888 copy makes getPixels return 32-bit colours and lets rotateBitmap
        // recycle it without touching the caller's bitmap.
        Bitmap tBitmap = rotateBitmap(bitmap, 180);
        int w = tBitmap.getWidth(), h = tBitmap.getHeight();
        int[] pixels = new int[w * h];

        int R, G, B;
        int pixel;
        int length;
        int off = 0;
        tBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        if (isContainAlpha) {
            // one bit per pixel, packed row by row
            length = (w % 8 == 0) ? (w / 8) * h : (w / 8 + 1) * h;
            int pos = 0;
            byte[] data = new byte[length];
            data[pos] = (byte) 0xff;
            for (int y = 0; y < h; y++) {
                data[off] = (byte) 0xff;
                int bit = 0;
                for (int x = 0; x < w; x++, bit++) {
                    // After eight pixels packing moves to the next byte; the bound check keeps
                    // that byte's 0xff reset inside the array.
                    if (bit > 7) {
                        bit = 0;
                        off++;
                        if (off < length) {
                            data[off] = (byte) 0xff;
                        }
                    }
                    pixel = pixels[x + w * y];
                    R = (pixel & 0x00ff0000) >> 16;
                    if (R > 10) {
                        continue;
                    }
                    switch (bit) {
                        case 0:
                            data[off] ^= 0x80;
                            break;
                        case 1:
                            data[off] ^= 0x40;
                            break;
                        case 2:
                            data[off] ^= 0x20;
                            break;
                        case 3:
                            data[off] ^= 0x10;
                            break;
                        case 4:
                            data[off] ^= 0x08;
                            break;
                        case 5:
                            data[off] ^= 0x04;
                            break;
                        case 6:
                            data[off] ^= 0x02;
                            break;
                        case 7:
                            data[off] ^= 0x01;
                            break;
                    }
                }
                // Each row ends on a fresh byte, so the padding bits at the end of a row stay 1;
                // for w=300 the last four bits of each row are padding.
                off++;
            }

            return data;
        } else {
            // Column-major layout: each column takes ceil(h/8) bytes, so h=200 gives 25 bytes per
            // column, 5000 bytes for 200 by 200 and 7500 for 300 by 200.
            length = (h % 8 == 0) ? w * (h / 8) : w * (h / 8 + 1);
            int px = 0;
            byte[] data = new byte[length];
            data[px] = (byte) 0xff;
            for (int x = 0; x < w; x++) {
                data[off] = (byte) 0xff;
                int bit = 0;
                for (int y = 0; y < h; y++, bit++) {
                    if (bit > 7) {
                        bit = 0;
                        off++;
                        if (off < length) {
                            data[off] = (byte) 0xff;
                        }
                    }
                    pixel = pixels[x + w * y];
                    R = (pixel & 0x00ff0000) >> 16;
                    G = (pixel & 0x0000ff00) >> 8;
                    B = (pixel & 0x000000ff);
                    // A pixel is dark only when all three channels are at most 10; for example
                    // 0x0A0A0A is dark, while 0x0B0000 stays a 1 bit.
                    int maddd = Math.max(R, Math.max(G, B));

                    if (maddd > 10) {
                        continue;
                    }
                    switch (bit) {
                        case 0:
                            data[off] ^= 0x80;
                            break;
                        case 1:
                            data[off] ^= 0x40;
                            break;
                        case 2:
                            data[off] ^= 0x20;
                            break;
                        case 3:
                            data[off] ^= 0x10;
                            break;
                        case 4:
                            data[off] ^= 0x08;
                            break;
                        case 5:
                            data[off] ^= 0x04;
                            break;
                        case 6:
                            data[off] ^= 0x02;
                            break;
                        case 7:
                            data[off] ^= 0x01;
                            break;
                    }
                }
                // Moves to a new byte for the next column, so when h is not a multiple of 8 the
                // trailing bits of each column stay set.
                off++;
            }
            return data;
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop is handled; a cancelled crop changes nothing and opens no dialog.
        if (resultCode == RESULT_OK) {
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                Uri resultUri = result.getUri();
                try {
                    // Only mBitmapData is replaced here. bitmapToBytesBlack keeps what an earlier
                    // badge tap produced, or stays null, in which case refreshScreen sends an
                    // empty array.
                    Bitmap bitmap = BitmapUtils.createRefreshBitmap(MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri), 200, 200);
                    mBitmapData = bitmap;
                    pushDialog = PushDialog.newInstance();
                    pushDialog.setOnCancelClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            isRead = false;
                        }
                    });
                    pushDialog.show(getSupportFragmentManager(), "SelectModelDialog");
                    // The photo flow arms tag handling the same way a badge tap does.
                    isRead = true;
                } catch (IOException e) {
                    // A failed decode is only logged; no new dialog is shown and isRead is left
                    // unchanged.
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dispatch is enabled on every resume, after initNfc in onStart has prepared the
        // PendingIntent, filters and tech lists.
        setEnable();
    }

}
