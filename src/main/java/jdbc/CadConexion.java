/*
 * Keeps one static connection that several statements share as a single transaction. The order is
 * conectar, autocommit(false), work on getConn, commit or rollback, then close. autocommit and
 * commit before conectar throw NullPointerException; rollback and close only print failures.
 */
package jdbc;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * One connection for a transaction.
 */
public class CadConexion {

    private static Connection conn;

    public static void conectar() throws SQLException {
        conn = Conexion.conectar();
    }

    public static void autocommit(boolean valor) throws SQLException {
        conn.setAutoCommit(valor);
    }

    public static Connection getConn() {
        return conn;
    }

    public static void commit() throws SQLException {
        conn.commit();
    }

    public static void rollback() {
        try {
            if (conn != null) {
                conn.rollback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void close() {
        try {
            if (conn != null) {
                conn.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Nulling lets a later conectar start fresh.
        conn = null;
    }
}
