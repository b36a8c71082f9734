/*
 * Opens the raw resource, reads it line by line as UTF-8 and rejoins the lines with newlines; a
 * read error or a missing resource becomes a RuntimeException naming the resource id.
 */
package com.example.paranomicplayer.Util;

import android.content.Context;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads a text resource (the res/raw shader sources) into a string.
 */
public class TextResourceRender {

    public static String readTextFromResource(Context context, int resourceId) {
        StringBuilder body = new StringBuilder();
        try {
            InputStream in = context.getResources().openRawResource(resourceId);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops each terminator, including \r\n, so every line, the last one
                    // included, ends in a single \n.
                    body.append(line).append('\n');
                }
            } finally {
                // Closing the reader also closes the resource stream, even when reading throws.
                reader.close();
            }
        } catch (IOException e) {
            throw new RuntimeException("Could not open resource: " + resourceId, e);
        } catch (Resources.NotFoundException nfe) {
            throw new RuntimeException("Resource not found: " + resourceId, nfe);
        }
        return body.toString();
    }
}
