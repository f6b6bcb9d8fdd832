/*
 * Gives the whole process one shared AdTool, and through it one AdxManager that holds the current
 * ad setting.
 */
package com.lannevel.adx.sdk;

public class AdTool {
    private static final AdTool adTool = new AdTool();
    private final AdxManager adxManager = new AdxManager();

    public static AdTool getAdTool() {
        return adTool;
    }

    public AdxManager getAdxManager() {
        return this.adxManager;
    }
}
