/*
 * Shows one trivia question in free mode inside a paged view. onCreate puts up a spinner that
 * cannot be cancelled and loads the question on a worker thread. It then hands the question and
 * this activity to Adapters through static fields and builds the pager back on the UI thread. A
 * caller that wants a particular question sets pregunta_concreta and idPregunta before this screen
 * starts; otherwise the no-argument lookup supplies one.
 */
package com.talrorel.futboltrivial.gui.modo_libre;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.talrorel.futboltrivial.R;
import com.talrorel.futboltrivial._propietateak.genericos.Fuentes;
import com.talrorel.futboltrivial._propietateak.genericos.Idiomas;
import com.talrorel.futboltrivial.bussinessLogic.Preguntas;
import com.talrorel.futboltrivial.domain.Pregunta;
import com.talrorel.futboltrivial.gui.Adapters;

public class Libre_Pregunta_Activity extends AppCompatActivity {
    /**
     * Last loaded question, kept in a static field so it outlives this instance; each onCreate
     * replaces it.
     */
    public static Pregunta pregunta = new Pregunta();
    /**
     * One-shot request flag: the next load clears it, so later screens fall back to the
     * no-argument lookup unless it is set again.
     */
    public static boolean pregunta_concreta = false;
    public static int idPregunta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(Idiomas.cargando);
        progressDialog.setTitle(Idiomas.cargando_pregunta);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        progressDialog.setCancelable(false);

        final Activity activity = this;
        Thread inicializar = new Thread(new Runnable() {
            @Override
            public void run() {
                if(pregunta_concreta){
                    // Cleared before loading so that idPregunta is used for this load only.
                    pregunta_concreta = false;
                    pregunta = Preguntas.conseguirPregunta(idPregunta);
                }else{
                    pregunta = Preguntas.conseguirPregunta();
                }
                progressDialog.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // These statics are assigned before the adapter is created, so they
                            // already hold this screen and this question when it is built.
                            Adapters.activity = activity;
                            Adapters.pregunta = pregunta;
                            // Set up the ViewPager with the sections adapter.
                            ViewPager mViewPager = findViewById(R.id.container);
                            mViewPager.setAdapter(new Adapters.SectionsPagerAdapterPregunta(getSupportFragmentManager()));
                        }catch (Exception ex){ex.printStackTrace();}
                    }
                });
            }
        });
        inicializar.start();
    }

    /**
     * Finishes the screen instead of showing it when the static font in Fuentes is null.
     */
    @Override
    protected void onResume() { super.onResume(); if(Fuentes.nba_font == null){this.finish();}}

    /**
     * Back is ignored, so the user cannot leave this screen with the back key.
     */
    @Override
    public void onBackPressed() {}
}
