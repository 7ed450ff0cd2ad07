/*
 * Full-screen black root of the lock screen that stacks a lock icon, a camera-open icon and the
 * unlock view. A BACK key press becomes a refresh call on its listener. The two icons share one
 * bottom-centred 48 dp slot and are shown one at a time, so isCameraOpen reads the state straight
 * from the camera icon's visibility.
 */
package com.aldenor.homebase.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aldenor.homebase.ui.util.DensityUtils;

public class MainLayout extends RelativeLayout
{
    private final ImageView cameraIcon;
    private final ImageView lockIcon;

    private final Refreshable listener;

    public MainLayout(Context context, DrawableProvider skin, Refreshable listener, View unLocker)
    {
        super(context);
        this.listener = listener;
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.BLACK);
        // Holds the focus, so that BACK reaches dispatchKeyEvent also when this is not the window's
        // root view.
        setFocusableInTouchMode(true);
        requestFocus();
        this.lockIcon = createIcon(context);
        this.lockIcon.setImageDrawable(skin.getUnlockDrawable(context));
        addView(lockIcon);
        this.cameraIcon = createIcon(context);
        this.cameraIcon.setImageDrawable(skin.getCameraOpenDrawable(context));
        // The layout starts with the lock icon showing and the camera icon hidden.
        setCameraOpenVisibility(false);
        addView(cameraIcon);
        // Added last, so the unlock view draws above both icons and gets touches before them.
        addView(unLocker);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN triggers a refresh, so one press refreshes once. The event still goes
        // to super for default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
            listener.refresh();
        return super.dispatchKeyEvent(event);
    }

    public boolean isCameraOpen() {
        return (cameraIcon.getVisibility() == View.VISIBLE);
    }

    public void setCameraOpenVisibility(boolean value)
    {
        // INVISIBLE keeps each icon's space, and exactly one of the two icons is shown after each
        // call.
        cameraIcon.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
        lockIcon.setVisibility(value ? View.INVISIBLE : View.VISIBLE);
    }

    private ImageView createIcon(Context context) {
        ImageView result = new ImageView(context);
        RelativeLayout.LayoutParams params;
        params = new RelativeLayout.LayoutParams(
                DensityUtils.dpToPx(context, 48.0F),
                DensityUtils.dpToPx(context, 48.0F));
        // Both icons get the same rules, so they sit in the same bottom-centre spot.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // 8 dp padding on each side of the 48 dp box leaves 32 dp for the image.
        result.setPadding(
                DensityUtils.dpToPx(context, 8.0F),
                DensityUtils.dpToPx(context, 8.0F),
                DensityUtils.dpToPx(context, 8.0F),
                DensityUtils.dpToPx(context, 8.0F));
        result.setLayoutParams(params);
        return result;
    }

}
