/*
 * Shows a bottom-anchored dialog with seven weekday rows, whose selected state lives in the
 * adapter's sparse array; tapping a row toggles its flag and redraws the list. Confirm walks the
 * seven flags in order and builds two results: a joined label text and a seven-character 0/1
 * string. It hands both to the OnEditItemClickListener and dismisses, while Close calls the cancel
 * listener and dismisses. Callers build the dialog through newInstance, set listeners and then
 * call show, and every listener is cleared once the dialog is dismissed or destroyed.
 */
package com.bl.locker2019.activity.lock.card.add;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;

public class CardAddWeekDialog extends DialogFragment {

    private final String TAG = getClass().getSimpleName();

    /**
     * The content string goes into the arguments bundle so it survives re-creation, and
     * onViewCreated passes it unchanged to CardAddWeekAdapter.
     */
    public static CardAddWeekDialog newInstance(String content) {
        CardAddWeekDialog carAddDialog = new CardAddWeekDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        carAddDialog.setArguments(bundle);
        return carAddDialog;
    }

    private OnEditItemClickListener mOnClickListener;
    private View.OnClickListener mOnCancelClickListener;

    public void setOnClickListener(OnEditItemClickListener listener) {
        this.mOnClickListener = listener;
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        this.mOnCancelClickListener = listener;
    }

    public TextView btnEnter = null;
    public TextView btnClose = null;
    public RecyclerView recyclerWeek = null;
    public CardAddWeekAdapter cardAddWeekAdapter = null;

    private int maxYear;

    private String[] mStringsWeek = {"周日","周一","周二","周三","周四","周五","周六"};

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_card_add_week, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replaces the built-in labels with string resources. Index 0 holds week7 and indexes 1 to
        // 6 hold week1 to week6, and the Confirm loop reads labels by these same indexes.
        mStringsWeek = new String[]{getString(R.string.week7),getString(R.string.week1),getString(R.string.week2),
                getString(R.string.week3),getString(R.string.week4),getString(R.string.week5),getString(R.string.week6)};
        btnEnter = view.findViewById(R.id.btn_enter);
        btnClose = view.findViewById(R.id.btn_close);

        recyclerWeek = view.findViewById(R.id.recycler_week);
        recyclerWeek.setHasFixedSize(true);
        recyclerWeek.setLayoutManager(new LinearLayoutManager(getContext()));
        // getArguments() must be non-null here, which holds when the dialog is built through
        // newInstance.
        cardAddWeekAdapter = new CardAddWeekAdapter(getContext(), getArguments().getString("content"));
        recyclerWeek.setAdapter(cardAddWeekAdapter);

        cardAddWeekAdapter.setOnItemClickListener(new CardAddWeekAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Flips the boolean kept for the tapped position, then notifyDataSetChanged
                // rebinds every row so the new state is drawn.
                cardAddWeekAdapter.getSparseArray().put(position,!cardAddWeekAdapter.getSparseArray().get(position));
                cardAddWeekAdapter.notifyDataSetChanged();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCancelClickListener != null) {
                    mOnCancelClickListener.onClick(v);
                }
                // dismissAllowingStateLoss does not throw when the host has already saved its
                // state, where a plain dismiss would.
                dismissAllowingStateLoss();
            }
        });

        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both results are rebuilt from empty strings on each confirm.
                resultWeek = "";
                resultWeekText = "";
                // Labels are appended in index order but each bit is prepended, so index i ends up
                // at character 6 - i. With only indexes 0 and 2 selected, the text is
                // label0、label2 and resultWeek is 0000101.
                for (int i=0; i<7; i++) {
                    if (cardAddWeekAdapter.getSparseArray().get(i)) {
                        // The first selected label starts the text and later ones are joined with
                        // the ideographic comma. With nothing selected the text stays empty and
                        // resultWeek is 0000000.
                        if (resultWeekText.isEmpty()) {
                            resultWeekText = mStringsWeek[i];
                        } else {
                            resultWeekText = resultWeekText + "、" + mStringsWeek[i];
                        }
                        resultWeek = "1" + resultWeek;
                    } else {
                        resultWeek = "0" + resultWeek;
                    }
                }
                if (mOnClickListener != null) {
                    mOnClickListener.onItemClick(v,resultWeekText,resultWeek);
                }
                dismissAllowingStateLoss();
            }
        });

    }

    private boolean isStart = true;
    private String resultWeek = "";
    private String resultWeekText = "";

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.mOnDismissListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, after the dialog window exists. It stretches the window to full
        // width, wraps its height, pins it to the bottom edge and makes its background transparent
        // so only the inflated layout shows.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        getDialog().getWindow().setAttributes(layoutParams);
    }

    private DialogInterface.OnDismissListener mOnDismissListener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Forwards the dismissal to the caller's listener before clearing all three listeners, so
        // a reused instance needs its listeners set again before the next show.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
        this.mOnCancelClickListener = null;
        this.mOnClickListener = null;
        this.mOnDismissListener = null;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // onDestroy and onDestroyView clear the same three listeners, so no callback is kept past
        // the fragment's lifetime.
        super.onDestroy();
        if (mOnDismissListener != null) {
            mOnDismissListener = null;
        }

        if (mOnCancelClickListener != null) {
            mOnCancelClickListener = null;
        }

        if (mOnClickListener != null) {
            mOnClickListener = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mOnDismissListener != null) {
            mOnDismissListener = null;
        }

        if (mOnCancelClickListener != null) {
            mOnCancelClickListener = null;
        }

        if (mOnClickListener != null) {
            mOnClickListener = null;
        }
    }

    public interface OnEditItemClickListener {
        /**
         * Receives the joined weekday labels and the seven-character 0/1 string built by the
         * Confirm button.
         */
        void onItemClick(View view, String resultWeekText, String resultWeek);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // show does nothing once the manager is destroyed. Otherwise it removes this instance in a
        // separate transaction before super.show adds it, and any exception along the way is
        // printed instead of thrown.
        if (manager.isDestroyed()) return;
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final CardAddWeekDialog self = this;

}
