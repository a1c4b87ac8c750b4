/*
 * Loads a single vehicle line of a purchase by its numeric key, joining detalle_compra with
 * compras so the result also carries the purchase's container and BL. Every column read is copied
 * into a fresh DetalleCompraVO. Any Exception is reported in a dialog and printed rather than
 * thrown, so callers get an object back rather than an exception.
 */
package Controler;

import Model.DetalleCompraVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

import jdbc.Conexion;

public class DAODetalleCompra {

    /**
     * Returns an unfilled DetalleCompraVO in several cases: when no row matches, when cod is not
     * an integer, when cod is null, or when the database fails. Such an object holds zeros, null
     * strings and purchase code 0, so callers cannot tell these cases apart from the object alone.
     */
    public static DetalleCompraVO buscaDetalle_compra(String cod) {
        DetalleCompraVO detalle = new DetalleCompraVO();
        // An inner join: a detail whose com_id has no compras row is not found at all.
        String sql = "SELECT d.*, c.com_contenedor, c.com_bl FROM detalle_compra d "
                + "JOIN compras c ON c.com_id = d.com_id WHERE d.dc_id = ?";
        try (Connection con = Conexion.conectar(); PreparedStatement ps = con.prepareStatement(sql)) {
            // Surrounding spaces are allowed: " 5 " becomes 5. "5a" throws NumberFormatException,
            // which the catch below turns into a dialog.
            ps.setInt(1, Integer.parseInt(cod.trim()));
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                detalle.setDc_id(rs.getInt("dc_id"));
                detalle.getCompra().setCodigo(rs.getInt("com_id"));
                detalle.setChasis(rs.getString("dc_chasis"));
                detalle.setContenedor(rs.getString("com_contenedor"));
                detalle.setBl(rs.getString("com_bl"));
                detalle.setDc_marca(rs.getInt("dc_marca"));
                detalle.setDc_modelo(rs.getInt("dc_modelo"));
                detalle.setDc_anio(rs.getInt("dc_anio"));
                detalle.setDc_color(rs.getInt("dc_color"));
                detalle.setDc_tipo(rs.getInt("dc_tipo"));
                detalle.setDc_procedencia(rs.getInt("dc_procedencia"));
                detalle.setDc_importador(rs.getInt("dc_importador"));
                detalle.setPrecioCompra(rs.getDouble("dc_precio_compra"));
                detalle.setDc_costoflete(rs.getDouble("dc_costoflete"));
                detalle.setDc_desconsolidada(rs.getDouble("dc_desconsolidada"));
                detalle.setDc_garantia(rs.getDouble("dc_garantia"));
                detalle.setDc_docpagajapon(rs.getDouble("dc_docpagajapon"));
                detalle.setDc_comihansa(rs.getDouble("dc_comihansa"));
                detalle.setDc_cominestor(rs.getDouble("dc_cominestor"));
                detalle.setDc_comicontenedor(rs.getDouble("dc_comicontenedor"));
                detalle.setDc_comijose(rs.getDouble("dc_comijose"));
                detalle.setDc_fob(rs.getDouble("dc_fob"));
                detalle.setDc_flete(rs.getDouble("dc_flete"));
                detalle.setDc_otrosgastos(rs.getDouble("dc_otrosgastos"));
                detalle.setDc_porcentaje(rs.getDouble("dc_porcentaje"));
                detalle.setDc_totalus(rs.getDouble("dc_totalus"));
                detalle.setDc_entregaus(rs.getDouble("dc_entregaus"));
                detalle.setDc_saldous(rs.getDouble("dc_saldous"));
                detalle.setDc_totalgeneral(rs.getDouble("dc_totalgeneral"));
                // The column is spelled dc_asingnado while the property is dc_asig.
                detalle.setDc_asig(rs.getInt("dc_asingnado"));
            }
            rs.close();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "Error al buscar detalle de compra!");
            ex.printStackTrace();
        }
        return detalle;
    }
}
