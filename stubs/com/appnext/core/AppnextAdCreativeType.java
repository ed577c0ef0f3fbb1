// Stand-in for Appnext (not served): the kind of a loaded creative.
package com.appnext.core;

public enum AppnextAdCreativeType {
  STATIC,
  VIDEO
}
