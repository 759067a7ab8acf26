/*
 * Stand-in of the code-configurator host's API (the host is not to be had): one mode of a
 * module, as the host loads it. It keeps the mode's alerts and joins the mode to the host's
 * interrupt source list (the used interrupts of the mode's data model) and generate list, and
 * declares what the host calls on a mode.
 */
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.Interrupt;
import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;
import com.microchip.mplab.modules.pcg.core.elements.SaveConfigurationData;
import com.microchip.mplab.modules.pcg.core.events.PCGEventListener;
import com.microchip.mplab.modules.pcg.core.models.ModuleConfigurationModel;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public abstract class ModuleMode implements PCGEventListener {
    private final Module module;
    private final String modeName;
    private final Map<Integer, String> alerts = new TreeMap<>();

    public ModuleMode(Module module, String modeName) {
        this.module = module;
        this.modeName = modeName;
    }

    public String getModuleName() {
        return module.getModuleName();
    }

    public String getModeName() {
        return modeName;
    }

    public ModuleData getModuleData() {
        return module.getModuleData();
    }

    public void reportAlert(int id, String message) {
        alerts.put(id, message);
    }

    public void removeAlert(int id) {
        alerts.remove(id);
    }

    /** The alerts the host shows for this mode, by id. */
    public Map<Integer, String> getAlerts() {
        return Collections.unmodifiableMap(alerts);
    }

    /** The display text and function name label the entry in the host's interrupt list. */
    public void addToIntSrcList(String name, String display, String function) {
        getDataModel().addUsedInterrupt(getModuleData().getInterrupt(name));
    }

    public void removeFromIntSrcList(String name) {
        getDataModel().removeUsedInterrupt(name);
    }

    public void removeAllInterrupts() {
        for (Interrupt interrupt : getModuleData().getInterrupts()) {
            removeFromIntSrcList(interrupt.getName());
        }
    }

    public void addToGenerateList() {
        PCGManager.getManager().addToGenerateList(this);
    }

    public void removeFromGenerateList() {
        PCGManager.getManager().removeFromGenerateList(this);
    }

    /** Asks the host to bring this mode's viewer forward; this stand-in shows it in one window. */
    public void needsFocus() {
    }

    public abstract void enableMode();

    public abstract ModeContainer getViewer();

    public abstract String pinAllocated(Pin pin);

    public abstract void pinDeallocated(Pin pin);

    public abstract SaveConfigurationData getSaveConfiguration();

    public abstract String reloadConfiguration(ReloadModuleData data);

    public abstract ModuleConfigurationModel getDataModel();

    public abstract String getCTemplate();

    public abstract String getHTemplate();

    public abstract void codeGenerationSuccessful();

    public abstract void codeGenerationFailed();

    public abstract void additionalActions();

    public abstract void cleanUp();

    public abstract String getConfigurationDescription();
}
