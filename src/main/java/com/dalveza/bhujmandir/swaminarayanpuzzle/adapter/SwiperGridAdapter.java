package com.dalveza.bhujmandir.swaminarayanpuzzle.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveza.bhujmandir.swaminarayanpuzzle.SwipeModePuzzleActivity;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.PagedDragDropGrid;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.PagedDragDropGridAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The switch puzzle's tiles for the grid: a shuffled copy of the picture's tiles. Each swap is
 * counted on from the count label, and the activity hears when every tile is home.
 */
public class SwiperGridAdapter implements PagedDragDropGridAdapter {

	private final SwipeModePuzzleActivity activity;
	private final PagedDragDropGrid grid;
	private final TextView txtCount;
	private int colRowCount;
	private ArrayList<ArrayList<Bitmap>> solvedPages = new ArrayList<ArrayList<Bitmap>>();
	private final ArrayList<ArrayList<Bitmap>> pages = new ArrayList<ArrayList<Bitmap>>();

	public SwiperGridAdapter(SwipeModePuzzleActivity activity, PagedDragDropGrid grid, TextView txtCount) {
		this.activity = activity;
		this.grid = grid;
		this.txtCount = txtCount;
	}

	public void setColRowCount(int colRowCount) {
		this.colRowCount = colRowCount;
	}

	/** Keeps the tiles' solved order and deals each page shuffled so that it is not solved. */
	public void setPages(ArrayList<ArrayList<Bitmap>> solvedPages) {
		this.solvedPages = solvedPages;
		pages.clear();
		for (ArrayList<Bitmap> solved : solvedPages) {
			ArrayList<Bitmap> page = new ArrayList<Bitmap>(solved);
			while (page.size() > 1 && page.equals(solved)) {
				Collections.shuffle(page);
			}
			pages.add(page);
		}
	}

	@Override
	public int columnCount() {
		return colRowCount;
	}

	@Override
	public int rowCount() {
		return colRowCount;
	}

	@Override
	public int pageCount() {
		return pages.size();
	}

	@Override
	public int itemCountInPage(int page) {
		return pages.get(page).size();
	}

	@Override
	public View view(int page, int position) {
		ImageView tile = new ImageView(grid.getContext());
		tile.setScaleType(ImageView.ScaleType.FIT_XY);
		tile.setPadding(1, 1, 1, 1);
		tile.setImageBitmap(pages.get(page).get(position));
		return tile;
	}

	@Override
	public void swapItems(int page, int firstPosition, int secondPosition) {
		Collections.swap(pages.get(page), firstPosition, secondPosition);
		activity.setSwapCount(Integer.parseInt(txtCount.getText().toString()) + 1);
		if (pages.equals(solvedPages)) {
			activity.onPuzzleCompletetion();
		}
	}

	/** Tiles are never deleted in this game. */
	@Override
	public void deleteItem(int page, int position) {
	}

	/** The puzzle has a single page, so tiles stay on it. */
	@Override
	public void moveItemToNextPage(int page, int position) {
	}

	/** The puzzle has a single page, so tiles stay on it. */
	@Override
	public void moveItemToPreviousPage(int page, int position) {
	}

	@Override
	public Object getItemAt(int page, int position) {
		return pages.get(page).get(position);
	}

	@Override
	public void printLayout() {
		for (int page = 0; page < pages.size(); page++) {
			Log.d("SwiperGridAdapter", "page " + page + ": " + pages.get(page).size() + " tiles");
		}
	}

	@Override
	public boolean showRemoveDropZone() {
		return false;
	}

	@Override
	public boolean disableZoomAnimationsOnChangePage() {
		return true;
	}

	@Override
	public int deleteDropZoneLocation() {
		return TOP;
	}

	@Override
	public int getPageWidth(int page) {
		return grid.getWidth();
	}
}
