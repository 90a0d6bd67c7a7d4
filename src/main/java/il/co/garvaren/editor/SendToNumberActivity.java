package il.co.garvaren.editor;

import android.support.v4.app.Fragment;

/**
 * Asks for the phone number that the editor sends the text to.
 */
public class SendToNumberActivity extends SingleFragmentActivity {

	@Override
	public Fragment createFragment() {
		return new SendToNumberFragment();
	}

}
