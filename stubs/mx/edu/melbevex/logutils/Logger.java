/*
 * Stand-in for the error log library, which cannot be had here: it writes each entry to standard
 * error.
 */
package mx.edu.melbevex.logutils;

public class Logger {

    /**
     * Writes one line with the level, application, module, user and message.
     */
    public void registrarError(int level, String message, String application, String module, String username) {
        System.err.println("[" + level + "] " + application + "/" + module + " (" + username + "): " + message);
    }
}
