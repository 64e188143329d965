/*
 * Reads two shader sources as UTF-8 text from raw resources, compiles each, attaches both to a new
 * program and links it. The first failure throws IllegalStateException carrying GL's info log.
 * Construction must run on a thread with a current GL context. useProgram then makes the program
 * current for the draw and attribute calls that follow.
 */
package com.privolix.programs;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import static android.opengl.GLES20.GL_COMPILE_STATUS;
import static android.opengl.GLES20.GL_FRAGMENT_SHADER;
import static android.opengl.GLES20.GL_LINK_STATUS;
import static android.opengl.GLES20.GL_VERTEX_SHADER;
import static android.opengl.GLES20.glAttachShader;
import static android.opengl.GLES20.glCompileShader;
import static android.opengl.GLES20.glCreateProgram;
import static android.opengl.GLES20.glCreateShader;
import static android.opengl.GLES20.glGetProgramInfoLog;
import static android.opengl.GLES20.glGetProgramiv;
import static android.opengl.GLES20.glGetShaderInfoLog;
import static android.opengl.GLES20.glGetShaderiv;
import static android.opengl.GLES20.glLinkProgram;
import static android.opengl.GLES20.glShaderSource;
import static android.opengl.GLES20.glUseProgram;

/**
 * Builds an OpenGL ES 2.0 program from a vertex and a fragment shader kept in res/raw. Like the
 * locations its subclasses look up, the program belongs to the GL context current at construction.
 */
public class ShaderProgram {
    /**
     * The GL name of the program, from which subclasses read their locations.
     */
    protected final int program;

    protected ShaderProgram(Context context, int vertexShaderResourceId, int fragmentShaderResourceId) {
        program = glCreateProgram();
        // readText runs before compileShader, so a missing resource fails before a shader object
        // is created for it.
        glAttachShader(program, compileShader(GL_VERTEX_SHADER, readText(context, vertexShaderResourceId)));
        glAttachShader(program, compileShader(GL_FRAGMENT_SHADER, readText(context, fragmentShaderResourceId)));
        // Linking needs both shaders attached, so it comes after the two attach calls.
        glLinkProgram(program);

        final int[] status = new int[1];
        glGetProgramiv(program, GL_LINK_STATUS, status, 0);
        // A status of 0 means the link failed. The exception text carries the program's info log.
        if (status[0] == 0) {
            throw new IllegalStateException("Could not link program: " + glGetProgramInfoLog(program));
        }
    }

    public void useProgram() {
        glUseProgram(program);
    }

    private static int compileShader(int type, String source) {
        final int shader = glCreateShader(type);
        glShaderSource(shader, source);
        glCompileShader(shader);

        final int[] status = new int[1];
        glGetShaderiv(shader, GL_COMPILE_STATUS, status, 0);
        // Compile status is checked per shader, so a source error is reported as a compile failure
        // with that shader's log, not as a later link failure.
        if (status[0] == 0) {
            throw new IllegalStateException("Could not compile shader: " + glGetShaderInfoLog(shader));
        }
        return shader;
    }

    private static String readText(Context context, int resourceId) {
        try (InputStream input = context.getResources().openRawResource(resourceId)) {
            // The whole resource is decoded as UTF-8, and try-with-resources closes the stream
            // even when reading fails.
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Only IOException is wrapped. A Resources.NotFoundException from openRawResource is
            // unchecked and passes through as it is.
            throw new IllegalStateException("Could not read shader resource " + resourceId, e);
        }
    }
}
