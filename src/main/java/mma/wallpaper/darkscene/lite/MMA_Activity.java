/*
 * Activity whose whole content is a single empty LinearLayout created in code.
 */
package mma.wallpaper.darkscene.lite;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

public class MMA_Activity extends Activity {
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		LinearLayout lay = new LinearLayout(this);
		
		
		setContentView(lay);
		
	}

}
