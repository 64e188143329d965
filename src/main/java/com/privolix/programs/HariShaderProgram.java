/*
 * Adds nothing to ShaderProgram. Both resource ids pass straight through, so compiling and linking
 * happen there.
 */
package com.privolix.programs;

import android.content.Context;

/**
 * The model programs' base: a ShaderProgram under the name that NarasimhaShaderProgram extends.
 */
public class HariShaderProgram extends ShaderProgram {

    protected HariShaderProgram(Context context, int vertexShaderResourceId, int fragmentShaderResourceId) {
        super(context, vertexShaderResourceId, fragmentShaderResourceId);
    }
}
