package com.MyInfo;

import java.io.Serializable;

/**
 * One picture of the wallpaper feed: its file name and the category it is listed under.
 */
public class PictureInfo implements Serializable {
	/**
	 * A fixed id, so a serialized copy read back from an intent extra matches this class.
	 */
	private static final long serialVersionUID = 1L;
	private String name;
	private String category;

	/**
	 * Either value is null when the feed entry lacks that attribute. The name is also the file
	 * name appended to the feed address.
	 */
	public PictureInfo(String name, String category) {
		this.name = name;
		this.category = category;
	}

	public String getName() {
		return name;
	}

	public String getCategory() {
		return category;
	}
}
