/*
 * Response wrapper adding an UpateAppVersionEntity payload to ResponseBaseEntity, with no toString
 * override.
 */
package com.bramevel.alltest.entity;

public class ResponseUpdateEntity extends ResponseBaseEntity
{

	private UpateAppVersionEntity data;

	public UpateAppVersionEntity getData()
	{
		return data;
	}

	public void setData(UpateAppVersionEntity data)
	{
		this.data = data;
	}
}
