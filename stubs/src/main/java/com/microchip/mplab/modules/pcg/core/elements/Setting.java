/*
 * Stand-in of the code-configurator host's API (the host is not to be had): a bit field of a
 * register. Its options are listed in field value order, the reset option (value 0) first.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.Arrays;
import java.util.List;

public class Setting {
    private final String name;
    private final int position;
    private final List<String> options;
    private String option;
    private String comment;

    public Setting(String name, int position, String... options) {
        this.name = name;
        this.position = position;
        this.options = Arrays.asList(options);
        this.option = options[0];
    }

    Setting copy() {
        return new Setting(name, position, options.toArray(new String[0]));
    }

    public String getName() {
        return name;
    }

    public List<String> getOptions() {
        return options;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        if (!options.contains(option)) {
            throw new IllegalArgumentException(name + " has no option " + option);
        }
        this.option = option;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    int getValue() {
        return options.indexOf(option) << position;
    }
}
