package com.lorrenia.profilemod.models.profile;

/**
 * The cached profile summary of the user shown last; a fresh instance clears it (ExProfile).
 */
public class ExProfilesSummeryModel {
}
