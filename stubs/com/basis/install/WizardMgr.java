package com.basis.install;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the wizard runtime: runs the added wizards in the order they were added, printing
 * one line for each with its class name, the installation directory and the locale.
 */
public class WizardMgr {

    private final String installationDirectory;
    private final String locale;
    private final List<Object> wizards = new ArrayList<>();

    public WizardMgr(String installationDirectory, String locale) {
        this.installationDirectory = installationDirectory;
        this.locale = locale;
    }

    public void addLicRegWizard(LicRegWizard wizard) {
        wizards.add(wizard);
    }

    public void addLicInstallWizard(LicInstallWizard wizard) {
        wizards.add(wizard);
    }

    public void addBrandWizard(BrandWizard wizard) {
        wizards.add(wizard);
    }

    public void addConfigBLMStartUpWizard(ConfigBLMStartUpWizard wizard) {
        wizards.add(wizard);
    }

    public void addBLMWizard(BLMWizard wizard) {
        wizards.add(wizard);
    }

    public void addConfigBBjStartUpWizard(ConfigBBjStartUpWizard wizard) {
        wizards.add(wizard);
    }

    public void addBBjServicesWizard(BBjServicesWizard wizard) {
        wizards.add(wizard);
    }

    public void addEMWizard(EMWizard wizard) {
        wizards.add(wizard);
    }

    public void addFinishWizard(FinishWizard wizard) {
        wizards.add(wizard);
    }

    public void addRebootWizard(RebootWizard wizard) {
        wizards.add(wizard);
    }

    public void doWizards() {
        for (Object wizard : wizards) {
            System.out.println("wizard: " + wizard.getClass().getSimpleName() + " dir=" + installationDirectory + " locale=" + locale);
        }
    }
}
