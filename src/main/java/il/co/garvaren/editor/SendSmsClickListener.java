/*
 * Sends the prepared message by SMS when the dialog button is pressed, then plays a confirmation
 * sound whose player frees itself when done. Any exception from sending or from the sound shows a
 * non-cancelable error dialog built from the strings given to the constructor.
 */
package il.co.garvaren.editor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.telephony.SmsManager;

import java.util.ArrayList;

class SendSmsClickListener implements DialogInterface.OnClickListener {

	private final String message;
	private final String destination;
	private final String errorTitle;
	private final String errorMessage;
	private final String errorButtonText;
	final EditorFragment editor;
	
	SendSmsClickListener(EditorFragment editor, String message, String destination, String errorTitle,
			String errorMessage, String errorButtonText) {
		this.editor = editor;
		this.message = message;
		this.destination = destination;
		this.errorTitle = errorTitle;
		this.errorMessage = errorMessage;
		this.errorButtonText = errorButtonText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The shared smsSending flag skips a click that arrives while a send is running; it is
		// cleared in finally whether sending succeeds or throws.
		if (!EditorFragment.smsSending) {
			try {
				EditorFragment.smsSending = true;
				SmsManager smsManager = SmsManager.getDefault();
				// divideMessage splits text too long for one SMS into parts, which are then sent
				// together as one multipart message.
				ArrayList<String> parts = smsManager
						.divideMessage(message);
				smsManager.sendMultipartTextMessage(destination, null,
						parts, null, null);
				MediaPlayer mp = MediaPlayer.create(editor.getActivity(), R.raw.sms_sent);
				mp.start();

				// release the player after play complete
				mp.setOnCompletionListener(new SmsSentReleaseListener(this, mp));
			} catch (Exception ex) {
				new AlertDialog.Builder(editor.getActivity())
						.setCancelable(false)
						.setTitle(errorTitle)
						.setMessage(errorMessage)
						.setPositiveButton(errorButtonText,
								null).show();
			} finally {
				EditorFragment.smsSending = false;
			}
		}
	}
}
