package com.lordador.Utils;

import com.lorrenia.resources.utils.ExCheckInternet;

/**
 * The app's name for the network check; isNetwork and isConnectedNetwork come from ExCheckInternet.
 */
public abstract class CheckInternet extends ExCheckInternet {
}
