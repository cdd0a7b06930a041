/*
 * Builds a paged view from SectionsPagerAdapterRespuesta directly on the UI thread. It stores this
 * activity in Adapters.activity first and reports the visit to Premium.
 */
package com.talrorel.futboltrivial.gui.modo_libre;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.talrorel.futboltrivial.R;
import com.talrorel.futboltrivial._propietateak.Premium;
import com.talrorel.futboltrivial._propietateak.genericos.Fuentes;
import com.talrorel.futboltrivial.gui.Adapters;

public class Libre_Respuesta_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_viewpager);

        // Each creation makes two calls to the Premium counter.
        Premium.IncrementarNuevaActividad(this);
        Premium.IncrementarNuevaActividad(this);

        // Any failure while building the pager is printed, and the screen stays open with no
        // pages.
        try{
            Adapters.activity = this;
            // Set up the ViewPager with the sections adapter.
            ViewPager mViewPager = findViewById(R.id.container);
            mViewPager.setAdapter(new Adapters.SectionsPagerAdapterRespuesta(getSupportFragmentManager()));

        }catch (Exception ex){ex.printStackTrace();}
    }

    /**
     * A null static font ends the screen at once; back navigation keeps its default behaviour
     * here.
     */
    @Override
    protected void onResume() { super.onResume(); if(Fuentes.nba_font == null){this.finish();}}

}
