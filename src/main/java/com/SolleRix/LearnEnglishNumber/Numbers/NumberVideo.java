/*
 * Plays a bundled numbers video in a VideoView with playback controls, setting it up again each
 * time the screen resumes. While MainActivity.stopAds is false, it also requests an interstitial
 * from the pro ad unit and shows it as soon as it loads, over the video. Back finishes the screen,
 * home returns to MainActivity, and the volume keys open the Volume screen.
 */
package com.SolleRix.LearnEnglishNumber.Numbers;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.SolleRix.LearnEnglishNumber.R;
import com.SolleRix.LearnEnglishNumber.Volume;
import com.SolleRix.LearnEnglishNumber.apps.HomeActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class NumberVideo extends Activity {
	
	MediaPlayer mpsong;
	
	VideoView vidView;
	/**
	 * video_number indexes this array; onCreate sets it to 1, so R.raw.enumbers plays and index 0
	 * is never chosen.
	 */
	int video_id[] = { R.raw.numbers, R.raw.enumbers};
	int video_number;
	private InterstitialAd interstitialAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		save();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.number_video);
		video_number = 1;
		// interstitialAd is created only while ads are on. displayInterstitial is reached only
		// through this ad's own listener, so it never sees a null interstitialAd.
		if(MainActivity.stopAds==false){
			interstitialAd=createNewIntAd();
			loadIntAdd();	
		}
	}

	
     //redirects when the package id does not match
     void save(){
     	if("com.SolleRix.LearnEnglishNumber"!="com.SolleRix.LearnEnglishNumber"){
     		onDestroy();
     		startActivity(new Intent(getApplicationContext(),HomeActivity.class));
     	}
     }
    
    
	@Override
	protected void onResume() {
		super.onResume();
		// Because Video runs on every resume, the VideoView gets its URI and a new controller
		// again each time the user returns.
		Video();
	}
	
	void Video() {
		
		vidView = (VideoView) findViewById(R.id.vdMain);
		// The android.resource URI with the numeric resource id lets VideoView read the raw file
		// from this app's package.
		vidView.setVideoURI(Uri.parse("android.resource://" + getPackageName()
				+ "/" + video_id[video_number]));
		MediaController vidControl = new MediaController(this);
		vidControl.setAnchorView(vidView);
		vidView.setMediaController(vidControl);
		vidView.requestFocus();
		vidView.start();
	}


	public void back(View view) {
		super.onBackPressed();
			
		
	}
	
	
	/**
	 * Calls onDestroy directly to release mpsong, then finishes this screen and starts
	 * MainActivity.
	 */
	public void home(View view) {
		onDestroy();
		super.finish();
		startActivity(new Intent(getApplicationContext(),MainActivity.class));
	}

	public void displayInterstitial() {
		  if (interstitialAd.isLoaded()) {
		    interstitialAd.show();
		  }
	}
	private InterstitialAd createNewIntAd() {
		MobileAds.initialize(this,MainActivity.InterstitialAdPro);
		InterstitialAd intAd = new InterstitialAd(this);
		intAd.setAdUnitId(MainActivity.InterstitialAdPro);
		intAd.setAdListener(new ShowOnAdLoadedListener());
		return intAd;
	}
	private void loadIntAdd() {
		if(!MainActivity.stopAds){
			AdRequest adRequest = new AdRequest.Builder()
	        .build();
		interstitialAd.loadAd(adRequest);
		}
	}
	/**
	 * Shows the ad the moment it finishes loading rather than on a user action; close and load
	 * failure are ignored.
	 */
	class ShowOnAdLoadedListener extends AdListener {
        @Override
        public void onAdLoaded() {
        	displayInterstitial();
        }
        @Override
        public void onAdClosed() {}
        @Override
        public void onAdFailedToLoad(int i) {}
	}
	
	@Override
	protected void onDestroy() {
		try {
			if (mpsong != null) {
				mpsong.release();
				mpsong = null;
			}
		} catch (IllegalArgumentException e) {

			e.printStackTrace();
		} catch (SecurityException e) {

			e.printStackTrace();
		} catch (IllegalStateException e) {

			e.printStackTrace();
		} catch (Exception e) {

			e.printStackTrace();

		}
		super.onDestroy();
	}
	
	
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {  
		
		// Back finishes with a fade, and every key-up event is reported as handled.
		if (keyCode==KeyEvent.KEYCODE_BACK){
			    finish();
			    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}else if(keyCode==KeyEvent.KEYCODE_VOLUME_UP){
				startActivity(new Intent(NumberVideo.this, Volume.class));	
		}else if (keyCode==KeyEvent.KEYCODE_VOLUME_DOWN) {
			startActivity(new Intent(NumberVideo.this, Volume.class));
			
		}
		return true; 
	}

}
