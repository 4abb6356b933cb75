package MyDefinition;

import com.google.ads.AdSize;

import java.util.ArrayList;
import java.util.List;

/**
 * Values shared by the activities: the places the app writes to, the screen size found at start
 * and the feed address.
 */
public class MyDefinition_2 {

	/**
	 * Static fields live for the whole process and are shared by every activity that reads or sets
	 * them.
	 */
	public static class ThumbImages {
		public static String zippath;
		public static String thumbpath;
		public static String judgepath;
		/**
		 * Ends in a slash, so a file name appended to it forms a path.
		 */
		public static String ThumbSavePath = "/sdcard/";
		public static List<Integer> thumb_list = new ArrayList<Integer>();
		public static boolean bSingleAlbum = false;
	}

	/**
	 * Static numbers read as zero until they are set at start.
	 */
	public static class SCREEN {
		public static double density;
		public static int width;
		public static int height;
		/**
		 * MyAdapter01 reads 1 as 300-pixel items, 2 as 460, and any other value as 620.
		 */
		public static int sizeflags;
	}

	public static class ADTYPE {
		public static AdSize adsize = AdSize.BANNER;
	}

	public static class StateJudge {
		public static boolean no_network = false;
	}

	public static class Image {
		// read buffer size in bytes
		public static int ByteSize = 4096;
	}

	public static class Category {
		public static int count = 60;
	}

	public static class Feed {
		// folder of the wallpaper feed; each picture is this address plus its name
		public static String path = "http://www.gallery-feed.example/wallpaperhz/";
	}
}
