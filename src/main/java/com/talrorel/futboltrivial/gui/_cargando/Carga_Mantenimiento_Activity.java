/*
 * Shows a portrait screen telling the user the app is under maintenance.
 * MainComprobandoVersion_Activity opens it when its version check reports maintenance, and this
 * screen offers no action of its own.
 */
package com.talrorel.futboltrivial.gui._cargando;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talrorel.futboltrivial.R;
import com.talrorel.futboltrivial._propietateak.Colores;
import com.talrorel.futboltrivial._propietateak.genericos.Idiomas;

public class Carga_Mantenimiento_Activity  extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._cargando_mantenimiento);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Colores.EstablecerTema(this);

        // Texts come from the static Idiomas strings; a failed lookup or cast is printed and the
        // layout keeps its default text.
        try {
            ((TextView) findViewById(R.id.nombre_app_cargando)).setText(Idiomas.aplicacion_esta_en_mantenimiento);
            ((TextView) findViewById(R.id.version_novalida)).setText(Idiomas.disculpe_las_molestias);
        }catch (Exception e){e.printStackTrace();}
    }

}
