/*
 * GPU stand-in, not an ETC1 codec: a Robolectric shadow of ETC1 with what ETC1Util asks of it to
 * load a texture. It reads the 16-byte PKM header and sizes the data; it decodes no image.
 */
package com.privolix.stubs;

import android.opengl.ETC1;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

@Implements(ETC1.class)
public class Etc1StandIn {

    /** "PKM 10", then format 0, ETC1 with no mipmaps. */
    @Implementation
    protected static boolean isValid(Buffer header) {
        final byte[] start = new byte[8];
        ((ByteBuffer) header).duplicate().get(start);
        // ETC1.isValid also checks the encoded width and height against the image's; this stub
        // checks only magic, version and format.
        return new String(start, 0, 6, StandardCharsets.US_ASCII).equals("PKM 10") && start[6] == 0 && start[7] == 0;
    }

    @Implementation
    protected static int getWidth(Buffer header) {
        return bigEndianShort((ByteBuffer) header, 12);
    }

    @Implementation
    protected static int getHeight(Buffer header) {
        return bigEndianShort((ByteBuffer) header, 14);
    }

    /** Each 4x4 block of pixels takes 8 bytes. */
    @Implementation
    protected static int getEncodedDataSize(int width, int height) {
        return ((width + 3) / 4) * ((height + 3) / 4) * ETC1.ENCODED_BLOCK_SIZE;
    }

    private static int bigEndianShort(ByteBuffer header, int index) {
        return ((header.get(index) & 0xff) << 8) | (header.get(index + 1) & 0xff);
    }
}
