/*
 * Holds a camera as eye point, look-at target, up vector and view distance, each point kept in its
 * own My_Vector_3D whose array the setters overwrite in place.
 */
package de.milavel.modul_gl_helper;

public class My_Camera {
	private My_Vector_3D eye_position = new My_Vector_3D(new float[]{0f,0f,0f});  //Cam location
	private My_Vector_3D target_position = new My_Vector_3D(new float[]{0,0f,0f}); //blickpunkt
	private My_Vector_3D up = new My_Vector_3D(new float[]{0f,1f,0f});			   //up vector
	private float blickweite = 100f;
	
	public My_Camera(float[] eye_position, float[] target_position, float[] up_vector, float blickweite){
		
		// Values are copied element by element into the camera's own arrays, so later changes to
		// the passed arrays do not move the camera; each array needs at least three elements.
		this.Set_Eye_Position(eye_position[0], eye_position[1], eye_position[2]);
		this.Set_Target_Position(target_position[0], target_position[1], target_position[2]);
		this.Set_Up_Vector(up_vector[0], up_vector[1], up_vector[2]);
		
		this.Set_Blickweite(blickweite);
	}
	
	//Getter
	public float[] Get_Target_Position(){
		// Returns the internal array, so writes into it change the camera directly.
		return target_position.Get_Position();
	}
	
	public float[] Get_Eye_Position(){
		return eye_position.Get_Position();
	}
	
	public float[] Get_Up_Vector(){
		return up.Get_Position();
	}
	
	public float Get_Blickweite(){
		return blickweite;
	}
	
	//Setter
	public void Set_Target_Position(float x, float y, float z){
		target_position.Set_Position(x,y,z);
	}
	
	public void Set_Eye_Position(float x, float y, float z){
		eye_position.Set_Position(x, y, z);
	}
	
	public void Set_Up_Vector(float x, float y, float z){
		up.Set_Position(x, y, z);
	}
	
	public void Set_Blickweite(float blickweite){
		this.blickweite = blickweite;
	}
}
