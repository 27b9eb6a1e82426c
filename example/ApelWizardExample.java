/*
 * Builds a three-page wizard on ApelWizard and runs it. The constructor registers each page under
 * a key, and start() opens the "name" page. Each page's getNextPanel returns the key of the page
 * that follows, and its ending hook runs with the operation code when the page is left. The name
 * and options pages store their answers with setAttribute on NEXT, and the summary page reads them
 * back with getAttribute when it is shown. main builds everything on the event thread and either
 * adds the wizard to an ApelWizardFrame or shows it in a modal ApelWizardDialog.
 */
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.eltelor.dts.apelwizard.ApelWizard;
import com.eltelor.dts.apelwizard.ApelWizardDialog;
import com.eltelor.dts.apelwizard.ApelWizardFrame;
import com.eltelor.dts.apelwizard.ApelWizardPanel;

/**
 * A three-page wizard: in a window, or with the argument "dialog" in a modal dialog over a frame.
 */
public class ApelWizardExample extends ApelWizard
{
    public ApelWizardExample()
    {
        // stepsPanel is static because the argument to super is evaluated before the object
        // exists, so no instance method can supply the left panel.
        super(stepsPanel());
        // These keys are what start("name") and each page's getNextPanel refer to, so renaming one
        // means changing those strings too.
        addPanel("name", new NamePage(this));
        addPanel("options", new OptionsPage(this));
        addPanel("summary", new SummaryPage(this));
    }
    public void start()
    {
        start("name");
    }
    // The left panel names the steps.
    private static JPanel stepsPanel()
    {
        JPanel steps = new JPanel();
        // The label text is HTML so that the br tags break it into three lines.
        steps.add(new JLabel("<html>1. Name<br>2. Options<br>3. Summary</html>"));
        return steps;
    }

    static class NamePage extends ApelWizardPanel
    {
        private JTextField name = new JTextField(20);
        NamePage(ApelWizard wizard)
        {
            super(wizard);
            setPreferredSize(new Dimension(400, 200));
            add(new JLabel("Your name:"));
            add(name);
        }
        /**
         * Returning false keeps the wizard on this page. Only NEXT is checked, so Back or Cancel
         * can leave with an empty field. For example, "   " trims to length 0, which shows the
         * error dialog and refuses.
         */
        public boolean ending(int operation)
        {
            if(operation != ApelWizard.NEXT)
                return true;
            if(name.getText().trim().length() == 0)
            {
                showErrorDialog("No name", "Please type your name.");
                return false;
            }
            // The trimmed text is stored, so " Ann " reaches the summary page as "Ann".
            setAttribute("name", name.getText().trim());
            return true;
        }
        public String getNextPanel()
        {
            return "options";
        }
    }

    static class OptionsPage extends ApelWizardPanel
    {
        private JCheckBox updates = new JCheckBox("Send me updates");
        OptionsPage(ApelWizard wizard)
        {
            super(wizard);
            setPreferredSize(new Dimension(400, 200));
            add(updates);
        }
        public boolean ending(int operation)
        {
            // The choice is stored only when moving forward, boxed as a Boolean for the attribute
            // map. Every operation is still allowed to leave the page.
            if(operation == ApelWizard.NEXT)
                setAttribute("updates", Boolean.valueOf(updates.isSelected()));
            return true;
        }
        public String getNextPanel()
        {
            return "summary";
        }
    }

    static class SummaryPage extends ApelWizardPanel
    {
        private JLabel summary = new JLabel();
        SummaryPage(ApelWizard wizard)
        {
            super(wizard);
            setPreferredSize(new Dimension(400, 200));
            add(summary);
        }
        /**
         * This runs each time the page is entered, so the label reflects the latest answers even
         * after going back and changing them. Returning null means this page is shown rather than
         * skipped.
         */
        protected String starting(boolean firstTime)
        {
            summary.setText("Name: " + getAttribute("name") + ", updates: " + getAttribute("updates"));
            return null;
        }
        /**
         * The last page hides Next and shows Finish instead, so its ending hook receives FINISH.
         */
        public boolean showNext()
        {
            return false;
        }
        public boolean showFinish()
        {
            return true;
        }
        public boolean ending(int operation)
        {
            // Only Finish prints the summary; other ways of leaving the page just return true.
            if(operation == ApelWizard.FINISH)
                System.out.println("Finished: " + summary.getText());
            return true;
        }
    }

    public static void main(final String[] args)
    {
        // All Swing objects are created inside invokeLater so they are built on the event thread.
        SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        if(args.length > 0 && args[0].equals("dialog"))
                        {
                            JFrame parent = new JFrame("Apel wizard example");
                            parent.setSize(700, 450);
                            parent.setLocationRelativeTo(null);
                            parent.setVisible(true);
                            // A one-element array lets the anonymous listener write the result
                            // into a captured final local. It keeps "cancelled" unless a FINISH
                            // event arrives.
                            final String[] outcome = {"cancelled"};
                            ApelWizardExample wizard = new ApelWizardExample();
                            wizard.addActionListener(
                                    new ActionListener()
                                    {
                                        public void actionPerformed(ActionEvent e)
                                        {
                                            // The event ID carries the operation that ended the
                                            // wizard, so it is compared with ApelWizard.FINISH.
                                            if(e.getID() == ApelWizard.FINISH)
                                                outcome[0] = "finished";
                                        }
                                    });
                            // Modal: returns once the wizard has terminated.
                            ApelWizardDialog.showApelWizardDialog(parent, wizard, "Apel wizard example");
                            // This line runs only after the modal dialog has returned, by which
                            // point the listener has already set outcome.
                            System.out.println("Wizard " + outcome[0]);
                            // The parent frame is still open, so the program is ended explicitly
                            // once the result is printed.
                            System.exit(0);
                        }
                        else
                        {
                            // Without the "dialog" argument the wizard lives in its own frame, and
                            // start() on the frame shows it.
                            ApelWizardFrame frame = new ApelWizardFrame("Apel wizard example");
                            frame.addWizard(new ApelWizardExample());
                            frame.start();
                        }
                    }
                });
    }
}
