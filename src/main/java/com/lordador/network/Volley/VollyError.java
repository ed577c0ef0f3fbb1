package com.lordador.network.Volley;

import com.lorrenia.contactsmod.api.ExConVollyError;

/**
 * The app's name for the texts shown when a request fails (TIMEOUT_ERROR, NETWORK_ERROR,
 * SERVER_ERROR, AUTH_ERROR), which ExConVollyError holds.
 */
public abstract class VollyError extends ExConVollyError {
}
