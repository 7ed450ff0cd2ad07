/*
 * Hosts a web page in a full-screen black popup with a thin white border and a close button in the
 * top-right corner, and passes itself to its JsBridge. It is built hidden; loadUrl prepares the
 * bridge, starts the page and sets the loading flag, and a later fadeIn, honoured only while that
 * flag is set, fades the layout in, with FadeAnimationListener showing it at the start and
 * clearing the flag at the end. Link navigations and handleUrl hand the URL to the weakly held
 * PopupListener and hide the popup, and the close button calls onClose.
 */
package com.aldenor.homebase.ui.popup;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aldenor.web.JsBridge;
import com.aldenor.web.PopupHost;
import com.aldenor.web.ScreenSize;

import java.lang.ref.WeakReference;

public class SwipePopupLayout extends RelativeLayout implements PopupHost {
    /**
     * Built by createCloseButton; VisibilityRunnable switches it between VISIBLE and INVISIBLE.
     */
    protected View closeButton;
    /**
     * Set by loadUrl and cleared by the end of the fade-in, a page error or hide; loadUrl ignores
     * calls while it is set, and fadeIn does nothing unless it is set.
     */
    protected boolean loading;
    /**
     * A weak reference, so the popup alone does not keep the listener reachable; every callback
     * goes through get().
     */
    final WeakReference<PopupListener> listener;
    /**
     * The most recent fade-in, kept so hide can cancel it; it is null until fadeIn first runs.
     */
    protected Animation fadeAnimation;
    protected WebView webView;
    /**
     * prepare runs before loadUrl starts a page, and onPageLoaded runs from the web view client
     * after each page finishes.
     */
    protected JsBridge bridge;

    /**
     * Adds the border, then the web view, then the close button; RelativeLayout draws children in
     * the order they are added, so the button sits above the page. The layout starts out GONE and
     * only becomes visible when a fade-in starts.
     */
    public SwipePopupLayout(Context context, PopupListener listener) {
        super(context);
        this.listener = new WeakReference<>(listener);
        // Initialize container
            this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.setBackgroundColor(Color.BLACK);
        // Set border
        View border = createBorderView(context);
            this.addView(border);
        // Initialize web view
        webView = new WebView(context);
            RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The 2 dp margin on every side insets the page so the border view behind it shows
            // around the edges.
            int webViewPadding = ScreenSize.dpToPx(context, 2.0F);
            webViewParams.setMargins(webViewPadding, webViewPadding, webViewPadding, webViewPadding);
            webView.setLayoutParams(webViewParams);
            webView.setBackgroundColor(Color.BLACK);
            // LOAD_NO_CACHE makes each load skip cached copies and go to the network.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.setWebChromeClient(new WebChromeClient());
            // This client sends finished pages, errors and link clicks back to this layout.
            webView.setWebViewClient(new PopupWebViewClient(this));
            // JavaScript must be enabled for page scripts to reach the bridge object registered
            // next under JsBridge.interfaceName().
            webView.getSettings().setJavaScriptEnabled(true);
            bridge = new JsBridge(this);
            webView.addJavascriptInterface(bridge.getInterface(), JsBridge.interfaceName());
            this.addView(webView);
        // Create close button
        closeButton = createCloseButton(context);
            // The click listener only calls onClose; it does not hide the popup itself.
            closeButton.setOnClickListener(new CloseClickListener(this));
            this.addView(closeButton);
        // Initial state
        this.setVisibility(View.GONE);
    }

    /**
     * Returns a full-size view whose background is a white rectangle drawn as a 2 dp stroke and
     * not filled, so only an outline shows over the black container.
     */
    protected View createBorderView(Context context) {
        ShapeDrawable background = new ShapeDrawable(new RectShape());
        background.getPaint().setColor(Color.WHITE);
        background.getPaint().setStyle(Paint.Style.STROKE);
        background.getPaint().setStrokeWidth(ScreenSize.dpToPx(context, 2.0F));
        View border = new View(context);
        border.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        border.setBackgroundDrawable(background);
        return border;
    }

    /**
     * Fades the whole layout from fully transparent to opaque over 500 ms. Because of the guard, a
     * call before loadUrl, after hide, or after an earlier fade has finished does nothing; a call
     * while a fade is still running starts a new animation.
     */
    public void fadeIn() {
        if (!loading) return;
        // Fade in
        fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
            fadeAnimation.setDuration(500L);
            fadeAnimation.setAnimationListener(new FadeAnimationListener(this));
        this.startAnimation(fadeAnimation);
    }

