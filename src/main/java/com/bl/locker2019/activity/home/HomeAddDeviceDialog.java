/*
 * Bottom-anchored dialog offering three ways to add a device. The NFC button opens NFCAddActivity.
 * The Bluetooth button opens SearchDeviceActivity directly when every required runtime permission
 * is granted, or first shows an explanation dialog when one is missing. The scan button only
 * forwards the click to a listener supplied by the caller. Caller listeners are cleared on
 * dismiss, view destruction and destruction, so they have to be set again before each showing.
 */
package com.bl.locker2019.activity.home;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.bluetooth.EnterCloseDialogFragment;
import com.bl.locker2019.activity.lock.nfc.NFCAddActivity;
import com.bl.locker2019.activity.lock.serch.SearchDeviceActivity;
import com.bl.locker2019.utils.Config;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;

public class HomeAddDeviceDialog extends DialogFragment {
    private final String TAG = this.getClass().getSimpleName();
    public Button btnEnter;
    public Button btnClose;
    /**
     * Lets the anonymous click handlers below dismiss this fragment without qualifying the outer
     * reference.
     */
    private final HomeAddDeviceDialog self = this;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private OnEditItemClickListener mOnClickListener;
    private View.OnClickListener mOnCancelClickListener;

    public HomeAddDeviceDialog() {
    }

    /**
     * Attaches an empty argument bundle, so getArguments() is non-null even though nothing reads
     * it here.
     */
    public static HomeAddDeviceDialog newInstance() {
        HomeAddDeviceDialog self = new HomeAddDeviceDialog();

        Bundle args = new Bundle();
        self.setArguments(args);
        return self;
    }

    public void setOnClickListener(OnEditItemClickListener l) {
        this.mOnClickListener = l;
    }

    public void setOnCancelClickListener(View.OnClickListener l) {
        this.mOnCancelClickListener = l;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_add_device, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The button with id btn_scan is btnEnter and the one with id btn_bluetooth is btnClose,
        // so the field names do not match their roles.
        btnEnter = view.findViewById(R.id.btn_scan);
        btnClose = view.findViewById(R.id.btn_bluetooth);
        Button btnNfc = view.findViewById(R.id.btn_nfc);
        btnNfc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(getActivity(), NFCAddActivity.class);
                // Uses dismissAllowingStateLoss so that closing right after starting an activity
                // does not fail if state has already been saved.
                self.dismissAllowingStateLoss();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 31 (S) and above the Config.permission33_bluetooth set is checked; older
                // releases check Config.permission_bluetooth.
                if (checkPermissions(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S?Config.permission33_bluetooth:Config.permission_bluetooth)) {
                    IntentUtils.startActivity(getActivity(), SearchDeviceActivity.class);
                    self.dismissAllowingStateLoss();
                } else {
                    // When a permission is missing, the explanation dialog is shown instead. The
                    // listener attached to it opens the search screen and closes this dialog, so
                    // the search still starts from that dialog.
                    EnterCloseDialogFragment fragment = EnterCloseDialogFragment.newInstance(getString(R.string.permission_feedback_add_bluetooth), getString(R.string.cancel), getString(R.string.confirm));
                    fragment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentUtils.startActivity(getActivity(), SearchDeviceActivity.class);
                            self.dismissAllowingStateLoss();
                        }
                    });
                    // Shown through the activity's fragment manager rather than this fragment's,
                    // so it is independent of this dialog's lifecycle.
                    fragment.show(getActivity().getSupportFragmentManager(), "EnterCloseDialogFragment");
                }
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button has no behaviour of its own; with no listener set, tapping it does
                // nothing.
                if (mOnClickListener != null)
                    mOnClickListener.onItemClick(v);
            }
        });

    }

    /**
     * Below API 23 permissions are granted at install time, so the method returns true. Otherwise
     * it returns false at the first permission not granted, and returns true for an empty array.
     */
    public boolean checkPermissions(String[] neededPermissions) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String neededPermission : neededPermissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), neededPermission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener l) {
        this.mOnDismissListener = l;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart because the dialog and its window exist by then. Full width,
        // wrap-content height and bottom gravity make it a sheet along the screen's bottom edge.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        getDialog().getWindow().setAttributes(params);//以上是设置fragment大小

    }

    /**
     * Notifies the caller first and then drops all three listeners, so a reused instance stays
     * silent until they are set again.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null)
            mOnDismissListener.onDismiss(dialog);
        mOnCancelClickListener = null;
        mOnClickListener = null;
        mOnDismissListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Releases the caller's listeners so this fragment holds no reference to them once it is
     * destroyed. onDestroyView does the same when only the view goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mOnDismissListener != null)
            mOnDismissListener = null;
        if (mOnCancelClickListener != null)
            mOnCancelClickListener = null;
        if (mOnClickListener != null)
            mOnClickListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mOnDismissListener != null)
            mOnDismissListener = null;
        if (mOnCancelClickListener != null)
            mOnCancelClickListener = null;
        if (mOnClickListener != null)
            mOnClickListener = null;
    }

    /**
     * Returns silently when the manager is already destroyed. Otherwise it removes this instance
     * from the manager before showing, so showing an instance that is still attached does not add
     * it a second time. Any exception is printed and swallowed, which leaves the dialog unshown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager.isDestroyed()) return;

        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the scan button's view when it is tapped.
     */
    public interface OnEditItemClickListener {
        void onItemClick(View v);
    }
}
