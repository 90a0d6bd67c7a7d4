/*
 * One help entry. Its toString gives the title, which the list row displays.
 */
package il.co.garvaren.editor.help;

public class HelpTopic {
	public String title;
	public String body;
	@Override
	public String toString(){
		return title;
	}
}
