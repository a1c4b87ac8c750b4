/*
 * Edits one stored vehicle purchase detail. pasardatos loads the record by its code, fills the
 * lookup combos and amount fields, and keeps the loaded record in detallecompra. The ACTUALIZAR
 * button validates the exchange rate, turns each combo selection back into its numeric code, and
 * writes the detail row plus the purchase's container and BL in one transaction. As the user
 * edits, key and focus handlers reformat amounts and call calculeTotal and then totalgeneral to
 * refresh the derived totals. Several components and the actualizar flag are static, so every
 * instance shares them and they are reachable outside the dialog.
 */
package formularios.CompraVehiculo;

import Controler.DAODetalleCompra;

import Model.DetalleCompraVO;
import Model.UsuarioVO;

import Util.InterfaceSeguridad;
import Util.utGen;

import java.awt.Font;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import jdbc.CadConexion;
import jdbc.Conexion;
import jdbc.DB;

/**
 * The constructor only builds the components and sets the amount fields to zero. A record appears
 * only after pasardatos is called with its code, and saving depends on that call because both the
 * id field and detallecompra are filled there.
 */
public class FormModificarDetalleChile extends javax.swing.JDialog implements InterfaceSeguridad{

    /**
     * User number handed in through Login.
     */
    private int usuarios = 0;
    /**
     * Result flag of the dialog: 0 when the window opens, 1 only after a save has committed, so a
     * 1 read after the dialog closes means the record was changed. Being static, it holds the
     * outcome of the most recently opened dialog.
     */
    public static int actualizar = 0;
    /**
     * Creates new form Modificar Datos
     */
    public FormModificarDetalleChile(javax.swing.JDialog parent, boolean modal) {
        super(parent, modal);
        // Must run before iniciar, because iniciar writes through the static text fields that are
        // only assigned here.
        initComponents();
        // Puts the zero text into the rate, price and total fields; pasardatos later overwrites
        // most of them with stored values, but not the exchange rate.
        iniciar();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        btnactualizar = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        cmbColor = new javax.swing.JComboBox<>();
        jLabel1 = new javax.swing.JLabel();
        jcmarca = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        jCmodelo = new javax.swing.JComboBox<>();
        jLabel4 = new javax.swing.JLabel();
        jcfabricacion = new javax.swing.JComboBox<>();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jctipo = new javax.swing.JComboBox<>();
        jLabel7 = new javax.swing.JLabel();
        jcprocedencia = new javax.swing.JComboBox<>();
        jLabel8 = new javax.swing.JLabel();
        jcimportador = new javax.swing.JComboBox<>();
        jLabel9 = new javax.swing.JLabel();
        txtid_detalle = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        txtchasis = new javax.swing.JTextField();
        txtDc_garantia = new javax.swing.JTextField();
        txtDc_costoflete = new javax.swing.JTextField();
        txtDc_desconsolidada = new javax.swing.JTextField();
        txtDc_comihansa = new javax.swing.JTextField();
        txtDc_docpagajapon = new javax.swing.JTextField();
        txtDc_comijose = new javax.swing.JTextField();
        txtDc_cominestor = new javax.swing.JTextField();
        txtDc_comicontenedor = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        txtCompras = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        txtContenedor = new javax.swing.JTextField();
        txtBl = new javax.swing.JTextField();
        cmbMoneda = new javax.swing.JComboBox<>();
        jLabel55 = new javax.swing.JLabel();
        jLabel56 = new javax.swing.JLabel();
        txtFob = new javax.swing.JTextField();
        jLabel21 = new javax.swing.JLabel();
        jLabel22 = new javax.swing.JLabel();
        txtFlete = new javax.swing.JTextField();
        txtOtrosGastos = new javax.swing.JTextField();
        jLabel24 = new javax.swing.JLabel();
        jLabel25 = new javax.swing.JLabel();
        txtTotal = new javax.swing.JTextField();
        jLabel30 = new javax.swing.JLabel();
        txtTotalUs = new javax.swing.JTextField();
        jLabel54 = new javax.swing.JLabel();
        jLabel53 = new javax.swing.JLabel();
        txtSaldoUs = new javax.swing.JTextField();
        txtEntregaUs = new javax.swing.JTextField();
        jLabel23 = new javax.swing.JLabel();
        txtporcentaje = new javax.swing.JTextField();
        jLabel26 = new javax.swing.JLabel();
        txtotalgeneral = new javax.swing.JTextField();
        btnsalir = new javax.swing.JButton();

        // Closing with the window button disposes the dialog without saving, and the result flag
        // keeps the 0 set on opening.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("MODIFICAR DATOS");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                // Each opening resets the static result flag, so a 1 left by an earlier dialog is
                // not mistaken for a save in this one.
                formWindowOpened(evt);
            }
        });
        // Absolute positioning: every component below is placed with fixed x, y, width and height,
        // so moving one means editing its constraints by hand.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        btnactualizar.setFont(new java.awt.Font("Roboto", Font.PLAIN, 11)); // NOI18N
        btnactualizar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/graficos/os_ingresar.png"))); // NOI18N
        btnactualizar.setText("ACTUALIZAR");
        btnactualizar.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        btnactualizar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnactualizarActionPerformed(evt);
            }
        });
        // Lets Enter on the focused button run the same save path as a mouse click.
        btnactualizar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                btnactualizarKeyPressed(evt);
            }
        });
        jPanel1.add(btnactualizar, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 430, 170, 40));

        jLabel2.setFont(new java.awt.Font("Roboto", Font.PLAIN, 12)); // NOI18N
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel2.setText("COLOR:");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 200, 100, 25));

        cmbColor.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                cmbColorFocusGained(evt);
            }
        });
        cmbColor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cmbColorKeyPressed(evt);
            }
        });
        jPanel1.add(cmbColor, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 200, 230, 30));

        jLabel1.setText("MARCA:");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(15, 80, 100, 25));
        jPanel1.add(jcmarca, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 80, 230, 30));

        jLabel3.setText("MODELO:");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(15, 120, 100, 25));
        jPanel1.add(jCmodelo, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 120, 230, 30));

        jLabel4.setText("AÑO:");
        jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 160, 100, 25));
        jPanel1.add(jcfabricacion, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 160, 230, 30));

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel5.setText("ACTUALIZAR DATOS");
        jPanel1.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 640, -1));

        jLabel6.setText("TIPO:");
        jPanel1.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 240, 100, 25));
        jPanel1.add(jctipo, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 240, 230, 30));

        jLabel7.setText("PROCEDENCIA:");
        jPanel1.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 280, 100, 25));
        jPanel1.add(jcprocedencia, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 280, 230, 30));

        jLabel8.setText("IMPORTADOR:");
        jPanel1.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 320, 100, 25));
        jPanel1.add(jcimportador, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 320, 230, 30));

        jLabel9.setText("CODIGO:");
        jPanel1.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 60, 20));

        txtid_detalle.setFont(new java.awt.Font("Roboto", Font.PLAIN, 11)); // NOI18N
        // The record id is shown but not editable; the save reads it back from this field and
        // treats a non-numeric or zero id as no vehicle selected.
        txtid_detalle.setEnabled(false);
        jPanel1.add(txtid_detalle, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 30, 50, -1));

        jLabel10.setText("CHASIS:");
        jPanel1.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 30, 90, 20));
        jPanel1.add(txtchasis, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 30, 230, -1));

        txtDc_garantia.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtDc_garantiaFocusLost(evt);
            }
        });
        txtDc_garantia.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDc_garantiaKeyPressed(evt);
            }
        });
        jPanel1.add(txtDc_garantia, new org.netbeans.lib.awtextra.AbsoluteConstraints(800, 200, 170, -1));

        txtDc_costoflete.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtDc_costofleteFocusLost(evt);
            }
        });
        txtDc_costoflete.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDc_costofleteKeyPressed(evt);
            }
        });
        jPanel1.add(txtDc_costoflete, new org.netbeans.lib.awtextra.AbsoluteConstraints(800, 140, 170, -1));

        txtDc_desconsolidada.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtDc_desconsolidadaFocusLost(evt);
            }
        });
        txtDc_desconsolidada.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDc_desconsolidadaKeyPressed(evt);
            }
        });
        jPanel1.add(txtDc_desconsolidada, new org.netbeans.lib.awtextra.AbsoluteConstraints(800, 170, 170, -1));

        txtDc_comihansa.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtDc_comihansaFocusLost(evt);
            }
        });
        txtDc_comihansa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDc_comihansaKeyPressed(evt);
            }
        });
        jPanel1.add(txtDc_comihansa, new org.netbeans.lib.awtextra.AbsoluteConstraints(800, 260, 170, -1));

        txtDc_docpagajapon.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtDc_docpagajaponFocusLost(evt);
            }
        });
        txtDc_docpagajapon.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDc_docpagajaponKeyPressed(evt);
            }
        });
        jPanel1.add(txtDc_docpagajapon, new org.netbeans.lib.awtextra.AbsoluteConstraints(800, 230, 170, -1));

        txtDc_comijose.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtDc_comijoseFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtDc_comijoseFocusLost(evt);
            }
        });
        txtDc_comijose.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDc_comijoseKeyPressed(evt);
            }
        });
        jPanel1.add(txtDc_comijose, new org.netbeans.lib.awtextra.AbsoluteConstraints(800, 350, 170, -1));

        txtDc_cominestor.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtDc_cominestorFocusLost(evt);
            }
        });
        txtDc_cominestor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDc_cominestorKeyPressed(evt);
            }
        });
        jPanel1.add(txtDc_cominestor, new org.netbeans.lib.awtextra.AbsoluteConstraints(800, 290, 170, -1));

        txtDc_comicontenedor.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtDc_comicontenedorFocusLost(evt);
            }
        });
        txtDc_comicontenedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDc_comicontenedorKeyPressed(evt);
            }
        });
        jPanel1.add(txtDc_comicontenedor, new org.netbeans.lib.awtextra.AbsoluteConstraints(800, 320, 170, -1));

        jLabel11.setText("NRO BL:");
        jPanel1.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(660, 110, 140, 30));

        jLabel12.setText("CONTENEDOR");
        jPanel1.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(660, 80, 140, 30));

        jLabel13.setText("DESCONSOLIDADA");
        jPanel1.add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 170, 140, 30));

        jLabel14.setText("COST. FLETE");
        jPanel1.add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 140, 140, 30));

        jLabel15.setText("GARANTIA");
        jPanel1.add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 200, 140, 30));

        jLabel16.setText("DOC PAGA A JAPON");
        jPanel1.add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 230, 140, 30));

        jLabel17.setText("COMI. JOSE:");
        jPanel1.add(jLabel17, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 350, 140, 30));

        jLabel18.setText("COMI. CONTENEDOR:");
        jPanel1.add(jLabel18, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 320, 140, 30));

        jLabel19.setText("COMI. NESTOR:");
        jPanel1.add(jLabel19, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 290, 140, 30));

        jLabel20.setText("COMI. HANZA:");
        jPanel1.add(jLabel20, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 260, 140, 30));

        // Shows the code of the purchase that owns this detail, as set by pasardatos; it is
        // display only.
        txtCompras.setEnabled(false);
        txtCompras.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtComprasActionPerformed(evt);
            }
        });
        jPanel1.add(txtCompras, new org.netbeans.lib.awtextra.AbsoluteConstraints(480, 30, 80, -1));

        jButton1.setText("AGG IMAGEN");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(570, 30, 130, -1));

        txtContenedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtContenedorKeyPressed(evt);
            }
        });
        jPanel1.add(txtContenedor, new org.netbeans.lib.awtextra.AbsoluteConstraints(800, 80, 170, -1));

        txtBl.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtBlKeyPressed(evt);
            }
        });
        jPanel1.add(txtBl, new org.netbeans.lib.awtextra.AbsoluteConstraints(800, 110, 170, -1));

        cmbMoneda.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 10)); // NOI18N
        // Index 0 is dollars and index 1 is yen. calculeTotal and validarcotizacion test only the
        // selected index, never the text, so the order of these two entries carries meaning.
        cmbMoneda.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "2 -  DOLARES", "3 - YEN" }));
        cmbMoneda.setEnabled(true);
        jPanel1.add(cmbMoneda, new org.netbeans.lib.awtextra.AbsoluteConstraints(460, 110, 110, 30));

        jLabel55.setText("COTIZACION");
        jPanel1.add(jLabel55, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 80, -1, -1));

        jLabel56.setText("MONEDA");
        jPanel1.add(jLabel56, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 120, -1, -1));

        // txtCotizacion is a static final field created when the class loads, not in this method,
        // so the same rate field object is shared by every instance and only gets its listeners
        // and position here.
        txtCotizacion.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCotizacionFocusLost(evt);
            }
        });
        txtCotizacion.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCotizacionKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtCotizacionKeyReleased(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtCotizacionKeyTyped(evt);
            }
        });
        jPanel1.add(txtCotizacion, new org.netbeans.lib.awtextra.AbsoluteConstraints(460, 70, 130, 28));

        txtFob.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtFobFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtFobFocusLost(evt);
            }
        });
        txtFob.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFobKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtFobKeyReleased(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtFobKeyTyped(evt);
            }
        });
        jPanel1.add(txtFob, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 150, 160, -1));

        jLabel21.setText("PRE. FOB:");
        jPanel1.add(jLabel21, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 150, -1, 30));

        jLabel22.setText("GAST. TRANS.");
        jPanel1.add(jLabel22, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 190, -1, 20));

        txtFlete.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtFleteFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtFleteFocusLost(evt);
            }
        });
        txtFlete.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFleteKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtFleteKeyReleased(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtFleteKeyTyped(evt);
            }
        });
        jPanel1.add(txtFlete, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 190, 160, -1));

        txtOtrosGastos.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtOtrosGastosFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtOtrosGastosFocusLost(evt);
            }
        });
        txtOtrosGastos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtOtrosGastosKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtOtrosGastosKeyReleased(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtOtrosGastosKeyTyped(evt);
            }
        });
        jPanel1.add(txtOtrosGastos, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 220, 160, -1));

        jLabel24.setText("O. GASTOS:");
        jPanel1.add(jLabel24, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 220, -1, 20));

        jLabel25.setText("TOTAL");
        jPanel1.add(jLabel25, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 260, -1, -1));

        // Read-only: calculeTotal writes FOB plus freight plus other costs here, in the currency
        // entered.
        txtTotal.setEditable(false);
        jPanel1.add(txtTotal, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 260, 160, -1));

        jLabel30.setText("TOTAL USD,");
        jPanel1.add(jLabel30, new org.netbeans.lib.awtextra.AbsoluteConstraints(510, 290, 110, 20));

        // The three USD fields are disabled but keep black disabled text so computed values stay
        // readable; they start at "0" and change only through calculeTotal or pasardatos.
        txtTotalUs.setText("0");
        txtTotalUs.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtTotalUs.setEnabled(false);
        jPanel1.add(txtTotalUs, new org.netbeans.lib.awtextra.AbsoluteConstraints(510, 310, 110, 30));

        jLabel54.setText("ENTREGA");
        jPanel1.add(jLabel54, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 340, 100, 20));

        jLabel53.setText("SALDO");
        jPanel1.add(jLabel53, new org.netbeans.lib.awtextra.AbsoluteConstraints(510, 340, 100, 20));

        txtSaldoUs.setText("0");
        txtSaldoUs.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtSaldoUs.setEnabled(false);
        jPanel1.add(txtSaldoUs, new org.netbeans.lib.awtextra.AbsoluteConstraints(510, 360, 110, 30));

        txtEntregaUs.setText("0");
        txtEntregaUs.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtEntregaUs.setEnabled(false);
        jPanel1.add(txtEntregaUs, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 360, 110, 30));

        jLabel23.setText("%");
        jPanel1.add(jLabel23, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 310, 30, 20));

        txtporcentaje.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtporcentajeActionPerformed(evt);
            }
        });
        txtporcentaje.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtporcentajeKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtporcentajeKeyReleased(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtporcentajeKeyTyped(evt);
            }
        });
        // The percentage field drives the down payment and balance split computed in calculeTotal.
        jPanel1.add(txtporcentaje, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 310, 50, -1));

        jLabel26.setText("TOTAL GENERAL");
        jPanel1.add(jLabel26, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 380, -1, 30));

        // Read-only result of totalgeneral: the eight cost fields plus TOTAL USD.
        txtotalgeneral.setEditable(false);
        txtotalgeneral.setFont(new java.awt.Font("Segoe UI", Font.BOLD, 16)); // NOI18N
        jPanel1.add(txtotalgeneral, new org.netbeans.lib.awtextra.AbsoluteConstraints(800, 380, 170, 30));

        btnsalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/graficos/Go-back red - copia.png"))); // NOI18N
        btnsalir.setText(" SALIR");
        btnsalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnsalirActionPerformed(evt);
            }
        });
        jPanel1.add(btnsalir, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 430, 160, 40));

        getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 1030, 480));

        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Save entry point for both the click and the Enter key. On a failed validation or a failed
     * save it returns with the dialog still open and the flag still 0.
     */
    private void btnactualizarActionPerformed(java.awt.event.ActionEvent evt) {
        int id = 0;
        if(!validarcotizacion())
            return;
        try {
            // A non-numeric id prints the exception and leaves id at 0, which falls through to the
            // "select a vehicle" message below.
            id = Integer.parseInt(txtid_detalle.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(id > 0){
            // Each combo item has the "code - description" form built by the add methods, so
            // element 0 of the split is the code. For example, "12 - ROJO" splits into ["12",
            // "ROJO"] and 12 is saved. Every combo must have a selected item for this to work.
            String marca = jcmarca.getItemAt(jcmarca.getSelectedIndex());
            String id_marca[] = marca.split(" - ");
            String modelo = jCmodelo.getItemAt(jCmodelo.getSelectedIndex());
            String id_modelo[] = modelo.split(" - ");
            String fabricacion = jcfabricacion.getItemAt(jcfabricacion.getSelectedIndex());
            String id_fabricacion[] = fabricacion.split(" - ");
            String cod = (String) cmbColor.getItemAt(cmbColor.getSelectedIndex());
            String id_color[] = cod.split(" - ");
            String tipo = jctipo.getItemAt(jctipo.getSelectedIndex());
            String id_tipo[] = tipo.split(" - ");
            String procedencia = jcprocedencia.getItemAt(jcprocedencia.getSelectedIndex());
            String id_procedencia[] = procedencia.split(" - ");
            String importador = jcimportador.getItemAt(jcimportador.getSelectedIndex());
            String id_importador[] = importador.split(" - ");
            // The codes are parsed outside any try, so a code that is not a number throws out of
            // the handler before any database work starts.
            if(!actualizardatos(id, Integer.parseInt(id_marca[0]), Integer.parseInt(id_modelo[0]), Integer.parseInt(id_fabricacion[0]), Integer.parseInt(id_color[0]), Integer.parseInt(id_tipo[0]), Integer.parseInt(id_procedencia[0]), Integer.parseInt(id_importador[0])))
                return;
            // Reached only when actualizardatos returned true, that is, after the commit.
            actualizar=1;
            this.dispose();
        }else{
            JOptionPane.showMessageDialog(null, "SELECCIONE UN VEHICULO!!");
        }
    }
    /**
     * Wraps actualizar in one transaction on the CadConexion connection. On success it commits,
     * confirms to the user, calls buscar2 on FormListadoComprasChile, disposes the dialog and
     * returns true. On any exception it rolls back, shows the message and returns false. The
     * connection is closed on both paths.
     */
    private boolean actualizardatos(Integer id, int marca, int modelo, int anio, int color, int tipo, int procedencia, int importador) {
        try {
            CadConexion.conectar();
            // With autocommit off, the detail update and the purchase update commit together or
            // are rolled back together.
            CadConexion.autocommit(false);
            actualizar(CadConexion.getConn(),id, marca, modelo, anio, color, tipo, procedencia, importador);
            CadConexion.commit();
            JOptionPane.showMessageDialog(null, "MODIFICADO CORRECTAMENTE");
            // Called only after the commit has succeeded.
            FormListadoComprasChile.buscar2();
            this.dispose();
        } catch (Exception ex) {
            CadConexion.rollback();
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "<html>ERROR!<br>" + ex.getMessage() + "</html>");
            return false;
        } finally {
            CadConexion.close();
        }
        return true;
    }
    /**
     * Shared parsing and formatting helper. cambNumero turns the comma-decimal text into a double
     * and cambDecimal goes back, and every amount in this dialog passes through it.
     */
    static utGen ut = new utGen();
    /**
     * Builds a fresh DetalleCompraVO from the combo codes and all amount fields, recomputes the
     * purchase price, and issues the two UPDATEs on con. It neither commits nor closes con; that
     * is left to actualizardatos.
     */
    private void actualizar(Connection con, Integer id, int marca, int modelo, int anio, int color, int tipo, int procedencia, int importador) throws SQLException{
        DetalleCompraVO detalle_compra = new DetalleCompraVO();
        detalle_compra.setDc_id(id);
        detalle_compra.setDc_marca(marca);
        detalle_compra.setDc_modelo(modelo);
        detalle_compra.setDc_anio(anio);
        detalle_compra.setDc_color(color);
        detalle_compra.setDc_tipo(tipo);
        detalle_compra.setDc_procedencia(procedencia);
        detalle_compra.setDc_importador(importador);
        // The cost fields are read as they stand at save time; their text is parsed here with
        // cambNumero.
        detalle_compra.setDc_costoflete(ut.cambNumero(txtDc_costoflete.getText()));
        detalle_compra.setDc_desconsolidada(ut.cambNumero(txtDc_desconsolidada.getText()));
        detalle_compra.setDc_garantia(ut.cambNumero(txtDc_garantia.getText()));
        detalle_compra.setDc_docpagajapon(ut.cambNumero(txtDc_docpagajapon.getText()));
        detalle_compra.setDc_comihansa(ut.cambNumero(txtDc_comihansa.getText()));
        detalle_compra.setDc_cominestor(ut.cambNumero(txtDc_cominestor.getText()));
        detalle_compra.setDc_comicontenedor(ut.cambNumero(txtDc_comicontenedor.getText()));
        detalle_compra.setDc_comijose(ut.cambNumero(txtDc_comijose.getText()));

        detalle_compra.setDc_fob(ut.cambNumero(txtFob.getText()));
        detalle_compra.setDc_flete(ut.cambNumero(txtFlete.getText()));
        detalle_compra.setDc_otrosgastos(ut.cambNumero(txtOtrosGastos.getText()));
        detalle_compra.setDc_porcentaje(ut.cambNumero(txtporcentaje.getText()));
        // The USD figures and the general total are saved exactly as last displayed, not
        // recomputed here, so they reflect the latest calculeTotal and totalgeneral runs.
        detalle_compra.setDc_totalus(ut.cambNumero(txtTotalUs.getText()));
        detalle_compra.setDc_entregaus(ut.cambNumero(txtEntregaUs.getText()));
        detalle_compra.setDc_saldous(ut.cambNumero(txtSaldoUs.getText()));
        detalle_compra.setDc_totalgeneral(ut.cambNumero(txtotalgeneral.getText()));

        // Every save through this dialog writes 1 into dc_asingnado.
        detalle_compra.setDc_asig(1);
        // the stored price already holds the costs saved before; only the price without them is carried on
        double preciocompra = detallecompra.getPrecioCompra()-(detallecompra.getDc_costoflete()+detallecompra.getDc_desconsolidada()+detallecompra.getDc_garantia()+detallecompra.getDc_docpagajapon()+detallecompra.getDc_comihansa()+detallecompra.getDc_cominestor()+detallecompra.getDc_comicontenedor()+detallecompra.getDc_comijose());
        // Worked example: a stored price of 10000 that includes stored costs of 1500 gives
        // preciocompra 8500; if the edited eight costs now sum to 2000, the saved price is 8500 +
        // 2000 = 10500. detallecompra must be the record pasardatos loaded for this same id.
        double totalcompras = ((preciocompra+detalle_compra.getDc_costoflete()+detalle_compra.getDc_desconsolidada()+detalle_compra.getDc_garantia()+detalle_compra.getDc_docpagajapon()+detalle_compra.getDc_comihansa()+detalle_compra.getDc_cominestor()+detalle_compra.getDc_comicontenedor())+detalle_compra.getDc_comijose());
        detalle_compra.setPrecioCompra(totalcompras);

        try {
            // The setters below bind by position, so placeholders 1 to 25 must stay in this order,
            // with the price at 8 and dc_asingnado at 25. The row is chosen by the id appended
            // after WHERE.
            String modify = "UPDATE detalle_compra SET dc_marca=?,dc_modelo=?,dc_anio=?,dc_color=?,dc_tipo=?,dc_procedencia=?,"
            + "dc_importador=?,dc_precio_compra=?,dc_desconsolidada=?,dc_garantia=?,"
            + "dc_docpagajapon=?,dc_comihansa=?,dc_cominestor=?,dc_comicontenedor=?,"
            + "dc_comijose=?, dc_costoflete=?,dc_fob=?, dc_flete=?,dc_otrosgastos=?,dc_porcentaje=?,"
            + "dc_totalus=?, dc_entregaus=?,dc_saldous=?,dc_totalgeneral=?,dc_asingnado=? WHERE dc_id = " + detalle_compra.getDc_id();
            DB.stmt = con.prepareStatement(modify); // same transaction as the UPDATE of compras
            DB.stmt.setInt(1, detalle_compra.getDc_marca());
            DB.stmt.setInt(2, detalle_compra.getDc_modelo());
            DB.stmt.setInt(3, detalle_compra.getDc_anio());
            DB.stmt.setInt(4, detalle_compra.getDc_color());
            DB.stmt.setInt(5, detalle_compra.getDc_tipo());
            DB.stmt.setInt(6, detalle_compra.getDc_procedencia());
            DB.stmt.setInt(7, detalle_compra.getDc_importador());
            DB.stmt.setDouble(8, detalle_compra.getPrecioCompra());
            DB.stmt.setDouble(9, detalle_compra.getDc_desconsolidada());
            DB.stmt.setDouble(10, detalle_compra.getDc_garantia());
            DB.stmt.setDouble(11, detalle_compra.getDc_docpagajapon());
            DB.stmt.setDouble(12, detalle_compra.getDc_comihansa());
            DB.stmt.setDouble(13, detalle_compra.getDc_cominestor());
            DB.stmt.setDouble(14, detalle_compra.getDc_comicontenedor());
            DB.stmt.setDouble(15, detalle_compra.getDc_comijose());
            DB.stmt.setDouble(16, detalle_compra.getDc_costoflete());
            DB.stmt.setDouble(17, detalle_compra.getDc_fob());
            DB.stmt.setDouble(18, detalle_compra.getDc_flete());
            DB.stmt.setDouble(19, detalle_compra.getDc_otrosgastos());
            DB.stmt.setDouble(20, detalle_compra.getDc_porcentaje());
            DB.stmt.setDouble(21, detalle_compra.getDc_totalus());
            DB.stmt.setDouble(22, detalle_compra.getDc_entregaus());
            DB.stmt.setDouble(23, detalle_compra.getDc_saldous());
            DB.stmt.setDouble(24, detalle_compra.getDc_totalgeneral());
            DB.stmt.setInt(25, detalle_compra.getDc_asig());
            // The detail row is updated first; if this throws, the purchase update below never
            // runs.
            DB.stmt.executeUpdate();
            // container and BL are user text, so they are bound as parameters
            try (PreparedStatement ps = con.prepareStatement("UPDATE compras SET com_contenedor=?, com_bl=? WHERE  com_id= " + detallecompra.getCompra().getCodigo())) {
                ps.setString(1, txtContenedor.getText());
                ps.setString(2, txtBl.getText());
                ps.executeUpdate();
            }
        }catch(Exception e){
            e.printStackTrace();
            throw e; // the caller rolls back both updates and shows the error
        }finally{
            // DB.desconecta runs whether the updates succeed or fail, and always before the caller
            // commits or rolls back on the CadConexion connection.
            DB.desconecta();
        }
    }
    private void btnactualizarKeyPressed(java.awt.event.KeyEvent evt) {
        // Enter on the button triggers doClick, so the keyboard takes exactly the same validation
        // and save path as the mouse.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            btnactualizar.doClick();
        }
    }

    private void formWindowOpened(java.awt.event.WindowEvent evt) {
        // Fresh opening: nothing has been saved yet in this dialog.
        actualizar = 0;

    }

    private void cmbColorFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void cmbColorKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
         // Does nothing for an empty chassis; otherwise the chassis is upper-cased before being
         // passed to the image helper.
         if(txtchasis.getText().length() > 0)
                ut.aGGImagenPorChasisEnApp(txtchasis.getText().toUpperCase());

    }

    private void txtporcentajeActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void txtFobFocusGained(java.awt.event.FocusEvent evt) {
        // Selecting everything on focus makes the first keystroke replace the amount instead of
        // appending to it.
        txtFob.selectAll();
    }

    private void txtFobFocusLost(java.awt.event.FocusEvent evt) {
        // A non-empty value is normalised by parsing and reformatting with cambDecimal, then both
        // totals are refreshed, calculeTotal first. An emptied field is only reset to "0,00"
        // without recomputing, so the totals keep the values they had before it was cleared.
        if(txtFob.getText().length() > 0){
            txtFob.setText(ut.cambDecimal(ut.cambNumero(txtFob.getText())));
            calculeTotal();
            totalgeneral();
        }else{
            txtFob.setText("0,00");
        }
    }

    private void txtFobKeyPressed(java.awt.event.KeyEvent evt) {
        // Enter moves focus to freight. Each Enter handler passes focus along a fixed chain, and
        // the focus loss triggers the recompute of the field being left.
        if(evt.getKeyCode() == evt.VK_ENTER){
            txtFlete.requestFocus();
        }
    }

    private void txtFobKeyReleased(java.awt.event.KeyEvent evt) {
        // Rewrites the text through mascaraDecimal after every key release, so the field is
        // remasked while the user types.
        txtFob.setText(ut.mascaraDecimal(txtFob.getText()));
    }

    private void txtFobKeyTyped(java.awt.event.KeyEvent evt) {
        // Typed characters go to ut.soloDecimales before they are inserted into the field.
        ut.soloDecimales(evt);
    }

    private void txtFleteFocusGained(java.awt.event.FocusEvent evt) {
        txtFlete.selectAll();
    }

    private void txtFleteFocusLost(java.awt.event.FocusEvent evt) {
         // Same rule as the FOB field: a non-empty value is reformatted and both totals are
         // refreshed; an empty value becomes "0,00" with no recompute.
         if(txtFlete.getText().length() > 0){
            txtFlete.setText(ut.cambDecimal(ut.cambNumero(txtFlete.getText())));
            calculeTotal();
            totalgeneral();
        }else{
            txtFlete.setText("0,00");
        }
    }

    private void txtFleteKeyPressed(java.awt.event.KeyEvent evt) {
        if(evt.getKeyCode() == evt.VK_ENTER){
            txtOtrosGastos.requestFocus();
        }
    }

    private void txtFleteKeyReleased(java.awt.event.KeyEvent evt) {
         txtFlete.setText(ut.mascaraDecimal(txtFlete.getText()));
    }

    private void txtFleteKeyTyped(java.awt.event.KeyEvent evt) {
        ut.soloDecimales(evt);
    }

    private void txtOtrosGastosFocusGained(java.awt.event.FocusEvent evt) {
        txtOtrosGastos.selectAll();
    }

    private void txtOtrosGastosFocusLost(java.awt.event.FocusEvent evt) {
        // Same normalise-and-recompute rule as FOB and freight.
        if(txtOtrosGastos.getText().length() > 0){
            txtOtrosGastos.setText(ut.cambDecimal(ut.cambNumero(txtOtrosGastos.getText())));
            calculeTotal();
            totalgeneral();
        }else{
            txtOtrosGastos.setText("0,00");
        }
    }

    private void txtOtrosGastosKeyPressed(java.awt.event.KeyEvent evt) {
        if(evt.getKeyCode() == evt.VK_ENTER){
            txtporcentaje.requestFocus();
        }
    }

    private void txtOtrosGastosKeyReleased(java.awt.event.KeyEvent evt) {
        txtOtrosGastos.setText(ut.mascaraDecimal(txtOtrosGastos.getText()));
    }

    private void txtOtrosGastosKeyTyped(java.awt.event.KeyEvent evt) {
         ut.soloDecimales(evt);
    }

    private void txtporcentajeKeyReleased(java.awt.event.KeyEvent evt) {
        // Only calculeTotal runs on each release, so down payment and balance follow the
        // percentage as it is typed. totalgeneral does not read them, because TOTAL USD does not
        // depend on the percentage.
        txtporcentaje.setText(ut.mascaraDecimal(txtporcentaje.getText()));
        calculeTotal();
    }

    private void txtporcentajeKeyTyped(java.awt.event.KeyEvent evt) {
        // Typing is filtered by soloEnteros, while the text is still remasked with mascaraDecimal
        // on release.
        ut.soloEnteros(evt);
    }

    private void txtCotizacionFocusLost(java.awt.event.FocusEvent evt) {
        // The rate changes the USD figures only when yen is selected; with dollars, calculeTotal
        // ignores it, but the normalise-and-recompute step still runs.
        if(txtCotizacion.getText().length() > 0){
            txtCotizacion.setText(ut.cambDecimal(ut.cambNumero(txtCotizacion.getText())));
            calculeTotal();
            totalgeneral();
        }else{
            txtCotizacion.setText("0,00");
        }
    }

    private void txtCotizacionKeyPressed(java.awt.event.KeyEvent evt) {
        // Start of the Enter chain: rate, FOB, freight, other costs, percentage, container, BL,
        // then the eight cost fields in screen order, ending on the ACTUALIZAR button.
        if(evt.getKeyCode() == evt.VK_ENTER){
            txtFob.requestFocus();
        }
    }

    private void txtCotizacionKeyTyped(java.awt.event.KeyEvent evt) {
        ut.soloDecimales(evt);
    }

    private void txtCotizacionKeyReleased(java.awt.event.KeyEvent evt) {
        // Remasks the rate after every key release, like the other decimal fields.
        txtCotizacion.setText(ut.mascaraDecimal(txtCotizacion.getText()));
    }

    private void txtDc_comijoseKeyPressed(java.awt.event.KeyEvent evt) {
        // The last cost field sends Enter to the save button, ending the chain without saving.
        if(evt.getKeyCode() == evt.VK_ENTER){
            btnactualizar.requestFocus();
        }
    }

    private void txtContenedorKeyPressed(java.awt.event.KeyEvent evt) {
        if(evt.getKeyCode() == evt.VK_ENTER){
            txtBl.requestFocus();
        }
    }

    private void txtDc_costofleteKeyPressed(java.awt.event.KeyEvent evt) {
        if(evt.getKeyCode() == evt.VK_ENTER){
            txtDc_desconsolidada.requestFocus();
        }
    }

    private void txtDc_desconsolidadaKeyPressed(java.awt.event.KeyEvent evt) {
        if(evt.getKeyCode() == evt.VK_ENTER){
            txtDc_garantia.requestFocus();
        }
    }

    private void txtDc_garantiaKeyPressed(java.awt.event.KeyEvent evt) {
        if(evt.getKeyCode() == evt.VK_ENTER){
            txtDc_docpagajapon.requestFocus();
        }
    }

    private void txtDc_docpagajaponKeyPressed(java.awt.event.KeyEvent evt) {
        if(evt.getKeyCode() == evt.VK_ENTER){
            txtDc_comihansa.requestFocus();
        }
    }

    private void txtDc_comihansaKeyPressed(java.awt.event.KeyEvent evt) {
        if(evt.getKeyCode() == evt.VK_ENTER){
            txtDc_cominestor.requestFocus();
        }
    }

    private void txtDc_cominestorKeyPressed(java.awt.event.KeyEvent evt) {
        if(evt.getKeyCode() == evt.VK_ENTER){
            txtDc_comicontenedor.requestFocus();
        }
    }

    private void txtDc_comicontenedorKeyPressed(java.awt.event.KeyEvent evt) {
        if(evt.getKeyCode() == evt.VK_ENTER){
            txtDc_comijose.requestFocus();
        }
    }

    private void txtBlKeyPressed(java.awt.event.KeyEvent evt) {
        if(evt.getKeyCode() == evt.VK_ENTER){
            txtDc_costoflete.requestFocus();
        }
    }

    /**
     * The eight cost fields are not reformatted on focus loss; they only refresh the totals.
     * calculeTotal must come first because totalgeneral reads the TOTAL USD field that
     * calculeTotal writes.
     */
    private void txtDc_costofleteFocusLost(java.awt.event.FocusEvent evt) {
        calculeTotal();
        totalgeneral();
    }

    private void txtDc_desconsolidadaFocusLost(java.awt.event.FocusEvent evt) {
        calculeTotal();
        totalgeneral();
    }

    private void txtDc_garantiaFocusLost(java.awt.event.FocusEvent evt) {
        calculeTotal();
        totalgeneral();
    }

    private void txtDc_docpagajaponFocusLost(java.awt.event.FocusEvent evt) {
        calculeTotal();
        totalgeneral();
    }

    private void txtDc_comihansaFocusLost(java.awt.event.FocusEvent evt) {
        calculeTotal();
        totalgeneral();
    }

    private void txtDc_cominestorFocusLost(java.awt.event.FocusEvent evt) {
        calculeTotal();
        totalgeneral();
    }

    private void txtDc_comicontenedorFocusLost(java.awt.event.FocusEvent evt) {
        calculeTotal();
        totalgeneral();
    }

    private void txtDc_comijoseFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void txtDc_comijoseFocusLost(java.awt.event.FocusEvent evt) {
        calculeTotal();
        totalgeneral();
    }

    private void btnsalirActionPerformed(java.awt.event.ActionEvent evt) {
        // Leaves without saving: nothing is written and the result flag stays 0.
        this.dispose();
    }

    private void txtporcentajeKeyPressed(java.awt.event.KeyEvent evt) {
        // Enter on the percentage moves to the container number, continuing the chain into the
        // shipping fields.
        if(evt.getKeyCode() == evt.VK_ENTER){
            txtContenedor.requestFocus();
        }
    }

    private void txtComprasActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Switches to the Nimbus look and feel when it is installed; if it is absent the loop
            // ends without a change and the default stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(FormModificarDetalleChile.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(FormModificarDetalleChile.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(FormModificarDetalleChile.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(FormModificarDetalleChile.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Standalone start with no parent dialog and without pasardatos, so the fields
                // hold only the defaults set by iniciar; closing this window ends the JVM.
                FormModificarDetalleChile dialog = new FormModificarDetalleChile(null, true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Only yen (index 1) needs a rate: a rate that parses to 0 shows the message, moves focus to
     * the rate field and blocks the save. validar is never changed, so every other case, including
     * any rate with dollars, returns true.
     */
    public boolean validarcotizacion() {

        boolean validar = true;

        double cotizacion = ut.cambNumero(txtCotizacion.getText());

        if (cmbMoneda.getSelectedIndex() == 1) {

            if (cotizacion == 0) {
                JOptionPane.showMessageDialog(null, "COTIZACION NO PUEDE ESTAR VACIO");
                txtCotizacion.requestFocus();
                return false;
            }
        }

        return validar;
    }
        /**
         * Derives the goods total and its USD split from FOB, freight, other costs, percentage and
         * rate. It writes TOTAL, TOTAL USD, down payment and balance, but not the general total.
         */
        private void calculeTotal() {
        double totalFob = 0.00;
        double totalFlete = 0.00;
        double totalGasto = 0.00;
        double cotizacion = 0.00;
        double porcentaje = 0.00;

        try {
            // Each read sits in its own try, so a field that fails to parse counts as 0 instead of
            // stopping the calculation.
            totalFob = ut.cambNumero(txtFob.getText());
        } catch (Exception e) {
        }

        try {
            totalFlete = ut.cambNumero(txtFlete.getText());  
        } catch (Exception e) {
        }

        try {
            totalGasto = ut.cambNumero(txtOtrosGastos.getText());
        } catch (Exception e) {
        }

        double total = (totalFob + totalFlete + totalGasto);

        try {
            // An empty percentage stays 0, which makes the down payment 0 and the balance equal to
            // the full USD total.
            if (txtporcentaje.getText().length() > 0) {
                porcentaje = ut.cambNumero(txtporcentaje.getText());
            }
        } catch (Exception e) {
        }

        // Dollars: the total is already USD. For example, 10000 at 30 percent gives a down payment
        // of 3000 and a balance of 7000.
        if (cmbMoneda.getSelectedIndex() == 0) {

            double resultado = (porcentaje / 100) * total;
            txtTotalUs.setText(ut.cambDecimal(total));
            txtEntregaUs.setText(ut.cambDecimal(resultado));
            txtSaldoUs.setText(ut.cambDecimal(total - resultado));

        } else {

            try {
                cotizacion = ut.cambNumero(txtCotizacion.getText());
            } catch (Exception e) {
            }

            // A zero rate would divide by zero, so all three USD fields are shown as "0,00" until
            // a rate is entered.
            if (cotizacion == 0) {

                txtTotalUs.setText("0,00");
                txtEntregaUs.setText("0,00");
                txtSaldoUs.setText("0,00");

            } else {
                // Yen: a total of 1500000 at a rate of 150 gives 10000 USD; at 20 percent the down
                // payment is 2000 and the balance 8000.
                double totalusd = total / cotizacion;
                double resultado = (porcentaje / 100) * totalusd;
                txtTotalUs.setText(ut.cambDecimal(totalusd));
                txtEntregaUs.setText(ut.cambDecimal(resultado));
                txtSaldoUs.setText(ut.cambDecimal(totalusd - resultado));
            }
        }

        // TOTAL always shows the sum in the entered currency, whichever branch ran.
        txtTotal.setText(ut.cambDecimal(total));
    }

    /**
     * Static, so it resets the fields of the most recently built dialog. It leaves the cost
     * fields, the USD fields and the general total as they are.
     */
    public static void iniciar() {
        txtCotizacion.setText("0,00");
        txtFob.setText("0,00");
        txtFlete.setText("0,00");
        txtOtrosGastos.setText("0,00");
        txtTotal.setText("0,00");
        txtporcentaje.setText("0");

    }

    /**
     * Sums the eight cost fields and TOTAL USD into the general total; for example, costs of 2000
     * plus 10000 USD give 12000. It assumes calculeTotal has just refreshed TOTAL USD.
     */
    private void totalgeneral() {

        double costflete = 0.00;
        double desconsolidada = 0.00;
        double garantia = 0.00;
        double pagajapon = 0.00;
        double hanza = 0.00;
        double nestor = 0.00;
        double contenedor = 0.00;
        double jose = 0.00;
        double totalus = 0.00;

        double sumtotal = 0.00;

        // All reads share one try, so if any field fails to parse, the setText is skipped and the
        // previous general total stays on screen.
        try {
            // Obtener valores de los campos de texto
            costflete = ut.cambNumero(txtDc_costoflete.getText());
            desconsolidada = ut.cambNumero(txtDc_desconsolidada.getText());
            garantia = ut.cambNumero(txtDc_garantia.getText());
            pagajapon = ut.cambNumero(txtDc_docpagajapon.getText());
            hanza = ut.cambNumero(txtDc_comihansa.getText());
            nestor = ut.cambNumero(txtDc_cominestor.getText());
            contenedor = ut.cambNumero(txtDc_comicontenedor.getText());
            jose = ut.cambNumero(txtDc_comijose.getText());
            totalus = ut.cambNumero(txtTotalUs.getText());

            // Sumar los valores
            sumtotal = costflete + desconsolidada + garantia + pagajapon + hanza + nestor + contenedor + jose + totalus;

            // Establecer el resultado en el campo de texto
            txtotalgeneral.setText(ut.cambDecimal(sumtotal));

        } catch (Exception e) {
            // Manejar errores de conversión
            System.err.println("Error al convertir el número: " + e.getMessage());
        }
    }

    // Variables declaration - do not modify                     
    public static final javax.swing.JTextField txtCotizacion = new javax.swing.JTextField();
    private javax.swing.JButton btnactualizar;
    private javax.swing.JButton btnsalir;
    /**
     * These static component fields are reassigned by every initComponents run, so static methods
     * such as addItemColor and iniciar act on the components of the latest instance.
     */
    public static javax.swing.JComboBox cmbColor;
    public static javax.swing.JComboBox cmbMoneda;
    private javax.swing.JButton jButton1;
    private javax.swing.JComboBox<String> jCmodelo;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel53;
    private javax.swing.JLabel jLabel54;
    private javax.swing.JLabel jLabel55;
    private javax.swing.JLabel jLabel56;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JComboBox<String> jcfabricacion;
    private javax.swing.JComboBox<String> jcimportador;
    private javax.swing.JComboBox<String> jcmarca;
    private javax.swing.JComboBox<String> jcprocedencia;
    private javax.swing.JComboBox<String> jctipo;
    private javax.swing.JTextField txtBl;
    private javax.swing.JTextField txtCompras;
    private javax.swing.JTextField txtContenedor;
    private javax.swing.JTextField txtDc_comicontenedor;
    private javax.swing.JTextField txtDc_comihansa;
    private javax.swing.JTextField txtDc_comijose;
    private javax.swing.JTextField txtDc_cominestor;
    private javax.swing.JTextField txtDc_costoflete;
    private javax.swing.JTextField txtDc_desconsolidada;
    private javax.swing.JTextField txtDc_docpagajapon;
    private javax.swing.JTextField txtDc_garantia;
    private javax.swing.JTextField txtEntregaUs;
    public static javax.swing.JTextField txtFlete;
    public static javax.swing.JTextField txtFob;
    public static javax.swing.JTextField txtOtrosGastos;
    private javax.swing.JTextField txtSaldoUs;
    public static javax.swing.JTextField txtTotal;
    private javax.swing.JTextField txtTotalUs;
    private javax.swing.JTextField txtchasis;
    public static javax.swing.JTextField txtid_detalle;
    private javax.swing.JTextField txtotalgeneral;
    public static javax.swing.JTextField txtporcentaje;
    // End of variables declaration                   

    @Override
    public void Login(int usuario, boolean login, UsuarioVO usua) {
        // Keeps only the user number; the login flag and the UsuarioVO are not stored.
        this.usuarios = usuario;
    }
    /**
     * Refills the color combo from the color table, ordered by code, with "code - description"
     * entries, and preselects the entry whose code equals codigo. A codigo of 0 or one with no
     * match selects the first entry; if several rows match, the last one wins.
     */
    public static void addItemColor(int codigo) {
        cmbColor.removeAllItems();
        try {
            // Uses its own Conexion connection, separate from the CadConexion connection used by
            // the save, and closes it after reading.
            Connection con = Conexion.conectar();
            String sql = "select * from color order by co_cod";
            ResultSet rs = con.prepareStatement(sql).executeQuery();
            int index = 0;
            // i counts the rows read so far, so it equals the index that the row's item gets in
            // the combo.
            for (int i = 0; rs.next(); i++) {
                cmbColor.addItem(ut.trim(rs.getString("co_cod") + " - "
                        + ut.trim(rs.getString("co_descripcion"))));
                if (codigo != 0) {
                    if (codigo == rs.getInt("co_cod")) {
                        index = i;
                    }
                }
            }
            rs.close();
            con.close();
            // With no rows, selecting index 0 in the empty combo throws, and the catch shows the
            // error message.
            cmbColor.setSelectedIndex(index);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "Error al buscar color!");
            ex.printStackTrace();
        }
    }
    /**
     * Same fill-and-preselect pattern for brands, but only rows with mar_borrado = 0 are listed; a
     * stored code whose row is filtered out has no entry, so the first entry is selected.
     */
    public void addItemMarca(int codigo) {
        jcmarca.removeAllItems();
        try {
            Connection con = Conexion.conectar();
            String sql = "select * from marca where mar_borrado = 0 order by mar_cod";
            ResultSet rs = con.prepareStatement(sql).executeQuery();
            int index = 0;
            for (int i = 0; rs.next(); i++) {
                jcmarca.addItem(ut.trim(rs.getString("mar_cod") + " - "
                        + ut.trim(rs.getString("mar_descripcion"))));
                if (codigo != 0) {
                    if (codigo == rs.getInt("mar_cod")) {
                        index = i;
                    }
                }
            }
            rs.close();
            con.close();
            jcmarca.setSelectedIndex(index);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "Error al buscar marca .!");
            ex.printStackTrace();
        }
    }
    /**
     * Same pattern for models, listing every row of the modelo table.
     */
    public void addmodelo(int codigo) {
        jCmodelo.removeAllItems();
        try {
            Connection con = Conexion.conectar();
            String sql = "select * from modelo order by mo_cod";
            ResultSet rs = con.prepareStatement(sql).executeQuery();
            int index = 0;
            for (int i = 0; rs.next(); i++) {
                jCmodelo.addItem(ut.trim(rs.getString("mo_cod") + " - "
                        + ut.trim(rs.getString("mo_descripcion"))));
                if (codigo != 0) {
                    if (codigo == rs.getInt("mo_cod")) {
                        index = i;
                    }
                }
            }
            rs.close();
            con.close();
            jCmodelo.setSelectedIndex(index);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "Error al buscar modelo .!");
            ex.printStackTrace();
        }
    }   
    /**
     * Same pattern for the year combo, listing only rows with anfa_borrado = 0; a filtered-out
     * stored year leaves the first entry selected.
     */
    public void addfabricacion (int codigo) {
        jcfabricacion.removeAllItems();
        try {
            Connection con = Conexion.conectar();
            String sql = "select * from anfabricacion WHERE anfa_borrado = 0 order by anfa_cod";
            ResultSet rs = con.prepareStatement(sql).executeQuery();
            int index = 0;
            for (int i = 0; rs.next(); i++) {
                jcfabricacion.addItem(ut.trim(rs.getString("anfa_cod") + " - "
                        + ut.trim(rs.getString("anfa_descripcion"))));
                if (codigo != 0) {
                    if (codigo == rs.getInt("anfa_cod")) {
                        index = i;
                    }
                }
            }
            rs.close();
            con.close();
            jcfabricacion.setSelectedIndex(index);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "Error al buscar modelo .!");
            ex.printStackTrace();
        }
    }
    /**
     * Same pattern for vehicle types from tipvehiculo.
     */
    public void addtipo(int codigo) {
        jctipo.removeAllItems();
        try {
            Connection con = Conexion.conectar();
            String sql = "select * from tipvehiculo order by tip_cod";
            ResultSet rs = con.prepareStatement(sql).executeQuery();
            int index = 0;
            for (int i = 0; rs.next(); i++) {
                jctipo.addItem(ut.trim(rs.getString("tip_cod") + " - "
                        + ut.trim(rs.getString("tip_descripcion"))));
                if (codigo != 0) {
                    if (codigo == rs.getInt("tip_cod")) {
                        index = i;
                    }
                }
            }
            rs.close();
            con.close();
            jctipo.setSelectedIndex(index);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "Error al buscar modelo .!");
            ex.printStackTrace();
        }
    }
    /**
     * Same pattern for origins, taking the description from prc_descri.
     */
    public void addprocedencia(int codigo) {
        jcprocedencia.removeAllItems();
        try {
            Connection con = Conexion.conectar();
            String sql = "select * from procedencia order by prc_cod";
            ResultSet rs = con.prepareStatement(sql).executeQuery();
            int index = 0;
            for (int i = 0; rs.next(); i++) {
                jcprocedencia.addItem(ut.trim(rs.getString("prc_cod") + " - "
                        + ut.trim(rs.getString("prc_descri"))));
                if (codigo != 0) {
                    if (codigo == rs.getInt("prc_cod")) {
                        index = i;
                    }
                }
            }
            rs.close();
            con.close();
            jcprocedencia.setSelectedIndex(index);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "Error al buscar modelo .!");
            ex.printStackTrace();
        }
    }
    /**
     * Same pattern for importers, showing imp_razon after the code.
     */
    public void addimportador(int codigo) {
        jcimportador.removeAllItems();
        try {
            Connection con = Conexion.conectar();
            String sql = "select * from importador order by imp_cod";
            ResultSet rs = con.prepareStatement(sql).executeQuery();
            int index = 0;
            for (int i = 0; rs.next(); i++) {
                jcimportador.addItem(ut.trim(rs.getString("imp_cod") + " - "
                        + ut.trim(rs.getString("imp_razon"))));
                if (codigo != 0) {
                    if (codigo == rs.getInt("imp_cod")) {
                        index = i;
                    }
                }
            }
            rs.close();
            con.close();
            jcimportador.setSelectedIndex(index);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "Error al buscar modelo .!");
            ex.printStackTrace();
        }
    }
    /**
     * The record loaded by pasardatos. actualizar reads its stored price, its eight stored costs
     * and its purchase code, so it must match the id being saved.
     */
    public DetalleCompraVO detallecompra = new DetalleCompraVO();
    public void pasardatos(String cod) {
        // An empty code leaves the dialog as it is.
        if(cod.length()>0)
        {
            // Everything below is filled from this one lookup, and the record is kept for the
            // price recomputation at save time.
            detallecompra = DAODetalleCompra.buscaDetalle_compra(cod);
            txtid_detalle.setText(detallecompra.getDc_id() + "");
            txtchasis.setText(detallecompra.getChasis());
            // Each combo is refilled from its table with the stored code preselected, so the save
            // sends back the same codes unless the user changes them.
            addItemColor(detallecompra.getDc_color());
            addItemMarca(detallecompra.getDc_marca());
            addmodelo(detallecompra.getDc_modelo());
            addfabricacion(detallecompra.getDc_anio());
            addtipo(detallecompra.getDc_tipo());
            addprocedencia(detallecompra.getDc_procedencia());
            addimportador(detallecompra.getDc_importador());
            txtDc_costoflete.setText(ut.cambDecimal(detallecompra.getDc_costoflete()));
            txtDc_desconsolidada.setText(ut.cambDecimal(detallecompra.getDc_desconsolidada()));
            txtDc_garantia.setText(ut.cambDecimal(detallecompra.getDc_garantia()));
            txtDc_docpagajapon.setText(ut.cambDecimal(detallecompra.getDc_docpagajapon()));
            txtDc_comihansa.setText(ut.cambDecimal(detallecompra.getDc_comihansa()));
            txtDc_cominestor.setText(ut.cambDecimal(detallecompra.getDc_cominestor()));
            txtDc_comicontenedor.setText(ut.cambDecimal(detallecompra.getDc_comicontenedor()));
            txtDc_comijose.setText(ut.cambDecimal(detallecompra.getDc_comijose()));
            txtFob.setText(ut.cambDecimal(detallecompra.getDc_fob()));
            txtFlete.setText(ut.cambDecimal(detallecompra.getDc_flete()));
            txtOtrosGastos.setText(ut.cambDecimal(detallecompra.getDc_otrosgastos()));
            // The percentage is shown through cambDecimal, even though typing into the field is
            // filtered as whole numbers.
            txtporcentaje.setText(ut.cambDecimal(detallecompra.getDc_porcentaje()));
            // Stored USD figures and the general total are shown as saved, not recomputed. The
            // rate and currency are not loaded, so the rate keeps "0,00" from iniciar until the
            // user enters one.
            txtTotalUs.setText(ut.cambDecimal(detallecompra.getDc_totalus()));
            txtEntregaUs.setText(ut.cambDecimal(detallecompra.getDc_entregaus()));
            txtSaldoUs.setText(ut.cambDecimal(detallecompra.getDc_saldous()));
            txtotalgeneral.setText(ut.cambDecimal(detallecompra.getDc_totalgeneral()));
            txtContenedor.setText(detallecompra.getContenedor());
            txtBl.setText(detallecompra.getBl());

            // The purchase code is shown for reference only; the save takes it from detallecompra
            // instead.
            txtCompras.setText(detallecompra.getCompra().getCodigo()+"");
            
        }
    }

}
