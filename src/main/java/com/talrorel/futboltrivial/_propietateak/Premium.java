/*
 * Decides when and whether ads appear, using the purchase flag and ad settings assigned from
 * elsewhere. Each new activity adds 12 to a shared counter and then runs a check. Once the counter
 * passes a threshold chosen by AdMob_Mode and an interstitial is loaded, the check shows it,
 * resets the counter and loads a new interstitial from a randomly picked unit id. mInterstitialAd
 * starts null, so hasieratuAnuntziuak must run once before any interstitial can show. Premium sets
 * a banner's visibility and loads it, and bideoakHasieratu prepares a rewarded video with a
 * listener supplied by the caller.
 */
package com.talrorel.futboltrivial._propietateak;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Random;

public class Premium {

	public static boolean Comprado = false;
	
	public static int cantidad = 0;

	
	/**
	 * Example: in mode 0 the threshold is 80, so the seventh call is the first that can show an
	 * ad, with cantidad at 84. Mode 1 first allows it on the ninth call (108 > 100), and mode 2 on
	 * the eleventh (132 > 120).
	 */
	public static void IncrementarNuevaActividad(Activity a){
		cantidad=cantidad+12;
		comprobarMostrarAnuncio(a);
	}
		
	/**
	 * Adds nothing to the counter, so switching tabs can only show an ad the counter has already
	 * earned.
	 */
	public static void IncrementarNuevaTab(Context c ){
		comprobarMostrarAnuncio(c);		
	}
	
	private static void comprobarMostrarAnuncio(Context c) {
		try {
	
			// For buyers, or when ads are disabled remotely, each check zeroes the counter, so if
			// ads are enabled later the count starts over.
			if (Comprado || Premium.AdMob_desactivado) {
				cantidad= 0;
			} else {
					
				int valor = 80;
				// Any mode other than 0, 1 or 2 keeps the default of 80.
				if(AdMob_Mode == 0)	valor = 80;
				else if(AdMob_Mode == 1) valor = 100;
				else if(AdMob_Mode == 2) valor = 120;
				if (cantidad > valor && mInterstitialAd != null && mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
					cantidad = 0;
					// Replaces the ad just shown with a fresh one. Until it loads, isLoaded is
					// false and the check keeps failing even as cantidad grows.
					hasieratuAnuntziuak(c);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	static final String[] intersectials = { "INTERSTITIAL_AD_UNIT_ID_1"
			,"INTERSTITIAL_AD_UNIT_ID_2",
			"INTERSTITIAL_AD_UNIT_ID_3",
			"INTERSTITIAL_AD_UNIT_ID_4"};
	
	
	public static void hasieratuAnuntziuak(Context c) {

		Random generator = new Random();
		
		// The index falls in 0 to 3, one for each entry.
		int indice = generator.nextInt(intersectials.length);

  
        mInterstitialAd = new InterstitialAd(c);
        mInterstitialAd.setAdUnitId(intersectials[indice]);

        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
	}
	
	
	public static InterstitialAd mInterstitialAd;
	
	static final String[] videos_bonificados = {
		"REWARDED_AD_UNIT_ID"
	};
	
	/**
	 * Set only by bideoakHasieratu and null before that.
	 */
	public static RewardedVideoAd mRewardedVideoAd;
	
	public static void bideoakHasieratu(Activity a, RewardedVideoAdListener rvad) {

		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(a);
		mRewardedVideoAd.setRewardedVideoAdListener(rvad);
		
		Random generator = new Random();
		// The array has one entry, so the index is always 0.
		int indice = generator.nextInt(videos_bonificados.length);
        mRewardedVideoAd.loadAd(videos_bonificados[indice], new AdRequest.Builder().build());
	}
	
	
	public static boolean AdMob_desactivado = false;
	
	// 0 - Mas Anuncios ; 1 - Medios Anuncios ; 2 - Menos Anuncios 
	public static int AdMob_Mode = 0;	
	
	/**
	 * Mode 0 or below skips the random draw, because getRandomNumberInRange(0, 0) would throw;
	 * mode 2 draws from 0 to 2. Passing forzar as true shows the banner whatever the draw gives,
	 * unless ads are bought or disabled.
	 */
	public static void Premium(AdView mAdView, boolean forzar){
	    //------------------------------------------------- ANUNCIOS------------------------------------------------
		// El banner sale con probabilidad 1 / (AdMob_Mode + 1)
		boolean AdMob_aleatorio = AdMob_Mode <= 0 || (getRandomNumberInRange(0, AdMob_Mode) == 0);
		
		if(forzar){
			AdMob_aleatorio = true;
		}
		
	    // GONE removes the banner's space from the layout, while the INVISIBLE branch below keeps
	    // that space empty.
	    if(Comprado){
	    	mAdView.setVisibility(View.GONE);  
	    }else if(AdMob_desactivado || Comprado || !AdMob_aleatorio){
	    	mAdView.setVisibility(View.INVISIBLE); 
	    }else{
	    	mAdView.setVisibility(View.VISIBLE); 
	        AdRequest adRequest = new AdRequest.Builder().build();
	        mAdView.loadAd(adRequest);
	        // The callbacks only write to the log under the tag "Ads".
	        mAdView.setAdListener(new AdListener() {
	            @Override
	            public void onAdLoaded() {
	                Log.i("Ads", "onAdLoaded");
	            }

	            @Override
	            public void onAdFailedToLoad(int errorCode) {
	                Log.i("Ads", "onAdFailedToLoad");
	            }

	            @Override
	            public void onAdOpened() {
	                Log.i("Ads", "onAdOpened");
	            }

	            @Override
	            public void onAdLeftApplication() {
	                Log.i("Ads", "onAdLeftApplication");
	            }

	            @Override
	            public void onAdClosed() {
	                Log.i("Ads", "onAdClosed");
	            }
	        });
	    }
	}
	
	static private int getRandomNumberInRange(int min, int max) {
		
		if (min >= max) {
		throw new IllegalArgumentException("max must be greater than min");
		}
	
		Random r = new Random();
		// Both ends are included: for min 0 and max 2, nextInt(3) returns 0, 1 or 2.
		return r.nextInt((max - min) + 1) + min;
		}
	
	
	/////////////////////////////////////////////////////////////
	
	public static final int id_anuncio_banner1 = -114;
    public static final int id_anuncio_banner2 = -115;
    public static final int id_anuncio_banner3 = -116;
    
	public static final String MobileAds_2 = "ADMOB_APP_ID";
	
	
	
}
