/*
 * Tests ApelWizard, its pages, and the frame and dialog that host it. The onEventThread rule runs
 * every test, together with its set-up, on the Swing event thread. setUp builds a Wizard with
 * three Page objects chained a to b to c through their next fields. It also registers a recorder
 * that collects each ActionEvent the wizard fires and adds the wizard to a JFrame; tearDown
 * disposes every window. Tests click buttons or call page methods, then check which page is
 * visible, the button bar, and through assertEnded the single event that ends the wizard. Swing
 * Timers answer modal dialogs, whose calls block until they are closed.
 */
package com.eltelor.dts.apelwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

public class ApelWizardTest
{
    /** A page whose answers each test sets. */
    static class Page extends ApelWizardPanel
    {
        /**
         * next and finish are returned as the keys for Next and Finish, and skipTo is returned
         * from starting. A null finish makes Finish end the wizard, while a non-null skipTo makes
         * the wizard pass over this page to that key.
         */
        String next, finish, skipTo;
        boolean accept = true, showBack = true, showFinish, enableNext = true;
        /**
         * Records the firstTime flag of every starting call, so a test can check how often the
         * page was entered and whether it was its first time.
         */
        List<Boolean> firstTimes = new ArrayList<Boolean>();

        Page(ApelWizard wizard)
        {
            super(wizard);
        }
        protected String starting(boolean firstTime)
        {
            // The flag is recorded before answering, so passed-over pages are counted as well.
            firstTimes.add(firstTime);
            return skipTo;
        }
        public boolean ending(int operation)
        {
            return accept;
        }
        public boolean showBack()
        {
            return showBack;
        }
        public boolean showFinish()
        {
            return showFinish;
        }
        public boolean enableNext()
        {
            return enableNext;
        }
        public String getNextPanel()
        {
            return next;
        }
        public String getFinishPanel()
        {
            return finish;
        }
    }

    static class Wizard extends ApelWizard
    {
        public void start()
        {
            // "a" must match the key setUp registers the first page under.
            start("a");
        }
    }

    /** Runs each test, with its set-up, on the event thread. */
    @Rule
    public TestRule onEventThread = new TestRule()
    {
        public Statement apply(final Statement test, Description description)
        {
            return new Statement()
            {
                public void evaluate() throws Throwable
                {
                    // Whatever the test throws is caught on the event thread and rethrown here on
                    // the JUnit thread. This way an AssertionError is reported as itself instead
                    // of being wrapped by invokeAndWait.
                    final Throwable[] thrown = new Throwable[1];
                    SwingUtilities.invokeAndWait(
                            new Runnable()
                            {
                                public void run()
                                {
                                    try
                                    {
                                        test.evaluate();
                                    }
                                    catch(Throwable t)
                                    {
                                        thrown[0] = t;
                                    }
                                }
                            });
                    if(thrown[0] != null)
                        throw thrown[0];
                }
            };
        }
    };

