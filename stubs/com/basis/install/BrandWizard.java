package com.basis.install;

/**
 * Stand-in for the wizard runtime: a configuration wizard that WizardMgr runs. It registers,
 * installs or configures nothing.
 */
public class BrandWizard {
}
