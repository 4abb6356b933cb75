// Stand-in for the ad service's banner sizes: only the two sizes the app chooses between.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
	public static final AdSize IAB_LEADERBOARD = new AdSize();
}
