package com.talrorel.futboltrivial.dataAccess;

import com.talrorel.futboltrivial.domain.Tema;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The data the app loads once per process. The constructor fetches it from the server; a failure
 * leaves it empty, so the loading screen tries again on its next run.
 */
public class DataAccess {

	public static ArrayList<Tema> temas = new ArrayList<>();

	public DataAccess() {
		try {
			JSONArray lista = new JSONArray(FuncionesAuxiliares.consultar("temas.php"));
			ArrayList<Tema> cargados = new ArrayList<>();
			for (int i = 0; i < lista.length(); i++)
				cargados.add(FuncionesAuxiliares.tema(lista.getJSONObject(i)));
			temas = cargados;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
