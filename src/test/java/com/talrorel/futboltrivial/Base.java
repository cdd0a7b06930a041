package com.talrorel.futboltrivial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.FirebaseApp;
import com.talrorel.futboltrivial._propietateak.DataAccess_ComprobarVersion;
import com.talrorel.futboltrivial._propietateak.genericos.Usuario_General;
import com.talrorel.futboltrivial.dataAccess.DataAccess;
import com.talrorel.futboltrivial.gui._cargando.MainComprobandoVersion_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import servidor.ServidorJuego;

/**
 * Runs the app as its host does: a fresh game server stand-in for each test, and the screens that
 * the app starts, one after another.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Base {

	protected ServidorJuego servidor;

	@Before
	public void arrancarServidor() {
		ServidorJuego.version = new String[]{"", "4", "", "", "1", "", "", "0", "", "", "1"};
		servidor = ServidorJuego.iniciar();
		// What FirebaseInitProvider does on a device; Robolectric runs no content provider.
		if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty())
			FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
		// The app keeps its loaded state in static fields, which live as long as the process.
		DataAccess.temas.clear();
		DataAccess_ComprobarVersion.Version_Aceptada = false;
		DataAccess_ComprobarVersion.Mantenimiento = false;
		DataAccess_ComprobarVersion.Conexion_Internet = true;
	}

	@After
	public void pararServidor() {
		servidor.parar();
	}

	/** Runs the main looper until the condition holds, for at most 15 s. */
	protected static void esperar(Callable<Boolean> condicion) throws Exception {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condicion.call()) return;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/** The next activity that the app starts. */
	protected static Intent siguiente() throws Exception {
		final Intent[] intent = new Intent[1];
		esperar(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return intent[0];
	}

	/** Opens the screen that the intent names, as the system would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T abrir(Intent intent) throws Exception {
		Class<T> clase = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(clase, intent).setup().get();
	}

	/** Opens the next screen, which must be of the given class. */
	protected static <T extends Activity> T abrirSiguiente(Class<T> clase) throws Exception {
		Intent intent = siguiente();
		assertEquals(clase.getName(), intent.getComponent().getClassName());
		return abrir(intent);
	}

	/** Launches the start and returns the screen it routes to, not opened yet. */
	protected static Intent arrancar() throws Exception {
		Robolectric.buildActivity(MainComprobandoVersion_Activity.class).setup();
		return siguiente();
	}

	/** Launches the start and returns the screen it routes to, opened. */
	protected static <T extends Activity> T arrancar(Class<T> clase) throws Exception {
		Intent intent = arrancar();
		assertEquals(clase.getName(), intent.getComponent().getClassName());
		return abrir(intent);
	}

	/** Signs the player up (or logs in) and saves the login, as the sign-up screen does. */
	protected static void entrar(String nick) {
		if (Usuario_General.RegistrarUsuario(nick, "clave") != 0)
			assertEquals(0, Usuario_General.LogearUsuario(nick, "clave"));
		Usuario_General.logeado = true;
		Usuario_General.GuardarUsuarioLogeado(Robolectric.buildActivity(MainComprobandoVersion_Activity.class).get());
	}

	/** The root view of the pager's page with that section number, once it is there. */
	protected static View pagina(FragmentActivity activity, int seccion) throws Exception {
		final View[] vista = new View[1];
		esperar(() -> {
			for (Fragment f : activity.getSupportFragmentManager().getFragments())
				if (f.getArguments() != null && f.getArguments().getInt("section_number") == seccion && f.getView() != null)
					vista[0] = f.getView();
			return vista[0] != null;
		});
		return vista[0];
	}

	/** Taps the list's row at that position, once the list has it. */
	protected static void tocarFila(ListView lista, int posicion) throws Exception {
		esperar(() -> lista.getAdapter() != null && lista.getAdapter().getCount() > posicion);
		lista.performItemClick(lista.getAdapter().getView(posicion, null, lista), posicion, posicion);
	}

	protected static void pulsar(Activity activity, int id) throws Exception {
		esperar(() -> activity.findViewById(id) != null);
		activity.findViewById(id).performClick();
	}

	protected static String texto(Activity activity, int id) {
		return texto(activity.getWindow().getDecorView(), id);
	}

	protected static String texto(View raiz, int id) {
		return ((TextView) raiz.findViewById(id)).getText().toString();
	}

	/** The first view under the activity's content whose text is the given one. */
	protected static View vistaConTexto(Activity activity, String texto) throws Exception {
		final View[] vista = new View[1];
		esperar(() -> (vista[0] = buscar(activity.getWindow().getDecorView(), texto)) != null);
		assertNotNull(vista[0]);
		return vista[0];
	}

	private static View buscar(View view, String texto) {
		if (view instanceof TextView && texto.equals(((TextView) view).getText().toString()) && view.isShown())
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View encontrada = buscar(((ViewGroup) view).getChildAt(i), texto);
				if (encontrada != null) return encontrada;
			}
		return null;
	}
}
