package il.co.garvaren.editor;

import android.support.v4.app.Fragment;

/**
 * Hosts the introduction, opened from the help menu.
 */
public class IntroActivity extends SingleFragmentActivity {

	@Override
	public Fragment createFragment() {
		return new IntroFragment();
	}

}
