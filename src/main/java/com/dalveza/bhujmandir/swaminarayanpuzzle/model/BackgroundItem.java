package com.dalveza.bhujmandir.swaminarayanpuzzle.model;

import java.io.Serializable;

/**
 * This class maintains the selected background for slideshow.
 */
public class BackgroundItem implements Serializable
{
    /**
     * Auto-generated long serial version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stores the background image resource ID.
     */
    private int backgroundResId;

    /**
     * Stores the visible/display background image's title name.
     */
    private String backgroundTitleName;

    /**
     * Gets the visible/display background image's title name.
     *
     * @return Background image's title
     */
    public String getBackgroundTitle()
    {
        // Null until setBackgroundTitle is called.
        return backgroundTitleName;
    }

    /**
     * Sets the visible/display background image's title name.
     *
     * @param backgroundTitleName
     *            Background image's title
     */
    public void setBackgroundTitle(final String backgroundTitleName)
    {
        // The value is kept as given, and null is accepted.
        this.backgroundTitleName = backgroundTitleName;
    }

    /**
     * Gets the background image resource ID.
     *
     * @return Background image resource ID
     */
    public int getBackgroundResId()
    {
        // Returns 0 until set. Android never assigns 0 as a resource ID, so 0 means no background
        // was chosen.
        return backgroundResId;
    }

    /**
     * Sets the background image resource ID.
     *
     * @param backgroundResId
     *            Background image resource ID
     */
    public void setBackgroundResId(final int backgroundResId)
    {
        // There is no check that the ID refers to an existing drawable.
        this.backgroundResId = backgroundResId;
    }
}
