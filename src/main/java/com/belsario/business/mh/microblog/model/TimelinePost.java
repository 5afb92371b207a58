package com.belsario.business.mh.microblog.model;

/**
 * One post of an account's timeline, with its author's profile.
 */
public class TimelinePost {
	public UserProfile user;
	public String time;
	public String place;
	/** The text as HTML. */
	public String content;
	/** "" for a post without an image. */
	public String imageUrl;
}
