/*
 * Runs a number-tracing screen: a finger-drawing view is laid over a scaled picture of the current
 * number while that number's sound plays. onCreate swaps the layout's placeholder for a
 * DrawingView, sets up the shared stroke paint and plays the first sound. The next and previous
 * buttons change position, rebuild the drawing view through changeStroke so it loads the new
 * picture, and then step currentPosition to play the matching sound. The inner view reads the
 * activity's position, type and mPaint, so position must change before a new view is sized. When
 * MainActivity.stopAds is false, a banner and an interstitial ad are also requested.
 */
package com.SolleRix.LearnEnglishNumber;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.SolleRix.LearnEnglishNumber.Numbers.MainActivity;
import com.SolleRix.LearnEnglishNumber.apps.HomeActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

@SuppressWarnings("unused")
public class DrawingActivity extends Activity implements OnClickListener,
		OnTouchListener {

	InterstitialAd interstitialAd;
	DrawingView dv;
	ImageView imghomee;
	/**
	 * Stroke paint shared with DrawingView, which uses it for both the live stroke and the strokes
	 * committed to its bitmap.
	 */
	private Paint mPaint;
	private String come;
	/**
	 * One-based counterpart of position: the sound played is numberSounds[currentPosition - 1], so
	 * both fields step together on next and previous.
	 */
	private int currentPosition = 0;
	View drawingView = null;
	private MediaPlayer mp = null;
	ImageView nextBtn = null;
	LayoutParams params = null;
	ViewGroup parent = null;
	ImageView playBtn = null;
	/**
	 * Zero-based index of the shown number, read by DrawingView.onSizeChanged to pick the picture
	 * and by the button updates to detect the ends.
	 */
	private Integer position = 0;
	ImageView prevBtn = null;
	/**
	 * An instance is needed because numberSounds is an instance field, unlike the static
	 * numberImages.
	 */
	NumberResources resourcePool = new NumberResources();
	private int totalItem = 0;
	private String type = "";
	void save() {
		if ("com.SolleRix.LearnEnglishNumber" != "com.SolleRix.LearnEnglishNumber") {
			DrawingActivity.this.onDestroy();
			startActivity(new Intent(getApplicationContext(), HomeActivity.class));
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.drawingactivity);

		// Starts at the first item: come is "1", so position becomes 0 and currentPosition becomes
		// 1.
		come = String.valueOf(1);
		this.position = Integer.parseInt(come) - 1;
		this.currentPosition = this.position + 1;

		
		if (MainActivity.stopAds == false) {
			
			AdBanner();
			
			// The ad object must exist before loadIntAdd, which loads into this field.
			this.interstitialAd=createNewIntAd();
			loadIntAdd();

		}
		
		
		
		save();
		btnClick();
		
		this.type = NumberResources.numberType;
		this.nextBtn = (ImageView) findViewById(R.id.nextBtn);
		this.playBtn = (ImageView) findViewById(R.id.playBtn);
		this.prevBtn = (ImageView) findViewById(R.id.prevBtn);
        
		// Each button gets both listeners: onTouch only dims it and returns false, so onClick
		// still runs.
		this.nextBtn.setOnClickListener(this);
		this.nextBtn.setOnTouchListener(this);
		this.prevBtn.setOnClickListener(this);
		this.prevBtn.setOnTouchListener(this);
		this.playBtn.setOnClickListener(this);
		this.playBtn.setOnTouchListener(this);
		this.drawingView = findViewById(R.id.DrawingArea);

		// The placeholder's layout params are kept and reused for every DrawingView, so each
		// replacement sits where the placeholder was.
		this.params = (LayoutParams) this.drawingView.getLayoutParams();
		this.dv = new DrawingView(this);
		this.dv.setLayoutParams(this.params);

		// Inserting at the placeholder's child index keeps the drawing view in the same place in
		// the parent's child order, which also sets drawing order among siblings.
		this.parent = (ViewGroup) this.drawingView.getParent();
		int index = this.parent.indexOfChild(this.drawingView);
		this.parent.removeView(this.drawingView);
		this.parent.addView(this.dv, index);
		if (this.type.equals(NumberResources.numberType)) {
			// totalItem is the number of pictures, ten here, so the last valid position is 9.
			this.totalItem = NumberResources.numberImages.length;
		} else {
			this.totalItem = NumberResources.numberImages.length;
		}

		this.mPaint = new Paint();
		this.mPaint.setAntiAlias(true);
		this.mPaint.setDither(true);
		this.mPaint.setColor(Color.DKGRAY); // setting default color to dark gray
		this.mPaint.setStyle(Paint.Style.STROKE);
		this.mPaint.setStrokeJoin(Paint.Join.ROUND);
		this.mPaint.setStrokeCap(Paint.Cap.ROUND);
		this.mPaint.setStrokeWidth(25F);

		// Run before any click, so previous starts disabled at position 0.
		updatePreviousButton();
		updateNextButton();

		// Plays numberSounds[0] on entry; mp is kept so gotoNext, gotoPrevious and the exit paths
		// can release or stop it.
		if (this.type.equals(NumberResources.numberType)) {
			mp = MediaPlayer.create(this,
					this.resourcePool.numberSounds[this.position]);
			mp.start();
		} else {
			mp = MediaPlayer.create(this,
					this.resourcePool.numberSounds[this.position]);
			mp.start();
		}

	}

	/*
	 * Button touch feedback
	 */

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only alpha changes here; returning false in every case leaves the event to normal click
		// handling.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (v.getId() == R.id.nextBtn || v.getId() == R.id.playBtn
					|| v.getId() == R.id.prevBtn)
				v.setAlpha(0.5f);
			return false;
		case MotionEvent.ACTION_UP:
			if (v.getId() == R.id.nextBtn || v.getId() == R.id.playBtn
					|| v.getId() == R.id.prevBtn)
				v.setAlpha(1f);
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// For next and previous, position changes first, then changeStroke builds a view that
		// reads it, then gotoNext or gotoPrevious moves currentPosition and plays the sound.
		// Example: from position 2, next gives position 3, picture numberImages[3],
		// currentPosition 4 and sound numberSounds[3]. Play only rebuilds the view, which clears
		// the drawing without changing the number or the sound.
		switch (v.getId()) {

		case R.id.nextBtn:
			this.position = this.position + 1;
			changeStroke();
			gotoNext();
			break;
		case R.id.playBtn:
			changeStroke();
			break;
		case R.id.prevBtn:
			this.position = this.position - 1;
			changeStroke();
			gotoPrevious();
			break;

		}
	}

	/*
	 * Removing the previous view and adding new view on that position
	 */
	private void changeStroke() {
		updateNextButton();
		updatePreviousButton();

		// The old view is removed and a fresh DrawingView is added at the same index with the same
		// params; its onSizeChanged then decodes the picture for the current position and starts
		// with no strokes.
		int index = this.parent.indexOfChild(this.dv);
		this.dv.resetCanvas();
		this.dv = null;
		this.parent.removeViewAt(index);

		this.dv = new DrawingView(this);
		this.dv.setLayoutParams(this.params);
		this.parent.addView(this.dv, index);
	}

	/*
	 * Go to next Number letter
	 */
	private void gotoNext() {
		this.currentPosition += 1;
		updateNextButton();
		updatePreviousButton();

		// Returns early once currentPosition - 1 reaches totalItem: with ten items, a
		// currentPosition of 11 gives 10 >= 10, and the old player is left as it is.
		if (this.currentPosition < 0 || this.currentPosition - 1 >= this.totalItem) {
			return;
		}
		// The last number's sound stops here, so two never play at once.
		mp.release();

		if (this.type.equals(NumberResources.numberType)) {
			mp = MediaPlayer
					.create(this,
							this.resourcePool.numberSounds[this.currentPosition - 1]);
			mp.start();
		} else {
			mp = MediaPlayer
					.create(this,
							this.resourcePool.numberSounds[this.currentPosition - 1]);
			mp.start();
		}

	}

	/*
	 * Go to previous Number letter
	 */

	private void gotoPrevious() {
		this.currentPosition -= 1;
		updateNextButton();
		updatePreviousButton();

		// Same bound as gotoNext; currentPosition has just dropped by one, so from 4 it becomes 3
		// and numberSounds[2] plays.
		if (this.currentPosition < 0 || this.currentPosition - 1 >= this.totalItem) {
			return;
		}
		// The last number's sound stops here, so two never play at once.
		mp.release();

		if (this.type.equals(NumberResources.numberType)) {
			mp = MediaPlayer
					.create(this,
							this.resourcePool.numberSounds[this.currentPosition - 1]);
			mp.start();
		} else {
			mp = MediaPlayer
					.create(this,
							this.resourcePool.numberSounds[this.currentPosition - 1]);
			mp.start();
		}

	}

	private void updateNextButton() {
		// Next is dimmed and made unclickable on the last picture, position totalItem - 1, which
		// is 9 for ten pictures.
		if (this.position == this.totalItem - 1) {
			this.nextBtn.setAlpha(0.5f);
			this.nextBtn.setClickable(false);
		} else {
			this.nextBtn.setAlpha(1f);
			this.nextBtn.setClickable(true);
		}
	}

	private void updatePreviousButton() {
		if (this.position == 0) {
			this.prevBtn.setAlpha(0.5f);
			this.prevBtn.setClickable(false);
		} else {
			this.prevBtn.setAlpha(1f);
			this.prevBtn.setClickable(true);
		}
	}

	/*
	 * When back Button Pressed (non-Javadoc)
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// The player is only stopped here; onDestroy is where it is released.
		super.onBackPressed();
		mp.stop();
	}

	@Override
	protected void onDestroy() {
		mp.release();
		super.onDestroy();
	}

	/**
	 * Keeps an offscreen bitmap holding the scaled number picture plus every finished stroke. The
	 * stroke in progress stays in mPath and is drawn over that bitmap until the finger lifts, when
	 * it is baked in. A ring follows the finger while it moves.
	 */
	public class DrawingView extends View {
		/**
		 * Moves shorter than 4 pixels on both axes are ignored, which drops jitter and avoids tiny
		 * curve segments.
		 */
		private static final float TOUCH_TOLERANCE = 4F;
		private Bitmap bm;
		private Bitmap mBitmap;
		private Paint mBitmapPaint = new Paint(Paint.DITHER_FLAG); // Canvas
																	// Paint
																	// Instance
		private Canvas mCanvas;
		public int mHeight;
		public int mWidth;
		private Path mPath = new Path();
		private float mX;
		private float mY;
		private Paint circlePaint = new Paint();
		private Path circlePath = new Path();
		Context context;

		/*
		 * Constructor
		 */
		public DrawingView(Context c) {
			super(c);
			this.context = c;

			this.circlePaint.setAntiAlias(true);
			this.circlePaint.setColor(Color.BLACK);
			this.circlePaint.setStyle(Paint.Style.STROKE);
			this.circlePaint.setStrokeJoin(Paint.Join.MITER);
			this.circlePaint.setStrokeWidth(4f);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {

			super.onSizeChanged(w, h, oldw, oldh);

			// The stroke layer is built at the view's measured size, so mBitmap and mCanvas, which
			// onDraw and touch_up use, exist only once the view has been sized.
			mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			mCanvas = new Canvas(mBitmap);

			if (type.equals(NumberResources.numberType)) {
				bm = BitmapFactory
						.decodeResource(
								getResources(),
								NumberResources.numberImages[position]);
			} else {
				bm = BitmapFactory
						.decodeResource(
								getResources(),
								NumberResources.numberImages[position]);

			}

			// The whole picture is stretched over the whole canvas without keeping its aspect
			// ratio, so a 200x300 picture on a 600x600 view is scaled 3x wide and 2x tall.
			mCanvas.drawBitmap(bm, new Rect(0, 0, bm.getWidth(),
					bm.getHeight()), new Rect(0, 0, mCanvas.getWidth(),
					mCanvas.getHeight()), mBitmapPaint);

		}

		/*
		 * Draw the Canvas according to user finger movement
		 */

		@Override
		protected void onDraw(Canvas canvas) {

			super.onDraw(canvas);

			// Drawing order: committed bitmap first, then the live stroke with the activity's
			// mPaint, then the ring on top.
			canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
			canvas.drawPath(mPath, mPaint);
			canvas.drawPath(circlePath, circlePaint);
		}

		/**
		 * mX and mY hold the last accepted point, which touch_move measures from.
		 */
		private void touch_start(float x, float y) {
			this.mPath.reset();
			this.mPath.moveTo(x, y);
			this.mX = x;
			this.mY = y;
		}

		private void touch_move(float x, float y) {
			float dx = Math.abs(x - this.mX);
			float dy = Math.abs(y - this.mY);
			if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
				// The last point is the curve's control point and the midpoint to the new touch is
				// its end, which smooths the line. Example: from (10,10) to (20,14), dx is 10, so
				// the curve ends at (15,12).
				this.mPath.quadTo(this.mX, this.mY, (x + this.mX) / 2,
						(y + this.mY) / 2);
				this.mX = x;
				this.mY = y;

				this.circlePath.reset();
				this.circlePath.addCircle(this.mX, this.mY, 30,
						Path.Direction.CW);
			}
		}

		private void touch_up() {
			// The stroke is finished at the last accepted point and drawn into mCanvas so it
			// persists, and the ring is cleared.
			this.mPath.lineTo(this.mX, this.mY);
			this.circlePath.reset();
			// commit the path to our offscreen
			this.mCanvas.drawPath(this.mPath, mPaint);
			// kill this so we don't double draw
			this.mPath.reset();
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touch_start(x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				touch_move(x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				touch_up();
				invalidate();
				break;
			}
			// Returning true claims the gesture, so move and up events keep arriving after the
			// down.
			return true;
		}

		/*
		 * release all instance for memory allocation
		 */

		public void resetCanvas() {
			// Drops this view's bitmap references before changeStroke removes the view.
			this.bm = null;
			this.mBitmap = null;
			System.gc(); // send memory collection request....
		}

	}

	public void btnClick() {
		// The package name forms a market URI for this app's store page, which the rate button
		// opens with ACTION_VIEW.
		final String appName = getPackageName();// your application package name
												// i.e play store application
												// url
		ImageButton but = (ImageButton) findViewById(R.id.btnrate);
		but.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + appName)));

			}
		});

		this.imghomee = (ImageView) findViewById(R.id.img);// Home Button
		this.imghomee.setOnClickListener(new HomeButtonListener());

	}

	/*
	 * Home Button Listener
	 */

	class HomeButtonListener implements OnClickListener {
		public void onClick(View v) {
			// Leaves the same way as the back key, which also stops the sound.
			DrawingActivity.this.onBackPressed();
			mp.stop();

		}
	}
	
	/* AdMob functions */

	public void displayInterstitial() {
	    // If Ads are loaded, show Interstitial else show nothing.
	    if (this.interstitialAd.isLoaded()) {
	        this.interstitialAd.show();
	    }
	}
	private void loadIntAdd() {
		if(MainActivity.stopAds==false){
			   AdRequest adreqInterstitial = new AdRequest.Builder().build();
			   // Load ads into Interstitial Ads.
		    this.interstitialAd.loadAd(adreqInterstitial);
		}
	}
	
	private InterstitialAd createNewIntAd(){
		
		// MobileAds is initialized with the same value that is then set as the ad unit id.
		MobileAds.initialize(this, MainActivity.InterstitialAdPro);		
		InterstitialAd intAd = new InterstitialAd(this);
		intAd.setAdUnitId(MainActivity.InterstitialAdPro);
		intAd.setAdListener(new InterstitialListener());
		return intAd;
	}
	class InterstitialListener extends AdListener {
	   // Called when an ad is closed.
	   @Override
	   public void onAdClosed() {

	   }

	   // Called when an ad has been successfully loaded.
	   @Override
	   public void onAdLoaded() {
	      displayInterstitial();
	   }

	   // Called when an ad has failed to load.
	   @Override
	   public void onAdFailedToLoad(int errorCode){

	   }

	}
	
	
	public void AdBanner()
	{
		// Builds a smart-size banner, requests it with the emulator marked as a test device, and
		// adds it to the AdmobLayout container.
		MobileAds.initialize(this,MainActivity.BannerAd);
		AdView Adbanner;
	    	Adbanner = new AdView(this);
	    	Adbanner.setAdSize(AdSize.SMART_BANNER);
	    	Adbanner.setAdUnitId(MainActivity.BannerAd);
	    	AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			if (Adbanner.getAdSize() != null || Adbanner.getAdUnitId() != null) {
				Adbanner.loadAd(adRequest);
			}

			LinearLayout layout = (LinearLayout) findViewById(R.id.AdmobLayout);
			layout.addView(Adbanner);
	    }
	

}
