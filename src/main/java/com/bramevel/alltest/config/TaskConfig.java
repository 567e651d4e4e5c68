package com.bramevel.alltest.config;

/**
 * Declares no members, so implementing it adds nothing to a class.
 */
public interface TaskConfig {
}
