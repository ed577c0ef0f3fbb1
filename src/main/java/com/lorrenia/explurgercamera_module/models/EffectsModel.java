/*
 * Holds one effect name string, null until the setter runs.
 */
package com.lorrenia.explurgercamera_module.models;

public class EffectsModel {
    private String _mEffectName;

    public String get_mEffectName() {
        return _mEffectName;
    }

    public void set_mEffectName(String _mEffectName) {
        this._mEffectName = _mEffectName;
    }
}
