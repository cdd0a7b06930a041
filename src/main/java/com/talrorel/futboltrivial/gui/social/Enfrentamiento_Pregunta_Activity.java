/*
 * Steps through the daily challenge of Retos.reto_actual, one question per screen. While questions
 * remain, the next one goes into Adapters.pregunta and is shown in a pager. Once the challenge is
 * finished, the score and the rival are passed to Notificaciones_Social.Retos_Resultado on a
 * worker thread, and Enfrentamiento_Activity replaces this screen. Adapters.activity is set first
 * in both cases.
 */
package com.talrorel.futboltrivial.gui.social;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.talrorel.futboltrivial.R;
import com.talrorel.futboltrivial._propietateak.genericos.Fuentes;
import com.talrorel.futboltrivial.bussinessLogic.Retos;
import com.talrorel.futboltrivial.domain.DesafioDiario;
import com.talrorel.futboltrivial.gui.Adapters;
import com.talrorel.futboltrivial.notificaciones.Notificaciones_Social;

public class Enfrentamiento_Pregunta_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        try {
            Adapters.activity = this;
            if (Retos.reto_actual.desafioDiario.terminado()) {
                // The denominator is the challenge's 5 questions. For example, 3 correct answers give "3/5".
                final String resultado = Retos.reto_actual.desafioDiario.acertadas() + "/" + DesafioDiario.PREGUNTAS;
                try {
                    Thread avisarResultadoAlRival = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The rival is read from Retos.reto_actual when the thread runs, not
                            // when it is created, while the score string is fixed beforehand.
                            Notificaciones_Social.Retos_Resultado(Retos.reto_actual.rival(), resultado);
                        }
                    });
                    avisarResultadoAlRival.start();
                } catch (Exception e) {e.printStackTrace();}

                // The result screen starts without waiting for the notification thread, and finish
                // removes this screen so that back does not return to it.
                startActivity(new Intent(this, Enfrentamiento_Activity.class));
                finish();
            }else {
                // Each new instance of this screen calls proximaPregunta once.
                Adapters.pregunta = Retos.reto_actual.desafioDiario.proximaPregunta();
                // Set up the ViewPager with the sections adapter.
                ViewPager mViewPager = findViewById(R.id.container);
                mViewPager.setAdapter(new Adapters.SectionsPagerAdapterPregunta(getSupportFragmentManager()));
            }
        }catch (Exception ex){ex.printStackTrace();}
    }

    @Override
    protected void onResume() { super.onResume(); if(Fuentes.nba_font == null){this.finish();}}

    /**
     * The back key does nothing here.
     */
    @Override
    public void onBackPressed() {}
}
