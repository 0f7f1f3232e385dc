/*
 * Runs the service's engine on its own GL thread and checks that the scene moves while visible and
 * stands still while hidden, reading renderer fields as that thread changes them.
 */
package mma.wallpaper.darkscene.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import mma.wallpaper.My_2D_GL_Wallpaper.MyEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	@Test
	public void the_service_engine_draws_a_moving_scene_only_while_it_shows() throws Exception {
		MyEngine engine = WallpaperStart.Show(Robolectric.setupService(MMA_Wallpaper_Service.class));
		Renderer renderer = (Renderer) engine.renderer;

		WallpaperStart.Await(() -> renderer.vogel_time > 0 && renderer.textur_x_offset > 0);
		assertNotNull(renderer.character_t_cm);
		assertNotNull(renderer.character_m);
		assertEquals(480, renderer.viewport_width, 0);

		engine.onVisibilityChanged(false);
		// The first sleep lets a frame already under way finish; after it the offset must not move
		// for 300 ms.
		Thread.sleep(100);
		float hidden = renderer.textur_x_offset;
		Thread.sleep(300);
		assertEquals(hidden, renderer.textur_x_offset, 0);

		engine.onVisibilityChanged(true);
		WallpaperStart.Await(() -> renderer.textur_x_offset > hidden);
		engine.onDestroy();
	}
}
