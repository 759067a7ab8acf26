/*
 * Stand-in of the code-configurator host's API (the host is not to be had): one named set of
 * register values that the generated code writes.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Initializer {
    private String name;
    private String comment;
    private final List<Register> registers = new ArrayList<>();
    private final Map<String, String> additionalSettings = new LinkedHashMap<>();

    public Initializer(String name) {
        this.name = name;
    }

    public void add(Register register) {
        registers.add(register);
    }

    public List<Register> getRegisters() {
        return registers;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    // A setting's name is its alias in this device's data, so both lookups take the same path.
    private Setting getSetting(String name) {
        Setting setting = Register.findSetting(registers, name);
        if (setting == null) {
            throw new IllegalArgumentException("No setting " + name + " in initializer " + this.name);
        }
        return setting;
    }

    public void setOption(String settingName, String option) {
        getSetting(settingName).setOption(option);
    }

    public String getOption(String settingName) {
        return getSetting(settingName).getOption();
    }

    public void setOptionByAlias(String alias, String option) {
        setOption(alias, option);
    }

    public String getOptionByAlias(String alias) {
        return getOption(alias);
    }

    public void setAdditionalCommentForSettingByAlias(String alias, String comment) {
        getSetting(alias).setComment(comment);
    }

    public String getAdditionalCommentForSettingByAlias(String alias) {
        return getSetting(alias).getComment();
    }

    public void setAdditionalSetting(String name, String value) {
        additionalSettings.put(name, value);
    }

    public Map<String, String> getAdditionalSettings() {
        return additionalSettings;
    }

    /** The base if no initializer has that name, else the base followed by the first free number from 1. */
    public static String getInitializerUniqueName(String base, List<Initializer> initializers) {
        String candidate = base;
        for (int i = 1; isTaken(candidate, initializers); i++) {
            candidate = base + i;
        }
        return candidate;
    }

    private static boolean isTaken(String name, List<Initializer> initializers) {
        for (Initializer initializer : initializers) {
            if (initializer.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return name;
    }
}
