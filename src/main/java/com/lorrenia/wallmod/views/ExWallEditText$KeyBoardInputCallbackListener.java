/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.lorrenia.wallmod.views;

public interface ExWallEditText$KeyBoardInputCallbackListener {
}
