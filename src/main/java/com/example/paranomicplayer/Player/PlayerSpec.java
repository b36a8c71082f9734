package com.example.paranomicplayer.Player;

import java.util.HashMap;
import java.util.Map;

/**
 * Properties of one player, such as "URL" for the source.
 */
public class PlayerSpec {
    private final Map<String, Object> mProperties;

    /**
     * Keeps a copy, so later changes to the caller's map do not reach the player.
     */
    public PlayerSpec(Map<String, Object> properties) {
        mProperties = new HashMap<String, Object>(properties);
    }

    /**
     * Returns null for a missing key.
     */
    public Object getProperty(String key) {
        return mProperties.get(key);
    }
}
