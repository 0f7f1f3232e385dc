/*
 * Particle launched upward at speed 400, scaled by a random size between 0.3 and 1.0. Gravity of
 * 600 units per second squared pulls it down until speed reaches -1000; it also spins and drifts
 * sideways, and it disposes itself once y drops below -50.
 */
package mma.wallpaper.darkscene.lite;

import de.milavel.modul_gl_meshs.Mesh;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import mma.wallpaper.Partikel;

public class Dark_Partikel extends Partikel{

	Mesh m = null; 
	float x=0,y=0,winkel=0,size = 1,speed=400;
	float x_speed = 0;
	
	public Dark_Partikel(Mesh m, float x, float y, Random rand) {
		super();
		this.m = m;
		this.x = x;
		this.y = y;
		// Start angle is 0 to 359 degrees, and sideways drift is -10 to 9 units.
		winkel = rand.nextInt(360);
		size = 0.3f+(rand.nextFloat()*0.7f);
		x_speed = rand.nextInt(20)-10;
		
	}

	public void Update(float deltaTime){
		
		if(speed> -1000){
			speed -= 600 * deltaTime;
		}
			
		y+=(size*speed)*deltaTime;
		winkel+=(size*50f)*deltaTime;
		// Unlike y and the angle, this drift is applied per frame and not scaled by deltaTime.
		x+= x_speed*size;
		
		
		if(y<-50f){
			dispose();
		}
	}

	@Override
	public void Draw(GL10 gl) {
		gl.glPushMatrix();
			gl.glTranslatef(x, y, 0f);
			gl.glScalef(size, size, 0);
			gl.glRotatef(winkel, 0f, 0f, 1f);
			m.render(Mesh.PrimitiveType.TriangleFan);
		gl.glPopMatrix();
	}
	
	
}
