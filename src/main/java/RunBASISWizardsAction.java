/*
 * Resolves a set of configured strings and, when any run flag asks for it, starts the matching
 * BASIS setup wizards through one WizardMgr. Setters store raw values. execute resolves each value
 * with resolveString, builds a list of the wizards whose flag is interactive, and uses that list
 * for the debug log and to decide whether to run anything. It then creates the manager, adds each
 * selected wizard and calls doWizards. Debug lines go to the log file only when the debug flag
 * starts with "t". Every exception ends in logEvent rather than leaving execute.
 */
import com.basis.install.BBjServicesWizard;
import com.basis.install.BLMWizard;
import com.basis.install.BrandWizard;
import com.basis.install.ConfigBBjStartUpWizard;
import com.basis.install.ConfigBLMStartUpWizard;
import com.basis.install.EMWizard;
import com.basis.install.FinishWizard;
import com.basis.install.IS.PDebug;
import com.basis.install.LicInstallWizard;
import com.basis.install.LicRegWizard;
import com.basis.install.RebootWizard;
import com.basis.install.WizardMgr;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * Each property keeps its unresolved text until execute runs, so the setters never interpret or
 * check what they receive.
 */
public class RunBASISWizardsAction extends WizardAction {
	
	
	/**
	 * Every field starts as an empty string rather than null.
	 */
	private String installationDirectory = "";
    private String ui = "";
    private String localeSpecification = "";
    /**
     * A run flag selects its wizard only when its resolved, lowercased value begins with
     * "interactive". For example, "Interactive" and "interactive-yes" qualify, but "silent" does
     * not.
     */
    private String runWizardBbjBrand = ""; 
    private String runWizardBbjCfgStartup = "";
    private String runWizardBbjStartStop = "";
    private String runWizardBlmCfgStartup = "";
    private String runWizardBlmStartStop = "";
    private String runWizardEm = "";
    private String runWizardFinish = "";
    private String runWizardLicenseRegister = "";
    private String runWizardLicenseInstall = "";
    private String runWizardReboot = "";
    /**
     * Path handed to every PDebug created in execute; it is resolved the same way as the other
     * properties.
     */
    private String logFile = "";
    /**
     * Turns on debug output when its resolved, lowercased value starts with "t". For example,
     * "True" or "t" turn it on, while "false" or an empty value leave it off.
     */
    private String debugOn = "";

    // setters/getters
    public void setInstallationDirectory(String sinstallationDirectory) {
        installationDirectory = sinstallationDirectory;
    }
    public String getInstallationDirectory() {
        return installationDirectory;
    }
 
    public void setLocaleSpecification(String slocaleSpecification){
    	localeSpecification = slocaleSpecification;
    }
    public String getLocaleSpecification() {
        return localeSpecification;
    }
    
    public void setRunWizardBbjBrand(String srunWizardBbjBrand) {
    	runWizardBbjBrand = srunWizardBbjBrand; 
    }
    public String getRunWizardBbjBrand() {
        return runWizardBbjBrand; 
    }

    public void setRunWizardBbjCfgStartup(String srunWizardBbjCfgStartup) {
    	runWizardBbjCfgStartup = srunWizardBbjCfgStartup;
    }
    public String getRunWizardBbjCfgStartup() {
        return runWizardBbjCfgStartup;
    }
    
    public void setRunWizardBbjStartStop(String srunWizardBbjStartStop) {
    	runWizardBbjStartStop = srunWizardBbjStartStop;
    }
    public String getRunWizardBbjStartStop() {
        return runWizardBbjStartStop;
    }
    
    public void setRunWizardBlmCfgStartup(String srunWizardBlmCfgStartup) {
    	runWizardBlmCfgStartup = srunWizardBlmCfgStartup;
    }
    public String getRunWizardBlmCfgStartup() {
        return runWizardBlmCfgStartup;
    }
    
    public void setRunWizardBlmStartStop(String srunWizardBlmStartStop) {
    	runWizardBlmStartStop = srunWizardBlmStartStop;
    }
    public String getRunWizardBlmStartStop() {
        return runWizardBlmStartStop;
    }
    
    public void setRunWizardEm(String srunWizardEm) {
    	runWizardEm = srunWizardEm;
    }
    public String getRunWizardEm() {
        return runWizardEm;
    }
    
    public void setRunWizardFinish(String srunWizardFinish) {
    	runWizardFinish = srunWizardFinish;
    }
    public String getRunWizardFinish() {
        return runWizardFinish;
    }
    
