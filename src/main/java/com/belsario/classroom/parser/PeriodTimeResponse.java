package com.belsario.classroom.parser;

import com.belsario.classroom.model.PeriodItem;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * IClassPeriodTime's reply: one item per class period of the term, in order, with its name (jcmc).
 */
public class PeriodTimeResponse {
	private final List<PeriodItem> items = new ArrayList<PeriodItem>();

	/** The periods of the reply, or null when it is not well-formed XML. */
	public static PeriodTimeResponse parse(String xml) {
		List<Element> elements = XmlItems.read(xml);
		if (elements == null) {
			return null;
		}
		PeriodTimeResponse response = new PeriodTimeResponse();
		for (Element element : elements) {
			PeriodItem item = new PeriodItem();
			item.name = element.elementText("jcmc");
			response.items.add(item);
		}
		return response;
	}

	public List<PeriodItem> getItems() {
		return items;
	}
}
