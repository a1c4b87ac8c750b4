package jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class DB {

    private static Connection conn;
    public static PreparedStatement stmt;

    public static void conecta() throws SQLException {
        conn = Conexion.conectar();
    }

    public static void executeSqlPs(String sql) throws SQLException {
        stmt = conn.prepareStatement(sql);
    }

    public static void desconecta() {
        Conexion.cerrar(conn);
        conn = null;
        stmt = null;
    }
}