    public void setRunWizardLicenseRegister(String srunWizardLicenseRegister) {
    	runWizardLicenseRegister = srunWizardLicenseRegister;
    }
    public String getRunWizardLicenseRegister() {
        return runWizardLicenseRegister;
    }
    
    public void setRunWizardLicenseInstall(String srunWizardLicenseInstall) {
    	runWizardLicenseInstall = srunWizardLicenseInstall;
    }
    public String getRunWizardLicenseInstall() {
        return runWizardLicenseInstall;
    }
    
    public void setRunWizardReboot(String srunWizardReboot) {
    	runWizardReboot = srunWizardReboot;
    }
    public String getRunWizardReboot() {
        return runWizardReboot;
    }

    public void setLogFile(String slogFile){
    	logFile = slogFile;
    }
    public String getLogFile() {
        return logFile;
    }
    
    public void setDebugOn(String sdebugOn){
    	debugOn = sdebugOn;
    }
    public String getDebugOn() {
        return debugOn;
    }    
    
    /**
     * Runs all steps in order: resolve, select wizards, log, register and run, log the outcome.
     * Nothing is rethrown, so a failure here is reported only through logEvent and the stack
     * trace.
     */
    public void execute(WizardBeanEvent event) {
    	
        try {
        	
        	String resolvedInstallationDirectory = resolveString(installationDirectory);
        	String resolvedlocaleSpecification = resolveString(localeSpecification);
        	// Keeps only the first two characters of the locale. For example, "en_US" becomes
        	// "en", while "de" or an empty value pass through unchanged.
        	if (resolvedlocaleSpecification.length() > 2)
        		resolvedlocaleSpecification  = resolvedlocaleSpecification.substring(0,2);
        	// Lowercasing the flags makes the later "interactive" prefix tests case-insensitive.
        	String resolvedRunWizardBbjBrand = resolveString(runWizardBbjBrand).toLowerCase();
        	String resolvedRunWizardBbjCfgStartup = resolveString(runWizardBbjCfgStartup).toLowerCase();
        	String resolvedRunWizardBbjStartStop = resolveString(runWizardBbjStartStop).toLowerCase();
        	String resolvedRunWizardBlmCfgStartup = resolveString(runWizardBlmCfgStartup).toLowerCase();
        	String resolvedRunWizardBlmStartStop = resolveString(runWizardBlmStartStop).toLowerCase();
        	String resolvedRunWizardLicenseRegister = resolveString(runWizardLicenseRegister).toLowerCase();
        	String resolvedRunWizardLicenseInstall = resolveString(runWizardLicenseInstall).toLowerCase();
        	String resolvedRunWizardEm = resolveString(runWizardEm).toLowerCase();
        	String resolvedRunWizardFinish = resolveString(runWizardFinish).toLowerCase();
        	String resolvedRunWizardReboot = resolveString(runWizardReboot).toLowerCase();
        	String resolvedLogFile =  resolveString(logFile);
        	String resolvedDebugOn = resolveString(debugOn).toLowerCase();
        	
            // This list is used only to test for emptiness and for the debug log. The registration
            // block below repeats the same prefix tests, so the two sets of conditions must change
            // together.
            String wizardsToRun = "";
            
            // Each match appends the wizard name plus a space. For example, with only the register
            // and finish flags set, the list becomes "LicRegWizard FinishWizard ", which is
            // trimmed when logged.
            if (resolvedRunWizardLicenseRegister.startsWith("interactive")) {
            	wizardsToRun += "LicRegWizard ";
            }
            if (resolvedRunWizardLicenseInstall.startsWith("interactive")) { 
            	wizardsToRun += "LicInstallWizard ";
            }
            if (resolvedRunWizardBbjBrand.startsWith("interactive")){
            	wizardsToRun += "BrandWizard ";
            }
            if (resolvedRunWizardBlmCfgStartup.startsWith("interactive"))  
            	wizardsToRun += "ConfigBLMStartUpWizard ";
            if (resolvedRunWizardBlmStartStop.startsWith("interactive"))  
            	wizardsToRun += "BLMWizard ";
            if (resolvedRunWizardBbjCfgStartup.startsWith("interactive"))  
            	wizardsToRun += "ConfigBBjStartUpWizard ";
            if (resolvedRunWizardBbjStartStop.startsWith("interactive"))  
            	wizardsToRun += "BBjServicesWizard ";
            if (resolvedRunWizardEm.startsWith("interactive")) 
            	wizardsToRun += "EMWizard ";
            if (resolvedRunWizardFinish.startsWith("interactive"))  
            	wizardsToRun += "FinishWizard ";
            if (resolvedRunWizardReboot.startsWith("interactive"))  
            	wizardsToRun += "RebootWizard ";

            // Logging has its own try, so a failure to write the log is reported with logEvent and
            // the wizards still run.
            try {
            	if (resolvedDebugOn.startsWith("t")){
                	// A new PDebug is built for each logging block. All three blocks write to the
                	// same resolved log file.
                	PDebug ndkOut = new PDebug(resolvedLogFile, true);
        			ndkOut.on();
        			ndkOut.print("--> RunBASISWizardsAction");
        			ndkOut.print("        Wizards To Run: " + wizardsToRun.trim());
                	ndkOut.print("        InstallDir: " + resolvedInstallationDirectory);
                	ndkOut.print("        Locale: " + resolvedlocaleSpecification);
            	}
    		} catch(Exception se) {
    			logEvent(this,"err",se.getMessage());
    		}            
            
            // An empty list means no flag was interactive, so no WizardMgr is created and only the
            // "No wizards to run!" line may be logged.
            if (wizardsToRun.length() > 0){
            	
                // The manager receives the resolved install directory and the locale already cut
                // to two characters.
                WizardMgr wizardMgr = new WizardMgr(resolvedInstallationDirectory, resolvedlocaleSpecification);

                // Wizards are added in the same order as names were appended to the list above.
                // Each has its own add method on the manager.
                if (resolvedRunWizardLicenseRegister.startsWith("interactive")){
                	wizardMgr.addLicRegWizard(new LicRegWizard());
                }
                if (resolvedRunWizardLicenseInstall.startsWith("interactive")){ 
                	wizardMgr.addLicInstallWizard(new LicInstallWizard());
                }
                if (resolvedRunWizardBbjBrand.startsWith("interactive")){
                	wizardMgr.addBrandWizard(new BrandWizard());
                }
                if (resolvedRunWizardBlmCfgStartup.startsWith("interactive")){ 
                	wizardMgr.addConfigBLMStartUpWizard(new ConfigBLMStartUpWizard());
                }
                if (resolvedRunWizardBlmStartStop.startsWith("interactive")){  
                	wizardMgr.addBLMWizard(new BLMWizard());
                }
                if (resolvedRunWizardBbjCfgStartup.startsWith("interactive")){
                	wizardMgr.addConfigBBjStartUpWizard(new ConfigBBjStartUpWizard());
                }
                if (resolvedRunWizardBbjStartStop.startsWith("interactive")) {  
                	wizardMgr.addBBjServicesWizard(new BBjServicesWizard());
                }
                if (resolvedRunWizardEm.startsWith("interactive")) {
                	wizardMgr.addEMWizard(new EMWizard());
                }
                if (resolvedRunWizardFinish.startsWith("interactive")) {
                	wizardMgr.addFinishWizard(new FinishWizard());
                }
                if (resolvedRunWizardReboot.startsWith("interactive")) {
                	wizardMgr.addRebootWizard(new RebootWizard());
                }
         
	        	// If doWizards throws, the success lines below are skipped and control goes to the
	        	// outer catch.
	        	wizardMgr.doWizards();
            
	        	try {
	            	// Reached only after doWizards returns normally, so "Wizards Successful!"
	            	// marks a run that completed without an exception.
	            	if (resolvedDebugOn.startsWith("t")){
	                	PDebug ndkOut = new PDebug(resolvedLogFile, true);
	        			ndkOut.on();
	                	ndkOut.print("        Wizards Successful!");
	                	// The empty print adds a blank separator line after this action's entries
	                	// in the log.
	                	ndkOut.print("");
	            	}
	    		} catch(Exception se) {
	    			logEvent(this,"err",se.getMessage());
	    		}            
            
            } else {
            	
                // This path is taken when no flag selected a wizard. The same "t" prefix check
                // guards the log output.
                try {
	            	if (resolvedDebugOn.startsWith("t")){
	                	PDebug ndkOut = new PDebug(resolvedLogFile, true);
	        			ndkOut.on();
	                	ndkOut.print("        No wizards to run!");
	                	ndkOut.print("");
	            	}
	    		} catch(Exception se) {
	    			logEvent(this,"err",se.getMessage());
	    		}            
            
            }

        } catch (Exception se){
        	// The outer catch covers resolution, manager creation and doWizards. It prints the
        	// stack trace and passes the message to logEvent, and execute still returns normally.
        	se.printStackTrace();
            logEvent(this,"err",se.getMessage());
        }
    } 
		
}
