package jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class Conexion {

    // defaults on this machine; -Ddb.url, -Ddb.user and -Ddb.password choose another database
    public static Connection conectar() throws SQLException {
        // Each call opens a new connection that the caller must close, as the try-with-resources
        // blocks do.
        return DriverManager.getConnection(
                System.getProperty("db.url", "jdbc:postgresql://localhost:5432/importadora"),
                System.getProperty("db.user", "importadora"),
                System.getProperty("db.password", "importadora"));
    }
}
