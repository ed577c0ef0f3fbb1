/*
 * Job service that reads a "mediaPath" string from the job extras, logs it, and shows a share
 * selection bottom sheet built from a layout and a dialog style. onStartJob returns false, so the
 * scheduler treats the job as finished when it returns and no jobFinished call follows.
 */
package com.lorrenia.wallmod.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.view.LayoutInflater;
import android.view.View;

import com.lorrenia.wallmod.R;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ExWallMediaDownloadService extends JobService {
    private String mediaPath;


    @Override
    public boolean onStartJob(JobParameters params) {
        try {
            // A job scheduled without extras throws here; the exception is logged and no sheet is
            // shown.
            mediaPath = params.getExtras().getString("mediaPath");
            ExWallLog.ShowELog("ExWallMediaDownloadService onStartJob",""+mediaPath);
            showMenu();
        } catch (Exception exc) {
            ExWallLog.ShowELog("ExWallMediaDownloadService onStartJob", "" + exc);
        }
        return false;
    }

    /*
     * Shows the share selection bottom sheet
     * */
    private void showMenu() {
        //inflating bottom sheet view
        View bottomSheetView = LayoutInflater.from(ExWallMediaDownloadService.this).inflate(R.layout.ex_wall_bottomsheet_share_selection, null);
        BottomSheetDialog dialog = new BottomSheetDialog(ExWallMediaDownloadService.this, R.style.WallBottomSheetDialog);
        dialog.setContentView(bottomSheetView);
        dialog.show();
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the scheduler not to reschedule a stopped job.
        return false;
    }
}
