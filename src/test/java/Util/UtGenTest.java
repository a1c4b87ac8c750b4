/*
 * Checks the amount conversions and the two keystroke filters of utGen without a database.
 */
package Util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class UtGenTest {

    utGen ut = new utGen();

    @Test
    void formatoDeMontos() {
        assertEquals("1.234,50", ut.cambDecimal(1234.5));
        assertEquals("0,00", ut.cambDecimal(0));
        assertEquals(0, ut.cambNumero("  "));
        assertEquals(1234567.5, ut.cambNumero("1.234.567,50"));
        assertEquals("1.234", ut.mascaraDecimal("1234"));
        assertEquals("1.234,5", ut.mascaraDecimal("1234,5"));
        // Misplaced dots are ignored: the digits are regrouped as 12.345 and the decimals kept.
        assertEquals("12.345,50", ut.mascaraDecimal("1.2345,50"));
        assertEquals("", ut.trim(null));
    }

    @Test
    void filtrosDeTeclas() {
        assertTrue(tecla('a', true));
        assertFalse(tecla(',', true));
        assertFalse(tecla('7', false));
        assertTrue(tecla(',', false));
    }

    /**
     * Builds a KEY_TYPED event, which must carry VK_UNDEFINED as its key code, and runs one filter
     * on it. Returns true when the filter rejected the character by consuming it.
     */
    boolean tecla(char c, boolean decimales) {
        KeyEvent evt = new KeyEvent(new JTextField(), KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c);
        if (decimales) {
            ut.soloDecimales(evt);
        } else {
            ut.soloEnteros(evt);
        }
        return evt.isConsumed();
    }
}
