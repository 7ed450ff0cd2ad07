/*
 * Callback through which the host fills in the two SwipeUpLayout labels and sets its bottom
 * padding.
 */
package com.aldenor.homebase.ui.unlocker;

import android.content.Context;
import android.widget.TextView;

public interface SwipeUpHost {

    void bindLabels(TextView pLeftLabel, TextView pRightLabel);

    int getBottomPadding(Context pContext);

}
