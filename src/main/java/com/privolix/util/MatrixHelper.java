/*
 * Passes straight to android.opengl.Matrix.perspectiveM at offset 0, so m must hold 16 floats.
 */
package com.privolix.util;

import android.opengl.Matrix;

public class MatrixHelper {

    /**
     * Fills m with a perspective projection of the given vertical field of view in degrees.
     */
    public static void perspectiveM(float[] m, float yFovInDegrees, float aspect, float near, float far) {
        Matrix.perspectiveM(m, 0, yFovInDegrees, aspect, near, far);
    }
}
