/*
 * Declares no members; InterfaceSeguridad.Login receives it as a parameter.
 */
package Model;

public class UsuarioVO {
}
