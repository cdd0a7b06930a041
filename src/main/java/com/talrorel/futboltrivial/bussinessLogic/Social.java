/*
 * Builds every friends-and-requests query from Usuario_General.idUsuario and hands it to
 * FuncionesAuxiliares: the four lists go through usuarios and the two actions through resultado.
 * The user must be logged in, or id 0 is sent.
 */
package com.talrorel.futboltrivial.bussinessLogic;

import com.talrorel.futboltrivial._propietateak.genericos.Usuario_General;
import com.talrorel.futboltrivial.dataAccess.FuncionesAuxiliares;
import com.talrorel.futboltrivial.domain.Usuario;

import java.util.ArrayList;

/**
 * Friends and friend requests of the logged-in user. Every call blocks, so it runs off the UI
 * thread; a failure gives an empty list or false.
 */
public class Social {

	public static ArrayList<Usuario> ListaDeAmigos(){
		return FuncionesAuxiliares.usuarios("amigos.php?idUsuario="+Usuario_General.idUsuario);
	}

	public static ArrayList<Usuario> TodosLosUsuarios(){
		return FuncionesAuxiliares.usuarios("usuarios.php?idUsuario="+Usuario_General.idUsuario);
	}

	public static ArrayList<Usuario> SolicitudesRecibidas(){
		return FuncionesAuxiliares.usuarios("solicitudes_recibidas.php?idUsuario="+Usuario_General.idUsuario);
	}

	public static ArrayList<Usuario> SolicitudesEnviadas(){
		return FuncionesAuxiliares.usuarios("solicitudes_enviadas.php?idUsuario="+Usuario_General.idUsuario);
	}

	public static boolean EnviarSolicitud(Usuario usuario){
		// idAmigo is the id of the user the request goes to.
		return FuncionesAuxiliares.resultado("enviar_solicitud.php?idUsuario="+Usuario_General.idUsuario+"&idAmigo="+usuario.idUsuario);
	}

	public static boolean ResponderSolicitud(Usuario usuario, boolean aceptar){
		// The choice goes to the server as a number, for example accepting sends "&aceptar=1" and
		// rejecting "&aceptar=0".
		return FuncionesAuxiliares.resultado("responder_solicitud.php?idUsuario="+Usuario_General.idUsuario+"&idAmigo="+usuario.idUsuario+"&aceptar="+(aceptar ? 1 : 0));
	}
}
