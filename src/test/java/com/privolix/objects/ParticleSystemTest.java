/*
 * Checks the ring buffer's count cap: five particles shot into a two-slot system leave two to
 * draw, as recorded by GpuStandIn.
 */
package com.privolix.objects;

import com.privolix.stubs.GpuStandIn;
import com.privolix.util.Geometry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ParticleSystemTest {

    @Test
    public void aFullStoreOverwritesTheOldestAndDrawsNoMoreThanItHolds() {
        // Clears recorded draws, so index 0 below is this test's draw.
        GpuStandIn.reset();
        final ParticleSystem particleSystem = new ParticleSystem(2);
        final ParticleShooter shooter = new ParticleShooter(new Geometry.Point(0f, 0f, 0f),
                new Geometry.Vector(0f, -0.5f, 0f), 0xffffffff, 30f, 1f);
        shooter.addParticles(particleSystem, 0f, 5);
        particleSystem.draw();
        // Five adds wrap the two slots, so the draw covers only 2 points.
        assertEquals(2, GpuStandIn.draws.get(0).count);
    }
}
