/*
 * The start, an example and not a test: launches the launcher activity under Robolectric, plays
 * the GL thread's part for the renderer that it set on its surface, and prints frame by frame what
 * the GPU stand-in was asked to draw. Settings come from -Dbg, -Danim, -Drotate and -Dparticle.
 */
package com.privolix.stubs;

import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.privolix.ram_4d.MainActivity;
import com.privolix.ram_4d.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        for (String key : new String[]{"bg", "anim"}) {
            if (System.getProperty(key) != null) {
                settings.putString(key, System.getProperty(key));
            }
        }
        for (String key : new String[]{"rotate", "particle"}) {
            if (System.getProperty(key) != null) {
                settings.putBoolean(key, Boolean.parseBoolean(System.getProperty(key)));
            }
        }
        settings.commit();

        final GLSurfaceView surface = activity.findViewById(R.id.gl_surface_view);
        final GLSurfaceView.Renderer renderer = GpuStandIn.rendererOf(surface);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        for (int frame = 1; frame <= 4; frame++) {
            if (frame == 3) {
                System.out.println("drag 160 to the right");
                drag(surface, 160);
            }
            GpuStandIn.draws.clear();
            renderer.onDrawFrame(null);
            System.out.println("frame " + frame);
            for (GpuStandIn.Draw draw : GpuStandIn.draws) {
                System.out.printf(Locale.ROOT, "  %s %d, program %d, unit 0: %s, unit 1: %s, matrix %s%n",
                        draw.mode == GLES20.GL_POINTS ? "points" : "triangles", draw.count, draw.program,
                        GpuStandIn.textureName(activity, draw.texture0),
                        GpuStandIn.textureName(activity, draw.texture1), matrix(draw.matrix));
            }
        }
    }

    /** A finger drag of deltaX pixels on the surface, waited for until the GL thread has run it. */
    public static void drag(GLSurfaceView surface, float deltaX) throws InterruptedException {
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 900, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 400 + deltaX, 900, 0));
        final CountDownLatch done = new CountDownLatch(1);
        surface.queueEvent(done::countDown);
        done.await();
    }

    private static String matrix(float[] m) {
        final StringBuilder text = new StringBuilder("[");
        for (float value : m) {
            text.append(String.format(Locale.ROOT, " %.2f", value));
        }
        return text.append(" ]").toString();
    }
}
