/*
 * The wallpaper's start. On a phone Android binds MMA_Wallpaper_Service, asks it for an engine and
 * drives that engine; under Robolectric nothing does, so this does that host's part and no more:
 * a surface the size of the display, visible, two touches, about a second of frames, then the
 * Settings screen and the launcher activity opened as the wallpaper picker and the launcher open
 * them. It prints the code's own log lines. Run it with: mvn -q test -Dtest=WallpaperStart
 */
package mma.wallpaper.darkscene.lite;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import mma.wallpaper.My_2D_GL_Wallpaper.MyEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WallpaperStart {

	/** Creates the service's engine and shows it on a surface the size of the display. */
	static MyEngine Show(MMA_Wallpaper_Service service) {
		MyEngine engine = (MyEngine) service.onCreateEngine();
		DisplayMetrics display = service.getResources().getDisplayMetrics();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, display.widthPixels, display.heightPixels);
		engine.onVisibilityChanged(true);
		return engine;
	}

	static void Touch(MyEngine engine, float x, float y) {
		long now = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/** Waits up to five seconds for the wallpaper's own thread to make done true. */
	static void Await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) Thread.sleep(10);
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		MMA_Wallpaper_Service service = Robolectric.setupService(MMA_Wallpaper_Service.class);
		MyEngine engine = Show(service);
		Thread.sleep(300);
		Touch(engine, 100, 200);
		Touch(engine, 200, 300);
		Thread.sleep(1000);
		engine.onVisibilityChanged(false);

		Robolectric.buildActivity(Settings.class,
				new Intent().setComponent(new ComponentName(service, Settings.class))).setup();
		Robolectric.buildActivity(MMA_Activity.class, new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setComponent(new ComponentName(service, MMA_Activity.class))).setup();
		engine.onDestroy();
	}
}
