/*
 * Keeps position, orientation and speed as three-element float arrays and measures Euclidean
 * distance between positions; the setters write into whatever arrays the vector currently holds.
 */
package de.milavel.modul_gl_helper;

public class My_Vector_3D {

	private float[] position = new float[]{0,0,0};
	private float[] ausrichtung = new float[]{0,0,0};
	private float[] geschwindigkeit = new float[]{0,0,0};
	
	private double range_helper = 0;
	
	public My_Vector_3D(){
		
	}
	
	public My_Vector_3D(float[] position){
		// The given array is stored, not copied, so the caller and this vector share it and
		// Set_Position changes the caller's array too.
		this.position = position;
	}
	
	public My_Vector_3D(float[] position, float[] ausrichtung){
		this.position = position;
		this.ausrichtung = ausrichtung;
	}	
	
	public My_Vector_3D(float[] position, float[] ausrichtung, float[] geschwindigkeit){
		this.position = position;
		this.ausrichtung = ausrichtung;
		this.geschwindigkeit = geschwindigkeit;
	}	
	
	/**
	 * Example: from (0,0,0) to (3,4,0) the sum is 9 + 16 + 0 = 25 and the root gives 5; the result
	 * also stays in range_helper until the next call.
	 */
	public double Get_Range_To_Position(float[] target_position){
		
		//formel   Sqrt( (X1 - X2)^2 + (Y1-Y2)^2 + (Z1-Z2)^2 )
		range_helper = Math.pow(position[0] - target_position[0], 2) + 
					   Math.pow(position[1] - target_position[1], 2) +
					   Math.pow(position[2] - target_position[2], 2);
		
		range_helper = Math.sqrt(range_helper);
		
		return range_helper;
	}
	
	public double Get_Range_To_Position(My_Vector_3D vector){
		return this.Get_Range_To_Position(vector.position);
	}
	
	//Setter
	public void Set_Position(float x, float y, float z){
		this.position[0] = x;
		this.position[1] = y;
		this.position[2] = z;
	}
	
	public void Set_Ausrichtung(float x, float y, float z){
		this.ausrichtung[0] = x;
		this.ausrichtung[1] = y;
		this.ausrichtung[2] = z;
	}

	public void Set_Geschwindigkeit(float x, float y, float z){
		this.geschwindigkeit[0] = x;
		this.geschwindigkeit[1] = y;
		this.geschwindigkeit[2] = z;
	}	
	
	//Getter
	public float[] Get_Position(){
		// Returns the live array, not a copy.
		return this.position;
	}
	
	public float[] Get_Ausrichtung(){
		return this.ausrichtung;
	}
	
	public float[] Get_Geschwindigkeit(){
		return this.geschwindigkeit;
	}	
}
