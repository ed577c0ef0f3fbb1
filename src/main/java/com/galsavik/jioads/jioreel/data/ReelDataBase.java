/*
 * Empty abstract base type with no fields or methods of its own.
 */
package com.galsavik.jioads.jioreel.data;

public abstract class ReelDataBase {
}
