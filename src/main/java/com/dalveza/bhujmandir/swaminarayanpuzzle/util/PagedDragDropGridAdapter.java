package com.dalveza.bhujmandir.swaminarayanpuzzle.util;

import android.view.View;

/**
 * Users of PagedDragDropGridContainers have to implement this interface and pass an instance to the container as the
 * adapter to get information of the Views in the container.
 */
public interface PagedDragDropGridAdapter
{

    /**
     * remove drop location is top.
     */
    int TOP = 1;

    /**
     * remove drop location is bottom.
     */
    int BOTTOM = 2;

    /**
     * remove drop location is automatic.
     */
    int AUTOMATIC = 3;

    /**
     * @return number of columns in every page of the container
     */
    int columnCount();

    /**
     * @return number of rows in every page of the container
     */
    int rowCount();

    /**
     * @return number of pages in the container
     */
    int pageCount();

    /**
     * @param page
     *            The page number
     * @return number of items in page.
     */
    int itemCountInPage(int page);

    /**
     * Items are laid out from top left to bottom right in a page. Position 0 is the top left item, one row normally has
     * columnCount() items.
     *
     * @param page
     *            The page number
     * @param position
     *            The position in from top left to bottom right in a page
     * @return The View
     */
    View view(int page, int position);

    /**
     * Swaps two items, the views at the two positions in the given page.
     *
     * @param page
     *            The page number
     * @param firstPosition
     *            first position
     * @param secondPosition
     *            second position
     */
    void swapItems(int page, int firstPosition, int secondPosition);

    /**
     * Delete an item.
     *
     * @param page
     *            The page number
     * @param position
     *            The position in from top left to bottom right in a page
     */
    @SuppressWarnings("unused")
    void deleteItem(int page, int position);

    /**
     * Moves the item at the given position to the next page
     *
     * @param page
     *            The page number
     * @param position
     *            The postion
     */
    @SuppressWarnings("unused")
    void moveItemToNextPage(int page, int position);

    /**
     * Moves the item at the given position to the previous page.
     *
     * @param page
     *            The page number
     * @param position
     *            position
     */
    void moveItemToPreviousPage(int page, int position);

    /**
     * @param page
     *            The page number
     * @param position
     *            position
     * @return the item at the given position in the given page.
     */
    Object getItemAt(int page, int position);

    /**
     * Function to debug layout.
     */
    void printLayout();

    /**
     * true if a view to remove items from the grids should be shown.
     *
     * @return boolean value
     */
    @SuppressWarnings("unused")
    boolean showRemoveDropZone();

    /**
     * @return boolean value
     */
    @SuppressWarnings("unused")
    boolean disableZoomAnimationsOnChangePage();

    /**
     * @return The position of the View to remove items dragged to it from the grids.
     */
    int deleteDropZoneLocation();

    /**
     * @param page
     *            The page number
     * @return The width of the page at index.
     */
    @SuppressWarnings("unused")
    int getPageWidth(int page);
}
