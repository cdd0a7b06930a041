/*
 * Main screen for users who are not logged in. onCreate stores itself in a static field, lets
 * Notificaciones check pending notifications, then sets fonts and localized texts and wires the
 * buttons: account creation and login open their screens, free play starts a question screen, and
 * the features that need an account only show a toast. Two radio buttons switch between Spanish
 * and English by restarting the screen, and three ad views are set up through Premium, two of them
 * hidden. Like the login screen, onResume returns to the loading screen when the static fonts are
 * missing.
 */
package com.talrorel.futboltrivial.gui._sinLogear;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talrorel.futboltrivial.R;
import com.talrorel.futboltrivial._propietateak.Datos;
import com.talrorel.futboltrivial._propietateak.Premium;
import com.talrorel.futboltrivial._propietateak.genericos.Fuentes;
import com.talrorel.futboltrivial._propietateak.genericos.Idiomas;
import com.talrorel.futboltrivial.gui.Adapters;
import com.talrorel.futboltrivial.gui._cargando.MainComprobandoVersion_Activity;
import com.talrorel.futboltrivial.gui.modo_libre.Libre_Pregunta_Activity;
import com.talrorel.futboltrivial.notificaciones.Notificaciones;

public class MainSinLogear_Activity extends AppCompatActivity {


