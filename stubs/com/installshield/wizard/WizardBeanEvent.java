package com.installshield.wizard;

/**
 * Stand-in for the installer framework: the event handed to an action's execute.
 */
public class WizardBeanEvent {
}
