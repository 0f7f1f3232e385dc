package de.milavel.modul_gl_meshs;

import javax.microedition.khronos.opengles.GL10;

/**
 * Builds textured quads centred on the origin, four vertices each in fan order (top left, top
 * right, bottom right, bottom left), with texture v growing downward like the image rows.
 */
public class Mesh_Generator {

	/**
	 * One width x height quad showing the texture from (u, v) at its top-left corner to
	 * (u + u_width, v + v_height) at its bottom-right corner.
	 */
	public Mesh Get_Rectangle_Mesh(GL10 gl, float width, float height, float u, float v, float u_width, float v_height){
		Mesh mesh = new Mesh(gl, 4, false, true, false);
		Add_Quad(mesh, width, height, u, v, u_width, v_height);
		return mesh;
	}

	/**
	 * One quad per frame of a columns x rows sprite sheet, frame n in cell (n % columns, n /
	 * columns), so that frame n is vertices 4n to 4n+3.
	 */
	public Mesh Get_Frame_Mesh(GL10 gl, int columns, int rows, float width, float height){
		Mesh mesh = new Mesh(gl, 4 * columns * rows, false, true, false);
		for (int n = 0; n < columns * rows; n++){
			Add_Quad(mesh, width, height, (n % columns) / (float) columns, (n / columns) / (float) rows, 1f / columns, 1f / rows);
		}
		return mesh;
	}

	private void Add_Quad(Mesh mesh, float width, float height, float u, float v, float u_width, float v_height){
		mesh.texCoord(u, v);
		mesh.vertex(-width / 2, height / 2, 0);
		mesh.texCoord(u + u_width, v);
		mesh.vertex(width / 2, height / 2, 0);
		mesh.texCoord(u + u_width, v + v_height);
		mesh.vertex(width / 2, -height / 2, 0);
		mesh.texCoord(u, v + v_height);
		mesh.vertex(-width / 2, -height / 2, 0);
	}
}