    /**
     * Static so LogIn_Activity can finish this screen after a successful login; it points to the
     * most recently created instance.
     */
    public static Activity activity;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal_sin_logear);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Called on every creation of this screen, including the restarts made by the language
        // switch.
        Premium.IncrementarNuevaActividad(this);

        activity = this;
        // Called after activity is assigned, so the static reference is current during the check.
        Notificaciones.ComprobarNotificaciones(activity);

        try {
            TextView txt = findViewById(R.id.titulo_app);
            txt.setTypeface(Fuentes.hardcore_poster);
            txt.setText(Datos.nombre_app);
            final Button crear_cuenta = findViewById(R.id.crear_cuenta);
            // Account creation and login open their screens on top of this one without finishing
            // it; a successful login later closes it through the static activity field.
            crear_cuenta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, SingUp_Activity.class));

                }
            });
            final Button iniciar_sesion = findViewById(R.id.login);
            iniciar_sesion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, LogIn_Activity.class));
                }
            });
            final Button entrenamiento_diario = findViewById(R.id.button_desafio_diario);
            entrenamiento_diario.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Daily challenge, ranking, challenging a friend and custom training need an
                    // account, so their buttons only show the same must-be-logged toast.
                    Toast.makeText(activity, Idiomas.debes_estar_logeado, Toast.LENGTH_SHORT).show();
                }
            });
            final Button ranking = findViewById(R.id.button_ranking);
            ranking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(activity, Idiomas.debes_estar_logeado, Toast.LENGTH_SHORT).show();
                }
            });
            final Button juego_libre = findViewById(R.id.button_juego_libre);
            juego_libre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Free play is the only game mode that starts without an account; the static
                    // mode value is set to 2 before the question screen starts.
                    Adapters.modo_de_juego = 2;
                    MainSinLogear_Activity.this.startActivity(new Intent(activity, Libre_Pregunta_Activity.class));
                }
            });
            final Button retar_amigo = findViewById(R.id.button_retar_amigo);
            retar_amigo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(activity, Idiomas.debes_estar_logeado, Toast.LENGTH_SHORT).show();
                }
            });
            final Button entrenamiento_personalizado = findViewById(R.id.button_entrenamiento_personalizado);
            entrenamiento_personalizado.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(activity, Idiomas.debes_estar_logeado, Toast.LENGTH_SHORT).show();
                }
            });
            final Button mas_apps = findViewById(R.id.mas_apps);
            mas_apps.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Opens a store page through ACTION_VIEW without leaving this screen.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000")));
                }
            });

            // Texts and fonts are applied after the listeners inside the same try, so a failed
            // lookup above skips them.
            crear_cuenta.setText(Idiomas.crear_cuenta);
            iniciar_sesion.setText(Idiomas.iniciar_sesion);
            entrenamiento_diario.setText(Idiomas.desafio_diario);
            ranking.setText(Idiomas.ranking);
            juego_libre.setText(Idiomas.juego_libre);
            retar_amigo.setText(Idiomas.retar_a_un_amigo);
            entrenamiento_personalizado.setText(Idiomas.entrenamiento_personalizado);
            mas_apps.setText(Idiomas.mas_apps);

            entrenamiento_diario.setTypeface(Fuentes.numeros);
            ranking.setTypeface(Fuentes.hardcore_poster);
            juego_libre.setTypeface(Fuentes.numeros);
            retar_amigo.setTypeface(Fuentes.numeros);
            entrenamiento_personalizado.setTypeface(Fuentes.numeros);
            iniciar_sesion.setTypeface(Fuentes.numeros);
            crear_cuenta.setTypeface(Fuentes.numeros);
            mas_apps.setTypeface(Fuentes.numeros);
        }catch (Exception e){e.printStackTrace();}
        try {
            final TextView seleccionar_idioma_label = findViewById(R.id.seleccionar_idioma_textview);
            final RadioGroup seleccionar_idioma = findViewById(R.id.seleccionar_idioma);
            final RadioButton seleccionar_idioma_español = findViewById(R.id.seleccionar_idioma_español);
            final RadioButton seleccionar_idioma_ingles = findViewById(R.id.seleccionar_idioma_ingles);
            // Both buttons are cleared first and then the one matching Idiomas.idioma is checked;
            // a language code other than "es" or "en" leaves neither checked.
            seleccionar_idioma_español.setChecked(false);
            seleccionar_idioma_ingles.setChecked(false);
            if(Idiomas.idioma.equals("es"))
                seleccionar_idioma_español.setChecked(true);
            if(Idiomas.idioma.equals("en"))
                seleccionar_idioma_ingles.setChecked(true);
            seleccionar_idioma_label.setTypeface(Fuentes.coffee);
            seleccionar_idioma_español.setTypeface(Fuentes.coffee);
            seleccionar_idioma_ingles.setTypeface(Fuentes.coffee);
            seleccionar_idioma_label.setText(Idiomas.seleccionar_idioma);
            seleccionar_idioma_español.setText(Idiomas.español);
            seleccionar_idioma_ingles.setText(Idiomas.ingles);
            // Choosing a language calls Idiomas.CambiarIdioma, then recreates this screen and
            // finishes the old one so every label is read again from Idiomas; picking the language
            // already active still restarts it.
            seleccionar_idioma_español.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Idiomas.CambiarIdioma("es", activity);
                    startActivity(new Intent(activity, MainSinLogear_Activity.class));
                    activity.finish();
                }
            });
            seleccionar_idioma_ingles.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Idiomas.CambiarIdioma("en", activity);
                    startActivity(new Intent(activity, MainSinLogear_Activity.class));
                    activity.finish();
                }
            });
        }catch (Exception e){e.printStackTrace();}
        // Each ad view has its own try so one failure does not stop the others; the first two are
        // set up with false and then hidden, while the third is set up with true and stays
        // visible.
        try {
            Premium.Premium(findViewById(R.id.adView), false);
            findViewById(R.id.adView).setVisibility(View.GONE);
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
            Premium.Premium(findViewById(R.id.adView2), false);
            findViewById(R.id.adView2).setVisibility(View.GONE);
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
            Premium.Premium(findViewById(R.id.adView3), true);
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same check as in LogIn_Activity: without the static fonts the app restarts at the loading
     * screen.
     */
    protected void onResume(){
        super.onResume();
        if(Fuentes.nba_font==null)
        {
            startActivity(new Intent(this, MainComprobandoVersion_Activity.class));
            finish();
        }

    }

}
