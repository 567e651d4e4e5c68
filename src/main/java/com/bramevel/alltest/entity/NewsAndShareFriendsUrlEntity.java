package com.bramevel.alltest.entity;

/**
 * Both fields stay null unless a response fills them.
 */
public class NewsAndShareFriendsUrlEntity
{
	private String news_url;
	private String share_friends_url;

	public String getNews_url()
	{
		return news_url;
	}

	public String getShare_friends_url()
	{
		return share_friends_url;
	}
}
