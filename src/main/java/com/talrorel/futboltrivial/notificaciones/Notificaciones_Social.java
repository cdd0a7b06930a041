/*
 * Sends social notifications by calling scripts under the server root: a friend request, a new
 * challenge and a challenge result. Each method builds a GET URL with the app id, the target
 * user's id and the current user's URL-encoded nick. It opens the URL and reads one line of the
 * answer, printing any error instead of throwing. The calls block the calling thread, so they run
 * on a worker thread, as the new-challenge button in Social_Amigo_Activity does.
 */
package com.talrorel.futboltrivial.notificaciones;

import com.talrorel.futboltrivial._propietateak.Datos;
import com.talrorel.futboltrivial._propietateak.genericos.Usuario_General;
import com.talrorel.futboltrivial.domain.Usuario;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

public class Notificaciones_Social {

    /**
     * Path added after Datos.servidor_raiz() and before each script name.
     */
    private static final String url_ruta_notificaciones = "/notificaciones/trivials/";

    public static void EnviarSolicitudAmistad(Usuario usuario) {
        try {
            // Sends only the sender's nick; the two challenge methods also send the sender's id.
            String ruta = Datos.servidor_raiz()+url_ruta_notificaciones+"solicitud_amistad.php?id_app="+Datos.idApp_Notificaciones+"&id_usuario_objetivo="+usuario.idUsuario+"&nick_usuario="+URLEncoder.encode(String.valueOf(Usuario_General.nick), "UTF-8");
            System.out.println(ruta);

            URL url = new URL(ruta);

            HttpsURLConnection httpConn = (HttpsURLConnection) url.openConnection();
            httpConn.connect();

            BufferedReader in = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
            httpConn.disconnect();
            in.readLine();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void Retos_Nuevo(Usuario usuario) {
        try {
            // Unlike the friend request, this also sends id_usuario, the current user's id.
            String ruta = Datos.servidor_raiz()+url_ruta_notificaciones+"reto_nuevo.php?id_app="+Datos.idApp_Notificaciones+"&id_usuario_objetivo="+usuario.idUsuario+"&nick_usuario="+URLEncoder.encode(String.valueOf(Usuario_General.nick), "UTF-8")+"&id_usuario="+Usuario_General.idUsuario;
            System.out.println(ruta);


            URL url = new URL(ruta);

            HttpsURLConnection httpConn = (HttpsURLConnection) url.openConnection();
            httpConn.connect();

            BufferedReader in = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
            httpConn.disconnect();
            in.readLine();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void Retos_Resultado(Usuario usuario,String resultados) {
        try {
            // resultados goes into the URL without encoding, so callers must pass text that is
            // already valid in a query string.
            String ruta = Datos.servidor_raiz()+url_ruta_notificaciones+"reto_resultados.php?id_app="+Datos.idApp_Notificaciones+"&id_usuario_objetivo="+usuario.idUsuario+"&resultados="+resultados+"&nick_usuario="+URLEncoder.encode(String.valueOf(Usuario_General.nick), "UTF-8")+"&id_usuario="+Usuario_General.idUsuario;
            System.out.println(ruta);


            URL url = new URL(ruta);

            HttpsURLConnection httpConn = (HttpsURLConnection) url.openConnection();
            httpConn.connect();

            BufferedReader in = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
            httpConn.disconnect();
            in.readLine();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
