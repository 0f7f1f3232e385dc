/*
 * Holds live particles up to max_particles. Each Update advances every particle and removes those
 * marked die, lowering particle_count; Draw renders them in insertion order.
 */
package mma.wallpaper;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Touch_Partikel_Emitter {

	ArrayList<Partikel> partikel = new ArrayList<Partikel>(); 
	
	boolean can_add = true;
	
	float max_born_time = 0.2f;
	float current_born_time = max_born_time;
	
	int max_particles = 100;
	int particle_count = 0;
	
	public Touch_Partikel_Emitter(int maxPartikel){
		max_particles = maxPartikel;
	}
	
	public void add_Partikel(Partikel p){
		// Once the cap is reached, new particles are dropped without notice.
		if( particle_count < max_particles){
			partikel.add(p);
			current_born_time = max_born_time;
			can_add = false; 
			particle_count++;
		}
		
	}
	
	public void Update(float deltaTime){
		
		if( current_born_time > 0){
			current_born_time-=deltaTime;
			if(current_born_time>=0){
				can_add = true;
			}
		}
		
		for(int x=0;x<partikel.size();x++){
			partikel.get(x).Update(deltaTime);
			if(partikel.get(x).die){
				// Removing shifts later elements left, so the index steps back to revisit the
				// slot.
				partikel.remove(x);
				x--;
				particle_count--;
			}
		}
	}
	
	public void Draw(GL10 gl){
		for(int x=0;x<partikel.size();x++){
			partikel.get(x).Draw(gl);
		}
	}
	
	
}
