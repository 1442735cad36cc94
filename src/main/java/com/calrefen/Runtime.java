/*
 * Runs shell commands and uses them to find which process owns a TCP port and to force-kill a
 * process by id. It also detects the platform: Windows from os.name, Android from java.vendor, and
 * a web application from a system property. run starts the command, drains stdout and stderr on
 * two threads, waits for exit and wraps the text in a Result. pid and kill choose cmd or sh
 * commands through isWindows and then read or log that Result. main chains them for port 1234.
 */
package com.calrefen;

import com.calrefen.log.Logger;
import com.calrefen.utils.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Java运行时
 */
public class Runtime {

    public Runtime() {
    }

    /**
     * 杀死进程
     */
    public static void kill(int pid) {
        Result<String> result;
        // On Windows, taskkill /t /f also ends the process's child processes; elsewhere kill -9
        // sends SIGKILL to the single pid.
        if (Runtime.isWindows()) {
            result = Runtime.run(new String[]{"cmd", "/c", "taskkill /t /f /pid " + pid});
        } else {
            result = Runtime.run(new String[]{"sh", "-c", "kill -9 " + pid});
            if (result.isSuccess()) {
                Logger.debug("Kill process %d success,%s", pid, result.getReturnValue());
                return;
            }
        }

        // The non-Windows success case has already returned, so only failures from either branch
        // reach this log; a Windows success logs nothing.
        if (result != null && !result.isSuccess()) {
            Logger.debug("Kill proccess %d failure,%s", pid, result.getMessage());
        }
    }

    /**
     * 获得进程号
     */
    public static int pid(int port) {
        Result<String> result;
        if (Runtime.isWindows()) {
            // findstr matches the port text anywhere in a line, so the loop below checks the
            // local-address column again.
            result = Runtime.run(new String[]{"cmd", "/c", "netstat -ano |findstr " + port});
            if (result.isSuccess() && !StringUtils.isNullOrEmpty(result.getReturnValue())) {
                for (String line : result.getReturnValue().split("\n")) {
                    String[] values = line.trim().split("\\s+");
                    if (values.length > 2 && values[1].endsWith(":" + port) && values[values.length - 1].matches("\\d+")) {
                        return Integer.valueOf(values[values.length - 1]);
                    }
                }
            }
        } else {
            // -P keeps ports numeric, so the ":" + port suffix test below can match.
            result = Runtime.run(new String[]{"sh", "-c", "lsof -P -i:" + port});
            if (result.isSuccess() && !StringUtils.isNullOrEmpty(result.getReturnValue())) {
                String[] outputs = (result.getReturnValue()).split("\n");
                // Index 0 is lsof's header row, so parsing starts at 1.
                for (int i = 1; i < outputs.length; i++) {
                    String[] values = outputs[i].trim().split("\\s+");

                    if (values.length > 8 && values[8].split("->")[0].endsWith(":" + port) && values[1].matches("\\d+")) {
                        return Integer.valueOf(values[1].trim());
                    }
                }
            }
        }

        // A successful command with no matching line falls through silently; only a failure with a
        // non-empty message is logged.
        if (result != null && !result.isSuccess() && !StringUtils.isNullOrEmpty(result.getMessage())) {
            Logger.debug("Get pid failure,%s", result.getMessage());
        }
        // 0 means no owner was found, and main only kills when the pid is above 0.
        return 0;
    }

    /**
     * 是否Windows操作系统
     */
    public static boolean isWindows() {
        // The \b boundaries and CASE_INSENSITIVE make "Windows 10" match but not a name that only
        // contains the letters inside a longer word.
        Pattern pattern = Pattern.compile("\\bwindows\\b", Pattern.CASE_INSENSITIVE);
        String osName = System.getProperty("os.name");
        return pattern.matcher(osName).find();
    }

    /**
     * 是否Android操作系统
     */
    public static boolean isAndroid() {
        Pattern pattern = Pattern.compile("\\bandroid\\b", Pattern.CASE_INSENSITIVE);
        String javaVendor = System.getProperty("java.vendor");
        return pattern.matcher(javaVendor).find();
    }

    public static boolean isWebApplication() {
        // Only the text "true", in any case, counts; when the property is unset, equalsIgnoreCase
        // receives null and returns false.
        return "true".equalsIgnoreCase(System.getProperty("isWebApplication"));
    }

    /**
     * 运行
     */
    public static Result<String> run(String[] cmds) {
        Result result;
        try {
            // exec with an array passes arguments without splitting, which is why callers wrap the
            // command in sh -c or cmd /c so the shell handles pipes and spaces.
            Process process = java.lang.Runtime.getRuntime().exec(cmds);

            StringBuilder inputStringBuilder = new StringBuilder();
            StringBuilder errorStringBuilder = new StringBuilder();

            // Each stream is read on its own thread so a full stdout or stderr pipe cannot stall
            // the child while waitFor blocks.
            Thread inputThread = new Thread(new Runnable() {
                public void run() {
                    BufferedReader input = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    try {
                        while ((line = input.readLine()) != null) {
                            inputStringBuilder.append(line);
                            // Lines are rejoined with the platform separator; on Windows the
                            // leftover "\r" after pid's split on "\n" is removed by trim.
                            inputStringBuilder.append(System.getProperty("line.separator"));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });

            Thread errorThread = new Thread(new Runnable() {
                public void run() {
                    BufferedReader error = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                    String line;
                    try {
                        while ((line = error.readLine()) != null) {
                            errorStringBuilder.append(line);
                            errorStringBuilder.append(System.getProperty("line.separator"));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });

            inputThread.start();
            errorThread.start();
            // Closing stdin gives any command that reads input an immediate end of file.
            process.getOutputStream().close();

            int exitValue = process.waitFor();
            // Joining after waitFor ensures both readers have appended all output before the
            // builders are read.
            inputThread.join();
            errorThread.join();
            process.destroy();

            if (exitValue == 0) {
                // Exit code 0 passes the collected stdout twice to Result; any other code keeps
                // only the stderr text, which callers read through getMessage.
                result = new Result(true, inputStringBuilder.toString(), inputStringBuilder.toString());
            } else {
                result = new Result(false, errorStringBuilder.toString());
            }
        } catch (Exception ex) {
            Logger.error(ex.getMessage());
            // Exec or wait failures become a failed Result carrying the exception message instead
            // of propagating.
            result = new Result(false, ex.getMessage());
        }
        return result;
    }

    public static void main(String[] args) {
        int pid = Runtime.pid(1234);
        if (pid > 0) {
            Runtime.kill(pid);
        }
        Logger.debug(pid);
    }
}
