/*
 * Handles two notification tasks with static state. RevisarNotificaciones sends one request to the
 * server on its own thread. ComprobarNotificaciones turns three public flags into screens opened
 * from the given activity, clearing each flag it handles so a later call does not open the same
 * screen again.
 */
package com.talrorel.futboltrivial.notificaciones;

import android.app.Activity;
import android.content.Intent;

import com.talrorel.futboltrivial.gui.Adapters;
import com.talrorel.futboltrivial.gui.modo_libre.Libre_Pregunta_Activity;
import com.talrorel.futboltrivial.gui.social.Social_Activity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class Notificaciones {

    public static boolean abrir_pregunta=false;
    public static boolean abrir_social_solicitudes_recibidas=false;
    public static boolean abrir_social_usuario=false;

    /**
     * Returns at once. The request runs on a new thread, its one-line answer is read and
     * discarded, and errors are only printed.
     */
    public static void RevisarNotificaciones() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String ruta = "https://trivial-server.example/notificaciones/comprobar.php";
                    System.out.println("RevisarNotificaciones: "+ruta);

                    URL url = new URL(ruta);

                    HttpsURLConnection httpConn = (HttpsURLConnection) url.openConnection();
                    httpConn.connect();

                    BufferedReader in = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
                    in.readLine();
                    httpConn.disconnect();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void ComprobarNotificaciones(Activity activity){
        try {
            // Sets game mode 2 before starting the question screen. Flags are checked one by one,
            // so several set flags start several activities in one call.
            if(abrir_pregunta) {
                Adapters.modo_de_juego = 2;
                activity.startActivity(new Intent(activity, Libre_Pregunta_Activity.class));
            }

            if(abrir_social_solicitudes_recibidas){
                // Cleared before the activity starts so a repeat call does not reopen it, even if
                // startActivity throws.
                abrir_social_solicitudes_recibidas=false;
                Social_Activity.abrir_solicitudes_recibidas = true;
                activity.startActivity(new Intent(activity, Social_Activity.class));
            }

            if(abrir_social_usuario){
                abrir_social_usuario=false;
                Social_Activity.abrir_usuario_concreto = true;
                activity.startActivity(new Intent(activity, Social_Activity.class));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cleared outside the try, so it is reset even when starting the question screen fails.
        abrir_pregunta=false;
    }

}
