/*
 * Drives the vehicle edit dialog and its listing through real Swing components, against a database
 * rebuilt before each test. Component access goes through enEdt on the event thread. Actions that
 * open modal dialogs go through invokeLater, so the test thread stays free to find the dialog with
 * buscar, read it with mensaje and close it. Results are read back with valor on a fresh
 * connection.
 */
package formularios.CompraVehiculo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import jdbc.Conexion;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The MODIFICAR DATOS dialog and its listing, on the test database (db.url, set by the pom).
 */
class FormModificarDetalleChileTest {

    /**
     * Runs before each test and drops the whole public schema, so data left by a previous test
     * disappears. It then reloads db/schema.sql from the working directory and seeds lookup rows
     * plus purchase 7 with vehicle 5.
     */
    @BeforeEach
    void baseDeDatos() throws Exception {
        try (Connection con = Conexion.conectar(); Statement st = con.createStatement()) {
            st.execute("DROP SCHEMA public CASCADE; CREATE SCHEMA public");
            st.execute(Files.readString(Path.of("db/schema.sql")));
            // The third value 1 in marca and anfabricacion marks a row the form must not offer.
            // The seeded amounts agree: 4000 + 400 + 100 = totalus 4500, and 4500 + the costs 10
            // to 80 (360) = totalgeneral 4860.
            st.execute("INSERT INTO color VALUES (1, 'ROJO'), (2, 'BLANCO');"
                    + "INSERT INTO marca VALUES (1, 'TOYOTA', 0), (2, 'NISSAN', 0), (3, 'BORRADA', 1);"
                    + "INSERT INTO modelo VALUES (1, 'COROLLA'), (2, 'MARCH');"
                    + "INSERT INTO anfabricacion VALUES (1, '2015', 0), (2, '2018', 0), (3, '1990', 1);"
                    + "INSERT INTO tipvehiculo VALUES (1, 'SEDAN'), (2, 'CAMIONETA');"
                    + "INSERT INTO procedencia VALUES (1, 'JAPON'), (2, 'CHILE');"
                    + "INSERT INTO importador VALUES (1, 'IMPORTADORA SUR'), (2, 'AUTOS DEL ESTE');"
                    + "INSERT INTO compras VALUES (7, 'CONT-1', 'BL-1');"
                    + "INSERT INTO detalle_compra (dc_id, com_id, dc_chasis, dc_marca, dc_modelo, dc_anio, dc_color, dc_tipo,"
                    + " dc_procedencia, dc_importador, dc_precio_compra, dc_costoflete, dc_desconsolidada, dc_garantia,"
                    + " dc_docpagajapon, dc_comihansa, dc_cominestor, dc_comicontenedor, dc_comijose, dc_fob, dc_flete,"
                    + " dc_otrosgastos, dc_porcentaje, dc_totalus, dc_entregaus, dc_saldous, dc_totalgeneral) VALUES"
                    + " (5, 7, 'NZE121-3001', 2, 2, 2, 2, 2, 2, 2, 5000, 10, 20, 30, 40, 50, 60, 70, 80,"
                    + " 4000, 400, 100, 10, 4500, 450, 4050, 4860)");
        }
    }

