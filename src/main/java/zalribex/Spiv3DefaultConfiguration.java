/*
 * Extends the default module model with one boolean, false until set, in which the SPI mode
 * records whether 16-bit data width was chosen.
 */
package zalribex;

import com.microchip.mplab.modules.pcg.core.models.DefaultModuleModel;

public class Spiv3DefaultConfiguration extends DefaultModuleModel {
    boolean useBitMode = false;

    public Spiv3DefaultConfiguration(String modeSPI, String instanceNumberString) {
        super(modeSPI, instanceNumberString);
    }

    public void setUseBitMode(boolean bit16Mode) {
        useBitMode = bit16Mode;
    }

    public boolean getUseBitMode() {
        return useBitMode;
    }

}
