/*
 * Marker interface with no methods; implementers receive no callbacks through it.
 */
package com.lordador.Interfaces;

public interface OnLoadMoreListener {

}
