/*
 * OK handler for the license retry dialog: it asks the callback's activity to run its license
 * check again.
 */
package il.co.garvaren.editor;

import android.content.DialogInterface;

class LicenseRetryListener implements DialogInterface.OnClickListener {
	final LicenseCallback licenseCallback;
	LicenseRetryListener(final LicenseCallback licenseCallback) {
		this.licenseCallback = licenseCallback; 						
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.licenseCallback.activity.checkLicense();					 								
	}
}
