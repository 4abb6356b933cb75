package com.CyviTia.yeexm.ZipWay;

import MyDefinition.MyDefinition_2;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.File;

/**
 * The gallery items of one album. Position p shows files[length-1-p], the order that
 * BrowseGallery01's selection listener reads them in.
 */
public class MyAdapter01 extends BaseAdapter {
	private Context context;
	private File[] files;

	public MyAdapter01(Context context, File[] files) {
		this.context = context;
		this.files = files;
	}

	@Override
	public int getCount() {
		return files.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The same item widths as the saved pictures' gallery; the height keeps an 800:960 ratio.
		int width = MyDefinition_2.SCREEN.sizeflags == 1 ? 300 : MyDefinition_2.SCREEN.sizeflags == 2 ? 460 : 620;
		ImageView view = new ImageView(context);
		// Reversed, so position 0 shows the last file: with 3 files, position 0 is files[2] and
		// position 2 is files[0].
		view.setImageBitmap(BitmapFactory.decodeFile(files[files.length - 1 - position].getAbsolutePath()));
		// The whole picture fits inside the item box at its own ratio.
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		view.setLayoutParams(new Gallery.LayoutParams(width, width * 960 / 800));
		return view;
	}
}
