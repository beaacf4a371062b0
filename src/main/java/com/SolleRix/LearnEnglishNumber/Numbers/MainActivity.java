/*
 * Runs the numbers menu screen. Each of six buttons stores its target screen in nextScreen, then
 * either shows an interstitial that is already loaded, whose close listener starts that screen, or
 * starts the screen directly. Ads stay on until stopAds is set, either from the saved
 * AddsAppIdDownloaded preference or when addsOf finds that the app it last offered is installed.
 * The offered apps come from a Firebase string that AdsAppIdAndNameFilter parses. The sixth button
 * is gated by a rating dialog: its handlers record the rating and reach the target through
 * onResume.
 */
package com.SolleRix.LearnEnglishNumber.Numbers;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SolleRix.LearnEnglishNumber.DrawingActivity;
import com.SolleRix.LearnEnglishNumber.R;
import com.SolleRix.LearnEnglishNumber.UsApp;
import com.SolleRix.LearnEnglishNumber.Volume;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;

public class MainActivity extends Activity {
	
	/**
	 * Set to this app's package name in onCreate; AdsAppIdAndNameFilter looks for a section tag
	 * built from it.
	 */
	String AppId;
	/**
	 * Point at the views of the dialog most recently built by showAlertDialogExit; each call
	 * replaces them.
	 */
	Button nagBtn; Button posBtn; TextView dialog_msg;
	
	
	//set once the user has picked a rating in the rate dialog
	private boolean ratingPicked = false;
	/**
	 * Holds the last menu button pressed, 1 to 6. Only the value 6 is read, by onResume, and
	 * onDestroy resets it to 0.
	 */
	int btnclicked=0;
	MediaPlayer mpsong;
	Context context;
	
	/**
	 * Target of the last button press, kept in a field so the interstitial close listener and
	 * onResume can start it later.
	 */
	Intent nextScreen;
	private AdView Adbanner;
	private InterstitialAd interstitialAd;
	public static String BannerAd="YOUR_BANNER_AD_UNIT_ID";
	public static String InterstitialAd="YOUR_INTERSTITIAL_AD_UNIT_ID";
	public static String InterstitialAdPro="YOUR_INTERSTITIAL_PRO_AD_UNIT_ID";
	/**
	 * Static, so it lasts for the whole process and NumberVideo reads the same value; the
	 * assignments in this class only ever set it to true.
	 */
	public static boolean stopAds=false;
	/**
	 * Cached rated state, refreshed in onCreate and set by AppRated; btn6_click reads it to decide
	 * whether the rate dialog opens.
	 */
	public static boolean IsAppRated=false;
	
	
	FirebaseDatabase database;
	/**
	 * Both stores are static and assigned in onCreate; the static IsAppRated reads
	 * sharedPreferencesRate, so it needs an onCreate to have run first.
	 */
	public static SharedPreferences sharedPreferencesRate;
	public static SharedPreferences sharedPreferencesAdds;
	/**
	 * Filled by RateDialoge from the dialog passed to it; RateMyApps attaches its star handlers to
	 * the three star views.
	 */
	public  LinearLayout ratedialoge,stare3,stare4,stare5;
	
