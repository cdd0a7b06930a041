/*
 * Tests the logged-in menu. guardarLogin saves a login and then clears the in-memory user, so each
 * start has to rebuild the user from what was saved and from the server.
 */
package com.talrorel.futboltrivial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.talrorel.futboltrivial._propietateak.genericos.Usuario_General;
import com.talrorel.futboltrivial.gui.Adapters;
import com.talrorel.futboltrivial.gui.SeleccionarModoJuego_Activity;
import com.talrorel.futboltrivial.gui.modo_libre.Libre_Pregunta_Activity;
import com.talrorel.futboltrivial.gui.social.Social_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MenuLogeadoTest extends Base {

	/** Leaves a saved login, as a log-in does, for the next start. */
	private static void guardarLogin(int id, String nick) {
		Usuario_General.idUsuario = id;
		Usuario_General.nick = nick;
		Usuario_General.GuardarUsuarioLogeado(Robolectric.buildActivity(Activity.class).get());
		Usuario_General.logeado = false;
		Usuario_General.idUsuario = 0;
		Usuario_General.nick = "";
	}

	@Test
	public void logeadoArrancaEnElMenuQueAbreJuegoLibreYRetarAUnAmigo() throws Exception {
		Usuario_General.RegistrarUsuario("ana", "x");
		// ana is registered as user 1 while the saved nick is antiguo. The start ends with nick
		// ana, so the server's name replaces the saved one.
		guardarLogin(1, "antiguo");
		SeleccionarModoJuego_Activity menu = arrancar(SeleccionarModoJuego_Activity.class);
		assertTrue(Usuario_General.logeado);
		assertEquals("ana", Usuario_General.nick);
		// Reset first, so a value of 2 can only come from the free play button.
		Adapters.modo_de_juego = 0;
		pulsar(menu, R.id.button_juego_libre);
		abrirSiguiente(Libre_Pregunta_Activity.class);
		assertEquals(2, Adapters.modo_de_juego);
		pulsar(menu, R.id.button_retar_amigo);
		Social_Activity social = abrirSiguiente(Social_Activity.class);
		// The social screen opens on its first page.
		assertEquals(0, ((ViewPager) social.findViewById(R.id.container)).getCurrentItem());
	}

	@Test
	public void unUsuarioQueElServidorNoDaConservaLoGuardado() throws Exception {
		// Id 7 was never registered, yet the start keeps the saved id and nick and still counts as
		// logged in.
		guardarLogin(7, "ana");
		arrancar(SeleccionarModoJuego_Activity.class);
		assertTrue(Usuario_General.logeado);
		assertEquals(7, Usuario_General.idUsuario);
		assertEquals("ana", Usuario_General.nick);
	}
}
