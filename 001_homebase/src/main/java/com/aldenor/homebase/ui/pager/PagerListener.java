/*
 * Groups PageLoadListener under one name and declares nothing of its own.
 */
package com.aldenor.homebase.ui.pager;

public interface PagerListener extends PageLoadListener {

}
