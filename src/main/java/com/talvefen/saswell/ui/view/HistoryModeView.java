package com.talvefen.saswell.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.common.AppUtils;

/**
 * One history period tab; its label comes from the layout, the selected tab is drawn yellow.
 */
public class HistoryModeView extends TextView {

    public HistoryModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The unselected colour is applied at once so the first look matches the state, whatever
        // text colour the layout set.
        setHistoryViewSelected(false);
    }

    public void setHistoryViewSelected(boolean selected) {
        // setSelected keeps the view state in step with the colour, for any state-based drawables.
        setSelected(selected);
        setTextColor(AppUtils.getColor(selected ? R.color.saswell_yellow : R.color.saswell_light_grey));
    }
}
