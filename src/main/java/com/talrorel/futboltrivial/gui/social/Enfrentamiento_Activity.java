/*
 * Runs Retos.ResultadosReto for Retos.reto_actual and then shows the result pages. onCreate
 * reports the visit to Premium and shows a spinner that cannot be cancelled. It then makes that
 * call on a worker thread. Only after the call returns is the spinner closed and the pager built
 * on the UI thread. This activity goes straight to the adapter's constructor rather than through
 * Adapters.activity.
 */
package com.talrorel.futboltrivial.gui.social;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.talrorel.futboltrivial.R;
import com.talrorel.futboltrivial._propietateak.Premium;
import com.talrorel.futboltrivial._propietateak.genericos.Fuentes;
import com.talrorel.futboltrivial._propietateak.genericos.Idiomas;
import com.talrorel.futboltrivial.bussinessLogic.Retos;
import com.talrorel.futboltrivial.gui.Adapters;

public class Enfrentamiento_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Premium.IncrementarNuevaActividad(this);
        
        final ProgressDialog progressDialog = new ProgressDialog(Enfrentamiento_Activity.this);
        progressDialog.setMessage(Idiomas.cargando);
        progressDialog.setTitle(Idiomas.enviando_resultados);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);

        // Captured for the inner runnables, where this refers to the anonymous class.
        final Activity activity = this;
        Thread inicializar = new Thread(new Runnable() {
            @Override
            public void run() {
                // An exception thrown here ends the worker thread before the spinner is dismissed
                // or the pager is set up.
                Retos.ResultadosReto(Retos.reto_actual);
                progressDialog.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Set up the ViewPager with the sections adapter.
                            ViewPager mViewPager = findViewById(R.id.container);
                            mViewPager.setAdapter(new Adapters.SectionsPagerAdapterEnfrentamiento(getSupportFragmentManager(), activity));

                        }catch (Exception ex){ex.printStackTrace();}
                    }
                });
            }
        });
        inicializar.start();
    }

    /**
     * Finishes when the static font in Fuentes is null; back navigation keeps its default
     * behaviour.
     */
    @Override
    protected void onResume() { super.onResume(); if(Fuentes.nba_font == null){this.finish();}}
}
