/*
 * Tests the launcher's unpacking and the album list it opens, by reading files under the app's zip
 * folder directly. It checks the covers and album folders after the first start. It also checks
 * that a second start keeps what was unpacked, that a file in place of the app folder yields an
 * empty list, and that a single album skips the list.
 */
package com.CyviTia.yeexm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.CyviTia.yeexm.ZipWay.BrowseGallery01;
import com.CyviTia.yeexm.ZipWay.CategoryActivity01;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class AlbumListTest extends AppCase {
	private static final String ZIP = "/sdcard/com.CyviTia.yeexm/zip/";

	@Test
	public void launcherUnpacksTheAlbumsAndListsThem() throws Exception {
		CategoryActivity01 albums = launch();

		for (String album : new String[] {"flower", "forest", "sea"}) {
			assertTrue(new File(ZIP + album + ".jpg").isFile());
			// No INDEX.JPG may remain inside an album folder after unpacking.
			assertFalse(new File(ZIP + album + "/INDEX.JPG").exists());
		}
		assertEquals(3, new File(ZIP + "sea").list().length);
		assertTrue(new File("/sdcard/com.CyviTia.yeexm/judge1").isDirectory());
		// items adds a space after each text and a newline per cell, so each album name is its own
		// line.
		assertEquals("flower \nforest \nsea \n", items((GridView) albums.findViewById(R.id.gridview)));

		// A file where the app's folder should be: nothing can be unpacked, as with no storage.
		delete(new File("/sdcard/com.CyviTia.yeexm"));
		Files.write(new File("/sdcard/com.CyviTia.yeexm").toPath(), new byte[0]);
		albums = launch();
		assertEquals("", items((GridView) albums.findViewById(R.id.gridview)));
	}

	@Test
	public void secondStartKeepsTheUnpackedAlbums() throws Exception {
		launch();
		// Removing one file and relaunching shows the existing folder is not unpacked again.
		new File(ZIP + "sea/sea1.jpg").delete();

		CategoryActivity01 albums = launch();

		assertFalse(new File(ZIP + "sea/sea1.jpg").exists());
		// All three albums are still listed.
		assertEquals(3, ((GridView) albums.findViewById(R.id.gridview)).getAdapter().getCount());
	}

	@Test
	public void singleAlbumOpensAtOnce() throws Exception {
		launch();
		// With flower and forest gone, sea is the only album, so the next start opens it directly.
		delete(new File(ZIP + "flower"));
		delete(new File(ZIP + "forest"));

		CategoryActivity01 albums = launch();

		assertTrue(albums.isFinishing());
		Activity gallery = next(albums);
		assertTrue(gallery instanceof BrowseGallery01);
		assertEquals(ZIP + "sea", gallery.getIntent().getStringExtra("dirpath"));
	}
}
