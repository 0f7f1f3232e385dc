/*
 * Concrete wallpaper service. onCreate points prefName at Settings.prefs before any engine exists
 * and listens to that file. Set_Renderer supplies a Renderer loaded from those preferences. A
 * change to Settings.k_setting_counter calls the engine's onResume, which resets the frame clock
 * and restarts continuous rendering.
 */
package mma.wallpaper.darkscene.lite;

import android.content.SharedPreferences;
import android.util.Log;

import mma.wallpaper.My_2D_GL_Wallpaper;

public class MMA_Wallpaper_Service extends My_2D_GL_Wallpaper implements SharedPreferences.OnSharedPreferenceChangeListener {
	

	public SharedPreferences mPrefs = null;
	
	@Override
	public void onCreate() {
		super.onCreate();

		prefName = Settings.prefs;
		mPrefs = getSharedPreferences(Settings.prefs, MODE_PRIVATE);
		mPrefs.registerOnSharedPreferenceChangeListener(this);
		// This first call has a null key, and the guard skips it while no engine with a renderer
		// exists.
		onSharedPreferenceChanged(mPrefs, null);
	}
	
	@Override
	public void Set_Renderer(MyEngine engine) {
		// qualified: the inherited GLWallpaperService.Renderer would shadow it
		engine.renderer = new mma.wallpaper.darkscene.lite.Renderer(this);
		engine.renderer.Load_Prefs(mPrefs);
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		if(engine!= null && engine.renderer != null){
			Log.i("MMA", "ARG1 "+key);
			if(key.equals(Settings.k_setting_counter)){
				engine.onResume();
			}
		}
	}
}
