/*
 * Lets the user pick or compose a picture for an 800×480 NFC e-paper screen and then writes it to
 * the screen when a tag is tapped. A photo or text editor started from click leaves its result in
 * the App singleton. onActivityResult then calls updateView(), which turns that result into
 * sendBMP and shows a preview. push opens the progress dialog and turns on NFC foreground
 * dispatch, so the next tag arrives in onNewIntent. onNewIntent starts a background thread running
 * writeTag, which sends a fixed handshake, the black data, the red data and a final command, then
 * polls for completion. Progress reaches the dialog through handler messages.
 */
package com.bl.locker2019.activity.lock;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.SoundPool;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blelibrary.utils.ConvertUtils;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.badge.PushDialog;
import com.bl.locker2019.activity.lock.screen.InkScreenRedPresenter;
import com.bl.locker2019.activity.lock.screen.TableCardActivity;
import com.bl.locker2019.activity.shop.video.VideoActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.bean.LockTypeBean;
import com.bl.locker2019.utils.BitmapPixelUtil;
import com.bl.locker2019.utils.EPaperPicture;
import com.bl.locker2019.utils.GlideUtils;
import com.bl.locker2019.utils.SoundPoolUtils;
import com.bl.locker2019.view.CircularProgressView;
import com.fitsleep.sunshinelibrary.utils.DialogUtils;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.StatusBarCompat;
import com.valtalia.library.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(InkScreenRedPresenter.class)
public class InkScreenRedActivityV2 extends BaseActivity<InkScreenRedPresenter> {

    public static RelativeLayout mContent;

