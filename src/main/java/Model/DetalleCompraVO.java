/*
 * Plain mutable holder with a getter and setter per column and no validation or computation;
 * DAODetalleCompra fills it from a detalle_compra row joined with compras. Unset fields keep Java
 * defaults (0, 0.0 or null), which is also what a failed lookup returns.
 */
package Model;

/**
 * One vehicle of a purchase: a row of detalle_compra, with its purchase's container and BL.
 */
public class DetalleCompraVO {

    private int dc_id;
    /**
     * The seven int fields from dc_marca to dc_importador hold row codes of lookup tables; in the
     * tests dc_marca 2 is shown as "2 - NISSAN" from marca.
     */
    private int dc_marca;
    private int dc_modelo;
    /**
     * A code too, not a year: in the tests dc_anio 2 is shown as "2 - 2018" from anfabricacion.
     */
    private int dc_anio;
    private int dc_color;
    private int dc_tipo;
    private int dc_procedencia;
    private int dc_importador;
    private String chasis;
    /**
     * Created with the object and never replaced, since no setter exists; DAODetalleCompra writes
     * the purchase code through getCompra().setCodigo without a null check.
     */
    private CompraVO compra = new CompraVO();
    /**
     * Contenedor and bl are read from compras, not from detalle_compra, so lines of the same
     * purchase carry the same values.
     */
    private String contenedor;
    private String bl;
    /**
     * Read from dc_precio_compra; the only amount field whose name lacks the dc_ prefix.
     */
    private double precioCompra;
    /**
     * The eight cost fields from dc_costoflete to dc_comijose; in the seeded test row they are 10
     * to 80 and add up to 360.
     */
    private double dc_costoflete;
    private double dc_desconsolidada;
    private double dc_garantia;
    private double dc_docpagajapon;
    private double dc_comihansa;
    private double dc_cominestor;
    private double dc_comicontenedor;
    private double dc_comijose;
    private double dc_fob;
    private double dc_flete;
    private double dc_otrosgastos;
    private double dc_porcentaje;
    /**
     * Stored, not computed here; in the seeded test row fob 4000 + flete 400 + otros gastos 100 =
     * 4500.
     */
    private double dc_totalus;
    /**
     * In the seeded row, 10 percent of totalus 4500 = 450, and saldous = 4500 - 450 = 4050.
     */
    private double dc_entregaus;
    private double dc_saldous;
    /**
     * In the seeded row, totalus 4500 plus the eight costs (360) = 4860; after the update test
     * raises comijose by 100 it becomes 4960.
     */
    private double dc_totalgeneral;
    /**
     * Mapped from column dc_asingnado; the seeded row holds 0 and a successful update in the tests
     * leaves 1.
     */
    private int dc_asig;

    public int getDc_id() {
        return dc_id;
    }

    public void setDc_id(int dc_id) {
        this.dc_id = dc_id;
    }

    public int getDc_marca() {
        return dc_marca;
    }

    public void setDc_marca(int dc_marca) {
        this.dc_marca = dc_marca;
    }

    public int getDc_modelo() {
        return dc_modelo;
    }

    public void setDc_modelo(int dc_modelo) {
        this.dc_modelo = dc_modelo;
    }

    public int getDc_anio() {
        return dc_anio;
    }

    public void setDc_anio(int dc_anio) {
        this.dc_anio = dc_anio;
    }

    public int getDc_color() {
        return dc_color;
    }

    public void setDc_color(int dc_color) {
        this.dc_color = dc_color;
    }

    public int getDc_tipo() {
        return dc_tipo;
    }

    public void setDc_tipo(int dc_tipo) {
        this.dc_tipo = dc_tipo;
    }

    public int getDc_procedencia() {
        return dc_procedencia;
    }

    public void setDc_procedencia(int dc_procedencia) {
        this.dc_procedencia = dc_procedencia;
    }

    public int getDc_importador() {
        return dc_importador;
    }

