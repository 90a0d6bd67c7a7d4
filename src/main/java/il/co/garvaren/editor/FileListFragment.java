/*
 * Lists the app's private files that end in ".txt" by their base names and hands the chosen name
 * back to the calling activity. onCreate collects the names before onViewCreated wraps them in an
 * ArrayAdapter. A tap puts the name in the result intent under the open-file extra, sets RESULT_OK
 * and finishes the activity. A long press opens a context menu, which onActivityCreated registers
 * on the list view. Its delete item removes both the file and its row.
 */
package il.co.garvaren.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class FileListFragment extends ListFragment {
	ArrayList<String> fileNames = new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] fileList = getActivity().fileList();
		for (String fileName : fileList) {
			// Names must be longer than four characters, so a file named just ".txt" is skipped,
			// and "notes.txt" becomes "notes".
			if (fileName.length() > 4) {
				String tail = fileName.substring(fileName.length() - 4, fileName.length());
				if (tail.equals(".txt")) {
					String base = fileName.substring(0, fileName.length() - 4);
					this.fileNames.add(base);
				}
			}
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle icicle) {
		super.onViewCreated(view, icicle);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, this.fileNames);
		setListAdapter(adapter);
	}
	
	@Override
	public void setListAdapter(ListAdapter adapter) {
		super.setListAdapter(adapter);
	}	
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The adapter holds base names, so the caller receives the name without ".txt".
		String fileName = (String) getListAdapter().getItem(position);
		Intent callingIntent = new Intent(getActivity(), NewMainActivity.class);
		callingIntent.putExtra("il.co.garvaren.open_file_name", fileName);
		getActivity().setResult(Activity.RESULT_OK, callingIntent);
		getActivity().finish();
	}	

	@Override
	public boolean onContextItemSelected(MenuItem item) {    
	    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	    int index = info.position;
	    switch (item.getItemId()) {
	    case R.id.mnuDelete:
	    	try {
				String fileName = (String) getListAdapter().getItem(index);
	    		// The stored file keeps its extension, so it is added back before deleting.
	    		this.getActivity().deleteFile(fileName + ".txt");
				// The cast holds because onViewCreated installed an ArrayAdapter. Removing the
				// item through it and notifying refreshes the visible list.
				ArrayAdapter<String> adapter = (ArrayAdapter<String>) this.getListAdapter();
				adapter.remove(fileName);
				adapter.notifyDataSetChanged();
	    	} catch (Exception e) {}
	    	break;
	    default:
	        break;
	    }
	    // Every item, handled or not, is still passed on to the superclass.
	    return super.onContextItemSelected(item);
	}	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		registerForContextMenu(getListView());
	}	

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
	{
		this.getActivity().getMenuInflater().inflate(R.menu.context_list, menu);
		super.onCreateContextMenu(menu, v, menuInfo);
	}
	
}
