/*
 * Shows and saves one feed picture. onCreate starts a DownloadTask that fetches the bytes through
 * download and decodes them on the UI thread. Only when they decode does the task keep the bytes,
 * show the bitmap and enable the save button. Saving writes those kept bytes unchanged plus a
 * scaled JPEG copy, so it relies on that download step. CategoryAdapter also calls the static
 * download to fetch thumbnails.
 */
package com.WelmeTo;

import MyDefinition.MyDefinition_2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.CyviTia.yeexm.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the feed picture "name" and shows it. Save keeps it as downloaded in
 * /sdcard/jjwallpapers/images/ and a 320 x 200 copy in images/sm/, where BrowseGallery reads them.
 */
public class MiddlePicture extends Activity {
	private String name;
	private byte[] bytes;
	private ImageView imageview;
	private Button save_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.middle_picture);

		name = getIntent().getStringExtra("name");
		imageview = (ImageView) findViewById(R.id.middle_image);
		save_btn = (Button) findViewById(R.id.middle_save);
		save_btn.setOnClickListener(new SaveButtonListener());
		new DownloadTask().execute();
	}

	/**
	 * Reads the feed picture of this name whole; a status other than 200 throws.
	 */
	public static byte[] download(String name) throws IOException {
		// The name is appended to the feed folder without encoding, so it must already be valid in
		// a URL.
		HttpURLConnection conn = (HttpURLConnection) new URL(MyDefinition_2.Feed.path + name).openConnection();
		// Limits only the connection attempt to 6000 ms; no read timeout is set here.
		conn.setConnectTimeout(6000);
		InputStream input = conn.getInputStream();
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[MyDefinition_2.Image.ByteSize];
		int len;
		// Copies in ByteSize chunks until end of stream, so the total size need not be known.
		while ((len = input.read(buffer)) != -1) {
			output.write(buffer, 0, len);
		}
		input.close();
		conn.disconnect();
		return output.toByteArray();
	}

	private class DownloadTask extends AsyncTask<Void, Void, byte[]> {

		@Override
		protected byte[] doInBackground(Void... params) {
			try {
				return download(name);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(byte[] result) {
			// A failed download and bytes that do not decode are handled alike: a toast and
			// nothing kept.
			Bitmap bitmap = result == null ? null : BitmapFactory.decodeByteArray(result, 0, result.length);
			if (bitmap == null) {
				Toast.makeText(MiddlePicture.this, R.string.download_fail, Toast.LENGTH_SHORT).show();
				return;
			}
			// The bytes are stored in the same step that enables saving.
			bytes = result;
			imageview.setImageBitmap(bitmap);
			save_btn.setEnabled(true);
		}
	}

	private class SaveButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			String strPath = "/sdcard/jjwallpapers/images/";
			// mkdirs also creates images/ itself, so both output folders exist before either
			// write.
			new File(strPath + "sm/").mkdirs();
			try {
				FileOutputStream out = new FileOutputStream(strPath + name);
				out.write(bytes);
				out.close();

				Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				// Any source size ends at exactly 320 x 200, ignoring its aspect ratio; that is
				// twice the 160 x 100 cells of ThumbActivity.
				Bitmap small = Bitmap.createScaledBitmap(bitmap, 320, 200, true);
				out = new FileOutputStream(strPath + "sm/" + name);
				// Quality 100 is the highest JPEG setting; the copy is always JPEG, under the
				// original's name.
				small.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
				Toast.makeText(MiddlePicture.this, R.string.is_saved, Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				// A failure is only logged; no toast tells the user.
				e.printStackTrace();
			}
		}
	}
}
