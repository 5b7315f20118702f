/*
 * Lists the feedback types passed to newInstance in a full-width dialog pinned to the bottom of
 * the screen. A tapped row first goes to the listener from setOnClickListener, with an index into
 * that same list, and then the dialog closes. The cancel button only closes it. Types and listener
 * are plain fields, not arguments, so they are lost when the fragment is recreated.
 */
package com.bl.locker2019.activity.feedback;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;

import java.util.ArrayList;

/**
 * Bottom dialog listing the feedback types; picking one reports its position and closes the
 * dialog.
 */
public class ErrorTypeDialog extends DialogFragment {

    /**
     * Starts empty, so an instance made with the no-argument constructor shows no rows instead of
     * failing.
     */
    private ArrayList<ErrorTypeBean> mErrorTypeBeans = new ArrayList<>();
    private ErrorTypeAdapter.OnItemClickListener mOnClickListener;

    public static ErrorTypeDialog newInstance(ArrayList<ErrorTypeBean> errorTypeBeans) {
        ErrorTypeDialog dialog = new ErrorTypeDialog();
        // Stored as passed; the adapter reads this same list.
        dialog.mErrorTypeBeans = errorTypeBeans;
        return dialog;
    }

    public void setOnClickListener(ErrorTypeAdapter.OnItemClickListener listener) {
        this.mOnClickListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type list and listener are held only in memory, so a recreated dialog closes itself.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_error_type, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ErrorTypeAdapter adapter = new ErrorTypeAdapter(mErrorTypeBeans);
        // The caller receives the position first, and can map it to the bean's dictCode, before
        // the dialog closes.
        adapter.setOnItemClickListener((v, position) -> {
            if (mOnClickListener != null) {
                mOnClickListener.onItemClick(v, position);
            }
            // Allowing state loss lets a tap that arrives after the host saved its state still
            // close the dialog without throwing.
            dismissAllowingStateLoss();
        });
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, after the dialog window exists. It widens the window to full width,
        // wraps its height, docks it at the bottom, and swaps the default background for the
        // transparent colour.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        getDialog().getWindow().setAttributes(params);
    }
}
