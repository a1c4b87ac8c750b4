/*
 * Declares one method, Login, taking an int user, a flag and a UsuarioVO.
 */
package Util;

import Model.UsuarioVO;

public interface InterfaceSeguridad {

    void Login(int usuario, boolean login, UsuarioVO usua);
}
