/*
 * Holds only a purchase's numeric code, filled from compras.com_id.
 */
package Model;

public class CompraVO {

    private int codigo;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }
}
