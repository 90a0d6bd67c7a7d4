/*
 * Handles the zoom popup from ContentFragment: enlarge and reduce call the fragment's font methods
 * and return true, and any other item returns false.
 */
package il.co.garvaren.editor.help;

import android.view.MenuItem;
import android.widget.PopupMenu;

import il.co.garvaren.editor.R;

class ZoomMenuListener implements PopupMenu.OnMenuItemClickListener {
	final ContentFragment fragment;
	ZoomMenuListener(ContentFragment cf){
		fragment=cf;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		boolean result=true;
		switch(item.getItemId()){
		case R.id.mnuEnlarge:
			result=true;
			fragment.enlargeFont();
			
			break;
		case R.id.mnuReduce:
			fragment.reduceFont();
			break;
		default:
			result=false;
		}
		return result;
	}

}
