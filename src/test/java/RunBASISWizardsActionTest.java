import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardTree;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputPanel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RunBASISWizardsActionTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final RunBASISWizardsAction action = new RunBASISWizardsAction();

    /** Executes the action in a tree with the destination panel and returns what it printed. */
    private String execute() {
        UserInputField dir = new UserInputField();
        dir.setName("dir");
        dir.setValue("/opt/basis");
        UserInputPanel destination = new UserInputPanel();
        destination.setFields(new UserInputField[] {dir});
        WizardTree tree = new WizardTree();
        tree.add("destination", destination);
        action.setWizardTree(tree);
        // Restored in finally so that an exception from execute does not leave later tests
        // printing into this buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            action.execute(new WizardBeanEvent());
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    @Test
    public void selectedWizardsRunInFixedOrderAndAreLogged() throws Exception {
        File log = folder.newFile();
        // These are set out of run order and in mixed letter case. The expected output still lists
        // LicReg, Brand and Reboot in that order, leaves out the em wizard set to silent, and
        // shows en_US cut to en.
        action.setRunWizardReboot("interactive");
        action.setRunWizardEm("silent");
        action.setRunWizardBbjBrand("INTERACTIVE-x");
        action.setRunWizardLicenseRegister("Interactive");
        action.setInstallationDirectory("$W(destination.dir)");
        action.setLocaleSpecification("en_US");
        action.setDebugOn("True");
        action.setLogFile(log.getPath());

        // Line separators are normalised so the comparison also holds where println writes \r\n.
        assertEquals("wizard: LicRegWizard dir=/opt/basis locale=en\n"
                + "wizard: BrandWizard dir=/opt/basis locale=en\n"
                + "wizard: RebootWizard dir=/opt/basis locale=en\n", execute().replace(System.lineSeparator(), "\n"));
        String logged = new String(Files.readAllBytes(log.toPath()));
        assertTrue(logged.contains("Wizards To Run: LicRegWizard BrandWizard RebootWizard" + System.lineSeparator()));
        assertTrue(logged.contains("InstallDir: /opt/basis"));
        assertTrue(logged.contains("Locale: en" + System.lineSeparator()));
        assertTrue(logged.contains("Wizards Successful!"));
    }

    @Test
    public void noSelectedWizardRunsNoneAndSaysSo() throws Exception {
        File log = folder.newFile();
        action.setRunWizardFinish("no");
        // A debug value of just "t" still turns the log on, since the log must hold the no-wizards
        // message.
        action.setDebugOn("t");
        action.setLogFile(log.getPath());

        assertFalse(execute().contains("wizard:"));
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("No wizards to run!"));
    }

    @Test
    public void unwritableLogIsAnErrorEventAndWizardsStillRun() {
        // No log file is set here, so the first printed event has type err, yet the finish wizard
        // still runs.
        action.setRunWizardFinish("interactive");
        action.setDebugOn("true");

        String printed = execute();
        assertTrue(printed.startsWith("err: "));
        assertTrue(printed.contains("wizard: FinishWizard"));
    }
}
