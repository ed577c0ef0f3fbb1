package com.lorrenia.animation.slidr.model;

/**
 * Handle on an attached swipe-to-dismiss panel: lock() stops the swipe, unlock() allows it again.
 */
public interface SlidrInterface {

    void lock();

    void unlock();
}
