/*
 * Parses help XML on a background thread into HelpTopic objects appended to the topics list. Back
 * on the UI thread, it then calls populateList on fragment. Both fields must be set before
 * execute.
 */
package il.co.garvaren.editor.help;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TopicLoader extends AsyncTask<String,Void,Void> {
	HelpListFragment fragment;
	ArrayList topics;

	protected Void parseXml(String... params) {
		try {
			String xmlString = params[0];
			XmlDocumentParser dp = new XmlDocumentParser();
			Document doc = dp.parse(xmlString);
			NodeList subjects = doc.getElementsByTagName("subject");
			for (int i = 0; i < subjects.getLength(); i++) {
				Element subject =(Element)subjects.item(i);
				// Only the first title and the first p of each subject are read. A subject lacking
				// either throws a NullPointerException, which ends the loop in the catch; topics
				// added before it stay.
				String title = subject.getElementsByTagName("title").item(0).getTextContent();
				String body = subject.getElementsByTagName("p").item(0).getTextContent();
				HelpTopic topic=new HelpTopic();
				topic.title=title;topic.body=body;
				topics.add(topic);
			}
		} catch (Exception ex) {

		}
		return null;
		
	}
	protected void finishLoad(Void result){
		super.onPostExecute(result);
		fragment.populateList();
	}
	@Override
	protected Void doInBackground(String...params) {
		//parse
		return parseXml(params);
	}
	@Override
	protected void onPostExecute(Void result) {
		finishLoad(result);
	}
}
