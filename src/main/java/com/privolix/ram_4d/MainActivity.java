/*
 * Inflates the layout, sets the surface to OpenGL ES 2.0, gives it a KRenderer, and forwards
 * finger drags and lifecycle calls. setEGLContextClientVersion must come before setRenderer, as
 * GLSurfaceView requires. Touches arrive on the UI thread and are queued onto the GL thread, so
 * the renderer is driven from that thread.
 */
package com.privolix.ram_4d;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

/**
 * The launcher: the scene on an OverGLSurface, with a button over it that opens the settings.
 */
public class MainActivity extends Activity {

    private OverGLSurface glSurfaceView;
    /**
     * The last touch point of any action, so the first MOVE after a DOWN measures from the DOWN.
     * For example, DOWN at x 100 and MOVE to 130 give deltaX 30.
     */
    private float previousX, previousY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.over_surface_btn);

        glSurfaceView = findViewById(R.id.gl_surface_view);
        glSurfaceView.setEGLContextClientVersion(2);
        final KRenderer renderer = new KRenderer(this);
        glSurfaceView.setRenderer(renderer);

        // A finger drag turns the model; the renderer hears of it on the GL thread.
        glSurfaceView.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                final float deltaX = event.getX() - previousX;
                final float deltaY = event.getY() - previousY;
                // The deltas are captured as final locals because the lambda runs later on the GL
                // thread.
                glSurfaceView.queueEvent(() -> renderer.handleTouchDrag(deltaX, deltaY));
            }
            previousX = event.getX();
            previousY = event.getY();
            // Returning true consumes the event, so the view keeps receiving the gesture's MOVE
            // events.
            return true;
        });

        findViewById(R.id.image_button).setOnClickListener(
                view -> startActivity(new Intent(this, FloatingActivity.class)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // GLSurfaceView must be told of pause and resume so it can stop and restart its render
        // thread.
        glSurfaceView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        glSurfaceView.onResume();
    }
}
