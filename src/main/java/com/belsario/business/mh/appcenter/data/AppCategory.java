package com.belsario.business.mh.appcenter.data;

import java.util.ArrayList;

/**
 * A group of services. The getItem... methods look an item up by its id; getItems, getType,
 * getTitle, getUrl, getProcode, getPackageName and getDownloadUrl are the same lookups under
 * other names.
 */
public class AppCategory {
	private ArrayList<AppItem> items = new ArrayList<AppItem>();

	public ArrayList<AppItem> getAppItems() {
		return items;
	}

	public ArrayList<AppItem> getItems() {
		return getAppItems();
	}

	/** The first item with that id, or null. */
	private AppItem find(int id) {
		for (AppItem item : items) {
			if (item.getId() == id) {
				return item;
			}
		}
		return null;
	}

	public String getItemType(int id) {
		return find(id).getType();
	}

	public String getItemName(int id) {
		return find(id).getName();
	}

	public String getItemUrl(int id) {
		return find(id).getUrl();
	}

	public String getItemProcode(int id) {
		return find(id).getProcode();
	}

	public boolean isOtherFlag(int id) {
		return find(id).isOtherFlag();
	}

	public String getItemPackage(int id) {
		return find(id).getPackageName();
	}

	public String getItemDownloadUrl(int id) {
		return find(id).getDownloadUrl();
	}

	public String getType(int id) {
		return getItemType(id);
	}

	public String getTitle(int id) {
		return getItemName(id);
	}

	public String getUrl(int id) {
		return getItemUrl(id);
	}

	public String getProcode(int id) {
		return getItemProcode(id);
	}

	public String getPackageName(int id) {
		return getItemPackage(id);
	}

	public String getDownloadUrl(int id) {
		return getItemDownloadUrl(id);
	}
}
