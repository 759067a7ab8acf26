/*
 * Stand-in of the code-configurator host's API (the host is not to be had): the host's
 * combo box, here a plain JComboBox.
 */
package com.microchip.mplab.modules.pcg.core.ui;

import javax.swing.JComboBox;

public class WideComboBox extends JComboBox<String> {
}
