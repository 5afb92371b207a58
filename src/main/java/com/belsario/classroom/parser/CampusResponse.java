package com.belsario.classroom.parser;

import com.belsario.classroom.model.ChoiceItem;

import java.util.List;

/**
 * ICampus's reply: one item per campus, with its code (xqdm) and name (xqmc).
 */
public class CampusResponse {
	private final List<ChoiceItem> items;

	private CampusResponse(List<ChoiceItem> items) {
		this.items = items;
	}

	/** The campuses of the reply, or null when it is not well-formed XML. */
	public static CampusResponse parse(String xml) {
		List<ChoiceItem> items = XmlItems.choices(xml, "xqdm", "xqmc");
		return items == null ? null : new CampusResponse(items);
	}

	public List<ChoiceItem> getItems() {
		return items;
	}
}
