/*
 * Article whose image uses JpegImageSpec, so it is cached in the "images" folder. It can also be
 * built from individual fields, which is the type Screen.addArticle accepts.
 */
package com.aldenor.homebase.content;

import org.json.JSONObject;

public class StandardArticle extends Article {

    public StandardArticle(JSONObject pJson) {
        super(pJson);
    }

    public StandardArticle(String pTitle, String pImageName, String pUrl, String pProviderName, int pProviderId, int pCategoryId) {
        super(pTitle, pImageName, pUrl, pProviderName, pProviderId, pCategoryId);
    }

    @Override
    public ImageSpec getSpec() {
        return getImageSpec();
    }
    
    public JpegImageSpec getImageSpec() {
        return new JpegImageSpec(getImageName());
    }

    
}
