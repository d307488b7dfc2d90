package com.installshield.wizard;

/**
 * Stand-in for the installer framework: the base of an action bean, which the installer runs
 * through execute. Events are printed as one line "type: message".
 */
public abstract class WizardAction extends WizardBean {

    public abstract void execute(WizardBeanEvent event);

    public void logEvent(Object source, String type, String message) {
        System.out.println(type + ": " + message);
    }
}
