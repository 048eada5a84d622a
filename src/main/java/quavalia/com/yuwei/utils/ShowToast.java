/*
 * Shows a toast as soon as it is constructed; isShort picks the short or the long duration.
 */
package quavalia.com.yuwei.utils;

import android.content.Context;
import android.widget.Toast;

public class ShowToast {

	public ShowToast(Context context, String event,Boolean isShort) {
		if(isShort){
			Toast.makeText(context, event, Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(context, event, Toast.LENGTH_LONG).show();
		}
	}
	
}
