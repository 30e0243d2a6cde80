/*
 * Exercises TokenService's insert and validate, plus DBConnection.freeResources, as user sia,
 * application test and module token. With the default in-memory URL the database outlives each
 * connection, so tokens stored by one test stay stored for the others.
 */
package mx.edu.melbevex.ittlogin.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import mx.edu.melbevex.ittlogin.commons.db.DBConnection;
import org.junit.Test;

public class TokenServiceTest {

    static final String USER = "sia";
    static final String PASSWORD = "secret";

    TokenService service = new TokenService();

    /**
     * Each call opens a new connection, because validate closes the one it is given.
     */
    Connection connect() {
        return new DBConnection().getConnection(USER, PASSWORD, "test", "token");
    }

    @Test
    public void storedTokenValidatesAndUnknownDoesNot() throws Exception {
        assertTrue(service.insert("stored", USER, PASSWORD, "test", "token"));
        Connection con = connect();
        assertTrue(service.validate("stored", con, "test", "token", USER));
        // validate owns the connection passed to it and must close it even when the token is
        // found.
        assertTrue(con.isClosed());
        assertFalse(service.validate("unknown", connect(), "test", "token", USER));
    }

    @Test
    public void insertRefusesRepeatedToken() {
        assertTrue(service.insert("repeated", USER, PASSWORD, "test", "token"));
        assertFalse(service.insert("repeated", USER, PASSWORD, "test", "token"));
    }

    @Test
    public void insertFreesConnectionWhenCallFails() throws Exception {
        Connection con = connect();
        // Sessions are counted from a separate connection, so a session left open by the failing
        // insert would raise the count.
        int before = sessions(con);
        assertFalse(service.insert(null, USER, PASSWORD, "test", "token"));
        assertEquals(before, sessions(con));
        con.close();
    }

    int sessions(Connection con) throws Exception {
        ResultSet rs = con.createStatement().executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS");
        rs.next();
        return rs.getInt(1);
    }

    @Test
    public void insertFailsOnWrongPassword() {
        assertTrue(service.insert("first", USER, PASSWORD, "test", "token"));
        // The second insert differs only in its password and token, so its false comes from the
        // login and not from a repeated token.
        assertFalse(service.insert("second", USER, "wrong", "test", "token"));
    }

    @Test
    public void validateFailsOnClosedConnection() throws Exception {
        Connection con = connect();
        con.close();
        // A closed connection must give false rather than an exception, whether or not the token
        // is stored.
        assertFalse(service.validate("stored", con, "test", "token", USER));
    }

    @Test
    public void freeResourcesClosesStatementAndConnection() throws Exception {
        Connection con = connect();
        PreparedStatement ps = con.prepareStatement("SELECT 1");
        new DBConnection().freeResources(con, ps);
        assertTrue(ps.isClosed());
        assertTrue(con.isClosed());
    }
}
