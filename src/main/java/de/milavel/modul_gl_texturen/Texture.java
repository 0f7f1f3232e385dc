package de.milavel.modul_gl_texturen;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GL texture made from an ARGB_8888 bitmap: a fresh texture name, linear filtering, and the
 * pixels uploaded as RGBA bytes (premultiplied, as Android keeps them).
 */
public class Texture {

	GL10 gl = null;
	int id = 0;

	public Texture(GL10 gl, Bitmap bitmap){
		this.gl = gl;
		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		id = ids[0];

		bind();
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

		ByteBuffer pixels = ByteBuffer.allocateDirect(bitmap.getByteCount());
		bitmap.copyPixelsToBuffer(pixels);
		pixels.position(0);
		gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, bitmap.getWidth(), bitmap.getHeight(), 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels);
	}

	public void bind(){
		gl.glBindTexture(GL10.GL_TEXTURE_2D, id);
	}

	public void dispose(){
		gl.glDeleteTextures(1, new int[]{id}, 0);
	}
}
