package com.belsario.business.mh.newhomepage.model;

import java.util.ArrayList;

/**
 * One news item, or one banner of the home page's carousel: its title, time, source, the page it
 * opens and its images; its type is the number of its images (0 to 3).
 */
public class NewsItem {
	private String title;
	private String time;
	private String source;
	private String url;
	private ArrayList<String> imageUrls = new ArrayList<String>();
	private int type;

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public String getSource() {
		return source;
	}

	public String getUrl() {
		return url;
	}

	public ArrayList<String> getImageUrls() {
		return imageUrls;
	}

	public int getType() {
		return type;
	}
}
