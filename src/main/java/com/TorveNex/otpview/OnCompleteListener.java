/*
 * Declares one callback that receives edited text along with an integer position.
 */
package com.TorveNex.otpview;

import android.text.Editable;

public interface OnCompleteListener {

  void onTextChanged(Editable text, int position);
}
