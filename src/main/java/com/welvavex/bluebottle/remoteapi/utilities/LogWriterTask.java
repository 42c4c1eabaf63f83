/*
 * Runs the device logcat tool as a child process that writes rotated log files, and can also clear
 * the log buffer. The rotation count and size must be set before startLogging, because the command
 * is built at that moment. stopLogging destroys the process started most recently and forgets it.
 */
package com.welvavex.bluebottle.remoteapi.utilities;

import java.io.IOException;

public class LogWriterTask {
    private String filename;
    private Process logprocess;

    private int maxLogcatFiles = 2; //Maximum number of rotated logcat files
    private int logcatFileSplitSizeMB = 200; //200 MB
    char logLevel;

    public LogWriterTask(String filename, char loglevel) {
        this.filename = filename;
        logLevel = loglevel;
    }

    public void setMaxLogcatFiles(int maxCount) {
        maxLogcatFiles = maxCount;
    }

    public void setLogcatFileSplitSizeMB(int size) {
        logcatFileSplitSizeMB = size;
    }

    private Process runCommand(String[] command) {
        Process proc = null;
        try {
            proc = Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return proc;
    }

    public void clearLogcat() {
        try {
            // waitFor blocks until the clear finishes, so logging started afterwards begins on an
            // empty buffer.
            runCommand(new String[]{ "logcat", "-c" }).waitFor();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void startLogging() {
        // logcat reads -r in kilobytes, so the default 200 MB becomes -r204800, and "*:" applies
        // logLevel to every tag, so 'I' gives *:I.
        String cmds[] = { "logcat",
                "-v", "time",
                "-f", filename,
                "-n"+maxLogcatFiles,
                "-r"+logcatFileSplitSizeMB*1024,
                "*:"+logLevel};
        // A second call replaces this reference without destroying the process started earlier.
        logprocess = runCommand(cmds);
    }

    public void stopLogging() {
        if(logprocess!=null) {
            logprocess.destroy();
            logprocess = null;
        }
    }
}
