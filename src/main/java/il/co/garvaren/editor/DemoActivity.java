package il.co.garvaren.editor;

import android.support.v4.app.Fragment;

/**
 * Hosts the Demo screen, opened at start once the demo has expired.
 */
public class DemoActivity extends SingleFragmentActivity {

	@Override
	public Fragment createFragment() {
		return new DemoFragment();
	}

}
