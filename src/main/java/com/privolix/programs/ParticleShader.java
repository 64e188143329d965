package com.privolix.programs;

import android.content.Context;

import com.privolix.ram_4d.R;

import static android.opengl.GLES20.GL_TEXTURE0;
import static android.opengl.GLES20.GL_TEXTURE_2D;
import static android.opengl.GLES20.glActiveTexture;
import static android.opengl.GLES20.glBindTexture;
import static android.opengl.GLES20.glGetAttribLocation;
import static android.opengl.GLES20.glGetUniformLocation;
import static android.opengl.GLES20.glUniform1f;
import static android.opengl.GLES20.glUniform1i;
import static android.opengl.GLES20.glUniformMatrix4fv;

/**
 * OpenGL ES 2.0 program used when drawing particles.
 */
public class ParticleShader extends ShaderProgram {
    // Uniform locations
    private final int uMatrixLocation;
    private final int uTimeLocation;

    // Attribute locations
    private final int aPositionLocation;
    private final int aColorLocation;
    private final int aDirectionVectorLocation;
    private final int aParticleStartTimeLocation;

    private final int uTextureUnitLocation;
    

    /**
     * @param context The Context for the Activity
     */
    public ParticleShader(Context context) {
        // Locations belong to the GL context current at construction, so a lost context needs a
        // new instance.
        super(context, R.raw.particle_vertex, R.raw.particle_fragment);

        // Retrieve following uniform locations for gl_renderer shader program.
        uTextureUnitLocation = glGetUniformLocation(program, "u_TextureUnit");
        uMatrixLocation = glGetUniformLocation(program, "u_Matrix");
        uTimeLocation = glGetUniformLocation(program, "u_Time");

        // Retrieve attribute locations.
        aPositionLocation = glGetAttribLocation(program, "a_Position");
        aColorLocation = glGetAttribLocation(program, "a_Color");
        aDirectionVectorLocation = glGetAttribLocation(program, "a_DirectionVector");
        aParticleStartTimeLocation = glGetAttribLocation(program, "a_ParticleStartTime");
    }

    /**
     * @param matrix          The transformation matrix for the particles
     * @param time            Current particle time
     * @param particleTexture Particle texture
     */
    public void setUniforms(float[] matrix, float time, int particleTexture) {
        // The caller passes seconds since onSurfaceCreated. Particle start times must use the same
        // clock and unit, or ages come out wrong.
        glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);
        glUniform1f(uTimeLocation, time);


        // Set the active texture unit to texture unit 0.
        glActiveTexture(GL_TEXTURE0);

        // Bind the texture to this unit.
        glBindTexture(GL_TEXTURE_2D, particleTexture);

        // Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0.
        glUniform1i(uTextureUnitLocation, 0);


    }

    /**
     * These getters return -1 when the particle shader has no active attribute of that name.
     */
    public int getPositionAttributeLocation() {
        return aPositionLocation;
    }

    public int getColorAttributeLocation() {
        return aColorLocation;
    }

    public int getDirectionVectorAttributeLocation() {
        return aDirectionVectorLocation;
    }

    public int getParticleStartTimeAttributeLocation() {
        return aParticleStartTimeLocation;
    }

}
