/*
 * Extends ArticleBinder with filling a separate thumbnail image view.
 */
package com.aldenor.homebase.ui.pager;

import android.widget.ImageView;

public interface ThumbnailArticleBinder extends ArticleBinder {
	public void bindThumbnail(ImageView thumbnail_view);
}
