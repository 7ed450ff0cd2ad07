/*
 * The presenter's outlet for URLs, feed pause/resume, feedback and context.
 */
package com.aldenor.homebase.ui;

import android.content.Context;

public interface LockScreenHost {

    void onItemSelected(String url);

    void pauseFeed();

    void resumeFeed();

    void onFeedbackRequested();

    Context getContext();

}
