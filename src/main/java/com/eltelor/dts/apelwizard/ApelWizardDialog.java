/*
 * Shows an ApelWizard in a modal dialog centred over the parent frame. addWizard must come before
 * show, which packs, starts the wizard and positions the dialog. Closing the window cancels
 * through the wizard, and any termination event the wizard fires disposes the dialog.
 */
package com.eltelor.dts.apelwizard;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class ApelWizardDialog extends JDialog implements ActionListener
{
    ApelWizard wizard;
    private Container pane;
    private Frame parent;
    public ApelWizardDialog(Frame parent, String title)
    {
        super(parent, title, true);
        this.parent = parent;
        pane = getContentPane();
        pane.setLayout(new BorderLayout());
        addWindowListener(
                new WindowAdapter()
                {
                    public void windowClosing(WindowEvent e)
                    {
                        wizard.close();
                    }
                });
    }
    public void addWizard(ApelWizard wizard)
    {
        this.wizard = wizard;
        if(wizard == null)
            System.out.println("Null!");
        pane.add(this.wizard, BorderLayout.CENTER);
        this.wizard.addActionListener(this);
    }
    public void show()
    {
        // Packing first gives the wizard's left panel its real width, which start reads to size
        // the button-row filler.
        pack();
        wizard.start();
        // center
        setLocation(parent.getLocation().x + (parent.getSize().width - getSize().width) / 2, parent.getLocation().y + (parent.getSize().height - getSize().height) / 2);
        super.show();
    }
    public void actionPerformed(ActionEvent e)
    {
        System.out.println("Wizard cancelled");
        setVisible(false);
        dispose();
    }
    public static void showApelWizardDialog(JFrame parent, ApelWizard wizard, String title)
    {
        ApelWizardDialog dialog = new ApelWizardDialog(parent, title);
        dialog.addWizard(wizard);
        dialog.show();
    }
}
