package com.WelmeTo;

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

import com.CyviTia.yeexm.R;

import java.io.File;

/**
 * A grid of the saved thumbnails. A tap opens BrowseGallery on the tapped picture.
 */
public class ThumbActivity extends Activity {
	private File[] files;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thumb);

		// Listed the way BrowseGallery lists them, so an index means the same file in both.
		files = new File("/sdcard/jjwallpapers/images/sm/").listFiles();
		GridView gridview = (GridView) findViewById(R.id.gridview);
		gridview.setAdapter(new ThumbAdapter());
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// BrowseGallery shows its files in reverse: files[i] is at position length-1-i.
				Intent intent = new Intent(ThumbActivity.this, BrowseGallery.class);
				// With 3 files, tapping position 0 opens BrowseGallery at position 2.
				intent.putExtra("position", files.length - 1 - position);
				startActivity(intent);
			}
		});
	}

	private class ThumbAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return files.length;
		}

		@Override
		public Object getItem(int position) {
			return files[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView view = new ImageView(ThumbActivity.this);
			view.setImageBitmap(BitmapFactory.decodeFile(files[position].getAbsolutePath()));
			// Half the 320 x 200 saved thumbnails, so each cell keeps their 8:5 ratio.
			view.setLayoutParams(new GridView.LayoutParams(160, 100));
			return view;
		}
	}
}
