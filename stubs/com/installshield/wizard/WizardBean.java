package com.installshield.wizard;

/**
 * Stand-in for the installer framework: a bean of the installer, which resolves $W(...) references
 * through the wizard tree it belongs to.
 */
public class WizardBean {

    private WizardTree wizardTree;

    public WizardTree getWizardTree() {
        return wizardTree;
    }

    public void setWizardTree(WizardTree wizardTree) {
        this.wizardTree = wizardTree;
    }

    public String resolveString(String text) {
        return wizardTree.resolveString(text);
    }
}
