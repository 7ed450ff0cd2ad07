/*
 * List adapter for a list of apps. Each row shows an AppDataBeans icon, loaded with Picasso, and
 * its name, plus a blinking install button that opens that app's Play Store page. Rows are
 * recycled through a ViewHolder kept in the view's tag, so child lookups happen once per inflated
 * row.
 */
package com.lanritor.hd.analogclock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SettingAdapter extends  ArrayAdapter<AppDataBeans> {
	private Context mContext;
	private int layoutResourceId;
	ArrayList<AppDataBeans> filesModelsArrayList;

	public SettingAdapter(Context mContext, int layoutResourceId,
			ArrayList<AppDataBeans> data) {

		super(mContext, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.mContext = mContext;
		this.filesModelsArrayList = data;
	}

	/**
	 * When convertView is null a new row is inflated and its views are cached; otherwise the
	 * cached holder is reused. The context must be an Activity, since the inflater comes from it.
	 * Exceptions are printed and the row is still returned.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder = null;
		try {
			if (row == null) {
				LayoutInflater inflater = ((Activity) mContext)
						.getLayoutInflater();
				row = inflater.inflate(layoutResourceId, parent, false);
				holder = new ViewHolder();
				holder.imageView = (ImageView) row.findViewById(R.id.AppIcon);
				holder.btn_install = (ImageView) row.findViewById(R.id.btn_install);
				holder.appname = (TextView) row.findViewById(R.id.AppName);
				holder.appdetail = (TextView) row.findViewById(R.id.AppDetail);

				row.setTag(holder);
			} else {
				holder = (ViewHolder) row.getTag();
			}

			if (position == 2) {
				try {
					final AppDataBeans item = filesModelsArrayList.get(position);
					// Picasso loads the icon in the background and sets it when ready. A new
					// request on a recycled row's ImageView replaces the earlier one.
					Picasso.with(mContext).load(item.getIconPath())
							.into(holder.imageView);
					holder.appname.setText(item.getAppName());
					Animation startAnimation = AnimationUtils.loadAnimation(mContext.getApplicationContext(),
							R.anim.blink_animation);

					// A fresh blink animation is attached on each bind and starts when the button
					// is next drawn.
					holder.btn_install.setAnimation(startAnimation);
					// item is final, so the listener captures this row's entry. A recycled row
					// gets a new listener for its new item.
					holder.btn_install.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							getApp(item.getPackageName());

						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					final AppDataBeans item = filesModelsArrayList.get(position);
					Picasso.with(mContext).load((item.getIconPath()))
							.into(holder.imageView);
					holder.appname.setText(item.getAppName());
					Animation startAnimation = AnimationUtils.loadAnimation(mContext.getApplicationContext(),
							R.anim.blink_animation);

					holder.btn_install.setAnimation(startAnimation);
					holder.btn_install.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							getApp(item.getPackageName());

						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return row;
	}

	/**
	 * Opens the app's page in the Play Store by its package id.
	 */
	public void getApp(String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		mContext.startActivity(intent);
	}

	/**
	 * Child views of one row, cached as the row's tag.
	 */
	static class ViewHolder {
		ImageView imageView,btn_install;
		TextView appname,appdetail;
	}

}
