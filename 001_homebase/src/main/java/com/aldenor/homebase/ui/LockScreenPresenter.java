/*
 * Builds and runs the lock screen: an article pager inside a drawer with an optional sidebar,
 * wrapped in a MainLayout with an unlock pager and an optional swipe popup. It receives events
 * from these views and turns them into unlock-listener tracking calls and host actions. The
 * userInteracting flag ties them together. Touches, drawer moves, page completion and article
 * loads set it, which stops the auto-advance chain and lets scrolls count toward the popup. Start,
 * resume and an unlock drag clear it. Popups take two steps: onPageSelected posts this object's
 * run one second later once enough swipes are counted, and run shows the popup only if the request
 * is still pending.
 */
package com.aldenor.homebase.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.aldenor.homebase.categories.CategoryList;
import com.aldenor.homebase.content.Article;
import com.aldenor.homebase.content.ScreenManager;
import com.aldenor.homebase.config.HomeConfig;
import com.aldenor.homebase.config.SwipePopupConfig;
import com.aldenor.homebase.utils.LockScreenState;
import com.aldenor.homebase.ui.pager.ArticlePagerAdapter;
import com.aldenor.homebase.ui.pager.PageLifecycle;
import com.aldenor.homebase.ui.pager.PagerCallback;
import com.aldenor.homebase.ui.pager.PagerLayout;
import com.aldenor.homebase.ui.pager.PagerListener;
import com.aldenor.homebase.ui.pager.RssPager;
import com.aldenor.homebase.ui.popup.PopupListener;
import com.aldenor.homebase.ui.popup.SwipePopupLayout;
import com.aldenor.homebase.ui.sidebar.SidebarLayout;
import com.aldenor.homebase.ui.sidebar.SidebarListener;
import com.aldenor.homebase.ui.util.ViewCleaner;
import com.aldenor.homebase.urls.UrlBuilder;
import android.support.v4.widget.DrawerLayout;

