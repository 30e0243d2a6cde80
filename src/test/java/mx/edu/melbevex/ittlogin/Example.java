package mx.edu.melbevex.ittlogin;

import mx.edu.melbevex.ittlogin.commons.db.DBConnection;
import mx.edu.melbevex.ittlogin.services.TokenService;

/**
 * Example: java Example user password token...; for each token prints whether it validates,
 * whether insert stores it, and whether it validates then.
 */
public class Example {

    public static void main(String[] args) {
        TokenService service = new TokenService();
        // Tokens start at args[2]; with fewer than three arguments nothing is printed.
        for (int i = 2; i < args.length; i++) {
            boolean before = validate(service, args[i], args[0], args[1]);
            boolean stored = service.insert(args[i], args[0], args[1], "example", "token");
            // A token stored earlier prints "true false true", since insert refuses a token
            // already stored.
            System.out.println(args[i] + ": " + before + " " + stored + " " + validate(service, args[i], args[0], args[1]));
        }
    }

    /**
     * A new connection is opened per call because validate closes the one it is given.
     */
    private static boolean validate(TokenService service, String token, String user, String password) {
        return service.validate(token, new DBConnection().getConnection(user, password, "example", "token"),
                "example", "token", user);
    }
}
