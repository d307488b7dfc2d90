package com.installshield.wizardx.panels;

import java.util.BitSet;

/**
 * Stand-in for the installer framework: a user input field of a panel, with its choices and which
 * of them are selected. The choices array is kept as it is handed in, not copied.
 */
public class UserInputField {

    private String name;
    private String caption;
    private int type;
    private String value = "";
    private UserInputFieldChoice[] choices;
    private final BitSet selectedChoices = new BitSet();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setChoices(UserInputFieldChoice[] choices) {
        this.choices = choices;
    }

    public void setChoiceSelected(int index, boolean selected) {
        selectedChoices.set(index, selected);
    }
}
