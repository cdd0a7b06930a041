/*
 * Tests log-in, sign-up and the saved login, both through the screens and through Usuario_General
 * directly. enviar fills the shared nick and password fields and taps a button. seQueda checks a
 * failed attempt: the expected toast, the form still open, no new activity started and no one
 * logged in. rearrancar checks that a later start restores the saved user.
 */
package com.talrorel.futboltrivial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.talrorel.futboltrivial._propietateak.genericos.Idiomas;
import com.talrorel.futboltrivial._propietateak.genericos.Usuario_General;
import com.talrorel.futboltrivial.gui.SeleccionarModoJuego_Activity;
import com.talrorel.futboltrivial.gui._sinLogear.LogIn_Activity;
import com.talrorel.futboltrivial.gui._sinLogear.MainSinLogear_Activity;
import com.talrorel.futboltrivial.gui._sinLogear.SingUp_Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;

import servidor.ServidorJuego;

public class CuentaTest extends Base {

	private static void enviar(Activity form, int boton, String nick, String pass) throws Exception {
		((EditText) form.findViewById(R.id.input_nick)).setText(nick);
		((EditText) form.findViewById(R.id.input_password)).setText(pass);
		pulsar(form, boton);
	}

	private static void seQueda(Activity form, String toast) throws Exception {
		// The form's work runs on a thread, so the test waits for the toast instead of reading it
		// at once.
		esperar(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(form.isFinishing());
		// getNextStartedActivity removes the queued intent it returns, so null here means the
		// failed attempt started no screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertFalse(Usuario_General.logeado);
	}

	/** The saved login brings ana (id 1) back on the next start. */
	private static void rearrancar() throws Exception {
		// Clearing the id and nick before the start means the asserted values can only come from
		// the saved login.
		Usuario_General.idUsuario = 0;
		Usuario_General.nick = "";
		arrancar(SeleccionarModoJuego_Activity.class);
		assertEquals(1, Usuario_General.idUsuario);
		assertEquals("ana", Usuario_General.nick);
	}

	@Test
	public void logInEntraYQuedaGuardado() throws Exception {
		// ana is registered first, which gives the id 1 that rearrancar expects; otro is a second
		// account beside it.
		Usuario_General.RegistrarUsuario("ana", "secreta");
		Usuario_General.RegistrarUsuario("otro", "x");
		MainSinLogear_Activity menu = arrancar(MainSinLogear_Activity.class);
		pulsar(menu, R.id.login);
		enviar(abrirSiguiente(LogIn_Activity.class), R.id.btn_login, "ana", "secreta");
		abrirSiguiente(SeleccionarModoJuego_Activity.class);
		// Logging in finishes the logged-out menu, just as sign-up does through
		// MainSinLogear_Activity.activity.
		assertTrue(menu.isFinishing());
		rearrancar();
	}

	@Test
	public void logInFallidoSeQuedaEnElFormulario() throws Exception {
		MainSinLogear_Activity menu = arrancar(MainSinLogear_Activity.class);
		pulsar(menu, R.id.login);
		LogIn_Activity form = abrirSiguiente(LogIn_Activity.class);
		// With the server stopped, the log-in gets no usable result and its toast text is empty.
		servidor.parar();
		enviar(form, R.id.btn_login, "ana", "secreta");
		seQueda(form, "");
		servidor = ServidorJuego.iniciar();
		Usuario_General.RegistrarUsuario("ana", "secreta");
		enviar(form, R.id.btn_login, "ana", "mala");
		seQueda(form, Idiomas.usuario_pass_incorrecta);
		enviar(form, R.id.btn_login, "ane", "secreta");
		seQueda(form, Idiomas.error_ese_nick_no_existe);
	}

	@Test
	public void signUpCreaLaCuentaYEntra() throws Exception {
		MainSinLogear_Activity menu = arrancar(MainSinLogear_Activity.class);
		pulsar(menu, R.id.crear_cuenta);
		enviar(abrirSiguiente(SingUp_Activity.class), R.id.btn_signup, "ana", "secreta");
		abrirSiguiente(SeleccionarModoJuego_Activity.class);
		assertTrue(menu.isFinishing());
		// The account created through the form accepts the same credentials afterwards.
		assertEquals(0, Usuario_General.LogearUsuario("ana", "secreta"));
		rearrancar();
	}

	@Test
	public void signUpConNickExistenteSeQueda() throws Exception {
		Usuario_General.RegistrarUsuario("ana", "x");
		MainSinLogear_Activity menu = arrancar(MainSinLogear_Activity.class);
		pulsar(menu, R.id.crear_cuenta);
		SingUp_Activity form = abrirSiguiente(SingUp_Activity.class);
		enviar(form, R.id.btn_signup, "ana", "secreta");
		seQueda(form, Idiomas.error_ese_nick_ya_existe);
	}

	@Test
	public void nickYContraseñaConCaracteresEspecialesLleganTalCual() throws Exception {
		// Nick and password hold characters that have meaning in URL queries. "Iñaki" is
		// registered first, so a nick cut off at its first space or symbol would clash and return
		// 1.
		String nick = "Iñaki & Co+1=2?", pass = "p&ss= %";
		Usuario_General.RegistrarUsuario("Iñaki", "x");
		assertEquals(0, Usuario_General.RegistrarUsuario(nick, pass));
		// Code 1 for the password "p" shows the stored password was not cut to "p" at the
		// ampersand.
		assertEquals(1, Usuario_General.LogearUsuario(nick, "p"));
		assertEquals(0, Usuario_General.LogearUsuario(nick, pass));
		Usuario_General.nick = "";
		// InformacionUsuario refills the nick, so this checks that every character survives the
		// round trip.
		Usuario_General.InformacionUsuario();
		assertEquals(nick, Usuario_General.nick);
	}

	@Test
	public void sinLoginGuardadoOIlegibleNoEstaLogeado() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Usuario_General.logeado = true;
		// With no Usuario.txt yet, the check clears logeado.
		Usuario_General.ComprobarUsuarioLogeado(app);
		assertFalse(Usuario_General.logeado);
		// A Usuario.txt with this content is also rejected, and the check clears logeado.
		try (OutputStream o = app.openFileOutput("Usuario.txt", 0)) {
			o.write("ana\n1".getBytes());
		}
		Usuario_General.logeado = true;
		Usuario_General.ComprobarUsuarioLogeado(app);
		assertFalse(Usuario_General.logeado);
	}
}
