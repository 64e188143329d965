/*
 * Loads the sphere3 mesh and binds it through Model's location-based bindData.
 */
package com.privolix.objects;

import android.content.Context;

import com.privolix.programs.SkyboxShaderProgram;
import com.privolix.ram_4d.R;

/**
 * The sky, drawn around the viewer and seen from inside.
 */
public class Skybox extends Model {

    public Skybox(Context context) {
        super(context, R.xml.sphere3);
    }

    /**
     * An overload by parameter type, so the Narasimha program keeps Model's own bindData.
     */
    public void bindData(SkyboxShaderProgram program) {
        bindData(program.getPositionAttributeLocation(), program.getNormalAttributeLocation(),
                program.getTextureCoordinateAttributeLocation());
    }
}
