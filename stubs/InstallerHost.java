import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardTree;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputFieldValidator;
import com.installshield.wizardx.panels.UserInputPanel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the installer: does its part so that each bean can be started from the command line.
 *
 * java -cp target/classes InstallerHost <bean class> [name=value | beanId.fieldName=value]...
 *
 * Every beanId.fieldName=value puts a field with that value on the panel bean of that id. Every
 * name=value goes through the bean's setter setName(String). An action is then executed once; a
 * validator gets the first field given, its panel and a user interface that prints each message as
 * "title: message", and is validated once.
 */
public class InstallerHost {

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("usage: InstallerHost <bean class> [name=value | beanId.fieldName=value]...");
            System.exit(2);
        }
        Object bean = Class.forName(args[0]).getDeclaredConstructor().newInstance();
        Map<String, List<UserInputField>> panelFields = new LinkedHashMap<>();
        for (int i = 1; i < args.length; i++) {
            String name = args[i].substring(0, args[i].indexOf('='));
            String value = args[i].substring(name.length() + 1);
            int dot = name.lastIndexOf('.');
            if (dot < 0) {
                String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
                bean.getClass().getMethod(setter, String.class).invoke(bean, value);
            } else {
                UserInputField field = new UserInputField();
                field.setName(name.substring(dot + 1));
                field.setValue(value);
                panelFields.computeIfAbsent(name.substring(0, dot), id -> new ArrayList<>()).add(field);
            }
        }
        WizardTree tree = new WizardTree();
        for (Map.Entry<String, List<UserInputField>> entry : panelFields.entrySet()) {
            UserInputPanel panel = new UserInputPanel();
            panel.setFields(entry.getValue().toArray(new UserInputField[0]));
            tree.add(entry.getKey(), panel);
        }
        if (bean instanceof WizardAction) {
            WizardAction action = (WizardAction) bean;
            action.setWizardTree(tree);
            action.execute(new WizardBeanEvent());
        } else {
            UserInputFieldValidator validator = (UserInputFieldValidator) bean;
            // The panels keep the order the arguments gave, so the first one holds the first field.
            if (!panelFields.isEmpty()) {
                Map.Entry<String, List<UserInputField>> first = panelFields.entrySet().iterator().next();
                validator.setField(first.getValue().get(0));
                validator.setPanel(tree.findWizardBean(first.getKey()));
            }
            validator.setUserInterface((title, message, type) -> System.out.println(title + ": " + message));
            System.out.println("validate: " + validator.validate());
        }
    }
}
