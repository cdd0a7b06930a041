/*
 * Turns incoming Firebase data messages into system notifications. Their tap or action button
 * opens MainComprobandoVersion_Activity with the message's tipo, idPregunta and id_usuario as
 * string extras. onMessageReceived parses the payload, then builds the PendingIntent, the
 * notification and, on Android 8 and later, the shared "channel_id" channel it posts to.
 * sendNotificationPregunta, called by Prueba, builds the same kind of notification from given
 * question text, and sendNotification builds one with no extras. Each posting method catches and
 * prints exceptions instead of throwing.
 */
package com.talrorel.futboltrivial.notificaciones;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talrorel.futboltrivial.R;
import com.talrorel.futboltrivial.gui._cargando.MainComprobandoVersion_Activity;

import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Only the data map is read; a notification block in the message is not used here.
        Map<String,String> payloadData = remoteMessage.getData();

        String title = "";
        String body = "";
        int tipo = 0;
        int idPregunta = 0;
        int id_usuario = 0;

        // Parsing stops at the first failure and keeps what was set before it. For example, a
        // missing body leaves title set, body "" and tipo 0.
        try {
            title = payloadData.get("title") ;
            // Senders write "~" for a line break. It becomes CRLF, so the expanded text shows in
            // separate lines.
            body = payloadData.get("body").replaceAll("~","\r\n");
            tipo = Integer.parseInt(payloadData.get("tipo"));
            // idPregunta is parsed only for tipo 1 and id_usuario only for tipo 200; otherwise
            // both stay 0.
            if(tipo==1) idPregunta = Integer.parseInt(payloadData.get("idPregunta"));
            if(tipo==200) id_usuario = Integer.parseInt(payloadData.get("id_usuario"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            Context context = getApplicationContext();

            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            Intent intent = new Intent(context, MainComprobandoVersion_Activity.class);
            // Extras go as strings. For example, tipo 1 with idPregunta 42 gives "1", "42" and
            // "0".
            intent.putExtra("tipo",tipo+"");
            intent.putExtra("idPregunta",idPregunta+"");
            intent.putExtra("id_usuario",id_usuario+"");
            // If the start activity is already in the task, the activities above it are closed and
            // the intent goes to it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets this intent fire once. The action button and the tap on the
            // notification share it.
            // Intents that differ only in their extras give the same PendingIntent, so each
            // notification takes its own id as request code to keep its own extras.
            int id = new Random().nextInt(100000000);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_ONE_SHOT);

            // Before Android 8 the channel id is ignored; from 8 on it must name the channel
            // created below.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "channel_id")
                    .setContentTitle(title)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                    .addAction(R.mipmap.ic_launcher,"Mostrar en la aplicación",pendingIntent)
                    .setAutoCancel(true)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(pendingIntent)
                    .setContentInfo(title)
                    .setLargeIcon(icon)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setSmallIcon(R.mipmap.ic_launcher);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists does not reset settings the user changed,
                // so this can run on every message.
                NotificationChannel channel = new NotificationChannel("channel_id", "channel_name", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription("channel description");
                channel.setShowBadge(true);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.enableVibration(true);
                channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
                notificationManager.createNotificationChannel(channel);
            }
            // The random id from above is also the notification id, so a new message gets its own
            // entry instead of replacing the last one, unless two random numbers match.
            notificationManager.notify(id, notificationBuilder.build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a fixed sample question in the layout ConseguirNotificacion_Pregunta builds. The title
     * is a tag line, and the body holds the theme, the question, four answers and the prompt, each
     * on its own line; 214 is passed as idPregunta.
     */
    public void Prueba(Activity activity){

        String hastag = "BaloncestoTrivial" + "\uD83D\uDCF1";
        String titulo = "\r\n"+"Los Angeles Lakers" + "\uD83C\uDFC6" + "\r\n";
        titulo += "Dorsal N\u00BA42 retirado en los Lakers." + "\uD83D\uDCAC" + "\r\n";
        titulo += "\r\n";
        titulo += "\u25B6\uFE0F "+"K. Bryant" + "\r\n";
        titulo += "\u25B6\uFE0F "+"J. West" + "\r\n";
        titulo += "\u25B6\uFE0F "+"S. ONeal" + "\r\n";
        titulo += "\u25B6\uFE0F "+"J. Worthy" + "\r\n";
        titulo += "\r\n";
        titulo += "\u00BFCual es tu respuesta?" + "\u231B";

        sendNotificationPregunta(activity, hastag,titulo.replaceAll("~","\n"), 214);


    }

    /**
     * Builds the same notification as for incoming messages but with no extras, so a tap opens the
     * start activity without a tipo.
     */
    private void sendNotification(Context context, String title,String body) {
        System.out.println("sendNotification");

        try {
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            Intent intent = new Intent(context, MainComprobandoVersion_Activity.class);
            // Request code 0 makes every call share one PendingIntent, and notify id 0 below makes
            // each call replace the notification shown before.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "channel_id")
                    .setContentTitle(title)
                    .setContentText(body.replace("\n",""))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                    .addAction(R.mipmap.ic_launcher,"Mostrar en la aplicación",pendingIntent)
                    .setAutoCancel(true)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(pendingIntent)
                    .setContentInfo(title)
                    .setLargeIcon(icon)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setSmallIcon(R.mipmap.ic_launcher);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("channel_id", "channel_name", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription("channel description");
                channel.setShowBadge(true);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.enableVibration(true);
                channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
                notificationManager.createNotificationChannel(channel);
            }
            notificationManager.notify(0, notificationBuilder.build());
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the question's notification. Its tap opens the start as a tipo 1 message with this
     * idPregunta does.
     */
    private static void sendNotificationPregunta(Context context, String title, String body,int idPregunta) {
        System.out.println("sendNotificationPregunta");

        try {
            Intent intent = new Intent(context, MainComprobandoVersion_Activity.class);
            intent.putExtra("tipo","1");
            intent.putExtra("idPregunta",idPregunta+"");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // idPregunta is both the request code and the notification id. Posting the same
            // question again replaces its notification and intent, while different questions stay
            // separate.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, idPregunta, intent, PendingIntent.FLAG_ONE_SHOT);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "channel_id")
                    .setContentTitle(title)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.ic_launcher);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creates the shared channel with default settings. If onMessageReceived already
            // created it, the lights and vibration set there stay.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                notificationManager.createNotificationChannel(new NotificationChannel("channel_id", "channel_name", NotificationManager.IMPORTANCE_DEFAULT));
            notificationManager.notify(idPregunta, notificationBuilder.build());
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }
}
