package com.talrorel.futboltrivial;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.talrorel.futboltrivial._propietateak.Premium;
import com.talrorel.futboltrivial.gui._sinLogear.MainSinLogear_Activity;

import org.junit.Test;

import servidor.ServidorJuego;

public class PremiumTest extends Base {

	/**
	 * Each call runs the whole start again, so the version lines must be set before it.
	 */
	private static int banner() throws Exception {
		return arrancar(MainSinLogear_Activity.class).findViewById(R.id.adView3).getVisibility();
	}

	@Test
	public void bannerVisibleSalvoQueElFicheroLoDesactive() throws Exception {
		// Mode 2 shows banners one time in three, but this one is forced.
		ServidorJuego.version[7] = "2";
		assertEquals(View.VISIBLE, banner());
	}

	@Test
	public void cualquierCeroDesactivaLosAnuncios() throws Exception {
		ServidorJuego.version[4] = "10";
		assertEquals(View.INVISIBLE, banner());
	}

	@Test
	public void laCompraQuitaElBanner() throws Exception {
		// Comprado is static and outlives the test, so finally resets it for the tests that
		// follow.
		Premium.Comprado = true;
		try {
			assertEquals(View.GONE, banner());
		} finally {
			Premium.Comprado = false;
		}
	}
}
