/*
 * Holds one screen's display flags and its articles as a JSON array under "articles". getArticle
 * wraps the stored entry as a DoubleArticle or a StandardArticle according to isDoubleStory, so
 * that flag decides which image folder each article uses.
 */
package com.aldenor.homebase.content;

import org.json.JSONArray;
import org.json.JSONObject;

public class Screen extends JsonModel {

    public Screen(JSONObject pJson) {
        super(pJson);
    }

    /**
     * Starts with an empty article array, because getArray returns a detached array when the key
     * is missing and addArticle would then store nothing.
     */
    public Screen(boolean pIsDoubleStory, boolean pIsRandomArticles, boolean pIsRefreshOnSwipe, boolean pAllowPopupAd) {
        super();
        putValue("articles", new JSONArray());
        putValue("isDoubleStory", pIsDoubleStory);
        putValue("randomArticles", pIsRandomArticles);
        putValue("refreshOnSwipe", pIsRefreshOnSwipe);
        putValue("allowPopupAd", pAllowPopupAd);
    }
    
    public Article getArticle(int pIndex) {
        // An out-of-range index gives a null JSON object, which the article constructors turn into
        // an empty article.
        JSONObject json = getArray("articles").optJSONObject(pIndex);
        if (isDoubleStory()) {
            return new DoubleArticle(json);
        } else {
            return new StandardArticle(json);
        }
    }
    
    public void addArticle(StandardArticle pArticle) {
        getArray("articles").put(pArticle.toJson());
    }
    
    public boolean isDoubleStory() {
        return getBoolean("isDoubleStory");
    }

    public boolean isRandomArticles() {
        return getBoolean("randomArticles");
    }

    public boolean isAllowPopupAd() {
        return getBoolean("allowPopupAd");
    }

    public boolean isRefreshOnSwipe() {
        return getBoolean("refreshOnSwipe");
    }

    public int getArticleCount() {
        return getArray("articles").length();
    }
    
    /**
     * A double story needs two articles, any other screen one.
     */
    public boolean hasMore() {
        return isDoubleStory() ? getArticleCount() > 1 : getArticleCount() > 0;
    }


}
