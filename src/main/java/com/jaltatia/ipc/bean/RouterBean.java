/*
 * Only key has a setter. The other fields are written by the JSON parser and keep their names
 * because those names must match the keys of the configuration entry.
 */
package com.jaltatia.ipc.bean;

import java.util.List;
import java.util.Map;

/**
 * One entry of the router configuration (read with Gson): the parameters of the page it opens
 * and the tracking parameters and ids injected into it. The key is the entry's name in the
 * configuration map, set after parsing.
 */
public class RouterBean {
    private String key;
    /**
     * Each of these maps and the list stays null when the entry leaves it out, so a reader has to
     * expect null from every getter here.
     */
    private Map<String, String> params;
    private Map<String, String> trackInjectParams;
    private List<String> trackInjectIDs;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getTrackInjectParams() {
        return trackInjectParams;
    }

    public List<String> getTrackInjectIDs() {
        return trackInjectIDs;
    }
}
