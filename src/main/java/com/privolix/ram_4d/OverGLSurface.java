/*
 * A GLSurfaceView whose setRenderer accepts only a KRenderer and passes it to the base class.
 */
package com.privolix.ram_4d;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class OverGLSurface extends GLSurfaceView {


    public OverGLSurface(Context context) {
        super(context);
    }


    public OverGLSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * GLSurfaceView allows one setRenderer call per view.
     */
    public void setRenderer(KRenderer renderer) {
        super.setRenderer(renderer);
    }

}
