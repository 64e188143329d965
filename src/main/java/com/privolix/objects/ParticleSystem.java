/*
 * A fixed-size ring buffer of particles packed into one direct float buffer, ten floats per
 * particle, which GL reads as interleaved point attributes. addParticle writes a slot and advances
 * the ring. bindData sets four attribute pointers, each at its offset within the stride, and must
 * precede draw, which draws the filled slots as GL points.
 */
package com.privolix.objects;

import android.graphics.Color;

import com.privolix.programs.ParticleShader;
import com.privolix.util.Geometry;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import static android.opengl.GLES20.GL_FLOAT;
import static android.opengl.GLES20.GL_POINTS;
import static android.opengl.GLES20.glDrawArrays;
import static android.opengl.GLES20.glEnableVertexAttribArray;
import static android.opengl.GLES20.glVertexAttribPointer;
import static com.privolix.ram_4d.Constants.BYTES_PER_FLOAT;

/**
 * Holds up to maxParticleCount particles, each a position, a colour, a direction and a start
 * time; once full, a new particle overwrites the oldest.
 */
public class ParticleSystem {
    private static final int POSITION_COMPONENT_COUNT = 3;
    private static final int COLOR_COMPONENT_COUNT = 3;
    private static final int VECTOR_COMPONENT_COUNT = 3;
    private static final int PARTICLE_START_TIME_COMPONENT_COUNT = 1;
    /**
     * 3 + 3 + 3 + 1 = 10 floats per particle: position, colour, direction, start time.
     */
    private static final int TOTAL_COMPONENT_COUNT = POSITION_COMPONENT_COUNT + COLOR_COMPONENT_COUNT
            + VECTOR_COMPONENT_COUNT + PARTICLE_START_TIME_COMPONENT_COUNT;
    private static final int STRIDE = TOTAL_COMPONENT_COUNT * BYTES_PER_FLOAT;

    private final FloatBuffer particles;
    private final int maxParticleCount;

    private int currentParticleCount;
    /**
     * The slot that the next addParticle writes; it wraps back to 0 after the last slot.
     */
    private int nextParticle;

    public ParticleSystem(int maxParticleCount) {
        this.maxParticleCount = maxParticleCount;
        // A maxParticleCount of 0 gives an empty buffer, and the modulo in addParticle then throws
        // ArithmeticException.
        particles = ByteBuffer.allocateDirect(maxParticleCount * STRIDE)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public void addParticle(Geometry.Point position, int color, Geometry.Vector direction, float particleStartTime) {
        // Slot positions are counted in floats. For example, slot 3 starts at float 30.
        particles.position(nextParticle * TOTAL_COMPONENT_COUNT);
        // Colour channels from 0 to 255 become 0 to 1, so 255 gives 1.0. The alpha channel is
        // dropped.
        particles.put(position.x).put(position.y).put(position.z)
                .put(Color.red(color) / 255f).put(Color.green(color) / 255f).put(Color.blue(color) / 255f)
                .put(direction.x).put(direction.y).put(direction.z)
                .put(particleStartTime);

        // With maxParticleCount 2, five adds write slots 0, 1, 0, 1, 0. The count stops at 2, and
        // slot 0 ends up holding the fifth particle.
        nextParticle = (nextParticle + 1) % maxParticleCount;
        if (currentParticleCount < maxParticleCount) {
            currentParticleCount++;
        }
    }

    public void bindData(ParticleShader particleProgram) {
        // Offsets run 0, 3, 6 and 9 floats, each returned by the previous call.
        int dataOffset = 0;
        dataOffset = setVertexAttribPointer(dataOffset, particleProgram.getPositionAttributeLocation(), POSITION_COMPONENT_COUNT);
        dataOffset = setVertexAttribPointer(dataOffset, particleProgram.getColorAttributeLocation(), COLOR_COMPONENT_COUNT);
        dataOffset = setVertexAttribPointer(dataOffset, particleProgram.getDirectionVectorAttributeLocation(), VECTOR_COMPONENT_COUNT);
        setVertexAttribPointer(dataOffset, particleProgram.getParticleStartTimeAttributeLocation(), PARTICLE_START_TIME_COMPONENT_COUNT);
    }

    /**
     * Each location goes to GL as given. Unlike Model's version, a location of -1 is not skipped.
     */
    private int setVertexAttribPointer(int dataOffset, int attributeLocation, int componentCount) {
        particles.position(dataOffset);
        glVertexAttribPointer(attributeLocation, componentCount, GL_FLOAT, false, STRIDE, particles);
        glEnableVertexAttribArray(attributeLocation);
        particles.position(0);
        // Returning the next offset lets bindData chain the four attributes.
        return dataOffset + componentCount;
    }

    public void draw() {
        // Slots draw in slot order, not age order. Once the ring has wrapped, all maxParticleCount
        // slots are drawn.
        glDrawArrays(GL_POINTS, 0, currentParticleCount);
    }
}
