/*
 * Shows the library's loading layout in a title-less DialogFragment. The label and image are kept
 * in fields and pushed into the views by apply. onViewCreated calls apply once the view exists,
 * and each setter calls it directly.
 */
package com.valtalia.library.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.valtalia.library.R;

/**
 * Spinner dialog with an optional label. setDialogImg swaps the spinner for a still image. Both
 * setters may be called before or after show(): the values are kept and applied once the view
 * exists.
 */
public class DialogLoading extends DialogFragment {
    private String label;
    /**
     * 0 means no image, so the spinner stays visible.
     */
    private int imgResId;

    public DialogLoading() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme and only removes the title.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The transparent window background means only the loading layout is drawn, without a
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.valtalia_dialog_loading, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        apply(view);
    }

    public void setDialogLabel(String label) {
        this.label = label;
        // getView() is null before onCreateView and after the view is destroyed. In that case
        // apply does nothing, and the stored label is applied later in onViewCreated.
        apply(getView());
    }

    public void setDialogImg(int resId) {
        this.imgResId = resId;
        apply(getView());
    }

    private void apply(View view) {
        if (view == null) {
            return;
        }
        TextView txtLabel = view.findViewById(R.id.valtalia_loading_label);
        txtLabel.setText(label);
        txtLabel.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        // Once an image is set, the spinner is hidden. A later setDialogImg(0) leaves the views as
        // they already are.
        if (imgResId != 0) {
            ImageView img = view.findViewById(R.id.valtalia_loading_img);
            img.setImageResource(imgResId);
            img.setVisibility(View.VISIBLE);
            view.findViewById(R.id.valtalia_loading_progress).setVisibility(View.GONE);
        }
    }
}
