/*
 * Runnable that, when run, has the given FromLocFragment request its nearby place list.
 */
package com.lordador.createLorrenia;

class CallPlaceListRunnable implements Runnable {
    final FromLocFragment fragment;
    public CallPlaceListRunnable(FromLocFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void run() {
        fragment.callPlaceListV1();
    }
}