    public void setDc_importador(int dc_importador) {
        this.dc_importador = dc_importador;
    }

    public String getChasis() {
        return chasis;
    }

    public void setChasis(String chasis) {
        this.chasis = chasis;
    }

    /**
     * Returns the embedded CompraVO itself, so setting its code changes this detail.
     */
    public CompraVO getCompra() {
        return compra;
    }

    public String getContenedor() {
        return contenedor;
    }

    public void setContenedor(String contenedor) {
        this.contenedor = contenedor;
    }

    public String getBl() {
        return bl;
    }

    public void setBl(String bl) {
        this.bl = bl;
    }

    public double getPrecioCompra() {
        return precioCompra;
    }

    public void setPrecioCompra(double precioCompra) {
        this.precioCompra = precioCompra;
    }

    public double getDc_costoflete() {
        return dc_costoflete;
    }

    public void setDc_costoflete(double dc_costoflete) {
        this.dc_costoflete = dc_costoflete;
    }

    public double getDc_desconsolidada() {
        return dc_desconsolidada;
    }

    public void setDc_desconsolidada(double dc_desconsolidada) {
        this.dc_desconsolidada = dc_desconsolidada;
    }

    public double getDc_garantia() {
        return dc_garantia;
    }

    public void setDc_garantia(double dc_garantia) {
        this.dc_garantia = dc_garantia;
    }

    public double getDc_docpagajapon() {
        return dc_docpagajapon;
    }

    public void setDc_docpagajapon(double dc_docpagajapon) {
        this.dc_docpagajapon = dc_docpagajapon;
    }

    public double getDc_comihansa() {
        return dc_comihansa;
    }

    public void setDc_comihansa(double dc_comihansa) {
        this.dc_comihansa = dc_comihansa;
    }

    public double getDc_cominestor() {
        return dc_cominestor;
    }

    public void setDc_cominestor(double dc_cominestor) {
        this.dc_cominestor = dc_cominestor;
    }

    public double getDc_comicontenedor() {
        return dc_comicontenedor;
    }

    public void setDc_comicontenedor(double dc_comicontenedor) {
        this.dc_comicontenedor = dc_comicontenedor;
    }

    public double getDc_comijose() {
        return dc_comijose;
    }

    public void setDc_comijose(double dc_comijose) {
        this.dc_comijose = dc_comijose;
    }

    public double getDc_fob() {
        return dc_fob;
    }

    public void setDc_fob(double dc_fob) {
        this.dc_fob = dc_fob;
    }

    public double getDc_flete() {
        return dc_flete;
    }

    public void setDc_flete(double dc_flete) {
        this.dc_flete = dc_flete;
    }

    public double getDc_otrosgastos() {
        return dc_otrosgastos;
    }

    public void setDc_otrosgastos(double dc_otrosgastos) {
        this.dc_otrosgastos = dc_otrosgastos;
    }

    public double getDc_porcentaje() {
        return dc_porcentaje;
    }

    public void setDc_porcentaje(double dc_porcentaje) {
        this.dc_porcentaje = dc_porcentaje;
    }

    public double getDc_totalus() {
        return dc_totalus;
    }

    public void setDc_totalus(double dc_totalus) {
        this.dc_totalus = dc_totalus;
    }

    public double getDc_entregaus() {
        return dc_entregaus;
    }

    public void setDc_entregaus(double dc_entregaus) {
        this.dc_entregaus = dc_entregaus;
    }

    public double getDc_saldous() {
        return dc_saldous;
    }

    public void setDc_saldous(double dc_saldous) {
        this.dc_saldous = dc_saldous;
    }

    public double getDc_totalgeneral() {
        return dc_totalgeneral;
    }

    public void setDc_totalgeneral(double dc_totalgeneral) {
        this.dc_totalgeneral = dc_totalgeneral;
    }

    public int getDc_asig() {
        return dc_asig;
    }

    public void setDc_asig(int dc_asig) {
        this.dc_asig = dc_asig;
    }
}
