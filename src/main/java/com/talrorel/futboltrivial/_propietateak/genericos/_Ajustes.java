package com.talrorel.futboltrivial._propietateak.genericos;

import com.google.firebase.messaging.FirebaseMessaging;
import com.talrorel.futboltrivial._propietateak.Datos;

public class _Ajustes {

	/**
	 * Subscribes this device to the app's topic and, when logged in, to the user's own topic, so
	 * the server's notifications for that user arrive here. A failure is only logged.
	 */
	public static void ComprobarAjustes_Notificaciones(){
		try {
			FirebaseMessaging.getInstance().subscribeToTopic(Datos.topic);
			if(Usuario_General.logeado)
				FirebaseMessaging.getInstance().subscribeToTopic(Datos.topic+"_"+Usuario_General.idUsuario);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
