package com.CyviTia.yeexm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.sun.net.httpserver.HttpServer;

import feedserver.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: runs the launcher as the device would, with the feed stand-in up, starts each
 * activity that the one before starts, and prints each screen's class and what it lists.
 * Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		HttpServer feed = FeedServer.start("stubs/feed");
		Activity screen = Robolectric.buildActivity(CyviTia.class).setup().get();
		// Follows the chain of started screens until one starts nothing.
		while (screen != null) {
			System.out.println(screen.getClass().getName());
			print(screen.getWindow().getDecorView());
			final Activity current = screen;
			try {
				AppCase.await(() -> shadowOf(current).peekNextStartedActivity() != null);
				screen = AppCase.next(current);
			} catch (AssertionError nothingStarted) {
				screen = null;
			}
		}
		feed.stop(0);
	}

	private static void print(View view) {
		if (view instanceof AdapterView) {
			// (?m)^ matches at every line start, indenting each listed line by two spaces.
			System.out.print(AppCase.items((AdapterView<?>) view).replaceAll("(?m)^", "  "));
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
