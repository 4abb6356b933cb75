package com.MyInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of feed pictures that can be passed between activities as an intent extra.
 */
public class PictureInfoList implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Has to stay a serializable list, as ArrayList is, for the whole object to go in an intent
	 * extra.
	 */
	public List<PictureInfo> list = new ArrayList<PictureInfo>();

	public List<PictureInfo> getList() {
		return list;
	}

	public void setList(List<PictureInfo> list) {
		// The given list is stored as it is, not copied.
		this.list = list;
	}
}
