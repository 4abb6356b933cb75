/*
 * Builds the album list from the folder passed as "part". Each sub-directory is an album, the
 * albums are sorted, and a cover is the file named part + album name + ".jpg". A tap starts
 * BrowseGallery01 with that album's absolute path and position 0. When the single-album flag is
 * set, the first album opens at once and this screen finishes.
 */
package com.CyviTia.yeexm.ZipWay;

import MyDefinition.MyDefinition_2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.CyviTia.yeexm.R;
import com.MyInfo.PictureInfo;
import com.MyInfo.PictureInfoList;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the unpacked albums: each sub-folder of "part", shown with its cover "part" + name + ".jpg".
 * Also holds the feed pictures that BrowseGallery01 downloads once and reuses.
 */
public class CategoryActivity01 extends Activity {
	/**
	 * Static, so both lists live for the whole process and are shared by every activity that reads
	 * them; the test base resets them between tests.
	 */
	public static PictureInfoList info_list = new PictureInfoList();
	public static List<PictureInfo> pinfolist = new ArrayList<PictureInfo>();
	private String part;
	private File[] albums;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycategory);

		part = getIntent().getStringExtra("part");
		// listFiles returns null when the path is not a directory or cannot be read, which is
		// handled just below.
		albums = new File(part).listFiles(new FileFilter() {
			@Override
			public boolean accept(File file) {
				return file.isDirectory();
			}
		});
		// No album folder (nothing could be unpacked) lists no albums.
		if (albums == null) {
			albums = new File[0];
		}
		// File order is by path name, so the grid order and the index openAlbum receives are
		// alphabetical, for example flower, forest, sea.
		Arrays.sort(albums);

		// With a single album there is nothing to choose, so it opens at once.
		if (MyDefinition_2.ThumbImages.bSingleAlbum) {
			// Needs at least one album, since index 0 is the first after sorting.
			openAlbum(0);
			// Finishing here means Back from the gallery does not return to a one-item list.
			finish();
			return;
		}

		GridView gridview = (GridView) findViewById(R.id.gridview);
		gridview.setAdapter(new AlbumAdapter());
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openAlbum(position);
			}
		});
	}

	/**
	 * The grid position equals the array index because AlbumAdapter serves albums in array order.
	 */
	private void openAlbum(int index) {
		Intent intent = new Intent().setClass(CategoryActivity01.this, BrowseGallery01.class);
		intent.putExtra("dirpath", albums[index].getAbsolutePath());
		// The gallery starts at its first picture.
		intent.putExtra("position", 0);
		startActivity(intent);
	}

	private class AlbumAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return albums.length;
		}

		@Override
		public Object getItem(int position) {
			return albums[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = getLayoutInflater().inflate(R.layout.mycategory_element, null);
			String name = albums[position].getName();
			ImageView cover = (ImageView) view.findViewById(R.id.iv_img_cat);
			// The path is plain concatenation, so part must end with a separator; part
			// "/sdcard/x/zip/" and album "sea" give "/sdcard/x/zip/sea.jpg". decodeFile gives null
			// for a missing cover, which leaves the image blank.
			cover.setImageBitmap(BitmapFactory.decodeFile(part + name + ".jpg"));
			((TextView) view.findViewById(R.id.tv_txt_cat)).setText(name);
			return view;
		}
	}
}
