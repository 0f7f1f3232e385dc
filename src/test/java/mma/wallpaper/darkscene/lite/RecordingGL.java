/*
 * Each test instance makes its own, clears calls before the step it checks, and matches entries by
 * prefix with Count, so a short prefix counts every call of a name and a longer one pins its
 * leading arguments.
 */
package mma.wallpaper.darkscene.lite;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * The tests' GPU: a GL10 that writes each call down as "name(arg, ...)", hands out fresh texture
 * names, keeps the arrays glDrawArrays drew from, and answers glReadPixels with pixel.
 */
class RecordingGL {
	final List<String> calls = new ArrayList<String>();
	final List<float[]> drawn_vertices = new ArrayList<float[]>();
	final List<float[]> drawn_texCoords = new ArrayList<float[]>();
	byte[] pixel = new byte[4];
	int next_texture = 1;
	private FloatBuffer vertices, texCoords;

	final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (proxy, method, args) -> {
		String name = method.getName();
		StringBuilder call = new StringBuilder(name).append('(');
		for (int i = 0; args != null && i < args.length; i++) {
			// Arguments that are neither numbers nor booleans, such as arrays and buffers, are
			// written as "_", which is why tests match "glDeleteTextures(1, _, 0)".
			boolean value = args[i] instanceof Number || args[i] instanceof Boolean;
			call.append(i > 0 ? ", " : "").append(value ? args[i] : "_");
		}
		calls.add(call.append(')').toString());
		if (name.equals("glGenTextures")) {
			// Writes count names into the int array from its offset, so texture names go 1, 2, 3
			// in generation order.
			for (int i = 0; i < (Integer) args[0]; i++) Array.setInt(args[1], (Integer) args[2] + i, next_texture++);
		} else if (name.equals("glVertexPointer")) {
			vertices = (FloatBuffer) args[3];
		} else if (name.equals("glTexCoordPointer")) {
			texCoords = (FloatBuffer) args[3];
		} else if (name.equals("glReadPixels")) {
			((ByteBuffer) args[6]).put(0, pixel[0]).put(1, pixel[1]).put(2, pixel[2]).put(3, pixel[3]);
		} else if (name.equals("glDrawArrays")) {
			drawn_vertices.add(Range(vertices, 3, (Integer) args[1], (Integer) args[2]));
			drawn_texCoords.add(Range(texCoords, 2, (Integer) args[1], (Integer) args[2]));
		}
		return method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null;
	});

	private static float[] Range(FloatBuffer buffer, int size, int first, int count) {
		float[] values = new float[size * count];
		// The position moves to size * first for the read and returns to 0 afterwards; with size
		// 2, first 28 and count 4 it reads floats 56 to 63. A draw before any texture pointer
		// yields an array of zeros.
		if (buffer != null) buffer.position(size * first).get(values).position(0);
		return values;
	}

	int Count(String call) {
		int n = 0;
		for (String c : calls) if (c.startsWith(call)) n++;
		return n;
	}
}
