/*
 * Prepares the app's shared static state at startup and decides which screen comes next. On the UI
 * thread it sets up ads, analytics, login state, colours, fonts and languages, then turns an
 * optional launch type in the intent into static flags on Notificaciones, Libre_Pregunta_Activity
 * and Social_Activity. A background thread loads data and runs the version check only if
 * DataAccess.temas is empty, then posts the routing back to the UI thread, driven by the flags of
 * DataAccess_ComprobarVersion. Other screens restart here when their static fonts are missing.
 */
package com.talrorel.futboltrivial.gui._cargando;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.talrorel.futboltrivial.R;
import com.talrorel.futboltrivial._propietateak.Colores;
import com.talrorel.futboltrivial._propietateak.DataAccess_ComprobarVersion;
import com.talrorel.futboltrivial._propietateak.Datos;
import com.talrorel.futboltrivial._propietateak.Premium;
import com.talrorel.futboltrivial._propietateak.genericos.Fuentes;
import com.talrorel.futboltrivial._propietateak.genericos.Idiomas;
import com.talrorel.futboltrivial._propietateak.genericos.Usuario_General;
import com.talrorel.futboltrivial._propietateak.genericos._Ajustes;
import com.talrorel.futboltrivial.dataAccess.DataAccess;
import com.talrorel.futboltrivial.gui.SeleccionarModoJuego_Activity;
import com.talrorel.futboltrivial.gui._sinLogear.MainSinLogear_Activity;
import com.talrorel.futboltrivial.gui.modo_libre.Libre_Pregunta_Activity;
import com.talrorel.futboltrivial.gui.social.Social_Activity;
import com.talrorel.futboltrivial.notificaciones.Notificaciones;

public class MainComprobandoVersion_Activity extends AppCompatActivity {

    private FirebaseAuth mAuth;
    private FirebaseAnalytics mFirebaseAnalytics;
    private int tipo_inicio=0; //0 - Normal     1 - idPregunta    100 - Social    200 - Usuario

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._cargando_main_comprobando_version);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // Premium.cantidad is 300 for a normal start; the question launch type below overwrites it
        // with 0.
        Premium.cantidad = 300;
        Premium.hasieratuAnuntziuak(this);


        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Runs before the background thread, whose routing branches on Usuario_General.logeado.
        Usuario_General.ComprobarUsuarioLogeado(getApplicationContext());


        // Colours, fonts and languages are static state read by later screens; the Fuentes
        // instance is discarded, so it is built only for its side effects.
        Colores.InicializarColores(this);
        new Fuentes(this);
        Idiomas.InicializarIdiomas(this);

        try {
            ((TextView) findViewById(R.id.nombre_app_cargando)).setText(Datos.nombre_app);
        }catch (Exception e){e.printStackTrace();}

        tipo_inicio=0;
        try {
            _Ajustes.ComprobarAjustes_Notificaciones();
            Notificaciones.RevisarNotificaciones();
            System.out.println("MainComprobandoVersion_Activity: NOTIFICACIONES");
            int idPregunta=0;
            int id_usuario=0;
            // A plain launch has no "tipo" extra, so getStringExtra gives null, Integer.parseInt
            // throws and tipo_inicio stays 0. If "tipo" parses but its id extra does not,
            // tipo_inicio keeps its value and the id stays 0; for example tipo "1" with no
            // idPregunta passes question id 0 on.
            try {
                Intent intent = getIntent();
                tipo_inicio = Integer.parseInt(intent.getStringExtra("tipo"));
                if(tipo_inicio==1)
                    idPregunta = Integer.parseInt(intent.getStringExtra("idPregunta"));
                if(tipo_inicio==200)
                    id_usuario = Integer.parseInt(intent.getStringExtra("id_usuario"));
            }catch (Exception e){e.printStackTrace();}

            System.out.println("tipo_inicio: "+tipo_inicio);
            System.out.println("idPregunta: "+idPregunta);
            // Type 1 asks Libre_Pregunta_Activity for one given question and sets Premium.cantidad
            // to 0; type 100 only raises the received-requests flag, and type 200 hands the user
            // id to Social_Activity.
            if(tipo_inicio!=0) {
                if (tipo_inicio == 1) {
                    Libre_Pregunta_Activity.pregunta_concreta = true;
                    Libre_Pregunta_Activity.idPregunta = idPregunta;
                    Notificaciones.abrir_pregunta = true;
                    Premium.cantidad=0;
                }
            }
            if(tipo_inicio==100)
            {
                Notificaciones.abrir_social_solicitudes_recibidas=true;
            }
            if(tipo_inicio==200)
            {
                Social_Activity.usuario_concreto=id_usuario;
                Notificaciones.abrir_social_usuario=true;
            }
        }catch (Exception e){e.printStackTrace();}
        //FIN NOTIFICACION


        Thread t =  new Thread(new Runnable() {
            public void run() {
                // Loading and the version check run only while DataAccess.temas is empty; if it
                // already holds data, the flags left by the earlier check are reused unchanged.
                if(DataAccess.temas.isEmpty())
                {
                    new DataAccess();
                    DataAccess_ComprobarVersion.ComprobarVersion();
                    if(Usuario_General.logeado) {
                        Usuario_General.InformacionUsuario();
                    }
                }

                // startActivity and finish must run on the UI thread, so the routing is posted
                // back there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                                // Maintenance is checked first and wins over all other flags; an
                                // accepted version then goes to the logged or not-logged main
                                // screen. Otherwise, if Conexion_Internet is set, the
                                // wrong-version screen opens, and if not, the connection-error
                                // screen.
                                if (DataAccess_ComprobarVersion.Mantenimiento) {
                                    startActivity(new Intent(MainComprobandoVersion_Activity.this, Carga_Mantenimiento_Activity.class));
                                    finish();
                                } else if (DataAccess_ComprobarVersion.Version_Aceptada) {
                                    if (Usuario_General.logeado) {
                                        startActivity(new Intent(MainComprobandoVersion_Activity.this, SeleccionarModoJuego_Activity.class));
                                    } else {
                                        startActivity(new Intent(MainComprobandoVersion_Activity.this, MainSinLogear_Activity.class));
                                    }

                                } else if (DataAccess_ComprobarVersion.Conexion_Internet) {
                                    startActivity(new Intent(MainComprobandoVersion_Activity.this, VersionIncorrecta_Activity.class));
                                    finish();
                                } else {
                                    startActivity(new Intent(MainComprobandoVersion_Activity.this, ErrorConexionInternet_Activity.class));
                                    finish();
                                }
                                // Every branch ends with this loading screen closed, so back does
                                // not return to it.
                                finish();
                    }
                });
            }
        });
        t.start();

    }
}
