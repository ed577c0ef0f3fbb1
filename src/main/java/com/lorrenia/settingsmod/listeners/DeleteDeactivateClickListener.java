/*
 * Declares an empty public interface that has no methods to implement.
 */
package com.lorrenia.settingsmod.listeners;

public interface DeleteDeactivateClickListener {
}
