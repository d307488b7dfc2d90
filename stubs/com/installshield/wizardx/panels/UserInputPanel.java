package com.installshield.wizardx.panels;

import com.installshield.wizard.WizardBean;

/**
 * Stand-in for the installer framework: a panel bean that holds user input fields.
 */
public class UserInputPanel extends WizardBean {

    private UserInputField[] fields = new UserInputField[0];

    public UserInputField[] getFields() {
        return fields;
    }

    public void setFields(UserInputField[] fields) {
        this.fields = fields;
    }
}
