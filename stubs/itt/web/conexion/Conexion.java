/*
 * Stand-in for the institute's connection library, which cannot be had here: it opens a JDBC
 * connection to the URL in the system property conexion.url, by default the in-memory SIA database
 * of stubs/sia.
 */
package itt.web.conexion;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class Conexion {

    static final String DEFAULT_URL =
            "jdbc:h2:mem:SIA;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:sia/sia.sql'";

    /**
     * Returns a connection for the user, or null when the connect fails.
     */
    public static Connection getConnection(String user, String password, String application, String module) {
        try {
            return DriverManager.getConnection(System.getProperty("conexion.url", DEFAULT_URL), user, password);
        } catch (SQLException ex) {
            System.err.println("Conexion: " + ex.getMessage());
            return null;
        }
    }
}
