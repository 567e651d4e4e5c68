/*
 * Plain holder of seven String fields for one task list row, each with a getter and setter, plus a
 * toString that prints them all.
 */
package com.bramevel.alltest.entity;

public class ShareTaskListEntity
{

	/**
	 * All seven fields are Strings, including taskmoney, tasknum and tasklastdate, so no number or
	 * date parsing happens here; any conversion, and what to do when it fails, is up to the
	 * caller.
	 */
	private String imageurl;
	private String taskstate;
	private String taskname;
	private String taskdes;
	private String taskmoney;
	private String tasklastdate;
	private String tasknum;

	public String getImageurl()
	{
		return imageurl;
	}

	public void setImageurl(String imageurl)
	{
		this.imageurl = imageurl;
	}

	public String getTaskstate()
	{
		return taskstate;
	}

	public void setTaskstate(String taskstate)
	{
		this.taskstate = taskstate;
	}

	public String getTaskname()
	{
		return taskname;
	}

	public void setTaskname(String taskname)
	{
		this.taskname = taskname;
	}

	public String getTaskdes()
	{
		return taskdes;
	}

	public void setTaskdes(String taskdes)
	{
		this.taskdes = taskdes;
	}

	public String getTaskmoney()
	{
		return taskmoney;
	}

	public void setTaskmoney(String taskmoney)
	{
		this.taskmoney = taskmoney;
	}

	public String getTasklastdate()
	{
		return tasklastdate;
	}

	public void setTasklastdate(String tasklastdate)
	{
		this.tasklastdate = tasklastdate;
	}

	public String getTasknum()
	{
		return tasknum;
	}

	public void setTasknum(String tasknum)
	{
		this.tasknum = tasknum;
	}

	@Override
	public String toString()
	{
		// Every field is wrapped in single quotes, so a null one shows as 'null' and an empty one
		// as ''.
		return "ShareTaskListEntity{" + "imageurl='" + imageurl + '\'' + ", taskstate='" + taskstate + '\'' + ", taskname='" + taskname + '\'' + ", taskdes='" + taskdes + '\'' + ", taskmoney='" + taskmoney + '\''
				+ ", tasklastdate='" + tasklastdate + '\'' + ", tasknum='" + tasknum + '\'' + '}';
	}
}
