/*
 * Frees the SMS confirmation sound's player once it finishes playing, resetting it before release;
 * the sender reference is only stored.
 */
package il.co.garvaren.editor;

import android.media.MediaPlayer;

class SmsSentReleaseListener implements MediaPlayer.OnCompletionListener {

	final SendSmsClickListener sender;
	private final MediaPlayer player;
	
	SmsSentReleaseListener(SendSmsClickListener sender, MediaPlayer player)
	{
		this.sender = sender;
		this.player = player;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		player.reset();
		player.release();
	}
}
