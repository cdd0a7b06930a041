package com.talrorel.futboltrivial.domain;

import java.util.ArrayList;
import java.util.Collections;

public class Pregunta {

	public int idPregunta;
	public String pregunta;
	// 1 - Respuestas a elegir ; 2 - Si o no (respuestas "si" y "no")
	public int tipo;
	public Tema tema = new Tema();
	public ArrayList<Respuesta> respuestas = new ArrayList<>();

	// La respuesta que ha elegido el usuario, null hasta que responde
	public Respuesta respuesta_usuario;

	public static class Respuesta {
		public String respuesta;
		public boolean correcta;
	}

	/**
	 * A copy of the answers. Those of tipo 1 come shuffled, so the right one is not always first.
	 */
	public ArrayList<Respuesta> conseguirRespuestas(){
		ArrayList<Respuesta> lista = new ArrayList<>(respuestas);
		if(tipo==1)
			Collections.shuffle(lista);
		return lista;
	}

	public Respuesta respuestaCorrecta(){
		for(Respuesta respuesta : respuestas)
			if(respuesta.correcta)
				return respuesta;
		return null;
	}

	public boolean acertada(){
		return respuesta_usuario != null && respuesta_usuario.correcta;
	}
}
