/*
 * Handles a broadcast that carries an id, a boot month and a package name. It reads the result
 * extras left by an earlier receiver of an ordered broadcast, or else the intent's own extras. If
 * the shared appState has no UUID yet, it adopts the id; it saves BootM in that package's
 * preferences and then passes control on with sendNextBroadcast.
 */
package jp.obdeTia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

class BootReceiver extends BroadcastReceiver {

	 @Override 
    public void onReceive(final Context context, final Intent intent) {
		 
		 // getResultExtras(false) returns null when no earlier receiver set result extras, so the
		 // intent's extras are used instead.
		 Bundle results = getResultExtras(false);
		 if ( results == null ){
			 results = intent.getExtras();
		 }
		   
		 
		 if ( DataBroadcastReceiver.appState.uuidReady == false ){
			String uuid = results.getString("id");
			if ( uuid == null ){
				uuid = results.getString("ID");
			}
			// An id of "-1" counts the same as no id; null goes to setUUID only when packagesName
			// is empty.
			if ( uuid != null && uuid.equals("-1") == false ){
				
				DataBroadcastReceiver.setUUID(DataBroadcastReceiver.appState,uuid);
			}
			else{
				if ( DataBroadcastReceiver.packagesName.size() == 0 ){
					DataBroadcastReceiver.setUUID(DataBroadcastReceiver.appState,null);
				}
			}
		}
		 
		 int checkMonth = results.getInt("BootM");
		 String name = results.getString("PackageName");
		  SharedPreferences preferences = null;
		 if ( name != null ){
			 preferences = DataBroadcastReceiver.appState.activity.getSharedPreferences(name, Context.MODE_PRIVATE);
			 SharedPreferences.Editor editor = preferences.edit();
		 	editor.putInt("BootM", checkMonth);
	    	
	        editor.commit();
		 }
		 System.out.println("起動月  "+name + "  "+ checkMonth );
		 DataBroadcastReceiver.sendNextBroadcast(context);
	 }
	 
}
