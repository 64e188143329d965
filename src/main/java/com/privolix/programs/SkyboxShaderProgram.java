package com.privolix.programs;

import android.content.Context;

import com.privolix.ram_4d.R;

import static android.opengl.GLES20.GL_TEXTURE0;
import static android.opengl.GLES20.GL_TEXTURE_2D;
import static android.opengl.GLES20.glActiveTexture;
import static android.opengl.GLES20.glBindTexture;
import static android.opengl.GLES20.glGetAttribLocation;
import static android.opengl.GLES20.glGetUniformLocation;
import static android.opengl.GLES20.glUniform1i;
import static android.opengl.GLES20.glUniformMatrix4fv;

public class SkyboxShaderProgram extends ShaderProgram {
    // Uniform locations
    private final int uMatrixLocation;

    // Sampler location

    private final int uTextureUnitLocation;

    // Attribute locations
    private final int aPositionLocation;

    private final int mNormalHandle;
    private final int mTextureCoordinateHandle;

    public SkyboxShaderProgram(Context context) {
        // Locations are looked up once against the program built here, so the constructor needs a
        // current GL context.
        super(context, R.raw.skybox_vertex_shader, R.raw.skybox_fragment_shader);

        // Retrieve uniform locations for the shader program.
        uMatrixLocation = glGetUniformLocation(program, "u_Matrix");

        uTextureUnitLocation = glGetUniformLocation(program, "u_TextureUnit");

        // Retrieve attribute locations for the shader program.
        aPositionLocation = glGetAttribLocation(program, "a_Position");

        // a_Normal and a_TexCoordinate give -1 if the skybox shader does not use them.
        mNormalHandle = glGetAttribLocation(program, "a_Normal");
        mTextureCoordinateHandle = glGetAttribLocation(program, "a_TexCoordinate");
    }

    /**
     * Call only after useProgram on this program. The texture goes to unit 0, replacing any
     * texture other programs bound there.
     */
    public void setUniforms(float[] matrix, int textureId) {
        glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);

        // Set the active texture unit to texture unit 0.
        glActiveTexture(GL_TEXTURE0);

        // Bind the texture to this unit.
        glBindTexture(GL_TEXTURE_2D, textureId);

        // Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0.
        glUniform1i(uTextureUnitLocation, 0);
    }

    public int getPositionAttributeLocation() {
        return aPositionLocation;
    }

    public int getNormalAttributeLocation() {
        return mNormalHandle;
    }

    public int getTextureCoordinateAttributeLocation() {
        return mTextureCoordinateHandle;
    }
}
