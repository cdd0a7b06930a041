/*
 * Holds the app's name, hashtag, server addresses and fixed feature switches as static values.
 * InicializarVariables reads the current language code from Idiomas and switches nombre_app and
 * hastag_app to the Spanish or English text. Any other code keeps the previous values. The address
 * helpers append fixed paths to servidor_pulica_url and do not consult servidor_local or
 * servidor_local_url.
 */
package com.talrorel.futboltrivial._propietateak;

import com.talrorel.futboltrivial._propietateak.genericos.Idiomas;

public class Datos {

	/**
	 * Not final because InicializarVariables overwrites it once the language is known.
	 */
	public static String nombre_app = "Trivial de Futbol";
	public static String hastag_app = "FutbolTrivial";
	
	public static final String topic = "futbol_trivial";
	
	
	public static final String servidor_pulica_url = "https://servidor.example/";
	public static final String servidor_local_url = "http://192.168.0.3:8080/web/httpdocs/";
	public static final boolean servidor_local = false;

	public static final boolean tiene_preguntas_de_4_fotos = false;
	
	public static final int idApp_Notificaciones = 8;
	
	////	POLITICAS DE privacidad
	public static final String url_politicas_privacidad = "https://sitio.example/privacidad.html";
	public static final String url_recuperar_contraseña = "https://www.sitio.example/recuperar_pass.php";
	
	
	public static final boolean varios_idiomas = true;
	
	public static final String link_url_app = "https://play.google.com/store/apps/details?id=com.example.trivial";
	
	
	/**
	 * Appends the name and ".png" with no encoding, so spaces or slashes in the name go into the
	 * path as they are; the result is also printed to standard output.
	 */
	public static String Conseguir_Imagen(String imagen){
		
			System.out.println("Conseguir_Imagen:  "+ Datos.servidor_pulica_url+"media/batallas/artistas/"+imagen+ ".png");
			return Datos.servidor_pulica_url+"media/batallas/artistas/"+imagen+ ".png";
	}
	
	public static String servidor(){
		
			// The result always ends in a slash, so callers append relative paths directly.
			return Datos.servidor_pulica_url+"preguntas/futbol/";
		
	}
	
	public static String servidor_raiz(){
		
			return Datos.servidor_pulica_url;
		
	}
	
	public static void InicializarVariables() {
	
		
		try {
			// If Idiomas.idioma is null, equals throws a NullPointerException, which the catch
			// only logs, and the names stay unchanged.
			if (Idiomas.idioma.equals("es")) {
				
				nombre_app = "Trivial de Futbol";
				hastag_app = "FutbolTrivial";
				
			}else			
			if (Idiomas.idioma.equals("en")) {
				
				nombre_app = "Football Trivial";
				hastag_app = "FootballTrivial";
				
			}
		}
		 catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	
	
}
