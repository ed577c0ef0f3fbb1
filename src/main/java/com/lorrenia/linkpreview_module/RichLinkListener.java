/*
 * Marker interface that declares no callbacks, so implementing it adds no methods.
 */
package com.lorrenia.linkpreview_module;

public interface RichLinkListener {
}
