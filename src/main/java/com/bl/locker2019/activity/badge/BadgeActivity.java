/*
 * Sends a picture to an NFC badge screen. The "push" button turns the static sendBitmap into
 * packed display bytes, shows PushDialog and sets isRead. Foreground dispatch is enabled in
 * onResume and disabled in onPause, and it routes a tapped tag's intent to onNewIntent, which
 * calls refreshScreen. refreshScreen gives LockControlSdk either the black and red 1-bit layers
 * joined together or, for the nfcfdw30s protocol, 2-bit four-colour data. Its listener updates the
 * dialog, clears or keeps isRead and uploads a usage log with the elapsed time. Unbinding,
 * renaming through an activity result and a video link all read Intent extras such as lockId,
 * protocol, lockKey and mac.
 */
package com.bl.locker2019.activity.badge;

import android.app.PendingIntent;
import android.content.Context;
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

import androidx.annotation.Nullable;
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
import com.ixlatix.locksdk.Utils.BitmapUtils;
import com.ixlatix.locksdk.listenner.RefreshStatusListener;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.utils.StatusBarCompat;
import com.valtalia.library.utils.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;

public class BadgeActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll1)
    LinearLayout mLinearLayout;
    @BindView(R.id.rl_card)
    RelativeLayout rlCard;
    @BindView(R.id.btn_edit_name)
    ImageButton btnEditName;
    @BindView(R.id.tv_more)
    ImageButton tvMore;
    @BindView(R.id.iv_data)
    ImageView ivData;
    /**
     * Static fields outlive any one instance. onDestroy nulls both. sendBitmap is read by the push
     * button and by onResume, and a null value makes the push button do nothing.
     */
    public static Bitmap selectBg;
    public static Bitmap sendBitmap;

    private PushDialog pushDialog;
    GuideView mGuideView1;
    GuideView mGuideView2;
    /**
     * Read from the isAdmin extra with 0 as the default. Only the value 0 makes the edit-name
     * button visible.
     */
    private int isAdmin;

    /**
     * Copies the whole bundle into the Intent's extras, where this class later reads protocol,
     * name, barcode, isAdmin, videoUrl, lockId, mac and lockKey. A null bundle starts the screen
     * with no extras.
     */
    public static void start(Context context, Bundle bundle) {
        Log.e("ac", "1");
        Intent mIntent = new Intent(context, BadgeActivity.class);
        if (bundle != null) {
            mIntent.putExtras(bundle);
        }
        context.startActivity(mIntent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_badge;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        StatusBarCompat.compat(this, 0);
        // Runs before the extras are read. It may show a toast or an enable-NFC dialog, but setup
        // goes on either way.
        checkNfc();
        // Copied into a static field of SaveBadgeActivity, so that class sees the protocol of the
        // most recently opened badge.
        SaveBadgeActivity.protocol = getIntent().getStringExtra("protocol");


        // The title falls back to the barcode extra when name is empty. If the barcode holds "=",
        // only the text after the last "=" is shown, e.g. "x?id=AB12" gives "AB12". With neither
        // extra, the layout's own text stays.
        if (StringUtils.isEmpty(getIntent().getStringExtra("name"))) {
            if (getIntent().getStringExtra("barcode") != null)
                tv_title.setText(getIntent().getStringExtra("barcode").contains("=")
                        ? getIntent().getStringExtra("barcode").substring(getIntent().getStringExtra("barcode").lastIndexOf("=") + 1) : getIntent().getStringExtra("barcode"));
        } else {
            tv_title.setText(getIntent().getStringExtra("name"));
        }
        isAdmin = getIntent().getIntExtra("isAdmin", 0);
        if (isAdmin == 0)
            btnEditName.setVisibility(View.VISIBLE);

        tvMore.setOnClickListener(v -> {
            VideoActivity.start(this, getIntent().getStringExtra("videoUrl"));
        });
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // The current title goes to EditNameActivity as the starting text. A changed name comes
        // back through onActivityResult under request code 2022.
        findViewById(R.id.btn_edit_name).setOnClickListener(v -> EditNameActivity.start(BadgeActivity.this, tv_title.getText().toString(), getString(R.string.edit_name), getString(R.string.lock_name_text)));
    }

    /**
     * Places view just below the top edge of anchor's visible area on screen, plus the status bar
     * height. view must have ConstraintLayout params or the cast throws.
     */
    private void setGuide(View anchor, View view) {
        Rect rect1 = new Rect();
        anchor.getGlobalVisibleRect(rect1);
        ConstraintLayout.LayoutParams relativeParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        relativeParams.topMargin = rect1.top + ScreenUtils.getStatusBarHeight(this);
    }

    /**
     * Returns false without calling initNfc when the device lacks NFC or has it turned off. In the
     * second case it offers a dialog whose confirm button calls gotoNFCSet.
     */
    private boolean checkNfc() {
        if (!hasNfc()) {// 判断是否拥有NFC功能
            ToastUtils.show(getString(R.string.none_nfc_function));
            return false;
        } else if (!openNFC()) {// 判断NFC功能是否打开
            DialogUtils.showConfirmDialog(this, getString(R.string.nfc_function_open_hit),
                    (dialog, which) -> gotoNFCSet());
            return false;
        }
        initNfc();
        return true;
    }

    @OnClick({R.id.btn_unbind, R.id.btn_card, R.id.btn_img, R.id.btn_push, R.id.btn_brush, R.id.btn_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_brush://画笔
                BrushActivity.start(this, getString(R.string.graffiti));
                break;
            case R.id.btn_card:
                BadgeListActivity.start(this);
                break;
            case R.id.btn_img:
                if (getIntent().getStringExtra("protocol").equals("nfcfdw30s")
                        || getIntent().getStringExtra("protocol").equals("nfckaiconn10")) {
                    ImageActivity.start(this);
                } else ImageActivity.start(this);
                break;
            case R.id.btn_text://文字
                BrushActivity.start(this, getString(R.string.fount));
                break;
            case R.id.btn_push://推送
                // Both layers are built here, before any tag is tapped, so onNewIntent only has to
                // join them. bitmapToBytesBlack gets the black layer and bitmapToBytes gets the
                // red layer. The converters ignore the 240 and 416 arguments.
                if (sendBitmap == null) return;
                //  宽 240 高416
                bitmapToBytesBlack = bitmapToBytes(sendBitmap, false, 240, 416);
                bitmapToBytes = bitmapToBytesRed(sendBitmap, false, 240, 416);
                ivData.setImageBitmap(sendBitmap);
                pushDialog = PushDialog.newInstance();
                // Cancelling clears isRead, so later taps are ignored until the next push.
                pushDialog.setOnCancelClickListener(v -> isRead = false);
                pushDialog.show(getSupportFragmentManager(), "SelectModelDialog");
                // Set only after the dialog exists, because onNewIntent writes to pushDialog as
                // soon as isRead is true.
                isRead = true;
                break;
            case R.id.btn_unbind://解绑
                showEnterClose(getString(R.string.remove_lock_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runs only when the user confirms. On success it shows a toast and
                        // finishes this screen. It also resets the int saved under this lock's mac
                        // extra plus a fixed suffix to 0.
                        UserModel.unBind(App.getInstance().getUserBean().getId(), getIntent().getStringExtra("lockId")).subscribe(new BaseSubscriber<String>(BadgeActivity.this, true) {
                            @Override
                            public void onSuccess(String response) {
                                ToastUtils.show(BadgeActivity.this.getString(R.string.unbind_lock_success));
                                IntentUtils.finish(BadgeActivity.this);
                                UtilSharedPreference.saveInt(BadgeActivity.this, getIntent().getStringExtra("mac") + "com.nokelock.y.activity.openTpye", 0);
                            }
                        });
                    }
                }, false);
                break;
            default:
                break;
        }
    }

    /**
     * 是否关门
     */
    public void showEnterClose(String content, View.OnClickListener onClickListener, boolean isShow) {
        // Shows a confirm dialog with the given text and cancel/confirm labels. onClickListener is
        // attached to it, and isShow is passed to setClose. Unbinding passes false.
        EnterCloseDialogFragment enterCloseDialogFragment = EnterCloseDialogFragment.newInstance(content, getString(R.string.cancel), getString(R.string.confirm));
        enterCloseDialogFragment.setClose(isShow);
        enterCloseDialogFragment.setOnClickListener(onClickListener);
        enterCloseDialogFragment.show(getSupportFragmentManager(), "EnterCloseDialogFragment");
    }

    /**
     * Writes the bitmap as a PNG at quality 100 to test.png in the external storage root,
     * replacing any earlier file. An IOException is only printed.
     */
    public void saveBitmapFile(Bitmap bitmap) {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/test.png");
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
     * Built by initNfc and passed to enableForegroundDispatch in setEnable. They stay null if
     * initNfc has not run or threw first.
     */
    private IntentFilter[] mFilters;
    private String[][] techLists;
    private NfcAdapter mNfcAdapter;// NFC适配器
    private PendingIntent mPendingIntent;

    /**
     * Rebuilds the NFC objects on every start, so dispatch in onResume uses them even when
     * checkNfc returned early.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initNfc();
    }

    @Override
    protected void onPause() {
        // Foreground dispatch has to be disabled before the pause completes, so it runs before
        // super.onPause.
        setDisable();
        super.onPause();
    }

    private void setEnable() {
        // getDefaultAdapter gives null on devices without NFC. The null check turns enabling and
        // disabling into no-ops there.
        if (mNfcAdapter != null)
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters, techLists);
    }

    private void setDisable() {
        if (mNfcAdapter != null)
            mNfcAdapter.disableForegroundDispatch(this);
    }

    /**
     * Matches tech-discovered intents of any MIME type. The tag must offer NdefFormatable or NfcA:
     * each inner array lists techs that must all be present, and the outer array is alternatives.
     * Exceptions are only printed.
     */
    private void initNfc() {
        try {
            mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
            IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
            ndef.addDataType("*/*");
            mFilters = new IntentFilter[]{ndef,};  //允许扫描的标签类型
            // SINGLE_TOP sends the tag intent to this running instance through onNewIntent, so no
            // new copy of the activity is started.
            Intent target = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //标签将交给BadgeActivity处理，不需要外部再处理
                mPendingIntent = PendingIntent.getActivity(this, 0, target, PendingIntent.FLAG_MUTABLE);
            } else
                mPendingIntent = PendingIntent.getActivity(this, 0, target, 0);
            techLists = new String[][]{new String[]{NdefFormatable.class.getName()}, new String[]{NfcA.class.getName()}};
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the last tag intent that started a refresh.
     */
    private Intent mIntent = null;
    /**
     * Gates tag handling: pressing push sets it, and cancel or a successful refresh clears it.
     */
    private boolean isRead = false;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null)
            return;
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null) {
            return;
        }
        // Tags are handled only while isRead is true. It is set after a push has built both layer
        // arrays and shown pushDialog, and it is cleared on cancel or success. That is
        // why bitmapToBytes, bitmapToBytesBlack and pushDialog are never null here.
        if (!isRead) {
            return;
        }
        mIntent = intent;
        // Logs the tag UID as hex.
        Log.e("wjc", ConvertUtils.bytes2HexString(tag.getId()));
        pushDialog.setTitle(getString(R.string.not_move), false);
        // Starts the clock that both listener callbacks use for timeOpen.
        timeStart = System.currentTimeMillis();
        refreshScreen(mIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the statics means a later instance starts with no picture, and onResume then
        // leaves the preview alone.
        selectBg = null;
        sendBitmap = null;
    }

    /**
     * Milliseconds from the tag tap to the success or failure callback. It is -1 until the first
     * callback and is uploaded by upLockLog.
     */
    private long timeOpen = -1;
    /**
     * Set once when the object is built, then reset on each handled tap.
     */
    private long timeStart = System.currentTimeMillis();

    private void refreshScreen(Intent intent) {
        // The payload is the black layer followed directly by the red layer. For a 240x416 bitmap,
        // the 270-degree turn gives w=416 and h=240, so each layer is 240/8*416 = 12480 bytes and
        // the joined array is 24960.
        byte[] bytesData = new byte[bitmapToBytes.length + bitmapToBytesBlack.length];
        System.arraycopy(bitmapToBytesBlack, 0, bytesData, 0, bitmapToBytesBlack.length);
        System.arraycopy(bitmapToBytes, 0, bytesData, bitmapToBytesBlack.length, bitmapToBytes.length);
        byte[] bwryData = new byte[0];
        // Only nfcfdw30s gets four-colour data, and that data replaces bytesData in the call
        // below. For other protocols bwryData stays empty and unused.
        if (getIntent().getStringExtra("protocol").equals("nfcfdw30s")){
            bwryData = bitmapToBytesBWRY(BitmapUtils.roatePicture(true, sendBitmap), false, 240, 416);
        }
        // Command type 1200 carries the lockKey extra as the auth code. The tag intent tells the
        // SDK which tag to talk to, and startScreen gets the raw protocol string with the byte
        // 0xC2.
        LockControlSdk.init(BadgeActivity.this).initSpec()
                .lockCategory("NFC_SCREEN_01")
                .refreshData(getIntent().getStringExtra("protocol").equals("nfcfdw30s") ? bwryData : bytesData)
                .control(new ControlBuilder.Builder().type(1200).authCode(getIntent().getStringExtra("lockKey")).build())
                .nfcIntent(intent)
                .lockControlListener(new RefreshStatusListener() {
                    @Override
                    public void onRefreshStatusSuccess() {
                        // Clearing isRead makes further taps do nothing until another push.
                        isRead = false;
                        Log.e("onRefreshStatusSuccess", "刷屏成功");
                        pushDialog.setTitle(getString(R.string.refresh_success), false);
                        pushDialog.setImageView(R.mipmap.ic_nfc_loading2);
                        timeOpen = System.currentTimeMillis() - timeStart;
                        // The log uses type 1 for success and openType 8. Latitude and longitude
                        // fall back to 0.0 when App.amapLocation is null.
                        if (App.amapLocation != null)
                            upLockLog(tv_title.getText().toString(), getIntent().getStringExtra("lockId"), 1, 8, 0, App.amapLocation.getLatitude(), App.amapLocation.getLongitude(),timeOpen);
                        else
                            upLockLog(tv_title.getText().toString(), getIntent().getStringExtra("lockId"), 1, 8, 0, 0.0, 0.0,timeOpen);
                    }

                    @Override
                    public void onFailed(int errorCode, String extraInfo) {
                        Log.e("error", extraInfo);
                        // Elapsed time is measured here too, so failed attempts are logged with
                        // their duration as type 3.
                        timeOpen = System.currentTimeMillis() - timeStart;
                        pushDialog.setImageView(R.mipmap.ic_nfc_load_gif2);
                        pushDialog.setTitle(getString(R.string.move_phone), true);
                        // Keeping isRead set lets a further tap start a new refresh, as the dialog
                        // asks the user to move the phone and try again.
                        isRead = true;
                        if (App.amapLocation != null)
                            upLockLog(tv_title.getText().toString(), getIntent().getStringExtra("lockId"), 3, 8, 0, App.amapLocation.getLatitude(), App.amapLocation.getLongitude(),timeOpen);
                        else
                            upLockLog(tv_title.getText().toString(), getIntent().getStringExtra("lockId"), 3, 8, 0, 0.0, 0.0,timeOpen);
                    }

                    @Override
                    public void onOperate(int commandType, String extraInfo) {
                        Log.e("onOperate", extraInfo);
                        // For nfcfdw30s, only command 4301 moves progress: extraInfo is parsed as
                        // a number, truncated to int and applied only while the dialog is not
                        // hidden. Other commands stop here.
                        if (getIntent().getStringExtra("protocol").equals("nfcfdw30s")) {
                            if (commandType == 4301) {
                                double result2 = Double.parseDouble(extraInfo);
                                if (null != pushDialog && !pushDialog.isHidden())
                                    pushDialog.setProgress((int) result2);
                            }
                            return;
                        }
                        // Keeps only characters with codes 40 to 57, which covers the digits and
                        // some punctuation such as '.'. With command 4300, a result like "208"
                        // gives 208/416*100 = 50, so the bar is set to 50.
                        String str = "";
                        for (int i = 0; i < extraInfo.length(); i++) {
                            if (extraInfo.charAt(i) >= 40 && extraInfo.charAt(i) <= 57) {
                                str += extraInfo.charAt(i);
                            }
                        }
                        if (commandType == 4300 && !str.isEmpty()) {
                            double result = Double.parseDouble(str);
                            //  宽 240 高416
                            double result2 = (result / 416) * 100;
                            if (null != pushDialog)
                                pushDialog.setProgress((int) result2);
                        }
                    }
                })
                .startScreen(
                        (byte) 0xC2
                        , getIntent().getStringExtra("protocol"));
    }

    /**
     * Returns null for a null origin. When createBitmap returns the same object, it is handed back
     * as is. Otherwise origin is recycled, which is why the converters pass a copy so sendBitmap
     * stays usable.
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
     * Filled by the push button. Despite its name, bitmapToBytes holds the red layer, and
     * refreshScreen appends it after the black one.
     */
    private byte[] bitmapToBytesBlack;
    private byte[] bitmapToBytes;

    /**
     * 获取图片2值数据（黑色层）
     *
     * @param isVertical 是否按行取值，否则按列取值
     * @param kuan       未使用
     * @param gao        未使用
     */
    public byte[] bitmapToBytes(Bitmap bitmap, boolean isVertical, int kuan, int gao) {
        // Works on a rotated copy, so rotateBitmap's recycle never touches the caller's bitmap. A
        // 270-degree turn swaps width and height.
        bitmap = rotateBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true), 270);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);

        byte[] imageByte;

        int len = 0;
        int count = 0;
        int i = 0;
        int k = 0;
        int color;
        // The push path passes false, so the column branch below makes the bytes actually sent.
        if (isVertical) {
            len = w % 8 == 0 ? (w / 8 * h) : (w / 8 + 1) * h;
            imageByte = new byte[len];
            i = count;
            imageByte[count] = (byte) 0xFF;
            for (int y = 0; y < h; y++) {
                imageByte[i] = (byte) 0xFF;
                k = 0;
                for (int x = 0; x < w; x++) {
                    if (k > 7) {
                        i++;
                        k = 0;
                        if (i < len)
                            imageByte[i] = (byte) 0xFF;
                    }
                    color = (((pix[x + w * y]) & 0xff0000) >> 16);

                    if (color <= 0x0A) {
                        switch (k) {
                            case 0:
                                imageByte[i] ^= 0x80; //1000 0000
                                break;
                            case 1:
                                imageByte[i] ^= 0x40; //0100 0000
                                break;
                            case 2:
                                imageByte[i] ^= 0x20; //0010 0000
                                break;
                            case 3:
                                imageByte[i] ^= 0x10; //0001 0000
                                break;
                            case 4:
                                imageByte[i] ^= 0x08; //0000 1000
                                break;
                            case 5:
                                imageByte[i] ^= 0x04; //0000 0100
                                break;
                            case 6:
                                imageByte[i] ^= 0x02; //0000 0010
                                break;
                            case 7:
                                imageByte[i] ^= 0x01; //0000 0001
                            default:
                                break;
                        }
                    }
                    k++;
                }
            }
        } else {
            // Each column takes h/8 bytes, rounded up, and the total is that times w. For example
            // h=240 gives 30 bytes per column, and h=250 gives 32.
            len = h % 8 == 0 ? (h / 8 * w) : (h / 8 + 1) * w;
            imageByte = new byte[len];
            i = count;
            imageByte[count] = (byte) 0xFF;
            for (int x = 0; x < w; x++) {
                // Each byte starts as 0xFF, with every bit meaning "not black". A dark pixel
                // clears its bit by XOR, going from the high bit down as y rises.
                imageByte[i] = (byte) 0xFF;
                k = 0;
                for (int y = 0; y < h; y++) {
                    if (k > 7) {
                        i++;
                        k = 0;
                        if (i < len)
                            imageByte[i] = (byte) 0xFF;
                    }
                    color = pix[x + y * w];
                    // Black means no channel is above 10. (10,10,10) counts as black and (11,0,0)
                    // does not. If y=0 and y=3 are black in a group of 8, the byte is
                    // 0xFF^0x80^0x10 = 0x6F.
                    if (Math.max((color & 0xff0000) >> 16, Math.max((color & 0xff00) >> 8, color & 0xff)) <= 10) {
                        switch (k) {
                            case 0:
                                imageByte[i] ^= 0x80; //1000 0000
                                break;
                            case 1:
                                imageByte[i] ^= 0x40; //0100 0000
                                break;
                            case 2:
                                imageByte[i] ^= 0x20; //0010 0000
                                break;
                            case 3:
                                imageByte[i] ^= 0x10; //0001 0000
                                break;
                            case 4:
                                imageByte[i] ^= 0x08; //0000 1000
                                break;
                            case 5:
                                imageByte[i] ^= 0x04; //0000 0100
                                break;
                            case 6:
                                imageByte[i] ^= 0x02; //0000 0010
                                break;
                            case 7:
                                imageByte[i] ^= 0x01; //0000 0001
                            default:
                                break;
                        }
                    }
                    k++;
                }
                // Moves to a new byte after each column, so a column never shares a byte with the
                // next. Spare bits in a short last byte stay 1.
                i++;
            }
        }
        return imageByte;
    }

    /**
     * 获取图片红色层数据
     *
     * @param isVertical 是否按行取值，否则按列取值
     * @param kuan       未使用
     * @param gao        未使用
     */
    public byte[] bitmapToBytesRed(Bitmap bitmap, boolean isVertical, int kuan, int gao) {
        // Same rotation and copy as the black layer, so both layers have the same pixel order and
        // length.
        bitmap = rotateBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true), 270);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        byte[] imageByte = null;

        int len = 0;
        int count = 0;
        int i = 0;
        int k = 0;
        int r, g, b;
        int color;
        if (isVertical) {
            len = w % 8 == 0 ? (w / 8 * h) : (w / 8 + 1) * h;
            imageByte = new byte[len];
            i = count;
            imageByte[count] = (byte) 0xFF;
            for (int y = 0; y < h; y++) {
                imageByte[i] = (byte) 0xFF;
                k = 0;
                for (int x = 0; x < w; x++) {
                    if (k > 7) {
                        i++;
                        k = 0;
                        if (i < len)
                            imageByte[i] = (byte) 0xFF;
                    }

                    color = (((pix[x + w * y]) & 0xff0000) >> 16);

                    if (color <= 0x0A) {
                        switch (k) {
                            case 0:
                                imageByte[i] ^= 0x80; //1000 0000
                                break;
                            case 1:
                                imageByte[i] ^= 0x40; //0100 0000
                                break;
                            case 2:
                                imageByte[i] ^= 0x20; //0010 0000
                                break;
                            case 3:
                                imageByte[i] ^= 0x10; //0001 0000
                                break;
                            case 4:
                                imageByte[i] ^= 0x08; //0000 1000
                                break;
                            case 5:
                                imageByte[i] ^= 0x04; //0000 0100
                                break;
                            case 6:
                                imageByte[i] ^= 0x02; //0000 0010
                                break;
                            case 7:
                                imageByte[i] ^= 0x01; //0000 0001
                            default:
                                break;
                        }
                    }
                    k++;
                }
            }
        } else {
            len = h % 8 == 0 ? (h / 8 * w) : (h / 8 + 1) * w;
            imageByte = new byte[len];
            i = count;
            imageByte[count] = (byte) 0x00;
            for (int x = 0; x < w; x++) {
                // In this branch bytes start at 0x00, so a set bit means red. This is the opposite
                // of the black layer's polarity.
                imageByte[i] = (byte) 0x00;
                k = 0;
                for (int y = 0; y < h; y++) {
                    if (k > 7) {
                        i++;
                        k = 0;
                        if (i < len)
                            imageByte[i] = (byte) 0x00;
                    }
                    color = pix[x + y * w];
                    r = (color & 0xff0000) >> 16;
                    g = (color & 0xff00) >> 8;
                    b = color & 0xff;

                    int color2 = Math.max(r, Math.max(g, b));
                    // Only a red channel of exactly 255 with green and blue each below 255 counts
                    // as red. (255,0,0) sets a bit, but (254,0,0) and (255,255,0) do not. If y=1
                    // alone is red in a group, the byte becomes 0x40.
                    if (r >= 255 && g < 255 && b < 255) {
                        switch (k) {
                            case 0:
                                imageByte[i] ^= 0x80;
                                break;
                            case 1:
                                imageByte[i] ^= 0x40;
                                break;
                            case 2:
                                imageByte[i] ^= 0x20;
                                break;
                            case 3:
                                imageByte[i] ^= 0x10;
                                break;
                            case 4:
                                imageByte[i] ^= 0x08;
                                break;
                            case 5:
                                imageByte[i] ^= 0x04;
                                break;
                            case 6:
                                imageByte[i] ^= 0x02;
                                break;
                            case 7:
                                imageByte[i] ^= 0x01;
                            default:
                                break;
                        }
                    }
                    k++;
                }
                i++;
            }
        }
        return imageByte;
    }

    /**
     * 获取图片四色（黑白红黄）数据，每个像素2位
     *
     * @param isVertical 是否按行取值，否则按列取值
     * @param kuan       未使用
     * @param gao        未使用
     */
    public byte[] bitmapToBytesBWRY(Bitmap bitmap, boolean isVertical, int kuan, int gao) {
        // Turns the copy 90 degrees using the SDK's BitmapUtils, not the 270 degrees that the two
        // 1-bit layers use.
        bitmap = BitmapUtils.rotateBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true), 90);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        byte[] imageByte = null;

        int len = 0;
        int count = 0;
        int i = 0;
        int k = 0;
        int r, g, b;
        int color, color2;
        if (isVertical) {
            len = w % 4 == 0 ? (w / 4 * h) : (w / 4 + 1) * h;
            imageByte = new byte[len];
            i = count;
            imageByte[count] = (byte) 0x01;
            for (int y = 0; y < h; y++) {
                imageByte[i] = (byte) 0x01;
                k = 0;
                for (int x = 0; x < w; x++) {
                    if (k > 3) {
                        i++;
                        k = 0;
                        if (i < len)
                            imageByte[i] = (byte) 0x01;
                    }


                    color = pix[x + w * y];

                    r = (color & 0xff0000) >> 16;
                    g = (color & 0xff00) >> 8;
                    b = color & 0xff;

                    if ((r < 0x80) && (b < 0x64) && (g < 0x64)) {
                        imageByte[i] = (byte) (imageByte[i] << 1 | 0x00);
                    } else if ((r > 0x80) && (b < 0x80) && (g < 0x80)) {
                        imageByte[i] = (byte) (imageByte[i] << 1 | 0x11);
                    } else if ((r > 0x80) && (g > 0x80) && (b < 0x80)) {
                        imageByte[i] = (byte) (imageByte[i] << 1 | 0x10);
                    } else {
                        imageByte[i] = (byte) (imageByte[i] << 1 | 0x01);
                    }
                    k++;
                }
            }
        } else {
            // Each pixel takes 2 bits, so a column uses h/4 bytes, rounded up. With h=240 and
            // w=416 that is 60*416 = 24960 bytes.
            len = h % 4 == 0 ? (h / 4 * w) : (h / 4 + 1) * w;
            imageByte = new byte[len];
            i = count;
            imageByte[count] = (byte) 0x00;
            for (int x = 0; x < w; x++) {
                imageByte[i] = (byte) 0x00;
                k = 0;
                // Collects the bit pairs of the current group of four as text. Assigning at k==0
                // resets it for each group.
                String temp = "";
                for (int y = 0; y < h; y++) {
                    if (k > 3) {
                        i++;
                        k = 0;
                        if (i < len)
                            imageByte[i] = (byte) 0x00;
                    }
                    color = pix[x + y * w];
                    r = (color & 0xff0000) >> 16;
                    g = (color & 0xff00) >> 8;
                    b = color & 0xff;
                    color2 = Math.max(r, Math.max(g, b));
                    // Checks run in this order: black (no channel reaches 128) gives 00, red gives
                    // 11, yellow gives 10, and anything else is white, 01. A dark red such as
                    // (120,0,0) therefore counts as black, and r=128 exactly falls to white.
                    if (color2 < 128) {//黑色
                        switch (k) {
                            case 0:
                                temp = "00";
                                break;
                            case 1:
                                temp += "00";
                                break;
                            case 2:
                                temp += "00";
                                break;
                            case 3:
                                temp += "00";
                                // The byte is written only on the fourth pixel of a group. Black,
                                // red, yellow and white give "00111001", which is 0x39. A short
                                // trailing group is never written, so its byte stays 0x00.
                                imageByte[i] = new BigInteger(temp, 2).byteValue();
                            default:
                                break;
                        }
                    } else if ((r > 0x80) && (b < 0x80) && (g < 0x80)) {//红色
                        switch (k) {
                            case 0:
                                temp = "11";
                                break;
                            case 1:
                                temp += "11";
                                break;
                            case 2:
                                temp += "11";
                                break;
                            case 3:
                                temp += "11";
                                imageByte[i] = new BigInteger(temp, 2).byteValue();
                            default:
                                break;
                        }
                    } else if ((r > 0x80) && (g > 0x80) && (b < 0x80)) {//黄色
                        switch (k) {
                            case 0:
                                temp = "10";
                                break;
                            case 1:
                                temp += "10";
                                break;
                            case 2:
                                temp += "10";
                                break;
                            case 3:
                                temp += "10";
                                imageByte[i] = new BigInteger(temp, 2).byteValue();
                            default:
                                break;
                        }
                    } else {//白色
                        switch (k) {
                            case 0:
                                temp = "01";
                                break;
                            case 1:
                                temp += "01";
                                break;
                            case 2:
                                temp += "01";
                                break;
                            case 3:
                                temp += "01";
                                imageByte[i] = new BigInteger(temp, 2).byteValue();
                            default:
                                break;
                        }
                    }
                    k++;
                }
                i++;
            }
        }
        return imageByte;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 2022 renames the lock, using the "name"
        // extra.
        if (resultCode == RESULT_OK) {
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
     * Does nothing but show a toast when the name is empty or longer than 12 characters. An
     * unchanged name is dropped silently, and only other names reach the server.
     */
    private void confirmChangeName(String name) {
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(getString(R.string.lock_name_not_empty));
            return;
        }
        if (name.length() > 12) {
            ToastUtils.show(getString(R.string.lock_name_long_10));
            return;
        }
        if (name.equals(tv_title.getText().toString()))
            return;
        editLockInfo(getIntent().getStringExtra("lockId"), name);
    }

    /********************************
     * 网络请求
     *****************************************/
    public void editLockInfo(String lockId, String lockName) {
        // Sends the current user id, the lock id and the new name, with null as the fourth
        // argument. The title changes only in onSuccess.
        LockModel.editLockInfo(App.getInstance().getUserBean().getId(), lockId, lockName, null).subscribe(new BaseSubscriber<String>(BadgeActivity.this, true) {

            @Override
            public void onSuccess(String response) {
                editLockInfoSuccess(lockName);
            }
        });
    }

    public void upLockLog(final String lockName, String lockId, int type, int openType, int openReason, double latitude, double longitude,long time) {
        // Passes longitude before latitude, the reverse of this method's own parameter order. The
        // app version comes from GlobalParameterUtils, and the empty onSuccess makes the call
        // fire-and-forget.
        LockModel.upUseLockLog(lockName, App.getInstance().getUserBean().getId(), lockId, type, openType, longitude, latitude,GlobalParameterUtils.getInstance().getVersion(),openReason,time).subscribe(new BaseSubscriber<String>(BadgeActivity.this, false) {
            @Override
            public void onSuccess(String response) {
            }
        });
    }

    public void editLockInfoSuccess(String name) {
        tv_title.setText(name);
        ToastUtils.show(getString(R.string.successfully_modified));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dispatch is on only between onResume and onPause. The preview is redrawn from the static
        // sendBitmap on every resume.
        setEnable();
        if (sendBitmap != null)
            ivData.setImageBitmap(sendBitmap);
    }
}
