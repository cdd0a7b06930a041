/*
 * Keeps a theme index in an app-private text file and holds fixed color values shared across the
 * app. InicializarColores reads the first line of the file as an integer into tema. If the file is
 * missing or unreadable, it resets tema to 0 and calls EscribirTema to create the file with that
 * value. EstablecerTema applies one fixed style whatever tema holds, and Android expects setTheme
 * before the activity inflates its views.
 */
package com.talrorel.futboltrivial._propietateak;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.talrorel.futboltrivial.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class Colores {

	private static String fichero = "Koloreak.txt";
	/**
	 * Theme index for the file; it stays 0 until a read succeeds.
	 */
	public static int tema = 0;
	
	//	COLORES
	public static int fondo1 = Color.parseColor("#00673c");
	public static int fondo2 = Color.parseColor("#00773c");
	public static int fondo3 = Color.parseColor("#00985f");
	public static int fondo4 = Color.parseColor("#cfcee0");
	public static int borde1 = Color.parseColor("#e3e3e3");
	public static int borde2 = Color.parseColor("#dadada");
	public static int letras1 = Color.parseColor("#ffffff");
	public static int letras2 = Color.parseColor("#fcfcfe");
	public static int letras4 = Color.parseColor("#022F1D");
	
	public static int destacadas1 = Color.parseColor("#c2de00");
	public static int destacadas2 = Color.parseColor("#c0be00");
	
	public static int verde = Color.parseColor("#109953");
	public static int rojo = Color.parseColor("#e34738");
	
	
	public static void InicializarColores(Context c){
		try {
			
			FileInputStream fIn = c.openFileInput(fichero);
			InputStreamReader archivo = new InputStreamReader(fIn); 
			BufferedReader br = new BufferedReader(archivo);
			// Only the first line is used. A null line or non-numeric text throws, and the catch
			// rewrites the file with 0.
			tema =Integer.parseInt(br.readLine());
		
			fIn.close();
			archivo.close();
			br.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			
			tema = 0; //PREDETERMINADO
			EscribirTema(c);
		}
	}
	
	public static void EscribirTema(Context c){
		FileOutputStream fOut;
		try {
			fOut = c.openFileOutput(fichero, Context.MODE_PRIVATE);
			// Stores the number as plain text with no newline, so tema 3 becomes the text "3",
			// which readLine later returns whole; MODE_PRIVATE replaces any earlier content.
			byte[] x = (tema+"").getBytes();
			
			fOut.write(x);
			fOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public static void EstablecerTema(Activity a){
		
		a.setTheme(R.style.NuevoTema);
		
	}
}
