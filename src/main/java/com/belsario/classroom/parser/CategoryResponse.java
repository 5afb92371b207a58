package com.belsario.classroom.parser;

import com.belsario.classroom.model.ChoiceItem;

import java.util.List;

/**
 * IClassroomCategory's reply: one item per classroom category, with its code (jslbdm) and name
 * (jslb).
 */
public class CategoryResponse {
	private final List<ChoiceItem> items;

	private CategoryResponse(List<ChoiceItem> items) {
		this.items = items;
	}

	/** The categories of the reply, or null when it is not well-formed XML. */
	public static CategoryResponse parse(String xml) {
		List<ChoiceItem> items = XmlItems.choices(xml, "jslbdm", "jslb");
		return items == null ? null : new CategoryResponse(items);
	}

	public List<ChoiceItem> getItems() {
		return items;
	}
}
