package il.co.garvaren.editor;

import android.support.v4.app.Fragment;

/**
 * Hosts the web help, opened from the help menu.
 */
public class WebActivity extends SingleFragmentActivity {

	@Override
	public Fragment createFragment() {
		return new WebFragment();
	}

}
