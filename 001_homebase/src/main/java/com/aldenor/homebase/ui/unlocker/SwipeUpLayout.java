/*
 * Horizontal row of two white text labels, pinned to the bottom centre of a RelativeLayout parent.
 * The host supplies the bottom padding and sets up both labels before they are added, left label
 * first.
 */
package com.aldenor.homebase.ui.unlocker;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SwipeUpLayout extends LinearLayout {

    public SwipeUpLayout(Context pContext, SwipeUpHost pHost) {
        super(pContext);
        // These are RelativeLayout params, so the bottom and centre rules take effect only inside
        // a RelativeLayout.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        setLayoutParams(rlp);
        setPadding(0, 0, 0, pHost.getBottomPadding(getContext()));
        
        setOrientation(LinearLayout.HORIZONTAL);
        TextView tvLeft = createLabel(pContext);
        TextView tvRight = createLabel(pContext);
        pHost.bindLabels(tvLeft, tvRight);
        addView(tvLeft);
        addView(tvRight);
    }
    
    private TextView createLabel(Context pContext) {
        TextView vRet = new TextView(pContext);
        vRet.setTextColor(Color.WHITE);
        return vRet;
    }
    
}
