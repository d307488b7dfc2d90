/*
 * Checks three field validators (ClientServerCheck, PassCheck, KeyCheck). Each check places the
 * fields on a panel registered in a wizard tree, validates the first field, and compares the
 * result and the messages shown to the user. Runs with and without a user interface show that
 * required fields are refused either way, and KeyCheck's hex conversion is checked directly.
 */
package com.obderel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.installshield.wizard.WizardTree;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputFieldValidator;
import com.installshield.wizardx.panels.UserInputPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ValidatorsTest {

    /**
     * Shared by all validations within one test, so a test's expected list gathers messages in
     * call order unless cleared.
     */
    private final List<String> messages = new ArrayList<>();

    /**
     * Puts the fields ("name=value") on one panel of a tree, as the installer does, and validates the
     * first of them; a message shown to the user is recorded as "title: message".
     */
    private boolean validate(UserInputFieldValidator validator, boolean withUserInterface, String beanId, String... fields) {
        UserInputField[] inputFields = new UserInputField[fields.length];
        for (int i = 0; i < fields.length; i++) {
            inputFields[i] = new UserInputField();
            // Splits at the first '=', so a value may itself contain '='.
            inputFields[i].setName(fields[i].substring(0, fields[i].indexOf('=')));
            inputFields[i].setValue(fields[i].substring(fields[i].indexOf('=') + 1));
        }
        UserInputPanel panel = new UserInputPanel();
        panel.setFields(inputFields);
        // The tree is not kept, but add gives the panel its tree, which the validator's
        // resolveString reaches through the panel; without it that call would hit a null tree.
        new WizardTree().add(beanId, panel);
        validator.setField(inputFields[0]);
        validator.setPanel(panel);
        if (withUserInterface) {
            validator.setUserInterface((title, message, type) -> messages.add(title + ": " + message));
        }
        return validator.validate();
    }

    private boolean checkThinClient(boolean withUserInterface, String dataServer, String appServer, String resourceManager) {
        return validate(new ClientServerCheck(), withUserInterface, "thinclientinfo", "txtDataServer=" + dataServer,
                "txtAppServer=" + appServer, "txtprogRM=" + resourceManager);
    }

    private boolean checkPasswords(String password, String userId, String repeated) {
        return validate(new PassCheck(), true, "nt_user_id", "txtpw1=" + password, "txtusrID=" + userId, "txtpw2=" + repeated);
    }

    @Test
    public void thinClientPanelNeedsAllThreeFields() {
        assertTrue(checkThinClient(true, "db1", "app1", "/rm"));
        assertEquals(Arrays.asList(), messages);

        // Only the application server message is shown, though the resource manager is empty too.
        assertFalse(checkThinClient(true, "db1", "", ""));
        assertEquals(Arrays.asList("Invalid Application Server: You must enter a Application Server host name."), messages);

        messages.clear();
        assertFalse(checkThinClient(true, "", "app1", ""));
        assertEquals(Arrays.asList("Invalid Data Server.: You must enter a Data Server host name."), messages);
    }

    @Test
    public void requiredFieldsAreRefusedWithoutUserInterface() {
        // Without a user interface nothing is recorded, yet an empty resource manager, user ID or
        // pair of passwords still fails.
        assertFalse(checkThinClient(false, "db1", "app1", ""));
        assertFalse(validate(new PassCheck(), false, "nt_user_id", "txtpw1=s3cret", "txtusrID=", "txtpw2=s3cret"));
        assertFalse(validate(new PassCheck(), false, "nt_user_id", "txtpw1=", "txtusrID=bob", "txtpw2="));
    }

    @Test
    public void passwordsMustMatchWithAUserId() {
        assertTrue(checkPasswords("s3cret", "bob", "s3cret"));
        assertFalse(checkPasswords("s3cret", "", "s3cret"));
        assertFalse(checkPasswords("", "bob", ""));
        // Differs only in letter case, so the password comparison is case-sensitive.
        assertFalse(checkPasswords("s3cret", "bob", "S3cret"));
        // One message per refused case above, in order; the accepted first case adds none.
        assertEquals(Arrays.asList("Invalid User name: You must enter a Windows User ID",
                "Invalid Password: Blank passwords are not accepted",
                "Invalid Password: The passwords you entered do not match"), messages);
    }

    @Test
    public void invalidCdKeysAreRefused() {
        assertFalse(validate(new KeyCheck(), true, "cdkey", "txtKey=ABC123"));
        assertFalse(validate(new KeyCheck(), true, "cdkey", "txtKey=0000-00000000000000000000"));
        String refused = "Invalid CD-Key: Invalid key. Check your key and re-enter it";
        assertEquals(Arrays.asList(refused, refused), messages);
    }

    @Test
    public void checkCharactersAreReadAsHex() {
        // Read as hex: 0x1A2F = 1*4096 + 10*256 + 2*16 + 15 = 6703.
        assertEquals(6703, new KeyCheck().convertkeycrc("1A2F"));
    }
}
