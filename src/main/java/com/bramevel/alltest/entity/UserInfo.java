/*
 * getInstace creates the single instance on its first call and returns that same one afterwards;
 * the private constructor stops other creation.
 */
package com.bramevel.alltest.entity;

public class UserInfo {

    private static UserInfo instance = null;

    private UserInfo()
    {

    }

    public static UserInfo getInstace()
    {
        if (instance == null)
        {
            instance = new UserInfo();
        }
        return instance;
    }
}
