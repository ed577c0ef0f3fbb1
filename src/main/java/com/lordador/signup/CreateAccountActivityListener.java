/*
 * Lets a fragment report a click on its Next button, passing an int type.
 */
package com.lordador.signup;

public interface CreateAccountActivityListener {

    void onClickFragmentNextButton(int type);
}
