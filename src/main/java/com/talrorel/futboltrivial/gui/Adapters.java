/*
 * Supplies the single-page pagers and the fragments for the question, answer and challenge-result
 * screens. The pages share static state: activity (the screen that hosts them) and pregunta (the
 * question being played). A challenge is played when activity is one of the Enfrentamiento
 * screens. Each tap starts the next screen and finishes the current one, so question and answer
 * screens take turns. In a challenge the answer is also counted in
 * Retos.reto_actual.desafioDiario, and the result page reads that count.
 */
package com.talrorel.futboltrivial.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talrorel.futboltrivial.R;
import com.talrorel.futboltrivial._propietateak.Colores;
import com.talrorel.futboltrivial._propietateak.genericos.Fuentes;
import com.talrorel.futboltrivial._propietateak.genericos.Idiomas;
import com.talrorel.futboltrivial.bussinessLogic.Retos;
import com.talrorel.futboltrivial.domain.DesafioDiario;
import com.talrorel.futboltrivial.domain.Pregunta;
import com.talrorel.futboltrivial.domain.Reto;
import com.talrorel.futboltrivial.gui.modo_libre.Libre_Pregunta_Activity;
import com.talrorel.futboltrivial.gui.modo_libre.Libre_Respuesta_Activity;
import com.talrorel.futboltrivial.gui.social.Enfrentamiento_Pregunta_Activity;
import com.talrorel.futboltrivial.gui.social.Enfrentamiento_Respuesta_Activity;

/**
 * The pages of the question screens. The screen sets activity (and pregunta) before it builds its
 * adapter; a question page opened from a challenge screen plays the challenge, any other free play.
 */
public class Adapters {

	/**
	 * Must be the screen hosting the page; only SectionsPagerAdapterEnfrentamiento sets it itself.
	 */
	public static Activity activity;
	/**
	 * Shared by the question and answer pages, so the answer page shows the very question and
	 * answer chosen on the question page.
	 */
	public static Pregunta pregunta = new Pregunta();
	// 2 - Juego libre
	public static int modo_de_juego = 0;

	/**
	 * Chooses the mode by the type of the host screen, so a stale activity picks the wrong next
	 * screen.
	 */
	private static boolean enReto(){
		return activity instanceof Enfrentamiento_Pregunta_Activity || activity instanceof Enfrentamiento_Respuesta_Activity;
	}

	/**
	 * Always returns the same fragment instance, given to the constructor, as the one page.
	 */
	private static class UnaPagina extends FragmentPagerAdapter {
		private final Fragment pagina;

		UnaPagina(FragmentManager fm, Fragment pagina) {
			super(fm);
			this.pagina = pagina;
		}

		@Override
		public Fragment getItem(int position) {
			return pagina;
		}

		@Override
		public int getCount() {
			return 1;
		}
	}

	public static class SectionsPagerAdapterPregunta extends UnaPagina {
		public SectionsPagerAdapterPregunta(FragmentManager fm) {
			// A new fragment for each adapter, so it reads pregunta as it stands when the page is
			// built.
			super(fm, new PaginaPregunta());
		}
	}

	public static class SectionsPagerAdapterRespuesta extends UnaPagina {
		public SectionsPagerAdapterRespuesta(FragmentManager fm) {
			super(fm, new PaginaRespuesta());
		}
	}

	public static class SectionsPagerAdapterEnfrentamiento extends UnaPagina {
		public SectionsPagerAdapterEnfrentamiento(FragmentManager fm, Activity activity) {
			super(fm, new PaginaEnfrentamiento());
			// Sets the shared screen here so the result page's button finishes this screen.
			Adapters.activity = activity;
		}
	}

	/** The text shown for an answer: tipo 2 answers are "si" and "no" in the user's language. */
	private static String texto(Pregunta.Respuesta respuesta){
		// For example a tipo 2 answer "si" shows as Idiomas.si, "Sí" in Spanish or "Yes" in
		// English; anything other than "si" shows as Idiomas.no.
		if(pregunta.tipo==2)
			return respuesta.respuesta.equals("si") ? Idiomas.si : Idiomas.no;
		return respuesta.respuesta;
	}

