/*
 * Tests the album gallery reached from the launcher. openSea launches the app, which unpacks the
 * bundled albums, and taps the sea album to open BrowseGallery01. The helpers answer confirm
 * dialogs and read the system wallpaper from Robolectric's WallpaperManager shadow. await idles
 * the main looper so background work can finish. The tests cover the previous and next limits,
 * opening the shown picture, setting a wallpaper only after confirming, and an empty gallery for a
 * missing folder.
 */
package com.CyviTia.yeexm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;

import com.CyviTia.yeexm.ZipWay.BrowseGallery01;
import com.CyviTia.yeexm.ZipWay.CategoryActivity01;
import com.CyviTia.yeexm.ZipWay.SeeActivity01;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class AlbumGalleryTest extends AppCase {
	private static final String SEA = "/sdcard/com.CyviTia.yeexm/zip/sea";

	static BrowseGallery01 openSea() throws Exception {
		CategoryActivity01 albums = launch();
		((GridView) albums.findViewById(R.id.gridview)).performItemClick(null, 2, 2);
		return next(albums);
	}

	static String text(int id) {
		return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
	}

	/** Answers the latest confirm dialog with the given button; only toasts shown after count. */
	static void answer(int button) throws InterruptedException {
		org.robolectric.shadows.ShadowToast.reset();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// One idle pass lets work posted by the click run before the caller checks.
		await(() -> true);
	}

	/** The wallpaper that is set (the app recycles it after setting, so only its size is kept), or null. */
	static Bitmap wallpaper() {
		return shadowOf(WallpaperManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()))
				.getBitmap(WallpaperManager.FLAG_SYSTEM);
	}

	/** Taps set, confirms, and checks the wallpaper: twice the screen width by the screen height. */
	static void setsWallpaper(View button) throws InterruptedException {
		button.performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		await(() -> toast() != null);
		// 640 is twice a 320-pixel screen width and 470 the screen height, as both the toast and
		// the bitmap report.
		assertEquals(text(R.string.txt_set_success) + "\n640 * 470", toast());
		assertEquals(640, wallpaper().getWidth());
		assertEquals(470, wallpaper().getHeight());
	}

	@Test
	public void previousAndNextStopAtTheEnds() throws Exception {
		BrowseGallery01 browser = openSea();
		Gallery gallery = (Gallery) browser.findViewById(R.id.gallery);
		// The sea album holds three pictures.
		assertEquals(3, gallery.getCount());
		// Lets layout run so the views have sizes to check.
		await(() -> true);
		assertTrue(gallery.getHeight() > 0 && browser.findViewById(R.id.mybrower_previous).getHeight() > 0
				&& browser.findViewById(R.id.mybrower_next).getHeight() > 0
				&& browser.findViewById(R.id.more_btn).getWidth() > 0);

		browser.findViewById(R.id.mybrower_previous).performClick();
		// Selection starts at 0, so previous only shows the first-image toast.
		assertEquals(text(R.string.txt_firstimage_reached), toast());
		// From 0, the first two taps move to 1 and 2; the third is refused at the end with the
		// last-image toast.
		for (int i = 0; i < 3; i++) {
			browser.findViewById(R.id.mybrower_next).performClick();
			await(() -> true);
		}
		assertEquals(2, gallery.getSelectedItemPosition());
		assertEquals(text(R.string.txt_lastimage_reached), toast());
		browser.findViewById(R.id.mybrower_previous).performClick();
		await(() -> true);
		assertEquals(1, gallery.getSelectedItemPosition());
	}

	@Test
	public void tapOpensThePictureShown() throws Exception {
		BrowseGallery01 browser = openSea();
		// Index 2 is what position 0 shows, because MyAdapter01 maps position p to
		// files[length-1-p]: 3-1-0 = 2.
		File shown = new File(SEA).listFiles()[2];

		((Gallery) browser.findViewById(R.id.gallery)).performItemClick(null, 0, 0);

		SeeActivity01 see = next(browser);
		assertEquals(shown.getAbsolutePath(), see.getIntent().getStringExtra("filepath"));
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) see.findViewById(R.id.large_image)).getDrawable()).getBitmap();
		// One matching pixel shows that the right file was decoded, without comparing whole
		// bitmaps.
		assertEquals(BitmapFactory.decodeFile(shown.getAbsolutePath()).getPixel(0, 0), bitmap.getPixel(0, 0));
	}

	@Test
	public void setWallpaperAfterConfirming() throws Exception {
		BrowseGallery01 browser = openSea();

		browser.findViewById(R.id.set_btn).performClick();
		// Cancelling must leave no wallpaper set.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertNull(wallpaper());

		setsWallpaper(browser.findViewById(R.id.set_btn));

		// The picture shown stops decoding: nothing is set and no success is shown.
		Files.write(new File(SEA).listFiles()[2].toPath(), "not a picture".getBytes());
		browser.findViewById(R.id.set_btn).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		notSet();
	}

	/** Waits for the set-wallpaper progress to end and checks that no success was shown. */
	static void notSet() throws InterruptedException {
		Dialog progress = ShadowDialog.getLatestDialog();
		// Captured before waiting so the check follows this dialog and not a later one.
		await(() -> !progress.isShowing());
		assertNull(toast());
	}

	@Test
	public void missingAlbumFolderShowsAnEmptyGallery() throws Exception {
		launch();
		// No dirpath extra and a path that does not exist must both give zero items and a disabled
		// set button.
		for (Intent intent : new Intent[] {new Intent(), new Intent().putExtra("dirpath", SEA + "/none")}) {
			BrowseGallery01 browser = Robolectric.buildActivity(BrowseGallery01.class, intent).setup().get();
			assertEquals(0, ((Gallery) browser.findViewById(R.id.gallery)).getCount());
			assertFalse(browser.findViewById(R.id.set_btn).isEnabled());
		}
	}
}
