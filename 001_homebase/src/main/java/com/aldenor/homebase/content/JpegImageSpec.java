/*
 * Spec for standard article images: JPEG at quality 80 in the "images" folder.
 * SecondaryJpegImageSpec changes only the folder.
 */
package com.aldenor.homebase.content;

import android.graphics.Bitmap;

public class JpegImageSpec extends ImageSpec {

    public JpegImageSpec(String pName) {
        super(pName);
    }
    
    @Override
    public Bitmap.CompressFormat getFormat() {
        return Bitmap.CompressFormat.JPEG;
    }
    
    @Override
    public int getQuality() {
        return 80;
    }

    @Override
    public String getFolder() {
        return "images";
    }

}
