package com.belsario.book.xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Reads the book card (jyxxb) reply: a root with one msg element per record, each child of a msg
 * one field of the record. A root with an error element is a failed request.
 */
public class BookXmlParser {

	/**
	 * @return one Map per msg, from child name to its text, in document order; an empty list for
	 *         no msg; null when the reply holds an error element
	 */
	public static List parse(String xmlString) throws DocumentException {
		Document document = new SAXReader().read(new StringReader(xmlString));
		Element root = document.getRootElement();
		if (root.element("error") != null) {
			return null;
		}
		List records = new ArrayList();
		for (Iterator it = root.elementIterator("msg"); it.hasNext();) {
			Map record = new LinkedHashMap();
			for (Iterator fields = ((Element) it.next()).elementIterator(); fields.hasNext();) {
				Element field = (Element) fields.next();
				record.put(field.getName(), field.getTextTrim());
			}
			records.add(record);
		}
		return records;
	}
}
