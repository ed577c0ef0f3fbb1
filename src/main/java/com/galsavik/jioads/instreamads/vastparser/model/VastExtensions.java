/*
 * Wraps one raw list of extensions; the setter stores the caller's list and the getter returns it
 * unchanged.
 */
package com.galsavik.jioads.instreamads.vastparser.model;

import java.util.List;

public final class VastExtensions {
    private List extensions;

    public final List getExtensions() {
        return this.extensions;
    }

    public final void setExtensions(List list) {
        this.extensions = list;
    }
}
