package com.bramevel.alltest.entity;

import java.util.List;

/**
 * One page of tasks; total counts every task of that list, not just this page.
 */
public class TaskListInfoEntity
{
	private List<TaskListEntity> task;
	/**
	 * Compare the number of loaded items with total to tell whether more pages remain.
	 */
	private int total;

	public List<TaskListEntity> getTask()
	{
		return task;
	}

	public int getTotal()
	{
		return total;
	}
}
