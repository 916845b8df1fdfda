/*
 * Feeds a grid with square ImageViews, one per entry of filePaths, decoding each file in getView
 * at a sample size chosen from its bounds. fileNames runs parallel to filePaths and supplies
 * getItem and each cell's content description; setUpData swaps both arrays and redraws.
 */
package com.dalveza.bhujmandir.swaminarayanpuzzle.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalveza.bhujmandir.swaminarayanpuzzle.util.StaticUtils;

/**
 * One square grid cell per image file, each decoded at a size close to the cell's.
 */
public class GridViewAdapter extends BaseAdapter {

	private final Context mContext;
	private String[] filePaths;
	private String[] fileNames;

	public GridViewAdapter(Context context, String[] filePaths, String[] fileNames) {
		mContext = context;
		this.filePaths = filePaths;
		this.fileNames = fileNames;
	}

	public void setUpData(String[] filePaths, String[] fileNames) {
		this.filePaths = filePaths;
		this.fileNames = fileNames;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return filePaths == null ? 0 : filePaths.length;
	}

	@Override
	public Object getItem(int position) {
		return fileNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Three cells across the screen's width, e.g. 1080 px gives 360 px cells.
		int cellSize = StaticUtils.SCREEN_WIDTH / 3;
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(mContext);
			// Size and scale type are set only on a new view; a recycled view already has them.
			imageView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass fills only outWidth and outHeight and decodes no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePaths[position], options);
		options.inSampleSize = 1;
		// Doubles the sample size while the halved image still covers the cell both ways: a
		// 4000x3000 file with 360 px cells goes 1, 2, 4, 8 and stops since 4000 / 16 = 250 < 360,
		// decoding at about 500x375.
		while (options.outWidth / (options.inSampleSize * 2) >= cellSize
				&& options.outHeight / (options.inSampleSize * 2) >= cellSize) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		imageView.setImageBitmap(BitmapFactory.decodeFile(filePaths[position], options));
		imageView.setContentDescription(fileNames[position]);
		return imageView;
	}
}
