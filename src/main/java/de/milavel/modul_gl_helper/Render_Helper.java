/*
 * Wraps fixed-function OpenGL ES calls: it keeps display size, clear color and camera, sets
 * perspective or orthographic matrices, toggles capabilities and blend factors, and supports color
 * picking. Set_Display_Metrics must come before projection, clearing or viewport use, since they
 * read d_width and d_height. For picking, objects get colors from Get_Unique_Picking_Color, are
 * drawn after Set_Color_Picker_Mode, and are read back with Pick_Color.
 */
package de.milavel.modul_gl_helper;

import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

public class Render_Helper {
	
	public static int RENDERMODE_CONTINUOUSLY  = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
	public static int RENDERMODE_WHEN_DIRTY = GLSurfaceView.RENDERMODE_WHEN_DIRTY;
	
	
	
	private int d_width = 0;
	private int d_height = 0;
	private float aspectRatio = 0;
	
	private My_Camera cam = null;

	private float[] backgroundColor = new float[]{1.f, 0.0f, 0.0f, 1.f};
	
	/**
	 * Direct buffer that receives the single RGBA pixel from glReadPixels, one unsigned byte per
	 * channel.
	 */
	ByteBuffer buffer = ByteBuffer.allocateDirect(4); // 4 bytes = int ;Farbwert : GLuByte r, g, b, a // Buffer für Farbauslese (für pick)
    private int[] pickcolor = new int []{255,255,255,255};
    private int[] lastpickcolor = new int []{100,100,100,255};
	
    public enum BlendMode{
    	NORMALES_BLENDING,
    	NORMALES_BLENDING_2,
    	ADDITIVES_BLENDING_OHNE_ALPHA,
    	ADDITIVES_BLENDING_MIT_ALPHA,
    	MULTIPLIKATIVES_BLENDING
    }
    
	public Render_Helper(){
		buffer.order(ByteOrder.nativeOrder());
	}
	
	public void Set_3D_Projektion(GL10 gl, float[] cam_position, float[] target_position, float[] up_vector, float blickweite){
	
		// The camera is only checked for null here; the matrices come from the arguments.
		if(this.cam != null){
			
			gl.glMatrixMode(GL10.GL_PROJECTION);
			
			// Reset The Projection Matrix
			gl.glLoadIdentity();

			// With d_height still 0 this float division yields Infinity or NaN; the near plane is
			// 1 and the far plane the given view distance.
			aspectRatio = (float)d_width / (float)d_height;
			GLU.gluPerspective(gl, 67, aspectRatio, 1f, blickweite);
			
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity();
			GLU.gluLookAt(gl,  cam_position[0], cam_position[1]  ,cam_position[2],
							   target_position[0], target_position[1], target_position[2], 
							   up_vector[0], up_vector[1], up_vector[2]); 
			
		}else{
			Log.e("MMA", "RenderHelper : Cam == null");
		}
	}
	
	public void Set_2D_Projektion(GL10 gl){
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Maps one unit to one pixel with the origin at the bottom-left, and leaves the matrix
		// mode on projection.
		GLU.gluOrtho2D(gl, 0, this.d_width, 0, this.d_height);
	}
	
