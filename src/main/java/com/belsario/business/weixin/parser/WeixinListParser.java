package com.belsario.business.weixin.parser;

import com.belsario.business.weixin.model.WeixinItem;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Reads the QR code list reply: a root element whose weixin children each hold name, unit,
 * headerUrl and qrUrl.
 */
public class WeixinListParser {

	/**
	 * Returns null when the reply holds no weixin element; text that is not XML throws
	 * DocumentException.
	 */
	public static ArrayList<WeixinItem> parse(String xml) throws DocumentException {
		List<Element> elements = DocumentHelper.parseText(xml).getRootElement()
				.elements("weixin");
		if (elements.isEmpty()) {
			return null;
		}
		ArrayList<WeixinItem> items = new ArrayList<WeixinItem>();
		for (Element element : elements) {
			items.add(new WeixinItem(element.elementText("name"),
					element.elementText("unit"), element.elementText("headerUrl"),
					element.elementText("qrUrl")));
		}
		return items;
	}
}
