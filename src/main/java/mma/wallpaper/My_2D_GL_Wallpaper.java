/*
 * Wallpaper service that creates one MyEngine and keeps it in engine. The engine opens the
 * preference file named by prefName and listens to it. It then lets the subclass place a renderer
 * into it through Set_Renderer, installs that renderer and renders continuously. Pausing switches
 * to on-demand rendering, and resuming resets the frame clock first; touches are converted into
 * the renderer's virtual coordinates.
 */
package mma.wallpaper;

import android.content.SharedPreferences;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;

import net.rbgrn.android.glwallpaperservice.GLWallpaperService;

public abstract class My_2D_GL_Wallpaper extends GLWallpaperService {
	
	public MyEngine engine=null;
	/**
	 * The subclass must set this before an engine is created, because the MyEngine constructor
	 * reads it.
	 */
	public String prefName="";
	
	
	public WallpaperService.Engine onCreateEngine() {
		engine = new MyEngine();
		return engine;
	}
	
	public class MyEngine extends GLWallpaperService.GLEngine
		implements SharedPreferences.OnSharedPreferenceChangeListener {

		public My_2D_GL_Renderer renderer = null;
		public SharedPreferences mPrefs = null;
		
		public MyEngine() {
			super();

			mPrefs = getSharedPreferences(prefName, MODE_PRIVATE);
			mPrefs.registerOnSharedPreferenceChangeListener(this);
			// At this point renderer is still null, so this initial call forwards nothing.
			onSharedPreferenceChanged(mPrefs, null);
			
			// Set_Renderer must fill renderer; otherwise setRenderer receives null.
			Set_Renderer(this);
			setRenderer(renderer);
			Set_Render_Mode(true);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			mPrefs.unregisterOnSharedPreferenceChangeListener(this);
		}

		@Override
		public void onPause() {
			super.onPause();
			Set_Render_Mode(false);
			
		}

		@Override
		public void onResume() {
			super.onResume();
			// Without this reset, the first frame after a pause would receive the whole paused
			// time as deltaTime.
			renderer.Reset_DeltaTime();
			
			Set_Render_Mode(true);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
				
				if (renderer!= null){
					// Screen Y grows downward and the projection grows upward, hence the flip. For
					// example, a 1080x1920 display with a 480x800 viewport maps a touch at (540,
					// 480) to (240, 600).
					renderer.onTouch((event.getX() / renderer.display_width) * renderer.viewport_width, (renderer.display_height - event.getY()) / renderer.display_height * renderer.viewport_height);
					
				}
		}
		
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset,
					yPixelOffset);
			Log.i("MMA", "offsets "+xOffset+" "+yOffset+" "+xOffsetStep+" "+yOffsetStep+" "+xPixelOffset+" "+yPixelOffset);
			renderer.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
		}

		/**
		 * True renders continuously; false renders only when a render is requested.
		 */
		public void Set_Render_Mode(boolean rendern) {
			if (rendern) {
				Log.i("MMA", "RENDERMODE_CONTINUOUSLY");
				setRenderMode(RENDERMODE_CONTINUOUSLY);
			} else {
				Log.i("MMA", "RENDERMODE_WHEN_DIRTY");
				setRenderMode(RENDERMODE_WHEN_DIRTY);
			}
		}
		
		@Override
		public void onSharedPreferenceChanged(SharedPreferences prefs,
				String key) {
			if (renderer!= null){
				renderer.onSharedPreferenceChanged(prefs, key);
			}
			
		}

	}	
	
	public abstract void Set_Renderer(MyEngine engine); 
}
