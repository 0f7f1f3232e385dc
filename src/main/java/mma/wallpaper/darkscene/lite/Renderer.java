/*
 * Renders a layered, side-scrolling live wallpaper scene with OpenGL ES 1.x: a sky, two tiled
 * background copies, spawned birds, a tinted character, touch particles, and scrolling foreground
 * strips along the top and bottom. Load_Prefs and onSharedPreferenceChanged copy stored settings
 * into fields, Load_Ressourcen builds any missing textures and meshes, and Draw paints one frame
 * and then advances the emitters and scroll offsets from the inherited deltaTime. Character or
 * background changes only set flags, because the preference listener has no GL10 handle; the next
 * Draw swaps the textures instead of painting. Viewport_Change fixes the layer positions for each
 * orientation.
 */
package mma.wallpaper.darkscene.lite;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;

import de.milavel.modul_gl_helper.My_Color;
import de.milavel.modul_gl_meshs.Mesh;
import de.milavel.modul_gl_meshs.Mesh_Generator;
import de.milavel.modul_gl_texturen.Texture;
import de.milavel.modul_gl_texturen.TextureLoader;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import mma.wallpaper.My_2D_GL_Renderer;
import mma.wallpaper.Touch_Partikel_Emitter;

public class Renderer  extends My_2D_GL_Renderer  {
	
	Touch_Partikel_Emitter emitter = new Touch_Partikel_Emitter(100);
	Touch_Partikel_Emitter vogel_emitter = new Touch_Partikel_Emitter(20);
	float vogel_time = 0;
	Random rand = new Random();
	
	//Mesh
	Mesh background = null;
	/**
	 * Holds three strips, one per foreground choice, indexed by current_border; each uses the next
	 * quarter-height band of the shared foreground texture (0, 0.25, 0.5).
	 */
	Mesh[] border_m = null;
	Mesh sky_m = null;
	/**
	 * Holds four particle shapes cut from the 2x2 quadrants of partikel.png; current_partikel
	 * picks one, and 4 picks one at random per touch.
	 */
	Mesh[] partikel = null;  
	Mesh vogelm = null;
	boolean scroll_automatik = true;
	int current_partikel = 0;
	 
	Mesh character_m = null;
		
	//Textur
	Texture background_t = null;
	
	/**
	 * Initial values here name the files that Load_Ressourcen uses when preferences have not been
	 * loaded yet, e.g. char1.png and background_3.png.
	 */
	int current_border = 2;
	Texture border = null;
	Texture border_cm = null;

	Texture character_t = null;
	Texture character_t_cm = null;
	
	Texture sky_t = null;
	Texture vogel_t = null;
	Texture partikel_t = null;
	
	int current_char = 1;
	int current_background = 3;
	/**
	 * load_new makes the next Draw do reloading instead of drawing; the two narrower flags say
	 * which of the two reloads actually runs.
	 */
	boolean load_new = false;
	boolean load_new_char = false;
	boolean load_new_background = false;
	
	float[]	top_translation = { 0, 0 };
	float[]	bottom_translation = { 0, 0 };
	float[]	char_translation = { 0, 0 };
	
	/**
	 * x_offset runs from 0 to 1 and is multiplied per layer: at 1 the sky and background shift by
	 * -100, the character by -250 and the borders by -320, so nearer layers move more and give
	 * parallax.
	 */
	float x_offset = 0.5f;
	boolean automatik_left = true;
		
	My_Color sky_color = new My_Color(new float[] {1,1,1,1});
	My_Color border_color = new My_Color(new float[] {1,1,1,1});
	My_Color fog_color = new My_Color(new float[] {1,1,1,1});
	My_Color char_color = new My_Color(new float[] {1,0,0,1});
	My_Color partikel_color = new My_Color(new float[] {1,1,1,1});
	
	/**
	 * These two grow with time and wrap at the 800-unit mesh width; the borders use the faster one
	 * and the background and bottom borders use the slower one.
	 */
	float textur_x_offset = 0;
	float textur_x_offset_2 = 0;
	float speed_faktor = 1;
	
	public Renderer(Context context) {
		super(context);
	}

