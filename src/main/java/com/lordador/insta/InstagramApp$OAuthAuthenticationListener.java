/*
 * Declares an empty interface that has no methods of its own.
 */
package com.lordador.insta;

public interface InstagramApp$OAuthAuthenticationListener {
}
