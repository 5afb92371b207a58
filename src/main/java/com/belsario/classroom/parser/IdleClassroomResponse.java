package com.belsario.classroom.parser;

import com.belsario.classroom.model.RoomItem;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * getTeachingSiteIdle's reply: one item per idle room, with its name (jsmc), building (lh) and
 * seats (zws).
 */
public class IdleClassroomResponse {
	private final List<RoomItem> items = new ArrayList<RoomItem>();

	/** The idle rooms of the reply, or null when it is null or not well-formed XML. */
	public static IdleClassroomResponse parse(String xml) {
		List<Element> elements = XmlItems.read(xml);
		if (elements == null) {
			return null;
		}
		IdleClassroomResponse response = new IdleClassroomResponse();
		for (Element element : elements) {
			RoomItem item = new RoomItem();
			item.name = element.elementText("jsmc");
			item.building = element.elementText("lh");
			item.seats = element.elementText("zws");
			response.items.add(item);
		}
		return response;
	}

	public List<RoomItem> getItems() {
		return items;
	}
}
