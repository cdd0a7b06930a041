package com.talrorel.futboltrivial._propietateak;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class DataAccess_ComprobarVersion {

	public static String Numero_Version = "4";
	public static boolean Mantenimiento = false;

	public static boolean Version_Aceptada = false;
	
	/**
	 * Starts true and is only ever set false here; nothing in this class sets it back.
	 */
	public static boolean Conexion_Internet = true;
	
	public static void ComprobarVersion() {
		
		try {
		
			URL url = new URL( "https://servidor.example/versiones/preguntas_futbol.txt");
		    HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
		    urlConnection.connect();
	
		    BufferedReader r = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
		    
		    // Solo se usan las lineas 2, 5, 8 y 11 del fichero
		    r.readLine();
		    String versiones = r.readLine();
		    r.readLine();
		    r.readLine();
		    String BannerAdMob = r.readLine();
		    r.readLine();
		    r.readLine();
		    String AdMob_Mode = r.readLine();
		    r.readLine();
		    r.readLine();
		    String mantenimientoTexto = r.readLine();
			
		    urlConnection.disconnect();
		    
		   // Any '0' anywhere in the line disables ads, so "10" disables them too.
		   Premium.AdMob_desactivado = BannerAdMob.contains("0");
			// A missing line gives null and a non-numeric line throws; both end in the outer
			// catch.
			Premium.AdMob_Mode = Integer.parseInt(AdMob_Mode);
		    
		    Version_Aceptada = false;
		    boolean sin_version_mas_alta = true;
		    
		    // Example: with Numero_Version "4" and the line "3,4,5", entry "4" sets
		    // Version_Aceptada and entry "5" clears sin_version_mas_alta.
		    for (int i = 0; i < versiones.split(",").length ; i++) {
		    	if(versiones.split(",")[i].equals(Numero_Version)){
		    		Version_Aceptada = true;
		    	}
		    	
				try {
					// A non-numeric entry such as " 5" with a leading space is only logged and
					// skipped here, and the string match above also fails for it.
					if(Integer.parseInt(versiones.split(",")[i]) > Integer.parseInt(Numero_Version)){
						sin_version_mas_alta = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
		    	
			}
		    
		    //MANTENIMIENTO: marcado en el servidor y hay una version mas alta
		    Mantenimiento = mantenimientoTexto.contains("0") && !sin_version_mas_alta;
		    		
		}
		catch(Exception ex)
		{
			Conexion_Internet = false;
		}
		
	}
	
		
}
