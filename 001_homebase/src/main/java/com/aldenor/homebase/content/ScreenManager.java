/*
 * Keeps a list of screens and a parallel list of ShuffledIndex cursors, where entry i of each
 * belongs to pager position i, and uses the cursors to pick the article each screen shows. load
 * restores both from the "screenList" preferences and notifies the pager adapter. The getters then
 * read the cursors, advance moves them, and saveIndexes writes them back. The accessors and load's
 * field swap lock on the manager itself.
 */
package com.aldenor.homebase.content;

import android.content.Context;
import android.util.Log;

import com.aldenor.homebase.prefs.Prefs;
import android.support.v4.view.PagerAdapter;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenManager {
    
    /**
     * Null until load succeeds, and again after clear.
     */
    private ScreenList screens;
    private IndexList indexes;

    /**
     * Creates one fresh cursor per screen, starting at 0 over that screen's article count and
     * shuffled when the screen asks for random articles.
     */
    private IndexList buildIndexes(ScreenList pList) {
        IndexList list = new IndexList();
        for (Iterator iter = pList.iterator(); iter.hasNext();) {
            Screen aScreen = (Screen) iter.next();
            list.add(new ShuffledIndex(aScreen.getArticleCount(), aScreen.isRandomArticles()));
        }
        return list;
    }
        
    /**
     * Stores the new screens and drops the saved cursors in one commit, so the next load builds
     * cursors for the new screens instead of reusing positions saved for the old ones.
     */
    public static void saveScreens(Context pContext, ScreenList pList) {
        if (pList != null) {
            Prefs.getPrefs(pContext, "screenList")
                .edit()
                .remove("indexes")
                .putString("screens", pList.toJson().toString())
                .commit();
        }
    }
    
    private Screen screenAt(int pIndex) {
        synchronized (this) {
            return screens.getScreen(pIndex);
        }
    }
    
    public int getScreenCount() {
        synchronized (this) {
            return screens == null ? 0 : screens.size();
        }
    }
    
    /**
     * Returns the article at the screen's current cursor, or null before load or after clear.
     */
    public synchronized Article getArticle(int pIndex) {
        Article article = null;
        if (indexes != null && screens != null) {
            ShuffledIndex indexObj = indexes.getIndexAt(pIndex); 
            article = screenAt(pIndex).getArticle(indexObj.getIndex());
        }
        return article;
    }

    public void saveIndexes(Context pContext) {
        if (indexes != null) {
            Prefs
                .getPrefs(pContext, "screenList")
                .edit()
                .putString("indexes", indexes.toJson().toString())
                .commit();
        }
    }

    /**
     * An empty stored string or invalid screens JSON leaves the current state unchanged. Saved
     * cursors that parse are reused, and each screen that does not refresh on swipe moves one
     * step, so it shows a different article on each load. When no saved cursors parse, fresh ones
     * are built.
     */
    public void load(Context pContext, PagerAdapter pDelegate) {
        String scrString = Prefs.getPrefs(pContext, "screenList").getString("screens");
        if (scrString.length() > 0) {
            ScreenList screens = null;
            JSONObject scrObj = null;
            try {
                scrObj = new JSONObject(scrString);
                screens = new ScreenList(scrObj);
            } catch (JSONException e) {
                Log.w("HomeBaseSDK", e.getClass().getSimpleName() + "while parsing screens json : " + e.getMessage());
            }
            if (screens != null) {
                String inxString = Prefs.getPrefs(pContext, "screenList").getString("indexes");
                JSONObject inxObj = null;
                if (inxString.length() > 0) {
                    try {
                        inxObj = new JSONObject(inxString);
                    } catch (JSONException e) {
                        Log.w("HomeBaseSDK", e.getClass().getSimpleName() + "while parsing indexes json : " + e.getMessage());
                    }
                }
                // Both fields are replaced and the adapter is notified under the lock, so no other
                // locked method sees new screens paired with old cursors.
                synchronized (this) {
                    if (inxObj != null) {
                        indexes = new IndexList(inxObj);
                        for (int i = 0; i < screens.size(); i++) {
                            if (!screens.getScreen(i).isRefreshOnSwipe()) {
                                indexes.getIndexAt(i).advance();
                            }
                        }
                    } else {
                        indexes = buildIndexes(screens);
                    }
                    this.screens = screens;
                    pDelegate.notifyDataSetChanged();
                }
            }
        }
    }

    public void clear(PagerAdapter pDelegate) {
        if (pDelegate != null) {
            synchronized (this) {
                screens = null;
                indexes = null;
                pDelegate.notifyDataSetChanged();
            }
        }
    }

    /**
     * Peeks at the article after the cursor without moving it, wrapping to the first article after
     * the last.
     */
    public synchronized Article getNextArticle(int pIndex) {
        Article article = null;
        if (indexes != null && screens != null) {
            ShuffledIndex indexObj = indexes.getIndexAt(pIndex); 
            article = screenAt(pIndex).getArticle(indexObj.nextIndex());
        }
        return article;
    }

    /**
     * Returns the cached slice-image path for the article on screen 1, or "" with fewer than two
     * screens. A double-story screen uses the article after the cursor, any other screen the
     * article at the cursor. The path is built whether or not the file exists.
     */
    public synchronized String getSlicePath(Context pContext) {
        String slicePath = "";
        if (getScreenCount() > 1) {
            Screen sliceScreen = screenAt(1);
            
            int index;
            if (sliceScreen.isDoubleStory()) {
                index = indexes.getIndexAt(1).nextIndex();
            } else  {
                index = indexes.getIndexAt(1).getIndex();
            }
            
            Article sliceArticle = sliceScreen.getArticle(index);
            SliceImageSpec sliceImageSpec = new SliceImageSpec(sliceArticle.getImageName());
            slicePath = ImageCache.getPath(pContext, sliceImageSpec);
        }
        return slicePath;
    }

    /**
     * Moves the cursor only for screens that refresh on swipe; the other screens move in load
     * instead.
     */
    public synchronized void advance(int pSelectedScreenId) {
        if (indexes != null && screens != null) {
            ShuffledIndex indexObj = indexes.getIndexAt(pSelectedScreenId);
            if (screenAt(pSelectedScreenId).isRefreshOnSwipe()) {
                indexObj.advance();
            }
        }
    }

    public synchronized boolean allowsPopupAd(int pScreenId) {
        return screens == null ? false : screenAt(pScreenId).isAllowPopupAd();
    }

    public synchronized boolean isDoubleStory(int pScreenId) {
        return screens != null && screenAt(pScreenId).isDoubleStory();
    }

    
}
