/*
 * Stand-in for jTextFieldDouble, the amount field of a Swing component library that no
 * package registry serves. Only what the form uses: a JTextField that keeps typed
 * characters to digits and the decimal comma. The build patches it into java.desktop.
 */
package javax.swing;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class jTextFieldDouble extends JTextField {

    public jTextFieldDouble() {
        addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                char c = evt.getKeyChar();
                if (!Character.isDigit(c) && c != ',') {
                    evt.consume();
                }
            }
        });
    }
}
