/*
 * Holds two public static strings shared across the app: a store page link and an ad key.
 */
package com.lanritor.hd.analogclock;

public class Common {
    //Store Urls
    public static String MORE_APP = "https://play.google.com/store/apps/developer?id=Sample+Studio";
    //AM Key
    public static String AM_KEY = "YOUR_AD_UNIT_ID";
}
