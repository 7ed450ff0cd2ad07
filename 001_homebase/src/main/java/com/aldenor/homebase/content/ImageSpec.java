/*
 * Describes how and where one cached image is stored: a name, plus a format, quality and cache
 * folder chosen by the subclass, which ImageCache uses to build the file path and write the
 * bitmap.
 */
package com.aldenor.homebase.content;

import android.graphics.Bitmap;

public abstract class ImageSpec {
    
    private final String name;
    
    public ImageSpec(String pName) {
        name = pName;
    }

    public abstract Bitmap.CompressFormat getFormat();
    public abstract int getQuality();
    public abstract String getFolder();
    
    public String getName() {
        return name;
    }

}
