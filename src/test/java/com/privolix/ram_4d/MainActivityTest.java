/*
 * Launches MainActivity under Robolectric, takes its renderer from the surface through GpuStandIn,
 * and drives the renderer's callbacks by hand. It then reads back each frame's recorded draws.
 * Settings go in through the default SharedPreferences and take effect at the next
 * onSurfaceChanged, which nextScene calls before drawing. Scenes are compared as texture names:
 * the sky first, then model texture pairs, then points.
 */
package com.privolix.ram_4d;

import android.app.AlertDialog;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.privolix.stubs.GpuStandIn;
import com.privolix.stubs.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.opengl.GLES20.GL_POINTS;
import static android.opengl.GLES20.GL_TRIANGLES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher as the app joins it, with the test playing the GL thread for its KRenderer.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private GLSurfaceView surface;
    private GLSurfaceView.Renderer renderer;

    @Before
    public void launch() {
        // Resets recorded draws and textures, so nothing from an earlier test shows up here.
        GpuStandIn.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        surface = activity.findViewById(R.id.gl_surface_view);
        renderer = GpuStandIn.rendererOf(surface);
        // The callbacks run in GLSurfaceView's order, created before changed, with a portrait 1080
        // by 1920 size.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
    }

    private List<GpuStandIn.Draw> frame() {
        // Clearing leaves only this frame's draws, and the copy survives the next frame's clear.
        GpuStandIn.draws.clear();
        renderer.onDrawFrame(null);
        return new ArrayList<>(GpuStandIn.draws);
    }

    private void set(String key, Object value) {
        if (value instanceof Boolean) {
            // commit writes synchronously, so the value is stored before the next surface change
            // reads it.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(key, (Boolean) value).commit();
        } else {
            // Every non-Boolean value is cast to String, so any other type throws
            // ClassCastException.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(key, (String) value).commit();
        }
    }

    /** The frame after a surface change, which reads the settings, as "sky, model+alpha, points". */
    private String nextScene() throws IOException {
        renderer.onSurfaceChanged(null, 1080, 1920);
        final List<GpuStandIn.Draw> draws = frame();
        // The first draw is taken as the sky. A frame with no draws throws here.
        final StringBuilder text = new StringBuilder(GpuStandIn.textureName(activity, draws.get(0).texture0));
        for (GpuStandIn.Draw draw : draws.subList(1, draws.size())) {
            // A points draw is the particles. Every other draw is named by its two textures, as in
            // collage09+collage09_alpha.
            text.append(", ").append(draw.mode == GL_POINTS ? "points"
                    : GpuStandIn.textureName(activity, draw.texture0) + "+" + GpuStandIn.textureName(activity, draw.texture1));
        }
        return text.toString();
    }

    private String sceneWith(String key, Object value) throws IOException {
        set(key, value);
        return nextScene();
    }

    @Test
    public void launcherRunsKRendererOnItsSurface() throws IOException {
        assertTrue(renderer instanceof KRenderer);
        // With no settings stored, the scene is sea, one model pair and particles.
        assertEquals("sea, collage09+collage09_alpha, points", nextScene());
    }

    @Test
    public void dragOnTheSurfaceTurnsTheModel() throws InterruptedException {
        // Draw 1 is the first model after the sky. A 160-pixel drag must change its matrix.
        final float[] before = frame().get(1).matrix;
        StartApp.drag(surface, 160);
        assertFalse(Arrays.equals(before, frame().get(1).matrix));
    }

    @Test
    public void animChoosesTheModels() throws IOException {
        assertEquals("sea, collage06+collage06_alpha, points", sceneWith("anim", "1"));
        // anim 2 adds a second model pair, and 7 falls back to the same scene as no setting.
        assertEquals("sea, collage09+collage09_alpha, backgate04+backgate04_alpha, points", sceneWith("anim", "2"));
        // Each placeholder mesh has 12 triangles, all of which the mesh reader must keep.
        for (GpuStandIn.Draw draw : frame().subList(0, 3)) {
            assertEquals(GL_TRIANGLES, draw.mode);
            assertEquals(36, draw.count);
        }
        assertEquals("sea, collage09+collage09_alpha, points", sceneWith("anim", "7"));
    }

    @Test
    public void bgChoosesTheSky() throws IOException {
        // bg 0 to 4 select these skies in order, and 9, out of range, falls back to sea.
        final String[] skies = {"sea", "diwali", "h1", "g2", "bokeh"};
        // The texture count after setup, compared after six sky changes.
        final int textures = GpuStandIn.textureData.size();
        for (int bg = 0; bg < skies.length; bg++) {
            assertTrue(sceneWith("bg", String.valueOf(bg)).startsWith(skies[bg] + ","));
        }
        assertTrue(sceneWith("bg", "9").startsWith("sea,"));
        // Each change deletes the sky texture that it replaces.
        assertEquals(textures, GpuStandIn.textureData.size());
    }

    @Test
    public void rotateFalseKeepsTheMatricesStill() throws IOException {
        for (boolean rotate : new boolean[]{true, false}) {
            sceneWith("rotate", rotate);
            final List<GpuStandIn.Draw> first = frame();
            // Robolectric's clock moves 3 seconds between the two frames, so any time-driven turn
            // shows up as a changed matrix.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
            final List<GpuStandIn.Draw> second = frame();
            // The sky and the model turn with time only while rotate is on.
            for (int draw = 0; draw < 2; draw++) {
                // Draws 0 and 1 are the sky and the first model. Their matrices should differ
                // exactly when rotate is true.
                assertEquals(rotate, !Arrays.equals(first.get(draw).matrix, second.get(draw).matrix));
            }
        }
    }

    @Test
    public void particleFalseDrawsNoFlowers() throws IOException {
        assertTrue(sceneWith("particle", true).endsWith("points"));
        // One flower more each frame.
        assertEquals(2, frame().get(2).count);
        // With particles off, the points draw is gone entirely.
        assertEquals("sea, collage09+collage09_alpha", sceneWith("particle", false));
    }

    /** Opens the list setting at a position on the settings screen and picks an entry. */
    private static void choose(ListView settingsList, int setting, int entry) {
        // Clicking a preference row opens its dialog. Idling the main looper lets the dialog
        // appear before it is fetched.
        settingsList.performItemClick(null, setting, setting);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, entry, entry);
        // Idling again lets the chosen entry be stored and the dialog close.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsChosenOnTheScreenReachTheRenderer() throws IOException {
        // The button must start FloatingActivity, checked by the class name of the next started
        // intent.
        activity.findViewById(R.id.image_button).performClick();
        final Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FloatingActivity.class.getName(), started.getComponent().getClassName());

        final FloatingActivity settings = Robolectric.buildActivity(FloatingActivity.class, started).setup().get();
        // The settings fragment is found by the tag "settings", and its rows are in the standard
        // android.R.id.list view.
        final PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("settings");
        final ListView list = fragment.getView().findViewById(android.R.id.list);
        // Row 0, entry 3 picks the sky g2, and row 1, entry 2 picks the two-model scene.
        choose(list, 0, 3);
        choose(list, 1, 2);
        // Row 3 opens no dialog. The click alone turns particles off, so the expected scene ends
        // without points.
        list.performItemClick(null, 3, 3);
        settings.finish();

        // The three choices show together: the g2 sky, two model pairs and no points.
        assertEquals("g2, collage09+collage09_alpha, backgate04+backgate04_alpha", nextScene());
    }
}
