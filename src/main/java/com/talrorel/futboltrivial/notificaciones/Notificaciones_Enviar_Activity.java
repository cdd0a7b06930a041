/*
 * Sends a notification by requesting the URL held in the static url_string, which has to be set
 * before this activity starts. onCreate copies the URL and connects on a new thread, where only
 * HTTP 200 counts as sent. It then shows the result as a toast on the UI thread and finishes.
 */
package com.talrorel.futboltrivial.notificaciones;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talrorel.futboltrivial._propietateak.genericos.Idiomas;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends the notification request in url_string on a worker thread, tells whether the server took
 * it, and closes.
 */
public class Notificaciones_Enviar_Activity extends AppCompatActivity {

    public static String url_string = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The URL is copied at once, so a later write to the static field cannot change the
        // request already in flight.
        final String ruta = url_string;
        new Thread(new Runnable() {
            public void run() {
                boolean enviada = false;
                try {
                    HttpURLConnection httpConn = (HttpURLConnection) new URL(ruta).openConnection();
                    // Any other status code, or an exception such as a failed connection, leaves
                    // enviada false and shows the error toast.
                    enviada = httpConn.getResponseCode() == HttpURLConnection.HTTP_OK;
                    httpConn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean respuesta = enviada;
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(Notificaciones_Enviar_Activity.this, respuesta ? Idiomas.notificacion_enviada : Idiomas.error_al_enviar, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        }).start();
    }
}
