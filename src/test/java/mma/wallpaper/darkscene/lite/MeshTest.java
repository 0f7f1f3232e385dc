/*
 * Builds meshes with Mesh_Generator and MeshLoader, renders them on RecordingGL, and compares the
 * vertex and texture arrays captured at glDrawArrays with values worked out by hand.
 */
package mma.wallpaper.darkscene.lite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import de.milavel.modul_gl_meshs.Mesh;
import de.milavel.modul_gl_meshs.MeshLoader;
import de.milavel.modul_gl_meshs.Mesh_Generator;

import java.io.ByteArrayInputStream;
import java.util.Random;

import org.junit.Test;

public class MeshTest {
	RecordingGL rec = new RecordingGL();

	@Test
	public void a_rectangle_is_centred_and_shows_its_texture_window() {
		// An 800 x 200 rectangle spans ±400 by ±100; its texture window starts at v = 0.25 and is
		// 0.25 high, so v runs from 0.25 to 0.5.
		new Mesh_Generator().Get_Rectangle_Mesh(rec.gl, 800, 200, 0, 0.25f, 1, 0.25f).render(Mesh.PrimitiveType.TriangleFan);

		assertEquals(1, rec.Count("glDrawArrays(6, 0, 4)"));
		assertArrayEquals(new float[] { -400, 100, 0, 400, 100, 0, 400, -100, 0, -400, -100, 0 }, rec.drawn_vertices.get(0), 0);
		assertArrayEquals(new float[] { 0, 0.25f, 1, 0.25f, 1, 0.5f, 0, 0.5f }, rec.drawn_texCoords.get(0), 1e-6f);
	}

	@Test
	public void a_bird_draws_the_four_vertices_of_its_frame() {
		Vogel vogel = new Vogel(new Mesh_Generator().Get_Frame_Mesh(rec.gl, 5, 5, 50, 50), new Random(1), 480);
		vogel.frame = 7.5f;
		vogel.Draw(rec.gl);

		// Offset 28 is 4 x 7, so the fractional frame 7.5 is drawn as frame 7.
		assertEquals(1, rec.Count("glDrawArrays(6, 28, 4)"));
		// frame 7 is the cell in column 2, row 1 of the 5 x 5 sheet
		assertArrayEquals(new float[] { 0.4f, 0.2f, 0.6f, 0.2f, 0.6f, 0.4f, 0.4f, 0.4f }, rec.drawn_texCoords.get(0), 1e-6f);
		assertArrayEquals(new float[] { -25, 25, 0, 25, 25, 0, 25, -25, 0, -25, -25, 0 }, rec.drawn_vertices.get(0), 0);
	}

	@Test
	public void obj_faces_of_every_corner_form_become_triangles() throws Exception {
		String obj = "# two triangles\nv 0 0 0\nv 1 0 0\nv 1 1 0\nv 0 1 2\nvt 0 0\nvt 1 0.25\nvn 0 0 1\n"
				+ "f 1/1/1 2/2/1 3/1/1\nf 1 3//1 4/2\n";
		// Positions come from face one as 1, 2, 3 and from face two as 1, 3, 4, giving six
		// vertices drawn as triangles (mode 4); the file has normals, so the normal pointer is set
		// once.
		MeshLoader.loadObj(rec.gl, new ByteArrayInputStream(obj.getBytes("UTF-8"))).render(Mesh.PrimitiveType.Triangles);

		assertEquals(1, rec.Count("glDrawArrays(4, 0, 6)"));
		assertEquals(1, rec.Count("glNormalPointer"));
		assertArrayEquals(new float[] { 0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0, 1, 2 }, rec.drawn_vertices.get(0), 0);
		// OBJ's v counts from the image's bottom row; corners without vt keep 0, 0
		assertArrayEquals(new float[] { 0, 1, 1, 0.75f, 0, 1, 0, 0, 0, 0, 1, 0.75f }, rec.drawn_texCoords.get(0), 0);
	}
}
