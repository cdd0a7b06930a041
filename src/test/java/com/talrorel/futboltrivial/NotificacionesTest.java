package com.talrorel.futboltrivial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.RemoteMessage;
import com.talrorel.futboltrivial._propietateak.genericos.Idiomas;
import com.talrorel.futboltrivial._propietateak.genericos.Usuario_General;
import com.talrorel.futboltrivial.bussinessLogic.Preguntas;
import com.talrorel.futboltrivial.bussinessLogic.Social;
import com.talrorel.futboltrivial.domain.Pregunta;
import com.talrorel.futboltrivial.domain.Usuario;
import com.talrorel.futboltrivial.gui.SeleccionarModoJuego_Activity;
import com.talrorel.futboltrivial.gui._cargando.MainComprobandoVersion_Activity;
import com.talrorel.futboltrivial.gui._sinLogear.MainSinLogear_Activity;
import com.talrorel.futboltrivial.gui.modo_libre.Libre_Pregunta_Activity;
import com.talrorel.futboltrivial.gui.social.Social_Activity;
import com.talrorel.futboltrivial.gui.social.Social_Amigo_Activity;
import com.talrorel.futboltrivial.notificaciones.MyFirebaseMessagingService;
import com.talrorel.futboltrivial.notificaciones.Notificaciones_Enviar;
import com.talrorel.futboltrivial.notificaciones.Notificaciones_Enviar_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class NotificacionesTest extends Base {

	/** The notification that posting adds. */
	private static Notification nueva(Runnable posting) {
		// Notifications are compared before and after posting runs, so ones left by earlier calls
		// in the same test don't count; exactly one must be new.
		NotificationManager gestor = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> antes = new ArrayList<>(shadowOf(gestor).getAllNotifications());
		posting.run();
		List<Notification> nuevas = new ArrayList<>(shadowOf(gestor).getAllNotifications());
		nuevas.removeAll(antes);
		assertEquals(1, nuevas.size());
		return nuevas.get(0);
	}

	/** A message with these data (key, value, ...) delivered to the service. */
	private static Notification recibir(String... datos) {
		Bundle bundle = new Bundle();
		// datos alternates key and value, so it needs an even length; for example ("tipo", "1")
		// puts tipo=1 into the message data.
		for (int i = 0; i < datos.length; i += 2) bundle.putString(datos[i], datos[i + 1]);
		// A new service is set up for each message, and the RemoteMessage is built straight from
		// the bundle, as a data payload would arrive.
		return nueva(() -> Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle)));
	}

	/** Taps the notification: opens the start with its intent and the screen it routes to. */
	private static <T extends Activity> T pulsar(Notification notificacion, Class<T> clase) throws Exception {
		// getSavedIntent gives the intent inside the PendingIntent. The tap must land on
		// MainComprobandoVersion_Activity, the same start that arrancar launches, which then
		// forwards to the target screen.
		Intent intent = shadowOf(notificacion.contentIntent).getSavedIntent();
		assertEquals(MainComprobandoVersion_Activity.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildActivity(MainComprobandoVersion_Activity.class, intent).setup();
		return abrirSiguiente(clase);
	}

	/**
	 * Reads back the id that RegistrarUsuario left in Usuario_General. The return code is ignored,
	 * so a nick already taken would keep the previous idUsuario.
	 */
	private static Usuario registrar(String nick) {
		Usuario_General.RegistrarUsuario(nick, "x");
		Usuario usuario = new Usuario();
		usuario.idUsuario = Usuario_General.idUsuario;
		return usuario;
	}

	@Test
	public void preguntaAbreEsaPregunta() throws Exception {
		Notification notificacion = recibir("title", "T", "body", "a~b", "tipo", "1", "idPregunta", "7");
		assertEquals("T", notificacion.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// A ~ in the body becomes a \r\n line break in the big text: a~b shows as two lines.
		assertEquals("a\r\nb", notificacion.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
		// No one is logged in, so the start routes to the logged-out menu, which then opens the
		// question with idPregunta 7.
		pulsar(notificacion, MainSinLogear_Activity.class);
		Libre_Pregunta_Activity pregunta = abrirSiguiente(Libre_Pregunta_Activity.class);
		esperar(() -> pregunta.findViewById(R.id.pregunta) != null);
		assertEquals("¿Cómo se llama el estadio del Athletic Club?", texto(pregunta, R.id.pregunta));
	}

	@Test
	public void socialesAbrenSolicitudesYAmigo() throws Exception {
		// luis signs up last, so the request goes out from luis to ana. ana then logs in and
		// accepts it, and her login is saved so the starts that the taps open find her logged in.
		Usuario ana = registrar("ana");
		Usuario luis = registrar("luis");
		Social.EnviarSolicitud(ana);
		Usuario_General.LogearUsuario("ana", "x");
		Social.ResponderSolicitud(luis, true);
		Usuario_General.GuardarUsuarioLogeado(Robolectric.buildActivity(Activity.class).get());
		// Both arrive before the player taps either.
		Notification solicitudes = recibir("title", "t", "body", "b", "tipo", "100");
		Notification amigo = recibir("title", "t", "body", "b", "tipo", "200", "id_usuario", luis.idUsuario + "");

		// tipo 100 goes through the logged-in mode screen to Social_Activity, whose pager must be
		// on page 2.
		pulsar(solicitudes, SeleccionarModoJuego_Activity.class);
		Social_Activity social = abrirSiguiente(Social_Activity.class);
		assertEquals(2, ((ViewPager) social.findViewById(R.id.container)).getCurrentItem());

		// tipo 200 goes one screen further, to the friend's screen. The friend is picked by
		// id_usuario and read back from the static usuario2.
		pulsar(amigo, SeleccionarModoJuego_Activity.class);
		abrirSiguiente(Social_Activity.class);
		abrirSiguiente(Social_Amigo_Activity.class);
		assertEquals("luis", Social_Amigo_Activity.usuario2.nick);
	}

	@Test
	public void sinTipoSoloAbreElMenuYLaDePruebaLa214() throws Exception {
		// Without a tipo the tap stops at the menu: after the looper idles, no further activity
		// has been started.
		MainSinLogear_Activity menu = pulsar(recibir("title", "t", "body", "b"), MainSinLogear_Activity.class);
		esperar(() -> true);
		assertNull(shadowOf(menu).getNextStartedActivity());
		// Prueba posts a fixed test notification whose intent carries tipo 1 and question 214.
		Intent intent = shadowOf(nueva(() -> Robolectric.setupService(MyFirebaseMessagingService.class).Prueba(menu)).contentIntent).getSavedIntent();
		assertEquals("1", intent.getStringExtra("tipo"));
		assertEquals("214", intent.getStringExtra("idPregunta"));
	}

	@Test
	public void enviarYRevisarLleganAlServidor() throws Exception {
		MainSinLogear_Activity menu = arrancar(MainSinLogear_Activity.class);
		esperar(() -> servidor.notificaciones.contains("comprobar"));
		// Spanish is set so that the texts built into the notification, such as the yes/no answers
		// and the prompt, are the Spanish ones.
		Idiomas.CambiarIdioma("es", menu);
		Pregunta pregunta = Preguntas.conseguirPregunta(10);
		// Signs that mean something in a query (& + % #) arrive as they were written.
		pregunta.pregunta = "¿Ganó España la Eurocopa de 2008 & la de 2012? +100% #Euro";
		// Sending opens Notificaciones_Enviar_Activity, and the test then waits for a second
		// server entry.
		Notificaciones_Enviar.Enviar_Notificacion(Notificaciones_Enviar.ConseguirNotificacion_Pregunta(pregunta), menu);
		abrirSiguiente(Notificaciones_Enviar_Activity.class);
		esperar(() -> servidor.notificaciones.size() > 1);
		// The body joins the notification's lines with ~: theme, question, a blank line, the two
		// yes/no answers, a blank line, then the prompt. tipo=1 is the kind that opens a question,
		// as in preguntaAbreEsaPregunta.
		assertEquals("index titulo=FutbolTrivial\uD83D\uDCF1 cuerpo=~Selección española\uD83C\uDFC6~¿Ganó España la Eurocopa de 2008 & la de 2012? +100% #Euro\uD83D\uDCAC~~"
				+ "\u25B6\uFE0F Sí~\u25B6\uFE0F No~~¿Cuál es tu respuesta?\u231B\uFE0F~ tipo=1 idPregunta=10", servidor.notificaciones.get(1));
		// The toast with Idiomas.notificacion_enviada confirms that the app saw the send succeed.
		esperar(() -> Idiomas.notificacion_enviada.equals(ShadowToast.getTextOfLatestToast()));
	}
}
