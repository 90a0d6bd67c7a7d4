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

/**
 * Lists help topics parsed from the helpXML string; each row shows HelpTopic.toString().
 */
public class HelpListFragment extends ListFragment {
	ArrayList topics = new ArrayList();
	ArrayAdapter adapter;	
	
	/**
	 * TopicLoader calls this after parsing. Any exception is caught, and the list then has no
	 * adapter.
	 */
	public void populateList() {	
		try {
			adapter=
				new ArrayAdapter(j(),
				android.R.layout.simple_list_item_1,topics);
			a(adapter);
		} catch (Exception ex) {
			
		}
	}

	
	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.a(inflater, container,
				savedInstanceState);

		return v;
	}
	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		TopicLoader tl = new TopicLoader();
		tl.fragment = this;
		// The loader fills this same list instance, so populateList sees the parsed topics.
		tl.topics = topics;
		String xmlRes = a(R.string.helpXML);
		tl.execute(xmlRes);
	}
	@Override
	public void a(ListView l, View v, int position, long id) {
		super.a(l, v, position, id);
		// Every item is a HelpTopic added by TopicLoader.
		HelpTopic topic = (HelpTopic) b().getItem(position);
		Intent intent=new Intent(j(),ContentActivity.class);
		intent.putExtra("il.co.garvaren.content", topic.body);
		intent.putExtra("il.co.garvaren.title", topic.title);
		a(intent);
	}
}
