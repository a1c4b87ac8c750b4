/*
 * Converts between doubles and the forms' amount text, and filters keystrokes for numeric fields.
 * cambDecimal and cambNumero undo each other for two-decimal values. aGGImagenPorChasisEnApp
 * stores a chosen image file under a chasis.
 */
package Util;

import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import jdbc.Conexion;

/**
 * Amounts as the forms show them: "." for thousands and "," for decimals (1.234,50).
 */
public class utGen {

    /**
     * Built once per instance; DecimalFormat is not thread-safe, so a shared utGen must stay on
     * one thread.
     */
    private final DecimalFormat formato;

    public utGen() {
        DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
        simbolos.setGroupingSeparator('.');
        simbolos.setDecimalSeparator(',');
        // Rounds to two decimals with DecimalFormat's default HALF_EVEN mode and keeps a leading
        // 0, so 0 formats as "0,00".
        formato = new DecimalFormat("#,##0.00", simbolos);
    }

    public String cambDecimal(double numero) {
        return formato.format(numero);
    }

    public double cambNumero(String texto) {
        // Every "." is dropped as a thousands mark before "," becomes the decimal point:
        // "1.234.567,50" -> "1234567.50" -> 1234567.5. Null or blank gives 0; other text throws
        // NumberFormatException.
        String numero = trim(texto).replace(".", "").replace(',', '.');
        return numero.isEmpty() ? 0 : Double.parseDouble(numero);
    }

    public String trim(String texto) {
        return texto == null ? "" : texto.trim();
    }

    // regroups the integer part with "." while it is typed; the "," and the decimals stay
    public String mascaraDecimal(String texto) {
        int coma = texto.indexOf(',');
        StringBuilder entero = new StringBuilder((coma < 0 ? texto : texto.substring(0, coma)).replaceAll("\\D", ""));
        // Inserts from the right every three digits: for "1.2345,50" the digits 12345 get a dot at
        // index 2, giving "12.345,50".
        for (int i = entero.length() - 3; i > 0; i -= 3) {
            entero.insert(i, '.');
        }
        return coma < 0 ? entero.toString() : entero + "," + texto.substring(coma + 1).replaceAll("\\D", "");
    }

    public void soloDecimales(KeyEvent evt) {
        char c = evt.getKeyChar();
        if (!Character.isDigit(c) && c != ',') {
            evt.consume();
        }
    }

    public void soloEnteros(KeyEvent evt) {
        if (!Character.isDigit(evt.getKeyChar())) {
            evt.consume();
        }
    }

    public void aGGImagenPorChasisEnApp(String chasis) {
        JFileChooser selector = new JFileChooser();
        selector.setFileFilter(new FileNameExtensionFilter("Imagenes", "jpg", "jpeg", "png", "gif", "bmp"));
        // Cancelling or closing the chooser inserts nothing.
        if (selector.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        try (Connection con = Conexion.conectar();
                PreparedStatement ps = con.prepareStatement("INSERT INTO imagenes (ima_chasis, ima_imagen) VALUES (?, ?)")) {
            ps.setString(1, chasis);
            // The whole file is read into memory and stored as one binary value; every successful
            // call adds a new row.
            ps.setBytes(2, Files.readAllBytes(selector.getSelectedFile().toPath()));
            ps.executeUpdate();
            JOptionPane.showMessageDialog(null, "IMAGEN AGREGADA CORRECTAMENTE");
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "Error al agregar imagen!");
            ex.printStackTrace();
        }
    }
}
