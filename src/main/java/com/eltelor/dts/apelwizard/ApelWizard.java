package com.eltelor.dts.apelwizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * Hosts ApelWizardPanels as cards under one Back/Next/Finish/Cancel bar. Back history is a stack
 * of panel names, and termination is reported to action listeners.
 */
public class ApelWizard extends JPanel
{
    /**
     * Operation codes passed to ApelWizardPanel.ending() and used as the ActionEvent id when the
     * wizard terminates.
     */
    public static final int BACK = 1;
    public static final int NEXT = 2;
    public static final int FINISH = 3;
    public static final int CANCEL = 0;
    public static final int OVERLAY = 4;
    private JButton backButton, nextButton, finishButton, cancelButton;
    private JPanel leftPanel, wizardPanel;  // wizardPanel is the container holding all panels for the wizard
    private Component filler;
    private Box fillPanel;
    private HashMap attributes; // attributes for the wizard
    private HashMap panelMap = new HashMap();	// key is panel name, value is the panel
    private Stack stack;
    private CardLayout layout;
    private ApelWizardPanel currentPanel;
    private String currentName;
    /**
     * Keyed by the listener itself, so adding the same listener twice registers it once.
     * Notification order follows HashMap iteration, not the order listeners were added.
     */
    private HashMap listeners = new HashMap();

