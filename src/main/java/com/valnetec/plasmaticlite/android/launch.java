/*
 * Entry screen that shows an ad banner, passes itself to apprater.app_launched, and offers buttons
 * for setting the live wallpaper or opening the same pages and dialogs as LwpSettings. The class
 * keeps no state: each handler builds an Intent and starts it.
 */
package com.valnetec.plasmaticlite.android;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class launch extends Activity {
	private static final String FBOOK = "http://www.facebook.com/exampledev";
	private static final String TWITT = "http://www.twitter.com/exampledev";
	private static final String BLOG = "http://blog.exampledev.example";
	private static final String TUMBLR = "http://tumblr.exampledev.example";
	private static final String gp = "https://play.google.com/store/apps/developer?id=Example+Developer";
	


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title request comes before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.launchlayout);
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    
	  //Rate app?
	 		apprater.app_launched(this);
	}

	public void launchPaper(View view) {
		Intent intent = new Intent();
		// From API 16 on, the change screen opens with AndroidLauncher already chosen as the
		// wallpaper component. Older releases only have the general live wallpaper chooser, where
		// the user must pick it from the list.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
		      new ComponentName(this, AndroidLauncher.class));
		}
		else{
			intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		}
		startActivity(intent);
	}
	/**
	 * These link and dialog handlers repeat the ones in LwpSettings, so changing an address means
	 * editing both classes.
	 */
	public void onfbClick(View view) {
		Uri fb = Uri.parse(FBOOK);
		Intent facebook = new Intent(Intent.ACTION_VIEW,fb);
		startActivity(facebook);
	}
	
	public void ontwitClick(View view) {
		Uri tw = Uri.parse(TWITT);
		Intent twitter = new Intent(Intent.ACTION_VIEW,tw);
		startActivity(twitter);
	}
	public void onblogClick(View view) {
		Uri bl = Uri.parse(BLOG);
		Intent blog = new Intent(Intent.ACTION_VIEW,bl);
		startActivity(blog);
	}
	public void ontumbClick(View view) {
		Uri tr = Uri.parse(TUMBLR);
		Intent tumblr = new Intent(Intent.ACTION_VIEW,tr);
		startActivity(tumblr);
	}
	public void ongpClick(View view) {
		Uri gplay = Uri.parse(gp);
		Intent gpl = new Intent(Intent.ACTION_VIEW,gplay);
		startActivity(gpl);
	}
	
	public void onfullClick(View view) {
		buy.showBuyDialog(this);
	} 
	
	public void onlrClick(View view) {
		latest.showLatestDialog(this);
	} 

}
