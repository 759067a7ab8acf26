/*
 * Stand-in of the code-configurator host's API (the host is not to be had): one peripheral
 * instance of the device, such as SPI1, with its data and pins.
 */
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Pin;

import java.util.List;

public class Module {
    private final String moduleName;
    private final ModuleData moduleData;
    private final List<Pin> pins;

    public Module(String moduleName, ModuleData moduleData, List<Pin> pins) {
        this.moduleName = moduleName;
        this.moduleData = moduleData;
        this.pins = pins;
    }

    public String getModuleName() {
        return moduleName;
    }

    public ModuleData getModuleData() {
        return moduleData;
    }

    public List<Pin> getPins() {
        return pins;
    }
}
