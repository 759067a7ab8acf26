/*
 * Stand-in of the code-configurator host's API (the host is not to be had): the host's
 * manager: its PCG listeners, the peripheral clock, the pins allocated to modes, and the
 * generate list, whose modes it renders into C files with FreeMarker.
 */
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.events.PCGEvent;
import com.microchip.mplab.modules.pcg.core.events.PCGEventListener;
import com.microchip.mplab.modules.pcg.core.models.ModuleConfigurationModel;

import freemarker.template.Configuration;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PCGManager {
    private static final PCGManager MANAGER = new PCGManager();

    private final List<PCGEventListener> listeners = new CopyOnWriteArrayList<>();
    private long peripheralClockFrequency = 16000000;
    private final Map<Pin, ModuleMode> pinOwners = new HashMap<>();
    private final List<ModuleMode> generateList = new ArrayList<>();

    private PCGManager() {
    }

    public static PCGManager getManager() {
        return MANAGER;
    }

    public void addPCGListener(PCGEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePCGListener(PCGEventListener listener) {
        listeners.remove(listener);
    }

    public long getPeripheralClockFrequency() {
        return peripheralClockFrequency;
    }

    public void setPeripheralClockFrequency(long hertz) {
        peripheralClockFrequency = hertz;
        PCGEvent event = new PCGEvent(this, "clockChanged");
        for (PCGEventListener listener : listeners) {
            listener.pcgSettingChanged(event);
        }
    }

    public void allocatePin(Pin pin, ModuleMode mode) {
        pinOwners.put(pin, mode);
        mode.pinAllocated(pin);
    }

    public void deallocatePin(Pin pin) {
        ModuleMode owner = pinOwners.remove(pin);
        if (owner != null) {
            owner.pinDeallocated(pin);
        }
    }

    /** Frees the pin without telling the mode that held it. */
    public void releasePin(Pin pin) {
        pinOwners.remove(pin);
    }

    public ModuleMode getPinOwner(Pin pin) {
        return pinOwners.get(pin);
    }

    void addToGenerateList(ModuleMode mode) {
        if (!generateList.contains(mode)) {
            generateList.add(mode);
        }
    }

    void removeFromGenerateList(ModuleMode mode) {
        generateList.remove(mode);
    }

    public boolean isOnGenerateList(ModuleMode mode) {
        return generateList.contains(mode);
    }

    /** Renders each mode on the generate list into &lt;module&gt;.c and .h; false when any failed. */
    public boolean generate(Path folder) {
        boolean allGenerated = true;
        for (ModuleMode mode : new ArrayList<>(generateList)) {
            ModuleConfigurationModel model = mode.getDataModel();
            Map<String, Object> data = new HashMap<>();
            data.put("moduleName", mode.getModuleName());
            data.put("instance", model.getInstance());
            data.put("initializers", model.getInitializers());
            data.put("settings", model.getGlobalSettings());
            data.put("interrupts", model.getUsedInterrupts());
            String fileName = mode.getModuleName().toLowerCase();
            // Templates are loaded from the mode's own class path, where the module ships them.
            Configuration configuration = new Configuration(Configuration.VERSION_2_3_34);
            configuration.setClassForTemplateLoading(mode.getClass(), "/");
            try {
                Files.createDirectories(folder);
                render(configuration, mode.getCTemplate(), data, folder.resolve(fileName + ".c"));
                render(configuration, mode.getHTemplate(), data, folder.resolve(fileName + ".h"));
                mode.codeGenerationSuccessful();
            } catch (IOException | TemplateException e) {
                allGenerated = false;
                mode.codeGenerationFailed();
            }
        }
        return allGenerated;
    }

    private void render(Configuration configuration, String template, Map<String, Object> data, Path file)
            throws IOException, TemplateException {
        try (Writer writer = Files.newBufferedWriter(file)) {
            configuration.getTemplate(template.replaceFirst("^/", "")).process(data, writer);
        }
    }
}
