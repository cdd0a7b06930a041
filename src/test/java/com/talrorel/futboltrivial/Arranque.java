package com.talrorel.futboltrivial;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import servidor.ServidorJuego;

/**
 * The start: launches the app under Robolectric, with the game server's stand-in running, as a
 * player opens it, prints the screen it reaches and saves a picture of it in target/arranque.png.
 * Run with `mvn test -Dtest=Arranque`; -Dnick=NAME starts logged in as that player (signed up if
 * new), and -DlineaN=TEXT sets line N (1 to 11) of the server's version file.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque extends Base {

	@Test
	public void abrirLaApp() throws Exception {
		for (int i = 1; i <= 11; i++)
			if (System.getProperty("linea" + i) != null)
				ServidorJuego.version[i - 1] = System.getProperty("linea" + i);
		if (System.getProperty("nick") != null)
			entrar(System.getProperty("nick"));
		Activity pantalla = abrir(arrancar());
		esperar(() -> true);
		System.out.println("Pantalla: " + pantalla.getClass().getName());
		View vista = pantalla.getWindow().getDecorView();
		Bitmap imagen = Bitmap.createBitmap(vista.getWidth(), vista.getHeight(), Bitmap.Config.ARGB_8888);
		vista.draw(new Canvas(imagen));
		try (FileOutputStream fichero = new FileOutputStream("target/arranque.png")) {
			imagen.compress(Bitmap.CompressFormat.PNG, 100, fichero);
		}
		System.out.println("Imagen: target/arranque.png");
	}

}
