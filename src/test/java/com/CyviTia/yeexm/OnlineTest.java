/*
 * Tests the online part reached through the gallery's more button. It covers the category list
 * built from the feed and reuse of the downloaded list after the feed server stops. It checks the
 * no-network toast for no connection, an empty feed root and a truncated feed file. It also covers
 * category thumbnails, and downloading and saving one picture. more taps the button, waits until
 * an activity start is queued, then builds that activity; image reads the bitmap an ImageView
 * shows.
 */
package com.CyviTia.yeexm;

import static com.CyviTia.yeexm.AlbumGalleryTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.CyviTia.yeexm.ZipWay.BrowseGallery01;
import com.WelmeTo.CategoryActivity;
import com.WelmeTo.LVCategoryActivity;
import com.WelmeTo.MiddlePicture;

import feedserver.FeedServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OnlineTest extends AppCase {

	/** Album gallery, then "more": the feed's category list. */
	static LVCategoryActivity more(BrowseGallery01 browser) throws Exception {
		browser.findViewById(R.id.more_btn).performClick();
		await(() -> shadowOf(browser).peekNextStartedActivity() != null);
		return next(browser);
	}

	static Bitmap image(Activity activity, int id) {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
	}

	@Test
	public void moreListsTheFeedCategoriesOnceDownloaded() throws Exception {
		BrowseGallery01 browser = AlbumGalleryTest.openSea();

		LVCategoryActivity categories = more(browser);
		// Categories appear in feed order with their counts: Sea with two pictures, then Sky with
		// one.
		assertEquals("Sea 2 张 \nSky 1 张 \n", items((AdapterView<?>) categories.findViewById(R.id.listview_spot)));

		// The list still appears with the server stopped, so the first download is reused.
		feed.stop(0);
		assertEquals("Sea 2 张 \nSky 1 张 \n", items((AdapterView<?>) more(browser).findViewById(R.id.listview_spot)));
	}

	@Test
	public void noNetworkOrABadFeedOpensNothing() throws Exception {
		launch();
		File empty = Files.createTempDirectory("feed").toFile();
		File bad = Files.createTempDirectory("feed").toFile();
		new File(bad, "wallpaperhz").mkdir();
		// An unterminated element makes the SAX parse fail.
		Files.write(new File(bad, "wallpaperhz/index1.xml").toPath(), "<wallpapers><picture".getBytes());
		// null means no active network; the other two roots restart the feed server on an empty or
		// broken feed.
		for (String root : new String[] {null, empty.getPath(), bad.getPath()}) {
			BrowseGallery01 browser = Robolectric.buildActivity(BrowseGallery01.class,
					new Intent().putExtra("dirpath", "/sdcard/com.CyviTia.yeexm/zip/sea")).setup().get();
			if (root == null) {
				shadowOf((ConnectivityManager) browser.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
			} else {
				feed.stop(0);
				feed = FeedServer.start(root);
			}
			org.robolectric.shadows.ShadowToast.reset();
			browser.findViewById(R.id.more_btn).performClick();
			await(() -> toast() != null);
			// Waits and idles once more so an activity start posted after the toast would still be
			// caught below.
			Thread.sleep(100);
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertEquals(text(R.string.no_network), toast());
			assertNull(shadowOf(browser).getNextStartedActivity());
		}
		delete(empty);
		delete(bad);
	}

	@Test
	public void categoryShowsItsPicturesWithThumbnails() throws Exception {
		LVCategoryActivity categories = more(AlbumGalleryTest.openSea());
		((AdapterView<?>) categories.findViewById(R.id.listview_spot)).performItemClick(null, 0, 0);

		CategoryActivity pictures = next(categories);
		AdapterView<?> grid = (AdapterView<?>) pictures.findViewById(R.id.gridview);
		assertEquals("sea1.jpg \nsea2.jpg \n", items(grid));
		// Decoding at sample size 2 halves each side, so a picture 240 wide, as sky1 is, gives a
		// thumbnail 120 wide; waiting on both cells covers the background decode.
		await(() -> grid.getChildCount() == 2 && thumbnailWidth(grid.getChildAt(0)) == 120 && thumbnailWidth(grid.getChildAt(1)) == 120);
	}

	private static int thumbnailWidth(android.view.View item) {
		return ((BitmapDrawable) ((ImageView) item.findViewById(R.id.iv_img_cat)).getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void pictureDownloadsAndSaves() throws Exception {
		LVCategoryActivity categories = more(AlbumGalleryTest.openSea());
		((AdapterView<?>) categories.findViewById(R.id.listview_spot)).performItemClick(null, 1, 1);
		CategoryActivity pictures = next(categories);
		((AdapterView<?>) pictures.findViewById(R.id.gridview)).performItemClick(null, 0, 0);

		MiddlePicture picture = next(pictures);
		await(() -> picture.findViewById(R.id.middle_save).isEnabled());
		// The full picture is decoded without sampling, at 240 wide.
		assertEquals(240, image(picture, R.id.middle_image).getWidth());
		picture.findViewById(R.id.middle_save).performClick();
		assertEquals(text(R.string.is_saved), toast());
		// Save writes the downloaded bytes unchanged, so the file must match the feed copy byte
		// for byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/feed/wallpaperhz/sky1.jpg").toPath()),
				Files.readAllBytes(new File("/sdcard/jjwallpapers/images/sky1.jpg").toPath()));
		// The small copy is scaled to exactly 320 x 200.
		assertEquals(320, BitmapFactory.decodeFile("/sdcard/jjwallpapers/images/sm/sky1.jpg").getWidth());
		assertEquals(200, BitmapFactory.decodeFile("/sdcard/jjwallpapers/images/sm/sky1.jpg").getHeight());

		// A name the feed lacks must end in the download-failed toast.
		Robolectric.buildActivity(MiddlePicture.class, new Intent().putExtra("name", "none.jpg")).setup();
		await(() -> text(R.string.download_fail).equals(toast()));
	}
}
