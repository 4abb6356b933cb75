/*
 * Shows a single picture at full size by decoding the file that getFilePath names into the large
 * image view. SeeActivity overrides getFilePath to build the path from a saved picture name
 * instead.
 */
package com.CyviTia.yeexm.ZipWay;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.CyviTia.yeexm.R;

/**
 * Shows one picture of an album, the file given as "filepath".
 */
public class SeeActivity01 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.large_picture);

		ImageView imageview = (ImageView) findViewById(R.id.large_image);
		// A missing or undecodable file gives a null bitmap and an empty view.
		imageview.setImageBitmap(BitmapFactory.decodeFile(getFilePath()));
	}

	protected String getFilePath() {
		return getIntent().getStringExtra("filepath");
	}
}
