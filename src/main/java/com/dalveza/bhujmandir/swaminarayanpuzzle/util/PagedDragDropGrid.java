package com.dalveza.bhujmandir.swaminarayanpuzzle.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A grid of the adapter's views, one page at a time, laid out as columnCount x rowCount cells
 * that fill the view. A finger that goes down on one item and comes up over another swaps them
 * through the adapter.
 */
public class PagedDragDropGrid extends ViewGroup {

	private PagedDragDropGridAdapter adapter;
	private int currentPage;
	private int dragged = -1;
	private float downX, downY;

	public PagedDragDropGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(PagedDragDropGridAdapter adapter) {
		this.adapter = adapter;
		showPage(currentPage);
	}

	/**
	 * Keeps the grid on its page: a drag is never taken over by a scrolling parent, and pages
	 * change only through restoreCurrentPage.
	 */
	public void disableScroll() {
		requestDisallowInterceptTouchEvent(true);
	}

	public int currentPage() {
		return currentPage;
	}

	public void restoreCurrentPage(int page) {
		showPage(page);
	}

	private void showPage(int page) {
		currentPage = adapter == null ? page : Math.max(0, Math.min(page, adapter.pageCount() - 1));
		removeAllViews();
		if (adapter != null) {
			for (int i = 0; i < adapter.itemCountInPage(currentPage); i++) {
				addView(adapter.view(currentPage, i));
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(heightMeasureSpec) : width;
		setMeasuredDimension(width, height);
		if (adapter != null) {
			int cellWidth = MeasureSpec.makeMeasureSpec(width / adapter.columnCount(), MeasureSpec.EXACTLY);
			int cellHeight = MeasureSpec.makeMeasureSpec(height / adapter.rowCount(), MeasureSpec.EXACTLY);
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).measure(cellWidth, cellHeight);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (adapter == null) {
			return;
		}
		int columns = adapter.columnCount();
		int cellWidth = (r - l) / columns, cellHeight = (b - t) / adapter.rowCount();
		for (int i = 0; i < getChildCount(); i++) {
			int left = (i % columns) * cellWidth, top = (i / columns) * cellHeight;
			getChildAt(i).layout(left, top, left + cellWidth, top + cellHeight);
		}
	}

	/** The position of the item under a point in this view's coordinates, or -1. */
	private int positionAt(float x, float y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dragged = positionAt(event.getX(), event.getY());
			downX = event.getX();
			downY = event.getY();
			if (dragged >= 0) {
				getChildAt(dragged).setZ(1);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (dragged >= 0) {
				View child = getChildAt(dragged);
				child.setTranslationX(event.getX() - downX);
				child.setTranslationY(event.getY() - downY);
			}
			return true;
		case MotionEvent.ACTION_UP:
			int from = dragged;
			int to = positionAt(event.getX(), event.getY());
			dragged = -1;
			if (from >= 0 && to >= 0 && from != to) {
				adapter.swapItems(currentPage, from, to);
			}
			showPage(currentPage);
			return true;
		case MotionEvent.ACTION_CANCEL:
			dragged = -1;
			showPage(currentPage);
			return true;
		default:
			return false;
		}
	}
}
