/*
 * Shows a picture for a number from one to ten, plays its spoken sound, then animates and voices
 * the count from one up to that number. PlaySound(0) swaps the picture and starts its animation,
 * and that animation's end starts Numanimation. Numanimation chains one button animation per count
 * and plays each number's sound. The flags canPass and canPass1, the counters poscnt and num, and
 * the single shared player mpsong tie these callbacks together. When counting reaches poscnt,
 * canPass lets the completion of the last sound raise poscnt and start over. Navigation buttons,
 * audio focus gains and onResume all re-enter through PlaySound(0).
 */
package com.SolleRix.LearnEnglishNumber.Numbers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.SolleRix.LearnEnglishNumber.R;
import com.SolleRix.LearnEnglishNumber.Volume;
import com.SolleRix.LearnEnglishNumber.apps.HomeActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class LearnNumber extends Activity implements OnAudioFocusChangeListener {
	/**
	 * Set true when counting reaches poscnt; NextNumberListener advances only while it is true,
	 * and every PlaySound call sets it back to false.
	 */
	Boolean canPass = true;
	/**
	 * Keeps the counting chain going: each count button's animation end moves to the next count
	 * only while this is true.
	 */
	Boolean canPass1 = false;
	/**
	 * True only while mpsong is paused by a loss of audio focus, so the next gain resumes that
	 * sound instead of restarting the picture.
	 */
	Boolean flgpause = false;
	/**
	 * Number of the picture on show, kept in 1..10 by wrapping wherever it changes.
	 */
	int poscnt=1;
	MediaPlayer mpsong;
	/**
	 * Current position of the counting chain; navigation buttons set it to 0 to cut a running
	 * chain short.
	 */
	private int num = 1;
	String[] numberId = {"1","2","3","4","5","6","7","8","9","10"};
	/**
	 * Ids of the count buttons and of their containers, indexed through start - num in
	 * Numanimation rather than by num - 1.
	 */
	int[] numid = {R.id.num1,R.id.num2,R.id.num3,R.id.num4,R.id.num5,R.id.num6,R.id.num7,R.id.num8,R.id.num9,R.id.num10};
	int[] numid1 = {R.id.num1id,R.id.num2id,R.id.num3id,R.id.num4id,R.id.num5id,R.id.num6id,R.id.num7id,R.id.num8id,R.id.num9id,R.id.num10id};
	String image_name,number_sound;
	/**
	 * Number whose sound PlaySound loads; callers set it before each call.
	 */
	int number;
	 
    private AudioManager mAudioManager;
	
	    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		save();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_number);
		
		// Prefixes joined with a number to find resources by name: with poscnt 3, PlaySound loads
		// drawable e3 and raw sound enum3.
		image_name = "e";
		number_sound = "enum";
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
   	 if(MainActivity.stopAds == false)	
     	AdBanner();
		
		ImageView imgvw1 = (ImageView)findViewById(R.id.imgword);
	     // An initial bitmap is needed because PlaySound(0) casts the current drawable to
	     // BitmapDrawable and recycles it before showing the next one.
	     Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.e1);
	     imgvw1.setImageBitmap(bm);
	     
				    		 
	     mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);    mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN);
		
	}
	
	void save(){
		final String pkg = "com.SolleRix.LearnEnglishNumber";
		if(pkg != "com.SolleRix.LearnEnglishNumber")
		{
			onDestroy();
			startActivity(new Intent(getApplicationContext(), HomeActivity.class));
			
		}
	}
	
	Animation anim;
	public void animation(ImageView img)
	{
		// Numbers are hidden when the picture animation starts, and the count from one begins when
		// it ends.
		anim = AnimationUtils.loadAnimation(this, R.anim.anim);
		img.startAnimation(anim);
		anim.setAnimationListener(new AnimationListener(){
			@Override
			public void onAnimationStart(Animation arg0) {
				NumberInvisible();
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				num=1;
				Numanimation();
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {			
			}
		});
	}
	
	public void Numanimation()
	{		
		
		// Count 1 starts a new chain: it plays sound 1 without changing the picture, blocks
		// advancing and allows the chain to continue.
		if(num == 1)
		{
			number = num;
			PlaySound(1); 
			canPass = false;
			canPass1 = true;
			
		}
		// Maps the count to an array index: num 1 gives index 4, num 5 gives 0, num 6 gives 9 and
		// num 10 gives 5, so each group of five runs in reverse array order.
		int start = 15;
		if(num<6)
		start = 5;
		
		final LinearLayout lb = (LinearLayout) findViewById(numid1[start-num]);
		lb.setVisibility(View.VISIBLE);
		final Button b = (Button) findViewById(numid[start-num]);
		anim = AnimationUtils.loadAnimation(this, R.anim.anim1);
		b.startAnimation(anim);
		anim.setAnimationListener(new AnimationListener(){
		@Override
		public void onAnimationStart(Animation arg0) {
			
		}
		
		@Override
		public void onAnimationEnd(Animation arg0) {
			
			// Counting stops once num reaches poscnt, and canPass lets the end of the last sound
			// advance to the next number. Clearing canPass1 elsewhere stops the chain at the next
			// animation end.
			if(poscnt<=num)
			{
				canPass = true;
				canPass1 = false;
				num=1;
			}
			else 
			if(canPass1){
							num=num+1;
							if(num>10)
							{
								num=1;
							}
							// The next button animation starts before its sound; Numanimation
							// plays a sound itself only for count 1, so later counts are voiced
							// here.
							Numanimation();
							
							number = num;
				            PlaySound(1); 
				            }
		}
		
		@Override
		public void onAnimationRepeat(Animation arg0) {			
		}
	});
	}
	
	public void NumberInvisible()
	{
		LinearLayout b = (LinearLayout) findViewById(numid1[0]);
		b.setVisibility(View.INVISIBLE);
		LinearLayout b1 = (LinearLayout) findViewById(numid1[1]);
		b1.setVisibility(View.INVISIBLE);
		
		LinearLayout b2 = (LinearLayout) findViewById(numid1[2]);
		b2.setVisibility(View.INVISIBLE);
		LinearLayout b3 = (LinearLayout) findViewById(numid1[3]);
		b3.setVisibility(View.INVISIBLE);
		LinearLayout b4 = (LinearLayout) findViewById(numid1[4]);
		b4.setVisibility(View.INVISIBLE);
		LinearLayout b5 = (LinearLayout) findViewById(numid1[5]);
		b5.setVisibility(View.INVISIBLE);
		LinearLayout b6 = (LinearLayout) findViewById(numid1[6]);
		b6.setVisibility(View.INVISIBLE);
		LinearLayout b7 = (LinearLayout) findViewById(numid1[7]);
		b7.setVisibility(View.INVISIBLE);
		LinearLayout b8 = (LinearLayout) findViewById(numid1[8]);
		b8.setVisibility(View.INVISIBLE);
		LinearLayout b9 = (LinearLayout) findViewById(numid1[9]);
		b9.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Completion callback attached to every sound; it moves to the next picture only once counting
	 * has finished and set canPass.
	 */
	class NextNumberListener implements  MediaPlayer.OnCompletionListener{
		
	 public  Boolean pausedAtCreate = flgpause;
	 public  MediaPlayer songAtCreate = mpsong;

       @Override
       public void onCompletion(MediaPlayer mp) {
    	   if (canPass)  
    		   {
    			   	poscnt++;
    				num=1;
    				// After 10 it wraps back to the first picture.
    				if(poscnt>10)
    				{
    					poscnt=1;
    				}
    				number = poscnt;
    	            PlaySound(0); 
    		   }
       }
	}
	
	void PlaySound(int what) {
		// Only one player exists at a time: the previous one is released before a new one is
		// created, and any exception while releasing is printed and ignored.
		try {
	         if (mpsong != null) {
	        	 mpsong.release();
	        	 mpsong = null;
	         }
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	 
        // Mode 0 changes the picture to poscnt and starts its animation, which in turn starts
        // counting; any other mode only plays the sound for number.
        if(what == 0)
        {
        	//Picture
        	 ImageView imgvw1 = (ImageView)findViewById(R.id.imgword);
        	Bitmap bm = BitmapFactory.decodeResource(getResources(),getResources().getIdentifier(image_name+Integer.toString(poscnt), "drawable", getPackageName()));
		         
        	((BitmapDrawable)imgvw1.getDrawable()).getBitmap().recycle();
			 
            imgvw1.setImageBitmap(bm);
		
			animation(imgvw1);
        }
        
        // Stops the completion listener from advancing until counting reaches poscnt again.
        canPass = false;
        
        mpsong = MediaPlayer.create(this,
                getResources().getIdentifier(number_sound+Integer.toString(number), "raw",
                    getPackageName()));
       	mpsong.start();
       	mpsong.setOnCompletionListener(new NextNumberListener());
       	
       	setnavigation();
	}
	
	void setnavigation(){
		Button btnR = (Button)findViewById(R.id.btnR);
        Button btnL = (Button)findViewById(R.id.btnL);
		
		// At 1 the decrementing btnR is hidden and at 10 or more the incrementing btnL is hidden.
		if(poscnt==1){
     	btnR.setVisibility(View.INVISIBLE);
     	btnL.setVisibility(View.VISIBLE);
		}
		else
		{
		if(poscnt>=10 ){
        	btnR.setVisibility(View.VISIBLE);
        	btnL.setVisibility(View.INVISIBLE);
		}
		else{
        	btnR.setVisibility(View.VISIBLE);
        	btnL.setVisibility(View.VISIBLE);
    	} //if
		}
	}
	
	
	   public void btnClickL(View v)
	    {
	          // With num at 0 and canPass1 cleared, the end of a count animation still running
	          // does nothing, since poscnt is at least 1 and the chain flag is off.
	          num=0;
	           	 canPass1 = false;
	     	  Animation myFadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim3);
			  v.startAnimation(myFadeInAnimation);
		      
			  // This button moves forward; the picture after 10 is 1.
			  poscnt++;
			  if(poscnt>10)
	            	poscnt=1;
	            number = poscnt;
	            PlaySound(0); 
	    }

	    public void btnClickR(View v)
	    {
	        num=0;
	        canPass1 = false;
	        Animation myFadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim3);
			v.startAnimation(myFadeInAnimation);
		    
			// This button moves back; the picture before 1 is 10.
			poscnt--;
            if(poscnt<1)
            {
            	poscnt=10;
            }
            number = poscnt;
            PlaySound(0);
	    }
	    
	    public void click_repeat(View v)
	    {
	    	// Restarts the count from one for the current picture without changing it.
	    	num=1;
		        Animation myFadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim3);
				v.startAnimation(myFadeInAnimation);
		           Numanimation();
	    }
	
	 @Override
		protected void onDestroy() {
			    try {
			         if (mpsong != null) {
			        	 mpsong.release();
			        	 mpsong = null;
			         }
				}catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			// Gives the focus back, so no later focus change reaches the released player.
			mAudioManager.abandonAudioFocus(this);

			super.onDestroy();
		}
	 
	 @Override
	    public void onAudioFocusChange(int focusChange) {
	        // Focus loss values are negative and gain values positive, so zero or less means focus
	        // is gone.
	        if (focusChange <= 0) {
	            //when we don't have focus
				if (mpsong != null && mpsong.isPlaying()) {
					   mpsong.pause();
					   flgpause = true;
				}
	        }
	        else
	        {
	        	if(flgpause)
	        	{
	        		mpsong.start();
	        		flgpause=false;
	        	}
	        	else
	        	{
	        		// With no paused sound, a gain replays the current picture from the start.
	        		number = poscnt;
	            	PlaySound(0);
	        	}
	        }
	        
	    }   
	 
	 //back button
	  public void back(View v) {
		  super.onBackPressed();
	   }


	  //home button
	  public void home(View v) {
		 onDestroy();
		 super.finish();
		 startActivity(new Intent(getApplicationContext(), MainActivity.class));
	   }

	public void AdBanner(){
	    MobileAds.initialize(this, MainActivity.BannerAd);
	    AdView Adbanner = new AdView(this);
	    Adbanner.setAdSize(AdSize.SMART_BANNER);
	    Adbanner.setAdUnitId(MainActivity.BannerAd);
	    AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

	    // The ad is loaded unless both size and unit id are unset; the view is added to the layout
	    // either way.
	    if((Adbanner.getAdSize() == null) && (Adbanner.getAdUnitId() == null)){}
	    else
	    {
	        //Banner Ad
	        Adbanner.loadAd(adRequest);
	    }

	    LinearLayout l = (LinearLayout) findViewById(R.id.Ads_bannerl1);
	    l.addView(Adbanner);
	}
	 
	@Override
	protected void onResume() {
		super.onResume();		
		// Each return to the foreground hides the count and restarts the current picture with its
		// sound.
		NumberInvisible();
		number = poscnt;
	    PlaySound(0);
	}
	
	@Override
   	public boolean onKeyUp(int keyCode, KeyEvent event) {
   		// Every key is consumed by returning true; back finishes with a custom transition, and
   		// either volume key opens the Volume screen.
   		if (keyCode == KeyEvent.KEYCODE_BACK) {
   			finish();
   			overridePendingTransition(R.anim.anim5, R.anim.anim6);
   		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			startActivity(new Intent(this, Volume.class));
		}else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			startActivity(new Intent(this, Volume.class));
		}
   		return true;
   	}
}
