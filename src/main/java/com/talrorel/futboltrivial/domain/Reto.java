/*
 * Reads a challenge from the logged-in user's side by comparing usuario1 with
 * Usuario_General.idUsuario, so "mine" and "rival" swap with whoever is logged in.
 */
package com.talrorel.futboltrivial.domain;

import com.talrorel.futboltrivial._propietateak.genericos.Usuario_General;

/**
 * A challenge between usuario1 (who created it) and usuario2. Each result is -1 until that player
 * has played.
 */
public class Reto {

	public int idReto;
	public Usuario usuario1 = new Usuario();
	public Usuario usuario2 = new Usuario();
	public int acertadas1 = -1;
	public int acertadas2 = -1;

	public DesafioDiario desafioDiario = new DesafioDiario();

	/**
	 * If the logged-in id matches neither player, the user is taken as usuario2.
	 */
	private boolean soyUsuario1(){
		return usuario1.idUsuario == Usuario_General.idUsuario;
	}

	public Usuario rival(){
		return soyUsuario1() ? usuario2 : usuario1;
	}

	public int mis_acertadas(){
		return soyUsuario1() ? acertadas1 : acertadas2;
	}

	public int acertadas_rival(){
		return soyUsuario1() ? acertadas2 : acertadas1;
	}

	public void anotarResultado(int acertadas){
		if(soyUsuario1()) acertadas1 = acertadas;
		else acertadas2 = acertadas;
	}

	public boolean tu_turno(){
		// A negative result means the user has not played yet, whatever the rival has done.
		return mis_acertadas() < 0;
	}

	public boolean terminado(){
		// For example, results 4 and -1 mean only one player has played, so the challenge is not
		// finished.
		return acertadas1 >= 0 && acertadas2 >= 0;
	}
}
