/*
 * Callback contract with a single no-argument update method for implementers to provide.
 */
package com.quavinia.alilauncher.view;

public interface ViewUpdateCallback {
    public void update();
}
