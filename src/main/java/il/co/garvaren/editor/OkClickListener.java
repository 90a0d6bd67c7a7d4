/*
 * Confirms the phone number screen, which returns the typed number to the caller with an OK
 * result.
 */
package il.co.garvaren.editor;

import android.app.Activity;
import android.view.View;

class OkClickListener implements View.OnClickListener {

	private final SendToNumberFragment caller;

	OkClickListener(SendToNumberFragment caller)
	{
		this.caller = caller;
	}
	
	@Override
	public void onClick(View v) {
		caller.finishWithResult(Activity.RESULT_OK);
	}

}
