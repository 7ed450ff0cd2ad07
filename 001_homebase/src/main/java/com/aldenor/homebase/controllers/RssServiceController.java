/*
 * Loads feed screens inside a service. Each start command reads category ids and an optional
 * screen size from an RssServiceIntent and may save that size to preferences. It then enqueues the
 * categories on a ScreenLoader, built once with an ImageProcessor sized from the saved
 * preferences. The controller is also the loader's listener: completion schedules the next update
 * 30 minutes ahead, and an error schedules one 10 minutes ahead. Progress becomes
 * RssServiceStatusIntent broadcasts only while the latest start command carried a size. The plain
 * static starter only starts the service once the stored "updateTime" has passed.
 */
package com.aldenor.homebase.controllers;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.aldenor.homebase.feed.ImageProcessor;
import com.aldenor.homebase.feed.ScreenLoadListener;
import com.aldenor.homebase.feed.ScreenLoader;
import com.aldenor.homebase.prefs.Prefs;
import com.aldenor.shell.IServiceController;

import java.lang.ref.WeakReference;

public class RssServiceController implements ScreenLoadListener, IServiceController
{

    private WeakReference<Context> contextRef;
    private ImageProcessor imageProcessor;
    private ScreenLoader feedLoader;
    /**
     * Set on every start command from whether that intent carried a size, and read by each
     * listener callback before broadcasting.
     */
    private boolean broadcasting;

    private Context getContext() {
        return contextRef.get();
    }

    private ImageProcessor buildImageProcessor()
    {
        // A positive saved width and height size the processor; if either is not positive, the
        // processor's default constructor is used instead.
        int width;
        int height;
        width = Prefs.getPrefs(getContext(), "resolution").getInt("width");
        height = Prefs.getPrefs(getContext(), "resolution").getInt("height");
        if (width > 0 && height > 0)
            return new ImageProcessor(getContext(), width, height);
        else
            return new ImageProcessor(getContext());
    }

    /**
     * Ignores non-positive sizes. The first size is stored; later it overwrites the stored pair
     * only when the width differs and the height is smaller than the saved one, so a larger later
     * size never replaces it.
     */
    private void saveResolution(int width, int height)
    {
        int savedWidth;
        int savedHeight;
        if (width <= 0 || height <= 0)
            return;
        savedWidth = Prefs.getPrefs(getContext(), "resolution").getInt("width");
        savedHeight = Prefs.getPrefs(getContext(), "resolution").getInt("height");
        // With 1080x1920 saved, 720x1280 replaces it because the width differs and 1280 < 1920.
        // 1080x1700 does not replace it because the width is the same. 1440x2560 does not replace
        // it because the height is larger.
        if (savedHeight == 0 || width != savedWidth && height < savedHeight)
            Prefs.getPrefs(getContext(), "resolution").edit()
                    .putInt("width", width)
                    .putInt("height", height)
                    .commit();
    }

    private static void scheduleUpdate(Context context, long delay)
    {
        // Stores an absolute wall-clock deadline in milliseconds, now plus delay, which
        // isUpdateDue compares against.
        Prefs.setLong(context, "updateTime", System.currentTimeMillis() + delay);
    }

    public static void startRssUpdate(Context context, int[] categoryIds)
    {
        // Does nothing until the scheduled deadline has passed, so repeated calls within the
        // interval start no service.
        if (isUpdateDue(context))
            context.startService(new RssServiceIntent(context, categoryIds));
    }

    public static void startRssUpdateSized(Context context, int[] categoryIds, int width, int height)
    {
        // Skips the due check, so a sized request always starts the service, and its size turns
        // broadcasting on for that command.
        context.startService(new RssServiceIntent(context, categoryIds).setWidth(width).setHeight(height));
    }

    private static boolean isUpdateDue(Context context)
    {
        return System.currentTimeMillis() > Prefs.getLong(context, "updateTime");
    }

    @Override
    public void onStart() {
        // A start is reported through the same no-argument status broadcast as loaded screens.
        onScreensLoaded();
    }

    @Override
    public void onComplete(int status) {
        // 1000 * 60 * 30 = 1,800,000 ms, or 30 minutes; this fits in an int before widening to
        // long.
        scheduleUpdate(getContext(), 1000 * 60 * 30);
        if (broadcasting) {
            getContext().sendBroadcast(new RssServiceStatusIntent(status));
        }
    }

    @Override
    public void onError(Throwable e) {
        // 1000 * 60 * 10 = 600,000 ms, so a failed load is retried sooner than the 30-minute
        // interval after a successful one.
        scheduleUpdate(getContext(), 1000 * 60 * 10);
        if (broadcasting) {
            getContext().sendBroadcast(new RssServiceStatusIntent(e));
        }
    }

    @Override
    public void onScreensLoaded() {
        if (broadcasting) {
            getContext().sendBroadcast(new RssServiceStatusIntent());
        }
    }

    @Override
    public void onImageLoaded() {
        onScreensLoaded();
    }

    @Override
    public void onCreate(Service service) {
        contextRef = new WeakReference<>(service);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // With the loader and processor dropped, the next onStartCommand rebuilds them, and the
        // processor picks up any newly saved resolution.
        contextRef.clear();
        feedLoader = null;
        imageProcessor = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        RssServiceIntent rssIntent;
        Log.v("HomeBaseSDK", "onStartCommand with " + intent);
        rssIntent = new RssServiceIntent(intent);
        // Only the latest command counts, so an unsized start turns broadcasting off even while an
        // earlier sized request is still loading.
        broadcasting = rssIntent.hasSize();
        // The size is saved before the processor is built, so on the first sized start
        // buildImageProcessor already reads the new size.
        saveResolution(rssIntent.getWidth(), rssIntent.getHeight());

        // The processor and loader are built once and reused for later start commands until onDestroy
        // nulls them.
        if (imageProcessor == null)
            imageProcessor = buildImageProcessor();
        if (feedLoader == null)
            feedLoader = new ScreenLoader(getContext(), imageProcessor, this);
        // With no category ids, the processor and loader are still built but nothing is queued.
        if (rssIntent.getCategoryIds() != null)
            feedLoader.enqueue(rssIntent.getCategoryIds());
        // Not sticky, so a killed service is not recreated until the next startService call.
        return Service.START_NOT_STICKY;
    }

}
