package com.belsario.business.mh.newhomepage.model;

/**
 * A shortcut of the home page: its name and the page it opens.
 */
public class ShortcutItem {
	private String name;
	private String url;

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
