package il.co.garvaren.editor;

import android.support.v4.app.Fragment;

/**
 * Hosts the voices and view settings.
 */
public class SettingsActivity extends SingleFragmentActivity {

	@Override
	public Fragment createFragment() {
		return new SettingsFragment();
	}

}
