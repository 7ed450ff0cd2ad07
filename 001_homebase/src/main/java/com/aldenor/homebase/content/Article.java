/*
 * Wraps an article record kept in a JsonModel's JSON object and reads its title, image name, link,
 * provider and category back through typed getters. Subclasses choose which ImageSpec describes
 * the article image by implementing getSpec, built from getImageName.
 */
package com.aldenor.homebase.content;

import org.json.JSONObject;

public abstract class Article<T extends ImageSpec> extends JsonModel {

    /**
     * Builds the record from scratch, storing each value under the same key its getter reads.
     */
    public Article(String pTitle, String pImageName, String pUrl, String pProviderName, int pProviderId, int pCategoryId) {
        putValue("title", pTitle);
        putValue("imageName", pImageName);
        putValue("url", pUrl);
        putValue("provider", pProviderName);
        putValue("providerId", pProviderId);
        putValue("categoryId", pCategoryId);
    }
    
    public Article(JSONObject pJson) {
        super(pJson);
    }
    
    public String getTitle() {
        return getString("title");
    }

    protected String getImageName() {
        return getString("imageName");
    }
    
    public abstract T getSpec();

    public String getUrl() {
        return getString("url");
    }
    
    public String getProvider() {
        return getString("provider");
    }
    
    public int getProviderId() {
        return getInt("providerId");
    }
    
    public int getCategoryId() {
        return getInt("categoryId");
    }

    
}
