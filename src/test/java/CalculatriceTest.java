/*
 * Drives a Swing calculator window through its buttons and reads back its text field. Each test
 * gets a fresh window, built on the event thread and disposed afterwards. The helpers scan the
 * content pane's direct children to find controls, and presser clicks and reads inside one
 * invokeAndWait. Pending operations carry across successive presser calls within a test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Window;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CalculatriceTest {
    private Calculatrice calculatrice;

    @Before
    public void ouvrir() throws Exception {
        // invokeAndWait blocks until the frame exists, so calculatrice is set before any test body
        // runs.
        SwingUtilities.invokeAndWait(() -> calculatrice = new Calculatrice());
    }

    @After
    public void fermer() throws Exception {
        SwingUtilities.invokeAndWait(() -> calculatrice.dispose());
    }

    private JButton bouton(String texte) {
        // Only direct children are searched, and labels must match exactly; a button inside a
        // nested panel is not found and fails with AssertionError.
        for (Component composant : calculatrice.getContentPane().getComponents()) {
            if (composant instanceof JButton && ((JButton) composant).getText().equals(texte)) {
                return (JButton) composant;
            }
        }
        throw new AssertionError("pas de bouton " + texte);
    }

    private JTextField champ() {
        for (Component composant : calculatrice.getContentPane().getComponents()) {
            if (composant instanceof JTextField) {
                return (JTextField) composant;
            }
        }
        throw new AssertionError("pas de champ");
    }

    /** Clicks the buttons in order on the event thread and returns the field's text. */
    private String presser(String... textes) throws Exception {
        // A one-element array lets the lambda pass the text out, since captured locals must be
        // effectively final.
        String[] affichage = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            for (String texte : textes) {
                bouton(texte).doClick();
            }
            affichage[0] = champ().getText();
        });
        return affichage[0];
    }

    @Test
    public void chiffresEtUnSeulPoint() throws Exception {
        assertEquals("0.", presser("."));
        assertEquals("0.57", presser("5", ".", "7"));
    }

    @Test
    public void operationsEnChaine() throws Exception {
        // The expected 2 needs the repeated = to leave −2 as is: 7−9 = −2, ×3 = −6, +8 = 2.
        assertEquals("2", presser("7", "-", "9", "=", "=", "×", "3", "=", "+", "8", "="));
        // Continues from 2: 2÷6 shows ten decimal places.
        assertEquals("0.3333333333", presser("÷", "6", "="));
    }

    @Test
    public void divisionParZeroAfficheErreurEtReinitialise() throws Exception {
        presser("8", "÷", "0");
        // invokeLater, because the modal error dialog would block an invokeAndWait until closed;
        // this thread then polls for it.
        SwingUtilities.invokeLater(() -> bouton("=").doClick());
        JDialog dialogue = null;
        // Up to 100 polls 50 ms apart, about five seconds.
        for (int essai = 0; essai < 100 && dialogue == null; essai++) {
            Thread.sleep(50);
            for (Window fenetre : Window.getWindows()) {
                if (fenetre instanceof JDialog && fenetre.isShowing()) {
                    dialogue = (JDialog) fenetre;
                }
            }
        }
        assertNotNull("pas de dialogue d'erreur", dialogue);
        JOptionPane message = (JOptionPane) dialogue.getContentPane().getComponent(0);
        assertEquals("Impossible de diviser par zéro", message.getMessage());
        JDialog ouvert = dialogue;
        SwingUtilities.invokeAndWait(() -> ouvert.dispose());
        // Clicking nothing just reads the field, which must be cleared; then 5 = shows 5, so no
        // division stays pending.
        assertEquals("", presser());
        assertEquals("5", presser("5", "="));
    }

    @Test
    public void racineEtCarre() throws Exception {
        // √16 = 4, then squaring the shown 4 gives 16.
        assertEquals("4", presser("1", "6", "V"));
        assertEquals("16", presser("²"));
    }

    @Test
    public void effacerGardeLOperation() throws Exception {
        // C empties the field but keeps the pending +4, so 6 = gives 10.
        assertEquals("", presser("4", "+", "5", "C"));
        assertEquals("10", presser("6", "="));
    }

    @Test
    public void operateursSurChampVideSansEffet() throws Exception {
        // The second + and the first = act on an empty field and are ignored, so 5+3 = 8.
        assertEquals("8", presser("5", "+", "+", "=", "3", "="));
    }

    @Test
    public void resultatRelisibleEnLocaleFrancaise() throws Exception {
        Locale defaut = Locale.getDefault();
        Locale.setDefault(Locale.FRANCE);
        try {
            assertEquals("0.25", presser("1", "÷", "4", "="));
            assertEquals("0.5", presser("×", "2", "="));
        } finally {
            // The default locale is JVM-wide, so it is restored even if an assertion fails.
            Locale.setDefault(defaut);
        }
    }
}
