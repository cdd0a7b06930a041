/*
 * Tracks one round: respondidas indexes the next question in preguntas and counts answers, and
 * aciertos counts the right ones.
 */
package com.talrorel.futboltrivial.domain;

import java.util.ArrayList;

/**
 * The five questions of a challenge, answered one after another.
 */
public class DesafioDiario {

	public static final int PREGUNTAS = 5;

	public ArrayList<Pregunta> preguntas = new ArrayList<>();
	private int respondidas = 0;
	private int aciertos = 0;

	public boolean terminado(){
		return respondidas >= PREGUNTAS;
	}

	public int acertadas(){
		return aciertos;
	}

	public Pregunta proximaPregunta(){
		// Precondition: the list must hold more questions than have been answered, or get throws.
		return preguntas.get(respondidas);
	}

	public void responder(boolean acertada){
		respondidas++;
		if(acertada)
			aciertos++;
	}
}
