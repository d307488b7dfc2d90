package com.installshield.wizardx.panels;

/**
 * Stand-in for the installer framework: one choice of a user input field.
 */
public class UserInputFieldChoice {

    private String displayName;
    private String value;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
