/*
 * A Model built from the gold01 XML mesh, with Model's behaviour otherwise.
 */
package com.privolix.objects;

import android.content.Context;

import com.privolix.ram_4d.R;

/**
 * The temple.
 */
public class StageGold extends Model {

    public StageGold(Context context) {
        super(context, R.xml.gold01);
    }
}
