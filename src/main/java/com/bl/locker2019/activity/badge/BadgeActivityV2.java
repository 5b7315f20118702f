/*
 * Shows one NFC badge screen and pushes a chosen bitmap to it over NFC. The bitmap arrives in the
 * static sendBitmap field and is shown in onResume. Tapping the push button packs it into a black
 * plane and a red plane, then opens a PushDialog and sets isRead. Foreground dispatch is on
 * between onResume and onPause and sends each tag tap back here through onNewIntent, which passes
 * the tag intent to refreshScreen only while isRead is set. Progress, success and failure come
 * back from the lock SDK listener into the same dialog. The screen also renames or unbinds the
 * device through the server models.
 */
package com.bl.locker2019.activity.badge;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NdefFormatable;
import android.nfc.tech.NfcA;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blelibrary.utils.GlobalParameterUtils;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.bluetooth.EnterCloseDialogFragment;
import com.bl.locker2019.activity.shop.video.VideoActivity;
import com.bl.locker2019.activity.user.info.EditNameActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.model.LockModel;
import com.bl.locker2019.model.UserModel;
import com.bl.locker2019.utils.GuideView;
import com.fitsleep.sunshinelibrary.utils.ConvertUtils;
import com.fitsleep.sunshinelibrary.utils.DialogUtils;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.ScreenUtils;
import com.fitsleep.sunshinelibrary.utils.StringUtils;
import com.fitsleep.sunshinelibrary.utils.UtilSharedPreference;
import com.ixlatix.locksdk.ControlBuilder;
import com.ixlatix.locksdk.LockControlSdk;
import com.ixlatix.locksdk.listenner.RefreshStatusListener;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.utils.StatusBarCompat;
import com.valtalia.library.utils.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Data comes from intent extras, which the title, rename and unbind code read many times: "name",
 * "barcode", "isAdmin", "videoUrl", "lockId", "lockKey" and "mac".
 */
public class BadgeActivityV2 extends BaseActivity {

