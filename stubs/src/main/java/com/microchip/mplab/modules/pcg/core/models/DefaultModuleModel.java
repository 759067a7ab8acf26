/*
 * Stand-in of the code-configurator host's API (the host is not to be had): a mode's
 * initializers with the selected one, its global settings and its used interrupts.
 */
package com.microchip.mplab.modules.pcg.core.models;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.Interrupt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DefaultModuleModel implements ModuleConfigurationModel {
    private final String instance;
    private final List<Initializer> initializers = new ArrayList<>();
    private int selectedInitializer = 0;
    private final Map<String, String> globalSettings = new LinkedHashMap<>();
    private final List<Interrupt> usedInterrupts = new ArrayList<>();

    // The mode's name is kept by the mode itself; the host's model only takes it.
    public DefaultModuleModel(String mode, String instance) {
        this.instance = instance;
    }

    @Override
    public String getInstance() {
        return instance;
    }

    @Override
    public List<Initializer> getInitializers() {
        return initializers;
    }

    public void addInitializer(Initializer initializer) {
        initializers.add(initializer);
    }

    public int getSelectedInitializerIndex() {
        return selectedInitializer;
    }

    public void setSelectedInitializer(int index) {
        selectedInitializer = index;
    }

    public Initializer getSelectedInitializer() {
        return initializers.get(selectedInitializer);
    }

    public void updateSelectedInitializer(String setting, String option) {
        getSelectedInitializer().setOption(setting, option);
    }

    /** The initializer before the removed one becomes selected. */
    public void removeSelectedInitializer() {
        initializers.remove(selectedInitializer);
        selectedInitializer = Math.max(0, selectedInitializer - 1);
    }

    public void setSelectedInitializerName(String name) {
        getSelectedInitializer().setName(name);
    }

    public void setSelectedInitializerComment(String comment) {
        getSelectedInitializer().setComment(comment);
    }

    public void setGlobalSetting(String name, String value) {
        globalSettings.put(name, value);
    }

    @Override
    public Map<String, String> getGlobalSettings() {
        return globalSettings;
    }

    @Override
    public void addUsedInterrupt(Interrupt interrupt) {
        if (!usesInterrupt(interrupt.getName())) {
            usedInterrupts.add(interrupt);
        }
    }

    @Override
    public void removeUsedInterrupt(String name) {
        usedInterrupts.removeIf(interrupt -> interrupt.getName().equals(name));
    }

    public boolean usesInterrupt(String name) {
        for (Interrupt interrupt : usedInterrupts) {
            if (interrupt.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** True when the mode uses any interrupt. */
    public boolean getUseInterrupt() {
        return !usedInterrupts.isEmpty();
    }

    @Override
    public List<Interrupt> getUsedInterrupts() {
        return usedInterrupts;
    }

    public void cleanUp() {
        initializers.clear();
        selectedInitializer = 0;
        globalSettings.clear();
        usedInterrupts.clear();
    }
}
