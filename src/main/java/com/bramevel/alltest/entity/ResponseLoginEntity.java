package com.bramevel.alltest.entity;

/**
 * Carries one LoginEntity as data alongside the base response fields.
 */
public class ResponseLoginEntity extends ResponseBaseEntity
{
	/**
	 * Stays null unless the response fills a data object.
	 */
	private LoginEntity data;

	public LoginEntity getData()
	{
		return data;
	}
}
