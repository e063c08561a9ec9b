/*
 * Robolectric tests of the launcher and settings screens: the set-wallpaper intent and how the
 * manifest declares the service and its settings activity, the link buttons, the store dialogs of
 * buy and latest, and when the apprater prompt appears. Buttons are found by their visible text,
 * and each started intent is taken from the application's queue. Robolectric resets the
 * application state for each test, so apprater's launch count starts at zero every time.
 */
package com.valnetec.plasmaticlite.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launcher screen, and the links and dialogs that it shares with the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * Must match the page that buy opens, since both dialogs and the More apps link are checked
	 * against it.
	 */
	private static final String STORE = "https://play.google.com/store/apps/developer?id=Example+Developer";

	static void click(Activity screen, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches any view whose text contains the string, ignoring case, so the
		// first match is clicked and each label must pick out one button.
		screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		// Idling the main looper runs posted work, so started activities and shown dialogs are
		// there to check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent nextStarted() {
		// Each call takes the next intent from the queue, so every click is matched with its own
		// intent.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static AlertDialog shownDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The latest dialog may be one that was already dismissed, so it counts only while
		// showing.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private static void answer(int button) {
		shownDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void setWallpaperOpensThePreviewOfTheWallpaperService() throws Exception {
		launch screen = Robolectric.buildActivity(launch.class).setup().get();
		click(screen, "Set wallpaper");
		Intent preview = nextStarted();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
		ComponentName wallpaper = preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		assertEquals(AndroidLauncher.class.getName(), wallpaper.getClassName());

		// The first service answering the wallpaper interface must be AndroidLauncher, and
		// WallpaperInfo reads its meta-data to find the settings activity.
		List<ResolveInfo> services = screen.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
		assertEquals(AndroidLauncher.class.getName(), services.get(0).serviceInfo.name);
		assertEquals(LwpSettings.class.getName(), new WallpaperInfo(screen, services.get(0)).getSettingsActivity());
	}

	@Test
	public void linkButtonsOpenTheirAddressesOnBothScreens() {
		// Each label and the address its button must open.
		String[][] links = {
				{"Facebook", "http://www.facebook.com/exampledev"},
				{"Twitter", "http://www.twitter.com/exampledev"},
				{"Blog", "http://blog.exampledev.example"},
				{"Tumblr", "http://tumblr.exampledev.example"},
				{"More apps", STORE}};
		for (Class<? extends Activity> screenClass : Arrays.asList(launch.class, LwpSettings.class)) {
			Activity screen = Robolectric.buildActivity(screenClass).setup().get();
			for (String[] link : links) {
				click(screen, link[0]);
				Intent open = nextStarted();
				assertEquals(Intent.ACTION_VIEW, open.getAction());
				assertEquals(screenClass + " " + link[0], link[1], open.getDataString());
			}
		}
	}

	@Test
	public void fullVersionAndLatestReleaseDialogsOpenTheStorePageOnBothScreens() {
		for (Class<? extends Activity> screenClass : Arrays.asList(launch.class, LwpSettings.class)) {
			Activity screen = Robolectric.buildActivity(screenClass).setup().get();
			for (String button : new String[] {"Full version", "Latest release"}) {
				click(screen, button);
				answer(AlertDialog.BUTTON_POSITIVE);
				Intent open = nextStarted();
				assertEquals(Intent.ACTION_VIEW, open.getAction());
				assertEquals(screenClass + " " + button, STORE, open.getDataString());
			}
		}
	}

	/** Starts the launcher screen until the rate prompt shows; 0 if it doesn't within 12 launches. */
	private static int launchesUntilRatePrompt() {
		// Each setup is one more launch; 12 is more than twice the prompt interval of 5.
		for (int launches = 1; launches <= 12; launches++) {
			Robolectric.buildActivity(launch.class).setup();
			if (shownDialog() != null) {
				return launches;
			}
		}
		return 0;
	}

	@Test
	public void ratePromptOnTheFifthLaunchOpensTheStorePageAndStops() {
		assertEquals(5, launchesUntilRatePrompt());
		answer(AlertDialog.BUTTON_POSITIVE);
		// The market address is built from the package name; after Rate sets dontshowagain, 12
		// more launches bring no prompt.
		assertEquals("market://details?id=com.valnetec.plasmaticlite.android", nextStarted().getDataString());
		assertEquals(0, launchesUntilRatePrompt());
	}

	@Test
	public void ratePromptLaterAsksAgainAndNoThanksStops() {
		assertEquals(5, launchesUntilRatePrompt());
		// Later has no listener, so only the count reset to 0 lets the prompt come back after five
		// more launches; No, thanks then stops it.
		answer(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(5, launchesUntilRatePrompt());
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(0, launchesUntilRatePrompt());
	}
}
