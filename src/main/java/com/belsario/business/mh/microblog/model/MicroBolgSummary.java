package com.belsario.business.mh.microblog.model;

/**
 * One of the school's microblog accounts, as the account list gives it.
 */
public class MicroBolgSummary {
	private String userId;
	private String name;
	private String description;
	private String imageUrl;
	private String backgroundUrl;

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getBackgroundUrl() {
		return backgroundUrl;
	}
}
