package com.talrorel.futboltrivial.bussinessLogic;

import com.talrorel.futboltrivial._propietateak.genericos.Usuario_General;
import com.talrorel.futboltrivial.dataAccess.FuncionesAuxiliares;
import com.talrorel.futboltrivial.domain.DesafioDiario;
import com.talrorel.futboltrivial.domain.Reto;
import com.talrorel.futboltrivial.domain.Usuario;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Challenges between the logged-in user (usuario1) and a friend (usuario2). ConseguirRetos is the
 * only load: the lists and the win counts are kept from it, so the UI thread can read them.
 */
public class Retos {

	public static Reto reto_actual;

	public static int victorias_1 = 0;
	public static int victorias_2 = 0;

	private static ArrayList<Reto> comenzados = new ArrayList<>();
	private static ArrayList<Reto> terminados = new ArrayList<>();

	/**
	 * A failure leaves both lists empty and no wins.
	 */
	public static void ConseguirRetos(Usuario usuario2){
		ArrayList<Reto> nuevos_comenzados = new ArrayList<>();
		ArrayList<Reto> nuevos_terminados = new ArrayList<>();
		int victorias1 = 0, victorias2 = 0;
		try {
			JSONArray lista = new JSONArray(FuncionesAuxiliares.consultar("retos.php?idUsuario1="+Usuario_General.idUsuario+"&idUsuario2="+usuario2.idUsuario));
			for (int i = 0; i < lista.length(); i++) {
				Reto reto = FuncionesAuxiliares.reto(lista.getJSONObject(i));
				if(!reto.terminado()) {
					nuevos_comenzados.add(reto);
				}else {
					nuevos_terminados.add(reto);
					// The one with more right answers wins; a draw counts for neither.
					if(reto.mis_acertadas() > reto.acertadas_rival()) victorias1++;
					if(reto.mis_acertadas() < reto.acertadas_rival()) victorias2++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		comenzados = nuevos_comenzados;
		terminados = nuevos_terminados;
		victorias_1 = victorias1;
		victorias_2 = victorias2;
	}

	/**
	 * A copy, so the caller may clear and refill its own list.
	 */
	public static ArrayList<Reto> RetosComenzados(){
		return new ArrayList<>(comenzados);
	}

	public static ArrayList<Reto> RetosTerminados(){
		return new ArrayList<>(terminados);
	}

	public static boolean NuevoReto(Usuario usuario2){
		return FuncionesAuxiliares.resultado("nuevo_reto.php?idUsuario1="+Usuario_General.idUsuario+"&idUsuario2="+usuario2.idUsuario);
	}

	/**
	 * Loads the challenge's questions into a new round.
	 */
	public static void EmpezarReto(Reto reto){
		reto.desafioDiario = new DesafioDiario();
		try {
			JSONArray lista = new JSONArray(FuncionesAuxiliares.consultar("reto_preguntas.php?idReto="+reto.idReto));
			for (int i = 0; i < lista.length(); i++)
				reto.desafioDiario.preguntas.add(FuncionesAuxiliares.pregunta(lista.getJSONObject(i)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends how many the user got right. The challenge keeps the result only if the server took it.
	 */
	public static boolean ResultadosReto(Reto reto){
		int acertadas = reto.desafioDiario.acertadas();
		boolean enviado = FuncionesAuxiliares.resultado("reto_resultado.php?idReto="+reto.idReto+"&idUsuario="+Usuario_General.idUsuario+"&acertadas="+acertadas);
		if(enviado)
			reto.anotarResultado(acertadas);
		return enviado;
	}
}
