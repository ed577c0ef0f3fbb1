/*
 * Empty interface in the listeners package; it declares no methods.
 */
package com.lorrenia.wallmod.listeners;

public interface onScroll {

}