    private Wizard wizard;
    private Page a, b, c;
    /**
     * Filled by recorder; assertEnded expects exactly one entry once the wizard ends and none
     * while moving between pages.
     */
    private List<ActionEvent> events = new ArrayList<ActionEvent>();
    private ActionListener recorder = new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            events.add(e);
        }
    };

    @Before
    public void setUp()
    {
        wizard = new Wizard();
        a = new Page(wizard);
        b = new Page(wizard);
        c = new Page(wizard);
        a.next = "b";
        b.next = "c";
        wizard.addPanel("a", a);
        wizard.addPanel("b", b);
        wizard.addPanel("c", c);
        wizard.addActionListener(recorder);
        // validateButtons() needs a root pane
        new JFrame().add(wizard);
    }

    @After
    public void tearDown()
    {
        // Disposing every window, including frames and dialogs made by tests, keeps one test's
        // windows from reaching the next.
        for(Window window : Window.getWindows())
            window.dispose();
    }

    /**
     * Checks that the wizard fired exactly one event, with itself as source, the operation code as
     * ID and the given command text.
     */
    private void assertEnded(int id, String command)
    {
        assertEquals(1, events.size());
        assertSame(wizard, events.get(0).getSource());
        assertEquals(id, events.get(0).getID());
        assertEquals(command, events.get(0).getActionCommand());
    }

    @Test
    public void frameShowsTheFirstPageCentredOnTheScreen()
    {
        final Point[] placed = new Point[1];
        ApelWizardFrame frame = new ApelWizardFrame("Frame")
        {
            // Records the place asked for: with no window manager, Java may read an older one back.
            public void setLocation(int x, int y)
            {
                placed[0] = new Point(x, y);
                super.setLocation(x, y);
            }
        };
        frame.addWizard(wizard);
        frame.start();
        assertTrue(frame.isShowing());
        assertTrue(frame.getWidth() > 0 && frame.getHeight() > 0);
        assertEquals(Arrays.asList(true), a.firstTimes);
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // The frame should be centred on the screen: for a 1920x1080 screen and a 600x400 frame,
        // that is (660, 340).
        assertEquals(new Point((screen.width - frame.getWidth()) / 2, (screen.height - frame.getHeight()) / 2), placed[0]);
    }

    @Test
    public void dialogIsModalOverItsParentAndEndsOnCancelOrClose()
    {
        JFrame parent = new JFrame();
        parent.setBounds(50, 40, 900, 700);
        parent.setVisible(true);
        final List<JDialog> shown = new ArrayList<JDialog>();
        // The modal calls below block, but their event loop keeps running this Timer every 100 ms.
        // It cancels the first showing ApelWizardDialog with the Cancel button and closes any
        // later one with WINDOW_CLOSING.
        Timer answer = new Timer(100,
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        for(Window window : Window.getWindows())
                        {
                            if(window instanceof ApelWizardDialog && window.isShowing())
                            {
                                shown.add((JDialog)window);
                                if(shown.size() == 1)
                                    wizard.getCancelButton().doClick();
                                else
                                    window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
                            }
                        }
                    }
                });
        answer.start();
        // as showApelWizardDialog does, with the place recorded as in the frame's test
        final Point[] placed = new Point[1];
        ApelWizardDialog dialog = new ApelWizardDialog(parent, "Dialog")
        {
            public void setLocation(int x, int y)
            {
                placed[0] = new Point(x, y);
                super.setLocation(x, y);
            }
        };
        dialog.addWizard(wizard);
        // Blocks until the Timer cancels the wizard; the assertions after it then see the disposed
        // dialog.
        dialog.show();
        assertEquals(Arrays.asList(dialog), shown);
        assertTrue(dialog.isModal());
        // Not displayable means the dialog was disposed when the wizard ended, not merely hidden.
        assertFalse(dialog.isDisplayable());
        // The dialog should be centred on its parent: with the parent at (50, 40) sized 900x700
        // and a 500x400 dialog, that is (250, 190).
        assertEquals(new Point(50 + (900 - dialog.getWidth()) / 2, 40 + (700 - dialog.getHeight()) / 2), placed[0]);
        assertEnded(ApelWizard.CANCEL, "Wizard cancelled");

        events.clear();
        // The second dialog is closed from the title bar rather than by Cancel, and must still end
        // with a CANCEL event.
        ApelWizardDialog.showApelWizardDialog(parent, wizard, "Dialog");
        answer.stop();
        assertEquals(2, shown.size());
        assertFalse(shown.get(1).isDisplayable());
        assertEnded(ApelWizard.CANCEL, "Wizard cancelled");
    }

    @Test
    public void nextAndBackStepThroughThePages()
    {
        wizard.start();
        wizard.getNextButton().doClick();
        assertTrue(b.isVisible());
        wizard.getBackButton().doClick();
        assertTrue(a.isVisible());
        // When a page's ending refuses, Next leaves the wizard on that page.
        a.accept = false;
        wizard.getNextButton().doClick();
        assertTrue(a.isVisible());
        a.accept = true;
        wizard.getNextButton().doClick();
        wizard.getNextButton().doClick();
        assertTrue(c.isVisible());
        // Moving between pages fires nothing; only Next on c, whose next is null, ends the wizard
        // with NEXT.
        assertTrue(events.isEmpty());
        wizard.getNextButton().doClick();
        assertEnded(ApelWizard.NEXT, "Wizard completed");
    }

    @Test
    public void finishGoesToItsPageOrEnds()
    {
        // Finish on a jumps straight to c, and Back from c then returns to a, so b was never
        // entered.
        a.finish = "c";
        wizard.start();
        wizard.getFinishButton().doClick();
        assertTrue(c.isVisible());
        wizard.getBackButton().doClick();
        assertTrue(a.isVisible());
        // With no finish page, Finish ends the wizard with a FINISH event.
        a.finish = null;
        wizard.getFinishButton().doClick();
        assertEnded(ApelWizard.FINISH, "Wizard completed");
    }

    @Test
    public void cancelEndsEvenWhenThePageRefuses()
    {
        wizard.start();
        // The refusal from a's ending does not stop Cancel from ending the wizard.
        a.accept = false;
        wizard.getCancelButton().doClick();
        assertEnded(ApelWizard.CANCEL, "Wizard cancelled");
    }

    @Test
    public void skippedPageIsPassedOverAndNotStacked()
    {
        // b's starting returns "c", so Next from a lands on c. Back from c returns to a because a
        // skipped page is not kept in the history. The second Next enters b again, which is why
        // firstTimes reads true then false.
        b.skipTo = "c";
        wizard.start();
        wizard.getNextButton().doClick();
        assertTrue(c.isVisible());
        wizard.getBackButton().doClick();
        assertTrue(a.isVisible());
        wizard.getNextButton().doClick();
        assertTrue(c.isVisible());
        assertEquals(Arrays.asList(true, false), b.firstTimes);
    }

    @Test
    public void overlayDoesNotStackTheCurrentPage()
    {
        wizard.start();
        wizard.getNextButton().doClick();
        // overlay replaces b with c without keeping b in the history, so Back from c returns to a.
        b.overlay("c");
        assertTrue(c.isVisible());
        wizard.getBackButton().doClick();
        assertTrue(a.isVisible());
        // Overlaying null ends the wizard, reported with the OVERLAY code.
        a.overlay(null);
        assertEnded(ApelWizard.OVERLAY, "Wizard completed");
    }

    @Test
    public void pagesSetTheBarAndItsDefaultButton()
    {
        a.enableNext = false;
        b.showBack = false;
        b.showFinish = true;
        c.enableNext = false;
        // Which button is the default depends on the bar. On a, Next is disabled, so Cancel is the
        // default; once Next is enabled, Next is. On b, Finish is shown and becomes the default.
        // On c, Next is disabled and Finish hidden, so Back becomes the default.
        wizard.start();
        // Back is hidden on the first page although a shows it
        assertFalse(wizard.getBackButton().isVisible());
        assertFalse(wizard.getFinishButton().isVisible());
        assertFalse(wizard.getNextButton().isEnabled());
        assertSame(wizard.getCancelButton(), wizard.getRootPane().getDefaultButton());
        a.enableNext = true;
        // The bar does not follow page fields by itself; validateButtons asks the page again.
        a.validateButtons();
        assertTrue(wizard.getNextButton().isEnabled());
        assertSame(wizard.getNextButton(), wizard.getRootPane().getDefaultButton());

        wizard.getNextButton().doClick();
        assertFalse(wizard.getBackButton().isVisible());
        assertTrue(wizard.getFinishButton().isVisible());
        assertSame(wizard.getFinishButton(), wizard.getRootPane().getDefaultButton());

        wizard.getNextButton().doClick();
        assertTrue(wizard.getBackButton().isVisible());
        assertFalse(wizard.getFinishButton().isVisible());
        assertSame(wizard.getBackButton(), wizard.getRootPane().getDefaultButton());
    }

    @Test
    public void eachListenerIsToldOnce()
    {
        final List<ActionEvent> other = new ArrayList<ActionEvent>();
        ActionListener removed = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                other.add(e);
            }
        };
        // recorder is now added a second time, and assertEnded still demands a single event. The
        // listener that was added and then removed must get nothing.
        wizard.addActionListener(recorder);
        wizard.addActionListener(removed);
        wizard.removeActionListener(removed);
        wizard.start();
        wizard.getCancelButton().doClick();
        assertEnded(ApelWizard.CANCEL, "Wizard cancelled");
        assertTrue(other.isEmpty());
    }

    @Test
    public void restartBeginsAtTheFirstPageAndKeepsAttributes()
    {
        wizard.start();
        a.setAttribute("name", "Ann");
        wizard.getNextButton().doClick();
        assertEquals("Ann", b.getAttribute("name"));
        // Calling start again returns to a with an empty history, so Back is hidden. Attributes
        // set by any page survive the restart and are shared by all pages.
        wizard.start();
        assertTrue(a.isVisible());
        assertFalse(wizard.getBackButton().isVisible());
        assertEquals("Ann", a.getAttribute("name"));
    }

    @Test
    public void removedPageIsGone()
    {
        // removePanel returns the page it removed, takes it out of the panels container and drops
        // its key.
        assertSame(b, wizard.removePanel("b"));
        assertFalse(wizard.getWizardPanelsContainer().isAncestorOf(b));
        assertNull(wizard.getWizardPanel("b"));
    }

    @Test
    public void barButtonsStartWhereTheLeftPanelEnds()
    {
        // With a left panel 120 pixels wide, the pages start at x = 120. The button panel starts
        // 120 pixels plus the bar's left inset in from the wizard's edge, below the pages.
        JPanel left = new JPanel();
        left.setPreferredSize(new Dimension(120, 50));
        wizard.setLeftPanel(left);
        ApelWizardFrame frame = new ApelWizardFrame("Frame");
        frame.addWizard(wizard);
        frame.start();
        Container buttons = wizard.getNextButton().getParent();
        Container bar = buttons.getParent();
        Point at = SwingUtilities.convertPoint(bar, buttons.getLocation(), wizard);
        assertEquals(120 + bar.getInsets().left, at.x);
        assertEquals(120, wizard.getWizardPanelsContainer().getX());
        assertTrue(at.y >= wizard.getWizardPanelsContainer().getHeight());
    }

    @Test
    public void messageDialogsUseTheirTitleOrWizardError()
    {
        final List<String> titles = new ArrayList<String>();
        // Each showing JDialog is answered by setting NO_OPTION on its JOptionPane, which closes
        // it and becomes the value showMessageDialog returns.
        Timer answer = new Timer(100,
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        for(Window window : Window.getWindows())
                        {
                            if(window instanceof JDialog && window.isShowing())
                            {
                                JDialog dialog = (JDialog)window;
                                titles.add(dialog.getTitle());
                                ((JOptionPane)dialog.getContentPane().getComponent(0)).setValue(JOptionPane.NO_OPTION);
                            }
                        }
                    }
                });
        answer.start();
        wizard.showErrorDialog("Oops", "error");
        // A null title falls back to "Wizard Error" for errors, for information messages and for
        // questions alike.
        wizard.showErrorDialog(null, "error");
        wizard.showDefaultDialog(JOptionPane.INFORMATION_MESSAGE, null, "note");
        int chosen = wizard.showMessageDialog(JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, "sure?");
        answer.stop();
        assertEquals(Arrays.asList("Oops", "Wizard Error", "Wizard Error", "Wizard Error"), titles);
        assertEquals(JOptionPane.NO_OPTION, chosen);
    }
}
