/*
 * Builds the logged-in main menu. onCreate counts a new screen for Premium, checks notifications,
 * styles the title and three buttons with shared fonts and Idiomas texts, and wires the buttons to
 * free play, the social screen and an external app listing. The ad view is set up in its own try
 * block. onResume hands control back to the loading screen when Fuentes.nba_font is null.
 */
package com.talrorel.futboltrivial.gui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talrorel.futboltrivial.R;
import com.talrorel.futboltrivial._propietateak.Datos;
import com.talrorel.futboltrivial._propietateak.Premium;
import com.talrorel.futboltrivial._propietateak.genericos.Fuentes;
import com.talrorel.futboltrivial._propietateak.genericos.Idiomas;
import com.talrorel.futboltrivial.gui._cargando.MainComprobandoVersion_Activity;
import com.talrorel.futboltrivial.gui.modo_libre.Libre_Pregunta_Activity;
import com.talrorel.futboltrivial.gui.social.Social_Activity;
import com.talrorel.futboltrivial.notificaciones.Notificaciones;

/**
 * Main menu of a logged-in user: free play, challenge a friend and more apps.
 */
public class SeleccionarModoJuego_Activity extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Premium.IncrementarNuevaActividad(this);

        // The anonymous listeners capture this final reference so they can start activities from
        // the menu.
        final Activity activity = this;
        Notificaciones.ComprobarNotificaciones(activity);

        try {
            TextView txt = findViewById(R.id.titulo_app);
            txt.setTypeface(Fuentes.hardcore_poster);
            txt.setText(Datos.nombre_app);
            final Button juego_libre = findViewById(R.id.button_juego_libre);
            juego_libre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mode 2 is written to the shared static Adapters field before the question
                    // screen starts. The logged-in menu test checks that the field holds 2 after
                    // this tap.
                    Adapters.modo_de_juego = 2;
                    activity.startActivity(new Intent(activity, Libre_Pregunta_Activity.class));
                }
            });
            final Button retar_amigo = findViewById(R.id.button_retar_amigo);
            retar_amigo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, Social_Activity.class));
                }
            });
            final Button mas_apps = findViewById(R.id.mas_apps);
            mas_apps.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // ACTION_VIEW with a web URI lets the system choose whichever app handles the
                    // link.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000")));
                }
            });

            // Texts come from Idiomas static strings, not from layout resources, so they follow
            // whatever language Idiomas holds when the menu is created.
            juego_libre.setText(Idiomas.juego_libre);
            retar_amigo.setText(Idiomas.retar_a_un_amigo);
            mas_apps.setText(Idiomas.mas_apps);

            juego_libre.setTypeface(Fuentes.numeros);
            retar_amigo.setTypeface(Fuentes.numeros);
            mas_apps.setTypeface(Fuentes.numeros);
        }catch (Exception e){e.printStackTrace();}
        // A separate try block means the ad setup still runs even if the button setup above threw.
        try {
            Premium.Premium(findViewById(R.id.adView), true);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no fonts loaded, the loading flow runs again.
     */
    protected void onResume(){
        super.onResume();
        if(Fuentes.nba_font==null)
        {
            // finish() closes this menu after the loading screen starts, so only the loading flow
            // remains.
            startActivity(new Intent(this, MainComprobandoVersion_Activity.class));
            finish();
        }

    }
}