    @BindView(R.id.tv_more)
    ImageButton tvMore;
    @BindView(R.id.btn_edit_name)
    ImageButton btnEditName;
    @BindView(R.id.btn_unbind)
    Button btnUnbind;
    @BindView(R.id.tv_auth_manager)
    TextView tvAuthManager;
    @BindView(R.id.tv_master_name)
    TextView tvMasterName;
    @BindView(R.id.ic_master_icon)
    ImageView ivMasterIcon;
    @BindView(R.id.iv_use_icon)
    ImageView ivUseIcon;
    @BindView(R.id.tv_use_name)
    TextView tvUseName;
    @BindView(R.id.tv_use_content)
    TextView tvUseContent;
    @BindView(R.id.iv_lock_title)
    ImageView iv_lock_title;

    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.btn_close_lock)
    Button btn_close_lock;

    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.ll_photo)
    LinearLayout ll_photo;

    @BindView(R.id.tv_open_lock)
    Button tvOpenLock;
    /**
     * Centre dialog built in initWidget around the NFC loading layout. The progress view, result
     * icons and message text from that layout are kept in the fields below.
     */
    Dialog waveLoadingView;
    Bitmap blackwhiteBMP;
    /**
     * Picture read from the App singleton in updateView(). While it is null, push returns at once
     * and onNewIntent starts no write.
     */
    private Bitmap bmp_black_white;
    SoundPool soundPool;

    ImageView ivLoading;

    private PushDialog pushDialog;

    Bitmap redBMP;
    /**
     * Bitmap that writeTag encodes into black and red data. It is produced by updateView() and is
     * either the scaled, indexed version or, on the black-and-white path, the original picture
     * itself.
     */
    Bitmap sendBMP;

    EditText etName;

    private String productName;
    private String protocol;

    private NfcAdapter mNfcAdapter;
    private IntentFilter[] mFilters;
    private PendingIntent mPendingIntent;
    private String[][] techLists;
    private String mac;

    /**
     * Set in updateView() from the App singleton and read later on the writer thread to choose
     * real red data or a zero-filled red plane.
     */
    private boolean isRed = false;
    private long timeStart = -1;
    private long timeOpen = -1;

    private ImageView iv_progress_ok;
    private ImageView iv_progress_error;
    private CircularProgressView progressView;
    private String name;
    private Dialog modeDialog;

    private TextView tv_message;

    int[] btn_ids = new int[]{
            R.id.layout_type_key_password, R.id.layout_type_fingerprint, R.id.layout_type_usage_history, R.id.layout_type_authorized, R.id.layout_type_wifi, R.id.layout_type_card,
            R.id.layout_type_id_card, R.id.layout_type_close, R.id.layout_type_synchronize, R.id.layout_type_rename, R.id.layout_type_unbind,
            R.id.layout_type_safety, R.id.layout_type_reset, R.id.layout_type_nfc, R.id.layout_read_tag, R.id.layout_write_tag, R.id.layout_read_status,
            R.id.layout_wristband_open, R.id.layout_tou_ping, R.id.layout_update_title, R.id.layout_update_one, R.id.layout_update_two, R.id.layout_update_qr_code, R.id.layout_select_mode,
            R.id.layout_img, R.id.layout_fount};
    int[] btn_img = new int[]{
            R.mipmap.password, R.mipmap.fingerprints, R.mipmap.uselist, R.mipmap.authority, R.mipmap.wifi, R.mipmap.icon_id_card,
            R.mipmap.icon_id_card, R.mipmap.close_lock, R.mipmap.icon_synchronize, R.mipmap.changename, R.mipmap.untying,
            R.mipmap.icon_safety, R.mipmap.icon_reset, R.mipmap.icon_nfc, R.mipmap.readtag, R.mipmap.writetag, R.mipmap.readstatus,
            R.mipmap.icon_wristband_nfc, R.mipmap.icon_touping, R.mipmap.icon_title, R.mipmap.icon_update_one,
            R.mipmap.icon_update_two, R.mipmap.icon_update_qr_code, R.mipmap.icon_select_mode, R.mipmap.icon_img, R.mipmap.icon_fount
    };
    int[] btn_txt = new int[]{
            R.string.password_set, R.string.fingerprint_set, R.string.record, R.string.authorized_management, R.string.wifi_config, R.string.card_add,
            R.string.new_id_card, R.string.close1, R.string.synchronize, R.string.rename, R.string.unbing_lock,
            R.string.safety_verification, R.string.reset, R.string.nfc_unlock, R.string.read_tag, R.string.write_tag, R.string.read_status, R.string.wristband_open, R.string.tou_ping,
            R.string.update_title, R.string.update_one, R.string.update_two, R.string.update_qr_code, R.string.select_card, R.string.img, R.string.fount};
    List<LockTypeBean> btn_list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_ink_red_sreen;
    }

    /**
     * Builds the NFC progress dialog and reads the mac extra first. It then checks NFC, hides the
     * owner and user widgets, wires the buttons and reads the protocol extra that click later
     * forwards to the text editor.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarCompat.compat(this, 0);
        initWidget();
        setToolBarInfo("00000000000000", true);
        checkNfc();
        initTTS();
        tvUseContent.setVisibility(View.GONE);
        tvUseName.setVisibility(View.GONE);
        tvMasterName.setVisibility(View.GONE);
        ivMasterIcon.setVisibility(View.GONE);
        btnUnbind.setVisibility(View.GONE);
        ivUseIcon.setVisibility(View.GONE);

        tv1.setVisibility(View.GONE);
        ivMasterIcon.setVisibility(View.GONE);
        tvMasterName.setVisibility(View.GONE);

        setBottomButton();
        // Defaults to an empty string when the extra is absent, so click never passes null for
        // protocol to the text editor.
        protocol = getIntent().getExtras().getString("protocol", "");
        // The more button plays the video whose URL came in the starting intent's videoUrl extra.
        tvMore.setOnClickListener(l -> {
            VideoActivity.start(this, getIntent().getStringExtra("videoUrl"));
        });
    }

    private void initWidget() {
        // The loading layout is inflated without a parent because it becomes the content of the
        // centre dialog created at the end of this method.
        View view = View.inflate(this, R.layout.dialog_nfc_loading, null);
        progressView = view.findViewById(R.id.progress_view);
        iv_progress_ok = view.findViewById(R.id.iv_progress_ok);
        ivLoading = view.findViewById(R.id.iv_loading);
        GlideUtils.loadImgGif(this, ivLoading, R.drawable.ic_dialog_screen_loading);
        iv_progress_error = view.findViewById(R.id.iv_progress_error);
        tv_message = view.findViewById(R.id.tv_message);
        waveLoadingView = DialogUtils.getCenterDialog(this, view);

        mac = getIntent().getStringExtra("mac");
    }

    private void initTTS() {
        soundPool = SoundPoolUtils.getInstance(this);
    }

    /**
     * Every button here goes through click, which switches on the view id. Buttons whose id has no
     * case in click do nothing.
     */
    private void setBottomButton() {
        btnUnbind.setOnClickListener(this::click);
        btnEditName.setOnClickListener(this::click);
        btn_close_lock.setOnClickListener(this::click);
        btnEditName.setOnClickListener(this::click);
        tvAuthManager.setOnClickListener(this::click);

        tvOpenLock.setOnClickListener(this::click);
        tvAuthManager.setVisibility(View.GONE);
    }

    /**
     * Has three outcomes. With no NFC hardware it shows a toast and returns false. With NFC
     * switched off it offers a confirm dialog that opens the NFC settings and returns false.
     * Otherwise it sets up the dispatch fields and returns true. push calls initNfc again, so the
     * fields are filled even when this returned early.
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
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The platform requires foreground dispatch to be turned off before the activity leaves
        // the foreground. onResume does not turn it back on, so after a pause the user must press
        // push again before a tag is taken.
        setDisable();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The chosen picture and bitmap list live in the App singleton, where the editor
        // activities leave them. They are cleared here so a later screen does not start with this
        // screen's picture.
        App.getInstance().setSrcBitmap(null);
        App.getInstance().setBitmap(null);
        App.getInstance().getBitmapList().clear();
    }

    private void initNfc() {
        // Runs only while any of the four fields is still null, so repeated calls from checkNfc
        // and push build them once.
        if (mNfcAdapter == null || mFilters == null || mPendingIntent == null || techLists == null) {
            try {
                mNfcAdapter = NfcAdapter.getDefaultAdapter(this);

                IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);

                try {
                    // A wildcard MIME type lets the NDEF filter match tags whatever type they
                    // carry. The checked exception cannot occur for this literal and is ignored.
                    ndef.addDataType("*/*");
                } catch (IntentFilter.MalformedMimeTypeException e) {
                }

                mFilters = new IntentFilter[]{
                        ndef,
                        new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED),
                        new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),
                };

                // The pending intent targets this same activity with SINGLE_TOP, so a tapped tag
                // is delivered to onNewIntent of the running instance instead of starting a new
                // one.
                Intent i = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                // The intent must be mutable so the system can add the tag extra to it before
                // delivery.
                if (Build.VERSION.SDK_INT >= 23) {
                    mPendingIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_MUTABLE);
                } else {
                    mPendingIntent = PendingIntent.getActivity(this, 0, i, 0);
                }
                // Tech lists cover each tag technology the platform defines, one per inner array,
                // so a tag matches if it supports any single one.
                techLists = new String[][]{{NfcF.class.getName()}, {NfcA.class.getName()}, {NfcB.class.getName()}, {NfcV.class.getName()}, {Ndef.class.getName()}, {NdefFormatable.class.getName()}, {IsoDep.class.getName()}, {MifareClassic.class.getName()}, {MifareUltralight.class.getName()}};
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setEnable() {
        // Filters and tech lists are passed as null, which by the platform API makes this activity
        // receive every discovered tag while it is in the foreground.
        if (mNfcAdapter != null)
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
    }

    private void setDisable() {
        if (mNfcAdapter != null)
            mNfcAdapter.disableForegroundDispatch(this);
    }

    /**
     * Only push turns foreground dispatch on, and it does so right after creating pushDialog, so a
     * tag intent reaching here finds the dialog in place. An intent without a tag turns dispatch
     * off and stops.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            setDisable();
            return;
        }
        // Replacing the activity's intent means later getIntent calls in this activity read this
        // tag intent.
        setIntent(intent);

        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

        if (tag == null) {
            setDisable();
            return;
        }

        // Tells the user to hold the phone still while the write runs.
        pushDialog.setTitle(getString(R.string.not_move), false);

        byte[] id = tag.getId();
        // The tag id is only logged as hex and plays no part in the write.
        Log.e(TAG, "deviceId=" + ConvertUtils.bytes2HexString(id));

        if (bmp_black_white != null) {
            switchAnimStatus(true);
        }
        timeStart = System.currentTimeMillis();
        // The NFC exchange blocks with many sleeps and transceive calls, so it runs off the main
        // thread. All UI work from it goes through updateView(int, String) and setWindowFade.
        new Thread() {
            @Override
            public void run() {
                if (bmp_black_white != null) {
                    // Dimensions are passed to the black encoding only. The red encoding inside
                    // writeTag uses the literals 800 and 480.
                    writeTag(tag, 800, 480);
                }
            }
        }.start();

    }

    private byte[] concat(byte[] first, byte[] second) {
        int len60_1 = 60 - first.length % 60;
        int len60_2 = 60 - second.length % 60;
        byte[] byte1 = new byte[first.length + len60_1];
        byte[] byte2 = new byte[second.length + len60_2];
        System.arraycopy(first, 0, byte1, 0, first.length);
        System.arraycopy(second, 0, byte2, 0, second.length);
        byte[] data = new byte[byte1.length + byte2.length];
        System.arraycopy(byte1, 0, data, 0, byte1.length);
        System.arraycopy(byte2, 0, data, byte1.length, byte2.length);
        return data;
    }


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

    // write to the tag
    boolean writeTag(Tag tag, int width, int height) {

        // Asks for the screen to stay on during the exchange. Works only when the tag's first
        // listed technology is NfcA. Any other tag falls through to return false with no dialog
        // update.
        setWindowFade(false);

        if (tag.getTechList()[0].equals("android.nfc.tech.NfcA")) {
            NfcA nfcA = NfcA.get(tag);
            try {
                nfcA.connect();
                // A 50 ms transceive timeout is set, while the sleeps between commands stay at 10
                // to 200 ms.
                nfcA.setTimeout(50);
                SystemClock.sleep(200);
                updateView(1, getString(R.string.initialization_screen));
                // Each handshake step is one transceive followed by a check that the first two
                // response bytes are zero. Any other reply posts the failure state (-1), drops the
                // keep-screen-on flag and returns false. The steps post progress values 1 to 10.
                byte[] response = nfcA.transceive(new byte[]{});
                if ((response[0] != 0x00) || (response[1] != 0x00)) {
                    updateView(-1, getString(R.string.update_error));
                    setWindowFade(true);
                    return false;
                }
                SystemClock.sleep(10);
                updateView(2, getString(R.string.initialization_screen));
                response = nfcA.transceive(new byte[]{});
                if ((response[0] != 0x00) || (response[1] != 0x00)) {
                    updateView(-1, getString(R.string.update_error));
                    setWindowFade(true);
                    return false;
                }

                SystemClock.sleep(200);
                updateView(3, getString(R.string.initialization_screen));
                response = nfcA.transceive(new byte[]{});
                if ((response[0] != 0x00) || (response[1] != 0x00)) {
                    updateView(-1, getString(R.string.update_error));
                    setWindowFade(true);
                    return false;
                }
                SystemClock.sleep(200);
                updateView(4, getString(R.string.initialization_screen));
                response = nfcA.transceive(new byte[]{});
                if ((response[0] != 0x00) || (response[1] != 0x00)) {
                    updateView(-1, getString(R.string.update_error));
                    setWindowFade(true);
                    return false;
                }

                SystemClock.sleep(10);
                updateView(5, getString(R.string.initialization_screen));
                response = nfcA.transceive(new byte[]{});
                if ((response[0] != 0x00) || (response[1] != 0x00)) {
                    updateView(-1, getString(R.string.update_error));
                    setWindowFade(true);
                    return false;
                }
                SystemClock.sleep(10);
                updateView(6, getString(R.string.initialization_screen));
                response = nfcA.transceive(new byte[]{});
                if ((response[0] != 0x00) || (response[1] != 0x00)) {
                    updateView(-1, getString(R.string.update_error));
                    setWindowFade(true);
                    return false;
                }
                SystemClock.sleep(10);
                updateView(7, getString(R.string.initialization_screen));
                response = nfcA.transceive(new byte[]{});
                if ((response[0] != 0x00) || (response[1] != 0x00)) {
                    updateView(-1, getString(R.string.update_error));
                    setWindowFade(true);
                    return false;
                }
                SystemClock.sleep(10);
                updateView(8, getString(R.string.initialization_screen));
                response = nfcA.transceive(new byte[]{});
                if ((response[0] != 0x00) || (response[1] != 0x00)) {
                    updateView(-1, getString(R.string.update_error));
                    setWindowFade(true);
                    return false;
                }
                SystemClock.sleep(10);
                updateView(9, getString(R.string.Ready_Transmission));
                response = nfcA.transceive(new byte[]{});
                if ((response[0] != 0x00) || (response[1] != 0x00)) {
                    updateView(-1, getString(R.string.update_error));
                    setWindowFade(true);
                    return false;
                }
                SystemClock.sleep(10);
                updateView(10, getString(R.string.Ready_Transmission));
                response = nfcA.transceive(new byte[]{});
                if ((response[0] != 0x00) || (response[1] != 0x00)) {
                    updateView(-1, getString(R.string.update_error));
                    setWindowFade(true);
                    return false;
                }
                Log.e("#############", "");

                SystemClock.sleep(100);
                // Progress stays at 10 while the message changes, so this last command before the
                // black data does not move the bar.
                updateView(10, getString(R.string.Transmitting_data));
                response = nfcA.transceive(new byte[]{});
                if ((response[0] != 0x00) || (response[1] != 0x00)) {
                    updateView(-1, getString(R.string.update_error));
                    setWindowFade(true);
                    return false;
                }
                // 黑白
                SystemClock.sleep(100);
                // The black plane of sendBMP at the requested size. It is split below into packets
                // of at most 100 data bytes.
                byte[] totalData = BitmapPixelUtil.getBWByte(sendBMP, width, height, false);

                // Ceiling division. For example, 250 data bytes give 250/100 + 1 = 3 packets,
                // while 200 bytes give exactly 2.
                int count;
                if (totalData.length % 100 == 0) {
                    count = totalData.length / 100;
                } else {
                    count = totalData.length / 100 + 1;
                }

                // each packet is a 3-byte header followed by up to 100 data bytes
                byte[] header = new byte[]{};
                for (int i = 0; i < count; i++) {
                    byte[] send;
                    // Every packet but the last carries a full 100 bytes, which makes 103 bytes in
                    // all. Continuing the 250-byte example, packets 0 and 1 are 103 bytes.
                    if (i < count - 1) {
                        send = new byte[103];
                        System.arraycopy(header, 0, send, 0, 3);
                        System.arraycopy(totalData, i * 100, send, 3, 100);
                    } else {
                        // The last packet holds whatever remains: 250 - 2*100 = 50 data bytes, 53
                        // bytes in all.
                        send = new byte[totalData.length - i * 100 + 3];
                        System.arraycopy(header, 0, send, 0, 3);
                        System.arraycopy(totalData, i * 100, send, 3, totalData.length - i * 100);
                    }
                    Log.e("#########", "black data: " + ConvertUtils.bytes2HexString(send));
                    response = nfcA.transceive(send);
                    // The black phase fills the bar from 10 to 50 and the label from 0 to 50. With
                    // 3 packets, packet 0 gives progress 33, bar 10 + 13 = 23 and label 16. The
                    // last packet gives bar 50 and label 50.
                    int progress = (i + 1) * 100 / count;
                    Log.e(i + "progress" + count, "" + progress);
                    int p = 10 + (int)(progress * 0.4);
                    int p1 = (int)(progress * 0.5);
                    String pt = "" + p1;
                    updateView(p, getResources().getString(R.string.transmitting_data_progress, pt));
                    // A bad reply during data transfer returns false without posting -1, so the
                    // dialog keeps its last progress value. The finally block still closes the
                    // connection.
                    if ((response[0] != 0x00) || (response[1] != 0x00)) {
                        return false;
                    }

                    SystemClock.sleep(2);
                }
                SystemClock.sleep(100);
                // Command sent between the black and red planes. It is checked the same way as the
                // handshake steps.
                response = nfcA.transceive(new byte[]{});
                if ((response[0] != 0x00) || (response[1] != 0x00)) {
                    updateView(-1, getString(R.string.update_error));
                    return false;
                }
                // With a red picture the red plane is encoded from sendBMP. Otherwise a
                // zero-filled array of the black plane's length is used, so the red phase still
                // sends the same number of packets.
                byte[] totalDataRed = null;
                if (isRed) {
                    totalDataRed = BitmapPixelUtil.getRWByte(sendBMP, 800, 480, false);
                } else {
                    totalDataRed = new byte[totalData.length];
                    for (int j = 0; j < totalData.length; j++) {
                        totalDataRed[j] = 0;
                    }
                }
                Log.e("#########", "refresh red data ");
                // Same ceiling division and packet layout as the black phase, applied to the red
                // plane.
                int countr;
                if (totalDataRed.length % 100 == 0) {
                    countr = totalDataRed.length / 100;
                } else {
                    countr = totalDataRed.length / 100 + 1;
                }
                byte[] headerRed = new byte[]{};
                for (int k = 0; k < countr; k++) {
                    byte[] send;
                    if (k < countr - 1) {
                        send = new byte[103];
                        System.arraycopy(headerRed, 0, send, 0, 3);
                        System.arraycopy(totalDataRed, k * 100, send, 3, 100);
                    } else {
                        send = new byte[totalDataRed.length - k * 100 + 3];
                        System.arraycopy(headerRed, 0, send, 0, 3);
                        System.arraycopy(totalDataRed, k * 100, send, 3, totalDataRed.length - k * 100);
                    }
                    Log.e("#########", "red data: " + ConvertUtils.bytes2HexString(send));
                    response = nfcA.transceive(send);
                    int progressRed = (k + 1) * 100 / countr;
                    Log.e("progressRed" + countr, progressRed + "  " + (k / countr));
                    // The red phase fills the bar from 50 to 100. With 3 packets, packet 0 gives
                    // progressRed 33, bar 50 + 16 = 66 and label 66. The last packet gives 100.
                    int progressTotal = 50 + (int)(progressRed * 0.5);
                    int progressRedTotal = (int)(progressRed * 0.5);
                    String pt = "" + (50 + progressRedTotal);
                    updateView(progressTotal, getResources().getString(R.string.transmitting_data_progress, pt));
                    if ((response[0] != 0x00) || (response[1] != 0x00)) return false;
                    SystemClock.sleep(2);
                }
                SystemClock.sleep(100);
                // Final command after both planes. A bad reply posts the failure state.
                response = nfcA.transceive(new byte[]{});
                if ((response[0] != 0x00) || (response[1] != 0x00)) {
                    updateView(-1, getString(R.string.update_error));
                    return false;
                }
                // Wait before the first status poll, then poll every 500 ms.
                SystemClock.sleep(500);
                byte[] response3;
                // poll until the screen reports the refresh as finished
                while (true) {
                    // The loop ends only when either of the first two reply bytes is 0x11, or when
                    // transceive throws IOException, which goes to the catch below.
                    response3 = nfcA.transceive(new byte[]{});
                    Log.e("TAG", "" + ConvertUtils.bytes2HexString(response3));
                    if (response3[0] == 0x11 || response3[1] == 0x11) {
                        break;
                    }
                    SystemClock.sleep(500);
                }
                //更新完成，成功
                Log.e("------------", "========================");
                // 101 is the value the handler treats as success, distinct from every progress
                // value, which tops out at 100.
                updateView(101, getString(R.string.Update_succeeded));
                return true;
            } catch (IOException e) {
                // A transfer error posts the failure state. Execution then continues to the final
                // return false after the finally block.
                setWindowFade(true);
                e.printStackTrace();
                updateView(-1, getString(R.string.update_error));
            } finally {
                // Runs on every exit path, including the success return. It drops the
                // keep-screen-on flag and closes the NfcA connection. A close failure also posts
                // the failure state.
                setWindowFade(true);
                if (nfcA != null) {
                    try {
                        nfcA.close();
                    } catch (IOException e) {
                        updateView(-1, getString(R.string.update_error));
                    }
                }
            }
        }
        return false;
    }

    /**
     * Lets writeTag, which runs on a background thread, update the dialog by posting the value and
     * message to handler on the main thread. Value -1 means failure, 101 means success and
     * anything else is a progress value. It always returns false.
     */
    private boolean updateView(int value, String message) {
        setWindowFade(true);
        Message message2 = new Message();
        message2.what = 0x987;
        message2.arg1 = value;
        message2.obj = message;
        handler.sendMessage(message2);
        return false;
    }

    /**
     * Window flags must change on the UI thread, so the change is posted there. true clears
     * keep-screen-on and false sets it.
     */
    private void setWindowFade(boolean fade) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fade) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
    }

    //传给nfc刷屏
    public Handler handler = new Handler() {
        // Created in a field initializer while the activity is built on the main thread, so
        // messages from writeTag are handled on the main thread where pushDialog can be touched.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x987) {
                int progress = msg.arg1;
                String message = (String)msg.obj;
                // On failure the dialog switches to the failure image and a title asking the user
                // to move the phone. The true argument is passed to setTitle only in this branch.
                if (progress == -1) {
                    //切换为失败图片
                    pushDialog.setImageView(R.mipmap.ic_nfc_load_gif2);
                    pushDialog.setTitle(getString(R.string.move_phone), true);
                } else {
                    if (progress == 101) {
                        pushDialog.setTitle(getString(R.string.refresh_success), false);
                        pushDialog.setImageView(R.mipmap.ic_nfc_loading2);
                    } else {
                        // Ordinary progress values from 1 to 100 only move the dialog's progress.
                        pushDialog.setProgress(progress);
                    }
                }
            }
        }
    };


    /**
     * Request codes matter: 2147 is used for the photo editor and 2148 for both the text editor
     * and the table card screen. onActivityResult treats them, and also 2146, the same way.
     */
    void click(View v) {
        switch (v.getId()) {
            case R.id.btn_close_lock://换屏
                switchAnimStatus(true);
                break;
            case R.id.tv_open_lock:
                // The table card screen gets a fixed protocol of boda and the icon URL from the
                // starting intent, along with a fixed all-zero id string.
                Bundle bundle1 = new Bundle();
                bundle1.putString("productName", "");
                bundle1.putString("protocol", "boda");
                bundle1.putString("iconUrl", getIntent().getStringExtra("iconUrl"));
                TableCardActivity.start(this, "00000000000000", 2148, bundle1);
                break;
            case R.id.layout_img:
                Bundle bundle = new Bundle();
                bundle.putString("productName", "");
                bundle.putString("protocol", "boda");
                IntentUtils.startActivityForResult(this, PhotoActivity.class, 2147, bundle);
                break;
            // Unlike the photo case, the text editor receives this activity's productName and
            // protocol fields.
            case R.id.layout_fount:
                Bundle bundle2 = new Bundle();
                bundle2.putString("productName", productName);
                bundle2.putString("protocol", protocol);
                IntentUtils.startActivityForResult(this, TextActivity.class, 2148, bundle2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result rebuilds the preview. A cancelled editor leaves the previous picture
        // and sendBMP as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2147:
                case 2146:
                case 2148:
                    updateView();
                    break;
            }
        }
    }
    /**
     * Rebuilds the bitmaps to send from the picture the editor left in the App singleton. If there
     * is no picture it returns and changes nothing.
     */
    private void updateView(){
        if (App.getInstance().getBitmap() == null) {
            return;
        }
        bmp_black_white = App.getInstance().getBitmap();
        // The red and card flags are read from the App singleton together with the picture, so
        // they describe the same editor result.
        isRed = App.getInstance().isRed();
        boolean isCard = App.getInstance().isCard();
        if (isRed) {//红黑图
            // A mutable ARGB_8888 copy is scaled to 800×480 so the indexed images match the size
            // writeTag sends.
            Bitmap bitmap_changeScale = bmp_black_white.copy(Bitmap.Config.ARGB_8888, true);
            Bitmap bitmap_change = EPaperPicture.bitmapScale(bitmap_changeScale, 800, 480);
            // The card flag is passed as the second argument of each indexed-image call. Each
            // result is rescaled to 800×480 without filtering, so pixel colours are not blended.
            if (isCard) {
                Bitmap bitmap1 = EPaperPicture.createIndexedImage(bitmap_change, true, bitmap_change.getWidth(), bitmap_change.getHeight(), 1);
                bitmap1 = Bitmap.createScaledBitmap(bitmap1, 800, 480, false);
                sendBMP = bitmap1;
                Bitmap bitmap2 = EPaperPicture.createIndexedImage(bitmap_change, true, bitmap_change.getWidth(), bitmap_change.getHeight(), 0);
                bitmap2 = Bitmap.createScaledBitmap(bitmap2, 800, 480, false);
                blackwhiteBMP = bitmap2;
                Bitmap bitmap3 = EPaperPicture.createIndexedImage(bitmap_change, true, bitmap_change.getWidth(), bitmap_change.getHeight(), 1);
                bitmap3 = Bitmap.createScaledBitmap(bitmap3, 800, 480, false);
                redBMP = bitmap3;
            } else {
                Bitmap bitmap1 = EPaperPicture.createIndexedImage(bitmap_change, false, bitmap_change.getWidth(), bitmap_change.getHeight(), 1);
                bitmap1 = Bitmap.createScaledBitmap(bitmap1, 800, 480, false);
                sendBMP = bitmap1;
                Bitmap bitmap2 = EPaperPicture.createIndexedImage(bitmap_change, false, bitmap_change.getWidth(), bitmap_change.getHeight(), 0);
                bitmap2 = Bitmap.createScaledBitmap(bitmap2, 800, 480, false);
                blackwhiteBMP = bitmap2;
                Bitmap bitmap3 = EPaperPicture.createIndexedImage(bitmap_change, false, bitmap_change.getWidth(), bitmap_change.getHeight(), 0);
                bitmap3 = Bitmap.createScaledBitmap(bitmap3, 800, 480, false);
                redBMP = bitmap3;
                // Only the red non-card path resets the card flag in the App singleton. The card
                // path and the black-and-white path leave it as it was.
                App.getInstance().setCard(false);
            }
        } else {//黑白图
            // The black-and-white path sends the editor's bitmap unchanged, with no scaling here,
            // so its size is whatever the editor produced.
            sendBMP = bmp_black_white;
            blackwhiteBMP = sendBMP;
        }
        // Shows the preview of exactly the bitmap that will be written to the screen.
        ll_photo.setVisibility(View.VISIBLE);
        iv_photo.setImageBitmap(sendBMP);
    }

    /**
     * Entry point for a write. It needs a picture from updateView() first. It opens the progress
     * dialog and then turns on tag dispatch, so pushDialog exists before any tag reaches
     * onNewIntent.
     */
    @OnClick(R.id.btn_close_lock)
    void push(View view) {

        if (bmp_black_white == null) {
            return;
        }

        pushDialog = PushDialog.newInstance(1);
        // Cancelling the dialog turns dispatch off, so later taps are not taken as write requests.
        // It does not stop a write thread already running.
        pushDialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    setDisable();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        pushDialog.show(getSupportFragmentManager(), "SelectModelDialog");
        pushDialog.setImageView(R.mipmap.ic_table_card_gif);
        // Called again here so the dispatch fields are built even if checkNfc returned early when
        // the activity started.
        initNfc();
        setEnable();
    }

    private void switchAnimStatus(boolean isSwitch) {
    }
}
