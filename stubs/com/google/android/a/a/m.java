/*
 * Stand-in for the Play licensing callback that the app names com.google.android.a.a.m and
 * LicenseCallback implements.
 */
package com.google.android.a.a;

public interface m {

	/** Access is allowed. */
	void a(int policyReason);

	/** Access is not allowed (561 not licensed, 291 retry). */
	void b(int policyReason);

	/** The application is in error. */
	void c(int errorCode);
}
