/*
 * Holds one notification: its name, the sender, a map of extra values and one argument, all public
 * and filled by the constructor.
 */
package com.garritia.rosewood.bean;

import java.util.Map;

/**
 * 通知对象
 */
public class Notification {

    public String name;
    public Object sender;
    public Map<String, Object> info;
    public Object arg;

    public Notification(String name, Object sender, Map<String, Object> info, Object arg) {
        this.name = name;
        this.sender = sender;
        this.info = info;
        this.arg = arg;
    }
}
