/*
 * Holds one local video's name, path and duration. Every field has a setter, so code builds the
 * object field by field.
 */
package com.ixlerix.market.bean;

/**
 * One video file found on the device.
 */
public class LocalVideoBean extends Bean {
    private String name;
    /**
     * Length in milliseconds, as text.
     */
    private String duration;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * Takes the milliseconds as text, for example "90000" for a 90 second clip. Convert the text
     * to a number before any arithmetic.
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
