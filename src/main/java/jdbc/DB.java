package jdbc;

import java.sql.PreparedStatement;

/**
 * The statement the form binds and runs; it is prepared on the form's own transaction.
 */
public class DB {

    public static PreparedStatement stmt;

    /**
     * Only drops the reference. The statement is not closed here.
     */
    public static void desconecta() {
        stmt = null;
    }
}
