/*
 * Checks the password field of the "nt_user_id" panel against the user ID and the confirmation
 * password, both read from the same panel through $W(...) expressions resolved by resolveString.
 * The user ID must not be empty and the password must not be blank. Both passwords must then be
 * equal, and any failure or exception shows a message when a user interface is present and returns
 * false.
 */
package com.obderel.util;

import com.installshield.wizardx.panels.UserInputFieldValidator;

public class PassCheck extends UserInputFieldValidator {

  public boolean validate() {

    try {

      String strPasswdOne = getField().getValue();
      String userInputPanelBeanID = "nt_user_id";
      String textInputName = "txtpw2";
      String getData = "$W(" + userInputPanelBeanID + "." + textInputName + ")";
      String strPasswdTwo = resolveString(getData);

      textInputName = "txtusrID";
      getData = "$W(" + userInputPanelBeanID + "." + textInputName + ")";

      String strUserID = resolveString(getData);

      if (strUserID.length() == 0) {

        if (getUserInterface() != null) {
          getUserInterface().displayUserMessage("Invalid User name", "You must enter a Windows User ID", 3);
        }

        return false;

      }

      if (strPasswdOne.length() == 0) {

        if (getUserInterface() != null) {
          getUserInterface().displayUserMessage("Invalid Password", "Blank passwords are not accepted", 3);
        }

        return false;

      }

      // The comparison is exact and case-sensitive; a blank confirmation can only match a blank
      // password, which is already rejected above.
      if (strPasswdOne.equals(strPasswdTwo))
        return true;

      else {

        if (getUserInterface() != null)
          getUserInterface().displayUserMessage("Invalid Password", "The passwords you entered do not match", 3);

        return false;

      }

    }

    catch(Exception objException) {

      if (getUserInterface() != null)
        getUserInterface().displayUserMessage("Error occured", objException.getMessage(), 3);

        return false;

    }

  }

}
