/*
 * Response wrapper carrying one TaskDetailInfoEntity payload on top of ResponseBaseEntity;
 * toString prints only that payload, not inherited fields.
 */
package com.bramevel.alltest.entity;

public class ResponseTaskDetailEntity extends ResponseBaseEntity
{
	private TaskDetailInfoEntity data;

	public TaskDetailInfoEntity getData()
	{
		return data;
	}

	public void setData(TaskDetailInfoEntity data)
	{
		this.data = data;
	}
	@Override
	public String toString()
	{
		return "ResponseTaskDetailEntity{" + "data=" + data + '}';
	}
}
