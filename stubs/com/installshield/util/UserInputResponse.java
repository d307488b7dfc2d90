package com.installshield.util;

/**
 * Stand-in for the installer framework: only constructed by the beans.
 */
public class UserInputResponse {
}
