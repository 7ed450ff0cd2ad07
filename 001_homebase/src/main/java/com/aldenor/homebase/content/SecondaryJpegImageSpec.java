/*
 * Same JPEG format and quality as JpegImageSpec, but stored in the "images2" folder.
 */
package com.aldenor.homebase.content;

public class SecondaryJpegImageSpec extends JpegImageSpec {

    public SecondaryJpegImageSpec(String pName) {
        super(pName);
    }

    @Override
    public String getFolder() {
        return "images2";
    }
    
}
