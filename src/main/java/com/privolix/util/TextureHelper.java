/*
 * Decodes a drawable at its stored size, uploads it as a 2D texture with a full mipmap chain and
 * trilinear minification, and returns the texture id. It must run with a current GL context, and
 * it leaves GL_TEXTURE_2D unbound on return.
 */
package com.privolix.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.util.Log;

import static android.opengl.GLES20.GL_LINEAR;
import static android.opengl.GLES20.GL_LINEAR_MIPMAP_LINEAR;
import static android.opengl.GLES20.GL_TEXTURE_2D;
import static android.opengl.GLES20.GL_TEXTURE_MAG_FILTER;
import static android.opengl.GLES20.GL_TEXTURE_MIN_FILTER;
import static android.opengl.GLES20.glBindTexture;
import static android.opengl.GLES20.glGenTextures;
import static android.opengl.GLES20.glGenerateMipmap;
import static android.opengl.GLES20.glTexParameteri;

public class TextureHelper {
    private static final String TAG = "TextureHelper";

    /**
     * Loads a drawable into a new GL texture, with mipmaps. Returns the texture's id, or 0 where
     * the resource can't be read or decoded.
     */
    public static int loadTexture(Context context, int resourceId) {
        Bitmap bitmap;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The original image data, not a copy scaled to the screen's density.
            options.inScaled = false;
            // decodeResource returns null for data it cannot decode, and a missing id throws
            // NotFoundException. Both end in the null check below.
            bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
        } catch (Resources.NotFoundException e) {
            bitmap = null;
        }
        if (bitmap == null) {
            Log.w(TAG, "Resource " + resourceId + " could not be decoded.");
            return 0;
        }

        final int[] textureObjectIds = new int[1];
        glGenTextures(1, textureObjectIds, 0);
        // Binding first makes the parameter and upload calls below apply to the new texture.
        glBindTexture(GL_TEXTURE_2D, textureObjectIds[0]);
        // This minification filter samples mipmaps, so the texture is only complete once
        // glGenerateMipmap has built them.
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR_MIPMAP_LINEAR);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        GLUtils.texImage2D(GL_TEXTURE_2D, 0, bitmap, 0);
        // Mipmaps are built from level 0, so this must follow the upload.
        glGenerateMipmap(GL_TEXTURE_2D);
        // The pixels have already been copied into GL by texImage2D, so the bitmap's memory can be
        // freed.
        bitmap.recycle();
        // Unbinding keeps later texture calls from changing this texture.
        glBindTexture(GL_TEXTURE_2D, 0);
        // glGenTextures never returns 0, which is why 0 can mean failure.
        return textureObjectIds[0];
    }
}
