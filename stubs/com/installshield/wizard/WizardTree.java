package com.installshield.wizard;

import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputPanel;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the installer framework: the installer's beans by id. It resolves each
 * $W(beanId.fieldName) in a text to the value of that field on that panel bean, and an unknown bean
 * or field to "".
 */
public class WizardTree {

    private static final Pattern REFERENCE = Pattern.compile("\\$W\\(([^()]*)\\.([^.()]*)\\)");

    private final Map<String, WizardBean> beans = new HashMap<>();

    public void add(String id, WizardBean bean) {
        beans.put(id, bean);
        bean.setWizardTree(this);
    }

    public WizardBean findWizardBean(String id) {
        return beans.get(id);
    }

    public String resolveString(String text) {
        Matcher matcher = REFERENCE.matcher(text);
        StringBuffer resolved = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(resolved, Matcher.quoteReplacement(fieldValue(matcher.group(1), matcher.group(2))));
        }
        matcher.appendTail(resolved);
        return resolved.toString();
    }

    private String fieldValue(String beanId, String fieldName) {
        WizardBean bean = findWizardBean(beanId);
        if (bean instanceof UserInputPanel) {
            for (UserInputField field : ((UserInputPanel) bean).getFields()) {
                if (field != null && fieldName.equals(field.getName())) {
                    return field.getValue();
                }
            }
        }
        return "";
    }
}
