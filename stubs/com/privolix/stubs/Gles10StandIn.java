/*
 * GPU stand-in, not a GPU: a Robolectric shadow of GLES10 with what ETC1Util asks of it. ETC1 is
 * reported as supported, and each compressed texture's data is recorded for the texture bound.
 */
package com.privolix.stubs;

import android.opengl.ETC1;
import android.opengl.GLES10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.Buffer;
import java.nio.ByteBuffer;

@Implements(GLES10.class)
public class Gles10StandIn {

    @Implementation
    protected static void glGetIntegerv(int pname, int[] params, int offset) {
        if (pname == GLES10.GL_NUM_COMPRESSED_TEXTURE_FORMATS) {
            params[offset] = 1;
        } else if (pname == GLES10.GL_COMPRESSED_TEXTURE_FORMATS) {
            params[offset] = ETC1.ETC1_RGB8_OES;
        }
    }

    @Implementation
    protected static void glCompressedTexImage2D(int target, int level, int internalformat, int width,
            int height, int border, int imageSize, Buffer data) {
        final byte[] bytes = new byte[imageSize];
        ((ByteBuffer) data).duplicate().get(bytes);
        // GLES10 hands these to the driver; this stub only keeps the bytes, checking no target,
        // level, format or size.
        GpuStandIn.textureData.put(GpuStandIn.boundTexture(), bytes);
    }
}
