/*
 * Stand-in for the analytics tracker that the app names com.google.a.a.a.p: it logs what it is
 * given with android.util.Log and sends nothing.
 */
package com.google.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class p {

	private static p tracker;

	/** The one tracker of the app. */
	public static p a(Context context) {
		if (tracker == null) {
			tracker = new p();
		}
		return tracker;
	}

	/** An activity starts. */
	public void a(Activity activity) {
		Log.d("Analytics", "start " + activity.getClass().getSimpleName());
	}

	/** An activity stops. */
	public void b(Activity activity) {
		Log.d("Analytics", "stop " + activity.getClass().getSimpleName());
	}

	/** Sends an event. */
	public void a(Map<String, String> event) {
		Log.d("Analytics", "event " + event);
	}
}
