/*
 * GPU stand-in, not a GPU: a Robolectric shadow of GLES20 for every Robolectric run of the project.
 * It keeps what Robolectric's ShadowGLES20 does (ids counted up, shaders and programs that compile
 * and link) and records what the GPU is asked to draw; nothing is rendered.
 */
package com.privolix.stubs;

import android.content.Context;
import android.opengl.ETC1;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.privolix.ram_4d.R;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.Buffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(GLES20.class)
public class GpuStandIn extends ShadowGLES20 {

    /** One glDrawArrays or glDrawElements call, with the state it was made in. */
    public static final class Draw {
        public final int mode, count, program, texture0, texture1;
        public final float[] matrix;

        Draw(int mode, int count) {
            this.mode = mode;
            this.count = count;
            this.program = currentProgram;
            this.texture0 = boundTextures[0];
            this.texture1 = boundTextures[1];
            this.matrix = lastMatrix;
        }
    }

    public static final List<Draw> draws = new ArrayList<>();
    /** The data that each texture was given by glCompressedTexImage2D. */
    public static final Map<Integer, byte[]> textureData = new HashMap<>();

    private static int currentProgram;
    private static int activeUnit;
    private static final int[] boundTextures = new int[32];
    private static float[] lastMatrix;

    /**
     * Forgets what was recorded. Each test that reads the records calls it first: Robolectric calls
     * no resetter of a shadow that is named in robolectric.properties.
     */
    public static void reset() {
        draws.clear();
        textureData.clear();
        currentProgram = 0;
        activeUnit = 0;
        Arrays.fill(boundTextures, 0);
        lastMatrix = null;
    }

    @Implementation
    protected static void glUseProgram(int program) {
        currentProgram = program;
    }

    @Implementation
    protected static void glActiveTexture(int texture) {
        activeUnit = texture - GLES20.GL_TEXTURE0;
    }

    @Implementation
    protected static void glBindTexture(int target, int texture) {
        // Ignores target and keeps one binding per unit, unlike GLES20, which keeps one per target
        // on each unit; a unit outside 0 to 31 throws here instead of setting GL_INVALID_ENUM.
        boundTextures[activeUnit] = texture;
    }

    @Implementation
    protected static void glDeleteTextures(int n, int[] textures, int offset) {
        // Drops only the recorded data; GLES20 also frees the names and unbinds them, which
        // boundTextures does not.
        for (int i = offset; i < offset + n; i++) {
            textureData.remove(textures[i]);
        }
    }

    @Implementation
    protected static void glUniformMatrix4fv(int location, int count, boolean transpose, float[] value, int offset) {
        // Keeps only the first of count matrices and ignores location and transpose, unlike
        // GLES20, which loads every matrix into the uniform.
        lastMatrix = Arrays.copyOfRange(value, offset, offset + 16);
    }

    @Implementation
    protected static void glDrawArrays(int mode, int first, int count) {
        draws.add(new Draw(mode, count));
    }

    @Implementation
    protected static void glDrawElements(int mode, int count, int type, Buffer indices) {
        draws.add(new Draw(mode, count));
    }

    static int boundTexture() {
        return boundTextures[activeUnit];
    }

    /** The renderer that a GLSurfaceView was given, which its GL thread would call. */
    public static GLSurfaceView.Renderer rendererOf(GLSurfaceView view) {
        return ReflectionHelpers.getField(view, "mRenderer");
    }

    /** The name of the raw resource whose data the texture holds, or "#" and its id. */
    public static String textureName(Context context, int texture) throws IOException {
        final byte[] data = textureData.get(texture);
        if (data == null) {
            return "#" + texture;
        }
        for (Field field : R.raw.class.getFields()) {
            try (InputStream input = context.getResources().openRawResource(field.getInt(null))) {
                final byte[] resource = input.readAllBytes();
                // The data follows the PKM file's header.
                if (Arrays.equals(data, Arrays.copyOfRange(resource, ETC1.ETC_PKM_HEADER_SIZE, resource.length))) {
                    return field.getName();
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return "#" + texture;
    }
}
