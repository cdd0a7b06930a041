package com.talrorel.futboltrivial._propietateak.genericos;

import android.app.Activity;
import android.content.Context;

import com.talrorel.futboltrivial.dataAccess.FuncionesAuxiliares;
import com.talrorel.futboltrivial.domain.Usuario;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;

/**
 * The logged-in user. The login is kept in a private file (idUsuario and nick, one a line), so
 * the next start is still logged in without asking the server.
 */
public class Usuario_General {

	private static String fichero = "Usuario.txt";

	public static boolean logeado = false;
	public static int idUsuario = 0;
	public static String nick = "";

	/**
	 * No file, or one that can't be read, means logged out.
	 */
	public static void ComprobarUsuarioLogeado(Context c){
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(c.openFileInput(fichero), "UTF-8"));
			idUsuario = Integer.parseInt(br.readLine());
			nick = br.readLine();
			br.close();
			logeado = true;
		} catch (Exception e) {
			logeado = false;
		}
	}

	public static void GuardarUsuarioLogeado(Activity a){
		try {
			FileOutputStream fOut = a.openFileOutput(fichero, Context.MODE_PRIVATE);
			fOut.write((idUsuario+"\n"+nick).getBytes("UTF-8"));
			fOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 0 success, 1 wrong password, 2 nick does not exist, -1 no answer. On success idUsuario and
	 * nick are those of the user.
	 */
	public static int LogearUsuario(String nick, String password){
		return Entrar("login.php", nick, password);
	}

	/**
	 * 0 account created, 1 nick taken, -1 no answer. On success idUsuario and nick are those of the
	 * new user.
	 */
	public static int RegistrarUsuario(String nick, String password){
		return Entrar("registro.php", nick, password);
	}

	private static int Entrar(String pagina, String nick, String password){
		try {
			JSONObject respuesta = new JSONObject(FuncionesAuxiliares.consultar(pagina+"?nick="+URLEncoder.encode(nick, "UTF-8")+"&pass="+URLEncoder.encode(password, "UTF-8")));
			int resultado = respuesta.getInt("resultado");
			if(resultado==0) {
				idUsuario = respuesta.getInt("idUsuario");
				Usuario_General.nick = nick;
			}
			return resultado;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Refreshes the user's data from the server. A failure keeps what was known.
	 */
	public static void InformacionUsuario(){
		Usuario usuario = FuncionesAuxiliares.usuario(idUsuario);
		if(usuario.nick != null)
			nick = usuario.nick;
	}
}
