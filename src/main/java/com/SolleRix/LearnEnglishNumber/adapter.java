/*
 * Binds a list of AppItem entries to a grid. The count and each item are read straight from the
 * list, and the id is the position. getView fills one us_app_item cell with the item's name and an
 * image that Picasso loads from its imagePath.
 */
package com.SolleRix.LearnEnglishNumber;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.SolleRix.LearnEnglishNumber.apps.AppItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Fills UsApp's grid: one item an app, its name and its image.
 */
public class adapter extends BaseAdapter {
	ArrayList<AppItem> items;
	Context context;

	public adapter(ArrayList<AppItem> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated only when the grid offers no recycled view. A reused cell is
		// refilled below, so the name and image are set on every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.us_app_item, parent, false);
		}
		AppItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.appName)).setText(item.name);
		Picasso.with(context).load(item.imagePath).into((ImageView) convertView.findViewById(R.id.appImage));
		return convertView;
	}
}
