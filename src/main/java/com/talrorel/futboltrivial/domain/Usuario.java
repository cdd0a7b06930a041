/*
 * Plain holder of a user's id and nick, filled from the server's JSON.
 */
package com.talrorel.futboltrivial.domain;

public class Usuario {

	public int idUsuario;
	public String nick;

}