	/**
	 * The topic, the question and one button an answer. A tap records the answer and opens the
	 * answer screen in place of this one.
	 */
	public static class PaginaPregunta extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.fragment_pregunta, container, false);
			// Any failure while building the page, such as a question with missing fields, is
			// printed and the page is still returned, partly filled.
			try {
				TextView tema = view.findViewById(R.id.tema);
				tema.setTypeface(Fuentes.hardcore_poster);
				tema.setTextColor(Colores.destacadas1);
				tema.setText(pregunta.tema.tema);
				TextView texto_pregunta = view.findViewById(R.id.pregunta);
				texto_pregunta.setTypeface(Fuentes.coffee);
				texto_pregunta.setTextColor(Colores.letras1);
				texto_pregunta.setText(pregunta.pregunta);

				LinearLayout respuestas = view.findViewById(R.id.respuestas);
				// Iterates over a copy, which is shuffled for tipo 1, so the question's own answer
				// list keeps its order.
				for (final Pregunta.Respuesta respuesta : pregunta.conseguirRespuestas()) {
					Button boton = new Button(getActivity());
					boton.setTypeface(Fuentes.numeros);
					boton.setTextColor(Colores.letras1);
					boton.setBackgroundColor(Colores.fondo3);
					boton.setText(texto(respuesta));
					boton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Stored on the shared question first, so acertada() below and the
							// answer page both see the choice.
							pregunta.respuesta_usuario = respuesta;
							boolean reto = enReto();
							// Counts the answer in the running challenge; in free play nothing is
							// counted.
							if(reto)
								Retos.reto_actual.desafioDiario.responder(pregunta.acertada());
							activity.startActivity(new Intent(activity, reto ? Enfrentamiento_Respuesta_Activity.class : Libre_Respuesta_Activity.class));
							// Finishing the question screen lets the answer screen take its place
							// rather than stack over it.
							activity.finish();
						}
					});
					respuestas.addView(boton);
				}
			}catch (Exception e){e.printStackTrace();}
			return view;
		}
	}

	/** Fills fragment_respuesta: the result, its detail and the button to go on. */
	private static View pagina_resultado(LayoutInflater inflater, ViewGroup container, String resultado, String detalle, View.OnClickListener seguir) {
		// Shared by the answer and challenge-result pages; the caller passes the texts and what
		// the button does.
		View view = inflater.inflate(R.layout.fragment_respuesta, container, false);
		TextView texto_resultado = view.findViewById(R.id.resultado);
		texto_resultado.setTypeface(Fuentes.hardcore_poster);
		texto_resultado.setTextColor(Colores.letras1);
		texto_resultado.setText(resultado);
		TextView texto_detalle = view.findViewById(R.id.detalle);
		texto_detalle.setTypeface(Fuentes.coffee);
		texto_detalle.setText(detalle);
		Button siguiente = view.findViewById(R.id.siguiente);
		siguiente.setTypeface(Fuentes.numeros);
		siguiente.setText(Idiomas.siguiente);
		siguiente.setOnClickListener(seguir);
		return view;
	}

	/**
	 * Right or wrong, the right answer, and a button to go on: a new question in free play, the
	 * next one (or the results) in a challenge.
	 */
	public static class PaginaRespuesta extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// The text after "la_respuesta_correcta_es" comes from respuestaCorrecta(), so the
			// question needs an answer marked correct.
			View view = pagina_resultado(inflater, container, pregunta.acertada() ? Idiomas.correcto : Idiomas.incorrecto,
					Idiomas.la_respuesta_correcta_es+" "+texto(pregunta.respuestaCorrecta()), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens a new question screen in the same mode; in a challenge that screen
					// goes on to the next question.
					activity.startActivity(new Intent(activity, enReto() ? Enfrentamiento_Pregunta_Activity.class : Libre_Pregunta_Activity.class));
					activity.finish();
				}
			});
			// The green or red background repeats the right or wrong result in colour.
			view.findViewById(R.id.resultado).setBackgroundColor(pregunta.acertada() ? Colores.verde : Colores.rojo);
			return view;
		}
	}

	/**
	 * The results of Retos.reto_actual: the user's, the rival's once played, and who won.
	 */
	public static class PaginaEnfrentamiento extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			Reto reto = Retos.reto_actual;
			// Shown when the rival has not played yet, since their result is still negative.
			String detalle = Idiomas.turno_del_rival;
			if(reto.acertadas_rival() >= 0) {
				// For example a rival with 3 right gives "nick: 3/5" on one line, and then the
				// user's own count decides the outcome.
				detalle = reto.rival().nick+": "+reto.acertadas_rival()+"/"+DesafioDiario.PREGUNTAS+"\n";
				// Compares with the count from this round's desafioDiario, not with the saved
				// result of the challenge.
				if(reto.desafioDiario.acertadas() > reto.acertadas_rival()) detalle += Idiomas.has_ganado;
				else if(reto.desafioDiario.acertadas() < reto.acertadas_rival()) detalle += Idiomas.has_perdido;
				else detalle += Idiomas.empate;
			}
			// The main text is the user's score out of PREGUNTAS, for example "4/5".
			return pagina_resultado(inflater, container, reto.desafioDiario.acertadas()+"/"+DesafioDiario.PREGUNTAS, detalle, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only closes the result screen; the screen below it, if any, shows again.
					activity.finish();
				}
			});
		}
	}
}
