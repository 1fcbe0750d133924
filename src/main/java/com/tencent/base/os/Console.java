/*
 * Starts a process for the command and collects its standard output on a helper thread. The
 * caller's thread waits for the process to exit within the time limit. Standard error is not read.
 * The process is always destroyed on the way out.
 */
package com.tencent.base.os;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * Runs a shell command and returns its standard output.
 */
public final class Console {
    private Console() {
    }

    /**
     * @return the output, or null when the command cannot run or takes longer than timeoutMs
     */
    public static String execute(String command, long timeoutMs) {
        Process process = null;
        try {
            // Runtime.exec(String) splits the command on whitespace and starts the program
            // directly, without a shell.
            process = Runtime.getRuntime().exec(command);
            final Process p = process;
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Output is read on a separate thread while this thread waits, so a process that fills
            // its output pipe is not left blocked until the time limit runs out.
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        InputStream in = p.getInputStream();
                        byte[] buf = new byte[4096];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            synchronized (out) {
                                out.write(buf, 0, n);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
            // Daemon, so a reader stuck on a hung process does not keep the JVM alive.
            reader.setDaemon(true);
            reader.start();
            // The time limit has passed with the process still running: null is returned, and the
            // finally block destroys the process.
            if (!process.waitFor(timeoutMs, TimeUnit.MILLISECONDS)) {
                return null;
            }
            // After exit, gives the reader up to timeoutMs more to drain what is left in the pipe.
            reader.join(timeoutMs);
            // Locks on the same object as the writer, because after a join that timed out the
            // reader may still be appending.
            synchronized (out) {
                return out.toString("UTF-8");
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
