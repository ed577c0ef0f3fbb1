/*
 * Declares ProfileDataService as an empty public class with no members.
 */
package com.lorrenia.profilemod.utils;

public class ProfileDataService {
}
