/*
 * Keeps textures and meshes in two lists of wrappers keyed by name, loads them from the app's
 * assets through the Context, and binds or draws them by name with linear searches that stop at
 * the first match. current_textur caches the texture last bound through Bind_Texture so repeat
 * binds are skipped; both texture dispose paths reset it.
 */
package de.milavel.modul_gl_helper;

import android.content.Context;
import android.util.Log;

import de.milavel.modul_gl_meshs.Mesh;
import de.milavel.modul_gl_meshs.MeshLoader;
import de.milavel.modul_gl_meshs.MeshWrapper;
import de.milavel.modul_gl_texturen.TexturWrapper;
import de.milavel.modul_gl_texturen.Texture;
import de.milavel.modul_gl_texturen.TextureLoader;

import java.io.IOException;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Ressourcen_Manager {
	ArrayList<TexturWrapper> texturen = new ArrayList<TexturWrapper>();
	ArrayList<MeshWrapper> meshs = new ArrayList<MeshWrapper>();
	
	Context context = null;
	
	TexturWrapper current_textur = null;
	MeshWrapper current_mesh = null;
	
	/**
	 * Scratch index shared by Get_Texture and Get_Mesh; the dispose-by-name methods use their own
	 * local index.
	 */
	int index = 0;
	
	public Ressourcen_Manager(Context context){
		this.context = context;
	}
	
	//Bind
	public void Bind_Texture(GL10 gl, String texture_name){
		
		// With no cached texture, or one whose name differs, the list is searched and the first
		// match is bound and cached; an unknown name binds nothing and leaves the cache as it was.
		if(current_textur == null){
			for(int x = 0; x < texturen.size(); x++){
				if(texturen.get(x).If_Texture(texture_name)){
					current_textur = texturen.get(x);
					current_textur.Bind();
					break;
				}
			}
		}else{
			if(!current_textur.If_Texture(texture_name)){
				for(int x = 0; x < texturen.size(); x++){
					if(texturen.get(x).If_Texture(texture_name)){
						current_textur = texturen.get(x);
						current_textur.Bind();
						break;
					}
				}
			}				
		}
	}
	
	//Meshes
	public void  Rendern_Mesh_Triangle_Fan(GL10 gl, String name ){
		Rendern_Mesh_Triangles(gl, name, Mesh.PrimitiveType.TriangleFan);
	}
	
	public void Rendern_Mesh_Triangles(GL10 gl, String name){
		Rendern_Mesh_Triangles(gl, name, Mesh.PrimitiveType.Triangles);
	}
	
	public void Load_Mesh_From_File(GL10 gl, String file_name){
		if(!If_Mesh_Exists(file_name)){
			try {
				// Assets are read from the mesh/ folder and the file name becomes the mesh's name;
				// on IOException the error is logged and the list stays unchanged.
				meshs.add( new MeshWrapper(MeshLoader.loadObj(gl, context.getAssets().open("mesh/"+file_name)), file_name));
				Log.d("MMA", "Mesh " + file_name + " geladen");
			} catch (IOException ex) {
				ex.printStackTrace();
				Log.d("MMA", file_name+" konnte nicht geladen werden. Ressourcen_Manager.Load_Mesh()");
			}			
		}
	}

	//Texturen
	public TexturWrapper Get_Texture_From_File(GL10 gl, String file_name, TextureLoader.Textur_Resolution resolution){
		if (!If_Texture_Exists(file_name)){
			// The loaded texture is returned without being added to the list; null is returned
			// when one of that name is already registered.
			return TextureLoader.Load_Texture(gl, context, resolution, file_name);
		}else{
			return null;
		}
	}
	
	public void Load_Texture_From_File(GL10 gl, String file_name, TextureLoader.Textur_Resolution resolution){
		if (!If_Texture_Exists(file_name)){
			texturen.add( TextureLoader.Load_Texture(gl, context, resolution, file_name));
		}
		
		Log.i("MMA", "TEXTUR COUNT == " + texturen.size());
	}
	
	public int Get_Mesh_Index(String name){
		for(int x = 0; x < meshs.size(); x++ ){
			if(meshs.get(x).mesh_name.equals(name)){
				return x;
			}
		}
		
		return -1;
	}
	
	public int Get_Textur_Index(String name){
		for(int x = 0; x < texturen.size(); x++ ){
			if(texturen.get(x).textur_name.equals(name)){
				return x;
			}
		}	
		
		return -1;
	}
	
	public Texture Get_Texture(String name){
		index = Get_Textur_Index(name);
		
		if(index != -1){
			return texturen.get(index).textur;
		}
		
		return null;
	}
	
	public Mesh Get_Mesh(String name){
		index = Get_Mesh_Index(name);
	
		if(index!= -1){
			return  meshs.get(index).mesh;
		}
		
		return null;
	}
	
	public void Add_Mesh(Mesh mesh, String mesh_name){
		// No duplicate check here, unlike Load_Mesh_From_File; since lookups stop at the first
		// match, a later mesh with the same name is never found by name.
		meshs.add( new MeshWrapper(mesh, mesh_name));
		Log.i("MMA", "MESH COUNT == " +meshs.size());
	}
	
	public void Add_Quad_Mesh_With_TextureCoordinaten(GL10 gl ,float size, float[] position, String mesh_name){
		Mesh mesh = new Mesh(gl, 4, false, true, false);
			
		// Builds a square of side 2*size centred on position in the plane z = position[2]; size 1
		// at the origin gives corners (-1,1), (1,1), (1,-1), (-1,-1), textured (0,0) to (1,1) from
		// top-left to bottom-right.
		mesh.texCoord(0, 0);
		mesh.vertex(-size+position[0], size+position[1] , 0+position[2]);	
		mesh.texCoord(1, 0);
		mesh.vertex(size+position[0], size+position[1] , 0+position[2]);	
		mesh.texCoord(1, 1);
		mesh.vertex(size+position[0], -size+position[1] , 0+position[2]);
		mesh.texCoord(0, 1);
		mesh.vertex(-size+position[0], -size+position[1] , 0+position[2]);
		
		Add_Mesh(mesh, mesh_name);
	}
	
	public void Dispose(){
		Log.i("MMA", "Ressourcen manager Dispose");
		
		Dispose_Texturen();
		Dispose_Meshs();
		
		Log.i("MMA", "MESH COUNT == " +meshs.size());
		Log.i("MMA", "TEXTUR COUNT == " + texturen.size());
	}

	public void Dispose_Texturen(){
		for(int x = 0; x < texturen.size(); x++ ){
			texturen.get(x).Dispose();
		}
		texturen.clear();
		// Dropping the cache keeps Bind_Texture from treating a disposed wrapper as still bound.
		current_textur = null;
	}
	
	public void Dispose_Meshs(){
		for(int x = 0; x < meshs.size(); x++ ){
			meshs.get(x).Dispose();
		}
		meshs.clear();
	}	
	
	public void Dispose_Meshs_By_Name(String name){
		int index = Get_Mesh_Index(name);
		// Index and mesh come from the same name search, so the entry removed is the one disposed.
		Mesh m = Get_Mesh(name);
			
		if(m != null){
			m.dispose();
			meshs.remove(index);
			
			Log.i("MMA", "Dispose Mesh: " +name);
		}
	}
	
	public void Dispose_Texture_By_Name(String name){
		int index = Get_Textur_Index(name);
		Texture t = Get_Texture(name);
			
		if(t != null){
			t.dispose();
			texturen.remove(index);	
			// The cache is cleared whether or not the removed texture was the cached one.
			current_textur = null;
			
			Log.i("MMA", "Dispose Texture: " + name);
		}
	}
	
	//Private

	private boolean If_Mesh_Exists(String mesh_name){
		for(int x = 0; x < meshs.size(); x++){
			if(meshs.get(x).mesh_name.equals(mesh_name)){
				return true;
			}	
		}
		
		return false;
	}
	
	private boolean If_Texture_Exists(String texture_name){
		for(int x = 0; x < texturen.size(); x++){
			if(texturen.get(x).textur_name.equals(texture_name)){
				return true;
			}	
		}
		
		return false;
	}	

	private void Rendern_Mesh_Triangles(GL10 gl, String mesh_name, Mesh.PrimitiveType primTyp){
		// Only the first wrapper matching the name is drawn; an unknown name draws nothing.
		for(int x = 0; x < meshs.size(); x++ ){
			if(meshs.get(x).If_Mesh(mesh_name)){
				meshs.get(x).Rendern(gl, primTyp);
				break;
			}
		}
	}	
	
	
}