	@Override
	public void Load_Ressourcen(GL10 gl) {
		// Each resource is created only while its field is null, so a repeated call after Dispose
		// rebuilds just the released parts and keeps the rest.
		if (background_t == null)
			background_t = TextureLoader.Load_Texture(gl, context, TextureLoader.Textur_Resolution.HIGH,  "background_" + current_background +".png").textur;		
		
		if (vogel_t == null)
			 vogel_t = TextureLoader.Load_Texture(gl, context, TextureLoader.Textur_Resolution.HIGH,  "vogel.png").textur;
		
		if (border == null){
			border = TextureLoader.Load_Texture(gl, context, TextureLoader.Textur_Resolution.HIGH,  "foregrounds.png").textur;
			border_cm = TextureLoader.Load_Texture(gl, context, TextureLoader.Textur_Resolution.HIGH,  "foregrounds_color_map.png").textur;
			}
		
		
		if (character_t == null) {	
			// The character index is built into both file names, so the base image and its color
			// map always belong to the same character.
			character_t = TextureLoader.Load_Texture(gl, context, TextureLoader.Textur_Resolution.HIGH,  "char" + current_char +".png").textur;
			character_t_cm = TextureLoader.Load_Texture(gl, context, TextureLoader.Textur_Resolution.HIGH,  "char" + current_char +"_color_map.png").textur;	
			}
		
		if (sky_t == null)
			sky_t = TextureLoader.Load_Texture(gl, context, TextureLoader.Textur_Resolution.HIGH,  "sky.png").textur;
		
		if (partikel_t == null)
			partikel_t = TextureLoader.Load_Texture(gl, context, TextureLoader.Textur_Resolution.HIGH,  "partikel.png").textur;
				
		
		
		Mesh_Generator g = new Mesh_Generator();
		if (background == null)
			background = g.Get_Rectangle_Mesh(gl, 800, 800, 0, 0, 1, 1);	
		
		if (border_m == null){
			border_m = new Mesh[3];
			border_m[0] = g.Get_Rectangle_Mesh(gl, 800, 200, 0, 0, 1, 0.25f);
			border_m[1] = g.Get_Rectangle_Mesh(gl, 800, 200, 0, 0.25f, 1, 0.25f);
			border_m[2] = g.Get_Rectangle_Mesh(gl, 800, 200, 0, 0.5f, 1, 0.25f);
			}	
		
		if (vogelm == null)
			vogelm = g.Get_Frame_Mesh(gl, 5, 5, 50, 50);
		
		if (sky_m == null)
			sky_m = g.Get_Rectangle_Mesh(gl, 800, 800, 0, 0, 1, 1);
		
		if (partikel == null){
			partikel = new Mesh[4];
			partikel[0] = g.Get_Rectangle_Mesh(gl, 50, 50, 0, 0, 0.5f, 0.5f);
			partikel[1] = g.Get_Rectangle_Mesh(gl, 50, 50, 0.5f, 0, 0.5f, 0.5f);	
			partikel[2] = g.Get_Rectangle_Mesh(gl, 50, 50, 0, 0.5f, 0.5f, 0.5f);
			partikel[3] = g.Get_Rectangle_Mesh(gl, 50, 50, 0.5f, 0.5f, 0.5f, 0.5f);
			}
		
		if (character_m == null)
			character_m = g.Get_Rectangle_Mesh(gl, 600, 600, 0, 0, 1, 1);
		
		
	}

