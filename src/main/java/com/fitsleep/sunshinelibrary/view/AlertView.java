/*
 * Builds a platform Dialog in code from white rounded boxes: a header with the title and message,
 * a container for caller views, then buttons laid out by style. The constructor does all of the
 * layout and window setup. setCancelable, addExtView and setMarginBottom then act on the built
 * dialog and return this, so they can be chained before show. Each button's click handler closes
 * the dialog and passes the button's position to the listener.
 */
package com.fitsleep.sunshinelibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.ConvertUtils;
import com.fitsleep.sunshinelibrary.utils.ScreenUtils;

/**
 * Action sheet (bottom) or alert (centre) with a title, a message, optional extra views and buttons.
 * A button press closes it and reports its index in destructive followed by others, or -1 for cancel.
 */
public class AlertView {

    public enum Style {
        ActionSheet, Alert
    }

    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_BUTTON = 0xFF007AFF;
    private static final int COLOR_DESTRUCTIVE = 0xFFFF3B30;
    private static final int COLOR_DIVIDER = 0xFFDDDDDD;
    /**
     * Position reported for the cancel button; it lies outside the 0-based range of the other
     * buttons.
     */
    private static final int CANCEL = -1;

    private final Context context;
    private final Style style;
    private final OnItemClickListener listener;
    private final Dialog dialog;
    /**
     * Sits between the header and the buttons, so views passed to addExtView appear there in the
     * order they are added.
     */
    private final LinearLayout extContainer;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener listener) {
        this.context = context;
        this.style = style;
        this.listener = listener;

        LinearLayout content = newBox();
        // The header is built when either text is non-null; an empty string still counts and gives
        // a padded, blank header.
        boolean hasHeader = title != null || msg != null;
        if (hasHeader) {
            LinearLayout header = new LinearLayout(context);
            header.setOrientation(LinearLayout.VERTICAL);
            int padding = dp(16);
            header.setPadding(padding, padding, padding, padding);
            if (title != null) {
                TextView tvTitle = newText(title, 18, COLOR_TEXT);
                tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                header.addView(tvTitle);
            }
            if (msg != null) {
                TextView tvMsg = newText(msg, 14, COLOR_TEXT);
                // Adds top spacing only when a title sits above, so a message on its own starts
                // flush with the header padding.
                tvMsg.setPadding(0, title != null ? dp(8) : 0, 0, 0);
                header.addView(tvMsg);
            }
            content.addView(header);
        }
        extContainer = new LinearLayout(context);
        extContainer.setOrientation(LinearLayout.VERTICAL);
        content.addView(extContainer);

        // Merges the destructive labels, then the other labels, so a label's index in names is its
        // reported position. For example, destructive {"Delete"} and others {"Edit","Share"} give
        // Delete 0, Edit 1 and Share 2, and i < destructiveCount picks the red colour. Null arrays
        // count as empty.
        int destructiveCount = destructive == null ? 0 : destructive.length;
        int othersCount = others == null ? 0 : others.length;
        String[] names = new String[destructiveCount + othersCount];
        for (int i = 0; i < destructiveCount; i++) {
            names[i] = destructive[i];
        }
        for (int i = 0; i < othersCount; i++) {
            names[destructiveCount + i] = others[i];
        }

        dialog = new Dialog(context);
        // Must come before setContentView, because window features cannot be requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        // The transparent window background lets the rounded corners of the white boxes show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (style == Style.ActionSheet) {
            for (int i = 0; i < names.length; i++) {
                // A divider goes above each button except the first one when there is no header,
                // so no line sits at the top edge of the box.
                if (hasHeader || i > 0) {
                    content.addView(newDivider(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                content.addView(newButton(names[i], i, i < destructiveCount), matchWidth());
            }
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            int margin = dp(10);
            root.setPadding(margin, margin, margin, margin);
            root.addView(content, matchWidth());
            // Cancel sits in its own rounded box, separated from the rest by the same 10dp margin
            // as the outer padding.
            if (cancel != null) {
                LinearLayout cancelBox = newBox();
                cancelBox.addView(newButton(cancel, CANCEL, false), matchWidth());
                LinearLayout.LayoutParams lp = matchWidth();
                lp.topMargin = margin;
                root.addView(cancelBox, lp);
            }
            dialog.setContentView(root);
            // Bottom gravity with full width makes the sheet span the screen along its bottom
            // edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Counts cancel as a button. For example, cancel plus one other gives 2, so both share
            // a single row; three or more buttons stack vertically with cancel last.
            int total = names.length + (cancel == null ? 0 : 1);
            if (total > 0) {
                // Separates the header and extra views from the buttons whenever any button
                // exists.
                content.addView(newDivider(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            if (total <= 2) {
                // One row: cancel on the left, then the other button.
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                if (cancel != null) {
                    row.addView(newButton(cancel, CANCEL, false), weight());
                }
                for (int i = 0; i < names.length; i++) {
                    // A vertical divider goes only between buttons, never before the first one.
                    if (row.getChildCount() > 0) {
                        row.addView(newDivider(1, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                    row.addView(newButton(names[i], i, i < destructiveCount), weight());
                }
                content.addView(row, matchWidth());
            } else {
                for (int i = 0; i < names.length; i++) {
                    if (i > 0) {
                        content.addView(newDivider(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    }
                    content.addView(newButton(names[i], i, i < destructiveCount), matchWidth());
                }
                if (cancel != null) {
                    content.addView(newDivider(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    content.addView(newButton(cancel, CANCEL, false), matchWidth());
                }
            }
            dialog.setContentView(content);
            window.setGravity(Gravity.CENTER);
            // The window is 4/5 of the screen width; for example, a screen 1080px wide gives
            // 864px.
            window.setLayout(ScreenUtils.getScreenWidth(context) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Covers both the back press and touches outside the window.
     */
    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /**
     * Adds view below the title and message, e.g. an input form.
     */
    public AlertView addExtView(View view) {
        extContainer.addView(view);
        return this;
    }

    /**
     * Lifts the dialog by marginBottom px (0 puts it back), e.g. to keep it above the keyboard.
     */
    public AlertView setMarginBottom(int marginBottom) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // For a centred window a positive y moves it down, for a bottom one it moves it up.
        lp.y = style == Style.Alert ? -marginBottom : marginBottom;
        window.setAttributes(lp);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * A click closes the dialog first and then reports the position; with a null listener the
     * button only closes the dialog.
     */
    private TextView newButton(String text, final int position, boolean destructive) {
        TextView button = newText(text, 17, destructive ? COLOR_DESTRUCTIVE : COLOR_BUTTON);
        button.setMinHeight(dp(48));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClick(AlertView.this, position);
                }
            }
        });
        return button;
    }

    private TextView newText(String text, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * White background with 10dp corners, shared by the alert body, the sheet body and the sheet's
     * cancel box.
     */
    private LinearLayout newBox() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(10));
        box.setBackground(bg);
        return box;
    }

    /**
     * width and height are in px; callers pass 1 for a hairline across a box or down between the
     * buttons of a row.
     */
    private View newDivider(int width, int height) {
        View divider = new View(context);
        divider.setBackgroundColor(COLOR_DIVIDER);
        divider.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        return divider;
    }

    private LinearLayout.LayoutParams matchWidth() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Zero width with weight 1 gives each button in the Alert row an equal share of the space left
     * after the dividers.
     */
    private LinearLayout.LayoutParams weight() {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
    }

    /**
     * Converts dp to px for this context through ConvertUtils.dp2px; every padding, corner radius
     * and button height goes through it.
     */
    private int dp(float dp) {
        return ConvertUtils.dp2px(context, dp);
    }
}
