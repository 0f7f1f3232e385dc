package de.milavel.modul_gl_meshs;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Vertex arrays for OpenGL ES 1.x, filled one vertex at a time: texCoord and normal first, then
 * vertex, which closes the vertex and moves on to the next. Rendering draws them with glDrawArrays
 * on the GL the mesh was made for.
 */
public class Mesh {

	public enum PrimitiveType{
		Triangles,
		TriangleFan
	}

	GL10 gl = null;
	FloatBuffer vertices = null;
	FloatBuffer texCoords = null;
	FloatBuffer normals = null;
	/**
	 * Number of vertices closed so far; render without a range draws exactly these.
	 */
	int index = 0;

	/**
	 * No caller gives colours per vertex, so colors reserves nothing and the colour comes from
	 * glColor4f.
	 */
	public Mesh(GL10 gl, int max_vertices, boolean colors, boolean textureCoordinates, boolean normals){
		this.gl = gl;
		this.vertices = Float_Buffer(max_vertices * 3);
		if (textureCoordinates) this.texCoords = Float_Buffer(max_vertices * 2);
		if (normals) this.normals = Float_Buffer(max_vertices * 3);
	}

	public void texCoord(float u, float v){
		if (texCoords != null){
			texCoords.put(index * 2, u);
			texCoords.put(index * 2 + 1, v);
		}
	}

	public void normal(float x, float y, float z){
		if (normals != null){
			normals.put(index * 3, x);
			normals.put(index * 3 + 1, y);
			normals.put(index * 3 + 2, z);
		}
	}

	public void vertex(float x, float y, float z){
		vertices.put(index * 3, x);
		vertices.put(index * 3 + 1, y);
		vertices.put(index * 3 + 2, z);
		index++;
	}

	public void render(PrimitiveType type){
		render(type, 0, index);
	}

	public void render(PrimitiveType type, int offset, int count){
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		if (texCoords != null){
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		}
		if (normals != null){
			gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
			gl.glNormalPointer(GL10.GL_FLOAT, 0, normals);
		}

		gl.glDrawArrays(type == PrimitiveType.Triangles ? GL10.GL_TRIANGLES : GL10.GL_TRIANGLE_FAN, offset, count);

		if (texCoords != null) gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		if (normals != null) gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	/**
	 * Vertex arrays live in this process, not on the GPU, so freeing them is dropping them; the
	 * mesh can't be rendered afterwards.
	 */
	public void dispose(){
		vertices = null;
		texCoords = null;
		normals = null;
	}

	private static FloatBuffer Float_Buffer(int floats){
		return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}
}
