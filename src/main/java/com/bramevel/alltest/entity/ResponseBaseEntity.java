package com.bramevel.alltest.entity;

/**
 * Common response fields: result is "SUCCESS" or "ERROR", code tells the error kind and message
 * is the text shown to the user.
 */
public class ResponseBaseEntity
{
	/**
	 * Null unless filled, so compare with "SUCCESS".equals(result) rather than calling a method on
	 * result.
	 */
	private String result;
	private String code;
	private String message;

	public String getResult()
	{
		return result;
	}

	public String getCode()
	{
		return code;
	}

	public String getMessage()
	{
		return message;
	}
}
