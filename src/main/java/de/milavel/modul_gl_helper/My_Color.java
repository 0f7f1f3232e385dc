package de.milavel.modul_gl_helper;

import android.graphics.Color;

import javax.microedition.khronos.opengles.GL10;

/** was in openGL etwas kompliziert ist
 *   1.f , 1.f, 1.f , 1.f  , 255f , 255f, 255f, 255f ist 1:1 gleich
 *   Diese Klasse verwaltet die faben float[] für openGL
 *   int[] für weitere Graphic API 
 *   und int für android ARGB Farben
 */ 
public class My_Color {

	//Wert :           R   G   B   A  (A == Alpha) 
	public float[] color_f = new float[]{1f, 1f, 1f, 1f};
	/**
	 * The two arrays are kept in step by every setter: float 1.0 matches int 255, e.g. 0.5f
	 * becomes (int)127.5 = 127.
	 */
	public int[] color_i = new int[]{255,255,255,255};
	
	public My_Color(float[] color){
		Set_Color(color);
	}		
	
	public My_Color(int[] color){
		Set_Color(color);
	}	
	
	//Color Setter
	public void Set_Color(float[] color){
		
		// Cloned so later changes to the caller's array do not alter this color; the array must
		// have four entries or the conversion loop writes past color_i.
		color_f = color.clone();
		
		Convert_To_Int();
	}
	
	//ARGB Color
	public void Set_Color(int color){
		color_i[0] = Color.red(color);
		color_i[1] = Color.green(color);
		color_i[2] = Color.blue(color);
		// Alpha is always forced to opaque here; the alpha byte of the ARGB int is not read.
		color_i[3] = 255;
		
		Convert_To_Float();
	}
	
	public void Set_Color(float r, float g, float b, float alpha){
		color_f[0] = r;
		color_f[1] = g;
		color_f[2] = b;
		color_f[3] = alpha;
	
		Convert_To_Int();
	}

	public void Set_Color(int[] color){
		// A clone of length other than four makes Convert_To_Float index past color_f.
		color_i = color.clone();
		
		Convert_To_Float();
	}	

	
	//Equals
	public boolean Equals(float[] color){
		// Exact float comparison, so 0.3f and a value like 77/255f may differ even though they
		// round to the same int.
		for(int x = 0; x < color_f.length; x++){
			if(!(this.color_f[x] == color[x])){
				return false;
			}
		}
		
		return true;
	}
	
	public boolean Equals(int[] color){
		for(int x = 0; x < color_i.length; x++){
			if(!(this.color_i[x] == color[x])){
				return false;
			}
		}
		
		return true;
	}
	
	
	public boolean Equals(int r, int g, int b, int a){
		return this.Equals(new int[]{r,g,b,a});
	}
	
	public boolean Equals(float r, float g, float b, float a){
		return this.Equals(new float[]{r,g,b,a});
	}
	
	
	
	//Opengl
	public void Set_To_GL(GL10 gl){
		gl.glColor4f(color_f[0], color_f[1], color_f[2], color_f[3]);
	}
	
	public void Set_To_GL(GL10 gl, float alpha){
		gl.glColor4f(color_f[0], color_f[1], color_f[2], alpha);
	}
	
	//Getter
	public int[] Get_Color_Int_Array(){
		// Returns the live array, so writing into it changes this color without updating color_f.
		return color_i;
	}
	
	public float[] Get_Color_Float_Array(){
		return color_f;
	}
	
	
	//Private
	private void Convert_To_Int(){
		for(int x = 0; x < color_f.length; x++){
			// Truncates rather than rounds, so an int-to-float-to-int round trip can lose one
			// step.
			color_i[x] = (int) (color_f[x] * 255);
		}
	}
	
	private void Convert_To_Float(){
		for(int x = 0; x < color_i.length; x++){
			color_f[x] = color_i[x] / 255f;
		}
	}

	

}
