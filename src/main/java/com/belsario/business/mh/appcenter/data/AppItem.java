package com.belsario.business.mh.appcenter.data;

/**
 * One service of the portal: its id and name, and by its type (APP_SERVICE: a screen of the app,
 * WEB_SERVICE: a web page, APP_APPLICATION: another app) what opens it. An item made with no
 * arguments is the grid's "more" cell.
 */
public class AppItem {
	private int id;
	private String name;
	private String type;
	private String iconUrl;
	private String url;
	private String procode;
	private boolean otherFlag;
	private String packageName;
	private String downloadUrl;

	public AppItem() {
	}

	public AppItem(int id, String name, String type) {
		this.id = id;
		this.name = name;
		this.type = type;
	}

	public AppItem(int id, String name, String type, String url) {
		this(id, name, type);
		this.url = url;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getUrl() {
		return url;
	}

	/** The code of the system an other-flag web service signs on to. */
	public String getProcode() {
		return procode;
	}

	public boolean isOtherFlag() {
		return otherFlag;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
