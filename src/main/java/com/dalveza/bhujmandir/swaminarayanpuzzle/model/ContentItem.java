package com.dalveza.bhujmandir.swaminarayanpuzzle.model;

import java.io.Serializable;

/**
 * A photo chosen for the slideshow; SlideshowSelectionItem holds one.
 */
public class ContentItem implements Serializable {

	private static final long serialVersionUID = 1L;
}
