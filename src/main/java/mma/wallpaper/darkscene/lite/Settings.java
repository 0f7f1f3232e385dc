/*
 * Settings screen for the wallpaper that writes each control change straight into the "darks_LITE"
 * shared preferences. onCreate reads the stored values into the color buttons, seek bars, spinners
 * and toggle, and registers this activity as the listener for each of them. Each callback
 * identifies its source view by reference comparison and commits the new value under the matching
 * key. Color buttons open a ColorPickerDialog that reports back through colorChanged. Each time
 * onCreate runs, it also increments a stored counter.
 */
package mma.wallpaper.darkscene.lite;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.ToggleButton;

public class Settings extends Activity implements 
						View.OnClickListener, 
						ColorPickerDialog.OnColorChangedListener,
						OnCancelListener,
						OnSeekBarChangeListener,
						OnItemSelectedListener,
						OnCheckedChangeListener
{
	// Konst
	public static String prefs = "darks_LITE";
	/**
	 * These keys name values in the preference file. Each read supplies its own default: white for
	 * most colors, red for the char color, 50 for the seek bars, 0 for spinner positions and true
	 * for auto scroll.
	 */
	public static String k_background_color = "COL_BACK";
	public static String k_border_color     = "COL_BOR";
	public static String k_setting_counter = "SET_COUNT";
	public static String k_scrolSpeed = "SPEED";
	public static String k_fore = "FORE";
	public static String k_partikel = "PART";
	public static String k_partikel_color = "PART_C";
	public static String k_char_color = "CHAR_C";
	public static String k_chars = "CHAR_S";
	public static String k_frames = "FPS";
	public static String k_background = "BACK_G";
	public static String k_auto_scroll = "AUTO_SCR";
	
	// Preferences 
	SharedPreferences mPrefs = null;
	
	// Buttons
	Button facebook = null;
	Spinner background = null;
	Button  background_Color = null;
	Button border_Color      = null;
	
	Spinner border = null;
	SeekBar scrollSpeed = null;
	
	Spinner foreground = null;
	Spinner partikel   = null;
	Button  partikel_Color  = null;
	
	Spinner chars = null;
	Button char_Color = null;
	
	SeekBar fps = null;
	
	ToggleButton auto_scroll = null;
	
	/**
	 * Holds how many times onCreate has run. It is loaded from k_setting_counter and written back
	 * right after incrementing.
	 */
	public int counter = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		// load Preferences
		mPrefs = this.getSharedPreferences(prefs, Context.MODE_APPEND);
		counter = mPrefs.getInt(k_setting_counter, 0);
		
		// This increments and stores the launch counter, so it must run after mPrefs and counter
		// are loaded.
		Increment_Setting_Counter();
		
		Init_Fb_Button();
		
		// auto scroll toggle
		auto_scroll = (ToggleButton) findViewById(R.id.toggleButton_auto_scroll);
		// The default is true, so auto scroll stays on until the user turns it off. Toggle changes
		// are saved in onClick, and onCheckedChanged does nothing.
		auto_scroll.setChecked(mPrefs.getBoolean(k_auto_scroll, true));
		auto_scroll.setOnClickListener(this);
		
		// create colors
		background_Color = (Button) findViewById(R.id.button_background_color);
		background_Color.setOnClickListener(this);
		// Each button's background shows its stored color, so the user sees the current value
		// before opening the picker.
		background_Color.setBackgroundColor(mPrefs.getInt(k_background_color, Color.WHITE) );
		
		border_Color = (Button) findViewById(R.id.button_border_color);
		border_Color.setOnClickListener(this);
		border_Color.setBackgroundColor(mPrefs.getInt(k_border_color, Color.WHITE) );
		
		partikel_Color = (Button) findViewById(R.id.button_partikel_color);
		partikel_Color.setOnClickListener(this);
		partikel_Color.setBackgroundColor(mPrefs.getInt(k_partikel_color, Color.WHITE) );
		
		char_Color = (Button) findViewById(R.id.button_char_color);
		char_Color.setOnClickListener(this);
		char_Color.setBackgroundColor(mPrefs.getInt(k_char_color, Color.RED) );
		
		// create seekbar
		scrollSpeed = (SeekBar) findViewById(R.id.seekBar_Scrolspeed);
		scrollSpeed.setOnSeekBarChangeListener(this);
		// The listener is registered before setProgress, but onProgressChanged ignores changes
		// that don't come from the user, so restoring the value writes nothing back.
		scrollSpeed.setProgress(mPrefs.getInt(k_scrolSpeed, 50));
		
		fps = (SeekBar) findViewById(R.id.seekBar_fps);
		fps.setOnSeekBarChangeListener(this);
		fps.setProgress(mPrefs.getInt(k_frames, 50));
		
		// spinners
		foreground = (Spinner)findViewById(R.id.spinner_foreground);
		foreground.setOnItemSelectedListener(this);
		// The stored value is a list position, so it has to stay within the spinner's item count.
		foreground.setSelection(mPrefs.getInt(k_fore, 0));
		
		partikel = (Spinner)findViewById(R.id.spinner_partikel);
		partikel.setOnItemSelectedListener(this);
		partikel.setSelection(mPrefs.getInt(k_partikel, 0));
		
		border = (Spinner)findViewById(R.id.spinner_foreground);
		border.setOnItemSelectedListener(this);
		border.setSelection(mPrefs.getInt(k_fore, 0));
		
		chars = (Spinner)findViewById(R.id.spinner_char);
		chars.setOnItemSelectedListener(this);
		chars.setSelection(mPrefs.getInt(k_chars, 0));
		
		background = (Spinner)findViewById(R.id.spinner_background);
		background.setOnItemSelectedListener(this);
		background.setSelection(mPrefs.getInt(k_background, 0));
	}
	
	private void Init_Fb_Button()
	{
		facebook = (Button) findViewById(R.id.button_fb);
		facebook.setOnClickListener(new View.OnClickListener() 
		{		
			@Override
			public void onClick(View v) 
			{
				// Opens the page through ACTION_VIEW, which leaves the choice of browser to the
				// system.
				Uri uri = Uri.parse("http://social.example/page");
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(i);
			}
		});
	}
	
	private void Increment_Setting_Counter() 
	{
		// commit writes synchronously, so the new count is stored before onCreate continues.
		counter++;
		Editor edi = mPrefs.edit();
		edi.putInt(k_setting_counter, counter);
		edi.commit();
	}

	// Buttons
	@Override
	public void onClick(View v) 
	{
		if (v == background_Color)
		{
			// The dialog receives the preference key, the currently stored color (white if none is
			// stored) and Color.WHITE, and this activity serves as both color and cancel listener.
			ColorPickerDialog cp = new ColorPickerDialog(this, 
											this, this, 
											k_background_color,
											mPrefs.getInt(k_background_color, Color.WHITE),
											Color.WHITE);
			cp.show();
		}
		else if (v == border_Color)
		{
			ColorPickerDialog cp = new ColorPickerDialog(this, 
											this, this, 
											k_border_color,
											mPrefs.getInt(k_border_color, Color.WHITE),
											Color.WHITE);
			cp.show();
		}
		else if (v == partikel_Color)
		{
			ColorPickerDialog cp = new ColorPickerDialog(this, 
											this, this, 
											k_partikel_color,
											mPrefs.getInt(k_partikel_color, Color.WHITE),
											Color.WHITE);
			cp.show();
		}
		else if (v == char_Color)
		{
			// The char color is the only one that falls back to red when nothing is stored, which
			// matches the default used in onCreate and colorChanged.
			ColorPickerDialog cp = new ColorPickerDialog(this, 
											this, this, 
											k_char_color,
											mPrefs.getInt(k_char_color, Color.RED),
											Color.WHITE);
			cp.show();
		}
		else if (v == auto_scroll)
		{
			// By the time onClick runs, the toggle has already flipped, so isChecked gives the new
			// state.
			Editor edi = mPrefs.edit();
			edi.putBoolean(k_auto_scroll, auto_scroll.isChecked());
			edi.commit();
		}
	}

	// Color picker callback
	@Override
	public void colorChanged(String key, int color) 
	{
		// Logs the color as a signed int, so opaque white appears as -1.
		Log.i("MMA", key + " " + color);
		
		// Saves under whatever key arrives. All four buttons are then repainted from preferences,
		// because only the key shows which color changed.
		Editor edi = mPrefs.edit();
		edi.putInt(key, color);
		edi.commit();
		
		background_Color.setBackgroundColor(mPrefs.getInt(k_background_color, Color.WHITE) );
		border_Color.setBackgroundColor(mPrefs.getInt(k_border_color, Color.WHITE) );
		partikel_Color.setBackgroundColor(mPrefs.getInt(k_partikel_color, Color.WHITE) );
		char_Color.setBackgroundColor(mPrefs.getInt(k_char_color, Color.RED) );
	}

	@Override
	public void onCancel(DialogInterface dialog) 
	{
		Log.i("MMA", "onCancel " + dialog.toString() );
		// Cancelling stores nothing, and the stored color stays as it was.
		dialog.dismiss();	
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) 
	{
		// Only drags by the user are saved; the setProgress calls in onCreate arrive here with
		// fromUser false.
		if (fromUser == true)
		{
			if (seekBar == scrollSpeed)
			{
				Editor edi = mPrefs.edit();
				edi.putInt(k_scrolSpeed, progress);
				edi.commit();
			}
			else if(seekBar == fps)
			{
				Editor edi = mPrefs.edit();
				edi.putInt(k_frames, progress);
				edi.commit();
			}
		}	
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) 
	{
		// do nothing		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// do nothing		
	}

	// Spinner
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
	{
		if (parent == foreground)
		{			
			// The selected position is stored as is. onNothingSelected leaves the last saved value
			// unchanged.
			mPrefs.edit().putInt( k_fore, position ).commit();	
		}
		else if (parent == partikel)
		{			
			mPrefs.edit().putInt( k_partikel, position ).commit();	
		}
		else if (parent == chars)
		{			
			mPrefs.edit().putInt( k_chars, position ).commit();	
		}
		else if (parent == background)
		{			
			mPrefs.edit().putInt( k_background, position ).commit();	
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) 
	{
	}

	// Check Button
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}
}
