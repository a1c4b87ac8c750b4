/*
 * Dialog listing every detalle_compra row with its amounts in the 1.234,50 style; a double click
 * on a row opens FormModificarDetalleChile for that row's dc_id. The table and its reload method
 * buscar2 are static, so other code can refresh the listing without a reference to the dialog; the
 * tests show this happening after an update. Because the field is static, the most recently
 * constructed dialog owns tbldetalle, and buscar2 fills only that table.
 */
package formularios.CompraVehiculo;

import Util.utGen;

import java.awt.Font;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import jdbc.Conexion;

public class FormListadoComprasChile extends javax.swing.JDialog {

    /**
     * Shared by all instances and used here only for display formatting in buscar2.
     */
    static utGen ut = new utGen();
    /**
     * Creates new form Listado de Compras
     */
    public FormListadoComprasChile(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Must run after initComponents, since buscar2 reads the static tbldetalle it creates.
        buscar2();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbldetalle = new javax.swing.JTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTADO DE COMPRAS");
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Roboto", Font.PLAIN, 12)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("VEHICULOS DE LAS COMPRAS (DOBLE CLIC PARA MODIFICAR)");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 780, -1));

        tbldetalle.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "CODIGO", "CHASIS", "COMPRA", "FOB", "PRECIO COMPRA", "TOTAL GENERAL"
            }
        ) {
            // Read-only cells let a double click reach tbldetalleMouseClicked instead of starting
            // a cell editor.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        tbldetalle.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbldetalleMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbldetalle);

        jPanel1.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 780, 400));

        getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 800, 450));

        pack();
        setLocationRelativeTo(null);
    }

    private void tbldetalleMouseClicked(java.awt.event.MouseEvent evt) {
        int fila = tbldetalle.getSelectedRow();
        // getSelectedRow is -1 when nothing is selected; the press of the first click selects the
        // row before the click count reaches 2.
        if (evt.getClickCount() == 2 && fila >= 0) {
            // Modal, so setVisible blocks here until the edit dialog is closed.
            FormModificarDetalleChile dialog = new FormModificarDetalleChile(this, true);
            // Column 0 holds the dc_id Integer; appending "" turns it into the String pasardatos
            // takes.
            dialog.pasardatos(tbldetalle.getValueAt(fila, 0) + "");
            dialog.setVisible(true);
        }
    }

    public static void buscar2() {
        DefaultTableModel modelo = (DefaultTableModel) tbldetalle.getModel();
        // Clearing first makes repeated calls replace the rows instead of appending duplicates.
        modelo.setRowCount(0);
        try {
            Connection con = Conexion.conectar();
            String sql = "select dc_id, dc_chasis, com_id, dc_fob, dc_precio_compra, dc_totalgeneral from detalle_compra order by dc_id";
            ResultSet rs = con.prepareStatement(sql).executeQuery();
            while (rs.next()) {
                // Cells hold formatted Strings, not numbers, so reading them back as amounts needs
                // ut.cambNumero; a null chasis shows as empty.
                modelo.addRow(new Object[]{rs.getInt("dc_id"), ut.trim(rs.getString("dc_chasis")), rs.getInt("com_id"),
                    ut.cambDecimal(rs.getDouble("dc_fob")), ut.cambDecimal(rs.getDouble("dc_precio_compra")),
                    ut.cambDecimal(rs.getDouble("dc_totalgeneral"))});
            }
            rs.close();
            con.close();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "Error al buscar compras!");
            ex.printStackTrace();
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ReflectiveOperationException | javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(FormListadoComprasChile.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                FormListadoComprasChile dialog = new FormListadoComprasChile(null, true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Only when launched through main does closing the dialog end the JVM.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Public static so buscar2 and the tests can reach it; each new dialog overwrites it.
     */
    public static javax.swing.JTable tbldetalle;
    // End of variables declaration
}
