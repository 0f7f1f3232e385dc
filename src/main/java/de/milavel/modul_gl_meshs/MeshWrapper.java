package de.milavel.modul_gl_meshs;

import javax.microedition.khronos.opengles.GL10;

/**
 * A mesh with the name that Ressourcen_Manager finds it by.
 */
public class MeshWrapper {

	public Mesh mesh = null;
	public String mesh_name = null;

	public MeshWrapper(Mesh mesh, String mesh_name){
		this.mesh = mesh;
		this.mesh_name = mesh_name;
	}

	public boolean If_Mesh(String name){
		return mesh_name.equals(name);
	}

	public void Rendern(GL10 gl, Mesh.PrimitiveType type){
		mesh.render(type);
	}

	public void Dispose(){
		mesh.dispose();
	}
}
