/*
 * Stacks a source line, a title capped at maxLines with an end ellipsis, and a read-more row,
 * centred with 24dp side margins. Clicks go to onClick, which forwards the url, provider id and
 * category id set beforehand through the setters to a weakly held LoadListener.
 * setOpenOnReadMoreOnly moves the click target from the whole block to the read-more row. After
 * the first layout, the title's line count decides the source line's bottom margin.
 */
package com.aldenor.homebase.ui.pager;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldenor.homebase.ui.util.DensityUtils;

import java.lang.ref.WeakReference;

public class ArticleTitleLayout extends LinearLayout implements View.OnClickListener,
		ViewTreeObserver.OnGlobalLayoutListener {

	private final FromLayout fromLayout;
	private final TextView titleView;
	private final ReadMoreLayout readMoreLayout;

	/**
	 * Set through the setters and read only on click; the two ids stay 0 if never set.
	 */
	private String url;
	private int providerId;
	private int categoryId;

	/**
	 * Held weakly, so the owner must keep the listener referenced for clicks to reach it.
	 */
	private final WeakReference<LoadListener> listener;

	public ArticleTitleLayout(Context context, int maxLines,
			LoadListener loadListener) {
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);
		setClickable(true);
		setOnClickListener(this);
		listener = new WeakReference<LoadListener>(loadListener);
		int margin = DensityUtils.dpToPx(context, 24);

		fromLayout = createFromLayout(context, margin);			addView(fromLayout);
		titleView = createTitleView(context, margin);
		// Listening on the title's tree observer lets onGlobalLayout read the real line count,
		// which is known only after layout.
		titleView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		titleView.setMaxLines(maxLines);						addView(titleView);
		readMoreLayout = createReadMoreLayout(context, margin);	addView(readMoreLayout);
	}

	private FromLayout createFromLayout(Context context, int margin) {
		FromLayout fromLayout = new FromLayout(context);
		LinearLayout.LayoutParams fromLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fromLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		// 20dp gap under the source line, cut to 4dp in onGlobalLayout when the title fits on one
		// line.
		fromLayoutParams.setMargins(margin, 0, margin,
				DensityUtils.dpToPx(context, 20));
		fromLayout.setLayoutParams(fromLayoutParams);
		return fromLayout;
	}

	private TextView createTitleView(Context context, int margin) {
		TextView titleView = new TextView(context);
		LayoutParams titleParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleParams.setMargins(margin, 0, margin, DensityUtils.dpToPx(context, 24));
		titleView.setLayoutParams(titleParams);
		titleView.setGravity(Gravity.CENTER_HORIZONTAL);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
		return titleView;
	}

	private ReadMoreLayout createReadMoreLayout(Context context, int margin) {
		ReadMoreLayout readMoreLayout = new ReadMoreLayout(context);
		LayoutParams readMoreParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		readMoreParams.gravity = Gravity.CENTER_HORIZONTAL;
		readMoreParams.setMargins(margin, 0, margin, 0);
		readMoreLayout.setLayoutParams(readMoreParams);
		return readMoreLayout;
	}

	public FromLayout getFromLayout() {
		return fromLayout;
	}

	public ReadMoreLayout getReadMoreLayout() {
		return readMoreLayout;
	}

	public TextView getTitleTextView() {
		return titleView;
	}

	/**
	 * Shared by the whole block and, after setOpenOnReadMoreOnly, by the read-more row; a null or
	 * empty url makes the click do nothing.
	 */
	@Override
	public void onClick(View v) {
		if (url != null && url.length() > 0) {
			listener.get().onLoad(url, providerId, categoryId);
		}
	}

	@Override
	public void onGlobalLayout() {
		// removeOnGlobalLayoutListener exists from API 16; below that the listener stays
		// registered and this check runs on every later layout pass.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
		// a single-line title pulls the source line closer to it
		if (titleView.getLineCount() == 1) {
			LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) fromLayout
					.getLayoutParams();
			linearLayoutParams.bottomMargin = DensityUtils.dpToPx(getContext(), 4);
			fromLayout.setLayoutParams(linearLayoutParams);
		}
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	/**
	 * Clears the block's own click handling before enabling the row, so only the read-more row
	 * opens the article.
	 */
	public void setOpenOnReadMoreOnly() {
		setClickable(false);
		setOnClickListener(null);
		readMoreLayout.setOnClickListener(this);
		readMoreLayout.setClickable(true);
	}

	public void setProviderId(int providerId) {
		this.providerId = providerId;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
