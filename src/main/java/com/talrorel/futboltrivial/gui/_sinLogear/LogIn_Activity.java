/*
 * Login form for users without a session. onCreate applies fonts and localized texts and wires
 * three actions: a link to sign-up, a link that opens the password-recovery web page, and the
 * login button. The button shows a blocking progress dialog, runs Usuario_General.LogearUsuario on
 * a background thread and, back on the UI thread, turns its result code into a toast. On success
 * it saves the session, closes the open MainSinLogear_Activity and moves to
 * SeleccionarModoJuego_Activity.
 */
package com.talrorel.futboltrivial.gui._sinLogear;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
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

public class LogIn_Activity extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kontua_login);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        try {
            ((TextView) findViewById(R.id.titulo_app)).setTypeface(Fuentes.hardcore_poster);
            ((TextView) findViewById(R.id.aviso1)).setTypeface(Fuentes.coffee);
            ((TextView) findViewById(R.id.aviso2)).setTypeface(Fuentes.coffee);
            ((TextInputLayout) findViewById(R.id.input_nick2)).setTypeface(Fuentes.coffee);
            ((EditText) findViewById(R.id.input_nick)).setTypeface(Fuentes.coffee);
            ((TextInputLayout) findViewById(R.id.input_password2)).setTypeface(Fuentes.coffee);
            ((EditText) findViewById(R.id.input_password)).setTypeface(Fuentes.coffee);
            ((Button) findViewById(R.id.btn_login)).setTypeface(Fuentes.hardcore_poster);
            ((TextView) findViewById(R.id.link_signup)).setTypeface(Fuentes.coffee);

            // Captured as final so the anonymous listeners can start screens and finish this one.
            final Activity activity= this;
            // The listeners sit in the same try as the typeface calls above, so a failed lookup
            // there leaves every later listener unset.
            findViewById(R.id.link_signup).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Finishing here means back from sign-up does not return to this form.
                    activity.startActivity(new Intent(activity, SingUp_Activity.class));
                    activity.finish();
                }
            });
            ((TextView) findViewById(R.id.link_recuperar_pass)).setTypeface(Fuentes.coffee);
            findViewById(R.id.link_recuperar_pass).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Password recovery is handled by a web page opened through ACTION_VIEW; this
                    // form stays open.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.trivia-app.example/recuperar_pass.php")));
                }
            });
            findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Non-cancelable, so the user cannot act again while the request is running.
                    final ProgressDialog progressDialog = new ProgressDialog(activity);
                    progressDialog.setMessage(Idiomas.cargando);
                    progressDialog.setTitle(Idiomas.entrando_a_la_cuenta);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();
                    progressDialog.setCancelable(false);

                    // The fields are read on the UI thread before the worker starts, and these
                    // final copies are what the worker sends.
                    final String input_nick = ((EditText) findViewById(R.id.input_nick)).getText().toString();
                    final String input_password = ((EditText) findViewById(R.id.input_password)).getText().toString();

                    Thread t =  new Thread(new Runnable() {
                        public void run() {
                            // Result codes: 0 success, 1 wrong password, 2 unknown nick; user
                            // details are loaded here only on success, still off the UI thread.
                            final int respuesta =Usuario_General.LogearUsuario(input_nick, input_password);
                            if (respuesta==0)
                                Usuario_General.InformacionUsuario();
                            progressDialog.dismiss();
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Any other code leaves comprobar empty, so an empty toast is
                                    // shown and the user stays on the form.
                                    String comprobar = "";
                                    if(respuesta==1)
                                        comprobar=Idiomas.usuario_pass_incorrecta;
                                    else if(respuesta==2)
                                        comprobar=Idiomas.error_ese_nick_no_existe;
                                    else if(respuesta==0) {
                                        // Marks the session as logged in, stores it through the
                                        // activity, then checks the notification settings with
                                        // that new state.
                                        Usuario_General.logeado = true;
                                        Usuario_General.GuardarUsuarioLogeado(activity);
                                        _Ajustes.ComprobarAjustes_Notificaciones();
                                        comprobar=Idiomas.usuario_logeado;
                                    }

                                    Toast.makeText(activity, comprobar,
                                            Toast.LENGTH_SHORT).show();
                                    if (respuesta==0) {
                                        // Only code 0 leaves this screen; the not-logged main
                                        // screen is finished through its static reference, guarded
                                        // for null, so back from the game-mode screen does not
                                        // show it.
                                        Usuario_General.InformacionUsuario();
                                        try {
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
        // Texts are set in a separate try so they are still applied if wiring the listeners
        // failed.
        try {
            ((TextView) findViewById(R.id.titulo_app)).setText(Datos.nombre_app);
            ((TextView) findViewById(R.id.aviso1)).setText(Idiomas.aviso);
            ((TextView) findViewById(R.id.aviso2)).setText(Idiomas.si_tienes_creada_otra_cuenta);
            ((TextInputLayout) findViewById(R.id.input_nick2)).setHint(Idiomas.nick_del_usuario);
            ((TextInputLayout) findViewById(R.id.input_password2)).setHint(Idiomas.contraseña);
            ((TextView) findViewById(R.id.btn_login)).setText(Idiomas.iniciar_sesion);
            ((TextView) findViewById(R.id.link_signup)).setText(Idiomas.no_tienes_una_cuenta_registrate);
            ((TextView) findViewById(R.id.link_recuperar_pass)).setText(Idiomas.has_perdido_la_contraseña);
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * A null Fuentes.nba_font is taken as a sign that the static setup of
     * MainComprobandoVersion_Activity has not run in this process, so the user is sent back there
     * and this screen closes.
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