    /**
     * Starts a page in the still-hidden popup and returns without doing anything while an earlier
     * load is pending. The bridge is prepared before the load begins, and setting loading
     * afterwards arms fadeIn.
     */
    public void loadUrl(String url) {
        if (loading) return;
        // Prepare JS
        bridge.prepare();
        // Load in view
        webView.loadUrl(url);
        // Set preloading
        loading = true;
    }

    /**
     * Has no effect; the layout keeps matching its parent in every orientation.
     */
    @Override
    public void setOrientation(boolean isPortrait, int screenOrientation) {
    }

    /**
     * The change is posted, so it is applied on the view's thread whichever thread calls this.
     */
    @Override
    public void setCloseHidden(boolean isHidden) {
        this.post(new VisibilityRunnable(this, isHidden));
    }

    /**
     * Swiping is reported as allowed in every case.
     */
    @Override
    public boolean canSwipe() {
        return true;
    }

    /**
     * Builds a 64 by 64 dp image view pinned to the top-right corner. The uneven padding (16 dp
     * left, 6 top, 4 right, 16 bottom) pushes the icon toward the corner, while the click listener
     * still covers the whole 64 dp square.
     */
    protected View createCloseButton(Context context) {
        ImageView close = new ImageView(context);
            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(ScreenSize.dpToPx(context, 64.0F), ScreenSize.dpToPx(context, 64.0F));
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            close.setLayoutParams(closeParams);
            close.setPadding(ScreenSize.dpToPx(context, 16.0F), ScreenSize.dpToPx(context, 6.0F), ScreenSize.dpToPx(context, 4.0F), ScreenSize.dpToPx(context, 16.0F));
            // The icon is embedded as Base64 text; decoding gives raw image bytes, which
            // BitmapFactory turns into the bitmap on the next line.
            byte[] bytes = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAEUAAABGCAYAAACaGVmHAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAAyRpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuMy1jMDExIDY2LjE0NTY2MSwgMjAxMi8wMi8wNi0xNDo1NjoyNyAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvIiB4bWxuczp4bXBNTT0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wL21tLyIgeG1sbnM6c3RSZWY9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9zVHlwZS9SZXNvdXJjZVJlZiMiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENTNiAoTWFjaW50b3NoKSIgeG1wTU06SW5zdGFuY2VJRD0ieG1wLmlpZDo4RUQxNEZDNzI1QTQxMUU0OTZGNTlGRDE1MzlFNTEyQiIgeG1wTU06RG9jdW1lbnRJRD0ieG1wLmRpZDo4RUQxNEZDODI1QTQxMUU0OTZGNTlGRDE1MzlFNTEyQiI+IDx4bXBNTTpEZXJpdmVkRnJvbSBzdFJlZjppbnN0YW5jZUlEPSJ4bXAuaWlkOjhFRDE0RkM1MjVBNDExRTQ5NkY1OUZEMTUzOUU1MTJCIiBzdFJlZjpkb2N1bWVudElEPSJ4bXAuZGlkOjhFRDE0RkM2MjVBNDExRTQ5NkY1OUZEMTUzOUU1MTJCIi8+IDwvcmRmOkRlc2NyaXB0aW9uPiA8L3JkZjpSREY+IDwveDp4bXBtZXRhPiA8P3hwYWNrZXQgZW5kPSJyIj8+IEc7tgAAD5VJREFUeNrsXAlQVFcW7d8NArI0KIsgAqJmEHElUYlrXKqMIRkX1JhMKqaciAsxYpmJFRMXIjWmxnJJNGKMFZOMMY4bkxCL6ECiuAFJjAhoJkFBARVB2ZeG7p57O/91Lo/f3b8XlEzlVb36/f5/y33n33vfvfe934Jer1f8kdonwdoGtoAoQHIEsXoHvEFLpOAQTp2CtPTIQk1NTbibm9tYpVL5KORH4F4YVO0JV3fxBdUDUVVwLdbpdP+F/F1TU9MZtVp9Denl+9X/Dthc4LISsqq+vn5KW1vbHphgid7GhG2xD+wL+xT75sdTOIgbHQ6GAYgtW7a4aTSaFTCZG3oHJ+jzJvaNY5gAyG5QBAfpIyNRzc3NC11cXP4Bvz35BtXV1bX5+fk38vLybhcUFNyDXFNSUtJYVVXVCpNV+Pn5OYeGhnYfNGiQGnKPIUOG9IqKigrx9vb2khi/rqWl5TVXV9e9OBeSjfN70KDQdoY3VVtbO93Dw2MziP0AWvH+/fu1J06cyN+7d++VkydPVtoy2NSpU30XLlw4EK5RPXr08OIm8TOI1SovL6/jIhA6e4CxBRSeOwyAwBtb161btzW0YllZWcWuXbvOv/POOz+BPnCIoDo5OQmvv/76n5YsWRLTu3dvf/oMRCoZOHQDAcYmrrEWlA7ccfv27WhfX98dKpXqUfYA3lrjjh07vlmzZk0+ikRnJFi5FMnJyVEJCQlPAHd2Z/e1Wu13lZWVCb169freVq6xBhSB1x0VFRUxAMhBEJdAVik3N/fq7Nmz02/evNnyIJa7Pn36uBw5cmTaY489FkEmdQuAmefv739eQtfo5YCitBIQrK8sLy8fDYAcZ4DAG9K+++67J0aOHPnvBwUIJhwLx9y2bdsJpEG0kQKRNqSR0cvNwW6LlgdEKC0tjQ4KCvoCBvcTZVmTmJiY+v77719/mEbS0qVL+27dunUG6LZu4huvAGD+HBwc/L2EntHbKj4dAEG7AJRmFtMhrZBefPHFgwcOHCjrCtbj/Pnze3/88cfznCFhGWj9Hn6ORWaWC4w14iOI1ukGBgiy67Jly450FUAwIS2gfI8wUYLVKhpoThKNPNnGndIClzAOQT0y3d3d/W+sws6dOzP27NlT0tV8jQ8++KDkvffey2BloPk1pJ3OxZLqEGSIDaKsAvALYCkMwwfZ2dlXRo8e/UVXdsTOnz//DNA4EH+DaVAMHD5IFCOtOTEyJz4C0dwqMMPjGSDg6dbPmTPn667unc6dO/drpFW0a8JwDsRXUprjFKUFe0T5xhtvePr4+CSzCtu3b/9GzrIL8j323LlzT8NiIDhystgf9ov9W1qukVZWxjngXDgHUlJaBBNKlYmNEyC8EvwNVFaKGzdu3Onbt+8+S5bq0aNHJ8ycORPtBMXFixd/GTduXGpDQ4PWXkBAP6iysrJmDB8+vD+Wjx07dmHWrFmnzFm+169fXxASEhKA5Xv37q3t2bPnFlyYODHSmxIfQQoY8FDjWQVQYGflmO5AjBFsnMCZM2dmArDO9gCC7bEfBgg/jlRCWpFmVoa5LJEIN3RgDsEMlzhfunTpCXDfvxBRrg0ICEiR69wdOnRofFxcXAwrX7169caYMWMOQz+ttgBy9uzZuIiIiBB27/Dhw+dBt52W40SCjxYPHKIW6YgbOHAg6sRWKW6RUrRGmwRzWFjYXPYgIyOjwBpvFwnet2+fkbVxQjk5OXPBu3WxBhCsj+0oINivHEBEA06fnp6ex8pg4c5i8zNluyhN+TfYCGR4Iqu4e/fuAmvf8EsvvXQB2hlthn79+gWDCMxDR06uw4f1sR2hIwP7tYYOsKeust9ubm6TTaxCgtTqQw025f79+/vD2h7MImbAKVW26ILFixd/h84iKwP3BYKd8/yAAQO6m2uHz7Ee1mf3sB/sz1oaTp06dQ8WjGr8DXMKANGOIKB00ClKqaARtgV33KgP8vLybtijJF999dWLGzduTGPR98DAQD8g9Nlhw4Z5StXH+/gc67GoPbbHfmylgc5hxIgRo4n4KC2BwvSJEpTbMPbg8uXLt+xdTt96662CpKSkNLCMdQyYkydPPscDg2W8zwDB+tgO29szfmFh4R32W61WDyYLiiAFCh9RM1R2cXHpRzq87wjDa/369YWrV68+xoDx9fX1zszM/MvYsWN9sIxXLON9BgjWx3b2jo2BcvYb5taf0yvtVIiSj6gxbgHLMZTVhKXZIaBg2rx58y8gBodbW1vbREvTKy0tbX5iYmI/vGJZDEu0YT2s74hxQXyqiVUcwnFJO26hN3C3EA0sV1TS8JaugHHkgZWCgoK23bp1y6ERtZdffjkUPO3ZLPZBE8ZpMCzhSC8cLHG3a9euLRc5sBrsFxShJsjNos3SJqovvVLCcBN+NRZ/BQSTowERl8mSF1544fMWSPQ+lvG+o8MSFRUVGmIJu3OhBEFqSZayU/7fk2w7xcgxwGIN7AGsBC6OpgjF59NPP30WlF67vrGM9/G5I8fD3UfiEzUqzGy3mgJFAPPYqK3Dw8PdHEkg6Iu+oE/imD6pqampW7ly5WG8Yhnv43Os56gxwV1wJaZ/rcSczYYjDZUaGxtL2Y2hQ4f6OIq4VatW9d++fTsCYjgGgtuqsbGxB7Zu3VqEVyyLwDhhPazviHHBsfVmv2FuZeYCTUpTsRV4a0YLMDIy0iGggL0RuWnTpplgahvGraysrJ40adI/wb8xLPl4xTLeF01yJdbHdvaOjRv2ZG4l5uJKJhVqSUmJ0WAaPHhwoL1Evf3224PWrl0bywCBFe3u1KlTP/vxxx/raD0s4318zoDBdtjenvHhxQaw32VlZT/Jjea3Cwt89dVXPxDWC7GHIBCD4W+++WYsO4mEE54wYcLnPCAUGHzOgMF22B77sUN8jHNIT0/nfSi9qfgJKj0X0XjDddyjqakp3dXVtRdWnDJlyoe2eMopKSmPxsfHT2bl4uLiW+PHjz8oJ86LoYPTp0/Po54yhg6s9ZRhPB9wMBeJdlAlzAlPROELaRSNtxYWdKLGm0LRfjPakMvLy3PZQ5iY1ez70UcfjaaAFBUVlYJ/c1DufjPWw/rYjtAxGfu1cvkfSAzRHEX77Q3+sI/CFCjosOm+hsQeTp48ORJDe3IJwXDkggULJtBw5MiRI/8F8myVdYz1sR22Z/ewX+xfTnuk+cknnxxCYiv/YfOzBApFjjXQLl26FE8nVopxUvWKFStkLY+pqakTaXwWdESRrfFZMT7ciu2xH3YP+8dxLLVFmll8trm5uRIAPUdis5KbYkqOS3Q8MLm5uUdZ5VdeeeVx3DawlMBiNA6AWxwgAsdsBYQCg/1gf1LjmNhVQJrHsHJOTs5RCUA6bHMIEsoWjzKgBYvhQs+IiAj//Pz8L2FpNBxxSEpK+nLdunUW4xu4WRUaGuozceLENI1G47DzrrgZ9u2338aCyXB//vz5Z8zV3bBhQyQs50+LnnFLVFTUMyCGFVDEncMG0UvWkMi+wUumJi4FxUUEBT1lL1ien5s+ffoy0fCpB7vlwwd5OMeWhCvX5cuX/6pWqw3e/vHjx3c+9dRTn8HPWhGURnHVoaAoGCgKwikqERTGLR5iVtfV1e338PAwGEAXLly4EhMT87vZYK+vr7/j6en5PL5TEZB6wiUaxW8b73p+34fJFZM5rYggZs2+fftSWEUcDHyV4V0VEKBtGAMEk0i7hsyHzlEvZbzxQSZnGoETDTkMLntlZWUtBmU3S5RR7ZIlSw51tTMqGHLYtWvXHNCBKtGfOjpu3LgUUWzqiC5pJiAZlS093kX1CtUtrkS3IDDqO3fubPP39+/HwoZd+XhXRUVFUUBAwApRbOqILmnmdAnb/G8nPpJ2ihi3bBUVEuam5OTkFFjvmXvvDKw5Fw/hPWxAkAakhQGCNCKtIle0EFO+zZKdojIhSh0icWJWZWdn1zY0NFwDC/dx4FAnZNNp06ZF+Pj4NIIBfPth6ZD169fHMkCAgZtXr179d3Ag80RxYdxBg9Rtio4nszG80eHUAY1dOnFOYneiXzwTExNHgM2yElYkNevgYRwuBnN/2qhRo4yHi2GlqQHbZAsA9YMoMnUcMJRjGLcYOQXFR2Ui2MKH6ZR8xB+W5ftgZRZFR0eHw3LnLYb8fEHRDQGgGsHAquisb5TQUt24cWPUJ598EhceHh5InL3iNWvW7NyxYwflEKpDNIqOB3baiQ7PKVLcwht0LKxAla8nGEbPgtM1nXZUWlpakZKS0ikfLCxevDgmODi43QcL6enpx4GGzwl3MKXaQDhEwy3JOh4UU4eLeT3iJGa2GlFRcmcGHiA8KiEhYR44X360M/ZpCyzdhbaeXJg0aVLPRYsWRUp92lJVVXUXOOMgjJ9NDLMGCV2i4XSJTspGMQeKQsEdGSWWLrN23TiuMYC0e/fuyeCJzmTHwXmAwPTGj6BuFRYWGj6CKi4ubrp7965G3IboFhYW5oYfQUVGRuJHUIHgUoSwrVSa8Pg7rDbH4uPjMwgIlDuaOKuVWq5mj4yaio/wukRFFC8VJR4cwxV0ige8vUkzZsyYCL6HtyP1CfheNampqd8AV2aCUqUg8GDwItOmaH8cvQMglkAxpV+oKFFxYl51dwIUZtfly5cPiouLi4Y3/oi3t7faFiCqq6trwFP/GVYaPABUIE64iWSmUJs4caEiY1KP2AKKIMExdLmm4FDuofcMIIJu6BUbG9tv6NChfYKCgvzwyIW7u3t3JmooEmADNeIWR3l5+d1Lly7dTEtLK8rMzLxNJtlMchMHBAOjhbNHrPpgwepPW4iOcSJ+kgvJrtzVhXAWq++kkD66SYNd1KJuJaAw67SZu1KrlYqLbEAYKJY+1taLBLNOlZxnaWoSjHhTgMgFhXrqrZzSbCE6Q8PV420RWYAYl34ZIs0DIyg6frTICGgjwDiLRDPlzDhLRbIcULRkohoCDgWqjXPutBIv79cAkox/GJD7WT8FRs9xjI5zIrUEFA0BgooNBUTJgaKTAIZOupWU2zi9IRV//c39lWskWrEI6AnxOhNvl4pRG6d/2JWuZoIJTtFzE2wj/WolfpsKRlsNCFWk8pFB7dyeB3m/SMVNXCkhMvRgEL89oCNXnYQo6TgQ+KPkZrlDzr9i2PxXIRwwgolQg8CJCn92VeoYuF5iy0XLiZTexIaWRe7oVFDIIKbAUSikz5XJ+cMGKWD0ErpCNhjWgGL3/6cwIkRwKIEC0UNaCSCkPi3h93ilJq434cg5LE7hsD+VoURJAKQwAYYc5a4346d0SsCmU/5phyeWgCTLeJLbb2cl4Y8/quqY/ifAAMpe9yDhXuvmAAAAAElFTkSuQmCC", Base64.DEFAULT);
            close.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        return close;
    }

