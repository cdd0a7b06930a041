/*
 * Portrait screen shown when the startup check rejects this app version; its handler opens the
 * app's store page so the user can update.
 */
package com.talrorel.futboltrivial.gui._cargando;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talrorel.futboltrivial.R;
import com.talrorel.futboltrivial._propietateak.genericos.Idiomas;

public class VersionIncorrecta_Activity extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._cargando_main_version_incorrecta_);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        try {
            ((TextView) findViewById(R.id.version_antigua_de_la_app)).setText(Idiomas.version_antigua_de_la_app);
            ((TextView) findViewById(R.id.haga_click_para_acceder_googleplay)).setText(Idiomas.haga_click_para_acceder_googleplay);
        }catch (Exception e){e.printStackTrace();}

    }

    /**
     * Public with a View parameter so a layout onClick can call it; the screen is not finished, so
     * coming back from the store returns here.
     */
    public void abrirVersionIncorrecta(View view) {

        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.talrorel.futboltrivial")));

    }
}
