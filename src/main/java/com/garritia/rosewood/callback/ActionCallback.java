/*
 * A single-method callback that takes no arguments and returns nothing.
 */
package com.garritia.rosewood.callback;

public interface ActionCallback {

    void run();
}
