/*
 * Shows a grid of apps whose list comes from the Firebase Realtime Database, at the path named by
 * the ApiAppInfo string. Each non-empty value is parsed by AppDataStore into AppItem entries,
 * handed to a new grid adapter, and marks internetConnected. A task posted two seconds after
 * onCreate closes the activity if no list has arrived by then. Back opens an exit dialog whose
 * buttons either close the activity or go to MainActivity.
 */
package com.SolleRix.LearnEnglishNumber;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.SolleRix.LearnEnglishNumber.Numbers.MainActivity;
import com.SolleRix.LearnEnglishNumber.apps.AppDataStore;
import com.SolleRix.LearnEnglishNumber.apps.AppItem;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class UsApp extends Activity {
	/**
	 * Delay in milliseconds before SplashTimeoutTask checks whether data has arrived.
	 */
	private static int SPLASH_TIME_OUT = 2000;
	GridView gridView;
	Context context;
	ArrayList<AppItem> AppInfo = new ArrayList<AppItem>();
	AppDataStore usAppFullData;
	private Button posBtn, nagBtn;
	private TextView dialog_msg;
	private FirebaseDatabase database;
	/**
	 * Set only by a non-empty value from the database and read once by SplashTimeoutTask.
	 */
	private boolean internetConnected = false;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.us_app_activity);

		gridView = (GridView) findViewById(R.id.gridView1);
		context = getApplicationContext();
		this.database = FirebaseDatabase.getInstance();
		DatabaseReference appList = database
				.getReference(getApplicationContext().getResources().getString(R.string.ApiAppInfo));



		this.usAppFullData = new AppDataStore();

		// addValueEventListener fires for the current value and again on each later change, so the
		// grid adapter is rebuilt every time the list changes.
		appList.addValueEventListener(new ValueEventListener() {

			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				String usAppData = dataSnapshot.getValue(String.class);
				// Without a list the flag stays false, so the timeout closes the activity.
				if (usAppData == null || usAppData.isEmpty()) return;
				internetConnected = true;
				AppInfo = usAppFullData.parseAppList(usAppData);
				gridView.setAdapter(new adapter(AppInfo, context));

			}

			// Nothing is done on a cancelled read, so the grid and the flag stay as they were.
			@Override
			public void onCancelled(DatabaseError databaseError) {


			}

		});
		// The Handler is created on the main thread in onCreate, so the task runs there after 2000
		// ms; the check happens only once, and a list arriving later cannot undo a close.
		new Handler().postDelayed(new SplashTimeoutTask(), SPLASH_TIME_OUT);

	}





	@Override
	public void onBackPressed() {

		PlaySound("shortclick");
		// showAlertDialogExit puts its first argument on nagBtn and its second on posBtn, so
		// closeBtn shows txt_btnExit and continueBtn shows txt_close.
		final Dialog dialog = showAlertDialogExit(this
				.getResources().getString(R.string.txt_btnExit),
				this.getResources().getString(R.string.txt_close),
				this.getResources().getString(R.string.txt_message));
		Button continueBtn = (Button) dialog.findViewById(R.id.posBtn);
		Button closeBtn = (Button) dialog.findViewById(R.id.nagBtn);
		// Look for this button and handle it accordingly
		closeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				PlaySound("shortclick");
				onDestroy();
				finish();
				dialog.dismiss();



			}
		});

		// Display the Prompt for this button and dismiss the dialog box
		continueBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike closeBtn, this one opens MainActivity before finishing.
				dialog.dismiss();
				startActivity(new Intent(getApplicationContext(), MainActivity.class));
				finish();
				onDestroy();
			}
		});
		dialog.show();

	}

	private Dialog showAlertDialogExit(String yes, String no, String titel) {
		// Full-width, content-high dialog on a transparent background that touches outside it do
		// not dismiss.
		final Dialog dialog = new Dialog(this,R.style.FullHeightDialog);
		dialog.setContentView(R.layout.exitdialog_layout);
		dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		posBtn = (Button) dialog.findViewById(R.id.posBtn);
		nagBtn = (Button) dialog.findViewById(R.id.nagBtn);
		dialog_msg = (TextView) dialog.findViewById(R.id.textView1);
		posBtn.setText(no);
		nagBtn.setText(yes);
		dialog_msg.setText(titel);
		return dialog;

	}

	class SplashTimeoutTask implements Runnable {
		public void run() {
			if (internetConnected == false) {
				finish();
			}
		}
	}

	void PlaySound(String s) {
		// Looks up the raw resource by name at run time, so s must match a file in res/raw, such
		// as shortclick. Each click gets its own player, released when its sound ends.
		MediaPlayer player = MediaPlayer.create(this,
				getResources().getIdentifier(s, "raw", getPackageName()));
		player.setOnCompletionListener(MediaPlayer::release);
		player.start();

	}
}
