package com.lordador.showcaseview;

/**
 * Interface with methods called when a {@link MaterialShowcaseView} is displayed or dismissed.
 */
public interface IShowcaseListener {
    /**
     * Called whenever a {@link MaterialShowcaseView} goes on the screen.
     *
     * @param showcaseView The {@link MaterialShowcaseView} that was shown.
     */
    void onShowcaseDisplayed(MaterialShowcaseView showcaseView);

    /**
     * Called whenever a {@link MaterialShowcaseView} gets removed from the screen.
     *
     * @param showcaseView The {@link MaterialShowcaseView} that was dismissed.
     */
    void onShowcaseDismissed(MaterialShowcaseView showcaseView);
}
