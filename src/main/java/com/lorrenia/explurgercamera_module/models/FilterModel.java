/*
 * Pairs an effect name and an effect type with a selection flag. The flag starts false, and the
 * three fields are set independently with no validation.
 */
package com.lorrenia.explurgercamera_module.models;

public class FilterModel {
    private boolean _mIsSelected = false;

    public boolean is_mIsSelected() {
        return _mIsSelected;
    }

    public void set_mIsSelected(boolean _mIsSelected) {
        this._mIsSelected = _mIsSelected;
    }

    private String _mEffectName, _mEffectType;

    public String get_mEffectName() {
        return _mEffectName;
    }

    public void set_mEffectName(String _mEffectName) {
        this._mEffectName = _mEffectName;
    }

    public String get_mEffectType() {
        return _mEffectType;
    }

    public void set_mEffectType(String _mEffectType) {
        this._mEffectType = _mEffectType;
    }
}