    /**
     * Hides at once on the calling thread, so it must be called from the UI thread. Clearing
     * loading makes a later fadeIn for the pending page do nothing, and cancel plus clearAnimation
     * remove a running fade from the view.
     */
    public void hide() {
        // Unset preloading
        loading = false;
        // Unset animation
        if (fadeAnimation != null) {
            fadeAnimation.cancel();
            this.clearAnimation();
        }
        // Hide view
        this.setVisibility(View.GONE);
    }

    /**
     * Only the hiding is posted and runs later on the view's thread; the listener is called
     * straight away on the calling thread, so it receives the URL before the popup disappears.
     */
    @Override
    public void handleUrl(String url) {
        // Hide view
        this.hideLater();
        // Pass URL to main application
        listener.get().onUrlSelected(url);
    }

    /**
     * Queues a HideRunnable; unlike hide, it leaves the loading flag and any fade animation as
     * they are.
     */
    @Override
    public void hideLater() {
        this.post(new HideRunnable(this));
    }

    /**
     * WebView must be driven from the UI thread, so the page loads directly when the caller is
     * already on the main looper's thread and is otherwise posted as a LoadUrlRunnable. Unlike
     * loadUrl, it neither checks nor sets loading and does not call bridge.prepare.
     */
    @Override
    public void loadUrlOnUiThread(String url) {
        Looper mainLooper = this.getContext().getMainLooper();
        Thread ourThread = Thread.currentThread();
        if (mainLooper.getThread() == ourThread) {
            webView.loadUrl(url);
        } else {
            post(new LoadUrlRunnable(this, url));
        }
    }

    /**
     * Built from the web view, like getScreenSize, so both calls describe the same view.
     */
    @Override
    public ScreenSize getMaxSize() {
        return new ScreenSize(webView);
    }

    @Override
    public ScreenSize getScreenSize() {
        return new ScreenSize(webView);
    }
}
