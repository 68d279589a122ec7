/*
 * Log helpers that write to the Android log under the mydebug tag. The fixed-arity logDebug
 * overloads print only when AdConfig.debug is set. The varargs logDebug and logDebugTagged print
 * unconditionally, with a comma after every item.
 */
package jp.obdeTia;

import android.util.Log;

public class DebugLog{
	public static void logDebug(Object message0){
		if(AdConfig.debug){
			String message = message0 + "";
			Log.d("mydebug", message);
		}
	}
	public static void logDebug(Object message0, Object message1){
		if(AdConfig.debug){
			logDebug(message0 + "," + message1);
		}
	}
	/**
	 * Each fixed-arity overload joins its first two arguments with a comma and calls the overload
	 * one argument shorter. For example, (a, b, c) becomes (a,b, c), then a,b,c, which the
	 * one-argument form logs.
	 */
	public static void logDebug(Object message0, Object message1, Object message2){
		if(AdConfig.debug){
			logDebug(message0 + "," + message1, message2);
		}
	}
	public static void logDebug(Object message0, Object message1, Object message2, Object message3){
		if(AdConfig.debug){
			logDebug(message0 + "," + message1, message2, message3);
		}
	}
	public static void logDebug(Object message0, Object message1, Object message2, Object message3, Object message4){
		if(AdConfig.debug){
			logDebug(message0 + "," + message1, message2, message3, message4);
		}
	}
	public static void logDebug(Object message0, Object message1, Object message2, Object message3, Object message4, Object message5){
		if(AdConfig.debug){
			logDebug(message0 + "," + message1, message2, message3, message4, message5);
		}
	}
	public static void logDebug(Object message0, Object message1, Object message2, Object message3, Object message4, Object message5, Object message6){
		if(AdConfig.debug){
			logDebug(message0 + "," + message1, message2, message3, message4, message5, message6);
		}
	}
	public static void logDebug(Object message0, Object message1, Object message2, Object message3, Object message4, Object message5, Object message6, Object message7){
		if(AdConfig.debug){
			logDebug(message0 + "," + message1, message2, message3, message4, message5, message6, message7);
		}
	}
	public static void logDebugTagged(String tag, Object ... messages){
		String message = "";
		for(int i = 0 ; i < messages.length ; i ++){
			message += messages[i] + ",";
		}
		Log.d(tag, message);
	}
	/**
	 * Java picks the fixed forms for one to eight arguments, so this form runs only for zero
	 * arguments, nine or more, or an array. An array holding x and y logs x,y, with a trailing
	 * comma.
	 */
	public static void logDebug(Object ... messages){
		String message = "";
		for(int i = 0 ; i < messages.length ; i ++){
			message += messages[i] + ",";
		}
		Log.d("mydebug", message);
	}
}
