/*
 * Loads four typefaces from the app's font assets into static fields; the constructor must run
 * with a Context before any screen reads them, or they stay null.
 */
package com.talrorel.futboltrivial._propietateak.genericos;

import android.content.Context;
import android.graphics.Typeface;

public class Fuentes {

	public static Typeface nba_font, hardcore_poster, coffee, numeros;

	public Fuentes(Context c){
		nba_font = Typeface.createFromAsset(c.getAssets(), "fonts/nba_font.ttf");
		hardcore_poster = Typeface.createFromAsset(c.getAssets(), "fonts/hardcore_poster.ttf");
		coffee = Typeface.createFromAsset(c.getAssets(), "fonts/coffee.ttf");
		numeros = Typeface.createFromAsset(c.getAssets(), "fonts/numeros.ttf");
	}
}
