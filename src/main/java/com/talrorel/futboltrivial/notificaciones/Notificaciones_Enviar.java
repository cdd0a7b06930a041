/*
 * Builds question notifications that are sent through the server. ConseguirNotificacion_Pregunta
 * turns a Pregunta into an encoded query string, and Enviar_Notificacion appends such a string to
 * the send URL and opens Notificaciones_Enviar_Activity with it.
 */
package com.talrorel.futboltrivial.notificaciones;

import android.app.Activity;
import android.content.Intent;

import com.talrorel.futboltrivial._propietateak.Datos;
import com.talrorel.futboltrivial._propietateak.genericos.Idiomas;
import com.talrorel.futboltrivial.domain.Pregunta;

import java.net.URLEncoder;

public class Notificaciones_Enviar {

    public static void Enviar_Notificacion(String parametro_url, Activity activity) {
        String ruta = "https://trivial-server.example/notificaciones/index.php?";
        ruta += parametro_url;

        System.out.println(ruta);
        // The URL reaches the new activity through this static field, not through the Intent, so
        // it must be set before startActivity.
        Notificaciones_Enviar_Activity.url_string = ruta;
        activity.startActivity(new Intent(activity, Notificaciones_Enviar_Activity.class));
    }

    /**
     * Returns an encoded query string, for example "id_app=8&titulo=…&cuerpo=%7E…%7E&tipo=1&idPregunta=42".
     * "~" separates lines and becomes a line break where messages are received. Returns "" on any
     * failure.
     */
    public static String ConseguirNotificacion_Pregunta(Pregunta pregunta) {
        try {
            String resultado = "";

            String cabecera = Datos.hastag_app+"\uD83D\uDCF1";
            // The leading "~" makes the body start with an empty line. For a type 2 question the
            // lines are: empty, theme, question, empty, yes, no, empty, prompt.
            String titulo = "~"+pregunta.tema.tema + "\uD83C\uDFC6" + "~";
            titulo += pregunta.pregunta + "\uD83D\uDCAC" + "~";
            titulo += "~";
            // Type 1 lists each answer, type 2 lists yes and no, and any other type gets no answer
            // lines.
            if(pregunta.tipo==1)
                for(Pregunta.Respuesta respuesta : pregunta.conseguirRespuestas())
                    titulo += "\u25B6\uFE0F "+respuesta.respuesta + "~";
            if(pregunta.tipo==2) {
                titulo += "\u25B6\uFE0F "+Idiomas.si + "~";
                titulo += "\u25B6\uFE0F "+Idiomas.no + "~";
            }
            titulo += "~";
            titulo+=Idiomas.cual_es_tu_respuesta+"\u231B\uFE0F" + "~";

            // Header and body are URL-encoded as UTF-8; idPregunta is a number and goes in as is.
            resultado="id_app="+Datos.idApp_Notificaciones+"&titulo="+URLEncoder.encode(cabecera, "UTF-8")+"&cuerpo="+URLEncoder.encode(titulo, "UTF-8")+"&tipo=1&idPregunta="+pregunta.idPregunta;

            return resultado;
        }catch(Exception e){ e.printStackTrace(); }
        return "";
    }
}
