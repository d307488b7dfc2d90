/*
 * Validates a 25-character key typed into an installer field and turns the applications it
 * licenses into choices on other wizard panels. validate calls main_readkey, which splits the key
 * into fixed-position pieces, compares a CRC of part of the key with a check value carried in the
 * key, and decodes ten characters into four-character application codes. The decoded codes
 * accumulate in the shared appstring buffer. validate then sorts and deduplicates them and builds
 * a multi-choice field on the "app_install_list" panel. It also sets the SDK choice on the
 * "sd_selection" panel through setSD.
 */
package com.obderel.util;

import com.installshield.util.UserInputRequest;
import com.installshield.util.UserInputResponse;
import com.installshield.wizard.WizardTree;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputFieldChoice;
import com.installshield.wizardx.panels.UserInputFieldValidator;
import com.installshield.wizardx.panels.UserInputPanel;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * This class reads the Key, decodes it and makes the Applications list avaliable
 * to be chosen and thereby be installed
 */
public class KeyCheck extends UserInputFieldValidator {

  private String site = new String();
  private String checkdiget = new String();
  private String app = new String();
  private String origseed = new String();
  private String rmtype = new String();
  private String tail = new String();
  private String file = new String();
  private String tempcode = new String();
  private String checkdiget2 = new String();
  private String compltype = new String();
  /**
   * Filled by appdecode with four-character codes, then replaced in validate by the filtered,
   * sorted code list that the choice loop slices four characters at a time.
   */
  private StringBuffer appstring = new StringBuffer();

