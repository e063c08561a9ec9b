/*
 * Runs the wallpaper once for the whole class in a small window and, from its render loop, records
 * what the tests check: whether the shader compiled, the frame before and after a palette change,
 * and the largest yscale uniform seen while the warp runs. Each settings change is written to the
 * preferences and followed by pause and resume, as happens when the settings screen closes. The
 * Lwjgl3Application constructor runs the loop until Gdx.app.exit, so the tests only read static
 * fields filled in before they start.
 */
package com.valnetec.plasmaticlite;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;

import java.nio.FloatBuffer;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs lwp on the LWJGL3 backend, standing in for the phone's GL, and changes its settings as the
 * settings screen does before the wallpaper resumes.
 */
public class PlasmaTest {
    /**
     * WARP_FRAMES leaves a wide margin over the roughly 600 frames the upward sweep needs.
     */
    private static final int WIDTH = 90, HEIGHT = 160, WARP_FRAMES = 2000;

    /**
     * Static because the application writes them and the JUnit test instances read them; maxYScale
     * starts at 0.
     */
    private static boolean compiled;
    private static byte[] before, after;
    private static float maxYScale;

    @BeforeClass
    public static void runTheWallpaper() {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(WIDTH, HEIGHT);
        // Without vsync the frames run as fast as the GPU allows, so the 2000 warp frames end
        // quickly.
        config.useVsync(false);
        config.disableAudio(true);
        // Keeps the test's settings in target/prefs as local files, apart from the
        // ~/.prefs/plasmaSettings of DesktopLauncher.
        config.setPreferencesConfig("target/prefs", Files.FileType.Local);
        new Lwjgl3Application(new lwp() {
            int frames;

            @Override
            public void create() {
                // Clearing and flushing before super.create makes the wallpaper start from its
                // defaults, not from what an earlier run saved.
                Gdx.app.getPreferences("plasmaSettings").clear();
                Gdx.app.getPreferences("plasmaSettings").flush();
                super.create();
            }

            @Override
            public void render() {
                // Drawing first means each read below sees the frame just drawn.
                super.render();
                frames++;
                Preferences prefs = Gdx.app.getPreferences("plasmaSettings");
                Plasmascreen screen = (Plasmascreen) getScreen();
                // Frame 3 lets the first frames settle; the palette change then takes effect only
                // through pause and resume.
                if (frames == 3) {
                    compiled = screen.plas.isCompiled();
                    before = ScreenUtils.getFrameBufferPixels(0, 0, WIDTH, HEIGHT, false);
                    prefs.putInteger("color", 5);
                    prefs.flush();
                    pause();
                    resume();
                } else if (frames == 6) {
                    after = ScreenUtils.getFrameBufferPixels(0, 0, WIDTH, HEIGHT, false);
                    prefs.putInteger("resolution", 0);
                    prefs.putInteger("XwarpSW", 1);
                    prefs.putInteger("YwarpSW", 1);
                    prefs.putInteger("Ywarpspeed", 10);
                    prefs.flush();
                    pause();
                    resume();
                } else if (frames > 6 && frames <= 6 + WARP_FRAMES) {
                    FloatBuffer yscale = BufferUtils.newFloatBuffer(1);
                    // Passing false to fetchUniformLocation returns the location without throwing
                    // when the name is missing.
                    Gdx.gl20.glGetUniformfv(screen.plas.getHandle(), screen.plas.fetchUniformLocation("yscale", false), yscale);
                    maxYScale = Math.max(maxYScale, yscale.get(0));
                } else if (frames > 6 + WARP_FRAMES) {
                    Gdx.app.exit();
                }
            }
        }, config);
    }

    private static float[] meanColour(byte[] rgba) {
        float[] mean = new float[3];
        for (int i = 0; i < rgba.length; i += 4) {
            for (int c = 0; c < 3; c++) {
                // Skips alpha; & 0xff reads each signed byte as 0..255, and 4f / length divides by
                // the pixel count, e.g. two pixels (8 bytes) add half of each value.
                mean[c] += (rgba[i + c] & 0xff) * 4f / rgba.length;
            }
        }
        return mean;
    }

    @Test
    public void shaderCompilesAndDrawsAPlasma() {
        assertTrue(compiled);
        Set<Integer> colours = new HashSet<Integer>();
        for (int i = 0; i < before.length; i += 4) {
            // Packs R, G and B into one int, so each distinct colour counts once.
            colours.add(((before[i] & 0xff) << 16) | ((before[i + 1] & 0xff) << 8) | (before[i + 2] & 0xff));
        }
        // 200 colours out of 14400 pixels rules out a flat fill or a few bands.
        assertTrue(colours.size() + " colours", colours.size() > 200);
    }

    @Test
    public void changedPaletteShowsOnResume() {
        float[] was = meanColour(before), is = meanColour(after);
        // Summed channel distance runs from 0 to 765; over 100 needs a clearly visible shift.
        float distance = Math.abs(was[0] - is[0]) + Math.abs(was[1] - is[1]) + Math.abs(was[2] - is[2]);
        assertTrue("mean colour moved by " + distance, distance > 100);
    }

    @Test
    public void verticalWarpSweepsItsOwnRangeBesideTheHorizontalOne() {
        // Y density 32 and Y warp 100 give the range 20.96..40; at Y speed 10 the sweep up takes
        // about 600 frames.
        assertTrue("yscale reached " + maxYScale, maxYScale > 39);
    }
}
