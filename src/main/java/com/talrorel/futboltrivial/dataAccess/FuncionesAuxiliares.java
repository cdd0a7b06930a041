package com.talrorel.futboltrivial.dataAccess;

import com.talrorel.futboltrivial._propietateak.Datos;
import com.talrorel.futboltrivial.domain.Pregunta;
import com.talrorel.futboltrivial.domain.Reto;
import com.talrorel.futboltrivial.domain.Tema;
import com.talrorel.futboltrivial.domain.Usuario;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

/**
 * All the data access of the app goes through consultar, which asks the server for a page under
 * Datos.servidor(), and the readers below turn its JSON into domain objects.
 */
public class FuncionesAuxiliares {

	/**
	 * Blocking GET, so it runs off the UI thread. For example "usuario.php?idUsuario=3". A network
	 * error or an answer other than 200 throws.
	 */
	public static String consultar(String ruta) throws Exception {
		HttpsURLConnection httpConn = (HttpsURLConnection) new URL(Datos.servidor()+ruta).openConnection();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), "UTF-8"));
			StringBuilder respuesta = new StringBuilder();
			for (String linea = in.readLine(); linea != null; linea = in.readLine())
				respuesta.append(linea).append('\n');
			in.close();
			return respuesta.toString();
		} finally {
			httpConn.disconnect();
		}
	}

	/**
	 * On any failure the user comes back empty, with a null nick.
	 */
	public static Usuario usuario(int idUsuario) {
		try {
			return usuario(new JSONObject(consultar("usuario.php?idUsuario="+idUsuario)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new Usuario();
	}

	/**
	 * On any failure the list comes back empty.
	 */
	public static ArrayList<Usuario> usuarios(String ruta) {
		ArrayList<Usuario> usuarios = new ArrayList<>();
		try {
			JSONArray lista = new JSONArray(consultar(ruta));
			for (int i = 0; i < lista.length(); i++)
				usuarios.add(usuario(lista.getJSONObject(i)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return usuarios;
	}

	/**
	 * The "resultado" of the answer; false on any failure.
	 */
	public static boolean resultado(String ruta) {
		try {
			return new JSONObject(consultar(ruta)).getBoolean("resultado");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	static Usuario usuario(JSONObject json) throws JSONException {
		Usuario usuario = new Usuario();
		usuario.idUsuario = json.getInt("idUsuario");
		usuario.nick = json.getString("nick");
		return usuario;
	}

	static Tema tema(JSONObject json) throws JSONException {
		Tema tema = new Tema();
		tema.idTema = json.getInt("idTema");
		tema.tema = json.getString("tema");
		return tema;
	}

	public static Pregunta pregunta(JSONObject json) throws JSONException {
		Pregunta pregunta = new Pregunta();
		pregunta.idPregunta = json.getInt("idPregunta");
		pregunta.pregunta = json.getString("pregunta");
		pregunta.tipo = json.getInt("tipo");
		pregunta.tema = tema(json.getJSONObject("tema"));
		JSONArray respuestas = json.getJSONArray("respuestas");
		for (int i = 0; i < respuestas.length(); i++) {
			Pregunta.Respuesta respuesta = new Pregunta.Respuesta();
			respuesta.respuesta = respuestas.getJSONObject(i).getString("respuesta");
			respuesta.correcta = respuestas.getJSONObject(i).getBoolean("correcta");
			pregunta.respuestas.add(respuesta);
		}
		return pregunta;
	}

	public static Reto reto(JSONObject json) throws JSONException {
		Reto reto = new Reto();
		reto.idReto = json.getInt("idReto");
		reto.usuario1 = usuario(json.getJSONObject("usuario1"));
		reto.usuario2 = usuario(json.getJSONObject("usuario2"));
		reto.acertadas1 = json.getInt("acertadas1");
		reto.acertadas2 = json.getInt("acertadas2");
		return reto;
	}
}
