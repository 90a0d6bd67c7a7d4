package il.co.garvaren.editor;

import android.support.v4.app.Fragment;

/**
 * Lists the saved files; a tap hands the chosen name back to the editor.
 */
public class OpenActivity extends SingleFragmentActivity {

	@Override
	public Fragment createFragment() {
		return new FileListFragment();
	}

}
