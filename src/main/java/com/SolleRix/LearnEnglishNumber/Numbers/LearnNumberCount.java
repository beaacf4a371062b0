/*
 * Runs a counting quiz screen: it picks a count from one to ten and plays a spoken prompt. It then
 * reveals and animates that many items one at a time, and only after that lets the child pick the
 * matching numeral from three buttons. CreateTest draws the answer from a pool, adds two distinct
 * distractors, shuffles them onto the buttons and starts the prompt. The prompt's completion
 * starts Numanimation, which chains itself through animation callbacks until num reaches the
 * answer. The fields num, canPass and canPass1 are shared by these callbacks, and taps on the
 * answers or the picture respond only while both flags are false.
 */
package com.SolleRix.LearnEnglishNumber.Numbers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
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

import java.util.ArrayList;
import java.util.Random;

public class LearnNumberCount extends Activity {
	private Typeface NumFont ;
	/**
	 * allfinalchar holds the numbers already used in this question as comma-wrapped entries such
	 * as ",2,,7,", so membership is a plain contains(",n,"); allfinalchar1 does the same for
	 * button positions 0 to 2.
	 */
	String allfinalchar = "",allfinalchar1 = "";
	int cntcorrect = 0, cntwrong = 0;
	/**
	 * One player is shared by prompts, counting sounds and feedback; every play method releases
	 * the previous player first, so only one clip exists at a time.
	 */
	MediaPlayer mpsong;
	/**
	 * Set true while playcorrect has the controls disabled, so that onPause knows to enable them
	 * again.
	 */
	boolean flginit = true;
	Boolean flgwithAnashed = false;
	String letterStr = "";
	int letterindx = 0;
	String othertxt = "";
	Animation anim;
	String number_sound;
	/**
	 * Counting step from 1 to 10; 0 means the prompt is playing and SoundEndListener should start
	 * the count when it ends.
	 */
	int num = 1;
	/**
	 * numid holds the animated buttons and numid1 the rows that hold them; the same index names
	 * the same item in both arrays.
	 */
	int[] numid = {R.id.num1,R.id.num2,R.id.num3,R.id.num4,R.id.num5,R.id.num6,R.id.num7,R.id.num8,R.id.num9,R.id.num10};
	int[] numid1 = {R.id.resultNumber,R.id.resultNumber1,R.id.resultNumber2,R.id.resultNumber3,R.id.resultNumber4,R.id.resultNumber5,R.id.resultNumber6,R.id.resultNumber7,R.id.resultNumber8,R.id.resultNumber9};
	/**
	 * canPass is true while the prompt plays and during the automatic count with the "woo" sound;
	 * canPass1 is true during a count voiced with number clips.
	 */
	Boolean canPass = false,canPass1 = false;
	/**
	 * Pool of answer indices not yet asked; CreateTest refills it with 0 to 9 only when it is
	 * empty, so ten questions in a row cover every count once.
	 */
	ArrayList<Integer> StarNumber = new ArrayList<Integer>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		save();
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.learnnumbercount);
		
		number_sound = "enum";
		
		if (MainActivity.stopAds != true){
			AdBanner();
        }
		
		// Starting with a bitmap-backed drawable lets clickbtns cast getDrawable() to
		// BitmapDrawable and recycle it on the first answer.
		ImageView imgcorrect = (ImageView) findViewById(R.id.imgcorrect);

		Bitmap bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.blank);
		imgcorrect.setImageBitmap(bm);
		
		CreateTest();
		flginit = false;
	}
	
	void save(){
		String maintitle="com.SolleRix.LearnEnglishNumber";
		if(maintitle!="com.SolleRix.LearnEnglishNumber")
		{
			onDestroy();
			Intent intent=new Intent(getApplicationContext(),HomeActivity.class);
			startActivity(intent);
		}
		
	}
	
	void StarReturn(){
		for (int i=0;i<10;i++){
			StarNumber.add(i);
		}
	}
	
	void CreateTest() {
		if (StarNumber.size() <1) StarReturn();
		NumberInvisible();
		// start=true resets num to 0, so the end of the prompt begins the count.
		PlaySoundStart("num_how",true);
		allfinalchar = "";
		Button btn1 = (Button) findViewById(R.id.btn1);
		Button btn2 = (Button) findViewById(R.id.btn2);
		Button btn3 = (Button) findViewById(R.id.btn3);
		btn1.setTypeface(NumFont);
		btn2.setTypeface(NumFont);
		btn3.setTypeface(NumFont);
		
		ImageView imgcorrect = (ImageView) findViewById(R.id.imgcorrect);
		imgcorrect.setVisibility(View.INVISIBLE);

		// The answer is drawn first and recorded in allfinalchar, so the two distractor draws
		// below can't repeat it; letterStr is its text, e.g. index 2 gives "3".
		letterindx = getrandomNumberStar(StarNumber.size());
		int letterindx2 = getrandomNumber();
		int letterindx3 = getrandomNumber();		
		letterStr = GetLetter(letterindx);
		String letterstr1 = GetLetter(letterindx);
		String letterstr2 = GetLetter(letterindx2);
		String letterstr3 = GetLetter(letterindx3);

		allfinalchar1 = "";
		String[] StrLetters = { letterstr1, letterstr2,
				letterstr3};
		// Three draws with allfinalchar1 just cleared give a permutation of 0..2; e.g. 2, 0, 1
		// puts the answer (StrLetters[0]) on btn2.
		int choose1 = getrandomNumber1();
		int choose2 = getrandomNumber1();
		int choose3 = getrandomNumber1();

		btn1.setText(StrLetters[choose1]);
		btn2.setText(StrLetters[choose2]);
		btn3.setText(StrLetters[choose3]);
		
		// Set after PlaySoundStart cleared it, so taps stay blocked while the prompt plays.
		canPass = true;
	}
	
	public void NumberInvisible() {
		LinearLayout b =  (LinearLayout) findViewById(numid1[0]);
		// The rows keep their space but are hidden until counted.
		b.setVisibility(View.INVISIBLE);
		LinearLayout b1 =  (LinearLayout) findViewById(numid1[1]);
		b1.setVisibility(View.INVISIBLE);
		LinearLayout b2 =  (LinearLayout) findViewById(numid1[2]);
		b2.setVisibility(View.INVISIBLE);	
		LinearLayout b3 =  (LinearLayout) findViewById(numid1[3]);
		b3.setVisibility(View.INVISIBLE);		
		LinearLayout b4 =  (LinearLayout) findViewById(numid1[4]);
		b4.setVisibility(View.INVISIBLE);		
		LinearLayout b5 =  (LinearLayout) findViewById(numid1[5]);
		b5.setVisibility(View.INVISIBLE);		
		LinearLayout b6 =  (LinearLayout) findViewById(numid1[6]);
		b6.setVisibility(View.INVISIBLE);		
		LinearLayout b7 =  (LinearLayout) findViewById(numid1[7]);
		b7.setVisibility(View.INVISIBLE);		
		LinearLayout b8 =  (LinearLayout) findViewById(numid1[8]);
		b8.setVisibility(View.INVISIBLE);		
		LinearLayout b9 =  (LinearLayout) findViewById(numid1[9]);
		b9.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Plays a raw resource found by name. With start true it arms SoundEndListener to begin the
	 * count; with false (the "woo" clip) num is already at least 1, so completion only releases
	 * the player.
	 */
	void PlaySoundStart(String name, boolean start) {
		 
		try {
			if (mpsong != null) {
				mpsong.release();
				mpsong = null;
			}
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (SecurityException e2) {
			e2.printStackTrace();
		} catch (IllegalStateException e3) {
			e3.printStackTrace();
		} catch (Exception e4) {
			e4.printStackTrace();
		}
		if (start == true){
			num=0;
			canPass = false;
		}
		mpsong = MediaPlayer.create(this,
				getResources().getIdentifier(name, "raw", getPackageName()));
		mpsong.setOnCompletionListener(new SoundEndListener());
		mpsong.start();
	}
	
	/**
	 * Plays the clip for the current step, named number_sound plus num, e.g. num 3 gives resource
	 * "enum3".
	 */
	void PlaySound() {
		try {
			if (mpsong != null) {
				mpsong.release();
				mpsong = null;
			}
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (SecurityException e2) {
			e2.printStackTrace();
		} catch (IllegalStateException e3) {
			e3.printStackTrace();
		} catch (Exception e4) {
			e4.printStackTrace();
		}

		mpsong = MediaPlayer.create(this,
				getResources().getIdentifier(number_sound+Integer.toString(num), "raw", getPackageName()));
		mpsong.setOnCompletionListener(new SoundEndListener());
		mpsong.start();
	}
	 
	 /**
	  * Shows and animates the item for the current num. When the animation ends it either stops at
	  * the answer, or advances num and calls itself again with the same mode. The flags are taken
	  * from the arguments only at num 1.
	  */
	 public void Numanimation(boolean pass, boolean pass1) {
		if (num ==1) {
			canPass = pass;
			canPass1 = pass1;
			// In a voiced count, "enum1" plays here; later numbers are played by the animation-end
			// branch after num is incremented.
			if (canPass ==false && canPass1 == true){
				PlaySound();
			}
		}
		// Maps num to an index: num 1..5 gives 4..0 and num 6..10 gives 9..5, e.g. num 1 shows
		// index 4 and num 6 shows index 9.
		int i=5;
		if(num >= 6) i=15;
    	LinearLayout b =  (LinearLayout) findViewById(numid1[i-num]);
    	b.setVisibility(View.VISIBLE);
    	Button btn =  (Button) findViewById(numid[i-num]);
    	anim = AnimationUtils.loadAnimation(this, R.anim.anim);
		btn.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) { }
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// letterindx is zero-based, so the count stops once num equals letterindx+1. For
				// letterindx 2, the items for num 1, 2 and 3 are shown, then both flags clear and
				// taps are accepted.
				if (letterindx + 1<= num){
					canPass = false;
					canPass1 = false;
					num = 1;
				}
				else if (canPass ==true) {
					num++;
					if (num > 10) num = 1;
					Numanimation(true,false);
					PlaySoundStart("woo",false);
				} else if (canPass1 ==true) {
					num++;
					if (num > 10) num = 1;
					Numanimation(false,true);
					PlaySound();
				}
			}
    	  
		});
	 }
	
	/**
	 * Removes a random entry from the pool and returns its value; num is the pool size and must be
	 * at least 1, since nextInt throws on 0.
	 */
	int getrandomNumberStar(int num) {
		Integer letterindx = new Random().nextInt(num);
		if (letterindx > num) {
			letterindx = num;
		}
		othertxt = Integer.toString(StarNumber.get(letterindx));
		// The int cast selects remove(int index), which drops the entry at that position instead
		// of searching for an Integer value.
		StarNumber.remove((int)letterindx);
		allfinalchar = allfinalchar + "," + othertxt + ",";

		return Integer.parseInt(othertxt);
	}
	
	/**
	 * Returns a number 0..9 not yet in allfinalchar and records it. On a clash it calls itself;
	 * the retried value is what gets returned, because the recursive call overwrites the field
	 * othertxt that this call parses at the end.
	 */
	int getrandomNumber() {
		Integer letterindx = new Random().nextInt(10);
		if (letterindx > 10) {
			letterindx = 10;
		}
		othertxt = Integer.toString(letterindx);

		if (allfinalchar.contains("," + othertxt + ",")) {
			getrandomNumber();
		} else {
			allfinalchar = allfinalchar + "," + othertxt + ",";
		}
		
		return Integer.parseInt(othertxt);
	}

	/**
	 * Same scheme over 0..2 with allfinalchar1. It may be called at most three times after
	 * allfinalchar1 is cleared, since a fourth call would find every value taken and keep
	 * recursing.
	 */
	int getrandomNumber1() {
		Integer letterindx1 = new Random().nextInt(3);
		if (letterindx1 > 2) {
			letterindx1 = 2;
		}
		othertxt = Integer.toString(letterindx1);

		if (allfinalchar1.contains("," + othertxt + ",")) {
			getrandomNumber1();
		} else {
			allfinalchar1 = allfinalchar1 + "," + othertxt + ",";
		}

		
		return Integer.parseInt(othertxt);
	}
	
	 /**
	  * When idle, replays the count from 1 with number voices; items already revealed stay
	  * visible.
	  */
	 public void imgLetter_Click(View vw) {
			if (canPass == false && canPass1 == false) {
				num=1;
				vw.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.clickanim));
				Numanimation(false, true);
			}
		}

	public void clickbtns(View vw) {
		if (canPass1 == false && canPass == false){
			Button btn = (Button) vw;
			Animation animFadein;
			animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.fade_in);
			vw.startAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.clickanim));
	
			ImageView imgcorrect = (ImageView) findViewById(R.id.imgcorrect);
			imgcorrect.setVisibility(View.VISIBLE);
	
			// The answer is right when the tapped button's text equals letterStr.
			if (letterStr.equals(btn.getText().toString())) {
				// cntcorrect cycles 1, 2, 1, 2, so playcorrect alternates between two clips;
				// cntwrong does the same for wrong answers.
				cntcorrect++;
				if (cntcorrect > 2) {
					cntcorrect = 1;
				}
				// The old bitmap is recycled before the new one is set, which depends on the
				// drawable being a BitmapDrawable, as onCreate ensures.
				Bitmap bm = BitmapFactory.decodeResource(getResources(),
						R.drawable.smile);
				((BitmapDrawable) imgcorrect.getDrawable()).getBitmap()
						.recycle();
				imgcorrect.setImageBitmap(bm);
				imgcorrect.startAnimation(animFadein);
				playcorrect(true);
			} else {
				cntwrong++;
				if (cntwrong > 2) {
					cntwrong = 1;
				}
				Bitmap bm = BitmapFactory.decodeResource(getResources(),
						R.drawable.unhappy);
				((BitmapDrawable) imgcorrect.getDrawable()).getBitmap()
						.recycle();
				imgcorrect.setImageBitmap(bm);
				imgcorrect.startAnimation(animFadein);
				playcorrect(false);
			}
		}
	}

	/**
	 * Plays the feedback clip and keeps every control disabled until it ends; the completion
	 * listener fades out the face and enables the controls again.
	 */
	void playcorrect(Boolean flgtrue) {
		try {
			if (mpsong != null) {
				mpsong.release();
				mpsong = null;
			}
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (SecurityException e2) {
			e2.printStackTrace();
		} catch (IllegalStateException e3) {
			e3.printStackTrace();
		} catch (Exception e4) {
			e4.printStackTrace();
		}

		int songid = 0;
		if (flgtrue) {
			if (cntcorrect == 1) {
				songid = R.raw.correct;
			} else {
				songid = R.raw.correct1;
			}
		} else {
			if (cntwrong == 1) {
				songid = R.raw.wrong;
			} else {
				songid = R.raw.wrong1;
			}
		}

		Button btn1 = (Button) findViewById(R.id.btn1);
		Button btn2 = (Button) findViewById(R.id.btn2);
		Button btn3 = (Button) findViewById(R.id.btn3);
		Button sndbtn = (Button) findViewById(R.id.soundbtn);

		// The answers, the sound button and the picture stay disabled until the feedback clip
		// finishes, or until onPause, which flginit tells to enable them again.
		btn1.setEnabled(false);
		btn2.setEnabled(false);
		btn3.setEnabled(false);
		sndbtn.setEnabled(false);
		findViewById(R.id.imgLetter).setEnabled(false);
		// Tells onPause to enable the controls, because releasing the player there means this
		// completion listener never runs.
		flginit = true;

		mpsong = MediaPlayer.create(LearnNumberCount.this, songid);
		mpsong.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mpsong.release();
				mpsong = null;

				ImageView imgcorrect = (ImageView) findViewById(R.id.imgcorrect);
				Animation animFadeout = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.fade_out);
				imgcorrect.startAnimation(animFadeout);

				Button btn1 = (Button) findViewById(R.id.btn1);
				Button btn2 = (Button) findViewById(R.id.btn2);
				Button btn3 = (Button) findViewById(R.id.btn3);
				Button sndbtn = (Button) findViewById(R.id.soundbtn);

				btn1.setEnabled(true);
				btn2.setEnabled(true);
				btn3.setEnabled(true);
				sndbtn.setEnabled(true);
				findViewById(R.id.imgLetter).setEnabled(true);

				// Only a correct answer draws a new question; after a wrong one the same question
				// stays for another try.
				if (flgtrue) {
					CreateTest();
				}


			}
		});

		mpsong.start();
	}

	/**
	 * Maps index 0..9 to the text "1".."10"; any other index throws.
	 */
	String GetLetter(int poscnt) {
		String[] letters = { "1", "2", "3", "4", "5", "6", "7", "8", "9",
				"10" };

		return letters[poscnt];
	}

	/**
	 * Releases the finished player. num is 0 only right after the prompt, so only then does it
	 * start the automatic count at 1 with the "woo" sound.
	 */
	class SoundEndListener implements MediaPlayer.OnCompletionListener {
		@Override
		public void onCompletion(MediaPlayer mp) {
			mpsong.release();
			mpsong = null;
			if (num == 0){
				num=1;
				Numanimation(true,false);
				PlaySoundStart("woo",false);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new question is drawn on every return to the screen, which takes another number from
		// the pool. On the first resume the question that onCreate drew is still playing its prompt.
		if (mpsong == null) CreateTest();
	}

	@Override
	protected void onPause() {
		// Enables every control here, the "btnanashed" button included, because the player is
		// released below and its completion callback would never run.
		if (flginit == true) {
			flginit = false;
			ImageView imgcorrect = (ImageView) findViewById(R.id.imgcorrect);
			Animation animFadeout = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fade_out);
			imgcorrect.startAnimation(animFadeout);

			Button btn1 = (Button) findViewById(R.id.btn1);
			Button btn2 = (Button) findViewById(R.id.btn2);
			Button btn3 = (Button) findViewById(R.id.btn3);
			Button btnAnashed = (Button) findViewById(R.id.btnanashed);
			Button sndbtn = (Button) findViewById(R.id.soundbtn);
			ImageView imgletter = (ImageView) findViewById(R.id.imgLetter);

			btn1.setEnabled(true);
			btn2.setEnabled(true);
			btn3.setEnabled(true);
			btnAnashed.setEnabled(true);
			sndbtn.setEnabled(true);
			imgletter.setEnabled(true);
		}

		try {
			if (mpsong != null) {
				mpsong.release();
				mpsong = null;
			}
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (SecurityException e2) {
			e2.printStackTrace();
		} catch (IllegalStateException e3) {
			e3.printStackTrace();
		} catch (Exception e4) {
			e4.printStackTrace();
		}

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		try {
			if (mpsong != null) {
				mpsong.release();
				mpsong = null;
			}
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (SecurityException e2) {
			e2.printStackTrace();
		} catch (IllegalStateException e3) {
			e3.printStackTrace();
		} catch (Exception e4) {
			e4.printStackTrace();
		}

		super.onDestroy();
	}

	public void back(View view) {
		super.onBackPressed();
	}

	/**
	 * Releases the player through onDestroy, finishes this screen and opens MainActivity.
	 */
	public void home(View view) {
		onDestroy();
		super.finish();
		Intent intent=new Intent(getApplicationContext(),MainActivity.class);
		startActivity(intent);
	}
	
	  /**
	   * Builds a smart banner for the unit id in MainActivity.BannerAd, with the emulator as a
	   * test device, and adds it to the banner layout; onCreate calls it only when
	   * MainActivity.stopAds isn't true.
	   */
	  public void AdBanner() {
			MobileAds.initialize(this, MainActivity.BannerAd);
		    AdView Adbanner = new AdView(this);
		    Adbanner.setAdSize(AdSize.SMART_BANNER);
			Adbanner.setAdUnitId(MainActivity.BannerAd);
			AdRequest adRequest = new AdRequest.Builder()
									.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
									.build();
			if (Adbanner.getAdSize() != null || Adbanner.getAdUnitId() != null) {
			Adbanner.loadAd(adRequest);
			}
			LinearLayout ll = (LinearLayout) findViewById(R.id.banner);
			ll.addView(Adbanner);
		}
	  
	  /**
	   * Back finishes with a slide-out transition and either volume key opens the Volume screen;
	   * it returns true for every key, so each key-up is consumed.
	   */
	  @Override
        public boolean onKeyUp(int keyCode, KeyEvent event){
                if(keyCode==KeyEvent.KEYCODE_BACK){
                        finish();
                        overridePendingTransition(R.anim.in_to_right, R.anim.out_to_right);
                }
                else 
                if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                        startActivity(new Intent(this,Volume.class));
                }
                else 
                if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                        startActivity(new Intent(this,Volume.class));
                }
                return true;
        }

}
