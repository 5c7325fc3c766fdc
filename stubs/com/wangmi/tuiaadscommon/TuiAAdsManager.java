/*
 * Stand-in for the TuiA ad SDK, which no registry here serves. It shows no ads: it puts a small
 * placeholder marked "AD" into the container it is given, whatever the style.
 */
package com.wangmi.tuiaadscommon;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

public class TuiAAdsManager {

    public void loadTuiAAdWithStyle(int style, ViewGroup container, Activity activity) {
        TextView placeholder = new TextView(activity);
        placeholder.setText("AD");
        placeholder.setTextColor(Color.BLACK);
        placeholder.setBackgroundColor(Color.YELLOW);
        placeholder.setPadding(16, 8, 16, 8);
        container.addView(placeholder);
    }
}
