/*
 * Drives the logged-out menu through Robolectric. Choosing English restarts the menu in English,
 * and that choice holds on a fresh start even though the device stays Spanish. Each feature that
 * needs an account only shows a toast, while the account buttons open the sign-up and login
 * screens.
 */
package com.talrorel.futboltrivial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.talrorel.futboltrivial._propietateak.genericos.Idiomas;
import com.talrorel.futboltrivial.gui._sinLogear.LogIn_Activity;
import com.talrorel.futboltrivial.gui._sinLogear.MainSinLogear_Activity;
import com.talrorel.futboltrivial.gui._sinLogear.SingUp_Activity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class MenuSinLogearTest extends Base {

	/**
	 * The es qualifier gives the device a Spanish locale, so the first menu comes up in Spanish
	 * with the Spanish radio button checked.
	 */
	@Test
	@Config(qualifiers = "es")
	public void elInglesElegidoRecargaElMenuYSeGuarda() throws Exception {
		MainSinLogear_Activity menu = arrancar(MainSinLogear_Activity.class);
		assertEquals("Trivial de Futbol", texto(menu, R.id.titulo_app));
		assertEquals("Crear cuenta", texto(menu, R.id.crear_cuenta));
		assertTrue(((RadioButton) menu.findViewById(R.id.seleccionar_idioma_español)).isChecked());
		pulsar(menu, R.id.seleccionar_idioma_ingles);
		// The language tap finishes this menu and starts a new one, which abrirSiguiente then
		// opens.
		assertTrue(menu.isFinishing());
		menu = abrirSiguiente(MainSinLogear_Activity.class);
		assertEquals("Football Trivial", texto(menu, R.id.titulo_app));
		assertEquals("Sign up", texto(menu, R.id.crear_cuenta));
		assertTrue(((RadioButton) menu.findViewById(R.id.seleccionar_idioma_ingles)).isChecked());
		// The device is still in Spanish: only the saved choice makes the new start English.
		menu = arrancar(MainSinLogear_Activity.class);
		assertEquals("Football Trivial", texto(menu, R.id.titulo_app));
	}

	@Test
	public void sinCuentaSoloAvisaYOfreceEntrar() throws Exception {
		MainSinLogear_Activity menu = arrancar(MainSinLogear_Activity.class);
		for (int id : new int[]{R.id.button_desafio_diario, R.id.button_ranking, R.id.button_retar_amigo, R.id.button_entrenamiento_personalizado}) {
			// The toast is reset before each tap, so the text checked is this button's and not one
			// left by the button before.
			ShadowToast.reset();
			pulsar(menu, id);
			assertEquals(Idiomas.debes_estar_logeado, ShadowToast.getTextOfLatestToast());
		}
		pulsar(menu, R.id.crear_cuenta);
		abrirSiguiente(SingUp_Activity.class);
		pulsar(menu, R.id.login);
		abrirSiguiente(LogIn_Activity.class);
	}
}
