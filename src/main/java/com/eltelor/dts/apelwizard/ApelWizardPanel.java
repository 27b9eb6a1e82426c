package com.eltelor.dts.apelwizard;

import javax.swing.JPanel;

/**
 * Base for wizard pages. By default every button is shown and enabled except Finish, which is
 * hidden. Next and Finish end the wizard because both return null for the following panel.
 */
public abstract class ApelWizardPanel extends JPanel
{
    private ApelWizard wizard;
    //  flag for determining if panel is being loaded for the first time
    private boolean firstTime = true;

    /**
     * The wizard passed here is the one all helper methods below delegate to.
     */
    protected ApelWizardPanel(ApelWizard wizard)
    {
        this.wizard = wizard;
    }
    protected ApelWizard getWizard()
    {
        return wizard;
    }
    protected void validateButtons()
    {
        wizard.validateButtons();
    }
    // for "child" wizard panels
    protected void overlay(String panel)
    {
        wizard.overlay(panel);
    }
    protected void showErrorDialog(String title, String msg)
    {
        wizard.showErrorDialog(title, msg);
    }
    protected void showDefaultDialog(int msgType, String title, String msg)
    {
        wizard.showDefaultDialog(msgType, title, msg);
    }
    protected int showMessageDialog(int msgType, int optType, String title, String msg)
    {
        return wizard.showMessageDialog(msgType, optType, title, msg);
    }
    protected Object getAttribute(Object key)
    {
        return wizard.getAttribute(key);
    }
    protected void setAttribute(Object key, Object value)
    {
        wizard.setAttribute(key, value);
    }
    /*
   * Method called by wizard when panel is shown.
   * Although it is not enforced, as a matter of design the caller should
   * call validateButtons because this method may change the button states.
   * @returns the name of panel to be skipped to.
   */
    public String starting()
    {
        // firstTime is true only on the first call for this instance, even if the panel was
        // skipped. It is never reset, so a restarted wizard sees false.
        String panel = starting(firstTime);
        firstTime = false;
        return panel;
    }
    /**
     * Method called by wizard when panel is shown.
     * Although it is not enforced, as a matter of design the caller should
     * call validateButtons because this method may change the button states.
     * @returns a panel
     */
    protected String starting(boolean firstTime)
    {
        return null;
    }
    /**
     * Method called by the wizard when the panel is being left
     * @return true if event is allowed to proceed
     * @see #ApelWizard.BACK
     * @see #ApelWizard.NEXT
     * @see #ApelWizard.FINISH
     * @see #ApelWizard.CANCEL
     */
    public boolean ending(int operation)
    {
        return true;
    }
    /**
     * Method queried when panel will be shown to see if back button is visible
     * Default is true.
     * @see #enableBack
     */
    public boolean showBack()
    {
        return true;
    }
    /**
     * Method queried when button will be enabled.
     * Default is true.
     *  @see #showBack
     */
    public boolean enableBack()
    {
        return true;
    }
    /**
     * Method queried when panel will be shown to see if next button is visible
     * @see #enableNext
     */
    public boolean showNext()
    {
        return true;
    }
    /**
     * Method queried when button will be enabled.
     * Default is true.
     *  @see #showNext
     */
    public boolean enableNext()
    {
        return true;
    }
    /**
     * Method queried when panel will be shown to see if finish button is visible
     * Default is false.
     * @see #enableFinish
     */
    public boolean showFinish()
    {
        return false;
    }
    /**
     * Method queried when button will be enabled.
     * Default is true.
     *  @see #showFinish
     */
    public boolean enableFinish()
    {
        return true;
    }
    /**
     * Method queried when button will be enabled.
     * Default is true.
     * @see #showCancel()
     */
    public boolean enableCancel()
    {
        return true;
    }
    /**
     * Even when hidden, Cancel remains the fallback default button.
     */
    public boolean showCancel()
    {
        return true;
    }
    /**
     * Method queried to determine which panel is next.
     * Default is null (final panel).
     */
    public String getNextPanel()
    {
        return null;
    }
    /**
     * Method queried to determine which panel is done for finish button.
     * Default is null (wizard completes).
     */
    public String getFinishPanel()
    {
        return null;
    }
}