	/**
	 * Sends the store link as plain text through a chooser, so the user picks which app shares it.
	 */
	public void share(View view) {
		
		getApplicationContext().getApplicationInfo();
		Intent share=new Intent(Intent.ACTION_SEND); 
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, "market://details?id=com.SolleRix.LearnEnglishNumber");
		startActivity(Intent.createChooser(share,getResources().getString(R.string.how_share)));
	}
	
	
	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, and that is
	 * the only path to false. The id is trimmed before the lookup.
	 */
	private boolean isPackageAddsInstalled(PackageManager packageManager,String AppId) {
	    boolean found = true;
	    try {
	        packageManager.getPackageInfo(AppId.trim(), 0);
	    } catch (PackageManager.NameNotFoundException e) {
	        found = false;
	    }
	    return found;
	}
	
	
	
	//takes the five "N-..." entries from the section named after AppId inside <AppName>,
	//or from the <AppId> section when there is none for this app
	String[] AdsAppIdAndNameFilter(String str)
	{
		String array[]=new String[5];
		// The contains test below asks whether the <AppName> part lists a tag named after this
		// package; if it does, that package's own section is used, otherwise the general <AppId>
		// section.
		String AppName=str.trim().substring(str.indexOf("<AppName>"),str.indexOf("</AppName>"));
		
		if(AppName.contains("<"+AppId+">"))
		{
			array=new String[5];
			String AppIdfiled=str.substring(str.indexOf("<"+AppId+">"),str.indexOf("</"+AppId+">"));
			int adds=1;
			for(int i=0;i<array.length;i++)
			{	
				// Entry N is the text after its "N-" marker up to the next number's marker, so the
				// fifth entry needs a "6-" after it. Without that marker, indexOf gives -1 and
				// substring throws. The +2 skips the marker, which is two characters for the
				// single digits 1 to 5. For example, "1-com.a<name>A</name>2-" gives
				// "com.a<name>A</name>" as the first entry.
				array[i]=AppIdfiled.substring(AppIdfiled.indexOf(adds+"-")+2,AppIdfiled.indexOf((adds+1)+"-"));
				adds+=1;
				Log.d("AppIdArray["+i+"]",array[i]);
			}
		}else
		{
			array=new String[5];
			String AppIdfiled=str.substring(str.indexOf("<AppId>"),str.indexOf("</AppId>"));
			int adds=1;
			for(int i=0;i<array.length;i++)
			{	
				array[i]=AppIdfiled.substring(AppIdfiled.indexOf(adds+"-")+2,AppIdfiled.indexOf((adds+1)+"-"));
				adds+=1;
			}
		}
		
		return array;
		
	}String AddsAppId;
	/**
	 * Display name of that app, shown in the offer dialog text.
	 */
	String AddsAppName;
	
    //redirects when the package id does not match
    void save(){
    	if("com.SolleRix.LearnEnglishNumber"!="com.SolleRix.LearnEnglishNumber"){
    		onDestroy();
    		startActivity(new Intent(getApplicationContext(),com.SolleRix.LearnEnglishNumber.apps.HomeActivity.class));
    	}
    	
    }
    
    
    
	public void Letters(View view) {
		startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.SolleRix.LearnEnglish")));
	}
	
	
	/**
	 * Handles the ads button. With the remove_Ads label, it first checks whether the offered app
	 * is now installed and, if so, turns ads off and persists that. While ads are on, it fetches
	 * the app list and offers the first uninstalled app. Once ads are off, it opens the
	 * developer's store page instead.
	 */
	public void addsOf(View view) { 
				
		Button clicked=(Button) view;boolean fromServer=true;
		
			        // The button shows remove_Ads only after an offer was accepted, either in the
			        // download handler below or in onCreate from a saved AddsAppId.
			        if (clicked.getText().toString().equals(getResources().getString(R.string.remove_Ads))) {
			    		if(isPackageAddsInstalled(getPackageManager(),AddsAppId) )
			    		{
			    			Toast.makeText(getApplicationContext(),this.getResources().getString(R.string.AppsInARow), Toast.LENGTH_LONG).show();
			    			((Button)findViewById(R.id.Ads_btn)).setText(R.string.DownLodedByAdds);
			    			// Persisting the flag makes the next onCreate set stopAds before any
			    			// ad is created.
			    			SharedPreferences.Editor editorsharePre = sharedPreferencesAdds.edit();
			    			editorsharePre.putBoolean("AddsAppIdDownloaded",true );
			    			editorsharePre.commit();
			    			stopAds=true;
			    			interstitialAd=null;
			    			Adbanner=null;
			    			// Returning here skips both the server fetch and the developer page
			    			// for this click.
			    			return;
			    			
			    		}else{
			    			// While the offered app is still missing, control falls through and
			    			// the list is fetched again, so the offer can move to another app.
			    			Toast.makeText(getApplicationContext(),this.getResources().getString(R.string.plesedownload), Toast.LENGTH_LONG).show();
			    		}
		        }
		// The child path is taken from a string resource, and its value is read as a single string
		// that holds the whole app list.
		DatabaseReference message=database.getReference(getResources().getString(R.string.datacontainer));
		
		if(fromServer && !stopAds){
			
			// addValueEventListener keeps this listener attached, so it runs on the first delivery
			// and again on each later change of the stored value.
			message.addValueEventListener(new ValueEventListener() {
				
				@Override
			    public void onDataChange(DataSnapshot dataSnapshot) {
					
					String value = dataSnapshot.getValue(String.class);
					// A missing or empty list has no apps to offer.
					if (value == null || value.isEmpty()) return;
					
					String[] array2 = AdsAppIdAndNameFilter(value);
					for (int i = 0; i < array2.length; i++) {
						// Each entry has the form "package<name>Name</name>". For example,
						// "com.a.b<name>Bee</name>" gives "com.a.b" here and "Bee" further down,
						// where +6 skips the six-character "<name>" tag.
						String str=array2[i].substring(0,array2[i].indexOf("<name>"));
						// The install check runs only for indexes 0 to 3; reaching index 4 ends
						// the loop, so the fifth entry is never offered.
						if (i >= 4) {
							//the first four listed apps are all installed
							Toast.makeText(getApplicationContext(),MainActivity.this.getResources().getString(R.string.AppsInARow), Toast.LENGTH_LONG).show();
			    			((Button)findViewById(R.id.Ads_btn)).setText(R.string.DownLodedByAdds);
			    			SharedPreferences.Editor editorsharePre = sharedPreferencesAdds.edit();
			    			editorsharePre.putBoolean("AddsAppIdDownloaded",true );
			    			editorsharePre.commit();
			    			stopAds=true;
			    			interstitialAd=null;
			    			Adbanner=null;
			    			return;
						}else if(!isPackageAddsInstalled(getPackageManager(), str))
		    			{
							AddsAppId=str.trim();
		    				AddsAppName=array2[i].substring(array2[i].indexOf("<name>")+6,array2[i].indexOf("</name>"));
							break;	
						}
					
					}
					// The dialog is reached only through the break, so AddsAppId and
					// AddsAppName hold the first uninstalled app.
					PlaySound("shortclick");
					final Dialog dialog = showAlertDialogExit(getResources().getString(R.string.dialoge_title),getResources().getString(R.string.cencellebtn)
							,getResources().getString(R.string.shuaibtn)+" "+AddsAppName+" "+getResources().getString(R.string.RemoveStop));
					// showAlertDialogExit puts its first text on negBtn and its second on posBtn,
					// so posBtn shows the cancel text.
					Button cancelBtn = (Button) dialog.findViewById(R.id.posBtn);
					Button downloadBtn = (Button) dialog.findViewById(R.id.negBtn);
					
					downloadBtn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							PlaySound("shortclick");
							// Connectivity is checked on tap; without a connection, the dialog
							// stays open and only a toast appears.
							if(isConnected()){
								PlaySound("shortclick");
								dialog.dismiss();
								((Button)findViewById(R.id.Ads_btn)).setText(getResources().getString(R.string.remove_Ads));
								
								// The id is saved together with AddsAppIdDownloaded set to false,
								// so the next remove_Ads click checks whether this app has been
								// installed.
								SharedPreferences.Editor editorsharePre = sharedPreferencesAdds.edit();
				    			editorsharePre.putString("AddsAppId",AddsAppId);
				    			editorsharePre.commit();
				    			editorsharePre.putBoolean("AddsAppIdDownloaded",false );
				    			editorsharePre.commit();
				    			
				    			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+AddsAppId.trim())));
								
							}else if(!isConnected()){
								
								Toast.makeText(getApplicationContext(),MainActivity.this.getResources().getString(R.string.internet), Toast.LENGTH_LONG).show();
								
							}
						}
					});
				
					cancelBtn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							PlaySound("shortclick");
						}
					});
					dialog.show();
					return;
			     
			    }

				

				@Override
				public void onCancelled(DatabaseError databaseError) {
				
					
				}
			});
			
		}else if(stopAds){ 
			// Reached once ads are off. If no app handles market links, the
			// ActivityNotFoundException branch opens the web address of the same page.
			Uri Url=Uri.parse("market://dev?id=Example_Developer");
			Intent u=new Intent(Intent.ACTION_VIEW,Url);
			u.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			try {
				startActivity(u);
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/developer?id=Example_Developer")));
			}
			
		}
	}
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		save();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		AppId = getPackageName();
		PlaySound("shortclick");
		
		// Both stores must exist before IsAppRated below reads sharedPreferencesRate.
		sharedPreferencesRate = getSharedPreferences("rate" ,  MODE_PRIVATE);
		sharedPreferencesAdds = getSharedPreferences("Adds" ,  MODE_PRIVATE);
		// A flag saved earlier by addsOf turns ads off before any ad object is created.
		if (sharedPreferencesAdds.getBoolean("AddsAppIdDownloaded", false)) {
			stopAds=true;
		} 
		IsAppRated=IsAppRated();
		
		// interstitialAd is created only while ads are on and stays null otherwise; the button
		// handlers and loadIntAdd depend on that.
		if(stopAds==false){
			AdBanner();
			interstitialAd=createNewIntAd();
			loadIntAdd();	
		}
		// Defaults to empty. With nothing saved, neither label change below applies and the button
		// keeps its layout text.
		AddsAppId = sharedPreferencesAdds.getString("AddsAppId", "");
		
		
		// The two label updates exclude each other through stopAds, which stays unchanged between
		// them.
		if (stopAds==true) {
			((Button)findViewById(R.id.Ads_btn)).setText(this.getResources().getString(R.string.DownLodedByAdds));
		}
		
		if (!(AddsAppId==null || AddsAppId.isEmpty()) && stopAds==false) {
			((Button)findViewById(R.id.Ads_btn)).setText(getResources().getString(R.string.remove_Ads));
		}
		
		
		// Assigned here so that addsOf, which only runs on a click, finds the database ready.
		database=FirebaseDatabase.getInstance();
		
		DatabaseReference AdsBol=database.getReference("AdsBol");
		
		
		AdsBol.addValueEventListener(new ValueEventListener() {
			
			@Override
		    public void onDataChange(DataSnapshot dataSnapshot) {
				
				// getValue gives null when the node is missing, and Boolean.TRUE.equals treats
				// that as false. Once shown, the share row and Buymebeer button are not hidden
				// again by this listener when the value later turns false.
				Boolean AdsBolvalue = dataSnapshot.getValue(Boolean.class);
		         
				if (Boolean.TRUE.equals(AdsBolvalue)) {
					
					((LinearLayout) findViewById(R.id.sharecall)).setVisibility(View.VISIBLE);
					((ImageButton) findViewById(R.id.Buymebeer)).setVisibility(View.VISIBLE);
					
				}
		         
		    }


			@Override
			public void onCancelled(DatabaseError databaseError) {
			
				
			}
		});
	
		
	}
	
	
	
		public void btn1_click(View vw) {
				// nextScreen is kept in a field because StartOnAdClosedListener starts it after the
				// interstitial closes.
				nextScreen=new Intent(getApplicationContext(),Numbers.class);
				btnclicked=1;
				// loadAd works asynchronously, so the ad that the isLoaded check below finds ready
				// comes from an earlier request, such as the one made in onCreate. With ads off,
				// interstitialAd is null and the screen starts directly.
				loadIntAdd();	
				// Showing the ad defers the start: StartOnAdClosedListener starts nextScreen when
				// the ad is closed.
				if(interstitialAd!=null && interstitialAd.isLoaded()){
					interstitialAd.show(); 
				}else{
				vw.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale));
				startActivity(nextScreen);
				}
			
		}

	public void btn2_click(View vw) {
			nextScreen=new Intent(getApplicationContext(),NumberVideo.class);
			btnclicked=2;
			loadIntAdd();
			
			if(interstitialAd!=null && interstitialAd.isLoaded()){
				interstitialAd.show(); 
			}else{
			vw.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale));
			startActivity(nextScreen);
			// Calling onDestroy here releases the click sound and resets btnclicked to 0 without
			// finishing the activity.
			onDestroy();
			}
	}
	

	public void btn3_click(View vw) {
			nextScreen=new Intent(getApplicationContext(),LearnNumber.class);
			btnclicked=3;
			loadIntAdd();
			if(interstitialAd!=null && interstitialAd.isLoaded()){
				interstitialAd.show(); 
			}else{
			vw.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale));
			startActivity(nextScreen);
			onDestroy();
			}
	}

	public void btn4_click(View vw){
			nextScreen=new Intent(getApplicationContext(),DrawingActivity.class);
			btnclicked=4;
			loadIntAdd();
			if(interstitialAd!=null && interstitialAd.isLoaded()){
				interstitialAd.show(); 
			}else{
			vw.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale));
			startActivity(nextScreen);
			}
	}
	
	
	public void btn5_click(View vw){
			nextScreen=new Intent(getApplicationContext(),LearnNumberTest.class);
			btnclicked=5;
			loadIntAdd();
			if(interstitialAd!=null && interstitialAd.isLoaded()){
				interstitialAd.show(); 
			}else{
			vw.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale));
			startActivity(nextScreen);
			}
		
	}
	
	
	/**
	 * This screen is gated by rating. Without a rating, the rate dialog opens and onResume
	 * continues to nextScreen once a rating is picked.
	 */
	public void btn6_click(View vw){
		nextScreen=new Intent(getApplicationContext(),LearnNumberCount.class);
		btnclicked=6;
		// On the unrated path, no ad is loaded or shown; the rate dialog's handlers lead to the
		// screen through onResume.
		if(IsAppRated==false)RateMyApps();
		else if (IsAppRated) {
		loadIntAdd();
		if(interstitialAd!=null && interstitialAd.isLoaded()){
			interstitialAd.show(); 
		}else{
		vw.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale));
		startActivity(nextScreen);
		}
		}
	}
	
	
	/**
	 * Starts whatever activity the last button click stored in nextScreen. Loading and load
	 * failures are ignored.
	 */
	class StartOnAdClosedListener extends AdListener {
        
		@Override 
		public void onAdLoaded() {
		
        	
        }
    	
        @Override
        public void onAdClosed(){
        	// nextScreen is read when the ad closes, so it is the target of whichever button
        	// showed the ad.
        	startActivity(nextScreen);
        }
        @Override
        public void onAdFailedToLoad(int i){
        	
        }
	}
	/**
	 * Inside this class, a bare InterstitialAd used as a value is the static String field, because
	 * Java resolves the name as a variable first; new InterstitialAd(this) names the ads class.
	 * onCreate calls this once, and the same object is reloaded on each button press.
	 */
	private InterstitialAd createNewIntAd() {
		MobileAds.initialize(this,InterstitialAd);
		InterstitialAd intAd = new InterstitialAd(this);
		intAd.setAdUnitId(InterstitialAd);
		intAd.setAdListener(new StartOnAdClosedListener());
		return intAd;
	}

	
	/**
	 * Builds a smart banner at run time and appends it to the adv_buttom layout, so every call
	 * adds another banner view; onCreate calls it only while ads are on.
	 */
	public void AdBanner(){
		MobileAds.initialize(this,BannerAd);
		Adbanner=new AdView(this);
		Adbanner.setAdSize(AdSize.SMART_BANNER);
		Adbanner.setAdUnitId(BannerAd);
		// Registering the emulator as a test device makes runs there request test ads.
		AdRequest adr=new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		if(Adbanner.getAdSize()!=null || Adbanner.getAdUnitId()!=null)
		Adbanner.loadAd(adr);
		LinearLayout linearLayoutBanner=(LinearLayout) findViewById(R.id.adv_buttom);
		linearLayoutBanner.addView(Adbanner);
	}
	
	/**
	 * Ads are on exactly when interstitialAd exists: addsOf nulls interstitialAd only while also
	 * setting stopAds.
	 */
	private void loadIntAdd() {
		if(!stopAds){
			AdRequest adRequest = new AdRequest.Builder()
	        .build();
		interstitialAd.loadAd(adRequest);
		}
	}
	
	
	public void back(View view) {
			onBackPresse();
	}

	
	
	/**
	 * Opens UsApp and ends this screen; onDestroy runs first to release the click sound and reset
	 * btnclicked.
	 */
	public void onBackPresse() {
			
			startActivity(new Intent(MainActivity.this,UsApp.class));
			onDestroy(); 
			finish();
			
		
	}
	
	/**
	 * Every key-up event is reported as handled, including keys other than the three with actions.
	 */
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {  
		
		if (keyCode==KeyEvent.KEYCODE_BACK){
			  onBackPresse();
			  // The fade applies to the UsApp start and finish made in onBackPresse.
			  overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}else if(keyCode==KeyEvent.KEYCODE_VOLUME_UP){
				startActivity(new Intent(MainActivity.this, Volume.class));	
		}else if (keyCode==KeyEvent.KEYCODE_VOLUME_DOWN) {
			startActivity(new Intent(MainActivity.this, Volume.class));	
		}
		
		return true; 
	}

	
	/**
	 * This class also calls it directly after starting another screen. Resetting btnclicked to 0
	 * stops onResume from starting the rated screen a second time.
	 */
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
		btnclicked=0;
		super.onDestroy();
	}
	/**
	 * Counts the app as rated when the marker directory exists on external storage or the rate
	 * preference is true. The preference is read only when the directory is missing, and a null
	 * sharedPreferencesRate would throw at that point.
	 */
	public static boolean IsAppRated(){
		String PATH = Environment.getExternalStorageDirectory()+"/LearnEnglishNumber/AppRated/";
		boolean isFileCreated=new File(PATH).exists();
		isFileCreated=isFileCreated || sharedPreferencesRate.getBoolean("rate", false);
		
		return isFileCreated;
	}
	/**
	 * Records the rating three ways: in ratingPicked for this instance, in the preference, and in
	 * the marker directory. IsAppRated is set so later btn6 clicks skip the dialog.
	 */
	void AppRated(){
		ratingPicked=true;SharedPreferences.Editor editorsharePre = sharedPreferencesRate.edit();
		editorsharePre.putBoolean("rate", true);
		editorsharePre.commit();
		
		String PATH = Environment.getExternalStorageDirectory()+"/LearnEnglishNumber/AppRated/";
		boolean isFileCreated=new File(PATH).exists();
        // The result of mkdirs is not checked; if it fails, the preference written above still
        // makes IsAppRated return true.
        if(!isFileCreated){
           new File(PATH).mkdirs();
        }
		IsAppRated=true;
		
		
	}
	
	
	 /**
	  * Builds the rate dialog and wires its stars. Three and four stars only record the rating and
	  * continue through onResume; five stars opens this app's store page while online.
	  * Connectivity is checked once, when the dialog is built, not when a star is tapped.
	  */
	 public void RateMyApps() {
		 
		 
		 PlaySound("shortclick");
		 	final Dialog dialog = showAlertDialogExit(getResources().getString(R.string.AppRate),getResources().getString(R.string.cencellebtn)
					,getResources().getString(R.string.rateapp));
					// Must run before the listeners below, because it assigns stare3 to stare5
					// from this dialog; it also hides the dismiss layout and shows the rating row.
					RateDialoge(dialog);
			
			
					stare3.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							PlaySound("shortclick");
							Toast.makeText(getApplicationContext(),getResources().getString(R.string.rate), Toast.LENGTH_LONG).show();
						
								AppRated();	
						
							// Calling onResume repeats its check. AppRated has set ratingPicked and
							// IsAppRated, so it now starts the btn6 activity.
							onResume();	
								
						}
					});
					
					stare4.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										
										dialog.dismiss();
										PlaySound("shortclick");
										Toast.makeText(getApplicationContext(),getResources().getString(R.string.rate), Toast.LENGTH_LONG).show();
										
											
										AppRated();	
										
										
										onResume();
									}
								}); 
				if(isConnected()){
					// This handler does not call onResume. When the user comes back from the
					// store, the real onResume starts the rated screen, because btnclicked is
					// still 6 and ratingPicked is true.
					stare5.setOnClickListener(new View.OnClickListener() { 
									
									@Override
									public void onClick(View v) {
										dialog.dismiss();
										startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+getApplicationContext().getPackageName())));
										
										AppRated();	
										
									}
								});
					
				}else if(!isConnected()){
					// Offline, the ratenow layout gets a handler that only closes the dialog and
					// warns about the connection; stare3 and stare4 keep their own handlers.
					LinearLayout rated=((LinearLayout) dialog.findViewById(R.id.ratenow));
					 rated.setOnClickListener(new View.OnClickListener() {
	
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							Toast.makeText(getApplicationContext(),getResources().getString(R.string.internet), Toast.LENGTH_LONG).show();
						}
			        	  
			          });
					
				}
			
				dialog.show();
			
	}

	 /**
	  * Builds the shared custom dialog but does not show it: full width, transparent decor, not
	  * closed by outside taps. Callers attach their handlers and then call show.
	  */
	 private Dialog showAlertDialogExit(String yes, String no, String title) { 
	    		
			final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
			dialog.setContentView(R.layout.custom_dialog);   
			dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
			dialog.setCanceledOnTouchOutside(false); 
			dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);    
			
			posBtn = (Button) dialog.findViewById(R.id.posBtn); 
			nagBtn = (Button) dialog.findViewById(R.id.negBtn); 
			
			dialog_msg = (TextView) dialog.findViewById(R.id.dialog_msg);
			
			posBtn.setText(no);	 
			nagBtn.setText(yes);	
			dialog_msg.setText(title);
			
			return dialog;
		}
	 
	    /**
	     * Switches the shared dialog layout from its dismiss part to the rating row and stores the
	     * three star views in fields for RateMyApps.
	     */
	    public void RateDialoge(Dialog dialoge ) {
		    	ratedialoge = (LinearLayout) dialoge.findViewById(R.id.ratenow);
		    	LinearLayout dismiss = (LinearLayout) dialoge.findViewById(R.id.dismiss);
		    	dismiss.setVisibility(View.GONE);
		    	ratedialoge.setVisibility(View.VISIBLE);
		    	stare3 = (LinearLayout) dialoge.findViewById(R.id.rate3);
		    	stare4 = (LinearLayout) dialoge.findViewById(R.id.rate4);
		    	stare5 = (LinearLayout) dialoge.findViewById(R.id.rate5);
	    	
	    }
	    
	    
	    /**
	     * Keeps at most one player: the previous player is released before a new one is created
	     * from the raw resource whose name is given. MediaPlayer.create returns null when it
	     * fails, and start would then throw. The player stays held until the next call or
	     * onDestroy releases it.
	     */
	    void PlaySound(String name) {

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
			mpsong=MediaPlayer.create(MainActivity.this, getResources().getIdentifier(name, "raw", getPackageName()));
			mpsong.start();


			
		}
	    
		
		/**
		 * A network that is still connecting counts as connected; with no active network,
		 * getActiveNetworkInfo returns null and the result is false.
		 */
		public boolean isConnected(){
	        ConnectivityManager connMgr = (ConnectivityManager)getSystemService(Activity.CONNECTIVITY_SERVICE);
	            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
	            if (networkInfo != null && networkInfo.isConnectedOrConnecting())
	                return true;
	            else
	                return false;    
		}
	    
		/**
		 * Completes the rating gate of btn6_click. ratingPicked is set only by AppRated in this
		 * instance, so an app rated in an earlier run does not jump ahead on resume. The onDestroy
		 * call resets btnclicked, so later resumes do nothing.
		 */
		@Override
		protected void onResume() {
			
			super.onResume();
			if(btnclicked==6 && IsAppRated==true && ratingPicked==true){
				startActivity(nextScreen);
				onDestroy();
			}
		}

}
