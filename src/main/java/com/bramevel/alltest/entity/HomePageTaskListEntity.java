package com.bramevel.alltest.entity;

/**
 * One cell of the home task grid. Status -1, 0 and 1 are not started, doing and done; 16 marks a
 * placeholder cell.
 */
public class HomePageTaskListEntity
{
	private int task_id;
	private String name;
	private int point;
	private int user_task_status;

	/**
	 * 期待中的占位任务
	 */
	public static HomePageTaskListEntity makeDefaultEntity()
	{
		// The placeholder has task_id and point 0 and an empty name rather than null.
		HomePageTaskListEntity entity = new HomePageTaskListEntity();
		entity.name = "";
		entity.user_task_status = 16;
		return entity;
	}

	public int getTask_id()
	{
		return task_id;
	}

	public String getName()
	{
		return name;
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
