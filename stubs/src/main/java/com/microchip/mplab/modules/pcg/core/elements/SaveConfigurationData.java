/*
 * Stand-in of the code-configurator host's API (the host is not to be had): what a mode saves
 * into the design file, a plain java.util.Properties text file.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class SaveConfigurationData {
    private final Properties properties = new Properties();

    public SaveConfigurationData(List<Initializer> initializers) {
        properties.setProperty("initializers", Integer.toString(initializers.size()));
        for (int i = 0; i < initializers.size(); i++) {
            Initializer initializer = initializers.get(i);
            String prefix = "initializer." + i + ".";
            properties.setProperty(prefix + "name", initializer.getName());
            if (initializer.getComment() != null) {
                properties.setProperty(prefix + "comment", initializer.getComment());
            }
            for (Register register : initializer.getRegisters()) {
                for (Setting setting : register.getSettings()) {
                    properties.setProperty(prefix + "option." + setting.getName(), setting.getOption());
                }
            }
            for (Map.Entry<String, String> entry : initializer.getAdditionalSettings().entrySet()) {
                properties.setProperty(prefix + "additional." + entry.getKey(), entry.getValue());
            }
        }
    }

    public void addSetting(String name, String value) {
        properties.setProperty("setting." + name, value);
    }

    public void setSaveProperty(String name, String value) {
        properties.setProperty("property." + name, value);
    }

    public void store(Path file) throws IOException {
        try (Writer writer = Files.newBufferedWriter(file)) {
            properties.store(writer, "SPI module design");
        }
    }
}
