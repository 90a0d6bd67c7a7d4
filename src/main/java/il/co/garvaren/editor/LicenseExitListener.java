/*
 * Cancel handler for the license retry dialog: it finishes the activity held by the callback,
 * closing that screen.
 */
package il.co.garvaren.editor;

import android.content.DialogInterface;

class LicenseExitListener implements DialogInterface.OnClickListener {
	final LicenseCallback licenseCallback;
	LicenseExitListener(final LicenseCallback licenseCallback) {
		this.licenseCallback = licenseCallback; 						
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.licenseCallback.activity.finish();					 								
	}
}
