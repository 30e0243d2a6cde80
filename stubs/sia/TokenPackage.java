/*
 * Stand-in for the functions of the SIA database's package PQ_INTRANET_ITTLOGIN_TOKEN, which cannot
 * be had here: sia.sql makes them H2 aliases of these methods.
 */
package sia;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class TokenPackage {

    /**
     * Stores the token for the user: 1 when stored, 0 when the token is already stored.
     */
    public static int storeToken(Connection con, String token, String username) throws SQLException {
        try (PreparedStatement ps = con.prepareStatement("INSERT INTO PQ_INTRANET_ITTLOGIN_TOKEN.TOKENS "
                + "SELECT ?, ? WHERE NOT EXISTS (SELECT 1 FROM PQ_INTRANET_ITTLOGIN_TOKEN.TOKENS WHERE TOKEN = ?)")) {
            ps.setString(1, token);
            ps.setString(2, username);
            ps.setString(3, token);
            return ps.executeUpdate();
        }
    }

    /**
     * 1 when the token is stored, else 0.
     */
    public static int validateToken(Connection con, String token) throws SQLException {
        try (PreparedStatement ps = con.prepareStatement(
                "SELECT COUNT(*) FROM PQ_INTRANET_ITTLOGIN_TOKEN.TOKENS WHERE TOKEN = ?")) {
            ps.setString(1, token);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                return rs.getInt(1);
            }
        }
    }
}
