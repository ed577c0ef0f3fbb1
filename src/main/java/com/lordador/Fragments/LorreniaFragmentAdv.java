package com.lordador.Fragments;

/**
 * The create tab under its earlier name; HomeSlideActivity hands it the results of the screens
 * it opens, like CreateExplurgeFragment.
 */
public class LorreniaFragmentAdv extends CreateExplurgeFragment {
}
