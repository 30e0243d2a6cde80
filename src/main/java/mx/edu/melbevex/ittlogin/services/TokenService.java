/*
 * Stores and checks login tokens through two database functions that return an integer code, where
 * only a positive code counts as success. insert opens its own connection through DBConnection
 * with the caller's database credentials and closes it itself. validate runs on a connection the
 * caller supplies and closes that connection through freeResources after a successful call.
 * Non-positive codes are logged at level 2 and exceptions at level 1 through the shared Logger,
 * and both cases return false instead of throwing.
 */
package mx.edu.melbevex.ittlogin.services;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;

import mx.edu.melbevex.ittlogin.commons.db.DBConnection;
import mx.edu.melbevex.logutils.Logger;

public class TokenService {
    
    DBConnection dbConnection = new DBConnection();
    
    Logger logger = new Logger();
    
    public boolean insert(String token, String DBUsername,  String DBPassword, String application, String module ) 
    {
        Connection con = null;
        CallableStatement cs = null;
        try {
        // Placeholder 1 receives the function's integer result; 2 and 3 carry the token and the
        // database username.
        String callSql = "{?=call SIA.PQ_INTRANET_ITTLOGIN_TOKEN.STORE_TOKEN_FN(?, ?)}";
            
            con = dbConnection.getConnection(DBUsername, DBPassword, application, module);
            
            // A null connection returns false with nothing logged and nothing to close.
            if (con == null) {             
                return false;
            }
            cs = con.prepareCall(callSql);
            cs.registerOutParameter(1, Types.INTEGER);
            cs.setString(2, token);
            cs.setString(3, DBUsername);
            
            cs.executeUpdate();
            int resultInt = cs.getInt(1);
            
            // A code of 0 or -1 is logged and the method returns false; a code of 1 returns true
            // without logging.
            if (resultInt <= 0) {
                String errorMsg = "Ocurrio un error al ejecutar la función SIA.PQ_INTRANET_ITTLOGIN_TOKEN.STORE_TOKEN_FN en la base de datos. Código: (" + resultInt + ")";                
                logger.registrarError(2, errorMsg, application, module, DBUsername);
            }
            // Reached only when no exception occurs; the catch frees them otherwise.
            dbConnection.freeResources(con, cs);
            return (resultInt > 0);                        
            
        } catch (Exception ex) {
            String errMsg = "Exception al intentar insertar el token en la base de datos" + ex.getMessage();
            logger.registrarError(1, errMsg, application, module, DBUsername);
            // con stays null if getConnection threw, so there is nothing to close; cs may still be
            // null here, which freeResources accepts.
            if (con != null) {
                dbConnection.freeResources(con, cs);
            }
            return false;
        }       
    }
    
    /**
     * Only the token reaches the database; username is used solely in log entries.
     */
    public boolean validate(String token,Connection con, String application, String module, String username) {
        
        try {
            String callSql = "{?=call SIA.PQ_INTRANET_ITTLOGIN_TOKEN.VALIDATE_TOKEN_FN(?)}";
            CallableStatement cs = con.prepareCall(callSql);
            cs.registerOutParameter(1, Types.INTEGER);
            cs.setString(2, token);            
            cs.executeUpdate();
            int resultInt = cs.getInt(1);
            if (resultInt <= 0) {
                String errorMsg = "Ocurrio un error al ejecutar la función SIA.PQ_INTRANET_ITTLOGIN_TOKEN.VALIDATE_TOKEN_FN en la base de datos. Codigo: (" + resultInt + ")";
                logger.registrarError(2, errorMsg, application, module, username);
            }
            // The caller's connection is closed here, so the caller must not reuse con after a
            // call that reaches this line.
            dbConnection.freeResources(con, cs);
            return (resultInt > 0);            

        } catch (Exception ex) {
            String errorMsg = "No se puede verificar el token en la base de datos";                        
            logger.registrarError(1, errorMsg, application, module, username);
            return false;
        }
    }
}
