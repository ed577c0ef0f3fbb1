/*
 * Empty abstract class with no members, so it can only be subclassed.
 */
package com.lorrenia.linkpreview_module;

public abstract class ApiModelHelperB {
}
