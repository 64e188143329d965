/*
 * A Model built from the k05 XML mesh, with nothing else changed.
 */
package com.privolix.objects;

import android.content.Context;

import com.privolix.ram_4d.R;

/**
 * The talent, the model of the default scene.
 */
public class Talent extends Model {

    public Talent(Context context) {
        super(context, R.xml.k05);
    }
}
