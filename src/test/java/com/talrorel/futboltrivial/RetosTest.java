/*
 * Plays challenges between two players, ana and luis, on one device, switching the saved login
 * with entrar. One test goes through the screens: a challenge is created, each player in turn
 * plays five questions, and the test checks the result texts, the server notifications and the win
 * counts on both sides. The other calls Retos directly, checking that a draw counts for no one and
 * that a result is taken only once.
 */
package com.talrorel.futboltrivial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.talrorel.futboltrivial._propietateak.genericos.Idiomas;
import com.talrorel.futboltrivial._propietateak.genericos.Usuario_General;
import com.talrorel.futboltrivial.bussinessLogic.Retos;
import com.talrorel.futboltrivial.bussinessLogic.Social;
import com.talrorel.futboltrivial.domain.Reto;
import com.talrorel.futboltrivial.gui.Adapters;
import com.talrorel.futboltrivial.gui.SeleccionarModoJuego_Activity;
import com.talrorel.futboltrivial.gui.social.Enfrentamiento_Activity;
import com.talrorel.futboltrivial.gui.social.Enfrentamiento_Pregunta_Activity;
import com.talrorel.futboltrivial.gui.social.Enfrentamiento_Respuesta_Activity;
import com.talrorel.futboltrivial.gui.social.Social_Amigo_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RetosTest extends Base {

	/**
	 * Server ids of the two players, filled by amigos and used to match the notification texts.
	 */
	private int ana, luis;

	/** ana and luis, friends. */
	private void amigos() throws Exception {
		entrar("luis");
		luis = Usuario_General.idUsuario;
		entrar("ana");
		ana = Usuario_General.idUsuario;
		Social.EnviarSolicitud(Social.TodosLosUsuarios().get(0));
		entrar("luis");
		Social.ResponderSolicitud(Social.SolicitudesRecibidas().get(0), true);
		arrancar(SeleccionarModoJuego_Activity.class);
	}

	private static Social_Amigo_Activity contra(String nick) throws Exception {
		// The friend screen reads its rival from the static usuario2, so it is set before the
		// activity is built. Each player has one friend, so get(0) is the rival.
		Social_Amigo_Activity.usuario2 = Social.ListaDeAmigos().get(0);
		assertEquals(nick, Social_Amigo_Activity.usuario2.nick);
		return Robolectric.buildActivity(Social_Amigo_Activity.class).setup().get();
	}

	/** Plays the five questions of the tapped challenge, the first `bien` of them right. */
	private static Enfrentamiento_Activity jugar(Social_Amigo_Activity amigo, int bien) throws Exception {
		// Page 0 of the friend screen lists the started challenges, and row 0 is the only one.
		tocarFila(pagina(amigo, 0).findViewById(R.id.listview), 0);
		for (int i = 0; i < 5; i++) {
			Activity pregunta = abrirSiguiente(Enfrentamiento_Pregunta_Activity.class);
			String correcta = Adapters.pregunta.respuestaCorrecta().respuesta;
			LinearLayout respuestas = pregunta.findViewById(R.id.respuestas);
			esperar(() -> respuestas.getChildCount() > 0);
			for (int j = 0; j < respuestas.getChildCount(); j++) {
				Button boton = (Button) respuestas.getChildAt(j);
				// Yes/no questions store "si" or "no" but show Idiomas.si or Idiomas.no, so the
				// right answer is mapped to its shown text before comparing.
				boolean es_correcta = boton.getText().toString().equals(Adapters.pregunta.tipo == 2 ? (correcta.equals("si") ? Idiomas.si : Idiomas.no) : correcta);
				// Taps the right button while i < bien and a wrong one after; for example, bien 3
				// gives right, right, right, wrong, wrong.
				if (es_correcta == i < bien) { boton.performClick(); break; }
			}
			pulsar(abrirSiguiente(Enfrentamiento_Respuesta_Activity.class), R.id.siguiente);
		}
		// After the fifth answer the flow opens the question screen once more, and that screen
		// forwards to the results screen.
		abrirSiguiente(Enfrentamiento_Pregunta_Activity.class);
		return abrirSiguiente(Enfrentamiento_Activity.class);
	}

	@Test
	public void unRetoSeCreaSeJuegaPorTurnosYCuentaLaVictoria() throws Exception {
		amigos();
		entrar("ana");
		Social_Amigo_Activity amigo = contra("luis");
		esperar(() -> ((ViewPager) amigo.findViewById(R.id.container)).getAdapter() != null);
		// Page 1 is titled with the logged-in player first, and it starts at no wins each.
		assertEquals("ana vs luis", ((ViewPager) amigo.findViewById(R.id.container)).getAdapter().getPageTitle(1));
		assertEquals("0 0", texto(pagina(amigo, 1), R.id.victorias1) + " " + texto(pagina(amigo, 1), R.id.victorias2));

		pagina(amigo, 1).findViewById(R.id.nuevo_reto).performClick();
		// Creating the challenge notifies luis and names ana as the sender.
		esperar(() -> servidor.notificaciones.contains("reto_nuevo id_usuario_objetivo=" + luis + " nick_usuario=ana id_usuario=" + ana));
		esperar(() -> Retos.RetosComenzados().size() == 1);
		// The player who creates the challenge plays first.
		assertTrue(Retos.RetosComenzados().get(0).tu_turno());

		Enfrentamiento_Activity resultados = jugar(amigo, 3);
		// ana got 3 of 5, and since luis has still to play, the detail says it is the rival's
		// turn.
		esperar(() -> resultados.findViewById(R.id.resultado) != null && "3/5".equals(texto(resultados, R.id.resultado)));
		assertEquals(Idiomas.turno_del_rival, texto(resultados, R.id.detalle));
		esperar(() -> servidor.notificaciones.contains("reto_resultados id_usuario_objetivo=" + luis + " resultados=3/5 nick_usuario=ana id_usuario=" + ana));
		// Now it is luis's turn: a tap on the challenge opens nothing.
		Social_Amigo_Activity otra_vez = contra("luis");
		tocarFila(pagina(otra_vez, 0).findViewById(R.id.listview), 0);
		esperar(() -> true);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		entrar("luis");
		// luis gets all 5 right, so his detail shows ana's 3/5 and that he won, 5 against 3.
		Enfrentamiento_Activity de_luis = jugar(contra("ana"), 5);
		esperar(() -> de_luis.findViewById(R.id.resultado) != null && "5/5".equals(texto(de_luis, R.id.resultado)));
		assertEquals("ana: 3/5\n" + Idiomas.has_ganado, texto(de_luis, R.id.detalle));
		// Finished for both now, and the win is luis's.
		Social_Amigo_Activity para_luis = contra("ana");
		// Page 2 lists finished challenges. For luis, victorias1 is his own count, so it reads 1.
		esperar(() -> ((ListView) pagina(para_luis, 2).findViewById(R.id.listview)).getCount() == 1);
		assertEquals("1", texto(pagina(para_luis, 1), R.id.victorias1));
		entrar("ana");
		Social_Amigo_Activity para_ana = contra("luis");
		esperar(() -> ((ListView) pagina(para_ana, 2).findViewById(R.id.listview)).getCount() == 1);
		// ana sees the same match as 0 1, because victorias_1 counts the logged-in player's wins.
		assertEquals("0 1", texto(pagina(para_ana, 1), R.id.victorias1) + " " + texto(pagina(para_ana, 1), R.id.victorias2));
		assertTrue(Retos.RetosComenzados().isEmpty());
	}

	@Test
	public void unEmpateNoCuentaParaNadieYNoSeJuegaDosVeces() throws Exception {
		amigos();
		// The challenge is created as luis, the last login in amigos, against ana.
		Retos.NuevoReto(Social.ListaDeAmigos().get(0));
		for (String nick : new String[]{"luis", "ana"}) {
			entrar(nick);
			Retos.ConseguirRetos(Social.ListaDeAmigos().get(0));
			Reto reto = Retos.RetosComenzados().get(0);
			Retos.EmpezarReto(reto);
			// Each player gets the first two of five right, so the scores tie at 2 to 2.
			for (int i = 0; i < 5; i++) reto.desafioDiario.responder(i < 2);
			assertTrue(Retos.ResultadosReto(reto));
			// A second send of the same result must come back false, so a challenge can't be
			// played twice.
			assertFalse(Retos.ResultadosReto(reto));
		}
		Retos.ConseguirRetos(Social.ListaDeAmigos().get(0));
		assertEquals(1, Retos.RetosTerminados().size());
		// The draw finishes the challenge but adds to neither count, because ConseguirRetos counts
		// only a strictly higher score.
		assertEquals("0 0", Retos.victorias_1 + " " + Retos.victorias_2);
	}
}