	public void Clear_Buffer(GL10 gl){
		gl.glClearColor(backgroundColor[0], backgroundColor[1], backgroundColor[2], backgroundColor[3]);
		// Löschen des Buffers
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);		
		gl.glViewport(0, 0, d_width, d_height);
	}
	
	public int[] Pick_Color(GL10 gl, float x , float y){
		gl.glReadPixels((int)x, (int)y, 1 , 1 , GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, this.buffer);
    	
    	for(int b = 0; b < 4; b++){
    		// Java bytes are signed, so channel values above 127 arrive negative; adding 256 maps
    		// them back, e.g. -1 becomes 255 and -56 becomes 200.
    		if(buffer.get(b)<0){
    			pickcolor[b] = buffer.get(b)+256;
    		}else{
    			pickcolor[b] = buffer.get(b);
    		}
    	}
    	
    	Log.i("MMA", "RENDERHELPER Pick. coordinaten  X: " + (int)x + "  Y: " + (int) y);
    	
    	// The same array is returned on every call and overwritten by the next pick.
    	return pickcolor;
	}
	
	public void Reset_Pick_Color(){
		// -1 cannot come out of Pick_Color, whose values lie in 0 to 255, so it marks that no pick
		// has happened; alpha is left unchanged.
		pickcolor[0] = -1;
		pickcolor[1] = -1;
		pickcolor[2] = -1;	
	}
	
	public int[] Get_Pick_Color(){
		return pickcolor;
	}
	
	public float Get_Display_Height(){
		return d_height;
	}
	
	public float Get_Display_Width(){
		return d_width;
	}
	
	//setter
	public void Set_Clear_Color(float r, float g, float b, float alpha){
		backgroundColor[0] = r; //r
		backgroundColor[1] = g; //g
		backgroundColor[2] = b; //b
		backgroundColor[3] = alpha ;//alpha
	}
	
	public void Set_Clear_Color(int r, int g, int b, int alpha){
		this.Set_Clear_Color(r/255f,g/255f,b/255f,alpha/255f);
	}
	
	public void Set_Clear_Color(float[] argb){
		backgroundColor[0] = argb[0];
		backgroundColor[1] = argb[1];
		backgroundColor[2] = argb[2];
		backgroundColor[3] = argb[3];
	}
	
	public void Set_Display_Metrics(int display_width, int display_height){
		this.d_width = display_width;
		this.d_height = display_height;
	}

	public void Set_Camera(My_Camera cam){
		this.cam = cam;
	}
	
	public My_Camera Get_Camera(){
		return this.cam;
	}

	public My_Color Get_Unique_Picking_Color(){
		// Counts through red, then green, then blue, each channel staying below 255. Example:
		// {253,100,100} gives {254,100,100}; the next call gives {0,101,100}. My_Color clones the
		// array, so returned colors do not change as the counter moves on.
		if(lastpickcolor[0]+1 < 255){
			lastpickcolor[0] =lastpickcolor[0]+1;
			return new My_Color(lastpickcolor);
		}else{
			if(lastpickcolor[1]+1 < 255){
				lastpickcolor[0] = 0;
				lastpickcolor[1] =lastpickcolor[1]+1;
				
				return new My_Color(lastpickcolor);
			}else{
				if(lastpickcolor[2]+1 < 255){
					lastpickcolor[1] = 0;
					lastpickcolor[2] =lastpickcolor[2]+1;
					
					return new My_Color(lastpickcolor);
				}else{
					//Overflow, von vorne beginnen
					lastpickcolor[0] = 0;
					lastpickcolor[1] = 0;
					lastpickcolor[2] = 0;
					
					return this.Get_Unique_Picking_Color();
				}
			}
		}
	}
	
	//OpenGL zeug
	private void Setter(GL10 gl, int gl_parameter, boolean enable){
		if(enable){
			gl.glEnable(gl_parameter);
		}else{
			gl.glDisable(gl_parameter);
		}
	}
	
	public void GL_TEXTURE_2D(GL10 gl, boolean enable){
		Setter(gl, GL10.GL_TEXTURE_2D, enable);
	}
	
	public void GL_BLEND(GL10 gl, boolean enable){
		Setter(gl, GL10.GL_BLEND, enable);
	}	
	
	public void GL_LIGHTING(GL10 gl, boolean enable){
		Setter(gl, GL10.GL_LIGHTING, enable);
	}	
	
	public void GL_LIGHT_(GL10 gl, int quelle,boolean enable){
		// Only sources 0 to 6 are mapped; any other value makes no GL call.
		if(quelle == 0)	Setter(gl, GL10.GL_LIGHT0, enable);
		else if (quelle == 1) Setter(gl, GL10.GL_LIGHT1, enable);
		else if (quelle == 2) Setter(gl, GL10.GL_LIGHT2, enable);
		else if (quelle == 3) Setter(gl, GL10.GL_LIGHT3, enable);
		else if (quelle == 4) Setter(gl, GL10.GL_LIGHT4, enable);
		else if (quelle == 5) Setter(gl, GL10.GL_LIGHT5, enable);
		else if (quelle == 6) Setter(gl, GL10.GL_LIGHT6, enable);
	}
	
	public void GL_COLOR_MATERIAL(GL10 gl, boolean enable){
		Setter(gl, GL10.GL_COLOR_MATERIAL, enable);
	}
	
	public void GL_DEPTH_TEST(GL10 gl, boolean enable){
		Setter(gl, GL10.GL_DEPTH_TEST, enable);
	}
	
	public void Set_Color_Picker_Mode(GL10 gl){
		// With blending, lighting and texturing off, each object's flat color reaches the
		// framebuffer unchanged, so Pick_Color can read it back exactly.
		GL_BLEND(gl, false);
		GL_LIGHTING(gl, false);
		GL_TEXTURE_2D(gl, false);
	}
	
	public void GL_BLENDING_MODUS(GL10 gl, BlendMode blendMode){
		// Standart Mode für Transparenz / Alpha Texturen (*.png)
		if(blendMode == BlendMode.NORMALES_BLENDING){
			// Result = source * source alpha + destination * (1 - source alpha); takes effect only
			// while GL_BLEND is enabled.
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
		
		if(blendMode == BlendMode.NORMALES_BLENDING_2){ // Glass Like, kann Problem mit texturen mit transparenz machen
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}		
		
		else if(blendMode == BlendMode.ADDITIVES_BLENDING_OHNE_ALPHA){ //Summiert, kann das Bild komplett überstrahlen
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
		}
		
		else if(blendMode == BlendMode.ADDITIVES_BLENDING_MIT_ALPHA){ //Summiert , kann das komplette Bild überstrahlen
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		}
		
		else if(blendMode == BlendMode.ADDITIVES_BLENDING_MIT_ALPHA){
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		}		
		
		else if(blendMode == BlendMode.MULTIPLIKATIVES_BLENDING){ //Dunkel
			// Result = source * destination color, which can only darken.
			gl.glBlendFunc(GL10.GL_DST_COLOR, GL10.GL_ZERO);
		}
	}
	
}
