package il.co.garvaren.editor;

public class TextParser {
	
	/**
	 * Returns the text before the first separator, so " hi" gives "". Text made only of separators
	 * splits to an empty array and gives "".
	 */
	static public String firstWord(String text)
	{
		String[] words = text.split("[ ,.\t\n!?]");
		if (words.length == 0)
			return "";
		return words[0];
	}
	
	static public boolean isPunctuation(char ch)
	{
		return (ch == '.' || ch == ',' || ch == '!' || ch == '?');
	}
	
	/**
	 * Returns the text before the first punctuation, tab or newline, with trailing spaces trimmed:
	 * "Hi there ,x" gives "Hi there". Any exception returns the text unchanged.
	 */
	static public String firstClause(String text)
	{
		try {
			String[] clauses = text.split("[,.\t\n!?]");
			int end = clauses[0].length();
			for (int i = clauses[0].length() - 1; i >= 0; --i) {
				if (!isWhitespace(clauses[0].charAt(i))) {
					end = i+1;
					break;
				}
			}
			return clauses[0].substring(0, end);
		} catch (Exception ex) {
			return text;
		}
	}
	
	static public boolean isWhitespace(char ch)
	{
		return (ch == ' ' || ch == '\t' || ch =='\n');
	}
}