public class LockScreenPresenter implements FeedListener, Refreshable, PagerCallbacks, PageLifecycle, PagerListener,
        PagerCallback, PopupListener, SidebarListener, DrawerLayout.DrawerListener, Runnable
{

    final LockScreenHost host;
    private final CategoryList categories;
    final HomeConfig settings;
    private final UnlockListener unlockListener;

    /**
     * These are package-visible so AutoAdvanceTask can read them; destroy nulls pager, which ends
     * that task's chain.
     */
    RssPager pager;
    boolean userInteracting;
    Runnable autoAdvanceTask = new AutoAdvanceTask(this);

    /**
     * Counts user scrolls since the last reset. It is compared with loadAfterSwipes to preload the
     * popup URL and with popFreq to schedule the popup.
     */
    private int swipeCount = 0;
    /**
     * Set when a popup is scheduled and cleared by any later user scroll, start or resume; run
     * shows the popup only while it is true.
     */
    private boolean popupPending;
    /**
     * Holds the category selection mask taken when the drawer opened.
     */
    private int selectionMaskOnOpen;

    private DrawerLayout drawer;
    private LockScreenTheme theme;
    private ScreenManager pageStates;
    private PagerLayout pagerLayout;
    private MainLayout mainLayout;
    private SwipePopupLayout swipePopup;

    public LockScreenPresenter(Context context, UnlockListener unlockListener, LockScreenHost host, CategoryList categories,
                               HomeConfig settings)
    {
        this.unlockListener = unlockListener;
        this.host = host;
        this.categories = categories;
        this.settings = settings;
        pageStates = new ScreenManager();
        theme = new LockScreenTheme(context, categories);
        pager = new RssPager(context, this);
        pager.setAdapter(new ArticlePagerAdapter(theme, this, pageStates));
        drawer = new DrawerLayout(context);
        drawer.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        pagerLayout = new PagerLayout(context, pager, theme, this);
        drawer.addView(pagerLayout);
        drawer.setDrawerListener(this);
        if (settings.isSidebarEnabled())
            drawer.addView(new SidebarLayout(context, theme, this));
        // The presenter is passed as the Refreshable, so a BACK press in MainLayout calls refresh.
        mainLayout = new MainLayout(context, theme, this, new UnLockerLayout(context, this, drawer));
        if (settings.getSwipePopup().isActive()) {
            swipePopup = new SwipePopupLayout(context, this);
            mainLayout.addView(swipePopup);
        }
    }

    private void trackArticleShown(Article article) {
        if (article != null) {
            this.unlockListener.onArticleShown(article.getProviderId(), article.getCategoryId());
        }
    }

    public View getView()
    {
        return mainLayout;
    }

    @Override
    public void onCategoryToggled(int id) {
        this.categories.get(id).toggle();
    }

    public void resume(Context context) {
        // After user interaction, any scheduled popup is cancelled, the unlock is reported as
        // cancelled, and page states are saved and then reloaded. In every case the pager then
        // returns to the first page and auto-advance restarts.
        if (this.userInteracting) {
            this.popupPending = false;
            if (swipePopup != null)
                swipePopup.removeCallbacks(this);
            this.swipeCount = 0;
            this.unlockListener.onUnlockCancel();
            this.pageStates.saveIndexes(context);
            this.pageStates.load(context, pager.getAdapter());
        }
        refresh();
        userInteracting = false;
        this.pager.removeCallbacks(autoAdvanceTask);
        // The interval is given in seconds, so a setting of 5 posts the task after 5000 ms.
        this.pager.postDelayed(autoAdvanceTask, 1000 * this.settings.getAutoSwipeFreqInSec());
    }

    @Override
    public void onSwitchChanged(Context context, boolean isOn) {
        // Switch changes are acted on only while the left drawer is open.
        if (this.drawer.isDrawerOpen(Gravity.LEFT)) {
            if (isOn) {
                DisableDialog.show(context, theme, this);
            }
            else {
                host.resumeFeed();
            }
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Capturing the mask here lets onDrawerClosed report changes once per drawer session
        // rather than once per toggle.
        selectionMaskOnOpen = categories.getSelectionMask();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        userInteracting = true;
    }

    @Override
    public void onUrlSelected(String url) {
        // The pager's current index is reported as the popup's position.
        unlockListener.onPopupClicked(pager.getCurrentItem());
        host.onItemSelected(url);
    }

    @Override
    public void onLoad(String url, int providerId, int categoryId) {
        userInteracting = true;
        unlockListener.onArticleClicked(providerId, categoryId);
        host.onItemSelected(url);
    }

    @Override
    public void setFeedPaused(boolean paused) {
        if (paused) {
            host.pauseFeed();
        }
        else {
            host.resumeFeed();
        }
    }

    @Override
    public void onComplete() {
        userInteracting = true;
        // Setting the flag before advancing makes the pending auto-advance run stop its chain.
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        userInteracting = true;
    }

    public void start(Context context)
    {
        this.popupPending = false;
        if (this.swipePopup != null)
            this.swipePopup.removeCallbacks(this);
        this.swipeCount = 0;
        // Unlike resume, this loads page states without saving indexes first.
        this.pageStates.load(context, pager.getAdapter());
        refresh();
        // A pending autoAdvanceTask is removed first, so only one chain runs.
        this.pager.removeCallbacks(autoAdvanceTask);
        this.pager.postDelayed(autoAdvanceTask, 1000 * this.settings.getAutoSwipeFreqInSec());
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        ((SidebarLayout) drawer.getChildAt(1)).hideSettings();
        // Several toggles that end back at the starting mask are not reported.
        if (categories.isSelectionChanged(selectionMaskOnOpen))
            unlockListener.onCategoriesChanged(categories);
    }

    public void setLoading(boolean value)
    {
        pagerLayout.setProgressBarVisibility(value);
    }

    public void setError()
    {
        pagerLayout.setError();
    }

    @Override
    public void onClose() {
        if (this.swipePopup != null) {
            this.swipePopup.removeCallbacks(this);
            this.swipePopup.hide();
        }
        this.swipeCount = 0;
    }

    @Override
    public void onPageShow() {
        userInteracting = true;
        drawer.openDrawer(Gravity.LEFT);
    }

    @Override
    public void onPageStart() {
        // A visible camera-open icon turns the unlock into a camera unlock; the flag is then
        // cleared so auto-advance may run again.
        if (mainLayout.isCameraOpen())
            unlockListener.onCameraUnlock();
        else
            unlockListener.onUnlock();
        userInteracting = false;
    }

    @Override
    public void onFeedClicked() {
        host.onItemSelected(UrlBuilder.getPrivacyUrl());
    }

    @Override
    public void onPageHide() {
        mainLayout.setCameraOpenVisibility(true);
    }

    @Override
    public void onPageDestroy() {
        mainLayout.setCameraOpenVisibility(false);
    }

    @Override
    public void onSupportClicked() {
        host.onFeedbackRequested();
    }

    @Override
    public void onPageSelected(int id)
    {
        SwipePopupConfig popup;
        // Only user-driven selections can schedule a popup. The previous timer is removed first,
        // so each selection restarts the one-second delay. With popFreq 3, the selection after the
        // third counted scroll posts run.
        if (userInteracting && swipePopup != null) {
            swipePopup.removeCallbacks(this);
            popup = settings.getSwipePopup();
            if (popup.isActive() && swipeCount >= popup.getPopFreq())
                if (LockScreenState.isActive(host.getContext())) {
                    popupPending = true;
                    swipePopup.postDelayed(this, 1000);
                }
        }
    }

    @Override
    public void onPageScrolled(int position)
    {
        SwipePopupConfig popup;
        if (userInteracting && swipePopup != null) {
            // Each user scroll counts once and cancels a pending popup. With loadAfterSwipes 2,
            // the second scroll loads the URL, and every later one loads it again.
            swipeCount++;
            popupPending = false;
            popup = settings.getSwipePopup();
            if (swipeCount >= popup.getLoadAfterSwipes())
                swipePopup.loadUrl(popup.getUrl());
        }
        // The first argument is true when the change did not come from the user, as with
        // auto-advance.
        unlockListener.onPageChanged(!userInteracting, position);
        trackArticleShown(pageStates.getArticle(position));
        // A double-story page tracks its following article as well.
        if (pageStates.isDoubleStory(position))
            trackArticleShown(pageStates.getNextArticle(position));
    }

    public void destroy(Context context)
    {
        // Callbacks are removed before pager is nulled, and indexes are saved before the page
        // states are cleared.
        if (swipePopup != null)
            swipePopup.removeCallbacks(this);
        if (pager != null)
            pager.removeCallbacks(autoAdvanceTask);
        pageStates.saveIndexes(context);
        pageStates.clear(pager.getAdapter());
        if (theme != null)
            theme.clear();
        pager = null;
        ViewCleaner.clean(mainLayout);
        mainLayout = null;
    }

    @Override
    public void onPageStop() {
        onPageDestroy();
    }

    @Override
    public void onPageTouch() {
        userInteracting = true;
    }

    @Override
    public void refresh() {
        // Jumps back only when not already on the first page; the swipe count is reset either way.
        swipeCount = 0;
        if (pager.getCurrentItem() > 0)
            pager.setCurrentItem(0);
    }

    @Override
    public void run()
    {
        int page;
        // run may still fire after destroy, which nulls the pager.
        if (pager == null)
            return;
        page = pager.getCurrentItem();
        // All four conditions are checked again after the delay: no scroll since scheduling, at
        // least one swipe, a page that allows a popup ad, and an active lock screen. Resetting
        // swipeCount then requires another popFreq swipes before the next popup.
        if (popupPending && swipeCount > 0 && pageStates.allowsPopupAd(page) && LockScreenState.isActive(host.getContext())) {
            swipePopup.fadeIn();
            swipeCount = 0;
            unlockListener.onPopupShown(page);
        }
    }

}
