/*
 * Portrait screen shown when the startup check ends without a connection; its retry handler sends
 * the user back through the version check.
 */
package com.talrorel.futboltrivial.gui._cargando;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talrorel.futboltrivial.R;
import com.talrorel.futboltrivial._propietateak.genericos.Idiomas;

public class ErrorConexionInternet_Activity extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._cargando_main_version_sin_internet_);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        try {
            ((TextView) findViewById(R.id.nombre_app_cargando)).setText(Idiomas.error_al_establecer_conexion_internet);
            ((TextView) findViewById(R.id.app_sin_conexion)).setText(Idiomas.click_aqui_para_intentarlo_de_nuevo);
        }catch (Exception e){e.printStackTrace();}

    }

    /**
     * Public with a View parameter, the shape a layout onClick handler needs; finishing here keeps
     * repeated retries from stacking error screens under each new check.
     */
    public void intentarlo(View view){
        startActivity(new Intent(this, MainComprobandoVersion_Activity.class));
        finish();
    }

}