	@Override
	public void Draw(GL10 gl) {	
		// A reload frame draws nothing at all; normal drawing resumes on the following call once
		// load_new is cleared.
		if (load_new){
			load_new = false;
			Load_New_Char(gl);
			Load_New_Background(gl);
		}else{
		
			gl.glEnable(GL10.GL_BLEND);

			// GL_ONE with GL_ONE_MINUS_SRC_ALPHA is premultiplied-alpha blending, so the textures
			// are expected to carry colors already scaled by alpha.
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
					
			gl.glEnable(GL10.GL_COLOR_MATERIAL);			
			gl.glEnable(GL10.GL_TEXTURE_2D);
			
			//Sky
			sky_color.Set_To_GL(gl);
			sky_t.bind();
			gl.glPushMatrix();				
				gl.glTranslatef(top_translation[0] + x_offset * -100 , 400, 0);				
				sky_m.render(Mesh.PrimitiveType.TriangleFan);								
			gl.glPopMatrix();
			
			//Background
			gl.glColor4f(1, 1, 1, 1);
			background_t.bind();
			gl.glPushMatrix();				
				// Each tiled layer is drawn twice, the second copy 800 units to the left, so as
				// its offset grows from 0 toward 800 one copy always covers the gap left by the
				// other.
				gl.glTranslatef( textur_x_offset_2 + (top_translation[0] + x_offset * -100), 400, 0);				
				background.render(Mesh.PrimitiveType.TriangleFan);				
			gl.glPopMatrix();
			gl.glPushMatrix();				
				gl.glTranslatef( textur_x_offset_2 + (-800 + top_translation[0] + x_offset * -100), 400, 0);				
				background.render(Mesh.PrimitiveType.TriangleFan);				
			gl.glPopMatrix();
			
			
			//Vogel
			gl.glColor4f(1, 1, 1, 1);
			vogel_t.bind();			
			vogel_emitter.Draw(gl);
								
			
			//Char
			char_color.Set_To_GL(gl);
			character_t.bind();
			gl.glPushMatrix();				
				gl.glTranslatef(char_translation[0] + x_offset * -250, char_translation[1], 0);				
				character_m.render(Mesh.PrimitiveType.TriangleFan);				
			gl.glPopMatrix();
			
			gl.glColor4f(1, 1, 1, 1);
			character_t_cm.bind();
			gl.glPushMatrix();				
				gl.glTranslatef(char_translation[0] + x_offset * -250, char_translation[1], 0);				
				character_m.render(Mesh.PrimitiveType.TriangleFan);				
			gl.glPopMatrix();
			
			//Partikel
			partikel_t.bind();	
			partikel_color.Set_To_GL(gl);
			emitter.Draw(gl);
			
			
			//Border
			gl.glColor4f(1, 1, 1, 1);
			border.bind();			
			gl.glPushMatrix();				
				gl.glTranslatef(textur_x_offset + (top_translation[0] + x_offset * -320), top_translation[1], 0);
				border_m[current_border].render(Mesh.PrimitiveType.TriangleFan);				
			gl.glPopMatrix();
			
			gl.glPushMatrix();				
				gl.glTranslatef( textur_x_offset + (-800 + top_translation[0] + x_offset * -320), top_translation[1], 0);
				border_m[current_border].render(Mesh.PrimitiveType.TriangleFan);				
			gl.glPopMatrix();
			
			border_color.Set_To_GL(gl);
			border_cm.bind();			
			gl.glPushMatrix();				
				gl.glTranslatef(textur_x_offset + (top_translation[0] + x_offset * -320), top_translation[1], 0);
				border_m[current_border].render(Mesh.PrimitiveType.TriangleFan);				
			gl.glPopMatrix();
			
			gl.glPushMatrix();				
				gl.glTranslatef( textur_x_offset + (-800 + top_translation[0] + x_offset * -320), top_translation[1], 0);
				border_m[current_border].render(Mesh.PrimitiveType.TriangleFan);				
			gl.glPopMatrix();
				
			
			
			//REVERS
			gl.glColor4f(1, 1, 1, 1);
			border.bind();			
			gl.glPushMatrix();				
				gl.glTranslatef(textur_x_offset_2 + (bottom_translation[0] + x_offset * -320), bottom_translation[1], 0);
				// The bottom strips reuse the top strip meshes turned 180 degrees about the z
				// axis, placed at bottom_translation and scrolled by the slower offset.
				gl.glRotatef(180, 0, 0, 1);
				border_m[current_border].render(Mesh.PrimitiveType.TriangleFan);				
			gl.glPopMatrix();
			
			gl.glPushMatrix();				
				gl.glTranslatef( textur_x_offset_2 + (-800 + bottom_translation[0] + x_offset * -320), bottom_translation[1], 0);
				gl.glRotatef(180, 0, 0, 1);
				border_m[current_border].render(Mesh.PrimitiveType.TriangleFan);				
			gl.glPopMatrix();
			
			border_color.Set_To_GL(gl);
			border_cm.bind();			
			gl.glPushMatrix();				
				gl.glTranslatef(textur_x_offset_2 + (bottom_translation[0] + x_offset * -320), bottom_translation[1], 0);
				gl.glRotatef(180, 0, 0, 1);
				border_m[current_border].render(Mesh.PrimitiveType.TriangleFan);				
			gl.glPopMatrix();
			
			gl.glPushMatrix();				
				gl.glTranslatef( textur_x_offset_2 + (-800 + bottom_translation[0] + x_offset * -320), bottom_translation[1], 0);
				gl.glRotatef(180, 0, 0, 1);
				border_m[current_border].render(Mesh.PrimitiveType.TriangleFan);				
			gl.glPopMatrix();	
			
			// Emitters update after drawing, so particles added during this frame first show on
			// the next one.
			emitter.Update(deltaTime);
			vogel_emitter.Update(deltaTime);
		
			
			// Countdown timer: each time it drops to zero or below a new bird is spawned and the
			// timer resets to 1, giving about one bird per unit of deltaTime.
			vogel_time -= deltaTime;
			if (vogel_time <= 0){
				vogel_emitter.add_Partikel(new Vogel(vogelm, rand, viewport_height));
				vogel_time = 1;
				}
			

			// In portrait the offset ping-pongs between 0 and 1 at 0.02 per unit of deltaTime, so
			// one sweep takes 50 units; in landscape it is pinned to 0 and the direction reset.
			if (scroll_automatik){
				if (display_orientation == Configuration.ORIENTATION_PORTRAIT) {
					if (automatik_left) {
						x_offset += 0.02 * deltaTime;
						if (x_offset > 1) {
							x_offset = 1;
							automatik_left = false;
							}
						} else {
							x_offset -= 0.02 * deltaTime;
							if (x_offset < 0) {
								x_offset = 0;
								automatik_left = true;
							}
						}
				} else {
					x_offset = 0;
					automatik_left = true;
				}
			}
			
			// Example with speed_faktor 1: an offset of 795 plus 20 times a deltaTime of 0.5 gives
			// 805, which wraps to 5.
			textur_x_offset += 20 * speed_faktor * deltaTime;
			if (textur_x_offset >= 800) textur_x_offset -=800;
			
			textur_x_offset_2 += 10 * speed_faktor * deltaTime;
			if (textur_x_offset_2 >= 800) textur_x_offset_2 -=800;
			
			}
			
	}

