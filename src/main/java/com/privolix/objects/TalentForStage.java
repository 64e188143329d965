/*
 * A Model built from the ram XML mesh, with nothing else changed.
 */
package com.privolix.objects;

import android.content.Context;

import com.privolix.ram_4d.R;

/**
 * The temple god, drawn in front of the temple.
 */
public class TalentForStage extends Model {

    public TalentForStage(Context context) {
        super(context, R.xml.ram);
    }
}
