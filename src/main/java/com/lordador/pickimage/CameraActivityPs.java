package com.lordador.pickimage;

/**
 * The camera screen that ActivityUtills.intentOpenCamera opens: the picker's camera (photo and video pages).
 */
public class CameraActivityPs extends CameraPickerActivity {
}