    @BindView(R.id.iv_data)
    ImageView ivData;
    @BindView(R.id.btn_unbind)
    TextView btn_unbind;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll1)
    LinearLayout mLinearLayout;
    @BindView(R.id.btn_edit_name)
    ImageButton btnEditName;
    @BindView(R.id.tv_more)
    ImageButton tvMore;
    @BindView(R.id.rl_card)
    RelativeLayout rlCard;
    /**
     * Declared but never assigned here; only setGuide works with guide-style placement.
     */
    GuideView mGuideView1;
    GuideView mGuideView2;
    /**
     * Created on each push tap. onNewIntent and the SDK callbacks use it without a null check,
     * which holds because isRead only becomes true after it is created.
     */
    private PushDialog pushDialog;

    /**
     * Null when the device has no NFC adapter, so setEnable and setDisable check it before use.
     */
    private NfcAdapter mNfcAdapter;
    private PendingIntent mPendingIntent;
    /**
     * The filter, techLists and mPendingIntent are rebuilt by initNfc and passed together to
     * enableForegroundDispatch in setEnable.
     */
    private IntentFilter[] mFilters; //过滤器
    private String[][] techLists;
    private Intent mIntent = null;
    /**
     * Static, so it is shared across instances. This class only reads it, shows it, and clears it
     * in onDestroy.
     */
    public static Bitmap sendBitmap;
    /**
     * The black plane made from sendBitmap on push. refreshScreen puts it in front of the red
     * plane bitmapToBytes.
     */
    private byte[] bitmapToBytesBlack;
    private byte[] bitmapToBytes;
    public static Bitmap selectBg;
    /**
     * Gate for tag handling. It is set after the push dialog opens, cleared by the dialog's cancel
     * button and by a successful refresh, and onNewIntent ignores tags while it is false.
     */
    private boolean isRead = false;
    /**
     * Reset at each accepted tag tap. timeOpen then holds the milliseconds from that tap to the
     * SDK's success or failure callback.
     */
    private long timeStart = System.currentTimeMillis();
    private long timeOpen = -1;
    private int isAdmin;

    public BadgeActivityV2() {
    }

    /**
     * Opens this screen and copies any bundle into the intent extras. With a null bundle it starts
     * with no extras.
     */
    public static void start(Context context, Bundle args) {
        Log.e("ac","2");
        Intent intent = new Intent(context, BadgeActivityV2.class);
        if (args != null) {
            intent.putExtras(args);
        }
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_badge;
    }


    /**
     * The return value of checkNfc is not used. On failure it has already shown a toast or the
     * settings dialog.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarCompat.compat(this,0);
        checkNfc();
        // With no "name" extra, the title is the part of "barcode" after the last '=', for example
        // "a?id=AB12" gives "AB12". A barcode with no '=' is shown whole.
        if(StringUtils.isEmpty(getIntent().getStringExtra("name"))){
            tv_title.setText(getIntent().getStringExtra("barcode").contains("=")?
                    getIntent().getStringExtra("barcode").substring(getIntent().getStringExtra("barcode").lastIndexOf("=")+1):
                    getIntent().getStringExtra("barcode"));
        }else{
            tv_title.setText(getIntent().getStringExtra("name"));
        }
        // Defaults to 0 when the extra is absent.
        isAdmin = getIntent().getIntExtra("isAdmin",0);
        // Both the unbind and help buttons start hidden, so their click handlers only run if a
        // layout or other code makes them visible.
        btn_unbind.setVisibility(View.GONE);
        tvMore.setVisibility(View.GONE);
        tvMore.setOnClickListener(view -> {
            //说明书
            VideoActivity.start(BadgeActivityV2.this, getIntent().getStringExtra("videoUrl"));
        });
        findViewById(R.id.back).setOnClickListener(view -> finish());
        findViewById(R.id.btn_edit_name).setOnClickListener(view -> EditNameActivity.start(BadgeActivityV2.this, tv_title.getText().toString(), getString(R.string.edit_name), getString(R.string.lock_name_text)));
    }

    /**
     * Finds view's visible rectangle in screen coordinates and sets anchor's top margin to its top
     * plus the status bar height. anchor must have ConstraintLayout params, or the cast throws.
     */
    private void setGuide(View view, View anchor) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) anchor.getLayoutParams();

        constraintLayoutParams.topMargin = rect.top + ScreenUtils.getStatusBarHeight(this);

    }


    /*
     * 检查NFC相关配置
     * @return true - 已经开启，false-未开启
     * */
    private boolean checkNfc() {
        // Checks run in order: no NFC gives a toast, NFC turned off gives a confirm dialog whose
        // confirm calls gotoNFCSet, and only when both pass does initNfc run.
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

    /**
     * Butterknife sends the six listed button ids here. Text and brush open the same BrushActivity
     * with different title strings.
     */
    @OnClick({R.id.btn_push, R.id.btn_text, R.id.btn_img, R.id.btn_brush, R.id.btn_card, R.id.btn_unbind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_push:
                //推屏
                if (sendBitmap==null){
                    return;
                }
                // The width and height arguments are not read by either converter. Both rebuild
                // their data from the bitmap's own size after rotation. Both arrays must be set
                // before any tag is accepted, because refreshScreen reads them.
                bitmapToBytesBlack = bitmapToBytes(sendBitmap, false, 240, 416);
                bitmapToBytes = bitmapToBytesRed(sendBitmap, false, 240, 416);
                ivData.setImageBitmap(sendBitmap);
                pushDialog = PushDialog.newInstance();
                pushDialog.setOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isRead = false;

                    }
                });
                pushDialog.show(getSupportFragmentManager(),"SelectModelDialog");
                // Set after show, so any tag arriving before this tap is ignored.
                isRead = true;
                break;
            case R.id.btn_text:
                //文字
                BrushActivity.start(BadgeActivityV2.this,getString(R.string.fount));
                break;
            case R.id.btn_img:
                //图片
                ImageActivity.start(BadgeActivityV2.this);
                break;
            case R.id.btn_brush:
                //手涂
                BrushActivity.start(BadgeActivityV2.this,getString(R.string.graffiti));
                break;
            case R.id.btn_card:
                //名片
                BadgeListActivity.start(BadgeActivityV2.this);
                break;
            // After confirmation, unbinds on the server. Only on success does it close the screen
            // and write 0 under the key made of the "mac" extra plus a fixed suffix.
            case R.id.btn_unbind:
                //删除
                showEnterClose(getString(R.string.remove_lock_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //解绑
                            UserModel.unBind(App.getInstance().getUserBean().getId(),
                                    getIntent().getStringExtra("lockId")).subscribe(new BaseSubscriber(BadgeActivityV2.this, true) {
                                @Override
                                public void onSuccess(String bean) {
                                    ToastUtils.show(getString(R.string.unbind_lock_success));
                                    IntentUtils.finish(BadgeActivityV2.this);
                                    UtilSharedPreference.saveInt(BadgeActivityV2.this,getIntent().getStringExtra("mac")+"com.nokelock.y.activity.openTpye",0);
                                }
                            });
                    }
                },false);
                break;

        }
    }

    /**
     * Shows a confirm/cancel dialog, passing clickListener and the singleButton flag straight to
     * the fragment.
     */
    public void showEnterClose(String content, View.OnClickListener clickListener, boolean singleButton) {
        EnterCloseDialogFragment enterCloseDialogFragment = EnterCloseDialogFragment.newInstance(content, getString(R.string.cancel), getString(R.string.confirm));
        enterCloseDialogFragment.setClose(singleButton);
        enterCloseDialogFragment.setOnClickListener(clickListener);
        enterCloseDialogFragment.show(getSupportFragmentManager(), "EnterCloseDialogFragment");
    }


    /**
     * Writes the bitmap as a PNG at quality 100 to test.png in the external storage root. IO
     * errors are only printed.
     */
    public void saveBitmapFile(Bitmap bitmap) {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/test.png");//将要保存图片的路径
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the dispatch parameters on every start, even when checkNfc failed in initViews, so
     * the adapter field is fetched again each time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initNfc();

    }

    /**
     * Android allows foreground dispatch only while the activity is resumed, so it is turned off
     * here before the pause completes and turned on again in onResume.
     */
    @Override
    protected void onPause() {
        //在Activity失去焦点时取消“拦截”
        setDisable();
        super.onPause();
    }

    private void setEnable() {
        if (mNfcAdapter != null) {
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters, techLists);
        }
    }

    private void setDisable() {
        if (mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    /**
     * Builds the filter, tech list and pending intent that setEnable needs. Any exception is
     * printed and leaves the fields as they were.
     */
    private void initNfc() {
        try {
            mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
            IntentFilter mIntentFilter = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
            mIntentFilter.addDataType("*/*");
            mFilters = new IntentFilter[]{
                    mIntentFilter,
            };
            // SINGLE_TOP sends tag intents to this running instance through onNewIntent instead of
            // starting a new one.
            Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // The pending intent is mutable so the system can add the tag extras when it fires.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
            } else {
                mPendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            }
            // Each inner array is one group of techs that must all be present, and the outer array
            // accepts any group. A tag matches if it supports NdefFormatable or NfcA.
            techLists = new String[][]{
                    new String[]{NdefFormatable.class.getName(),},
                    new String[]{NfcA.class.getName(),},
            };

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Entry point for each tag tap while dispatch is on. Intents without EXTRA_TAG, or arriving
     * while no push is pending, return at once.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }

        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

        if (tag == null) {
            return;
        }
        if (!isRead) {
            return;
        }
        // Kept in a field as well as passed on. A tap that comes while a refresh is still running
        // replaces it and starts another refreshScreen.
        mIntent = intent;
        Log.e("wjc", ConvertUtils.bytes2HexString(tag.getId()));
        pushDialog.setTitle(getString(R.string.not_move),false);
        timeStart = System.currentTimeMillis();
        refreshScreen(mIntent);
    }

    /**
     * Clearing both statics means a later instance starts with no image to show or push.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        selectBg = null;
        sendBitmap = null;

    }

    /**
     * Needs both byte planes from the push button. isRead, checked in onNewIntent, ensures they
     * were made first.
     */
    private void refreshScreen(Intent intent) {
        // Black plane first, then red. For example, two 12480-byte planes give a 24960-byte
        // payload.
        byte[] hexArray = new byte[bitmapToBytes.length + bitmapToBytesBlack.length];
        System.arraycopy(bitmapToBytesBlack, 0, hexArray, 0, bitmapToBytesBlack.length);
        System.arraycopy(bitmapToBytes, 0, hexArray, bitmapToBytesBlack.length, bitmapToBytes.length);

        // Sends the joined planes with control type 1200, the "lockKey" extra as auth code and the
        // tag intent. The listener below updates pushDialog as the SDK reports back.
        LockControlSdk.init(this).initSpec().lockCategory("NFC_SCREEN_01").refreshData(hexArray).control(
                new ControlBuilder.Builder().type(1200)
                        .authCode(getIntent().getStringExtra("lockKey"))
                        .build()
        ).nfcIntent(intent).lockControlListener(new RefreshStatusListener() {
            @Override
            public void onRefreshStatusSuccess() {
                // isRead is cleared on success, so one push handles one tag. A failure leaves it
                // set, so a further tap tries again, as the dialog asks.
                isRead = false;
                Log.e("onRefreshStatusSuccess", "\u5237\u5c4f\u6210\u529f");

                pushDialog.setTitle(getString(R.string.refresh_success),false);
                pushDialog.setImageView(R.mipmap.ic_nfc_loading2);
                // Time from the tap in onNewIntent to success.
                timeOpen = System.currentTimeMillis()-timeStart;
            }

            // isRead stays true, so the next tap calls refreshScreen again. The dialog switches to
            // the move_phone text with its second flag set.
            @Override
            public void onFailed(int i, String msg) {
                Log.e("error", msg);
                timeOpen = System.currentTimeMillis()-timeStart;
                pushDialog.setImageView(R.mipmap.ic_nfc_load_gif2);
                pushDialog.setTitle(getString(R.string.move_phone),true);


            }

            // Turns SDK progress messages into a percentage. Only code 4300 with at least one kept
            // character changes the bar.
            @Override
            public void onOperate(int i, String msg) {
                Log.e("onOperate", msg);
                String rs = "";
                // Keeps characters from '(' to '9', which covers digits, '.' and '-'. For example,
                // "progress: 208" becomes "208", since ':' and spaces are dropped.
                for (int m = 0; m < msg.length(); m++) {
                    if (msg.charAt(m) >= '(' && msg.charAt(m) <= '9') {
                        rs += msg.charAt(m);
                    }
                }
                if (i == 4300 && !rs.isEmpty()) {
                    double m = Double.parseDouble(rs);
                    // The number is scaled against 416. For example, 208 gives 50.0 and the cast
                    // gives 50, while 416 gives 100.
                    double abc = ((m) / (416)) * 100;
                    if (pushDialog!=null){
                        pushDialog.setProgress((int) abc);
                    }

                }
            }
        }).start((byte) 0xC2);
    }


    /**
     * Rotates by alpha degrees using a matrix on the whole bitmap. The input is recycled only when
     * createBitmap returned a different object, because recycling the returned object itself would
     * break it.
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
        // Bitmap.createBitmap may return the source instance when no new pixels are needed.
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;
    }

    /**
     * Packs the pixels into a 1-bit plane in which a 0 bit marks a dark pixel. Bytes start at 0xff
     * and the XOR clears the bit at each dark pixel, with bitNumber 0 mapping to mask 0x80.
     */
    public byte[] bitmapToBytes(Bitmap map, boolean isHorizontal, int width1, int height1) {
        //旋转Ble的图片
        map = map.copy(Bitmap.Config.ARGB_8888, true);
        // Works on a mutable ARGB_8888 copy so the caller's bitmap is neither changed nor recycled
        // by rotateBitmap. After a 270-degree turn, width and height are swapped.
        map = rotateBitmap(map, 270f);
        int w = map.getWidth();
        int h = map.getHeight();
        // Row-major ARGB pixels, so the pixel at (x, y) is pix[y * w + x].
        int[] pix = new int[w * h];
        map.getPixels(pix, 0, w, 0, 0, w, h);
        // The row-wise branch tests only the red channel against 10. The column-wise branch used
        // here tests the brightest of the three channels.
        if (isHorizontal) {
            // Bytes per row, rounded up. For example, w = 20 gives 3 bytes.
            int width = (w % 8 == 0) ? w / 8 : w / 8 + 1;
            byte[] bytes = new byte[width * h];
            bytes[0] = (byte) 0xff;
            int n = 0;
            for (int i = 0; i < h; i++) {
                //每一行都重置这个字节数据
                bytes[n] = (byte) 0xff;
                int bitNumber = 0;
                for (int j = 0; j < w; j++) {
                    //如果bit大于7了，就到了下一个字节
                    if (bitNumber > 7) {
                        bitNumber = 0;
                        if (++n < bytes.length) {
                            bytes[n] = (byte) 0xff;
                        }
                    }
                    // Takes the red channel from the ARGB int.
                    int b = (pix[j + w * i] & 0xff0000) >> 16;

                    // Red values up to 10 count as dark.
                    if (b <= 10) {
                        switch (bitNumber) {
                            case 0:
                                bytes[n] ^= 0x80;
                                break;
                            case 1:
                                bytes[n] ^= 0x40;
                                break;
                            case 2:
                                bytes[n] ^= 0x20;
                                break;
                            case 3:
                                bytes[n] ^= 0x10;
                                break;
                            case 4:
                                bytes[n] ^= 0x08;
                                break;
                            case 5:
                                bytes[n] ^= 0x04;
                                break;
                            case 6:
                                bytes[n] ^= 0x02;
                                break;
                            case 7:
                                bytes[n] ^= 0x01;
                                break;
                        }
                    }
                    bitNumber++;
                }
            }
            return bytes;
        } else {
            // Each column takes a rounded-up number of bytes. For example, h = 240 gives 30, and
            // with w = 416 the plane is 30 * 416 = 12480 bytes.
            int height = (h % 8 == 0) ? h / 8 : h / 8 + 1;
            byte[] bytes = new byte[height * w];
            bytes[0] = (byte) 0xff;
            int n = 0;
            // Outer loop over columns, inner loop down each column. Each column fills its own
            // whole bytes, and n++ at the end moves to the first byte of the next column.
            for (int i = 0; i < w; i++) {
                //每一行都重置这个字节数据
                bytes[n] = (byte) 0xff;
                int bitNumber = 0;
                // For h = 20, rows 0-7 go to the first byte, 8-15 to the second and 16-19 to the
                // top four bits of the third. The unused low bits keep their starting value.
                for (int j = 0; j < h; j++) {
                    //如果bit大于7了，就到了下一个字节
                    if (bitNumber > 7) {
                        // The bounds check stops a byte write past the end of the plane.
                        bitNumber = 0;
                        if (++n < bytes.length) {
                            bytes[n] = (byte) 0xff;
                        }
                    }

                    // Splits the pixel into its blue, green and red channels. Alpha is ignored.
                    int b = pix[j * w + i] & 0xff;
                    int g = (pix[j * w + i] & 0xff00) >> 8;
                    int r = (pix[j * w + i] & 0xff0000) >> 16;

                    // A pixel is dark only when all three channels are 10 or less. For example,
                    // (10, 5, 0) clears its bit, while (11, 0, 0) leaves it at 1.
                    int imax = Math.max(r, Math.max(g, b));
                    if (imax <= 10) {
                        switch (bitNumber) {
                            case 0:
                                bytes[n] ^= 0x80;
                                break;
                            case 1:
                                bytes[n] ^= 0x40;
                                break;
                            case 2:
                                bytes[n] ^= 0x20;
                                break;
                            case 3:
                                bytes[n] ^= 0x10;
                                break;
                            case 4:
                                bytes[n] ^= 0x08;
                                break;
                            case 5:
                                bytes[n] ^= 0x04;
                                break;
                            case 6:
                                bytes[n] ^= 0x02;
                                break;
                            case 7:
                                bytes[n] ^= 0x01;
                                break;
                        }
                    }
                    bitNumber++;
                }
                // Moves to the first byte of the next column. After the last column, n equals
                // bytes.length and is not used again.
                n++;
            }
            return bytes;
        }
    }


    /**
     * Same rotation, layout and bit order as bitmapToBytes. In the column-wise branch, bytes start
     * at 0 and the XOR sets the bit at each red pixel, so 1 marks red.
     */
    public byte[] bitmapToBytesRed(Bitmap map, boolean isHorizontal, int width1, int height1) {
        //旋转Ble的图片
        map = map.copy(Bitmap.Config.ARGB_8888, true);
        // After rotation, this output lines up bit for bit with the black plane from the same
        // bitmap.
        map = rotateBitmap(map, 270f);
        int w = map.getWidth();
        int h = map.getHeight();
        int[] pix = new int[w * h];
        map.getPixels(pix, 0, w, 0, 0, w, h);
        if (isHorizontal) {
            int width = (w % 8 == 0) ? w / 8 : w / 8 + 1;
            byte[] bytes = new byte[width * h];
            bytes[0] = (byte) 0xff;
            int n = 0;
            for (int i = 0; i < h; i++) {
                //每一行都重置这个字节数据
                bytes[n] = (byte) 0xff;
                int bitNumber = 0;
                for (int j = 0; j < w; j++) {
                    //如果bit大于7了，就到了下一个字节
                    if (bitNumber > 7) {
                        bitNumber = 0;
                        if (++n < bytes.length) {
                            bytes[n] = (byte) 0xff;
                        }
                    }
                    int b = (pix[j + w * i] & 0xff0000) >> 16;

                    if (b <= 10) {
                        switch (bitNumber) {
                            case 0:
                                bytes[n] ^= 0x80;
                                break;
                            case 1:
                                bytes[n] ^= 0x40;
                                break;
                            case 2:
                                bytes[n] ^= 0x20;
                                break;
                            case 3:
                                bytes[n] ^= 0x10;
                                break;
                            case 4:
                                bytes[n] ^= 0x08;
                                break;
                            case 5:
                                bytes[n] ^= 0x04;
                                break;
                            case 6:
                                bytes[n] ^= 0x02;
                                break;
                            case 7:
                                bytes[n] ^= 0x01;
                                break;
                        }
                    }
                    bitNumber++;
                }
            }
            return bytes;
        } else {
            // Same size as the black plane for the same bitmap, so refreshScreen joins two planes
            // of equal length.
            int height = (h % 8 == 0) ? h / 8 : h / 8 + 1;
            byte[] bytes = new byte[height * w];
            // Padding bits in the last byte of a column stay 0 here, where the black plane pads
            // with 1.
            bytes[0] = (byte) 0;
            int n = 0;
            for (int i = 0; i < w; i++) {
                //每一行都重置这个字节数据
                bytes[n] = (byte) 0;
                int bitNumber = 0;
                for (int j = 0; j < h; j++) {
                    //如果bit大于7了，就到了下一个字节
                    if (bitNumber > 7) {
                        bitNumber = 0;
                        if (++n < bytes.length) {
                            bytes[n] = (byte) 0;
                        }
                    }

                    int b = pix[j * w + i] & 0xff;
                    int g = (pix[j * w + i] & 0xff00) >> 8;
                    int r = (pix[j * w + i] & 0xff0000) >> 16;

                    int imax = Math.max(r, Math.max(g, b));
                    // Only a pixel with red at full 255 and green and blue both below 255 counts
                    // as red. For example, (255, 0, 0) and (255, 254, 10) are red, while (254, 0,
                    // 0) and white (255, 255, 255) are not. The imax value is not used by this
                    // test.
                    if (r >= 0xff && g < 0xff && b < 0xff) {
                        switch (bitNumber) {
                            case 0:
                                bytes[n] ^= 0x80;
                                break;
                            case 1:
                                bytes[n] ^= 0x40;
                                break;
                            case 2:
                                bytes[n] ^= 0x20;
                                break;
                            case 3:
                                bytes[n] ^= 0x10;
                                break;
                            case 4:
                                bytes[n] ^= 0x08;
                                break;
                            case 5:
                                bytes[n] ^= 0x04;
                                break;
                            case 6:
                                bytes[n] ^= 0x02;
                                break;
                            case 7:
                                bytes[n] ^= 0x01;
                                break;
                        }
                    }
                    bitNumber++;
                }
                n++;
            }
            return bytes;
        }
    }

    /**
     * Acts only on RESULT_OK. Request code 2022 is read as a rename result carrying a "name"
     * extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) { //完成
            switch (requestCode) {
                case 2022:
                    confirmChangeName(data.getStringExtra("name"));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Checks run in order: an empty name gives a toast, more than 12 characters gives a toast (so
     * a 13-character name is rejected), and a name equal to the current title does nothing. Only a
     * new name reaches the server.
     */
    private void confirmChangeName(String changeLockName) {
        if (TextUtils.isEmpty(changeLockName)) {
            ToastUtils.show(getString(R.string.lock_name_not_empty));
            return;
        }
        if (changeLockName.length() > 12) {
            ToastUtils.show(getString(R.string.lock_name_long_10));
            return;
        }
        if (changeLockName.equals(tv_title.getText().toString())) {
            return;
        }
        editLockInfo(getIntent().getStringExtra("lockId"),changeLockName);
    }

    /**
     * Sends the rename with the current user id. The title and success toast update only in the
     * success callback, so a failed request leaves the old title.
     */
    public void editLockInfo(String lockId, String changeLockName) {
        LockModel.editLockInfo(App.getInstance().getUserBean().getId(), lockId,
                changeLockName, null).subscribe(new BaseSubscriber(this, true) {
            @Override
            public void onSuccess(String bean) {
                editLockInfoSuccess(changeLockName);
            }
        });
    }

    //上传日志
    public void upLockLog(String lockId, String mac, int openType, int operType,int roleType, double lng, double lat, long beginTime) {
        // Posts a usage log with the user id, the given lock details, role, start time and app
        // version. The success callback does nothing.
        LockModel.upUseLockLog(lockId, App.getInstance().getUserBean().getId(),mac,openType,operType,lat,lng, GlobalParameterUtils.getInstance().getVersion(),roleType,beginTime).subscribe(new BaseSubscriber(BadgeActivityV2.this, false) {
            @Override
            public void onSuccess(String bean) {
            }
        });
    }

    /**
     * Called only after the server accepts the name, so the title matches the stored name.
     */
    public void editLockInfoSuccess(String changeLockName) {
        tv_title.setText(changeLockName);
        ToastUtils.show(getString(R.string.successfully_modified));
    }
    /**
     * Turns on tag dispatch whenever the screen is in front. It also redraws sendBitmap, so an
     * image chosen on another screen appears on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setEnable();
        if (sendBitmap!=null){
            ivData.setImageBitmap(sendBitmap);
        }

    }
}
