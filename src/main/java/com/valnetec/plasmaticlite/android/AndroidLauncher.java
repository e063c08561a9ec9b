package com.valnetec.plasmaticlite.android;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.valnetec.plasmaticlite.lwp;

/**
 * The live wallpaper service: draws lwp's plasma on the wallpaper. Its settings button opens
 * LwpSettings (res/xml/livewallpaper.xml), whose "plasmaSettings" preferences the plasma reads.
 */
public class AndroidLauncher extends AndroidLiveWallpaperService {

	@Override
	public void onCreateApplication() {
		super.onCreateApplication();
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		initialize(new lwp(), config);
	}
}
