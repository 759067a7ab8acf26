/*
 * Stand-in of the code-configurator host's API (the host is not to be had): a register, its
 * settings and its value.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.ArrayList;
import java.util.List;

public class Register {
    private final String name;
    private final String alias;
    private final List<Setting> settings = new ArrayList<>();

    public Register(String name, String alias, Setting... settings) {
        this.name = name;
        this.alias = alias;
        for (Setting setting : settings) {
            this.settings.add(setting);
        }
    }

    /** A fresh copy at reset values, so each initializer has its own. */
    public Register getRegisterInterface() {
        Register copy = new Register(name, alias);
        for (Setting setting : settings) {
            copy.settings.add(setting.copy());
        }
        return copy;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public List<Setting> getSettings() {
        return settings;
    }

    /** The setting of that name in any of these registers, or null. */
    static Setting findSetting(List<Register> registers, String name) {
        for (Register register : registers) {
            for (Setting setting : register.settings) {
                if (setting.getName().equals(name)) {
                    return setting;
                }
            }
        }
        return null;
    }

    public String getHexValue() {
        int value = 0;
        for (Setting setting : settings) {
            value |= setting.getValue();
        }
        return String.format("0x%04X", value);
    }
}
