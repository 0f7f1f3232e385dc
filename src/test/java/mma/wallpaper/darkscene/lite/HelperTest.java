/*
 * Drives Ressourcen_Manager, Render_Helper and My_Color against RecordingGL and asserts on the
 * calls it wrote down or the arrays it kept. Texture names follow generation order, running 1 to 4
 * across the resource test.
 */
package mma.wallpaper.darkscene.lite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.milavel.modul_gl_helper.My_Color;
import de.milavel.modul_gl_helper.Render_Helper;
import de.milavel.modul_gl_helper.Ressourcen_Manager;
import de.milavel.modul_gl_texturen.TextureLoader.Textur_Resolution;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {
	RecordingGL rec = new RecordingGL();

	@Test
	public void the_resource_manager_loads_binds_renders_and_disposes_by_name() {
		Ressourcen_Manager res = new Ressourcen_Manager(RuntimeEnvironment.getApplication());
		res.Load_Texture_From_File(rec.gl, "sky.png", Textur_Resolution.HIGH);
		res.Load_Texture_From_File(rec.gl, "sky.png", Textur_Resolution.HIGH);
		res.Load_Texture_From_File(rec.gl, "vogel.png", Textur_Resolution.HIGH);
		// Three loads make only two textures, so a name already held is not loaded again; one of
		// the two images is 160 x 160.
		assertEquals(2, rec.Count("glGenTextures"));
		assertEquals(1, rec.Count("glTexImage2D(3553, 0, 6408, 160, 160,"));

		rec.calls.clear();
		res.Bind_Texture(rec.gl, "sky.png");
		res.Bind_Texture(rec.gl, "sky.png");
		res.Bind_Texture(rec.gl, "vogel.png");
		// The repeated bind of sky.png emits nothing, so the texture that is already bound is not
		// bound again.
		assertEquals(Arrays.asList("glBindTexture(3553, 1)", "glBindTexture(3553, 2)"), rec.calls);

		res.Load_Mesh_From_File(rec.gl, "missing.obj");
		// A mesh file that can't be opened leaves no mesh under its name and a log line under tag
		// MMA.
		assertNull(res.Get_Mesh("missing.obj"));
		assertTrue(ShadowLog.getLogsForTag("MMA").stream().anyMatch(log -> log.msg.startsWith("missing.obj konnte nicht")));

		res.Add_Quad_Mesh_With_TextureCoordinaten(rec.gl, 10, new float[] { 100, 50, 0 }, "quad");
		res.Rendern_Mesh_Triangle_Fan(rec.gl, "quad");
		assertEquals(1, rec.Count("glDrawArrays(6, 0, 4)"));
		// 10 is half the side: x runs 100 - 10 = 90 to 110 and y 50 - 10 = 40 to 60, top edge
		// first, drawn as a fan (mode 6).
		assertArrayEquals(new float[] { 90, 60, 0, 110, 60, 0, 110, 40, 0, 90, 40, 0 }, rec.drawn_vertices.get(0), 0);

		// a bound texture disposed, by name or with all, and loaded again is bound again
		res.Dispose_Texture_By_Name("vogel.png");
		assertNull(res.Get_Texture("vogel.png"));
		assertNotNull(res.Get_Texture("sky.png"));
		Reload_And_Bind(res, "glBindTexture(3553, 3)");
		res.Dispose();
		assertNull(res.Get_Texture("sky.png"));
		assertNull(res.Get_Mesh("quad"));
		// The two deletes are sky.png and the reloaded vogel.png; the earlier delete by name was
		// cleared inside Reload_And_Bind.
		assertEquals(2, rec.Count("glDeleteTextures(1, _, 0)"));
		Reload_And_Bind(res, "glBindTexture(3553, 4)");
	}

	void Reload_And_Bind(Ressourcen_Manager res, String bind) {
		res.Load_Texture_From_File(rec.gl, "vogel.png", Textur_Resolution.HIGH);
		rec.calls.clear();
		res.Bind_Texture(rec.gl, "vogel.png");
		assertEquals(Arrays.asList(bind), rec.calls);
	}

	@Test
	public void the_render_helper_reads_picked_bytes_counts_picking_colours_and_blends() {
		Render_Helper helper = new Render_Helper();
		rec.pixel = new byte[] { -1, 127, -128, 0 };
		// Signed bytes come back as 0 to 255: -1 is 255 and -128 is 128.
		assertArrayEquals(new int[] { 255, 127, 128, 0 }, helper.Pick_Color(rec.gl, 5, 5));

		assertTrue(helper.Get_Unique_Picking_Color().Equals(101, 100, 100, 255));
		My_Color last = null;
		// The 155th colour wraps red to 0 and raises green to 101, so red steps through 154 values
		// from 101 before green moves.
		for (int i = 0; i < 154; i++) last = helper.Get_Unique_Picking_Color();
		assertTrue(last.Equals(0, 101, 100, 255));

		rec.calls.clear();
		for (Render_Helper.BlendMode mode : Render_Helper.BlendMode.values()) helper.GL_BLENDING_MODUS(rec.gl, mode);
		assertEquals(Arrays.asList("glBlendFunc(770, 771)", "glBlendFunc(1, 771)", "glBlendFunc(1, 1)", "glBlendFunc(770, 1)", "glBlendFunc(774, 0)"), rec.calls);
	}

	@Test
	public void an_android_colour_loses_its_alpha() {
		My_Color color = new My_Color(new float[] { 0, 0, 0, 0 });
		color.Set_Color(0x40FF8000);
		// 0x40FF8000 gives red 255, green 128, blue 0; the alpha 0x40 is replaced by full opacity,
		// 255 as an int and 1f as a float.
		assertArrayEquals(new int[] { 255, 128, 0, 255 }, color.Get_Color_Int_Array());
		assertEquals(1f, color.Get_Color_Float_Array()[3], 0);
	}
}
