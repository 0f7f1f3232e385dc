/*
 * Colour-picker dialog. Touching the colour strip takes a base colour from the color_all drawable.
 * The 256x256 picker canvas is then filled with that colour and overlaid with the scaled
 * black_white layer. Touching the picker reads the pixel under the finger into picked_farbe,
 * shows it on the select button and reports it to the listener on every touch event. The select
 * button reports picked_farbe and the default button reports defaultfarbe; both then cancel, which
 * runs the cancel listener passed in.
 */
package mma.wallpaper.darkscene.lite;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ColorPickerDialog extends Dialog implements View.OnTouchListener, View.OnClickListener {
	
	public interface OnColorChangedListener {
		void colorChanged(String preference_key, int color);
	}
	private OnColorChangedListener mListener = null;
	
	private String mKey = null;
	private int picked_farbe =0;
	private int farbe = 0;
	private int defaultfarbe = Color.WHITE;
	public int[] color_xy = new int[2];
	
	LinearLayout color_all = null;
	ImageView img = null;
	Bitmap bitmap_black_white = null;
	Button setColor = null;
	Button setDefColor = null;
	

	Bitmap bitmap = null;
	Bitmap bitmap_col = null;
	Bitmap layer = null;
	Canvas c = null;
	Paint paint = new Paint();
	
	
	
	public ColorPickerDialog(DialogInterface.OnCancelListener cancel_list, Context context, OnColorChangedListener listener, String bg_color_key, int colorStart, int def_farbe) {
		super(context);
		this.setOnCancelListener(cancel_list);
		mKey = bg_color_key;
		mListener = listener;
		farbe = colorStart;
		picked_farbe = colorStart;
		defaultfarbe = def_farbe;
		
		
		// White stroke used for the marker circle and its crosshair lines.
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		
		
		
	}

	@Override
	protected void onCreate( Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.colorpicker);
		this.setTitle(R.string.settings_bg_color_dialog);
		img = (ImageView)findViewById(R.id.imageView1);
		img.setOnTouchListener(this);
		
		try{
			bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
			bitmap_col = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.color_all);
			// The layer is scaled to the canvas size so that it lines up with the picker bitmap
			// pixel for pixel.
			layer = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.black_white), 256, 256, true);
			
			c= new Canvas(bitmap);
			SetNewPickerColor(farbe);
			img.setImageBitmap(bitmap);
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		color_all = (LinearLayout)findViewById(R.id.color_all);
		color_all.setOnTouchListener(this);
		
		setColor = (Button)findViewById(R.id.select_color);
		setColor.setOnClickListener(this);
		setColor.setBackgroundColor(farbe);
		setDefColor = (Button)findViewById(R.id.def_color);
		setDefColor.setOnClickListener(this);
		setDefColor.setBackgroundColor(defaultfarbe);
		
		SettextColor(setColor, farbe);
		SettextColor(setDefColor, defaultfarbe);
	}
	
	public void SetNewPickerColor(int a, int r, int g, int b){
		c.drawARGB(a, r, g, b);
		
		c.drawBitmap(layer, 0, 0, paint);
	}
	
	public void SetNewPickerColor(int c_in){
		// Repaints the base colour and the layer, which also wipes any marker drawn earlier.
		c.drawColor(c_in);
		
		c.drawBitmap(layer, 0, 0, paint);
		img.setImageBitmap(bitmap);
		Log.i("MMA", "COLORPICKER LEINWAND "+bitmap.getWidth()+" X "+bitmap.getHeight());
		Log.i("MMA", "COLORPICKER imgview "+img.getWidth()+" X "+img.getHeight());
	}
	
	public void Draw_Markierung(){
		// For the 256-pixel canvas, the radius is about 8.5 pixels.
		c.drawCircle(color_xy[0], color_xy[1], bitmap.getHeight()/30f, paint);
		c.drawLine(color_xy[0],  0, color_xy[0], bitmap.getHeight(), paint);
		c.drawLine(0, color_xy[1], bitmap.getWidth(), color_xy[1], paint);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if( bitmap == null){
			bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
		}
		
		if( v == color_all){
			if(	event.getX() > 0 && 
					event.getX() < bitmap_col.getWidth() && 
					event.getY() > 0 && 
					event.getY() < bitmap_col.getHeight()){
				
				// Strip-view coordinates are used directly as pixels of the decoded strip bitmap,
				// so only touches inside its pixel size pick a colour.
				farbe = bitmap_col.getPixel((int)event.getX(), (int) event.getY());
				
				SetNewPickerColor(farbe);
			}
			
		}
		else if(v == img){
			// Redrawing first clears the old marker, so the getPixel below reads the colour and
			// not the white lines.
			SetNewPickerColor(farbe);
			// Maps view coordinates onto the 256-pixel canvas; for example, x = 128 in a 512-wide
			// view gives 64.
			color_xy[0] = (int)((event.getX() / img.getWidth())*256f);
			color_xy[1] = (int)((event.getY() / img.getHeight())*256f);
			
		}
		
		// Both bounds are strict, so row 0 and column 0 are never sampled.
		if(	color_xy[0] > 0 && 
			color_xy[0] < bitmap.getWidth() && 
			color_xy[1] > 0 && 
			color_xy[1] < bitmap.getHeight() ){
			
			picked_farbe = bitmap.getPixel(color_xy[0], color_xy[1]);
			
			setColor.setBackgroundColor(picked_farbe);
		}
		
		// The marker is drawn only on release and stays until the next redraw.
		if(event.getAction() == MotionEvent.ACTION_UP){
			Draw_Markierung();	
		}
		// This fires on every touch, including moves, so the listener sees the colour while the
		// finger is dragging.
		mListener.colorChanged(mKey, picked_farbe);
		SettextColor(setColor, picked_farbe);
		return true;
	}

	
	@Override
	public void onClick(View v) {
		if(v == setColor){
			mListener.colorChanged(mKey,picked_farbe);
			cancel();
		}
		else if(v == setDefColor){
			mListener.colorChanged(mKey, defaultfarbe);
			cancel();
		}
	}

	
	public void SettextColor(Button b, int color){
		// Dark colours get white text only when all three channels are below 128; for example,
		// 0xFF404080 gives white text and 0xFF4040C0 gives black.
		if(Color.red(color)<128 && Color.green(color)<128 && Color.blue(color)<128) b.setTextColor(Color.WHITE);			
		else b.setTextColor(Color.BLACK);
	}
	
	
	
	
}
