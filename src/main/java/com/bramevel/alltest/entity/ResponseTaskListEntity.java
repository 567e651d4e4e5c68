/*
 * Response wrapper adding a TaskListInfoEntity payload to ResponseBaseEntity, with no toString of
 * its own.
 */
package com.bramevel.alltest.entity;

public class ResponseTaskListEntity extends ResponseBaseEntity
{
	private TaskListInfoEntity data;

	public TaskListInfoEntity getData()
	{
		return data;
	}

	public void setData(TaskListInfoEntity data)
	{
		this.data = data;
	}
}
