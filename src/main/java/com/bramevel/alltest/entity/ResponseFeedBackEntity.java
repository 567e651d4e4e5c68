/*
 * Response wrapper that adds one FeedBackEntity payload to ResponseBaseEntity; toString prints
 * only that payload.
 */
package com.bramevel.alltest.entity;

public class ResponseFeedBackEntity extends ResponseBaseEntity
{

	private FeedBackEntity data;

	public FeedBackEntity getData()
	{
		return data;
	}

	public void setData(FeedBackEntity data)
	{
		this.data = data;
	}

	@Override
	public String toString()
	{
		return "ResponseFeedBackEntity{" + "data=" + data + '}';
	}
}
