package com.bramevel.alltest.entity;

/**
 * Declares no fields, so an instance carries no response data.
 */
public class FeedBackEntity
{
}
