/*
 * Plain holder of three String fields, tasknum, taskdes and taskstate, each with a getter and
 * setter.
 */
package com.bramevel.alltest.entity;

public class TaskInstructionsEntity
{

	/**
	 * tasknum and taskstate are text, so this class does no numeric or state checks on them.
	 */
	private String tasknum;
	private String taskdes;
	private String taskstate;

	public String getTasknum()
	{
		return tasknum;
	}

	public void setTasknum(String tasknum)
	{
		this.tasknum = tasknum;
	}

	public String getTaskdes()
	{
		return taskdes;
	}

	public void setTaskdes(String taskdes)
	{
		this.taskdes = taskdes;
	}

	public String getTaskstate()
	{
		return taskstate;
	}

	public void setTaskstate(String taskstate)
	{
		this.taskstate = taskstate;
	}

	@Override
	public String toString()
	{
		return "TaskInstructionsEntity{" + "tasknum='" + tasknum + '\'' + ", taskdes='" + taskdes + '\'' + ", taskstate='" + taskstate + '\'' + '}';
	}
}
