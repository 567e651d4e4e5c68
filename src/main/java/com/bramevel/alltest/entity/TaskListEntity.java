package com.bramevel.alltest.entity;

/**
 * One row of a task list. point is in hundredths and store is the number of places left.
 */
public class TaskListEntity
{
	private int task_id;
	private String name;
	private String logo;
	private String intro;
	/**
	 * 0 means no places are left.
	 */
	private int store;
	/**
	 * In hundredths: 150 means 1.50.
	 */
	private int point;
	private int user_task_status;

	public int getTask_id()
	{
		return task_id;
	}

	public String getName()
	{
		return name;
	}

	public String getLogo()
	{
		return logo;
	}

	public String getIntro()
	{
		return intro;
	}

	public int getStore()
	{
		return store;
	}

	public int getPoint()
	{
		return point;
	}

	public int getUser_task_status()
	{
		return user_task_status;
	}
}
