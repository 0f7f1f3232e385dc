package de.milavel.modul_gl_texturen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public class TextureLoader {

	/**
	 * HIGH is the image at full size.
	 */
	public enum Textur_Resolution{
		HIGH
	}

	/**
	 * Makes a texture from the image file_name in the app's assets. A file that can't be read is
	 * logged, and the wrapper then holds no texture.
	 */
	public static TexturWrapper Load_Texture(GL10 gl, Context context, Textur_Resolution resolution, String file_name){
		Texture textur = null;
		try {
			InputStream in = context.getAssets().open(file_name);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();

			textur = new Texture(gl, bitmap);
			bitmap.recycle();
		} catch (IOException ex) {
			ex.printStackTrace();
			Log.d("MMA", file_name+" konnte nicht geladen werden. TextureLoader.Load_Texture()");
		}
		return new TexturWrapper(textur, file_name);
	}
}
