/*
 * Tests the saved-pictures side of the app: the album button on the sea gallery, the thumbnail
 * grid, the full-size browser, the original viewer and a resource picture viewer. saved() copies
 * stub feed pictures into the images folder and its sm subfolder, and browse() launches the app
 * before building BrowseGallery, so tests call saved() first. Helpers from AlbumGalleryTest and
 * OnlineTest open the sea gallery, read strings, press dialog buttons and check whether a
 * wallpaper was set.
 */
package com.CyviTia.yeexm;

import static com.CyviTia.yeexm.AlbumGalleryTest.answer;
import static com.CyviTia.yeexm.AlbumGalleryTest.text;
import static com.CyviTia.yeexm.OnlineTest.image;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.CyviTia.yeexm.ZipWay.BrowseGallery01;
import com.WelmeTo.BrowseGallery;
import com.WelmeTo.ThumbActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SavedTest extends AppCase {
	/**
	 * The tests treat this folder as the app's store: full-size pictures directly inside,
	 * thumbnails under sm/.
	 */
	private static final String IMAGES = "/sdcard/jjwallpapers/images/";

	/** Puts saved pictures in place, full size and thumbnail; returns the thumbnails as listed. */
	static File[] saved(String... names) throws Exception {
		// mkdirs also creates images/ on the way, so the full-size writes below need no folder of
		// their own.
		new File(IMAGES + "sm").mkdirs();
		for (String name : names) {
			// Each name must exist in the stub feed folder, or readAllBytes throws and the test
			// fails.
			byte[] jpg = Files.readAllBytes(new File("stubs/feed/wallpaperhz/" + name).toPath());
			Files.write(new File(IMAGES + "sm/" + name).toPath(), jpg);
			Files.write(new File(IMAGES + name).toPath(), jpg);
		}
		// The array holds every file in sm, including any written by an earlier call in the same
		// test.
		return new File(IMAGES + "sm").listFiles();
	}

	static BrowseGallery browse(int position) throws Exception {
		launch();
		// The position extra picks the picture the browser starts on, 0 being the first saved one.
		return Robolectric.buildActivity(BrowseGallery.class, new Intent().putExtra("position", position)).setup().get();
	}

	@Test
	public void myAlbumShowsTheSavedPicturesAndOpensTheTappedOne() throws Exception {
		BrowseGallery01 browser = AlbumGalleryTest.openSea();
		// A file where the folder should be: the folder can't be made, as with no storage.
		Files.write(new File("/sdcard/jjwallpapers").toPath(), new byte[0]);
		browser.findViewById(R.id.save_btn).performClick();
		await(() -> text(R.string.txt_no_saved).equals(toast()));
		// With the blocking file removed there is still no folder, which is a second empty case;
		// the toast is reset so the next wait cannot match the first message.
		new File("/sdcard/jjwallpapers").delete();
		org.robolectric.shadows.ShadowToast.reset();
		browser.findViewById(R.id.save_btn).performClick();
		await(() -> text(R.string.txt_no_saved).equals(toast()));
		assertNull(org.robolectric.Shadows.shadowOf(browser).getNextStartedActivity());

		// Three saved pictures give three grid cells, and tapping cell 0 should lead to files[0]
		// in the viewer.
		File[] files = saved("sea1.jpg", "sea2.jpg", "sky1.jpg");
		browser.findViewById(R.id.save_btn).performClick();
		ThumbActivity thumbs = next(browser);
		AdapterView<?> grid = (AdapterView<?>) thumbs.findViewById(R.id.gridview);
		assertEquals(3, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);

		BrowseGallery gallery = next(thumbs);
		await(() -> true);
		gallery.findViewById(R.id.original_brower).performClick();
		// This SeeActivity comes from com.WelmeTo, unlike the one used in the last test.
		com.WelmeTo.SeeActivity see = next(gallery);
		assertEquals(files[0].getName(), see.getIntent().getStringExtra("image_name"));
		assertEquals(240, image(see, R.id.large_image).getWidth());
	}

	@Test
	public void previousAndNextStopAtTheEnds() throws Exception {
		saved("sea1.jpg", "sea2.jpg");
		BrowseGallery browser = browse(0);
		Gallery gallery = (Gallery) browser.findViewById(R.id.gallery);
		await(() -> true);
		assertTrue(gallery.getHeight() > 0 && browser.findViewById(R.id.brower_previous).getHeight() > 0
				&& browser.findViewById(R.id.brower_next).getHeight() > 0);

		// Starting at 0 of two pictures, previous only warns; next moves to 1, and a second next
		// warns and stays at 1.
		browser.findViewById(R.id.brower_previous).performClick();
		assertEquals(text(R.string.txt_firstimage_reached), toast());
		browser.findViewById(R.id.brower_next).performClick();
		await(() -> true);
		assertEquals(1, gallery.getSelectedItemPosition());
		browser.findViewById(R.id.brower_next).performClick();
		assertEquals(text(R.string.txt_lastimage_reached), toast());
		assertEquals(1, gallery.getSelectedItemPosition());
	}

	@Test
	public void setWallpaperAfterConfirming() throws Exception {
		saved("sea1.jpg");
		AlbumGalleryTest.setsWallpaper(browse(0).findViewById(R.id.set_btn));
	}

	@Test
	public void deleteByButtonAndLongPressUntilNoneAreLeft() throws Exception {
		File[] files = saved("sea1.jpg", "sea2.jpg");
		BrowseGallery browser = browse(0);
		Gallery gallery = (Gallery) browser.findViewById(R.id.gallery);

		// The confirmed delete removes both the thumbnail and the full-size copy of files[1],
		// leaving one item.
		browser.findViewById(R.id.delete_btn).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(files[1].exists());
		assertFalse(new File(IMAGES + files[1].getName()).exists());
		assertEquals(1, gallery.getCount());

		// Long-pressing the last item and confirming empties the store, so the buttons stop
		// responding and next is hidden.
		gallery.getOnItemLongClickListener().onItemLongClick(gallery, gallery.getSelectedView(), 0, 0);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(files[0].exists());
		assertEquals(text(R.string.no_resource), toast());
		assertFalse(browser.findViewById(R.id.set_btn).isClickable());
		assertFalse(browser.findViewById(R.id.delete_btn).isClickable());
		assertFalse(browser.findViewById(R.id.original_brower).isClickable());
		assertEquals(View.GONE, browser.findViewById(R.id.brower_next).getVisibility());

		// Removing the whole folder checks that opening the browser with no store at all gives the
		// same empty state.
		delete(new File(IMAGES));
		org.robolectric.shadows.ShadowToast.reset();
		browser = browse(0);
		assertEquals(text(R.string.no_resource), toast());
		assertEquals(0, ((Gallery) browser.findViewById(R.id.gallery)).getCount());
		assertFalse(browser.findViewById(R.id.original_brower).isClickable());
	}

	@Test
	public void picturesThatDoNotDecodeAreNeitherShownNorSet() throws Exception {
		saved("sea1.jpg");
		// Overwriting both copies with text makes them undecodable; the gallery still holds one
		// child, and confirming set leaves the wallpaper unset.
		Files.write(new File(IMAGES + "sea1.jpg").toPath(), "not a picture".getBytes());
		Files.write(new File(IMAGES + "sm/sea1.jpg").toPath(), "not a picture".getBytes());
		BrowseGallery browser = browse(0);
		await(() -> true);
		assertEquals(1, ((Gallery) browser.findViewById(R.id.gallery)).getChildCount());

		browser.findViewById(R.id.set_btn).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		AlbumGalleryTest.notSet();
	}

	@Test
	public void originalNeedsTheFullSizeFile() throws Exception {
		saved("sea1.jpg");
		// Only the full-size copy is removed, so the thumbnail still lists and the original button
		// reports no_largeimg.
		new File(IMAGES + "sea1.jpg").delete();
		BrowseGallery browser = browse(0);

		browser.findViewById(R.id.original_brower).performClick();
		assertEquals(text(R.string.no_largeimg), toast());

		// Restoring the pictures lets the item clicks start the viewer with the file name as
		// image_name.
		saved("sea1.jpg");
		Gallery gallery = (Gallery) browser.findViewById(R.id.gallery);
		gallery.performItemClick(null, 0, 0);
		gallery.performItemClick(null, 0, 0);
		assertEquals("sea1.jpg", org.robolectric.Shadows.shadowOf(browser).getNextStartedActivity().getStringExtra("image_name"));
	}

	@Test
	public void resourcePictureViewerShowsAndSetsIt() throws Exception {
		launch();
		// SeeActivity here is the test package's own class, fed a drawable id instead of a file
		// name.
		SeeActivity see = Robolectric.buildActivity(SeeActivity.class,
				new Intent().putExtra("imageid", R.drawable.icon)).setup().get();
		assertEquals(48, image(see, R.id.see_image).getWidth());

		see.findViewById(R.id.more_btn01).performClick();
		assertEquals("待添加...", toast());
		// Setting twice in a row checks that a second set also goes through.
		AlbumGalleryTest.setsWallpaper(see.findViewById(R.id.set_btn01));
		AlbumGalleryTest.setsWallpaper(see.findViewById(R.id.set_btn01));
	}
}
