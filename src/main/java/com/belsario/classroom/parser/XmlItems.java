package com.belsario.classroom.parser;

import com.belsario.classroom.model.ChoiceItem;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * Reads the classroom services' XML replies: a root element holding one "item" element per row.
 */
final class XmlItems {

	private XmlItems() {
	}

	/**
	 * The item elements of a reply, or null when the reply is null or not well-formed XML.
	 */
	static List<Element> read(String xml) {
		if (xml == null) {
			return null;
		}
		SAXReader reader = new SAXReader();
		try {
			// 不解析外部实体
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// 解析器不支持该特性时按默认方式解析
		}
		try {
			return reader.read(new StringReader(xml)).getRootElement().elements("item");
		} catch (DocumentException e) {
			return null;
		}
	}

	/**
	 * The code and name of each item, read from the children so named; null as read returns it.
	 */
	static List<ChoiceItem> choices(String xml, String codeName, String nameName) {
		List<Element> elements = read(xml);
		if (elements == null) {
			return null;
		}
		List<ChoiceItem> items = new ArrayList<ChoiceItem>();
		for (Element element : elements) {
			ChoiceItem item = new ChoiceItem();
			item.code = element.elementText(codeName);
			item.name = element.elementText(nameName);
			items.add(item);
		}
		return items;
	}
}
