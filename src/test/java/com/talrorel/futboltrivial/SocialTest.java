package com.talrorel.futboltrivial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.talrorel.futboltrivial._propietateak.genericos.Usuario_General;
import com.talrorel.futboltrivial.bussinessLogic.Social;
import com.talrorel.futboltrivial.domain.Usuario;
import com.talrorel.futboltrivial.gui.SeleccionarModoJuego_Activity;
import com.talrorel.futboltrivial.gui.social.Social_Activity;
import com.talrorel.futboltrivial.gui.social.Social_Amigo_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SocialTest extends Base {

	private static Social_Activity social() throws Exception {
		return Robolectric.buildActivity(Social_Activity.class).setup().get();
	}

	private static ListView lista(Social_Activity social, int pestaña) throws Exception {
		((ViewPager) social.findViewById(R.id.container)).setCurrentItem(pestaña);
		return pagina(social, pestaña).findViewById(R.id.listview);
	}

	private static void esperarToast(String texto) throws Exception {
		esperar(() -> texto.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void unaSolicitudAceptadaLosHaceAmigos() throws Exception {
		entrar("pedro");
		entrar("luis");
		int luis = Usuario_General.idUsuario;
		entrar("ana");
		// A: from the start and the menu to the search tab, filtered, and a tap on B.
		SeleccionarModoJuego_Activity menu = arrancar(SeleccionarModoJuego_Activity.class);
		pulsar(menu, R.id.button_retar_amigo);
		Social_Activity social = abrirSiguiente(Social_Activity.class);
		ListView buscar = lista(social, 1);
		esperar(() -> buscar.getAdapter() != null && buscar.getAdapter().getCount() == 2);
		((EditText) pagina(social, 1).findViewById(R.id.nombre_usuario)).setText("LU");
		esperar(() -> buscar.getAdapter().getCount() == 1);
		tocarFila(buscar, 0);
		esperarToast("Datos enviados correctamente!");
		assertTrue(servidor.notificaciones.contains("solicitud_amistad id_usuario_objetivo=" + luis + " nick_usuario=ana"));
		ListView enviadas = lista(social(), 3);
		esperar(() -> enviadas.getAdapter() != null);
		assertEquals("luis", ((Usuario) enviadas.getAdapter().getItem(0)).nick);

		// B accepts it from the received requests; the tab reloads, and its box filters the new list alone.
		entrar("luis");
		Social_Activity social2 = social();
		ListView recibidas = lista(social2, 2);
		EditText caja = pagina(social2, 2).findViewById(R.id.nombre_usuario);
		tocarFila(recibidas, 0);
		int filtros = shadowOf(caja).getWatchers().size();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		esperarToast("Datos enviados correctamente!");
		esperar(() -> recibidas.getAdapter().getCount() == 0);
		assertEquals(filtros, shadowOf(caja).getWatchers().size());
		ListView amigos = lista(social(), 0);
		tocarFila(amigos, 0);
		assertEquals("ana", Social_Amigo_Activity.usuario2.nick);
		abrirSiguiente(Social_Amigo_Activity.class);
		entrar("ana");
		assertEquals("luis", Social.ListaDeAmigos().get(0).nick);
		assertTrue(Social.SolicitudesEnviadas().isEmpty());
	}

	@Test
	public void unaSolicitudRepetidaNoSeAvisaYUnaRechazadaNoDejaAmistad() throws Exception {
		entrar("luis");
		entrar("ana");
		assertTrue(Social.EnviarSolicitud(Social.TodosLosUsuarios().get(0)));
		// The server refuses a second request while one is pending: an error, and no notification.
		tocarFila(lista(social(), 1), 0);
		esperarToast("Error al enviar los datos :/");
		assertFalse(servidor.notificaciones.toString().contains("solicitud_amistad"));

		entrar("luis");
		tocarFila(lista(social(), 2), 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		esperarToast("Datos enviados correctamente!");
		assertTrue(Social.ListaDeAmigos().isEmpty());
		assertTrue(Social.SolicitudesRecibidas().isEmpty());
	}
}
