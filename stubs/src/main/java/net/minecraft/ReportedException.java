// Stand-in for the host: ReportedException, the unchecked exception that carries a CrashReport.
package net.minecraft;

public class ReportedException extends RuntimeException {
    private final CrashReport report;

    public ReportedException(CrashReport report) {
        this.report = report;
    }

    public CrashReport getReport() { return this.report; }

    @Override
    public Throwable getCause() { return this.report.getException(); }

    @Override
    public String getMessage() { return this.report.getTitle(); }
}
