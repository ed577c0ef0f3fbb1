package com.lordador.Camera.doc;

import androidx.fragment.app.Fragment;

/**
 * Selfie capture step of account verification; its callers only name it in their logs.
 */
public class Camera2BasicFragment extends Fragment {
}
