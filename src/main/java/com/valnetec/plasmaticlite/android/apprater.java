package com.valnetec.plasmaticlite.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts launches and, every LAUNCHES_UNTIL_PROMPT of them, asks the user to rate the app, until
 * the user rates it or declines.
 */
public class apprater {
	private static final int LAUNCHES_UNTIL_PROMPT = 5;

	public static void app_launched(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}
		int launches = prefs.getInt("launch_count", 0) + 1;
		if (launches >= LAUNCHES_UNTIL_PROMPT) {
			// Counting starts over, so "Later" asks again after as many launches more.
			launches = 0;
			DialogInterface.OnClickListener never = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (which == DialogInterface.BUTTON_POSITIVE) {
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + context.getPackageName())));
					}
					prefs.edit().putBoolean("dontshowagain", true).commit();
				}
			};
			new AlertDialog.Builder(context)
					.setTitle("Rate this wallpaper")
					.setMessage("If you enjoy this wallpaper, please take a moment to rate it.")
					.setPositiveButton("Rate", never)
					.setNeutralButton("Later", null)
					.setNegativeButton("No, thanks", never)
					.show();
		}
		prefs.edit().putInt("launch_count", launches).commit();
	}
}
