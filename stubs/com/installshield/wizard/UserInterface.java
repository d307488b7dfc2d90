package com.installshield.wizard;

/**
 * Stand-in for the installer framework: the installer's user interface, which shows a message to
 * the user. The installer hands it in.
 */
public interface UserInterface {

    void displayUserMessage(String title, String message, int type);
}
