/*
 * A bird-like particle that crosses the scene from left to right while bobbing. The constructor
 * randomizes its start frame, height, speed and size. Update moves and animates it each tick, and
 * disposes of it once x passes 850. Draw renders its current mesh frame.
 */
package mma.wallpaper.darkscene.lite;

import de.milavel.modul_gl_meshs.Mesh;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import mma.wallpaper.Partikel;

public class Vogel extends Partikel 
{
	// Objects
	Mesh m = null;
	
	// Data
	float frame = 0;
	float[] position = new float[]{-50,240};
	float y_offset = 0;
	float speed = 15.0f;
	boolean up = true;
	float size = 1f;
	
	public Vogel(Mesh m, Random rand, float viewport_height )
	{
		this.m = m;
		
		// init
		frame  = rand.nextInt(20);
		
		// pos
		position[0] = -50;
		// Starts 100 below the viewport height, minus up to a third of it; with height 480 that
		// gives y from 261 to 380.
		position[1] = viewport_height - 100 - rand.nextInt( (int)(viewport_height/3.0f) );
		
		speed = rand.nextFloat() * 15.0f + 15.0f; // 15 - 30
		size  = 0.3f + rand.nextFloat()*0.7f; // 0.3 - 1.0
	}
	
	@Override
	public void Update(float deltaTime)
	{
		// With a speed of 15 to 30, the bird moves 75 to 150 units per unit of deltaTime, so the
		// trip from -50 to 850 takes 6 to 12.
		position[0] += (speed*5.0f)*deltaTime;
		
		if (position[0] > 850)
			dispose();
		
		// up down
		if (up)
		{
			if (frame < 24)
				frame += speed*deltaTime;
			else
				frame = 0;
			
			if ( y_offset > 60*size)
			{
				// Once above 60*size, the bird waits for frame 4 before descending at half speed.
				if ( (int)frame == 4 )
					up = false;
			}
		}
		
		if ( up )
			y_offset += speed*deltaTime;
		else
		{
			y_offset -= (speed/2.0f) * deltaTime;
			if (y_offset <= 0) up = true;
		}		
	}

	@Override
	public void Draw(GL10 gl) 
	{
		gl.glPushMatrix();
		
		gl.glTranslatef(position[0], position[1]+y_offset, 0);
		gl.glScalef(size, size, 0);
		// Each frame uses four vertices, so frame 3 starts at vertex 12.
		m.render(Mesh.PrimitiveType.TriangleFan, ((int)frame)*4 , 4);
		
		gl.glPopMatrix();
	}
}
