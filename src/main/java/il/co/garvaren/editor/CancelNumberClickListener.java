/*
 * Closes the phone number screen with a cancelled result, so no number is handed back to the
 * caller.
 */
package il.co.garvaren.editor;

import android.app.Activity;
import android.view.View;

class CancelNumberClickListener implements View.OnClickListener {
	
	private final SendToNumberFragment caller;

	CancelNumberClickListener(SendToNumberFragment caller) {
		this.caller = caller;
	}

	@Override
	public void onClick(View v) {
		caller.finishWithResult(Activity.RESULT_CANCELED);
	}
}
