package il.co.garvaren.editor;

import android.support.v4.app.Fragment;

/**
 * Asks for the name that the editor saves the text under.
 */
public class SaveActivity extends SingleFragmentActivity {

	@Override
	public Fragment createFragment() {
		return new SaveFileFragment();
	}

}
