/*
 * Holds the app's interface texts for Spanish or English as static strings that screens read
 * directly. InicializarIdiomas picks the language at start, from a saved choice or the device, and
 * CambiarIdioma saves a new choice. Both then fill every text field through EstablecerTextos and
 * call Datos.InicializarVariables in that order. A text already shown on screen keeps its old
 * language until it is set again.
 */
package com.talrorel.futboltrivial._propietateak.genericos;

import android.app.Activity;
import android.content.Context;

import com.talrorel.futboltrivial._propietateak.Datos;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class Idiomas {

	/**
	 * The private file holds just the language code, written by CambiarIdioma and read back by
	 * InicializarIdiomas.
	 */
	private static String fichero = "Idioma.txt";
	/**
	 * "es" or "en" once InicializarIdiomas has run; null before that.
	 */
	public static String idioma;

	/**
	 * All these stay null until EstablecerTextos runs, so no screen may read them before one of
	 * the two public methods has been called.
	 */
	public static String si, no, cargando, cargando_pregunta, cual_es_tu_respuesta, enviando_resultados;
	public static String aplicacion_esta_en_mantenimiento, disculpe_las_molestias, error_al_establecer_conexion_internet,
			click_aqui_para_intentarlo_de_nuevo, version_antigua_de_la_app, haga_click_para_acceder_googleplay;
	public static String aviso, si_tienes_creada_otra_cuenta, nick_del_usuario, contraseña, iniciar_sesion, entrando_a_la_cuenta,
			no_tienes_una_cuenta_registrate, has_perdido_la_contraseña, usuario_pass_incorrecta, error_ese_nick_no_existe,
			usuario_logeado, crear_cuenta, creando_cuenta, cuenta_creada, error_ese_nick_ya_existe;
	public static String debes_estar_logeado, desafio_diario, ranking, juego_libre, retar_a_un_amigo, entrenamiento_personalizado,
			mas_apps, seleccionar_idioma, español, ingles;
	public static String social, amigos, buscar_amigos, solicitudes_recibidas, solicitudes_enviadas, nuevo_reto, retos_completado,
			retos_empezados, retos_terminados, retar, notificacion_enviada, error_al_enviar;
	public static String correcto, incorrecto, la_respuesta_correcta_es, siguiente, tu_turno, turno_del_rival, has_ganado,
			has_perdido, empate;

	/**
	 * Uses the code saved in the private file; if there is none (or it is not "es"/"en"), the
	 * device language: "es" gives Spanish, any other English.
	 */
	public static void InicializarIdiomas(Context c){
		String guardado = null;
		try {
			// On the first run there is no file yet: the open throws, the exception is printed,
			// and guardado stays null.
			BufferedReader br = new BufferedReader(new InputStreamReader(c.openFileInput(fichero)));
			// Only the first line is read; CambiarIdioma writes the code with no line break, so
			// that line is the whole code.
			guardado = br.readLine();
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Calling equals on the literal keeps a null guardado from throwing, and it also throws
		// out any saved code other than the two known ones.
		if ("es".equals(guardado) || "en".equals(guardado))
			idioma = guardado;
		else
			idioma = Locale.getDefault().getLanguage().equals("es") ? "es" : "en";
		// Texts come first, so the Datos call that follows already sees the chosen language.
		EstablecerTextos();
		Datos.InicializarVariables();
	}

	/**
	 * Accepts any string, but only "es" gives the Spanish texts; an unknown code is saved as is,
	 * and on the next start InicializarIdiomas ignores it and uses the device language.
	 */
	public static void CambiarIdioma(String idioma, Activity a){
		try {
			// MODE_PRIVATE replaces the earlier contents, so the file only ever holds the last
			// choice.
			FileOutputStream fOut = a.openFileOutput(fichero, Context.MODE_PRIVATE);
			fOut.write(idioma.getBytes());
			fOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Qualified with the class because the parameter has the same name as the field.
		Idiomas.idioma = idioma;
		EstablecerTextos();
		Datos.InicializarVariables();
	}

	private static void EstablecerTextos(){
		// Computed once; every value other than "es" gives English.
		boolean es = "es".equals(idioma);
		si = es ? "Sí" : "Yes";
		// A few texts are the same in both languages and are set without the test.
		no = "No";
		cargando = es ? "Cargando..." : "Loading...";
		cargando_pregunta = es ? "Cargando pregunta" : "Loading question";
		cual_es_tu_respuesta = es ? "¿Cuál es tu respuesta?" : "What is your answer?";
		enviando_resultados = es ? "Enviando resultados" : "Sending results";

		aplicacion_esta_en_mantenimiento = es ? "La aplicación está en mantenimiento" : "The app is under maintenance";
		disculpe_las_molestias = es ? "Disculpe las molestias" : "Sorry for the inconvenience";
		error_al_establecer_conexion_internet = es ? "No se pudo conectar a internet" : "Could not connect to the internet";
		click_aqui_para_intentarlo_de_nuevo = es ? "Pulsa aquí para intentarlo de nuevo" : "Tap here to try again";
		version_antigua_de_la_app = es ? "Esta versión de la app está anticuada" : "This version of the app is out of date";
		haga_click_para_acceder_googleplay = es ? "Pulsa aquí para descargar la nueva versión" : "Tap here to get the new version";

		aviso = es ? "Aviso" : "Notice";
		si_tienes_creada_otra_cuenta = es ? "Si ya tienes una cuenta, entra con el mismo nick y contraseña" : "If you already have an account, log in with the same nick and password";
		nick_del_usuario = "Nick";
		contraseña = es ? "Contraseña" : "Password";
		iniciar_sesion = es ? "Iniciar sesión" : "Log in";
		entrando_a_la_cuenta = es ? "Entrando a la cuenta..." : "Logging in...";
		no_tienes_una_cuenta_registrate = es ? "¿No tienes cuenta? Regístrate" : "No account yet? Sign up";
		has_perdido_la_contraseña = es ? "¿Has olvidado la contraseña?" : "Forgot your password?";
		usuario_pass_incorrecta = es ? "Contraseña incorrecta" : "Wrong password";
		error_ese_nick_no_existe = es ? "Ese nick no existe" : "That nick does not exist";
		usuario_logeado = es ? "Sesión iniciada" : "Logged in";
		crear_cuenta = es ? "Crear cuenta" : "Sign up";
		creando_cuenta = es ? "Creando cuenta..." : "Creating account...";
		cuenta_creada = es ? "Cuenta creada" : "Account created";
		error_ese_nick_ya_existe = es ? "Ese nick ya existe" : "That nick is already taken";

		debes_estar_logeado = es ? "Debes iniciar sesión" : "You must be logged in";
		desafio_diario = es ? "Desafío diario" : "Daily challenge";
		ranking = "Ranking";
		juego_libre = es ? "Juego libre" : "Free play";
		retar_a_un_amigo = es ? "Retar a un amigo" : "Challenge a friend";
		entrenamiento_personalizado = es ? "Entrenamiento personalizado" : "Custom training";
		mas_apps = es ? "Más apps" : "More apps";
		seleccionar_idioma = es ? "Idioma" : "Language";
		español = es ? "Español" : "Spanish";
		ingles = es ? "Inglés" : "English";

		social = "Social";
		amigos = es ? "Amigos" : "Friends";
		buscar_amigos = es ? "Buscar amigos" : "Find friends";
		solicitudes_recibidas = es ? "Solicitudes recibidas" : "Received requests";
		solicitudes_enviadas = es ? "Solicitudes enviadas" : "Sent requests";
		nuevo_reto = es ? "Nuevo reto" : "New challenge";
		retos_completado = es ? "Retos completados" : "Completed challenges";
		retos_empezados = es ? "Retos empezados" : "Ongoing challenges";
		retos_terminados = es ? "Retos terminados" : "Finished challenges";
		retar = es ? "Retar" : "Challenge";
		notificacion_enviada = es ? "Notificación enviada" : "Notification sent";
		error_al_enviar = es ? "Error al enviar" : "Could not send";

		correcto = es ? "¡Correcto!" : "Correct!";
		incorrecto = es ? "Incorrecto" : "Wrong";
		la_respuesta_correcta_es = es ? "La respuesta correcta es" : "The correct answer is";
		siguiente = es ? "Siguiente" : "Next";
		tu_turno = es ? "Tu turno" : "Your turn";
		turno_del_rival = es ? "Turno del rival" : "Opponent's turn";
		has_ganado = es ? "Has ganado" : "You won";
		has_perdido = es ? "Has perdido" : "You lost";
		empate = es ? "Empate" : "Draw";
	}
}
