/*
 * Lists help topics parsed from an XML string resource. onCreate starts a TopicLoader, which fills
 * this fragment's topics list in the background and then calls populateList to wrap the list in an
 * adapter. Tapping a row opens ContentActivity with that topic's body and title as extras.
 */
package il.co.garvaren.editor.help;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import il.co.garvaren.editor.R;

public class HelpListFragment extends ListFragment {
	/**
	 * Shared by reference with TopicLoader, so the adapter shows exactly what the loader appended.
	 */
	ArrayList topics = new ArrayList();
	ArrayAdapter adapter;	
	
	public void populateList() {	
		try {
			adapter=
				new ArrayAdapter(getActivity(),
				android.R.layout.simple_list_item_1,topics);
			setListAdapter(adapter);
		} catch (Exception ex) {
			
		}
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container,
				savedInstanceState);

		return v;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TopicLoader tl = new TopicLoader();
		tl.fragment = this;
		tl.topics = topics;
		String xmlRes = getString(R.string.helpXML);
		tl.execute(xmlRes);
	}
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Rows are the HelpTopic objects the loader added; ArrayAdapter shows each one through
		// toString, which gives its title.
		HelpTopic topic = (HelpTopic) getListAdapter().getItem(position);
		Intent intent=new Intent(getActivity(),ContentActivity.class);
		intent.putExtra("il.co.garvaren.content", topic.body);
		intent.putExtra("il.co.garvaren.title", topic.title);
		startActivity(intent);
	}
}
