// Stand-in for the host: CrashReport, a titled report around the throwable that caused a crash.
package net.minecraft;

public class CrashReport {
    private final String title;
    private final Throwable exception;

    public CrashReport(String title, Throwable exception) {
        this.title = title;
        this.exception = exception;
    }

    public static CrashReport m_127521_(Throwable throwable, String title) {
        while (throwable instanceof java.util.concurrent.CompletionException && throwable.getCause() != null) {
            throwable = throwable.getCause();
        }
        return throwable instanceof ReportedException re ? re.getReport() : new CrashReport(title, throwable);
    }

    public String getTitle() { return this.title; }

    public Throwable getException() { return this.exception; }
}
