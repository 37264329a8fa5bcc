package com.garvotor.framework;

/**
 * Debug相关开关
 */
public final class DebugConfig {
    
    /**
     * 调试开关
     */
    public static boolean enabled = false;
}
