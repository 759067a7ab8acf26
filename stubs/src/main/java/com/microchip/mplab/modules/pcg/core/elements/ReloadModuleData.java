/*
 * Stand-in of the code-configurator host's API (the host is not to be had): a mode's saved
 * configuration read back from the design file that SaveConfigurationData wrote.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public class ReloadModuleData {
    private final Properties properties = new Properties();

    public ReloadModuleData(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file)) {
            properties.load(reader);
        }
    }

    public Iterator<ReloadedInitializer> getInitializersIterator() {
        List<ReloadedInitializer> initializers = new ArrayList<>();
        int count = Integer.parseInt(properties.getProperty("initializers", "0"));
        for (int i = 0; i < count; i++) {
            initializers.add(new ReloadedInitializer("initializer." + i + "."));
        }
        return initializers.iterator();
    }

    /** The saved option of a setting added with addSetting, or null when the file lacks it. */
    public String getOtherSettingOption(String name) {
        return properties.getProperty("setting." + name);
    }

    public class ReloadedInitializer {
        private final String prefix;
        private final Map<String, String> options = new TreeMap<>();
        private final Map<String, String> additionalSettings = new TreeMap<>();

        ReloadedInitializer(String prefix) {
            this.prefix = prefix;
            for (String key : properties.stringPropertyNames()) {
                if (key.startsWith(prefix + "option.")) {
                    options.put(key.substring((prefix + "option.").length()), properties.getProperty(key));
                } else if (key.startsWith(prefix + "additional.")) {
                    additionalSettings.put(key.substring((prefix + "additional.").length()), properties.getProperty(key));
                }
            }
        }

        public String getName() {
            return properties.getProperty(prefix + "name");
        }

        public String getComment() {
            return properties.getProperty(prefix + "comment");
        }

        public Iterator<String> getSettings() {
            return options.keySet().iterator();
        }

        public String getOption(String settingName) {
            return options.get(settingName);
        }

        public Iterator<String> getAdditionalSettings() {
            return additionalSettings.keySet().iterator();
        }

        public String getAdditionalSetting(String name) {
            return additionalSettings.get(name);
        }
    }
}
