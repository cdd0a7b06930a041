/*
 * Tests free play from the logged-out menu. jugar switches the language to English and asks the
 * question screen for one fixed question through its static fields. respuestas waits for the
 * answer buttons and reads their texts. responder taps one, checks that the question screen
 * closes, and opens the answer screen. The tests cover a right answer followed by a random
 * question, a wrong answer that shows the right one, and a yes/no question whose buttons follow
 * the player's language.
 */
package com.talrorel.futboltrivial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;

import com.talrorel.futboltrivial._propietateak.genericos.Idiomas;
import com.talrorel.futboltrivial.gui._sinLogear.MainSinLogear_Activity;
import com.talrorel.futboltrivial.gui.modo_libre.Libre_Pregunta_Activity;
import com.talrorel.futboltrivial.gui.modo_libre.Libre_Respuesta_Activity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class LibreTest extends Base {

	/** From the logged-out menu's free play, asking for question idPregunta. */
	private static Libre_Pregunta_Activity jugar(int idPregunta) throws Exception {
		MainSinLogear_Activity menu = arrancar(MainSinLogear_Activity.class);
		// English is set so the yes/no buttons read Yes and No. The question and answer texts are
		// asserted as they appear, in Spanish.
		Idiomas.CambiarIdioma("en", menu);
		// Both static fields must be set before the tap, because the question screen reads them
		// when it opens.
		Libre_Pregunta_Activity.pregunta_concreta = true;
		Libre_Pregunta_Activity.idPregunta = idPregunta;
		pulsar(menu, R.id.button_juego_libre);
		return abrirSiguiente(Libre_Pregunta_Activity.class);
	}

	/** The texts of the question's answer buttons, once it has loaded. */
	private static List<String> respuestas(Activity pregunta) throws Exception {
		// The buttons appear only after the question has loaded, so the test waits for at least
		// one child.
		esperar(() -> pregunta.findViewById(R.id.respuestas) != null
				&& ((ViewGroup) pregunta.findViewById(R.id.respuestas)).getChildCount() > 0);
		ViewGroup grupo = pregunta.findViewById(R.id.respuestas);
		List<String> textos = new ArrayList<>();
		for (int i = 0; i < grupo.getChildCount(); i++)
			textos.add(((Button) grupo.getChildAt(i)).getText().toString());
		return textos;
	}

	private static Libre_Respuesta_Activity responder(Activity pregunta, String respuesta) throws Exception {
		vistaConTexto(pregunta, respuesta).performClick();
		assertTrue(pregunta.isFinishing());
		return abrirSiguiente(Libre_Respuesta_Activity.class);
	}

	@Test
	public void aciertaYSigueConOtraPregunta() throws Exception {
		Libre_Pregunta_Activity pregunta = jugar(7);
		// Compared as sets, because the order of the buttons is not asserted.
		assertEquals(new HashSet<>(Arrays.asList("San Mamés", "Anoeta", "Mestalla", "El Sadar")), new HashSet<>(respuestas(pregunta)));
		assertEquals("La Liga", texto(pregunta, R.id.tema));
		assertEquals("¿Cómo se llama el estadio del Athletic Club?", texto(pregunta, R.id.pregunta));
		Libre_Respuesta_Activity respuesta = responder(pregunta, "San Mamés");
		esperar(() -> respuesta.findViewById(R.id.resultado) != null);
		assertEquals(Idiomas.correcto, texto(respuesta, R.id.resultado));
		pulsar(respuesta, R.id.siguiente);
		assertTrue(respuesta.isFinishing());
		// The asked-for question was used once; the next one is any of the server's.
		assertFalse(Libre_Pregunta_Activity.pregunta_concreta);
		Libre_Pregunta_Activity otra = abrirSiguiente(Libre_Pregunta_Activity.class);
		int botones = respuestas(otra).size();
		// A random question shows either four answer buttons or two yes/no buttons.
		assertTrue(botones == 4 || botones == 2);
		assertFalse(texto(otra, R.id.pregunta).isEmpty());
		assertFalse(texto(otra, R.id.tema).isEmpty());
	}

	@Test
	public void fallaYMuestraLaCorrecta() throws Exception {
		Libre_Pregunta_Activity pregunta = jugar(7);
		respuestas(pregunta);
		Libre_Respuesta_Activity respuesta = responder(pregunta, "Anoeta");
		esperar(() -> respuesta.findViewById(R.id.resultado) != null);
		assertEquals(Idiomas.incorrecto, texto(respuesta, R.id.resultado));
		// After a miss, the detail text names the correct answer.
		assertTrue(texto(respuesta, R.id.detalle).contains("San Mamés"));
	}

	@Test
	public void siONoEnElIdiomaDelJugador() throws Exception {
		Libre_Pregunta_Activity pregunta = jugar(10);
		// For yes/no the order is fixed: Yes first, then No.
		assertEquals(Arrays.asList("Yes", "No"), respuestas(pregunta));
		Libre_Respuesta_Activity respuesta = responder(pregunta, "No");
		esperar(() -> respuesta.findViewById(R.id.detalle) != null);
		assertEquals(Idiomas.incorrecto, texto(respuesta, R.id.resultado));
		// The detail ends with the right answer in the player's language.
		assertTrue(texto(respuesta, R.id.detalle).endsWith(" Yes"));
	}
}
