/*
 * Plain holder of eight task values, with the numbers as int and the text as String, each with a
 * getter and setter, plus a toString. Nothing is derived or validated between fields.
 */
package com.bramevel.alltest.entity;

public class TaskDetailsEntity
{


	private String download_url;
	/**
	 * seq_num, point, open_time, type and user_task_status all start at 0 when unset, so a 0 may
	 * be a real value or simply missing.
	 */
	private int seq_num;
	private int point;
	private int open_time;
	/**
	 * regular is only stored here; nothing in this class reads, matches or checks its content.
	 */
	private String regular;
	private int type;
	private String bundle_name;
	private int user_task_status;


	public String getDownload_url()
	{
		return download_url;
	}

	public void setDownload_url(String download_url)
	{
		this.download_url = download_url;
	}

	public int getSeq_num()
	{
		return seq_num;
	}

	public void setSeq_num(int seq_num)
	{
		this.seq_num = seq_num;
	}

	public int getPoint()
	{
		return point;
	}

	public void setPoint(int point)
	{
		this.point = point;
	}

	public int getOpen_time()
	{
		return open_time;
	}

	public void setOpen_time(int open_time)
	{
		this.open_time = open_time;
	}

	public String getRegular()
	{
		return regular;
	}

	public void setRegular(String regular)
	{
		this.regular = regular;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public String getBundle_name()
	{
		return bundle_name;
	}

	public void setBundle_name(String bundle_name)
	{
		this.bundle_name = bundle_name;
	}

	public int getUser_task_status()
	{
		return user_task_status;
	}

	public void setUser_task_status(int user_task_status)
	{
		this.user_task_status = user_task_status;
	}

	@Override
	public String toString()
	{
		// Prints download_url last although it is declared first, so the text order differs from
		// field order; Strings are quoted and ints are not.
		return "TaskDetailsEntity{" + "seq_num=" + seq_num + ", point=" + point + ", open_time=" + open_time + ", regular='" + regular + '\'' + ", type=" + type + ", bundle_name='" + bundle_name + '\''
				+ ", user_task_status=" + user_task_status + ", download_url='" + download_url + '\'' + '}';
	}
}