	@Override
	public void Dispose() {
		// Nulling each released field lets Load_Ressourcen recreate it on the next call.
		Log.i("MMA", "Dispose()");
		background_t.dispose();background_t=null;
	
			
		for (int x=0;x < border_m.length; x++){
			border_m[x].dispose();
			border_m[x]=null;
			}	
		border_m=null;
	
		border.dispose();border=null;
		border_cm.dispose();border_cm=null;
		
	}

	@Override
	public void Viewport_Change(int orientation) {
		
		// Each orientation sets fixed scene coordinates for the layers; landscape also resets
		// x_offset because scrolling is disabled there, and any other orientation leaves the
		// values untouched.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE){
			x_offset = 0;
			
			top_translation[0]=400;
			top_translation[1]=442;
			
			bottom_translation[0]=400;
			bottom_translation[1]=28;
			
			char_translation[0]=400;
			char_translation[1]=170;
			}
		else if (orientation == Configuration.ORIENTATION_PORTRAIT){			
			
			top_translation[0]=400;
			top_translation[1]=702;
			
			bottom_translation[0]=400;
			bottom_translation[1]=98;
									
			char_translation[0]=400;
			char_translation[1]=260;
			}
		}

	@Override
	public void onTouch(float x, float y) {
		// Exceptions are printed and swallowed here, e.g. a stored particle value outside 0 to 4
		// indexing past the partikel array, so a touch cannot abort the renderer.
		try{	
			if (emitter != null){
				// 4 means a random particle shape
				if (current_partikel == 4)
					emitter.add_Partikel(new Dark_Partikel(partikel[rand.nextInt(4)], x, y, rand));
				else	
					emitter.add_Partikel(new Dark_Partikel(partikel[current_partikel], x, y, rand));
				}
			
	    } catch (Exception ex){ex.printStackTrace();}
		
	}

	@Override
	public void onOffsetsChanged(float xOffset, float yOffset,
	        float xOffsetStep, float yOffsetStep,
	        int xPixelOffset, int yPixelOffset) {
		
		// Launcher page offsets drive the parallax only in portrait with automatic scrolling off;
		// otherwise the Draw loop or the landscape reset owns x_offset.
		if ( (!scroll_automatik) && (display_orientation == Configuration.ORIENTATION_PORTRAIT))
			x_offset = xOffset;
		
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		Log.i("MMA", "onSharedPreferenceChanged " + key);
		
		try{
			
			// Every setting is re-read whatever key changed. The character colour defaults to red,
			// matching the initial char_color.
			sky_color.Set_Color(prefs.getInt(Settings.k_background_color, Color.WHITE));
			border_color.Set_Color(prefs.getInt(Settings.k_border_color, Color.WHITE));	
			partikel_color.Set_Color(prefs.getInt(Settings.k_partikel_color, Color.WHITE));
			char_color.Set_Color(prefs.getInt(Settings.k_char_color, Color.RED));
			
			// Example: the default stored speed 50 gives a factor of 1.0, and 100 gives 2.0.
			speed_faktor = prefs.getInt(Settings.k_scrolSpeed, 50) / 50.f;
			
			current_partikel = prefs.getInt(Settings.k_partikel, 0);
			current_border = prefs.getInt(Settings.k_fore, 0);
			
			scroll_automatik = prefs.getBoolean(Settings.k_auto_scroll, true);
			// The stored value is subtracted from 55 before being passed on, so the default 55
			// passes 0 and a stored 30 passes 25.
			Set_Frame_Delay(55 - prefs.getInt(Settings.k_frames, 55));
			
			// The stored character index is zero-based and files start at char1, so a stored 0
			// selects char1.png; the background index is used unchanged, so a stored 0 selects
			// background_0.png.
			if (current_char !=  prefs.getInt(Settings.k_chars, 0) + 1){
				current_char =  prefs.getInt(Settings.k_chars, 0) + 1;
				load_new_char = true;
				load_new = true;
				}
			if (current_background !=  prefs.getInt(Settings.k_background, 0)){
				current_background =  prefs.getInt(Settings.k_background, 0);
				load_new_background = true;
				load_new = true;
				}
			
		} catch (Exception ex){ex.printStackTrace();}
		}
	
	/**
	 * Runs on the GL thread from Draw; the old textures are disposed before their replacements are
	 * loaded, and the flag keeps it from reloading when only the background changed.
	 */
	public void Load_New_Char(GL10 gl){
		if (load_new_char){
			load_new_char = false;
			character_t.dispose();
			character_t_cm.dispose();
			character_t = TextureLoader.Load_Texture(gl, context, TextureLoader.Textur_Resolution.HIGH,  "char" + current_char +".png").textur;
			character_t_cm = TextureLoader.Load_Texture(gl, context, TextureLoader.Textur_Resolution.HIGH,  "char" + current_char +"_color_map.png").textur;
			}
		}
	
	public void Load_New_Background(GL10 gl){
		if (load_new_background){
			load_new_background = false;
			background_t.dispose();
			background_t = TextureLoader.Load_Texture(gl, context, TextureLoader.Textur_Resolution.HIGH,  "background_" + current_background +".png").textur;
			}
		}

	@Override
	public void Load_Prefs(SharedPreferences mPrefs) {
		current_char =  mPrefs.getInt(Settings.k_chars, 0) + 1;
		sky_color.Set_Color(mPrefs.getInt(Settings.k_background_color, Color.WHITE));
		border_color.Set_Color(mPrefs.getInt(Settings.k_border_color, Color.WHITE));	
		partikel_color.Set_Color(mPrefs.getInt(Settings.k_partikel_color, Color.WHITE));
		char_color.Set_Color(mPrefs.getInt(Settings.k_char_color, Color.RED));
		
		speed_faktor = mPrefs.getInt(Settings.k_scrolSpeed, 50) / 50.f;
		
		current_partikel = mPrefs.getInt(Settings.k_partikel, 0);
		current_border = mPrefs.getInt(Settings.k_fore, 0);
		current_background = mPrefs.getInt(Settings.k_background, 0);
		
		scroll_automatik = mPrefs.getBoolean(Settings.k_auto_scroll, true);
		Set_Frame_Delay(55 - mPrefs.getInt(Settings.k_frames, 55));
		}
	
	}
