package com.talrorel.futboltrivial.bussinessLogic;

import com.talrorel.futboltrivial.dataAccess.FuncionesAuxiliares;
import com.talrorel.futboltrivial.domain.Pregunta;

import org.json.JSONObject;

/**
 * Questions from the server. Both calls block, so they run off the UI thread; on a failure the
 * question comes back empty.
 */
public class Preguntas {

	public static Pregunta conseguirPregunta(){
		return pregunta("pregunta.php");
	}

	public static Pregunta conseguirPregunta(int idPregunta){
		return pregunta("pregunta.php?idPregunta="+idPregunta);
	}

	private static Pregunta pregunta(String ruta){
		try {
			return FuncionesAuxiliares.pregunta(new JSONObject(FuncionesAuxiliares.consultar(ruta)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new Pregunta();
	}
}
