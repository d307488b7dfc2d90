package com.installshield.wizardx.panels;

import com.installshield.wizard.UserInterface;
import com.installshield.wizard.WizardBean;

/**
 * Stand-in for the installer framework: the base of a field validator, which the installer calls
 * through validate when the user leaves a panel. The user interface is null when the installer has
 * none, as in a silent install.
 */
public abstract class UserInputFieldValidator {

    private UserInputField field;
    private WizardBean panel;
    private UserInterface userInterface;

    public abstract boolean validate();

    public UserInputField getField() {
        return field;
    }

    public void setField(UserInputField field) {
        this.field = field;
    }

    public WizardBean getPanel() {
        return panel;
    }

    public void setPanel(WizardBean panel) {
        this.panel = panel;
    }

    public UserInterface getUserInterface() {
        return userInterface;
    }

    public void setUserInterface(UserInterface userInterface) {
        this.userInterface = userInterface;
    }

    public String resolveString(String text) {
        return panel.resolveString(text);
    }
}
