package com.valnetec.plasmaticlite.android;

import android.content.Context;

/** Tells of the developer's latest release, with a button to its store page. */
public class latest {

	public static void showLatestDialog(Context context) {
		buy.showStoreDialog(context, "Latest release",
				"See the developer's latest release on the store page.");
	}
}
