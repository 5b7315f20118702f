/*
 * Builds a centered horizontal footer row from the valtalia_loading_footer layout and sets its
 * spinner and label from a State. Callers move it between states with setState and read the last
 * one back with getState. Only Loading shows the spinner, and only Normal hides the label.
 */
package com.valtalia.library.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valtalia.library.R;

/**
 * List footer row: empty while Normal, spinner and text while Loading, text only for TheEnd and
 * NetWorkError.
 */
public class LoadingFooter extends LinearLayout {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    private State state = State.Normal;
    private final ProgressBar progressBar;
    private final TextView textView;

    public LoadingFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12 dp of top and bottom padding converted to pixels, e.g. 36 px on a 3.0-density screen.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.valtalia_loading_footer, this);
        progressBar = findViewById(R.id.valtalia_footer_progress);
        textView = findViewById(R.id.valtalia_footer_text);
        // Applies Normal's visibility to the inflated views at once, whatever the layout file
        // sets.
        setState(State.Normal);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        progressBar.setVisibility(state == State.Loading ? View.VISIBLE : View.GONE);
        // Normal only hides the label; it keeps the text of the previous state.
        textView.setVisibility(state == State.Normal ? View.GONE : View.VISIBLE);
        switch (state) {
            case Loading:
                textView.setText(R.string.valtalia_footer_loading);
                break;
            case TheEnd:
                textView.setText(R.string.valtalia_footer_end);
                break;
            case NetWorkError:
                textView.setText(R.string.valtalia_footer_error);
                break;
            default:
                break;
        }
    }
}
