package de.milavel.modul_gl_meshs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Reads Wavefront OBJ text: v, vt and vn lines, and triangular f lines whose corners take the
 * forms v, v/vt, v//vn and v/vt/vn (indices count from 1). Every face corner becomes one vertex,
 * so the mesh is drawn as Triangles.
 */
public class MeshLoader {

	public static Mesh loadObj(GL10 gl, InputStream in) throws IOException{
		ArrayList<float[]> positions = new ArrayList<float[]>();
		ArrayList<float[]> texCoords = new ArrayList<float[]>();
		ArrayList<float[]> normals = new ArrayList<float[]>();
		ArrayList<String> corners = new ArrayList<String>();

		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		String line;
		while ((line = reader.readLine()) != null){
			String[] parts = line.trim().split("\\s+");
			if (parts[0].equals("v")) positions.add(Floats(parts));
			else if (parts[0].equals("vt")) texCoords.add(Floats(parts));
			else if (parts[0].equals("vn")) normals.add(Floats(parts));
			else if (parts[0].equals("f")){
				corners.add(parts[1]);
				corners.add(parts[2]);
				corners.add(parts[3]);
			}
		}
		reader.close();

		Mesh mesh = new Mesh(gl, corners.size(), false, !texCoords.isEmpty(), !normals.isEmpty());
		for (String corner : corners){
			String[] index = corner.split("/");
			if (index.length > 1 && !index[1].isEmpty()){
				float[] t = texCoords.get(Integer.parseInt(index[1]) - 1);
				// OBJ counts v from the bottom of the image, the textures here from the top row.
				mesh.texCoord(t[0], 1 - t[1]);
			}
			if (index.length > 2){
				float[] n = normals.get(Integer.parseInt(index[2]) - 1);
				mesh.normal(n[0], n[1], n[2]);
			}
			float[] p = positions.get(Integer.parseInt(index[0]) - 1);
			mesh.vertex(p[0], p[1], p[2]);
		}
		return mesh;
	}

	private static float[] Floats(String[] parts){
		float[] values = new float[parts.length - 1];
		for (int x = 1; x < parts.length; x++){
			values[x - 1] = Float.parseFloat(parts[x]);
		}
		return values;
	}
}
