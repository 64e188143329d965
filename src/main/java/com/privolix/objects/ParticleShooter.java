/*
 * Turns one base direction into many randomly varied velocities and appends each to a
 * ParticleSystem as a new particle. Every call to addParticles reuses the same rotation matrix and
 * vector arrays, so one shooter holds shared scratch state across particles.
 */
package com.privolix.objects;

import android.opengl.Matrix;

import com.privolix.util.Geometry;

import java.util.Random;

/**
 * Emits particles of one colour from one position, each along the shooter's direction turned at
 * random by up to angleVariance degrees about each axis, at a speed scaled at random by a factor
 * from 1 to 1 + speedVariance.
 */
public class ParticleShooter {
    private final Geometry.Point position;
    private final int color;
    private final float angleVariance;
    private final float speedVariance;

    private final Random random = new Random();
    private final float[] rotationMatrix = new float[16];
    /**
     * The w component stays at its default of 0, so the rotation acts on a direction.
     */
    private final float[] directionVector = new float[4];
    private final float[] resultVector = new float[4];

    public ParticleShooter(Geometry.Point position, Geometry.Vector direction, int color, float angleVariance, float speedVariance) {
        this.position = position;
        this.color = color;
        this.angleVariance = angleVariance;
        this.speedVariance = speedVariance;

        directionVector[0] = direction.x;
        directionVector[1] = direction.y;
        directionVector[2] = direction.z;
    }

    public void addParticles(ParticleSystem particleSystem, float currentTime, int count) {
        for (int i = 0; i < count; i++) {
            // The three angles are in degrees, each drawn independently from [-angleVariance,
            // angleVariance).
            Matrix.setRotateEulerM(rotationMatrix, 0, randomAngle(), randomAngle(), randomAngle());
            Matrix.multiplyMV(resultVector, 0, rotationMatrix, 0, directionVector, 0);

            // The factor lies in [1, 1 + speedVariance). With speedVariance 1, a particle moves at
            // up to twice the base speed.
            final float speedAdjustment = 1f + random.nextFloat() * speedVariance;
            final Geometry.Vector thisDirection = new Geometry.Vector(resultVector[0] * speedAdjustment,
                    resultVector[1] * speedAdjustment, resultVector[2] * speedAdjustment);
            // All particles from one call share the same position, colour and start time, and
            // differ only in direction.
            particleSystem.addParticle(position, color, thisDirection, currentTime);
        }
    }

    private float randomAngle() {
        // nextFloat gives [0, 1), which maps to [-1, 1). With angleVariance 30, the result falls
        // in [-30, 30).
        return (random.nextFloat() * 2f - 1f) * angleVariance;
    }
}
