/*
 * Particle base: Update and Draw run each frame, and dispose marks die so the emitter drops it.
 */
package mma.wallpaper;

import javax.microedition.khronos.opengles.GL10;

public abstract class Partikel {

	public boolean die = false;
	
	public abstract void Update(float deltaTime);

	public abstract void Draw(GL10 gl);
	
	public void dispose(){
		die = true;
	}
}
