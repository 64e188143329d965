package com.privolix.programs;

import android.content.Context;

import com.privolix.ram_4d.R;

import static android.opengl.GLES20.GL_TEXTURE0;
import static android.opengl.GLES20.GL_TEXTURE1;
import static android.opengl.GLES20.GL_TEXTURE_2D;
import static android.opengl.GLES20.glActiveTexture;
import static android.opengl.GLES20.glBindTexture;
import static android.opengl.GLES20.glGetAttribLocation;
import static android.opengl.GLES20.glGetUniformLocation;
import static android.opengl.GLES20.glUniform1i;
import static android.opengl.GLES20.glUniformMatrix4fv;

/**
 * Program used for every model draw: the colour texture is sampled from unit 0 and the occlusion
 * texture from unit 1, so both stay bound at once.
 */
public class NarasimhaShaderProgram extends HariShaderProgram {
    // Uniform locations
    private final int mMVPMatrixHandle;
    private final int mMVMatrixHandle;
    private final int mLightPosHandle;
    private final int mLightRimPosHandle;
    private final int mLightColorAHandle;


    private final int uTextureUnitLocation;
    private final int mTextureUniformHandle;
    private final int mKTextureUniformHandle;
    private final int mOcclusionUniformHandle;

    // Attribute locations
    private final int mPositionHandle;
    private final int mNormalHandle;
    private final int mTextureCoordinateHandle;


    /**
     * Locations are looked up once, so this must run on the GL thread with a context current. A
     * name the linked shader lacks or never uses yields -1, and uniform calls on -1 are ignored.
     */
    public NarasimhaShaderProgram(Context context) {
        super(context, R.raw.jaganath_vertex_shader_nrm, R.raw.jaganath_fragment_shader_nrm);

        // Retrieve uniform locations for the shader program.
        uTextureUnitLocation = glGetUniformLocation(program, "u_TextureUnit");

        // A matrix to transform the vertices into eye space (effectively the modelview matrix)
        mMVMatrixHandle = glGetUniformLocation(program, "u_MVMatrix");

        // The combined model-view-projection matrix
        mMVPMatrixHandle = glGetUniformLocation(program, "u_MVPMatrix");

        // Light uniforms.
        mLightPosHandle = glGetUniformLocation(program, "u_LightPos");
        mLightRimPosHandle = glGetUniformLocation(program, "u_LightPosRim");
        mLightColorAHandle = glGetUniformLocation(program, "u_LightColorA");


        // TEXTURE UNIFORM
        mTextureUniformHandle = glGetUniformLocation(program, "u_Texture");
        mOcclusionUniformHandle = glGetUniformLocation(program, "u_Occlusion");
        mKTextureUniformHandle = glGetUniformLocation(program, "k_Texture");

        // Retrieve attribute locations for the shader program.
        mPositionHandle = glGetAttribLocation(program, "a_Position");
        mNormalHandle = glGetAttribLocation(program, "a_Normal");
        mTextureCoordinateHandle = glGetAttribLocation(program, "a_TexCoordinate");
    }

    /**
     * Uploads 16 floats from offset 0. Transpose must stay false, because OpenGL ES 2.0 rejects
     * true.
     */
    public void setModelViewMatrix(float[] modelMatrix) {
        // Pass in the modelview matrix.
        glUniformMatrix4fv(mMVMatrixHandle, 1, false, modelMatrix, 0);
    }

    public void setUniforms(float[] mvpMatrix) {
        // Pass in the combined matrix.
        glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mvpMatrix, 0);

    }

    /**
     * Uniform calls write to the program currently in use, so useProgram must come first. Unit 0
     * is fed to k_Texture, leaving unit 1 for setOcclusion.
     */
    public void setColorTexture(int textureId) {
        // Set the active texture unit to texture unit 0.
        glActiveTexture(GL_TEXTURE0);

        // Bind the texture to this unit.
        glBindTexture(GL_TEXTURE_2D, textureId);

        // Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0.
        glUniform1i(mKTextureUniformHandle, 0);

    }


    /**
     * Leaves unit 1 active on return, so a later glBindTexture without its own glActiveTexture
     * call lands on unit 1.
     */
    public void setOcclusion(int textureidAlpha) {
        // Set the active texture unit to texture unit 1.
        glActiveTexture(GL_TEXTURE1);

        // Bind the texture to this unit.
        glBindTexture(GL_TEXTURE_2D, textureidAlpha);

        // Tell the occlusion uniform sampler to use this texture in the shader by binding to texture unit 1.
        glUniform1i(mOcclusionUniformHandle, 1);
    }

    /**
     * These getters return -1 when the shader has no active attribute of that name.
     */
    public int getPositionAttributeLocation() {
        return mPositionHandle;
    }

    public int getNormalAttributeLocation() {
        return mNormalHandle;
    }

    public int getTextureCoordinateAttributeLocation() {
        return mTextureCoordinateHandle;
    }

}
