/*
 * Hands out JDBC connections and closes them after use. getConnection picks, by a fixed flag,
 * between a direct thin-driver connection built from a fixed URL and the Conexion helper, which
 * receives the application and module as well as the credentials. freeResources closes a statement
 * and then its connection, reporting any SQL state to standard error instead of throwing, so
 * callers get a connection, run their statements, then hand both back here.
 */
package mx.edu.melbevex.ittlogin.commons.db;

import itt.web.conexion.Conexion;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class DBConnection {
    
    /**
     * Fixed at false, so getConnection delegates to Conexion and the direct path is not taken.
     */
    final boolean DB_OFFLINE_MODE = false;
    
    public Connection getConnection(String user, String password, String application, String module) {        
        return DB_OFFLINE_MODE ? getOffLineConnection(user, password)
                : Conexion.getConnection(user, password, application, module);
    }
    
    /**
     * Used by getConnection when DB_OFFLINE_MODE is set; returns null when the driver cannot load
     * or the connect fails.
     */
    private Connection getOffLineConnection(String user, String password) {
        StringBuilder url = new StringBuilder("jdbc:oracle:thin:@");
        url.append("192.168.207.76:1521:ORCL");
        
        try {
        // Loading and instantiating the driver class registers it with DriverManager before the
        // connect is attempted.
        Class.forName("oracle.jdbc.driver.OracleDriver").newInstance();
            return DriverManager.getConnection(url.toString(), user, password);
        } catch (SQLException|ClassNotFoundException|InstantiationException|IllegalAccessException ex) {            
            System.err.println("ERROR: Failed to stablish connection to offline DB");
            System.err.println(ex.getMessage());
            return null;
        }
    }
    
    public void freeResources(Connection conn, PreparedStatement ps) {
        try {
            // ps may be null when a caller failed before preparing a statement; the statement is
            // closed before its connection.
            if (ps != null) {
                ps.close();
            }            
            conn.close();
        } catch (SQLException ex) {
            System.err.println("DB:" + this.getClass().getSimpleName() + ":" + "SQLCodeError:" + ex.getSQLState());
        }
    }     
    
}
