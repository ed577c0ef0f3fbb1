/*
 * Holds the identifier of one array resource as a mutable static int.
 */
package com.lorrenia.explurgercamera_module;

public abstract class R$array {
    public static int fonts_array = 2130903052;
}
