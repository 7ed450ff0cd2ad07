/*
 * Supplies the lock screen's fixed English labels, typefaces and cached image drawables to the
 * pager, sidebar, main layout and dialogs through the provider and binder interfaces it
 * implements. Images are read from the "other" folder of the cache files, and each call decodes
 * them again into a new drawable. Typefaces come from the inherited cache. Category binding and
 * clear are inherited from CategoryListAdapter, so clearing the theme also empties the shared
 * category list.
 */
package com.aldenor.homebase.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldenor.homebase.categories.CacheFiles;
import com.aldenor.homebase.categories.CategoryList;
import com.aldenor.homebase.ui.pager.TypefaceProvider;
import com.aldenor.homebase.ui.sidebar.SidebarViewBinder;
import com.aldenor.homebase.ui.util.DensityUtils;

public class LockScreenTheme extends CategoryListAdapter implements DrawableProvider, com.aldenor.homebase.ui.pager.DrawableProvider, TypefaceProvider,
        SidebarViewBinder, LockScreenLabels
{

    public LockScreenTheme(Context context, CategoryList categories) {
        super(context, categories);
    }

    @Override
    public Drawable getOverlayDrawable(Context context) {
        // Each call returns a new drawable, so one caller changing its bounds or alpha does not
        // affect another.
        return new BitmapDrawable(context.getResources(),
                CacheFiles.getCachePath(context, "other", "error.png"));
    }

    @Override
    public void bindTitles(TextView title, TextView subtitle) {
        title.setText("FEED SELECTION");
        // Titles and most labels use typeface index 2; the disable label and the chevron are the
        // only exceptions.
        title.setTypeface(getTypeface(2));
        subtitle.setText("Choose your favorite topics");
        subtitle.setTypeface(getTypeface(2));
    }

    @Override
    public String getDisableWarning() {
        return "Disabling HomeBase is permanent. If you wish to get the lock screen back, search Google Play for \"HomeBase Lock Screen\"";
    }

    @Override
    public String getCancelLabel() {
        return "Cancel";
    }

    @Override
    public void bindSettingsViews(TextView title, TextView warningTitle, TextView warningText, TextView disableLabel, ImageView icon) {
        title.setText("SETTINGS");
        title.setTypeface(getTypeface(2));
        warningTitle.setText("IMPORTANT NOTICE:");
        warningTitle.setTypeface(getTypeface(2));
        warningText.setText("Disabling the lock screen is permanent.\nOnce disabled, the lock screen will never show again.");
        warningText.setTypeface(getTypeface(2));
        disableLabel.setText("Disable");
        // The disable label alone uses typeface index 1.
        disableLabel.setTypeface(getTypeface(1));
        // An ImageView sizes its drawable itself, so no bounds are set here, unlike the compound
        // drawables.
        icon.setImageDrawable(new BitmapDrawable(icon.getResources(),
                CacheFiles.getCachePath(icon.getContext(), "other", "close.png")));
    }

    @Override
    public String getDisableLabel() {
        return "Disable";
    }

    @Override
    public void bindLabels(TextView swipeText, TextView chevron) {
        swipeText.setText("Swipe up to unlock ");
        swipeText.setTypeface(getTypeface(2));
        // The size is in dp rather than sp, so the user's font-scale setting does not enlarge this
        // text.
        swipeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
        chevron.setText("\uf102");
        // The chevron's text is a glyph drawn with typeface index 0.
        chevron.setTypeface(getTypeface(0));
        chevron.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
    }

    @Override
    public void bindMenuItems(TextView settingsMenu, TextView privacyMenu, TextView feedbackMenu) {
        // All three menu rows go through the same styling, each with its own label and cached icon
        // file.
        styleLabel(settingsMenu, "SETTINGS", "settings.png");
        styleLabel(privacyMenu, "PRIVACY", "privacy.png");
        styleLabel(feedbackMenu, "FEEDBACK", "feedback.png");
    }

    @Override
    public Drawable getCameraDrawable(Context context) {
        return new BitmapDrawable(context.getResources(),
                CacheFiles.getCachePath(context, "other", "camera.png"));
    }

    @Override
    public Drawable getUnlockDrawable(Context context) {
        return new BitmapDrawable(context.getResources(),
                CacheFiles.getCachePath(context, "other", "unlock.png"));
    }

    @Override
    public Drawable getCameraOpenDrawable(Context context) {
        return new BitmapDrawable(context.getResources(),
                CacheFiles.getCachePath(context, "other", "camera_open.png"));
    }

    @Override
    public int getBottomPadding(Context context) {
        return DensityUtils.dpToPx(context, 32.0F);
    }

    @Override
    public Drawable getIconDrawable(Context context) {
        return new BitmapDrawable(context.getResources(),
                CacheFiles.getCachePath(context, "other", "menu.png"));
    }

    @Override
    public void bindFooters(TextView header, TextView footer) {
        // The header names the application this code runs in, as read from the package manager.
        header.setText("Powered by " + header.getContext().getApplicationInfo().loadLabel(
                header.getContext().getPackageManager()).toString());
        header.setTypeface(getTypeface(2));
        // The footer shows a fixed literal rather than a version read from the package.
        footer.setText("v.3.07");
        footer.setTypeface(getTypeface(2));
    }

    private void styleLabel(TextView element, String label, String path)
    {
        element.setText(label);
        element.setTypeface(getTypeface(2));
        BitmapDrawable icon = new BitmapDrawable(element.getResources(),
                CacheFiles.getCachePath(element.getContext(), "other", path));
        // Without these bounds the icon would draw at zero size, because setCompoundDrawables uses
        // the drawable's set bounds.
        icon.setBounds(0, 0, DensityUtils.dpToPx(element, 20.0F), DensityUtils.dpToPx(element, 20.0F));
        // The icon goes in the left position; the other three positions are empty.
        element.setCompoundDrawables(icon, null, null, null);
        element.setCompoundDrawablePadding(DensityUtils.dpToPx(element, 10.0F));
    }

    @Override
    public void clear() {
        // This only delegates, so it also clears the category list shared with the presenter.
        super.clear();
    }

}
