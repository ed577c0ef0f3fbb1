/*
 * Holds a path and a type string with four boolean flags that start false; only path and type are
 * readable, through getters.
 */
package com.lordador.activitys.share;

public class ShareModel {

    private  String _mPath;
    private  String _mType;
    private boolean _mSelected = false;
    private boolean _mOptimized = false;
    private boolean _mOptimalRequired = false;
    private boolean _mSelectionViewVisiblity = false;

    public String get_mPath() {
        return _mPath;
    }

    public String get_mType() {
        return _mType;
    }
}
