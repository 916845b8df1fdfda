package com.dalveza.bhujmandir.swaminarayanpuzzle.model;

import java.io.Serializable;

/**
 * This Serializable class Manages the selected photos for slideshow.
 */
public class SlideshowSelectionItem implements Serializable
{
    /**
     * Auto-generated long serial version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A non-null ContentItem must itself be Serializable, or serializing this object fails with
     * NotSerializableException.
     */
    private ContentItem contentItem;

    /**
     * Stores the status/flag to keep a track of the photo selected by user.
     */
    private boolean isSelected;

    public ContentItem getContentItem() {
        return contentItem;
    }

    public void setContentItem(ContentItem contentItem) {
        this.contentItem = contentItem;
    }

    /**
     * Checks whether the specified item is selected or not.
     */
    public boolean isSelected()
    {
        // False until setSelected(true) is called.
        return isSelected;
    }

    /**
     * Sets whether the specified item is selected or not.
     */
    public void setSelected(final boolean isSelected)
    {
        this.isSelected = isSelected;
    }
}
