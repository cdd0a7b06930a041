/*
 * Plain holder of a topic's id and name, filled from the server's JSON.
 */
package com.talrorel.futboltrivial.domain;

public class Tema {

	public int idTema;
	public String tema;

}
