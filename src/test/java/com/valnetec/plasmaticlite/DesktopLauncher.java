package com.valnetec.plasmaticlite;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Runs the wallpaper in a portrait desktop window: libGDX's LWJGL3 backend stands in for the
 * phone's GL. Its settings are the preferences file ~/.prefs/plasmaSettings.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Plasma");
        config.setWindowedMode(405, 720);
        new Lwjgl3Application(new lwp(), config);
    }
}
