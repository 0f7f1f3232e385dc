/*
 * Opens the app's screens under Robolectric and checks the manifest wiring, and that the Settings
 * controls and the colour picker read and write the shared preferences, each write reaching a
 * renderer from a running engine. Running_Renderer's engine never gets a surface, so no GL thread
 * draws and only the renderer's fields are read.
 */
package mma.wallpaper.darkscene.lite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import mma.wallpaper.My_2D_GL_Wallpaper.MyEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = app.getSharedPreferences(Settings.prefs, 0);

	Renderer Running_Renderer() {
		return (Renderer) ((MyEngine) Robolectric.setupService(MMA_Wallpaper_Service.class).onCreateEngine()).renderer;
	}

	static void Touch(View v, float x, float y) {
		// Only an ACTION_DOWN is sent, with no matching up event.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void the_launcher_and_the_wallpaper_picker_find_their_screens() throws Exception {
		// The launcher intent resolves to MMA_Activity, whose content view starts with a
		// LinearLayout; the wallpaper service's metadata names Settings as its settings screen.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		MMA_Activity activity = Robolectric.buildActivity(MMA_Activity.class, launch).setup().get();
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof LinearLayout);

		Intent wallpaper = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName());
		WallpaperInfo info = new WallpaperInfo(app, app.getPackageManager().queryIntentServices(wallpaper, PackageManager.GET_META_DATA).get(0));
		assertEquals(Settings.class.getName(), info.getSettingsActivity());
	}

	@Test
	public void settings_show_the_stored_values_and_count_their_launches() {
		// No border colour is stored, so that swatch falls back to white; each launch of Settings
		// raises k_setting_counter by one, first to 1 and then to 2.
		prefs.edit().putInt(Settings.k_scrolSpeed, 80).putInt(Settings.k_fore, 2).putBoolean(Settings.k_auto_scroll, false)
				.putInt(Settings.k_char_color, Color.BLUE).commit();
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();

		assertEquals(80, settings.scrollSpeed.getProgress());
		assertEquals(2, settings.foreground.getSelectedItemPosition());
		assertFalse(settings.auto_scroll.isChecked());
		assertEquals(Color.BLUE, ((ColorDrawable) settings.char_Color.getBackground()).getColor());
		assertEquals(Color.WHITE, ((ColorDrawable) settings.border_Color.getBackground()).getColor());
		assertEquals(1, prefs.getInt(Settings.k_setting_counter, 0));

		Robolectric.buildActivity(Settings.class).setup();
		assertEquals(2, prefs.getInt(Settings.k_setting_counter, 0));
	}

	@Test
	public void each_control_stores_its_choice_and_the_running_renderer_reads_it() {
		Renderer renderer = Running_Renderer();
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();

		settings.partikel.setSelection(4);
		// The spinner's selection reaches its listener through the main looper, so the looper is
		// idled before the stored value is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, prefs.getInt(Settings.k_partikel, 0));
		assertEquals(4, renderer.current_partikel);

		// One DPAD_RIGHT moves the bar above 50; the renderer takes speed_faktor as progress / 50,
		// so a progress of 60 would give 1.2.
		settings.scrollSpeed.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		int speed = settings.scrollSpeed.getProgress();
		assertTrue(speed > 50);
		assertEquals(speed, prefs.getInt(Settings.k_scrolSpeed, 0));
		assertEquals(speed / 50f, renderer.speed_faktor, 0);

		// The click unchecks auto_scroll, storing false and turning the renderer's automatic
		// scrolling off.
		settings.auto_scroll.performClick();
		assertFalse(prefs.getBoolean(Settings.k_auto_scroll, true));
		assertFalse(renderer.scroll_automatik);
	}

	@Test
	public void the_colour_picker_stores_a_pick_or_the_default_and_a_cancel_stores_nothing() {
		Renderer renderer = Running_Renderer();
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();

		settings.border_Color.performClick();
		ColorPickerDialog dialog = (ColorPickerDialog) ShadowDialog.getLatestDialog();
		// Idling lets the dialog lay out, so img has a size to aim the touch at.
		shadowOf(Looper.getMainLooper()).idle();
		Touch(dialog.color_all, 10, 10);
		// the upper half of the canvas is where black_white leaves the strip's colour
		Touch(dialog.img, dialog.img.getWidth() / 2f, dialog.img.getHeight() / 4f);
		dialog.setColor.performClick();
		assertFalse(dialog.isShowing());
		// The picked orange is stored with full alpha, and the renderer's border colour holds it
		// as 255, 128, 0, 255.
		assertEquals(0xFFFF8000, prefs.getInt(Settings.k_border_color, 0));
		assertArrayEquals(new int[] { 255, 128, 0, 255 }, renderer.border_color.color_i);

		settings.border_Color.performClick();
		((ColorPickerDialog) ShadowDialog.getLatestDialog()).setDefColor.performClick();
		// setDefColor stores white, the same default the swatch shows when nothing is stored.
		assertEquals(Color.WHITE, prefs.getInt(Settings.k_border_color, 0));

		settings.partikel_Color.performClick();
		ShadowDialog.getLatestDialog().cancel();
		// Cancelling the dialog writes no key at all.
		assertFalse(prefs.contains(Settings.k_partikel_color));
	}
}
