/*
 * Creates and binds a texture first, then streams a PKM resource into level 0 through ETC1Util. On
 * a read or format failure the texture is deleted and 0 is returned. The finally block unbinds on
 * every path, including the early return.
 */
package com.privolix.util;

import android.content.Context;
import android.content.res.Resources;
import android.opengl.ETC1Util;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import static android.opengl.GLES20.GL_LINEAR;
import static android.opengl.GLES20.GL_RGB;
import static android.opengl.GLES20.GL_TEXTURE_2D;
import static android.opengl.GLES20.GL_TEXTURE_MAG_FILTER;
import static android.opengl.GLES20.GL_TEXTURE_MIN_FILTER;
import static android.opengl.GLES20.GL_UNSIGNED_SHORT_5_6_5;
import static android.opengl.GLES20.glBindTexture;
import static android.opengl.GLES20.glDeleteTextures;
import static android.opengl.GLES20.glGenTextures;
import static android.opengl.GLES20.glTexParameteri;

public class TextureHelperEtc {
    private static final String TAG = "TextureHelperEtc";

    /**
     * Loads an ETC1 .pkm raw resource into a new GL texture. Returns the texture's id, or 0 where
     * the resource can't be read or is no PKM file.
     */
    public static int loadTexture(Context context, int resourceId) {
        final int[] textureObjectIds = new int[1];
        glGenTextures(1, textureObjectIds, 0);
        glBindTexture(GL_TEXTURE_2D, textureObjectIds[0]);
        // Only level 0 is loaded, so both filters are plain linear. A mipmap filter would leave
        // the texture incomplete.
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);

        try (InputStream input = context.getResources().openRawResource(resourceId)) {
            // Where the GPU lacks ETC1, ETC1Util decodes the image to 565 RGB itself.
            ETC1Util.loadTexture(GL_TEXTURE_2D, 0, 0, GL_RGB, GL_UNSIGNED_SHORT_5_6_5, input);
        } catch (IOException | Resources.NotFoundException e) {
            Log.w(TAG, "Resource " + resourceId + " could not be loaded: " + e.getMessage());
            // Deleting on failure means a failed load leaves no texture behind.
            glDeleteTextures(1, textureObjectIds, 0);
            return 0;
        } finally {
            // This runs after the catch's return as well.
            glBindTexture(GL_TEXTURE_2D, 0);
        }
        return textureObjectIds[0];
    }
}
