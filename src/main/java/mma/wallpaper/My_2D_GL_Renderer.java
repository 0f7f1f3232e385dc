/*
 * Base for a 2D OpenGL ES wallpaper renderer. onSurfaceCreated hands resource loading to the
 * subclass, and onSurfaceChanged fixes a virtual viewport of 800x480 or 480x800. Each onDrawFrame
 * updates deltaTime, clears the screen, sets an orthographic projection over that virtual viewport
 * and calls the subclass's Draw, then sleeps frame_delay milliseconds. Subclasses therefore draw in
 * virtual units, and display_scale_x/y relate those units to screen pixels.
 */
package mma.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLU;
import android.util.Log;

import de.milavel.modul_gl_helper.My_Color;
import de.milavel.modul_gl_helper.Render_Helper;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import net.rbgrn.android.glwallpaperservice.GLWallpaperService;

public abstract class My_2D_GL_Renderer implements GLWallpaperService.Renderer {
	
	protected Context context = null;
	
	/**
	 * Virtual coordinate space the projection maps onto the whole display; it stays landscape
	 * until SetViewport runs.
	 */
	public float viewport_width = 800;
	public float viewport_height = 480;
	public float display_width = 800;
	public float display_height = 480;
	/**
	 * Screen pixels per virtual unit; these stay 0 until SetViewport has run.
	 */
	public float display_scale_x = 0;
	public float display_scale_y = 0;

	private float delta = 0;
	private long currentFrameStart = 0;
	private long lastFrameStart = 0;
	/**
	 * Seconds since the previous frame, recomputed at the start of every onDrawFrame.
	 */
	protected float deltaTime=0;
	
	/**
	 * Milliseconds slept after each frame, so a larger value means fewer frames.
	 */
	long frame_delay=5;
	float fps_verzoegerung=0;
	
	public int display_orientation = 0;
	
	Random rand = new Random();
	
	public Render_Helper ren_h = null; 
	
	protected My_Color clear_color = new My_Color(new float[]{0.2f,0.2f,0.2f,1});
	
	public My_2D_GL_Renderer(Context context){
		ren_h = new Render_Helper();
		this.context = context;
	}
	
	
	
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		
		Load_Ressourcen(gl);

	}
	
	
	
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		SetViewport(gl, width, height);
	}

	public void onDrawFrame(GL10 gl) {
		Berechne_DeltaTime();
		// Only RGB comes from clear_color; alpha is forced to 1.
		gl.glClearColor(clear_color.Get_Color_Float_Array()[0], clear_color.Get_Color_Float_Array()[1], clear_color.Get_Color_Float_Array()[2], 1f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT); 
		Set_Projektion_2d(gl);
		Draw(gl);
		try {
			fps_verzoegerung = frame_delay-(deltaTime*1000f-frame_delay);
			Thread.sleep(frame_delay);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
     
	}
	
	/**
	 * Sets both timestamps to now, so the next frame measures only from this call and time spent
	 * paused does not turn into one large step.
	 */
	public void Reset_DeltaTime() {
		lastFrameStart = System.nanoTime();
		currentFrameStart = System.nanoTime();
		deltaTime = (currentFrameStart - lastFrameStart) / 1E09f;
		lastFrameStart = currentFrameStart;
		delta += deltaTime;

    }
	private void Berechne_DeltaTime() {
		currentFrameStart = System.nanoTime();
		deltaTime = (currentFrameStart - lastFrameStart) / 1E09f;
		lastFrameStart = currentFrameStart;
		delta += deltaTime;
    }

    public abstract void Dispose();
	

	
	
	
    /**
     * Takes the size from the surface's width and height. Portrait picks 480x800
     * and landscape 800x480, while a square display keeps the previous values; for example,
     * 1080x1920 gives 480x800 and scales of 2.25 and 2.4.
     */
    public void SetViewport ( GL10 gl, final int width, final int height ){
    	// Runs before the display fields are refreshed, so Viewport_Change still sees the old
    	// size.
    	Viewport_Change(context.getResources().getConfiguration().orientation);
    	
    	display_height = height;
    	display_width = width;
    	display_orientation = context.getResources().getConfiguration().orientation;

    	Log.i("MMA", "Display W: "+display_width+" H: "+display_height);
    	 
    	Log.i("MMA", "width: "+display_width+" height: "+display_height+" orientation: "+display_orientation);
    	if (display_height > display_width){
			viewport_height = 800;
			viewport_width = 480;	
		}
		else if (display_width > display_height){
			viewport_height = 480;
			viewport_width = 800;
		}

		display_scale_x =display_width/viewport_width;
		display_scale_y = display_height/viewport_height;
		
		
		Log.i("MMA", "Viewport W: "+viewport_width+" H: "+viewport_height);
    	// The viewport covers every display pixel, and the projection stretches the virtual units
    	// onto it.
    	gl.glViewport ( 0, 0, (int)display_width, (int)display_height );
    }
    
    public void Set_Projektion_2d(GL10 gl) {

	    gl.glMatrixMode(GL10.GL_PROJECTION);
	    gl.glLoadIdentity();
	    // Y runs upward from the bottom edge, which is why touch handling flips screen Y.
	    GLU.gluOrtho2D(gl, 0, viewport_width, 0, viewport_height);
	}
    
    /**
     * Turns an offset from the centre into an absolute virtual coordinate; for example, -40 in
     * landscape gives 360.
     */
    public float Get_X_Vom_Zentrum(float value){
		return (viewport_width/2)+value;
	}
	
	public float Get_Y_Vom_Zentrum(float value){
		return (viewport_height/2)+value;
	}
	
	public void Set_Frame_Delay(long milli){
		frame_delay = milli;
	}

	public abstract void Viewport_Change(int orientation);

	public abstract void Draw (GL10 gl);

	public abstract void Load_Ressourcen(GL10 gl);
	
	public abstract void Load_Prefs(SharedPreferences prefs);

	public abstract void onTouch(float evtX, float evtY);
	
	public abstract void onOffsetsChanged (float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset);
	
	public abstract void onSharedPreferenceChanged(SharedPreferences prefs,
			String key);

	
}
