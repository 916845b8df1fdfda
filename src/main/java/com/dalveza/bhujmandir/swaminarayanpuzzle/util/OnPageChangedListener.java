package com.dalveza.bhujmandir.swaminarayanpuzzle.util;

/**
 * This interface provides callback for listeners which are interested in page change events
 * from a PagedDragDropGrid.
 */
public interface OnPageChangedListener
{

    /**
     * Tells the listener that the page has changed.
     *
     * @param grid
     *            The view that sent the event
     * @param page
     *            The new page
     */
    void onPageChanged(PagedDragDropGrid grid, int page);
}
