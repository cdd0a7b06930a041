/*
 * Tests start-up routing. Each test launches the loading screen through Base.arrancar and checks
 * which screen it opens. Before that, a test may change the server's version lines, stop the
 * server or save a login. Entries 1 and 10 of ServidorJuego.version drive the maintenance and
 * store cases.
 */
package com.talrorel.futboltrivial;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.talrorel.futboltrivial._propietateak.genericos.Idiomas;
import com.talrorel.futboltrivial._propietateak.genericos.Usuario_General;
import com.talrorel.futboltrivial.dataAccess.DataAccess;
import com.talrorel.futboltrivial.gui.SeleccionarModoJuego_Activity;
import com.talrorel.futboltrivial.gui._cargando.Carga_Mantenimiento_Activity;
import com.talrorel.futboltrivial.gui._cargando.ErrorConexionInternet_Activity;
import com.talrorel.futboltrivial.gui._cargando.VersionIncorrecta_Activity;
import com.talrorel.futboltrivial.gui._sinLogear.MainSinLogear_Activity;

import org.junit.Test;

import servidor.ServidorJuego;

public class CargandoTest extends Base {

	@Test
	public void sinLogearLlegaAlMenuSinLogear() throws Exception {
		arrancar(MainSinLogear_Activity.class);
	}

	@Test
	public void sinServidorMuestraElErrorYReintentaAlPulsar() throws Exception {
		// With the server stopped, the start lands on the connection error. The server is started
		// again before the tap, so the retry can reach it.
		servidor.parar();
		ErrorConexionInternet_Activity error = arrancar(ErrorConexionInternet_Activity.class);
		servidor = ServidorJuego.iniciar();
		pulsar(error, R.id.app_sin_conexion);
		// The tap starts the loading screen again. Opening it runs the checks, which then route to
		// the logged-out menu.
		abrir(siguiente());
		abrirSiguiente(MainSinLogear_Activity.class);
	}

	@Test
	public void logeadoGuardadoLlegaAlMenuDeJuego() throws Exception {
		// entrar saves the login. Clearing the in-memory flag and nick afterwards means the start
		// must read the saved login back, and the nick assertion proves it did.
		entrar("cargando");
		Usuario_General.logeado = false;
		Usuario_General.nick = "";
		arrancar(SeleccionarModoJuego_Activity.class);
		assertEquals("cargando", Usuario_General.nick);
	}

	@Test
	public void mantenimientoSoloSiMarcadoYHayVersionMasAlta() throws Exception {
		// With entry 1 at "4,5" and entry 10 at "0", the start shows maintenance. Each later step
		// switches one of them back, and the start then reaches the logged-out menu.
		ServidorJuego.version[1] = "4,5";
		ServidorJuego.version[10] = "0";
		Carga_Mantenimiento_Activity mantenimiento = arrancar(Carga_Mantenimiento_Activity.class);
		assertEquals(Idiomas.aplicacion_esta_en_mantenimiento, texto(mantenimiento, R.id.nombre_app_cargando));
		// Marked with nothing newer, or newer but not marked: the game goes on.
		ServidorJuego.version[1] = "4";
		rearrancar(MainSinLogear_Activity.class);
		ServidorJuego.version[1] = "4,5";
		ServidorJuego.version[10] = "1";
		rearrancar(MainSinLogear_Activity.class);
	}

	@Test
	public void versionNoAceptadaAbreLaTienda() throws Exception {
		// "40" contains a 4 but is not 4.
		ServidorJuego.version[1] = "3,40";
		VersionIncorrecta_Activity version = arrancar(VersionIncorrecta_Activity.class);
		pulsar(version, R.id.haga_click_para_acceder_googleplay);
		Intent tienda = siguiente();
		assertEquals(Intent.ACTION_VIEW, tienda.getAction());
		// The store intent is ACTION_VIEW and carries this app's package name as its id query
		// parameter.
		assertEquals(version.getPackageName(), tienda.getData().getQueryParameter("id"));
	}

	/** A new start in the same process: the data is loaded again only when it is empty. */
	private static void rearrancar(Class<? extends Activity> clase) throws Exception {
		DataAccess.temas.clear();
		arrancar(clase);
	}
}
