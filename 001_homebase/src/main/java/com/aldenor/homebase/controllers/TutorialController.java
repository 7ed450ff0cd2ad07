/*
 * Drives a portrait-only tutorial screen where the user toggles feed categories, starting from the
 * selection bitmask saved in preferences. A sized feed update is requested as soon as the layout
 * is set. On "get started" the mask is saved, and another update runs only if the selection
 * changed. After that the activity finishes and the SDK's post-setup launch runs. Each time the
 * window gains focus, the SDK's EULA state is reset.
 */
package com.aldenor.homebase.controllers;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.aldenor.homebase.HomeBaseSdk;
import com.aldenor.homebase.categories.CategoryList;
import com.aldenor.homebase.prefs.Prefs;
import com.aldenor.homebase.ui.tutorial.SkipButtonStyler;
import com.aldenor.homebase.ui.tutorial.TutorialLayout;
import com.aldenor.homebase.ui.tutorial.TutorialListener;
import com.aldenor.homebase.ui.util.ViewCleaner;

public class TutorialController extends ImmersiveController implements TutorialListener, Runnable
{
    private CategoryList categories;
    private TutorialLayout tutorialLayout;
    private int initialSelectionMask;

    @Override
    public View getContentRoot() {
        return this.tutorialLayout;
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState)
    {
        super.onCreate(activity, savedInstanceState);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.categories = new CategoryList(Prefs.getInt(activity, "selectedCategories"));
        // Keeps the starting bitmask so onGetStartedClicked can tell whether the selection changed.
        this.initialSelectionMask = categories.getSelectionMask();
        this.tutorialLayout = new TutorialLayout(activity, new SkipButtonStyler(activity, categories), this);
        activity.setContentView(tutorialLayout);
        // This runs before the first layout pass, so the measured width and height are still 0,
        // and saveResolution ignores that size.
        run();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        ViewCleaner.clean(tutorialLayout);
        tutorialLayout = null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
            HomeBaseSdk.resetEula(getActivity());
    }

    @Override
    public void onCategoryToggled(int id) {
        // The toggle changes the shared list in place; nothing reaches preferences until
        // onGetStartedClicked.
        this.categories.get(id).toggle();
    }

    @Override
    public void run() {
        RssServiceController.startRssUpdateSized(
                getActivity(),
                categories.getSelectedIds(),
                tutorialLayout.getMeasuredWidth(),
                tutorialLayout.getMeasuredHeight());
    }

    @Override
    public void onGetStartedClicked() {
        // The mask is saved before the change check and before finishing, so the next launch reads
        // it even when no update is started.
        Prefs.setInt(getActivity(), "selectedCategories", categories.getSelectionMask());
        if (categories.isSelectionChanged(initialSelectionMask))
            run();
        getActivity().finish();
        HomeBaseSdk.launchAfterSetup(getActivity());
        // A zero enter and exit animation makes the switch to the launched screen happen without a
        // transition.
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void onSkipClicked() {
        // Only logs the skip; it neither saves the selection nor finishes the activity.
        HomeBaseSdk.logTutorialSkipped(getActivity());
    }

}
