/*
 * Checks that both loaders return 0, rather than throwing, for a resource that is not a PKM file
 * and for an id with no resource.
 */
package com.privolix.util;

import android.content.Context;

import com.privolix.ram_4d.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TextureHelperTest {

    @Test
    public void aResourceThatCannotBeLoadedGivesNoTexture() {
        final Context context = RuntimeEnvironment.getApplication();
        // A shader text is no PKM file; no resource has the id 0x7f08ffff.
        assertEquals(0, TextureHelperEtc.loadTexture(context, R.raw.skybox_vertex_shader));
        assertEquals(0, TextureHelperEtc.loadTexture(context, 0x7f08ffff));
        // TextureHelper gets only the missing id, which its NotFoundException catch turns into 0.
        assertEquals(0, TextureHelper.loadTexture(context, 0x7f08ffff));
    }
}
