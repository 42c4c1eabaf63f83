/*
 * Checks that LogWriterTask runs one child process that writes into the log file, and that
 * stopping or clearing leaves no live child, counting children through ProcessHandle.
 */
package com.welvavex.bluebottle.remoteapi.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class LogWriterTaskTest {
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /**
     * Counts only live direct children of the test JVM, so a child that has already exited does
     * not count.
     */
    private static long logcatsRunning() {
        return ProcessHandle.current().children()
                .filter(process -> process.isAlive()).count();
    }

    @Test
    public void logsIntoAFileUntilStopped() throws Exception {
        File log = new File(mFolder.getRoot(), "kmobile.log");
        LogWriterTask task = new LogWriterTask(log.getPath(), 'W');
        task.setMaxLogcatFiles(4);
        task.setLogcatFileSplitSizeMB(3);

        task.startLogging();
        long end = System.currentTimeMillis() + 10000;
        // Polls every 20 ms for up to ten seconds until the file has content, since the child
        // writes it on its own.
        while ((!log.exists() || log.length() == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        List<String> lines = Files.readAllLines(log.toPath());
        // The split size of 3 MB shows as 3 × 1024 = 3072 KB, and the 'W' level passed to the
        // constructor becomes the filter *:W.
        assertEquals("logcat: rotation count 4, size 3072 KB, filter *:W, format time", lines.get(0));
        assertEquals(1, logcatsRunning());

        task.stopLogging();
        end = System.currentTimeMillis() + 10000;
        // Waits up to ten seconds for the child to exit after stopLogging.
        while (logcatsRunning() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(0, logcatsRunning());
    }

    @Test
    public void clearingTheLogReturns() {
        new LogWriterTask("unused.log", 'V').clearLogcat();
        assertTrue(ProcessHandle.current().children().noneMatch(ProcessHandle::isAlive));
    }
}
