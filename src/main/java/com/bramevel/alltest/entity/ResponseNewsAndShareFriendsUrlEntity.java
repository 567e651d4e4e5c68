/*
 * Response wrapper carrying one NewsAndShareFriendsUrlEntity payload on top of ResponseBaseEntity;
 * its toString labels the output ResponseShareUrlEntity.
 */
package com.bramevel.alltest.entity;

public class ResponseNewsAndShareFriendsUrlEntity extends ResponseBaseEntity
{

	private NewsAndShareFriendsUrlEntity data;

	public NewsAndShareFriendsUrlEntity getData()
	{
		return data;
	}

	public void setData(NewsAndShareFriendsUrlEntity data)
	{
		this.data = data;
	}

	@Override
	public String toString()
	{
		return "ResponseShareUrlEntity{" + "data=" + data + '}';
	}
}
