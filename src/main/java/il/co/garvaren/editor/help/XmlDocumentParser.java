/*
 * Builds a fresh DOM builder with the default factory settings on every call and parses the string
 * through a reader; parser and configuration errors reach the caller.
 */
package il.co.garvaren.editor.help;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Parses the help topics' XML text.
 */
public class XmlDocumentParser {

	public Document parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml)));
	}
}