    public ApelWizard()
    {
        this(null);
    }
    public ApelWizard(JPanel leftPanel)
    {
        super(new BorderLayout());
        backButton = new JButton("<< Back");
        backButton.addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent ae)
                    {
                        back();
                    }
                });
        nextButton = new JButton("Next >>");
        nextButton.addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent ae)
                    {
                        next();
                    }
                });
        finishButton = new JButton("Finish ");
        finishButton.addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent ae)
                    {
                        finish();
                    }
                });
        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent ae)
                    {
                        cancel();
                    }
                });

        JPanel bottomPanel = new JPanel(new BorderLayout());
        bottomPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));

        // The strut starts at width 0. start() widens it to the left panel's width, which shifts
        // the nav buttons right so they sit under the cards.
        fillPanel = Box.createHorizontalBox();
        filler = Box.createHorizontalStrut(0);
        fillPanel.add(filler);
        bottomPanel.add(fillPanel, BorderLayout.WEST);

        JPanel navPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        navPanel.add(backButton);
        navPanel.add(nextButton);
        navPanel.add(finishButton);

        JPanel cancelPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        cancelPanel.add(cancelButton);

        bottomPanel.add(navPanel, BorderLayout.CENTER);
        bottomPanel.add(cancelPanel, BorderLayout.EAST);
        add(bottomPanel, BorderLayout.SOUTH);

        // Leaves a 10-pixel gap, horizontal and vertical, around each card.
        layout = new CardLayout(10, 10);

        wizardPanel = new JPanel(layout);
        add(wizardPanel, BorderLayout.CENTER);
        setLeftPanel(leftPanel);

        attributes = new HashMap();
    }
    public void start()
    {
        start(null);
    }

    // starts the wizard at the given panel
    protected void start(String panelName)
    {
        System.out.println("starting at panel " + panelName);
        // A fresh stack discards Back history from any earlier run. Attributes and panels are
        // kept. next(), finish() and back() need this stack, so start() must run before any button
        // is pressed.
        stack = new Stack();
        if(leftPanel != null)
        {
            fillPanel.remove(filler);
            // getSize() is zero until the container is laid out, so pack() must come before
            // start(), as the dialog and frame both do.
            filler = Box.createHorizontalStrut(leftPanel.getSize().width);
            fillPanel.add(filler);
            // now layout wizard based on change in filler width
            this.validate();
        }
        showPanel(panelName, NEXT);
    }

    public void setLeftPanel(JPanel panel)
    {
        leftPanel = panel;
        if(leftPanel != null)
            add(leftPanel, BorderLayout.WEST);
    }

    /**
     * Adds a panel to the wizard.  This is done by adding them to a card layout.
     * The panel is bound by a unique key.
     **/
    public void addPanel(String key, ApelWizardPanel panel)
    {
        System.out.println("adding panel " + key);
        panelMap.put(key, panel);
        wizardPanel.add(panel, key);
    }
    /**
     * Removes a panel from the wizard.
     */
    public ApelWizardPanel removePanel(String key)
    {
        ApelWizardPanel p = (ApelWizardPanel)panelMap.get(key);
        panelMap.remove(key);
        wizardPanel.remove(p);
        // caller must call revalidate after all nodes have been removed
        return p;
    }
    /**
     * Returns a panel from the wizard.
     */
    public ApelWizardPanel getWizardPanel(String key)
    {
        return (ApelWizardPanel)panelMap.get(key);
    }
    /**
     * This is the "state machine"
     **/
    private void showPanel(String key, int type)
    {
        if(key == null)
        {
            fireTerminationAction(type, "Wizard completed");
        }
        else
        {
            // A panel whose starting() returns a name is skipped. Skipped panels are never pushed,
            // so Back from the panel finally shown returns past them.
            do
            {
                currentName = key;
                currentPanel = (ApelWizardPanel)panelMap.get(key);

                // Back is hidden on the first panel (empty stack) even when the panel's showBack()
                // returns true.
                backButton.setVisible(!stack.isEmpty() && currentPanel.showBack());
                nextButton.setVisible(currentPanel.showNext());
                finishButton.setVisible(currentPanel.showFinish());
                cancelButton.setVisible(currentPanel.showCancel());

                // Visibility must be set first, because the default-button choice below reads
                // isVisible().
                validateButtons();
                // the panel may name another panel to skip to
                key = currentPanel.starting();
            }
            while(key != null);
        }
        System.out.println("showing " + currentName);
        layout.show(wizardPanel, currentName);
    }

    // standard convenience methods for showing dialogs
    // the parent component will be "wizard"
    public void showErrorDialog(String title, String msg)
    {
        // A null title becomes "Wizard Error" in all three dialog helpers, informational ones
        // included.
        if(title == null)
            title = "Wizard Error";
        JOptionPane.showMessageDialog(this, msg, title, JOptionPane.ERROR_MESSAGE);
    }
    public void showDefaultDialog(int msgType, String title, String msg)
    {
        if(title == null)
            title = "Wizard Error";
        JOptionPane.showMessageDialog(this, msg, title, msgType);
    }
    public int showMessageDialog(int msgType, int optType, String title, String msg)
    {
        if(title == null)
            title = "Wizard Error";
        // Returns the JOptionPane option chosen, e.g. YES_OPTION, or CLOSED_OPTION if the dialog
        // was closed.
        return JOptionPane.showConfirmDialog(this, msg, title, optType, msgType);
    }

    /**
     * Default-button priority is Finish, then Next, then Back, each only if visible and enabled.
     * Cancel is the fallback even if hidden or disabled. The wizard must already be inside a root
     * pane when this runs.
     */
    public void validateButtons()
    {
        backButton.setEnabled(currentPanel.enableBack());
        nextButton.setEnabled(currentPanel.enableNext());
        finishButton.setEnabled(currentPanel.enableFinish());
        cancelButton.setEnabled(currentPanel.enableCancel());
        JButton b;
        if(finishButton.isVisible() && finishButton.isEnabled())
            b = finishButton;
        else if(nextButton.isVisible() && nextButton.isEnabled())
            b = nextButton;
        else if(backButton.isVisible() && backButton.isEnabled())
            b = backButton;
        else
            b = cancelButton;

        this.getRootPane().setDefaultButton(b);
    }

    /** Adds an action listener to the wizard. This listener will be informed
     *  of termination (completion or cancel) actions.
     *  @param l the ActionListener
     **/
    public void addActionListener(ActionListener l)
    {
        listeners.put(l, l);
    }

    /** Removes an action listener from the wizard.
     *  @param l the ActionListener
     **/
    public void removeActionListener(ActionListener l)
    {
        listeners.remove(l);
    }
    /**
     * Each listener receives its own ActionEvent whose source is this wizard.
     */
    protected void fireTerminationAction(int id, String command)
    {
        Iterator iter = listeners.values().iterator();
        while(iter.hasNext())
        {
            ActionListener l = (ActionListener)iter.next();
            l.actionPerformed(new ActionEvent(this, id, command));
        }
    }
    /**
     * Gets and sets attributes which the state is held in.
     *
     * @return the attribute
     */
    public Object getAttribute(Object key)
    {
        // Attributes are shared by every panel and survive a restart via start().
        return attributes.get(key);
    }

    public void setAttribute(Object key, Object value)
    {
        attributes.put(key, value);
    }
    // called when closed from title bar
    // treat as cancel
    public void close()
    {
        System.out.println("Wizard closing");
        cancel();
    }
    // called by "child" wizard panels
    // go to the given panel without modifying the wizard's back stack
    public void overlay(String panel)
    {
        // The current panel is not pushed, so Back from the overlaid panel goes to whatever
        // preceded this one. A null name terminates with id OVERLAY.
        if(currentPanel.ending(OVERLAY))
            showPanel(panel, OVERLAY);
    }
    // "private" button handlers
    private void cancel()
    {
        // The result of ending() is ignored here, so cancelling always terminates.
        currentPanel.ending(CANCEL);
        fireTerminationAction(CANCEL, "Wizard cancelled");
    }
    private void finish()
    {
        if(currentPanel.ending(FINISH))
        {
            // Pushed so Back from the finish panel returns here. A null finish panel terminates
            // with id FINISH.
            stack.push(currentName);
            showPanel(currentPanel.getFinishPanel(), FINISH);
        }
    }
    private void next()
    {
        if(currentPanel.ending(NEXT))
        {
            stack.push(currentName);
            showPanel(currentPanel.getNextPanel(), NEXT);
        }
    }
    private void back()
    {
        // Pops without checking. Only the hidden-on-empty Back button keeps the stack from
        // throwing EmptyStackException.
        if(currentPanel.ending(BACK))
            showPanel((String)stack.pop(), BACK);
    }
    public JPanel getWizardPanelsContainer()
    {
        return wizardPanel;
    }
    public JButton getBackButton()
    {
        return backButton;
    }
    public JButton getNextButton()
    {
        return nextButton;
    }
    public JButton getCancelButton()
    {
        return cancelButton;
    }
    public JButton getFinishButton()
    {
        return finishButton;
    }
}
