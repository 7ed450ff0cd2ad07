/*
 * Article whose image is looked up as a SecondaryJpegImageSpec, so the file sits in the "images2"
 * cache folder rather than "images".
 */
package com.aldenor.homebase.content;

import org.json.JSONObject;

public class DoubleArticle extends Article {

    public DoubleArticle(JSONObject pJson) {
        super(pJson);
    }
    
    @Override
    public ImageSpec getSpec() {
        return getSecondarySpec();
    }

    public SecondaryJpegImageSpec getSecondarySpec() {
        return new SecondaryJpegImageSpec(getImageName());
    }

}
