package com.bramevel.alltest.entity;

import java.util.List;

/**
 * Detail of one task. seq_num_do is the step to do (1-based), and the support flags are 1 when the
 * task allows it.
 */
public class TaskDetailInfoEntity
{
	private String name;
	private String logo;
	private String intro;
	private String description;
	private String size;
	private int point;
	private String download_url;
	/**
	 * 1-based index into step: seq_num_do 2 is the step at step.get(1).
	 */
	private int seq_num_do;
	private int support_uninstall;
	private int support_change_imei;
	/**
	 * Null unless filled; check it before indexing with seq_num_do.
	 */
	private List<TaskDetailsEntity> step;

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

	public String getDescription()
	{
		return description;
	}

	public String getSize()
	{
		return size;
	}

	public int getPoint()
	{
		return point;
	}

	public String getDownload_url()
	{
		return download_url;
	}

	public int getSeq_num_do()
	{
		return seq_num_do;
	}

	public int getSupport_uninstall()
	{
		return support_uninstall;
	}

	public int getSupport_change_imei()
	{
		return support_change_imei;
	}

	public List<TaskDetailsEntity> getStep()
	{
		return step;
	}
}
