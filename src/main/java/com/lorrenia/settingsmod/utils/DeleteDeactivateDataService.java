/*
 * Declares an empty public class with only its implicit default constructor.
 */
package com.lorrenia.settingsmod.utils;

public class DeleteDeactivateDataService {
}
