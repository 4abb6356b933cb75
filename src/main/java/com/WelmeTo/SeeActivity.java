package com.WelmeTo;

import com.CyviTia.yeexm.ZipWay.SeeActivity01;

/**
 * Shows the full-size saved picture "image_name".
 */
public class SeeActivity extends SeeActivity01 {

	@Override
	protected String getFilePath() {
		// The folder where MiddlePicture writes full-size copies; the extra holds just the file
		// name.
		return "/sdcard/jjwallpapers/images/" + getIntent().getStringExtra("image_name");
	}
}