    @AfterEach
    void cerrarVentanas() throws Exception {
        // Disposes every window, including modal dialogs a failed test left open, so buscar cannot
        // find them in the next test.
        enEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    @Test
    void cargaUnVehiculo() throws Exception {
        FormModificarDetalleChile form = formCon("5");
        String[][] esperado = {
            {"txtid_detalle", "5"}, {"txtchasis", "NZE121-3001"}, {"txtCompras", "7"},
            {"txtContenedor", "CONT-1"}, {"txtBl", "BL-1"},
            {"txtDc_costoflete", "10,00"}, {"txtDc_desconsolidada", "20,00"}, {"txtDc_garantia", "30,00"},
            {"txtDc_docpagajapon", "40,00"}, {"txtDc_comihansa", "50,00"}, {"txtDc_cominestor", "60,00"},
            {"txtDc_comicontenedor", "70,00"}, {"txtDc_comijose", "80,00"},
            {"txtFob", "4.000,00"}, {"txtFlete", "400,00"}, {"txtOtrosGastos", "100,00"}, {"txtporcentaje", "10,00"},
            {"txtTotalUs", "4.500,00"}, {"txtEntregaUs", "450,00"}, {"txtSaldoUs", "4.050,00"}, {"txtotalgeneral", "4.860,00"}};
        for (String[] par : esperado) {
            assertEquals(par[1], texto(form, par[0]), par[0]);
        }
        String[][] combos = {
            {"cmbColor", "2 - BLANCO"}, {"jcmarca", "2 - NISSAN"}, {"jCmodelo", "2 - MARCH"}, {"jcfabricacion", "2 - 2018"},
            {"jctipo", "2 - CAMIONETA"}, {"jcprocedencia", "2 - CHILE"}, {"jcimportador", "2 - AUTOS DEL ESTE"}};
        for (String[] par : combos) {
            JComboBox<?> combo = campo(form, par[0]);
            assertEquals(par[1], combo.getSelectedItem(), par[0]);
            // Three marca and anfabricacion rows exist but one of each is flagged, so both combos
            // expect exactly two items; the other lookups have only two rows.
            assertEquals(2, combo.getItemCount(), par[0] + ": only rows not borrado");
        }
    }

    @Test
    void actualizarDesdeElListado() throws Exception {
        // Non-modal, so neither the constructor nor setVisible blocks the event-thread call.
        FormListadoComprasChile listado = enEdt(() -> new FormListadoComprasChile(null, false));
        enEdt(() -> {
            listado.setVisible(true);
            return null;
        });
        // The double click opens a modal dialog, so it is posted with invokeLater and the test
        // waits for the dialog with buscar.
        SwingUtilities.invokeLater(() -> dobleClic(FormListadoComprasChile.tbldetalle, 0));
        FormModificarDetalleChile form = buscar(FormModificarDetalleChile.class);
        assertEquals("5", texto(form, "txtid_detalle"));

        enEdt(() -> {
            // Index 0 is code 1 in each combo, so marca and color change from 2 to 1.
            this.<JComboBox<?>>campo(form, "jcmarca").setSelectedIndex(0);
            this.<JComboBox<?>>campo(form, "cmbColor").setSelectedIndex(0);
            JTextComponent jose = campo(form, "txtDc_comijose");
            jose.setText("180,00");
            // Leaving the field is what triggers recalculation, so the totals include the new
            // 180,00.
            perderFoco(jose);
            this.<JTextComponent>campo(form, "txtContenedor").setText("CONT-2");
            this.<JTextComponent>campo(form, "txtBl").setText("BL-2");
            return null;
        });
        clic(form, "btnactualizar");
        assertEquals("MODIFICADO CORRECTAMENTE", mensaje());
        // Waits until the event thread has finished the rest of the button's handler, which runs
        // after the message is closed, before reading the database.
        enEdt(() -> null);

        // comijose 80 -> 180 raises totalgeneral by 100 (4860 -> 4960) and dc_precio_compra by 100
        // (5000 -> 5100); dc_asingnado becomes 1.
        assertEquals("1,2,2,1,2,2,2,5100.00,180.00,4960.00,1", valor("SELECT concat_ws(',', dc_marca, dc_modelo, dc_anio, dc_color,"
                + " dc_tipo, dc_procedencia, dc_importador, dc_precio_compra, dc_comijose, dc_totalgeneral, dc_asingnado)"
                + " FROM detalle_compra WHERE dc_id = 5"));
        assertEquals("CONT-2 BL-2", valor("SELECT com_contenedor || ' ' || com_bl FROM compras WHERE com_id = 7"));
        // The static listing was reloaded and shows the new amounts in columns 4 and 5.
        assertEquals("5.100,00", FormListadoComprasChile.tbldetalle.getValueAt(0, 4));
        assertEquals("4.960,00", FormListadoComprasChile.tbldetalle.getValueAt(0, 5));
    }

    @Test
    void actualizarSinVehiculoOSinCotizacionNoEscribe() throws Exception {
        FormModificarDetalleChile vacio = enEdt(() -> new FormModificarDetalleChile(null, true));
        clic(vacio, "btnactualizar");
        assertEquals("SELECCIONE UN VEHICULO!!", mensaje());

        FormModificarDetalleChile form = formCon("5");
        enEdt(() -> {
            // Index 1 of cmbMoneda requires a cotizacion, which is empty here.
            FormModificarDetalleChile.cmbMoneda.setSelectedIndex(1);
            return null;
        });
        clic(form, "btnactualizar");
        assertEquals("COTIZACION NO PUEDE ESTAR VACIO", mensaje());

        // a container longer than its column: the UPDATE of compras fails, so the detail is not kept either
        enEdt(() -> {
            FormModificarDetalleChile.cmbMoneda.setSelectedIndex(0);
            this.<JTextComponent>campo(form, "txtContenedor").setText("CONT-1 / CONT-2 / CONT-3 / CONT-4");
            this.<JTextComponent>campo(form, "txtBl").setText("BL-2");
            return null;
        });
        clic(form, "btnactualizar");
        assertTrue(mensaje().startsWith("<html>ERROR!"));
        assertTrue(enEdt(form::isDisplayable), "the dialog stays open with the user's data");
        assertEquals("0 5000.00 BL-1", valor("SELECT dc_asingnado || ' ' || dc_precio_compra || ' ' || com_bl FROM detalle_compra JOIN compras USING (com_id)"));
    }

    @Test
    void calculoDeCostos() throws Exception {
        FormModificarDetalleChile form = enEdt(() -> new FormModificarDetalleChile(null, true));
        String[] totales = {"txtTotal", "txtTotalUs", "txtEntregaUs", "txtSaldoUs", "txtotalgeneral"};
        enEdt(() -> {
            FormModificarDetalleChile.txtFob.setText("1.000,00");
            FormModificarDetalleChile.txtFlete.setText("200,00");
            FormModificarDetalleChile.txtOtrosGastos.setText("50,00");
            FormModificarDetalleChile.txtporcentaje.setText("10");
            this.<JTextComponent>campo(form, "txtDc_garantia").setText("100,00");
            // One focus-lost on txtFob recalculates every total from all typed fields,
            // txtDc_garantia included.
            perderFoco(FormModificarDetalleChile.txtFob);
            return null;
        });
        // 1000 + 200 + 50 = 1250 for txtTotal and txtTotalUs. 10 percent gives entrega 125, saldo
        // is 1250 - 125 = 1125, and 1250 + garantia 100 = 1350.
        assertEquals("1.250,00 1.250,00 125,00 1.125,00 1.350,00", textos(form, totales));

        enEdt(() -> {
            FormModificarDetalleChile.cmbMoneda.setSelectedIndex(1);
            perderFoco(FormModificarDetalleChile.txtCotizacion);
            return null;
        });
        // With cmbMoneda at index 1 and no cotizacion, every dollar amount falls to 0 while
        // txtTotal keeps 1.250,00; totalgeneral is the garantia alone, 100.
        assertEquals("1.250,00 0,00 0,00 0,00 100,00", textos(form, totales));

        enEdt(() -> {
            FormModificarDetalleChile.txtCotizacion.setText("125");
            perderFoco(FormModificarDetalleChile.txtCotizacion);
            FormModificarDetalleChile.txtporcentaje.setText("20");
            for (KeyListener l : FormModificarDetalleChile.txtporcentaje.getKeyListeners()) {
                // Calls the field's key listeners directly, as typing the last digit would, so the
                // new 20 percent is applied.
                l.keyReleased(new KeyEvent(FormModificarDetalleChile.txtporcentaje, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0'));
            }
            return null;
        });
        // 1250 / cotizacion 125 = 10 dollars; 20 percent of that = entrega 2; 10 - 2 = saldo 8; 10
        // + garantia 100 = 110.
        assertEquals("1.250,00 10,00 2,00 8,00 110,00", textos(form, totales));
    }

    @Test
    void aggImagenGuardaLaImagenPorChasis(@TempDir Path carpeta) throws Exception {
        File imagen = carpeta.resolve("foto.png").toFile();
        // Arbitrary content; the stored value is compared byte for byte.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(imagen.toPath(), bytes);
        FormModificarDetalleChile form = enEdt(() -> new FormModificarDetalleChile(null, true));
        enEdt(() -> {
            // Typed in lower case, yet the query below finds it under NZE121-3001, so the chasis
            // reaches the insert upper-cased.
            this.<JTextComponent>campo(form, "txtchasis").setText("nze121-3001");
            return null;
        });

        clic(form, "jButton1");
        JFileChooser selector = buscar(JFileChooser.class);
        enEdt(() -> {
            selector.cancelSelection();
            return null;
        });
        enEdt(() -> null);
        assertEquals("0", valor("SELECT count(*) FROM imagenes"));

        clic(form, "jButton1");
        JFileChooser otro = buscar(JFileChooser.class);
        enEdt(() -> {
            otro.setSelectedFile(imagen);
            otro.approveSelection();
            return null;
        });
        assertEquals("IMAGEN AGREGADA CORRECTAMENTE", mensaje());
        try (Connection con = Conexion.conectar(); Statement st = con.createStatement();
                ResultSet rs = st.executeQuery("SELECT ima_imagen FROM imagenes WHERE ima_chasis = 'NZE121-3001'")) {
            rs.next();
            assertArrayEquals(bytes, rs.getBytes(1));
        }
    }

    // helpers: the form on the event thread, its fields, and the dialogs it opens

    static <T> T enEdt(Callable<T> accion) throws Exception {
        FutureTask<T> tarea = new FutureTask<>(accion);
        SwingUtilities.invokeAndWait(tarea);
        return tarea.get();
    }

    /**
     * Builds the dialog and loads a vehicle without showing it, so nothing blocks even though the
     * dialog is modal.
     */
    static FormModificarDetalleChile formCon(String codigo) throws Exception {
        return enEdt(() -> {
            FormModificarDetalleChile form = new FormModificarDetalleChile(null, true);
            form.pasardatos(codigo);
            return form;
        });
    }

    /**
     * Reads a private component field by reflection; the unchecked cast fails with
     * ClassCastException only where the caller uses the result as the wrong type.
     */
    @SuppressWarnings("unchecked")
    <T> T campo(FormModificarDetalleChile form, String nombre) throws Exception {
        Field f = FormModificarDetalleChile.class.getDeclaredField(nombre);
        f.setAccessible(true);
        return (T) f.get(form);
    }

    String texto(FormModificarDetalleChile form, String nombre) throws Exception {
        return enEdt(() -> this.<JTextComponent>campo(form, nombre).getText());
    }

    String textos(FormModificarDetalleChile form, String... nombres) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (String nombre : nombres) {
            sb.append(sb.length() > 0 ? " " : "").append(texto(form, nombre));
        }
        return sb.toString();
    }

    // a click that may open a modal dialog: it runs later on the event thread
    void clic(FormModificarDetalleChile form, String boton) throws Exception {
        AbstractButton b = campo(form, boton);
        // invokeAndWait would block the test thread until the modal dialog closed, and only the
        // test can close it.
        SwingUtilities.invokeLater(b::doClick);
    }

    // the form's own focus-lost listener, as when the user leaves the field
    static void perderFoco(Component c) {
        for (FocusListener l : c.getFocusListeners()) {
            // Classes declared inside the form have names that start with its name, so Swing's own
            // focus listeners are skipped.
            if (l.getClass().getName().startsWith(FormModificarDetalleChile.class.getName())) {
                l.focusLost(new FocusEvent(c, FocusEvent.FOCUS_LOST));
            }
        }
    }

    static void dobleClic(JTable tabla, int fila) {
        Rectangle r = tabla.getCellRect(fila, 0, true);
        long t = System.currentTimeMillis();
        // The press selects the row through the table's mouse handling; the clicked event carries
        // click count 2, which the listing's handler checks.
        tabla.dispatchEvent(new MouseEvent(tabla, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_DOWN_MASK, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
        tabla.dispatchEvent(new MouseEvent(tabla, MouseEvent.MOUSE_RELEASED, t, 0, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
        tabla.dispatchEvent(new MouseEvent(tabla, MouseEvent.MOUSE_CLICKED, t, 0, r.x + 5, r.y + 5, 2, false, MouseEvent.BUTTON1));
    }

    // waits for a showing window holding a component of that type
    static <T> T buscar(Class<T> tipo) throws Exception {
        // Polls up to 200 times with 50 ms pauses, about 10 seconds, then fails. Each scan runs on
        // the event thread and skips windows that are not showing.
        for (int i = 0; i < 200; i++) {
            T hallado = enEdt(() -> {
                for (Window w : Window.getWindows()) {
                    T t = w.isShowing() ? dentro(w, tipo) : null;
                    if (t != null) {
                        return t;
                    }
                }
                return null;
            });
            if (hallado != null) {
                return hallado;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no se muestra " + tipo.getSimpleName());
    }

    /**
     * Depth-first search returning the first component of the type, the component itself included.
     */
    static <T> T dentro(Component c, Class<T> tipo) {
        if (tipo.isInstance(c)) {
            return tipo.cast(c);
        }
        if (c instanceof Container) {
            for (Component hijo : ((Container) c).getComponents()) {
                T t = dentro(hijo, tipo);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    // reads the message shown and closes it with OK
    static String mensaje() throws Exception {
        JOptionPane panel = buscar(JOptionPane.class);
        return enEdt(() -> {
            String texto = String.valueOf(panel.getMessage());
            // Setting the value closes the dialog that showMessageDialog opened, so its blocked
            // caller on the event thread continues.
            panel.setValue(JOptionPane.OK_OPTION);
            return texto;
        });
    }

    static String valor(String sql) throws Exception {
        try (Connection con = Conexion.conectar(); Statement st = con.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            // Returns the first column of the first row as text; the query must return at least
            // one row.
            rs.next();
            return rs.getString(1);
        }
    }
}
