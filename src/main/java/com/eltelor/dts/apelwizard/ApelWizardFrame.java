/*
 * Shows an ApelWizard in a top-level frame centred on the screen. addWizard must come before
 * start. Closing the window cancels through the wizard, and any termination event ends the whole
 * program.
 */
package com.eltelor.dts.apelwizard;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class ApelWizardFrame extends JFrame implements ActionListener
{
    ApelWizard wizard;
    private Container pane = getContentPane();
    public ApelWizardFrame(String title)
    {
        super(title);
        pane.setLayout(new BorderLayout());

        addWindowListener(
                new WindowAdapter()
                {
                    public void windowClosing(WindowEvent e)
                    {
                        // Routes the title-bar close through the wizard, so the current panel sees
                        // a CANCEL ending before the listeners fire.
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
    public void start()
    {
        pack();
        wizard.start();
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        setLocation((toolkit.getScreenSize().width - getSize().width) / 2, (toolkit.getScreenSize().height - getSize().height) / 2);
        setVisible(true);
    }
    /**
     * Runs for completion as well as cancel, since the wizard fires both through the same
     * listener, and exits the JVM after disposing.
     */
    public void actionPerformed(ActionEvent e)
    {
        System.out.println("Wizard cancelled");
        setVisible(false);
        dispose();
        System.exit(0);
    }
}
