/*
 * Checks which textures Renderer uploads and deletes when its surface is created, when a stored
 * setting changes and when it is disposed, by counting RecordingGL calls. Store_And_Draw clears
 * the log before drawing, so the counts after it cover that one frame only.
 */
package mma.wallpaper.darkscene.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.SharedPreferences;

import de.milavel.modul_gl_texturen.Texture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RendererTest {
	RecordingGL rec = new RecordingGL();
	SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Settings.prefs, 0);
	Renderer renderer = new Renderer(RuntimeEnvironment.getApplication());

	@Test
	public void the_scene_textures_load_and_a_stored_change_reloads_just_its_own() {
		renderer.Load_Prefs(prefs);
		renderer.onSurfaceCreated(rec.gl, null);
		assertEquals(8, rec.Count("glTexImage2D"));
		assertEquals(1, rec.Count("glTexImage2D(3553, 0, 6408, 160, 160,"));

		Texture character = renderer.character_t, background = renderer.background_t;
		// The deletes and uploads are counted after the log was cleared, so the reload happens in
		// Draw, and that frame issues no glDrawArrays; only the character texture is replaced.
		Store_And_Draw(Settings.k_chars, 1);
		assertEquals(2, rec.Count("glDeleteTextures"));
		assertEquals(2, rec.Count("glTexImage2D"));
		assertEquals(0, rec.Count("glDrawArrays"));
		assertNotSame(character, renderer.character_t);
		assertSame(background, renderer.background_t);

		Store_And_Draw(Settings.k_background, 2);
		assertEquals(1, rec.Count("glDeleteTextures"));
		assertEquals(1, rec.Count("glTexImage2D"));
		assertNotSame(background, renderer.background_t);

		// A change to k_fore swaps no texture, and the next frame draws 13 arrays.
		Store_And_Draw(Settings.k_fore, 1);
		assertEquals(0, rec.Count("glDeleteTextures"));
		assertEquals(13, rec.Count("glDrawArrays"));
	}

	@Test
	public void after_dispose_a_new_load_uploads_just_the_released_textures_and_the_whole_scene_draws() {
		renderer.onSurfaceCreated(rec.gl, null);
		Texture character = renderer.character_t;
		renderer.Dispose();
		assertEquals(3, rec.Count("glDeleteTextures"));

		rec.calls.clear();
		renderer.Load_Ressourcen(rec.gl);
		assertEquals(3, rec.Count("glTexImage2D"));
		// The character texture is the same object after Load_Ressourcen, so it is not among the
		// three released; the three uploads are the released ones.
		assertSame(character, renderer.character_t);
		renderer.Draw(rec.gl);
		assertEquals(13, rec.Count("glDrawArrays"));
	}

	/** Stores value under key as Settings does, tells the renderer as the engine does, and draws a frame. */
	void Store_And_Draw(String key, int value) {
		// commit writes the value before the listener is told, so the renderer reads the new
		// value.
		prefs.edit().putInt(key, value).commit();
		renderer.onSharedPreferenceChanged(prefs, key);
		rec.calls.clear();
		renderer.Draw(rec.gl);
	}
}