  /**
   * This method takes the entered key from the validated field, and it calls the
   * code validating methods on the key.  If the key is valid, it will decode and place the applications which the key
   * is licensed for into a Choice box on the application list panel(where the user will
   * actually choose which applications to install)
   */
  public boolean validate() {

    try {

      String strKeyEntered = getField().getValue();

      String choice_descr = new String("");
      String choice_value = new String("");
      String object_value = new String("");
      String str = new String("");

      boolean CjExists = false;
      boolean JoExists = false;
      boolean SdExists = false;

      int jopos = 0;
      int numApps = 0;

      UserInputResponse objSdResponse = null;
      UserInputRequest objSdRequest = new UserInputRequest();
      UserInputPanel objSdPanel = (UserInputPanel) getPanel();
      WizardTree objSdTree = objSdPanel.getWizardTree();

      UserInputResponse objResponse = null;
      UserInputRequest objPanelAppList = new UserInputRequest();
      UserInputPanel objPanel = (UserInputPanel) getPanel();
      WizardTree objTree = objPanel.getWizardTree();

      UserInputPanel objBean = (UserInputPanel) objTree.findWizardBean("app_install_list");
      UserInputField[] objFields = new UserInputField[1];
      UserInputField objField = null;
      UserInputFieldChoice objFieldChoice = null;
      UserInputFieldChoice[] objFieldChoices = null;

      UserInputPanel objSdBean = (UserInputPanel) objTree.findWizardBean("sd_selection");
      UserInputField[] objSdFields = new UserInputField[1];
      UserInputField objSdField = null;
      UserInputFieldChoice objSdFieldChoice = null;
      UserInputFieldChoice[] objSdFieldChoices = null;

      // Zero means the key passed the length and CRC checks; 1 means wrong length and 20 means a
      // CRC mismatch, and both are rejected alike here.
      int iReturn = main_readkey(strKeyEntered);

      if (iReturn != 0) {
        if (getUserInterface() != null) {
          getUserInterface().displayUserMessage("Invalid CD-Key", "Invalid key. Check your key and re-enter it", 3);
          }
        return false;
      }
      else {

        // The TreeSet drops duplicate codes and sorts them, so the choice order is alphabetical
        // and not the order they were decoded in.
        TreeSet objList = new TreeSet();

        // Decoded groups are padded with spaces, so splitting on single whitespace characters
        // yields the codes plus empty strings, which the length check below skips.
        String[] objStrings = appstring.toString().split("\\s");

        for (int x = 0; x < objStrings.length; x++)
          objList.add(objStrings[x]);

        Iterator objIterator = objList.iterator();
        str = "";

        while (objIterator.hasNext()) {

          String strTemp = objIterator.next().toString();

          if (strTemp.length() != 0) {

            int z = 4;

            // pad every application code to four characters
            while (strTemp.length() != 4) {

              // The CJ, JO and SD flags are only tested inside this loop, so they are set only for
              // tokens that needed padding, such as two-letter codes.
              strTemp = strTemp + " ";

              if (strTemp.equals("CJ  "))
                CjExists = true;

              if (strTemp.equals("JO  "))
                JoExists = true;

              if (strTemp.equals("SD  "))
                SdExists = true;

              z--;

            }

            // CE, ST, GU and SD are kept out of the application list; SD is reported through
            // setSD.
            if (!strTemp.equals("CE  ") && !strTemp.equals("ST  ") && !strTemp.equals("GU  ") && !strTemp.equals("SD  "))
              str += strTemp;

          }

        }

        // Replaces the decoded buffer with the filtered list, so its length is a multiple of four;
        // for example, "AP  GL  " gives numApps 2.
        appstring = new StringBuffer("");
        appstring.append(str);
        setSD(SdExists);

        objField = new UserInputField();
        objField.setName("Apps");
        objField.setCaption("Select the applications you want to install");
        objField.setType(7);

        numApps = (appstring.toString().length() / 4);
        objFieldChoices = new UserInputFieldChoice[numApps];

        for (int i = 0; i < (appstring.toString().length() / 4); i++) {

          objFieldChoice = new UserInputFieldChoice();
          // Takes the i-th four-character slot and trims it, so "GL  " becomes "GL".
          choice_value = new String(appstring.toString().substring((i * 4), ((i * 4) + 4)));
          choice_value = choice_value.trim();

          // object_value becomes the comma-separated default value of the field, for example
          // "AP,GL", which marks the listed codes as selected.
          if (!choice_value.equals("SD")) {

            if (i == 0)
              object_value = choice_value;

            else
              object_value = object_value + "," + choice_value;

          }

          // Any listed code, or a key type other than "75", rejects the whole key. The method
          // returns false only when a user interface is present; otherwise the loop carries on.
          if (choice_value.equals("EI") || choice_value.equals("OF") || choice_value.equals("PM") || choice_value.equals("APO") || choice_value.equals("ARO") || choice_value.equals("BKO") || choice_value.equals("BRO") || choice_value.equals("DDO") || choice_value.equals("FAO") || choice_value.equals("GLO") || choice_value.equals("INO") || choice_value.equals("JOO") || choice_value.equals("PAO") || choice_value.equals("POO") || choice_value.equals("SOO") || choice_value.equals("GU") || !rmtype.equals("75")) {

            if (getUserInterface() != null) {
              getUserInterface().displayUserMessage("Invalid CD-Key", "Invalid key. The key entered was for a previous version of OSAS.", 3);
              return false;
            }

          }

          else {

            if (choice_value.equals("AP"))
              choice_descr = "Accounts Payable";

            if (choice_value.equals("A2"))
              choice_descr = "Enhanced Payroll";

            if (choice_value.equals("AR"))
              choice_descr = "Accounts Receivable";

            if (choice_value.equals("B1"))
              choice_descr = "Banking";

            if (choice_value.equals("B2"))
              choice_descr = "Bank Reconciliation";

            if (choice_value.equals("BK"))
              choice_descr = "Bill of Materials/Kitting";

            if (choice_value.equals("CJ"))
              choice_descr = "Contractors' Job Cost";

            if (choice_value.equals("CE"))
              choice_descr = "Contractors' Job Cost Application Enhancments";

            if (choice_value.equals("DD"))
              choice_descr = "Direct Deposit";

            if (choice_value.equals("FA"))
              choice_descr = "Fixed Assets";

            if (choice_value.equals("GL"))
              choice_descr = "General Ledger";

            if (choice_value.equals("GN"))
              choice_descr = "GENERAL Report Writer";

            if (choice_value.equals("IN"))
              choice_descr = "Inventory";

            if (choice_value.equals("JO")) {

              choice_descr = "Job Cost";
              // Records the slot of Job Cost so that it can be unselected below when Contractors'
              // Job Cost is also licensed.
              jopos = i;

            }

            if (choice_value.equals("OD"))
              choice_descr = "ODBC Kit";

            if (choice_value.equals("OW"))
              choice_descr = "OSAS Web B2B";

            if (choice_value.equals("PA"))
              choice_descr = "Payroll";

            if (choice_value.equals("PO"))
              choice_descr = "Purchase Order";

            if (choice_value.equals("LC"))
              choice_descr = "Landed Cost";

            if (choice_value.equals("SO"))
              choice_descr = "Sales Order";

            objFieldChoice.setDisplayName(choice_descr);
            objFieldChoice.setValue(choice_value);

            objFieldChoices[i] = objFieldChoice;

          }

        }

        objField.setChoices(objFieldChoices);
        objField.setValue(object_value);

        // With both CJ and JO present, JO starts out unselected; the check jopos >= 1 skips the
        // case where JO is the first slot.
        if (CjExists && JoExists && jopos >= 1)
          objField.setChoiceSelected(jopos, false);

        objFields[0] = objField;

        // Replaces every field on the application list panel with this single field.
        objBean.setFields(objFields);

        return true;

      }

    }

    catch(Exception objException) {

      // Any runtime failure in the steps above, such as a malformed key or a missing panel, is
      // reported with the exception message and rejects the key.
      if (getUserInterface() != null)
        getUserInterface().displayUserMessage("Error occured", objException.getMessage(), 3);

        return false;

    }

  }

