package com.aldenor.homebase.ui.eula;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldenor.homebase.ui.util.DensityUtils;

/**
 * Centred column of the provider's logo, title and body, with Cancel and OK side by side below
 * them; each button hands its answer to the callback.
 */
public class EulaLayout extends RelativeLayout implements View.OnClickListener {
	private final EulaCallback callback;
	private final TextView acceptButton;
	private final TextView declineButton;

	public EulaLayout(Activity activity, EulaCallback callback, EulaViewProvider viewProvider) {
		super(activity);
		this.callback = callback;
		// Opaque background, so nothing behind the EULA shows through.
		setBackgroundColor(0xff273238);

		LinearLayout column = new LinearLayout(activity);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		column.setLayoutParams(lp);
		column.setOrientation(LinearLayout.VERTICAL);
		int p24 = DensityUtils.dpToPx(activity, 24f);
		column.setPadding(p24, p24, p24, p24);
		addView(column);

		ImageView logo = new ImageView(activity);
		int logoSize = DensityUtils.dpToPx(activity, 96f);
		LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(logoSize, logoSize);
		logoParams.gravity = Gravity.CENTER_HORIZONTAL;
		logo.setLayoutParams(logoParams);
		logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
		logo.setImageDrawable(viewProvider.getLogo());
		column.addView(logo);

		TextView title = createText(activity, 20f);
		// 24dp above the title and 12dp below, before the body.
		title.setPadding(0, p24, 0, p24 / 2);
		column.addView(title);

		TextView body = createText(activity, 14f);
		body.setLinkTextColor(0xff2db4b2);
		column.addView(body);

		LinearLayout buttons = new LinearLayout(activity);
		buttons.setPadding(0, p24, 0, 0);
		column.addView(buttons);
		// Decline is added before accept, which puts Cancel on the left and OK on the right.
		declineButton = createButton(activity, 0xff455a64);
		buttons.addView(declineButton);
		acceptButton = createButton(activity, 0xff2db4b2);
		buttons.addView(acceptButton);

		// Runs last, after the styling, so texts and anything else the provider sets win over
		// these defaults.
		viewProvider.bindViews(title, body, acceptButton, declineButton);
	}

	private TextView createText(Activity activity, float fontSizeDP) {
		TextView ret = new TextView(activity);
		ret.setTextColor(0xffffffff);
		ret.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSizeDP);
		ret.setGravity(Gravity.CENTER_HORIZONTAL);
		return ret;
	}

	private TextView createButton(Activity activity, int color) {
		TextView ret = createText(activity, 16f);
		// Width 0 with weight 1 splits the row equally between the two buttons.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
		int p4 = DensityUtils.dpToPx(activity, 4f);
		lp.setMargins(p4, 0, p4, 0);
		ret.setLayoutParams(lp);
		ret.setBackgroundColor(color);
		int p12 = DensityUtils.dpToPx(activity, 12f);
		ret.setPadding(0, p12, 0, p12);
		ret.setClickable(true);
		ret.setOnClickListener(this);
		return ret;
	}

	@Override
	public void onClick(View v) {
		// Only the two buttons have this listener, so any click other than accept is a decline.
		callback.onEulaResult(v == acceptButton);
	}
}
