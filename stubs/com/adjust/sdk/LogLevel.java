// Stand-in for the Adjust SDK's LogLevel, which no registry serves.
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, SUPRESS
}
