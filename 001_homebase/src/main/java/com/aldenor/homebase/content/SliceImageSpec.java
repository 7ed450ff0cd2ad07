/*
 * Spec for slice images: PNG at quality 100 in the "slices" folder, so ImageCache gives the file a
 * ".png" suffix.
 */
package com.aldenor.homebase.content;

import android.graphics.Bitmap;

public class SliceImageSpec extends ImageSpec {

    public SliceImageSpec(String pName) {
        super(pName);
    }
    
    @Override
    public Bitmap.CompressFormat getFormat() {
        return Bitmap.CompressFormat.PNG;
    }

    @Override
    public int getQuality() {
        return 100;
    }

    @Override
    public String getFolder() {
        return "slices";
    }
    

}
