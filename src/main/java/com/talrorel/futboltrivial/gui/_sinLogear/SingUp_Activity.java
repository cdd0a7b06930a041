/*
 * Handles the sign-up form. onCreate applies the fonts and wires the button in one try block, then
 * sets the title, hints and button text in a second one. A click shows a spinner, reads the nick
 * and password, and passes them to Usuario_General.RegistrarUsuario on a new thread. The result
 * comes back on the UI thread. Code 0 logs the user in, saves the login, checks notification
 * settings, closes the logged-out menu and opens game mode selection. onResume restarts the
 * loading flow when Fuentes.nba_font is null.
 */
package com.talrorel.futboltrivial.gui._sinLogear;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.talrorel.futboltrivial.R;
import com.talrorel.futboltrivial._propietateak.Datos;
import com.talrorel.futboltrivial._propietateak.genericos.Fuentes;
import com.talrorel.futboltrivial._propietateak.genericos.Idiomas;
import com.talrorel.futboltrivial._propietateak.genericos.Usuario_General;
import com.talrorel.futboltrivial._propietateak.genericos._Ajustes;
import com.talrorel.futboltrivial.gui.SeleccionarModoJuego_Activity;
import com.talrorel.futboltrivial.gui._cargando.MainComprobandoVersion_Activity;

/**
 * Sign-up form. The account is created on a background thread; on success the user is logged in
 * as after a login and game mode selection opens.
 */
public class SingUp_Activity extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kontua_signup);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The fonts and the click listener share this try block. The texts below have their own
        // block, so they are still set if this one throws.
        try {
            ((TextView) findViewById(R.id.titulo_app)).setTypeface(Fuentes.hardcore_poster);
            ((TextInputLayout) findViewById(R.id.input_nick2)).setTypeface(Fuentes.coffee);
            ((EditText) findViewById(R.id.input_nick)).setTypeface(Fuentes.coffee);
            ((TextInputLayout) findViewById(R.id.input_password2)).setTypeface(Fuentes.coffee);
            ((EditText) findViewById(R.id.input_password)).setTypeface(Fuentes.coffee);
            ((Button) findViewById(R.id.btn_signup)).setTypeface(Fuentes.hardcore_poster);

            final Activity activity= this;
            findViewById(R.id.btn_signup).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A new dialog is built on each click and shown before the work starts.
                    // setCancelable(false) keeps a back press from dismissing it while the thread
                    // runs.
                    final ProgressDialog progressDialog = new ProgressDialog(activity);
                    progressDialog.setMessage(Idiomas.cargando);
                    progressDialog.setTitle(Idiomas.creando_cuenta);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();
                    progressDialog.setCancelable(false);

                    // The field values are read here on the UI thread and handed to the worker as
                    // final strings, so the worker never touches the views.
                    final String input_nick = ((EditText) findViewById(R.id.input_nick)).getText().toString();
                    final String input_password = ((EditText) findViewById(R.id.input_password)).getText().toString();

                    Thread t =  new Thread(new Runnable() {
                        public void run() {
                            // Result codes: 0 created, 1 nick taken. Any other value shows a toast
                            // with empty text and stays on this screen.
                            final int respuesta =Usuario_General.RegistrarUsuario(input_nick, input_password);
                            progressDialog.dismiss();
                            // The toast, the login flags and the activity changes all run back on
                            // the UI thread through runOnUiThread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String comprobar = "";
                                    if(respuesta==1)
                                        comprobar=Idiomas.error_ese_nick_ya_existe;
                                    else if(respuesta==0) {
                                        // Same order as Base.entrar in the tests: mark the user as
                                        // logged in, persist the login, then check notification
                                        // settings.
                                        Usuario_General.logeado = true;
                                        Usuario_General.GuardarUsuarioLogeado(activity);
                                        _Ajustes.ComprobarAjustes_Notificaciones();
                                        comprobar=Idiomas.cuenta_creada;
                                    }

                                    Toast.makeText(activity, comprobar,
                                            Toast.LENGTH_SHORT).show();
                                    // Only a new account leaves this screen. A taken nick keeps
                                    // the form open for another try, as the sign-up test with an
                                    // existing nick checks.
                                    if (respuesta==0) {
                                        try {
                                            // MainSinLogear_Activity keeps a static reference to
                                            // itself. Finishing it here takes the logged-out menu
                                            // off the back stack. The null check covers a start
                                            // where that field is empty.
                                            if (MainSinLogear_Activity.activity != null)
                                                MainSinLogear_Activity.activity.finish();
                                        }catch (Exception e){e.printStackTrace();}
                                        activity.startActivity(new Intent(activity, SeleccionarModoJuego_Activity.class));
                                        activity.finish();
                                    }
                                }
                            });
                        }
                    });
                    t.start();
                }
            });

        }catch (Exception e){e.printStackTrace();}
        try {
            ((TextView) findViewById(R.id.titulo_app)).setText(Datos.nombre_app);
            ((TextInputLayout) findViewById(R.id.input_nick2)).setHint(Idiomas.nick_del_usuario);
            ((TextInputLayout) findViewById(R.id.input_password2)).setHint(Idiomas.contraseña);
            ((TextView) findViewById(R.id.btn_signup)).setText(Idiomas.crear_cuenta);
        }catch (Exception e){e.printStackTrace();}
    }

    protected void onResume(){
        super.onResume();
        // Same font check as the game menu: with no fonts loaded, the loading screen starts and
        // this form closes.
        if(Fuentes.nba_font==null)
        {
            startActivity(new Intent(this, MainComprobandoVersion_Activity.class));
            finish();
        }

    }
}
