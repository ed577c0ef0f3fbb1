/*
 * Maps theme and style resource names, such as dialog, bottom-sheet and date-picker styles, to
 * integer IDs held in public static fields.
 */
package com.lordador;

public abstract class R$style {
    public static int AlertDialog = 2132082689;
    public static int AppTheme_SlidrActivityThemeBlack = 2132082709;
    public static int AppTheme_SlidrActivityThemeWhite = 2132082715;
    public static int BottomSheetDialog = 2132083004;
    public static int BottomSheetTransperentDialog = 2132083006;
    /**
     * BottomSheetTransperentDialog and its Say form are adjacent at 2132083006 and 2132083007 but
     * remain separate styles.
     */
    public static int BottomSheetTransperentDialogSay = 2132083007;
    public static int CameraFullScreenTheme = 2132083016;
    public static int DatePickerSpinner = 2132083037;
    public static int DatePickerSpinnerDarkMode = 2132083038;
    public static int DatePicketThemeDarkMode = 2132083040;
    public static int DialogAnimation = 2132083041;
    public static int DialogTheme = 2132083042;
    public static int DialogThemeDarkMode = 2132083043;
    public static int MyDialogStyle = 2132083109;
    public static int RoundedAlertDialog = 2132083171;
}
