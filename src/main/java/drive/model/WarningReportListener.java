/*
 * Callback that receives a finished WarningReport.
 */
package drive.model;

public interface WarningReportListener {
    /**
     * @param report the warning report
     */
    void onComplete(WarningReport report);
}
