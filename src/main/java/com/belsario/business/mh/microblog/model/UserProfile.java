package com.belsario.business.mh.microblog.model;

/**
 * The profile of a post's author, shown in the timeline's header.
 */
public class UserProfile {
	public String avatarUrl;
	public String name;
	public String nickname;
	public String signature;
	/** "f" or "m". */
	public String gender;
	public boolean verified;
	public int followingCount;
	public int fansCount;
}
