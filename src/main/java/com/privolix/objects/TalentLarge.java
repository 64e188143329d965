/*
 * A Model built from the large XML mesh, and nothing more.
 */
package com.privolix.objects;

import android.content.Context;

import com.privolix.ram_4d.R;

/**
 * The large talent.
 */
public class TalentLarge extends Model {

    public TalentLarge(Context context) {
        super(context, R.xml.large);
    }
}
