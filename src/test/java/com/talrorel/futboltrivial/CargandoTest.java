package com.talrorel.futboltrivial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talrorel.futboltrivial.gui._cargando.ErrorConexionInternet_Activity;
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
		servidor.parar();
		ErrorConexionInternet_Activity error = arrancar(ErrorConexionInternet_Activity.class);
		servidor = ServidorJuego.iniciar();
		pulsar(error, R.id.app_sin_conexion);
		abrir(siguiente());
		abrirSiguiente(MainSinLogear_Activity.class);
	}
}
