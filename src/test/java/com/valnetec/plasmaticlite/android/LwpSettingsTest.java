/*
 * Robolectric tests of the settings screen: the defaults on first start, how labels, group
 * visibility and the palette thumbnail follow the user's input, and that leaving saves the
 * preferences, which a new screen then shows again. The helpers read and work views by id so each
 * assertion stays short.
 */
package com.valnetec.plasmaticlite.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the activity on the JVM with Robolectric's shadows in place of a device.
 */
@RunWith(RobolectricTestRunner.class)
public class LwpSettingsTest {

	/** Moves a bar one step as the user does with the arrow keys, so its listener sees fromUser. */
	private static void drag(LwpSettings screen, int bar, int keyCode) {
		// The step is the bar's key increment; the assertions below expect each press to move it
		// by one.
		screen.findViewById(bar).onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	private static String text(LwpSettings screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static int progress(LwpSettings screen, int id) {
		return ((SeekBar) screen.findViewById(id)).getProgress();
	}

	/**
	 * Gives the checked button's position in the group, not its id; with nothing checked the id is
	 * -1, no view is found, and the result is -1.
	 */
	private static int checkedPosition(LwpSettings screen, int group) {
		RadioGroup radios = (RadioGroup) screen.findViewById(group);
		return radios.indexOfChild(screen.findViewById(radios.getCheckedRadioButtonId()));
	}

	private static int thumbnail(LwpSettings screen) {
		// Robolectric's shadow keeps the resource id the drawable was made from, which names the
		// palette image shown.
		return shadowOf(((ImageView) screen.findViewById(R.id.palthumb)).getDrawable()).getCreatedFromResId();
	}

	private static void click(LwpSettings screen, int group, int child) {
		((RadioGroup) screen.findViewById(group)).getChildAt(child).performClick();
	}

	@Test
	public void settingsShowDefaultsFollowTheUserAndAreSavedOnLeaving() {
		// setup takes the activity through create, start and resume, as on opening.
		ActivityController<LwpSettings> controller = Robolectric.buildActivity(LwpSettings.class).setup();
		LwpSettings screen = controller.get();
		assertEquals(2, checkedPosition(screen, R.id.resgroup));
		assertEquals(32, progress(screen, R.id.xperiod));
		assertEquals("32%", text(screen, R.id.hd1i));
		assertEquals(View.GONE, screen.findViewById(R.id.hgroup).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.vgroup).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.rgroup).getVisibility());
		assertEquals(R.drawable.palette1, thumbnail(screen));

		// Right moves Xperiod from 32 to 33, left moves flow speed to 99, right moves the palette
		// to the second one.
		drag(screen, R.id.xperiod, KeyEvent.KEYCODE_DPAD_RIGHT);
		drag(screen, R.id.flowspd, KeyEvent.KEYCODE_DPAD_LEFT);
		drag(screen, R.id.palette, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals("33%", text(screen, R.id.hd1i));
		assertEquals("99%", text(screen, R.id.fsi));
		assertEquals(R.drawable.palette2, thumbnail(screen));
		// Turning X warp on shows its group; Y warp stays off, so vgroup stays hidden.
		screen.findViewById(R.id.xwarpswitch).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.hgroup).getVisibility());
		assertEquals("Density 1", text(screen, R.id.hdlab1));
		drag(screen, R.id.xwarpspeed, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals("49%", text(screen, R.id.hsi));
		screen.findViewById(R.id.rotateswitch).performClick();
		click(screen, R.id.rotdir, 1);
		click(screen, R.id.resgroup, 3);
		// The saved values are checked only after the screen has paused and stopped, as when the
		// user leaves it.
		controller.pause().stop();

		SharedPreferences saved = screen.getSharedPreferences("plasmaSettings", LwpSettings.MODE_PRIVATE);
		// Fourteen keys are saved, more than are checked below, so a dropped or extra key fails
		// the count.
		assertEquals(14, saved.getAll().size());
		assertEquals(3, saved.getInt("resolution", -1));
		assertEquals(2, saved.getInt("color", -1));
		assertEquals(99, saved.getInt("timescale", -1));
		assertEquals(33, saved.getInt("Xperiod", -1));
		assertEquals(1, saved.getInt("XwarpSW", -1));
		assertEquals(49, saved.getInt("Xwarpspeed", -1));
		// Xwarp and rotate were never touched, yet they are still written with their defaults.
		assertEquals(100, saved.getInt("Xwarp", -1));
		assertEquals(0, saved.getInt("YwarpSW", -1));
		assertEquals(1, saved.getInt("rotSW", -1));
		assertEquals(1, saved.getInt("rotateDir", -1));
		assertEquals(50, saved.getInt("rotate", -1));

		// A second activity in the same test shares the saved preferences, so it must rebuild
		// every control from them.
		LwpSettings again = Robolectric.buildActivity(LwpSettings.class).setup().get();
		assertEquals(3, checkedPosition(again, R.id.resgroup));
		assertEquals(33, progress(again, R.id.xperiod));
		assertEquals("33%", text(again, R.id.hd1i));
		assertEquals(99, progress(again, R.id.flowspd));
		assertEquals(View.VISIBLE, again.findViewById(R.id.hgroup).getVisibility());
		assertEquals("Density 1", text(again, R.id.hdlab1));
		assertEquals(View.GONE, again.findViewById(R.id.vgroup).getVisibility());
		assertEquals(View.VISIBLE, again.findViewById(R.id.rgroup).getVisibility());
		assertEquals(1, checkedPosition(again, R.id.rotdir));
		assertEquals(R.drawable.palette2, thumbnail(again));
	}
}
