/*
 * Stand-in for the Play licence checker. There is no licensing service here: it always refuses,
 * answering b(561), not licensed, later on the main thread, as the real service answers.
 */
package com.google.android.a.a;

import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {

	/** The policy reason of an answer that the app is not licensed. */
	public static final int NOT_LICENSED = 561;

	public void checkAccess(final m callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.b(NOT_LICENSED);
			}
		});
	}
}
