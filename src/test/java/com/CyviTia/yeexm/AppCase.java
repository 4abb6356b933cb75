package com.CyviTia.yeexm;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.CyviTia.yeexm.ZipWay.CategoryActivity01;
import com.MyInfo.PictureInfoList;
import com.sun.net.httpserver.HttpServer;

import feedserver.FeedServer;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app as the device would: each test starts from an empty /sdcard and the feed stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
	protected HttpServer feed;

	@Before
	public void setUp() throws Exception {
		clean();
		feed = FeedServer.start("stubs/feed");
	}

	@After
	public void tearDown() {
		feed.stop(0);
		clean();
	}

	private static void clean() {
		delete(new File("/sdcard/com.CyviTia.yeexm"));
		delete(new File("/sdcard/jjwallpapers"));
		// These statics outlive a test in the same process; resetting them stops one test's feed
		// data from reaching the next.
		CategoryActivity01.info_list = new PictureInfoList();
		CategoryActivity01.pinfolist = new ArrayList<>();
	}

	static void delete(File file) {
		File[] subs = file.listFiles();
		// listFiles gives null for a plain file or a missing path, which ends the recursion.
		for (int i = 0; subs != null && i < subs.length; i++) {
			delete(subs[i]);
		}
		// Deleted after its children, because only an empty folder can be deleted.
		file.delete();
	}

	/** Idles the main looper until done, while background work runs. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// 500 rounds of 20 ms is about 10 seconds before failing.
		for (int i = 0; i < 500; i++) {
			// Idling runs the main-thread callbacks that background work has posted, such as
			// AsyncTask results.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** Creates the activity that from started, as the device would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		// T is inferred from the caller; a wrong type fails at the caller's assignment.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the launcher and lets it unpack; returns the album list it opens. */
	static <T extends Activity> T launch() throws Exception {
		final CyviTia main = Robolectric.buildActivity(CyviTia.class).setup().get();
		// The launcher unpacks in the background, so this waits until it starts the next screen.
		await(() -> shadowOf(main).peekNextStartedActivity() != null);
		return next(main);
	}

	static String toast() {
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	/** The texts each item of the adapter view shows, one line per item. */
	static String items(AdapterView<?> list) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts(list.getAdapter().getView(i, null, list), text);
			text.append('\n');
		}
		return text.toString();
	}

	private static void texts(View view, StringBuilder text) {
		if (view instanceof TextView) {
			// A space follows each text, giving lines such as "sea ".
			text.append(((TextView) view).getText()).append(' ');
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts(((ViewGroup) view).getChildAt(i), text);
		}
	}
}