  /**
   * Method used for setting the choice value on the SDK check box on the SdSelection panel of the installer
   */
  private void setSD(boolean SdExists) {

    UserInputResponse objSdResponse = null;
    UserInputRequest objSdRequest = new UserInputRequest();
    UserInputPanel objSdPanel = (UserInputPanel) getPanel();
    WizardTree objSdTree = objSdPanel.getWizardTree();

    UserInputPanel objSdBean = (UserInputPanel) objSdTree.findWizardBean("sd_selection");
    UserInputField[] objSdFields = new UserInputField[1];
    UserInputField objSdField = null;
    UserInputFieldChoice objSdFieldChoice = null;
    UserInputFieldChoice[] objSdFieldChoices = null;

    objSdField = new UserInputField();
    objSdField.setName("Sd");
    objSdField.setCaption("Select SDK");
    objSdField.setType(7);

    objSdFieldChoices = new UserInputFieldChoice[1];
    objSdFieldChoice = new UserInputFieldChoice();
    objSdFieldChoice.setDisplayName("Software Develoment Kit");
    objSdFieldChoice.setValue("SD");

    // The array is handed over before its single element is filled in, so the field's choices rely
    // on this same array reference.
    objSdField.setChoices(objSdFieldChoices);
    objSdField.setValue("SD");
    objSdFieldChoices[0] = objSdFieldChoice;

    // The SDK box is ticked only when the decoded key contained the SD code.
    objSdField.setChoiceSelected(0, SdExists);
    objSdFields[0] = objSdField;
    objSdBean.setFields(objSdFields);

  }

  /**
   * This method begins the process of reading the CDKey
   */
  public int main_readkey(String argv) {

    int ret_val = 0;

    // Every later substring position assumes exactly 25 characters, so any other length is
    // rejected before splitting.
    if (argv.length() != 25) {

      ret_val = 1;
      return ret_val;

    }

    // seperate must run first because checkcrc and appdecode read the fields it sets.
    seperate(argv);

    ret_val = checkcrc();

    if (ret_val != 0)
      return ret_val;

    // Decoding runs only after the CRC matches, and it appends to the shared appstring field.
    appdecode(appstring);

    return 0;

  }

  /**
   * This method seperates the CDKey string into several smaller pieces and stores them
   */
  private void seperate(String code) {

    // Each piece is built from fixed, scattered character positions. Position 5 is not read by any
    // piece.
    site = code.substring(10,11) + code.substring(17,18) + code.substring(9,10) + code.substring(14,15) + code.substring(13,14) + code.substring(19,20);
    // Four characters read as hexadecimal digits by convertkeycrc.
    checkdiget = code.substring(1,2) + code.substring(4,5) + code.substring(0,1) + code.substring(2,3);
    app = code.substring(8,9) + code.substring(20,21) + code.substring(15,16) + code.substring(11,12) + code.substring(12,13) + code.substring(16,17) + code.substring(21,22) + code.substring(22,23) + code.substring(23,24) + code.substring(24,25);
    rmtype = code.substring(3,4) + code.substring(18,19);
    // Two characters that form the initial CRC seed.
    origseed = code.substring(6,7) + code.substring(7,8);
    // Characters 8 to 24, 17 in all; this is the span covered by the CRC, so it includes the app
    // characters and several site and key-type characters.
    tail = code.substring(8,25);

  }

  /**
   * This method validates the checkdigit provided with the CDKey
   */
  private int checkcrc() {

    // Packs the two seed characters into one value; for example "AB" gives 65 * 256 + 66 = 16706.
    int ret_val = (int) ((origseed.charAt(0) * 256) + origseed.charAt(1));
    ret_val = crc(tail, ret_val, tail.length());

    // The key passes only if the CRC of the tail equals the hex number held in the check
    // characters.
    int compare = convertkeycrc(checkdiget);

    if (compare != ret_val)
      return 20;

    return 0;

  }

  /**
   * This method decodes the applications from the CDKey
   */
  private void appdecode(StringBuffer appstring) {

    // Each app character is looked up in this base-36 alphabet, giving 0 to 35; a character not in
    // it gives -1, which appdecodechar turns into an empty code.
    String str = new String("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ");
    String str2;
    int iFindPos = 0;
    int num = 0;

    str2 = "";

    for (int i = 0; i < 10; i++) {

      num = str.indexOf(app.charAt(i));
      // The index is always the slot 0 to 9, so each key position uses its own row of the decode
      // table.
      appdecodechar(i, num);
      appstring.append(tempcode);

    }

  }

