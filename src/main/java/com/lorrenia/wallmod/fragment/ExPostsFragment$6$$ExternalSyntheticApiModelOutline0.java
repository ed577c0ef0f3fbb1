/*
 * Empty abstract class in the fragment package, with no members or behavior.
 */
package com.lorrenia.wallmod.fragment;

public abstract class ExPostsFragment$6$$ExternalSyntheticApiModelOutline0 {}
