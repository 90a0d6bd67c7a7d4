/*
 * OK handler for the not-licensed dialog, which cannot be cancelled. Clicking finishes the
 * callback's activity, so that screen closes.
 */
package il.co.garvaren.editor;

import android.content.DialogInterface;

class LicenseNotLicensedListener implements android.content.DialogInterface.OnClickListener {
	final LicenseCallback licenseCallback;
	LicenseNotLicensedListener(final LicenseCallback licenseCallback) {
		this.licenseCallback = licenseCallback; 						
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.licenseCallback.activity.finish();					 								
	}
}
