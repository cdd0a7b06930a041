/*
 * Builds a paged view from SectionsPagerAdapterRespuesta for challenge mode. It first stores this
 * activity in Adapters.activity and makes one Premium counter call.
 */
package com.talrorel.futboltrivial.gui.social;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.talrorel.futboltrivial.R;
import com.talrorel.futboltrivial._propietateak.Premium;
import com.talrorel.futboltrivial._propietateak.genericos.Fuentes;
import com.talrorel.futboltrivial.gui.Adapters;

public class Enfrentamiento_Respuesta_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_viewpager);

        Premium.IncrementarNuevaActividad(this);
        // A failure while building the pager is printed, leaving the screen open with no pages.
        try{
            Adapters.activity = this;
            // Set up the ViewPager with the sections adapter.
            ViewPager mViewPager = findViewById(R.id.container);
            mViewPager.setAdapter(new Adapters.SectionsPagerAdapterRespuesta(getSupportFragmentManager()));

        }catch (Exception ex){ex.printStackTrace();}
    }

    /**
     * Finishes when the static font in Fuentes is null.
     */
    @Override
    protected void onResume() { super.onResume(); if(Fuentes.nba_font == null){this.finish();}}

    /**
     * Back is ignored, as on the challenge question screen.
     */
    @Override
    public void onBackPressed() {}
}
