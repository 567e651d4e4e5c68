/*
 * Response wrapper holding a list of HomePageTaskListEntity on top of ResponseBaseEntity; data is
 * null, not empty, until set.
 */
package com.bramevel.alltest.entity;

import java.util.List;

public class ResponseHomeTaskEntity extends ResponseBaseEntity
{

	private List<HomePageTaskListEntity> data;

	public List<HomePageTaskListEntity> getData()
	{
		return data;
	}

	public void setData(List<HomePageTaskListEntity> data)
	{
		this.data = data;
	}

	@Override
	public String toString()
	{
		return "ResponseHomeTaskEntity{" + "data=" + data + '}';
	}
}