  /**
   * This method converts the four hexadecimal checkdigit characters of the CDKey to a number
   */
  int convertkeycrc(String check) {

    int ret_val = 0;
    int val = 0;
    int val2 = 0;

    for (int i = 0; i <= 3; i++) {

      // Characters above '@' are letters and are shifted so that 'A' gives 10; digits are shifted
      // so that '0' gives 0.
      if (check.charAt(i) > '@')
        val = 55;

      else
        val = 48;

      switch(i) {

        case 0:
          val2 = 4096;
          break;

        case 1:
          val2 = 256;
          break;

        case 2:
          val2 = 16;
          break;

        case 3:
          val2 = 1;
          break;

      }

      // Weights 4096, 256, 16 and 1 read the four characters as a big-endian hex number; for
      // example "1A2F" gives 4096 + 2560 + 32 + 15 = 6703.
      ret_val = ret_val + ((check.charAt(i) - val) * val2);

    }

    return ret_val;

  }

  /**
   * This method performs a cyclic redundancy check on the given values
   */
  private int crc(String str, int seed, int len) {

    int iStringCounter = 0;
    int loop;

    // An empty input returns 0, not the seed.
    if (len == 0)
      return 0;

    // Reflected CRC-16 with polynomial 0xA001. Each character is XORed into the low bits and then
    // shifted eight times. It consumes exactly len characters, so len must not exceed the string
    // length.
    do {

      seed ^= str.charAt(iStringCounter);
      iStringCounter++;
      loop = 8;

      while (--loop >= 0) {

        if ((seed & 0x0001) != 0) {

          seed >>= 1;
          seed ^= 0xA001;

        }

        else
          seed >>= 1;

      }

    } while (--len != 0);

    // With a 16-bit seed and 8-bit characters the result stays within 0 to 65535, which is the
    // range that four hex digits can express.
    return seed;

  }

  /**
   * This method decodes the application character strings
   */
  private void appdecodechar(int i, int num) {

    String[] decodestring = new String[10];
    int j = 0;

    // Cleared on each call, because appdecode appends tempcode after every call.
    tempcode = "";

    decodestring[0] = new String("  PA  1A  UG  KB ORB");
    decodestring[1] = new String("  2A  IE ONI  RA  CL");
    decodestring[2] = new String(" OPA  LG  4A  5A  AF");
    decodestring[3] = new String("  OJ  6A  NI  7A OLG");
    decodestring[4] = new String("  FO ODD  NG  8A  AP");
    decodestring[5] = new String("  9A  OP OAF OOS  DD");
    decodestring[6] = new String("  0A OOP  OS  1B  DO");
    decodestring[7] = new String("  TS  WO  9B  3B  4B");
    decodestring[8] = new String(" OAP  EC ORA  JC  MP");
    decodestring[9] = new String(" OKB OOJ  5B  2B  DS");

    // num is broken into the weights 16, 8, 4, 2 and 1. Each weight that is present appends one
    // four-character group of the row, read in reverse order. For example 13 = 8 + 4 + 1 appends
    // the groups at positions 4-7, 8-11 and 16-19.
    if (num >= 16) {

      tempcode = tempcode + decodestring[i].charAt(3);
      tempcode = tempcode + decodestring[i].charAt(2);
      tempcode = tempcode + decodestring[i].charAt(1);
      tempcode = tempcode + decodestring[i].charAt(0);
      num = num - 16;
      j += 4;

    }

    if (num >= 8) {

      tempcode = tempcode + decodestring[i].charAt(7);
      tempcode = tempcode + decodestring[i].charAt(6);
      tempcode = tempcode + decodestring[i].charAt(5);
      tempcode = tempcode + decodestring[i].charAt(4);
      num = num - 8;
      j += 4;

    }

    if (num >= 4) {

      tempcode = tempcode + decodestring[i].charAt(11);
      tempcode = tempcode + decodestring[i].charAt(10);
      tempcode = tempcode + decodestring[i].charAt(9);
      tempcode = tempcode + decodestring[i].charAt(8);
      num = num - 4;
      j += 4;

    }

    if (num >= 2) {

      tempcode = tempcode + decodestring[i].charAt(15);
      tempcode = tempcode + decodestring[i].charAt(14);
      tempcode = tempcode + decodestring[i].charAt(13);
      tempcode = tempcode + decodestring[i].charAt(12);
      num = num - 2;
      j += 4;

    }

    // After the larger weights are taken off, only values up to 31 reach exactly 1 here; any
    // higher value leaves a remainder that adds nothing.
    if (num == 1) {

      tempcode = tempcode + decodestring[i].charAt(19);
      tempcode = tempcode + decodestring[i].charAt(18);
      tempcode = tempcode + decodestring[i].charAt(17);
      tempcode = tempcode + decodestring[i].charAt(16);
      num--;

    }

  }

}
