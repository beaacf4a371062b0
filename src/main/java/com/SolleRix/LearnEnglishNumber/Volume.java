/*
 * Lets the user set the media stream volume with a seek bar ranging from 0 to the stream's
 * maximum, with the level shown in a label. Dragging the bar sets the volume directly; volume keys
 * are handled on key up by stepping from the bar's value and reading the real level back; back
 * closes the screen. setStreamVolume is always called with flags 0, so no system volume panel
 * appears.
 */
package com.SolleRix.LearnEnglishNumber;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

public class Volume extends Activity implements OnSeekBarChangeListener  {
	private TextView volumeLabel; 
	public static SeekBar volumeBar;   
	private AudioManager audioManager;   
	/**
	 * Last level written to the label, kept in step by both the drag and the key paths.
	 */
	int currentVolume;    @Override    
	public void onCreate(Bundle savedInstanceState) {        
		super.onCreate(savedInstanceState);  
		requestWindowFeature(Window.FEATURE_NO_TITLE);   
		setContentView(R.layout.volumeactivity);      
		volumeBar = (SeekBar)findViewById(R.id.seekBar1);        
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);        
		volumeLabel = (TextView)findViewById(R.id.volumeLabel);           
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);    
			int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);    
			// The bar is synced to the current level before the listener is attached, so this
			// first setProgress does not write the volume back.
			volumeBar.setMax(maxVolume);      
			volumeBar.setProgress(curVolume); 
			currentVolume = volumeBar.getProgress();        
			volumeLabel.setText(String.valueOf(currentVolume));            
			volumeBar.setOnSeekBarChangeListener(this);  
			
	} 
	@Override    
	public void onProgressChanged(SeekBar seekb, int progress, boolean arg2) {  
		// Also runs when onKeyUp calls setProgress, not only on drags, so the label follows every
		// change to the bar.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0); 
		currentVolume = progress;      
		volumeLabel.setText(String.valueOf(currentVolume)); 

	}  
	@Override    
	public void onStartTrackingTouch(SeekBar arg0) { }    
	@Override    
	public void onStopTrackingTouch(SeekBar arg0) { }    
	@Override    
	public boolean onKeyUp(int keyCode, KeyEvent event) {       
		// Steps from the level the bar shows, so a step that the system already made on the key's
		// down is not made twice. The bar and label then show the level that was set.
		int progress = volumeBar.getProgress();       
		// Example: with the bar at 7, volume up sets 8, then the level is read back from the
		// stream rather than assumed before the bar and label are updated.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {    
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress+1, 0);   
			currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);       
			volumeBar.setProgress(currentVolume);           
			volumeLabel.setText(String.valueOf(currentVolume));       
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {    
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress-1, 0);  
			currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);     
			volumeBar.setProgress(currentVolume);    
			volumeLabel.setText(String.valueOf(currentVolume));   
		}  else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
			// Every key up returns true, so other keys are consumed here as well.
			return true;   
		}    
	
}
