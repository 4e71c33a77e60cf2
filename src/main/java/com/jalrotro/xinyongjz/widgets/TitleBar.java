/*
 * Builds a horizontal bar in code from a back label and a title label, added in that order, so the
 * title is always child 1. Tapping the back label finishes the hosting Activity. setTitle sets the
 * title text, its alignment and whether the back label is shown.
 */
package com.jalrotro.xinyongjz.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBar extends LinearLayout {
    private final TextView backText, titleText;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backText = new TextView(context);
        backText.setText("返回");
        backText.setPadding(32, 32, 32, 32);
        backText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
        titleText = new TextView(context);
        titleText.setTextSize(18);
        addView(backText);
        // Width 0 with weight 1 gives the title all the width left after the back label, so CENTER
        // centres it within that space; with the back label GONE, the title spans the whole bar.
        addView(titleText, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void setTitle(String title, boolean showBack) {
        setTitle(title, showBack, false);
    }

    /**
     * centerTitle centres the title in the bar instead of starting it beside the back button.
     */
    public void setTitle(String title, boolean showBack, boolean centerTitle) {
        titleText.setText(title);
        titleText.setGravity(centerTitle ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        backText.setVisibility(showBack ? VISIBLE : GONE);
    }
}
