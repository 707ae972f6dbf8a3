// Stand-in for the host's report module of the personal card: the dialog, the chosen reason, and a
// screenshot of the room saved to the cache folder.
package com.yy.mobile.ui.basicfunction.report;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.yy.mobile.ui.widget.dialog.ReportPopupDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import io.reactivex.Single;

public class ReportModule {
    protected Activity activity;
    protected ReportPopupDialog mReportPopupDialog;
    protected String reportReason = "";

    public ReportModule(Activity activity) {
        this.activity = activity;
    }

    public Single<String> screenshotAndSave() {
        return Single.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                View view = activity.getWindow().getDecorView();
                Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                        Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                File file = new File(activity.getCacheDir(), "report_screenshot.png");
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                return file.getPath();
            }
        });
    }

    public void destroy() {
        if (mReportPopupDialog != null) {
            mReportPopupDialog.dismiss();
        }
    }

    public ReportPopupDialog getReportPopupDialog() {
        return mReportPopupDialog;
    }

    public String getReportReason() {
        return reportReason;
    }
}
