/*
 * A Swing calculator window that builds a fixed grid of buttons around a text field and routes
 * every click through one listener. Digits and the decimal point build the current entry as text
 * in the field. An operator button moves that entry into a stored first operand, and "=" combines
 * it with the new entry. Square and square root act at once on the field alone. Each result is
 * written back as text, so it can become the next operand.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class Calculatrice extends JFrame implements ActionListener {
    private JTextField champAffichage = new JTextField();
    private JButton btn0 = new JButton("0");
    private JButton btn1 = new JButton("1");
    private JButton btn2 = new JButton("2");
    private JButton btn3 = new JButton("3");
    private JButton btn4 = new JButton("4");
    private JButton btn5 = new JButton("5");
    private JButton btn6 = new JButton("6");
    private JButton btn7 = new JButton("7");
    private JButton btn8 = new JButton("8");
    private JButton btn9 = new JButton("9");
    private JButton btnPlus = new JButton("+");
    private JButton btnMoins = new JButton("-");
    private JButton btnMultiplier = new JButton("×");
    private JButton btnDiviser = new JButton("÷");
    private JButton btnEgal = new JButton("=");
    private JButton btnPoint = new JButton(".");
    private JButton btnEffacer = new JButton("C");
    private JButton btnRacineCarre = new JButton("V");
    private JButton btnCarre = new JButton("²");

    /**
     * The first operand, captured when an operator button is pressed; after "=" it holds the last
     * result.
     */
    private double num1 = 0.0;
    /**
     * The pending operator's button label, or empty when none is pending; effectuerCalcul does
     * nothing while it is empty.
     */
    private String operateur = "";

    public Calculatrice() {
        setTitle("Calculatrice");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // Only the 325×465 size from this call survives, because setLocationRelativeTo(null) below
        // repositions the window.
        setBounds(200, 200, 325, 465);
        // With no layout manager, every component needs the explicit bounds set below or it stays
        // invisible at zero size.
        setLayout(null);
        getContentPane().setBackground(Color.cyan);
        setResizable(false);
        setLocationRelativeTo(null); // Centrer la fenêtre sur l'écran
        
        champAffichage.setBounds(20, 20, 250, 30);
        add(champAffichage);

        int largeurBouton = 60;
        int hauteurBouton = 60;

        // Buttons are 60 px square, placed every 70 px in both directions (a 10 px gap), in rows
        // at y = 70, 140, 210, 280 and 350.
        btn7.setBounds(20, 70, largeurBouton, hauteurBouton);
        btn8.setBounds(90, 70, largeurBouton, hauteurBouton);
        btn9.setBounds(160, 70, largeurBouton, hauteurBouton);
        btnDiviser.setBounds(230, 70, largeurBouton, hauteurBouton);

        btn4.setBounds(20, 140, largeurBouton, hauteurBouton);
        btn5.setBounds(90, 140, largeurBouton, hauteurBouton);
        btn6.setBounds(160, 140, largeurBouton, hauteurBouton);
        btnMultiplier.setBounds(230, 140, largeurBouton, hauteurBouton);

        btn1.setBounds(20, 210, largeurBouton, hauteurBouton);
        btn2.setBounds(90, 210, largeurBouton, hauteurBouton);
        btn3.setBounds(160, 210, largeurBouton, hauteurBouton);
        btnMoins.setBounds(230, 210, largeurBouton, hauteurBouton);

        btnEffacer.setBounds(20, 280, largeurBouton, hauteurBouton);
        btn0.setBounds(90, 280, largeurBouton, hauteurBouton);
        btnPoint.setBounds(160, 280, largeurBouton, hauteurBouton);
        btnPlus.setBounds(230, 280, largeurBouton, hauteurBouton);

        btnEgal.setBounds(20, 350, largeurBouton, hauteurBouton);
        btnRacineCarre.setBounds(90, 350, largeurBouton, hauteurBouton);
        btnCarre.setBounds(160, 350, largeurBouton, hauteurBouton);
        
        ajouterBoutons();
        setVisible(true);
    }

    /**
     * Registers this frame as the listener of every button and adds each to the content pane. The
     * grouping into arrays is only cosmetic, since actionPerformed decides by button label, not by
     * group.
     */
    private void ajouterBoutons() {
        JButton[] boutonsNumeriques = {btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnPoint};
        for (JButton bouton : boutonsNumeriques) {
            bouton.addActionListener(this);
            add(bouton);
        }

        JButton[] boutonsOperateurs = {btnPlus, btnMoins, btnMultiplier, btnDiviser, btnRacineCarre, btnCarre};
        for (JButton bouton : boutonsOperateurs) {
            bouton.addActionListener(this);
            add(bouton);
        }

        btnEffacer.addActionListener(this);
        btnEgal.addActionListener(this);
        add(btnEffacer);
        add(btnEgal);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The cast holds because only JButtons are registered with this listener in
        // ajouterBoutons.
        JButton source = (JButton) e.getSource();
        String texteBouton = source.getText();

        // Dispatch is by label, so a button's text must match the strings tested here and in
        // effectuerCalcul's switch. Only the digit labels "0" to "9" match estNumerique; "." fails
        // its pattern and reaches the next branch.
        if (estNumerique(texteBouton)) {
            champAffichage.setText(champAffichage.getText() + texteBouton);
        } else if (texteBouton.equals(".")) {
            // A second point is ignored. On an empty field the entry starts as "0.", so pressing
            // "." then "5" gives "0.5".
            if (!champAffichage.getText().contains(".")) {
                if (champAffichage.getText().isEmpty()) {
                    champAffichage.setText("0" + texteBouton);
                } else {
                    champAffichage.setText(champAffichage.getText() + texteBouton);
                }
            }
        } else if (texteBouton.equals("C")) {
            effacerChamp();
        } else if (texteBouton.equals("=")) {
            effectuerCalcul();
        } else if (texteBouton.equals("V")) {
            calculerRacineCarre();
        } else if (texteBouton.equals("²")) {
            calculerCarre();
        } else {
            if (!champAffichage.getText().isEmpty()) {
                num1 = Double.parseDouble(champAffichage.getText());
                operateur = texteBouton;
                champAffichage.setText("");
            }
        }
    }

    /**
     * Clears only the display; num1 and operateur keep their values, unlike effacerCalculatrice.
     */
    private void effacerChamp() {
        champAffichage.setText("");
    }

    /**
     * Replaces the field with its root and leaves num1 and operateur untouched. For example, 16
     * gives 4.
     */
    private void calculerRacineCarre() {
        if (!champAffichage.getText().isEmpty()) {
            double valeur = Double.parseDouble(champAffichage.getText());
            double resultat = Math.sqrt(valeur);
            champAffichage.setText(formatDecimal(resultat));
        }
    }

    /**
     * Works like calculerRacineCarre, so the squared value can serve as a second operand: 4 + 3 ²
     * = shows 9 and then 13.
     */
    private void calculerCarre() {
        if (!champAffichage.getText().isEmpty()) {
            double valeur = Double.parseDouble(champAffichage.getText());
            double resultat = Math.pow(valeur, 2);
            champAffichage.setText(formatDecimal(resultat));
        }
    }

    /**
     * Full reset of operand, operator and display; it is called only after a division by zero.
     */
    private void effacerCalculatrice() {
        num1 = 0.0;
        operateur = "";
        champAffichage.setText("");
    }

    /**
     * Trace for 7 + 5 =: num1 = 7, operateur = "+", field "5", result 12. The result is stored in
     * num1 and the operator is cleared, so a second "=" does nothing until a new operator is
     * chosen.
     */
    private void effectuerCalcul() {
        if (!operateur.isEmpty() && !champAffichage.getText().isEmpty()) {
            double num2 = Double.parseDouble(champAffichage.getText());
            double resultat = 0.0;

            switch (operateur) {
                case "+":
                    resultat = num1 + num2;
                    break;
                case "-":
                    resultat = num1 - num2;
                    break;
                case "×":
                    resultat = num1 * num2;
                    break;
                case "÷":
                    // Dividing by zero returns before the display update, so no result is shown
                    // and all state is reset.
                    if (num2 != 0) {
                        resultat = num1 / num2;
                    } else {
                        JOptionPane.showMessageDialog(this, "Impossible de diviser par zéro", "Erreur", JOptionPane.ERROR_MESSAGE);
                        effacerCalculatrice();
                        return;
                    }
                    break;
            }

            champAffichage.setText(formatDecimal(resultat));
            operateur = "";
            num1 = resultat;
        }
    }

    private String formatDecimal(double nombre) {
        // Shows up to ten fractional digits with no trailing zeros, e.g. 6.0 shows as 6 and 1 ÷ 3
        // as 0.3333333333; the separator is always ".", so Double.parseDouble reads the result back.
        DecimalFormat format = new DecimalFormat("#.##########", DecimalFormatSymbols.getInstance(Locale.ROOT));
        return format.format(nombre);
    }

    /**
     * The pattern accepts an optional sign and an optional fraction, but the labels checked here
     * are single characters.
     */
    private boolean estNumerique(String str) {
        return str.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * The constructor builds the frame and makes it visible, so no further call is needed.
     */
    public static void main(String[] args) {
        new Calculatrice();
    }
}
