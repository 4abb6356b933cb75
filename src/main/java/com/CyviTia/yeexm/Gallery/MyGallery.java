package com.CyviTia.yeexm.Gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The gallery of the browse screens, created from their layouts.
 */
public class MyGallery extends Gallery {

	/**
	 * Layout inflation calls this two-argument constructor; without it the layouts could not
	 * create this view.
	 */
	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
