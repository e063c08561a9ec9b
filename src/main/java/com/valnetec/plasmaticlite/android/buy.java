package com.valnetec.plasmaticlite.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Offers the full version of the wallpaper. Nothing is bought in the app: the button opens the
 * developer's store page, where the store does the selling.
 */
public class buy {
	private static final String gp = "https://play.google.com/store/apps/developer?id=Example+Developer";

	public static void showBuyDialog(Context context) {
		showStoreDialog(context, "Full version",
				"Get the full version of this wallpaper on the developer's store page.");
	}

	/** A dialog whose one button opens the developer's store page and whose other closes it. */
	static void showStoreDialog(final Context context, String title, String message) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("Open store", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(gp)));
					}
				})
				.setNegativeButton("Close", null)
				.show();
	}
}
