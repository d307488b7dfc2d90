package com.obderel.util;

import com.installshield.wizardx.panels.UserInputFieldValidator;

/**
 * Validator for the thin client info panel. It rejects the panel while any of the three required
 * fields is empty.
 */
public class ClientServerCheck extends UserInputFieldValidator { 
    // check the thin client server and resource manager fields
    public boolean validate() {
    	try {

    		//Data Server check
        	String getData = "";
            String userInputPanelBeanID = "thinclientinfo";
            String textInputName = "txtDataServer";
            // This builds an expression of the form $W(thinclientinfo.txtDataServer) that
            // resolveString turns into the value the user typed into the field on that panel bean.
            getData = "$W(" + userInputPanelBeanID + "." + textInputName + ")";
            String strDataServer = resolveString(getData);
            
            //Application Server check
            textInputName = "txtAppServer";
            getData = "$W(" + userInputPanelBeanID + "." + textInputName + ")";
            String strAppServer = resolveString(getData);
            //Resource Manager check
            textInputName = "txtprogRM";
            getData = "$W(" + userInputPanelBeanID + "." + textInputName + ")";
            String strResourceManager = resolveString(getData);
            // The fields are checked in a fixed order, and only the first empty one is reported.
            // With no user interface, an empty field is still rejected, with no message.
            if(strDataServer.length() == 0) {

            	// The last argument, 3, is the message type passed to the installer user
            	// interface.
            	if (getUserInterface() != null)
            		getUserInterface().displayUserMessage("Invalid Data Server.", 
                           "You must enter a Data Server host name.", 
                                                  3);
                return false;
            }
            if(strAppServer.length() == 0) {

            	if (getUserInterface() != null)
            		getUserInterface().displayUserMessage("Invalid Application Server", 
                           "You must enter a Application Server host name.", 
                                                  3);
                return false;
            }
            if(strResourceManager.length() == 0) {

            	if (getUserInterface() != null)
            		getUserInterface().displayUserMessage("Invalid Resource Manager Path", 
                           "You must enter a Resource Manager Path.", 
                                                  3);
                return false;
            }
            return true;
        }
        catch (Exception objException) {
            if (getUserInterface() != null) {
            	getUserInterface().displayUserMessage("Error occured", objException.getMessage(), 
                                                  3);
            }
            return false;
        }

    }
}
