/*
 * Drives one SPI peripheral mode in the configurator. It tracks the four SPI pins, raising an
 * alert when a pin goes missing and clearing it when the pin is allocated. It keeps a list of
 * initializers over the SPICON1, SPICON2 and SPISTAT registers and turns viewer events into option
 * changes. enableMode builds the viewer and a default initializer, cleanUp releases pins and
 * listeners, and getSaveConfiguration and reloadConfiguration round-trip the initializers and two
 * interrupt flags. Prescaler and clock changes recompute the SPI clock into static fields shared
 * by all instances before the viewer refreshes, and setBitMode condenses the initializers' data
 * widths into two global flags.
 */
package zalribex;

import com.microchip.mplab.modules.pcg.core.ModeContainer;
import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.ModuleMode;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.Register;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;
import com.microchip.mplab.modules.pcg.core.elements.SaveConfigurationData;
import com.microchip.mplab.modules.pcg.core.events.ModuleEvent;
import com.microchip.mplab.modules.pcg.core.events.ModuleEventListener;
import com.microchip.mplab.modules.pcg.core.events.PCGEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEventListener;
import com.microchip.mplab.modules.pcg.core.models.ModuleConfigurationModel;

import java.text.DecimalFormat;
import java.util.Iterator;

/**
 * Listens to its own viewer for setting and action events and to the framework for clock changes;
 * module events are received but not acted on.
 */
public class Spiv3DefaultMode extends ModuleMode implements ViewerEventListener, ModuleEventListener {

    public static final boolean ON = true;
    public static final boolean OFF = false;
    public static final boolean SET = true;
    public static final boolean RESET = false;
    /**
     * Option aliases like this one are read and written on an Initializer through getOptionByAlias
     * and setOptionByAlias.
     */
    public static final String SPI_MASTER = "MSTEN";
    public static final String SPI_ENABLE = "SPIEN";
    public static final String SPI_DATA_WIDTH = "MODE16";
    public static final String SPI_EN_ENABLE = "SPIBEN";
    public static final String SPI_INT_ENABLE = "SISEL";
    public static final String SPI_INT_DEFAULT = "SPI_INT_SPIRBF";
    public static final String SPI_DATA_SAMPLE = "SMP";
    public static final String SPI_CLK_POLARITY = "CKP";
    public static final String SPI_CLK_EDGE = "CKE";//Serial Output Data Transition
    public static final String SPI_PRIMARY_PRESCALAR = "PPRE";
    /**
     * Prescaler option values have the form "N:1"; calculateFrequency strips the ":1" suffix and
     * parses N as the divisor.
     */
    public static final String SPI_OPERATION_PRI_1_1 = "1:1";
    public static final String SPI_OPERATION_PRI_4_1 = "4:1";
    public static final String SPI_OPERATION_PRI_16_1 = "16:1";
    public static final String SPI_OPERATION_PRI_64_1 = "64:1";
    public static final String SPI_SECONDARY_PRESCALAR = "SPRE";
    public static final String SPI_OPERATION_SEC_1_1 = "1:1";
    public static final String SPI_OPERATION_SEC_2_1 = "2:1";
    public static final String SPI_OPERATION_SEC_3_1 = "3:1";
    public static final String SPI_OPERATION_SEC_4_1 = "4:1";
    public static final String SPI_OPERATION_SEC_5_1 = "5:1";
    public static final String SPI_OPERATION_SEC_6_1 = "6:1";
    public static final String SPI_OPERATION_SEC_7_1 = "7:1";
    public static final String SPI_OPERATION_SEC_8_1 = "8:1";
    // Interrupt controller settings.
    public static final String SPI_INTERRUPT_ENABLE = "SPII";
    public static final String INTERRUPT_ENABLE_FUNCTION = "Enable";
    public static final String INTERRUPT_ENABLE_DISPLAY = "Interrupt Enabled";
    public static final String SPI_INTERRUPT_ERRROR = "SPFI";
    public static final String INTERRUPT_ERROR_FUNCTION = "Error";
    public static final String INTERRUPT_ERROR_DISPLAY = "Error Enabled";
    
    /**
     * These are static, so every instance of this mode shares them, and the latest
     * calculateFrequency call from any instance overwrites them.
     */
    public static double inputFrequency;
    public static double spiFrequency;
    /**
     * The 64 and 8 defaults hold only until the first calculateFrequency call replaces them.
     */
    private static double priPre = 64;//set as 64:1
    private static double secPre = 8;//set as 8:1

    /**
     * Pin tags are matched as substrings of a pin's function name, so any function name containing
     * "SCK" fills the clock slot.
     */
    private final String SPI_CLOCK_PIN = "SCK";
    private Pin clockPin = null;
    /**
     * Each alert ID pairs with the message below it; reportAlert and removeAlert use the same ID,
     * so a later allocation clears the alert raised for that pin.
     */
    private final int ALERT_ID_NO_CLOCK_PIN = 0;
    private final String ALERT_MESSAGE_NO_CLOCK_PIN = "The SCK pin is not allocated to this module";

    private final String SPI_DATA_IN_PIN = "SDI";
    private Pin dataInPin = null;
    private final int ALERT_ID_NO_DATA_IN_PIN = 1;
    private final String ALERT_MESSAGE_NO_DATA_IN_PIN = "The SDI pin is not allocated to this module";

    private final String SPI_DATA_OUT_PIN = "SDO";
    private Pin dataOutPin = null;
    private final int ALERT_ID_NO_DATA_OUT_PIN = 2;
    private final String ALERT_MESSAGE_NO_DATA_OUT_PIN = "The SDO pin is not allocated to this module";

    private final String SPI_SELECT_PIN = "SS";
    private Pin selectPin = null;
    private final int ALERT_ID_NO_SELECT_PIN = 3;   
    private final String ALERT_MESSAGE_NO_SELECT_PIN = "The SS pin is not allocated to this module";
    
    private Spiv3DefaultModeViewer viewer;
    private Spiv3DefaultConfiguration model;
    /**
     * Compared case-insensitively against the mode name to pick master or slave behaviour; these
     * fields are public and not final.
     */
    public static String SPI_MODE_MASTER = "Master";
    public static String SPI_MODE_SLAVE = "Slave";
    /**
     * Set after a successful generation; the next qualifying viewer change clears it and puts the
     * mode back on the generate list.
     */
    private boolean codeGenerated;
    String instanceNumber;
    private final String spiMode;
    /**
     * Mirrors the data-width flag that the last MODE16 setting change wrote to the model.
     */
    private boolean spi16bitPresent = false;
    private final boolean MLA_DRIVER_GENERATION = false;

    public Spiv3DefaultMode(Module moduleBase, String mode) {
        super(moduleBase, mode);
        // The class [aA-zZ] covers 'a', every character from 'A' to 'z', and 'Z', so only digits
        // and characters outside that range survive; for example SPI12 gives 12.
        instanceNumber = moduleBase.getModuleName().replaceAll("[aA-zZ]", ""); //regular expression to return only the number eg: SPI1 returns 1, SPI2 returns 2  
        spiMode = mode;
        // The model built here is rebuilt in enableMode or reloadConfiguration only when it is
        // null.
        model = new Spiv3DefaultConfiguration(spiMode, instanceNumber);
    }
    
    
    /**
     * Each tag is tested independently rather than with else-if, so a function name containing
     * several tags fills several slots; null is returned in every case.
     */
    public String pinAllocated(Pin pin) {
        //Called by the framework whenever a pin is allocated to this module.
        if (pin.getFunctionName().contains(SPI_CLOCK_PIN)) {
            // Filling the slot also makes the pin digital and sets its direction according to the
            // mode.
            setClockPin(pin);
            removeAlert(ALERT_ID_NO_CLOCK_PIN);
        }
        if (pin.getFunctionName().contains(SPI_SELECT_PIN)) {
            setSelectPin(pin);
            removeAlert(ALERT_ID_NO_SELECT_PIN);
        }
        if (pin.getFunctionName().contains(SPI_DATA_IN_PIN)) {
            setDataInPin(pin);
            removeAlert(ALERT_ID_NO_DATA_IN_PIN);
        }

        if (pin.getFunctionName().contains(SPI_DATA_OUT_PIN)) {
            setDataOutPin(pin);
            removeAlert(ALERT_ID_NO_DATA_OUT_PIN);
        }
        return null;
    }

    /**
     * The slot of the deallocated pin is emptied, so the null checks in enableMode and cleanUp see
     * it as missing.
     */
    @Override
    public void pinDeallocated(Pin pin) {
         //Called by the framework whenever a pin is deallocated from this module.
        if (pin.getFunctionName().contains(SPI_CLOCK_PIN)) {
            clockPin = null;
            reportAlert(ALERT_ID_NO_CLOCK_PIN, ALERT_MESSAGE_NO_CLOCK_PIN);
        }
        if (pin.getFunctionName().contains(SPI_SELECT_PIN)) {
            selectPin = null;
            // The SS alert is raised here in either mode, whereas enableMode raises it only in
            // slave mode.
            reportAlert(ALERT_ID_NO_SELECT_PIN, ALERT_MESSAGE_NO_SELECT_PIN);
        }
        if (pin.getFunctionName().contains(SPI_DATA_IN_PIN)) {
            dataInPin = null;
            reportAlert(ALERT_ID_NO_DATA_IN_PIN, ALERT_MESSAGE_NO_DATA_IN_PIN);
        }

        if (pin.getFunctionName().contains(SPI_DATA_OUT_PIN)) {
            dataOutPin = null;
            reportAlert(ALERT_ID_NO_DATA_OUT_PIN, ALERT_MESSAGE_NO_DATA_OUT_PIN);
        }
    }

    /**
     * Builds an initializer over the three SPI registers with the module, its enable bit and the
     * default interrupt selection turned on. It then appends the initializer and selects the last
     * index, so later display calls read the new entry.
     */
    private void addNewInitializer(String name) {
        Initializer init = new Initializer(name);
        ModuleData moduleData = super.getModuleData();

        Register spicon1 = moduleData.getRegisterByAlias("SPICON1");
        init.add(spicon1.getRegisterInterface());
        Register spicon2 = moduleData.getRegisterByAlias("SPICON2");
        init.add(spicon2.getRegisterInterface());
        Register spistat = moduleData.getRegisterByAlias("SPISTAT");
        init.add(spistat.getRegisterInterface());

        init.setOptionByAlias(SPI_ENABLE, "enabled");
        init.setOptionByAlias(SPI_EN_ENABLE, "enabled");
        
        //interrupt options
        init.setOptionByAlias(SPI_INT_ENABLE, SPI_INT_DEFAULT);
        model.addInitializer(init);
        model.setSelectedInitializer(model.getInitializers().size() - 1);
    }

    /**
     * Forces MSTEN on the selected initializer to match the mode, then recomputes the SPI
     * frequency so the value passed to the viewer is current. The viewer must already exist, which
     * enableMode ensures before its first call.
     */
    private void displayCurrentInitializerSettings() {
        int selectedInitializerIndex = model.getSelectedInitializerIndex();
        Initializer initializer = model.getInitializers().get(selectedInitializerIndex);
        if (spiMode.equalsIgnoreCase(SPI_MODE_MASTER)) {
            initializer.setOptionByAlias(SPI_MASTER, "enabled");
        } else {
            initializer.setOptionByAlias(SPI_MASTER, "disabled");
        }

        calculateFrequency(initializer);
        viewer.displayCurrentInitializerSettings(selectedInitializerIndex,
                    initializer.getOptionByAlias(SPI_MASTER),
                    initializer.getOptionByAlias(SPI_ENABLE),
                    initializer.getOptionByAlias(SPI_DATA_WIDTH),                    
                    initializer.getOptionByAlias(SPI_DATA_SAMPLE),
                    initializer.getOptionByAlias(SPI_CLK_POLARITY),
                    initializer.getOptionByAlias(SPI_CLK_EDGE),
                    initializer.getOptionByAlias(SPI_PRIMARY_PRESCALAR),
                    initializer.getOptionByAlias(SPI_SECONDARY_PRESCALAR),
                    spiFrequency);
    }

    @Override
    public ModeContainer getViewer() {
        return viewer;
    }

    @Override
    public void enableMode() {
        ModuleData data = super.getModuleData();
        if (model == null) {
            model = new Spiv3DefaultConfiguration(spiMode, instanceNumber);
        }

        // Guarantees at least one initializer, so the selected index read by calculateFrequency
        // and displayCurrentInitializerSettings points at an entry.
        if (model.getInitializers().isEmpty()) {
            addNewInitializer("InitializerDefault");
        }        

        // The viewer receives the live initializer list plus the framework settings for clock
        // polarity, clock edge and both prescalers.
        viewer = new Spiv3DefaultModeViewer(model.getInitializers(),
               data.getSettingByAlias("CKP"),
               data.getSettingByAlias("CKE"),
               data.getSettingByAlias("PPRE"),
               data.getSettingByAlias("SPRE"));
        viewer.setName(getModuleName());
        viewer.addViewerListener(this);
        // Frequency and width flags are computed before the first display, so the viewer and the
        // model's global settings agree from the start.
        calculateFrequency(model.getSelectedInitializer());
        setBitMode();
        displayCurrentInitializerSettings();
        // Registration also happens in additionalActions; cleanUp removes the listener.
        PCGManager.getManager().addPCGListener(this);
        
        if (clockPin == null) {
            reportAlert(ALERT_ID_NO_CLOCK_PIN, ALERT_MESSAGE_NO_CLOCK_PIN);
        }
        // The SS pin is required only in slave mode, while the clock and both data pins are
        // checked in either mode.
        if (spiMode.equalsIgnoreCase(SPI_MODE_SLAVE)) {
            if (selectPin == null) {
                reportAlert(ALERT_ID_NO_SELECT_PIN, ALERT_MESSAGE_NO_SELECT_PIN);
            }
        }        
        if (dataInPin == null) {
            reportAlert(ALERT_ID_NO_DATA_IN_PIN, ALERT_MESSAGE_NO_DATA_IN_PIN);
        }
        if (dataOutPin == null) {
            reportAlert(ALERT_ID_NO_DATA_OUT_PIN, ALERT_MESSAGE_NO_DATA_OUT_PIN);
        }

        // interrupt initialization.        
        boolean state = model.getUseInterrupt();
        // Both viewer interrupt flags start cleared and are set only for interrupts the model
        // already records as used, such as those added by reloadConfiguration.
        viewer.setSPIIE(false);
        viewer.setSPIEE(false);
        if (state) {            
            if (model.usesInterrupt(SPI_INTERRUPT_ENABLE)) {
                addToIntSrcList(SPI_INTERRUPT_ENABLE, INTERRUPT_ENABLE_DISPLAY, INTERRUPT_ENABLE_FUNCTION);
                viewer.setSPIIE(true);
            }
            if (model.usesInterrupt(SPI_INTERRUPT_ERRROR)) {
                addToIntSrcList(SPI_INTERRUPT_ERRROR, INTERRUPT_ERROR_DISPLAY, INTERRUPT_ERROR_FUNCTION);
                viewer.setSPIEE(true);
            }
        }
           
    }

    @Override
    public void additionalActions() {
        PCGManager.getManager().addPCGListener(this);
        // Queues the mode for code generation as soon as it is added.
        addToGenerateList();
        needsFocus();
    }

    @Override
    public void cleanUp() {
        // Works for a mode that was never enabled, because each resource is released only if
        // present. Pin slots are nulled, so a repeated call skips them.
        if (viewer != null) {
            viewer.removeViewerListener(this);
            viewer.cleanUp();
        }
        if (model != null) {
            model.cleanUp();
        }

        PCGManager manager = PCGManager.getManager();
        if (clockPin != null) {
            manager.releasePin(clockPin);
            clockPin = null;
        }
        if (dataInPin != null) {
            manager.releasePin(dataInPin);
            dataInPin = null;
        }
        if (dataOutPin != null) {
            manager.releasePin(dataOutPin);
            dataOutPin = null;
        }
        if (selectPin != null) {
            manager.releasePin(selectPin);
            selectPin = null;
        }
        
        manager.removePCGListener(this);
        removeFromGenerateList();
        // interrupt related cleanup
        removeAllInterrupts();        
    }

    /**
     * Each interrupt flag is stored as the string "true" or "false"; reloadConfiguration reads
     * them back under the same keys.
     */
    public SaveConfigurationData getSaveConfiguration() {
        //Called by the framework when MCC design is saved
        SaveConfigurationData retVal = new SaveConfigurationData(model.getInitializers());       
        retVal.addSetting(SPI_INTERRUPT_ENABLE, Boolean.toString(model.usesInterrupt(SPI_INTERRUPT_ENABLE)));
        retVal.addSetting(SPI_INTERRUPT_ERRROR, Boolean.toString(model.usesInterrupt(SPI_INTERRUPT_ERRROR)));
        retVal.setSaveProperty("mcc.save.pin", "auto"); //Do not remove it.
        return retVal;
    }

    public String getConfigurationDescription() {
        //Called by the framework to display a description of the current configuration
        return getModeName();
    }

    public void codeGenerationSuccessful() {
        // Called by the framework when MCC design is successfully generated
        removeFromGenerateList();
        // Paired with viewerChanged, which re-adds the mode to the generate list on the next
        // qualifying change after this.
        codeGenerated = true;
    }

    public void codeGenerationFailed() {
        //Called by the framework if there are any errors encountered during generation
    }

    @Override
    public ModuleConfigurationModel getDataModel() {
        //Called by the framework to get the mode module data model. This will be appended to the MCC design file.
        return model;
    }

    /**
     * Rebuilds each saved initializer over the same three SPI registers as addNewInitializer, then
     * copies every saved option and additional setting by name. No initializer is selected here,
     * and the enable and interrupt defaults of addNewInitializer are not applied.
     */
    @Override
    public String reloadConfiguration(ReloadModuleData data) {
        // Called by the framework when MCC design is loaded and the program must be restored        
        if (model == null) {
            model = new Spiv3DefaultConfiguration(spiMode, instanceNumber);
        }

        //create the initializers
        Iterator<ReloadModuleData.ReloadedInitializer> initializers = data.getInitializersIterator();
        ModuleData moduleData = super.getModuleData();
        while (initializers.hasNext()) {
            ReloadModuleData.ReloadedInitializer next = initializers.next();
            Initializer init = new Initializer(next.getName());
            init.setComment(next.getComment());

            Register spicon1 = moduleData.getRegisterByAlias("SPICON1");
            init.add(spicon1.getRegisterInterface());
            Register spicon2 = moduleData.getRegisterByAlias("SPICON2");
            init.add(spicon2.getRegisterInterface());
            Register spistat = moduleData.getRegisterByAlias("SPISTAT");
            init.add(spistat.getRegisterInterface());

            Iterator<String> settings = next.getSettings();
            while (settings.hasNext()) {
                String settingName = settings.next();
                init.setOption(settingName, next.getOption(settingName));
            }

            Iterator<String> additionalSettings = next.getAdditionalSettings();
            while (additionalSettings.hasNext()) {
                String settingName = additionalSettings.next();
                init.setAdditionalSetting(settingName, next.getAdditionalSetting(settingName));
            }

            model.addInitializer(init);
        }
        // Recomputes width16 and width8 from the restored initializers; this code derives them
        // rather than reading them from the saved data.
        setBitMode();  
        // interrupt enable
        String temp = data.getOtherSettingOption(SPI_INTERRUPT_ENABLE);
        boolean state = false;
        // A missing setting leaves the interrupt unused. Boolean.parseBoolean yields true only for
        // "true" in any letter case, so any other text also leaves it unused.
        if (temp != null) {
            state = Boolean.parseBoolean(temp);
            if (state) {
                model.addUsedInterrupt(getModuleData().getInterrupt(SPI_INTERRUPT_ENABLE));
            }
        }
        
        // error enable
        temp = data.getOtherSettingOption(SPI_INTERRUPT_ERRROR);
        if (temp != null) {
            state = Boolean.parseBoolean(temp);
            if (state) {
                model.addUsedInterrupt(getModuleData().getInterrupt(SPI_INTERRUPT_ERRROR));
            }
        }        
        return null;
    }

    /**
     * Classpath resource paths of the C and header templates used to generate this mode's code.
     */
    @Override
    public String getCTemplate() {
        //Template for C file
        return "/zalribex/templates/template_c.c";
    }

    @Override
    public String getHTemplate() {
        return "/zalribex/templates/template_h.h";
    }

    @Override
    public void pcgSettingChanged(PCGEvent evt) {
        // Listener for clock settings changed.
        Object source = evt.getSource();
        // Only events raised by the manager itself are handled; events from other sources are
        // ignored.
        if (source instanceof PCGManager) {
            pcgManagerActionPerformed(evt);
        }

    }

    @Override
    public void viewerChanged(ViewerEvent ve) {
        //Listener for UI changes
        Initializer initializer = model.getSelectedInitializer();
        String property = ve.getProperty().toString();
        String type = ve.getType();
    
        boolean use;
        
        // Action events go to viewerAction, while setting events update the selected initializer,
        // with extra steps for interrupts, prescalers and data width.
        if (type.equals("action")) {
            viewerAction(ve);
        } 
        else if (type.equals("setting")) {            
            if (property.equals(SPI_INTERRUPT_ENABLE)) {
                use = false;
                // Only the value "enabled" turns the interrupt on; any other value removes it from
                // the interrupt source list, and the viewer flag follows the result.
                if (ve.getValue().equals("enabled")) {                   
                    addToIntSrcList(SPI_INTERRUPT_ENABLE, INTERRUPT_ENABLE_DISPLAY, INTERRUPT_ENABLE_FUNCTION);
                    use = true;
                } else {                
                    removeFromIntSrcList(SPI_INTERRUPT_ENABLE);
                }
                viewer.setSPIIE(use);
            } else if (property.equals(SPI_INTERRUPT_ERRROR)) {
                use = false;
                if (ve.getValue().equals("enabled")) {                   
                    addToIntSrcList(SPI_INTERRUPT_ERRROR, INTERRUPT_ERROR_DISPLAY, INTERRUPT_ERROR_FUNCTION);
                    use = true;
                } else {                                
                    removeFromIntSrcList(SPI_INTERRUPT_ERRROR);
                }
                viewer.setSPIEE(use);                
            } else if (property.equals(SPI_PRIMARY_PRESCALAR)) {
                model.updateSelectedInitializer(property, ve.getValue().toString());
                calculateFrequency(initializer);
                displayCurrentInitializerSettings();
            } else if (property.equals(SPI_SECONDARY_PRESCALAR)) {
                model.updateSelectedInitializer(property, ve.getValue().toString());
                calculateFrequency(initializer);
                displayCurrentInitializerSettings();
            } else if (property.equals(SPI_DATA_WIDTH)) {
                model.updateSelectedInitializer(property, ve.getValue().toString());
                // The 16-bit choice is kept both as the register option and as the model flag. The
                // global width flags are then recomputed across all initializers.
                if (ve.getValue().equals("enabled")) {
                    spi16bitPresent = true;
                    model.setUseBitMode(spi16bitPresent);
                } else {
                    spi16bitPresent = false;
                    model.setUseBitMode(spi16bitPresent);
                }                
                setBitMode();
                displayCurrentInitializerSettings();
            } else {
                model.updateSelectedInitializer(property, ve.getValue().toString());
                displayCurrentInitializerSettings();
            }
        }
        // Any change other than switching the selected initializer marks generated code stale.
        // Only the first such change after a generation re-adds the mode, because the flag is
        // cleared here.
        if (codeGenerated && !property.equals("initializerChanged")) {
            codeGenerated = false;
            addToGenerateList();
        }
    }
    
    /**
     * Parses both prescalers as plain numbers and divides the peripheral clock by each. With PPRE
     * "16:1", SPRE "4:1" and a 16,000,000 Hz clock, 16000000 / 16 / 4 = 250000, shown as "250,000
     * Hz", rounded to a whole number with the default locale's grouping. A value not of the form
     * "N:1" makes Long.parseLong throw NumberFormatException. The static fields update in both
     * modes, but the comment is attached to PPRE only in master mode.
     */
    private void calculateFrequency(Initializer initializer) {
        priPre = Long.parseLong(initializer.getOption("PPRE").replace(":1", ""));
        secPre = Long.parseLong(initializer.getOption("SPRE").replace(":1", ""));
        inputFrequency = PCGManager.getManager().getPeripheralClockFrequency();
        
        spiFrequency = ((inputFrequency / priPre) / secPre);
        DecimalFormat formatter = new DecimalFormat("#,###");
        String spiFreqValue = formatter.format(spiFrequency) + " Hz";
        if (spiMode.equalsIgnoreCase(SPI_MODE_MASTER)) {
            initializer.setAdditionalCommentForSettingByAlias("PPRE", "SPI Frequency = " + spiFreqValue);
        }
    }

    /**
     * Add and remove recompute the width flags because the set of initializers changed; renaming
     * or commenting only updates the model and does not refresh the viewer.
     */
    private void viewerAction(ViewerEvent ve) {
        String property = ve.getProperty().toString();
        if (property.equals("addInitializer")) {
            addNewInitializer(Initializer.getInitializerUniqueName("InitializeNew", model.getInitializers()));
            displayCurrentInitializerSettings();
            setBitMode();
        } else if (property.equals("removeInit")) {
            model.removeSelectedInitializer();
            displayCurrentInitializerSettings();
            setBitMode();
        } else if (property.equals("initializerChanged")) {
            // The event value is cast to int, so it must hold an Integer index into the
            // initializer list.
            int selectedInitializerIndex = (int) ve.getValue();
            model.setSelectedInitializer(selectedInitializerIndex);
            displayCurrentInitializerSettings();
        } else if (property.equals("initializerNameChanged")) {
            model.setSelectedInitializerName(ve.getValue().toString());
        } else if (property.equals("initializerComment")) {
            model.setSelectedInitializerComment(ve.getValue().toString());
        }
    }

    /**
     * Module events are received but not acted on.
     */
    @Override
    public void moduleChanged(ModuleEvent me) {

    }

    /**
     * The clock and select pins drive the bus in master mode and follow it otherwise; "MASTER"
     * matches SPI_MODE_MASTER because the comparison ignores case.
     */
    private void setClockPin(Pin pin) {
        clockPin = pin;
        clockPin.setDigital(true);
        if (spiMode.equalsIgnoreCase("MASTER")) {
            clockPin.setDirection(Pin.OUTPUT);
        } else {
            clockPin.setDirection(Pin.INPUT);
        }
    }

    private void setSelectPin(Pin pin) {
        selectPin = pin;
        selectPin.setDigital(true);
        if (spiMode.equalsIgnoreCase("MASTER")) {
            selectPin.setDirection(Pin.OUTPUT);
        } else {
            selectPin.setDirection(Pin.INPUT);
        }
    }
    
    /**
     * Data pins have fixed directions in either mode: SDI is always an input and SDO always an
     * output.
     */
    private void setDataInPin(Pin pin) {
        dataInPin = pin;
        dataInPin.setDirection(Pin.INPUT);
        dataInPin.setDigital(true);
    }

    private void setDataOutPin(Pin pin) {
        dataOutPin = pin;
        dataOutPin.setDirection(Pin.OUTPUT);
        dataOutPin.setDigital(true);
    }

    /**
     * Acts only on clock changes and only when an initializer exists, since calculateFrequency
     * needs the selected one.
     */
    private void pcgManagerActionPerformed(PCGEvent evt) {
        //set new frequency and prepare to display
        if (evt.getEventType().equals("clockChanged")) {
            if (model.getInitializers().size() > 0) {
                Initializer initializer = model.getSelectedInitializer();
                calculateFrequency(initializer);
                displayCurrentInitializerSettings();
            }
        }
    }

    /**
     * Resets both global flags to "false", then sets width16 if any initializer has MODE16 enabled
     * and width8 if any does not. One enabled and one disabled initializer set both to "true", and
     * an empty list leaves both "false".
     */
    private void setBitMode() {
        Iterator<Initializer> it = model.getInitializers().iterator();        
        model.setGlobalSetting("width16", "false");
        model.setGlobalSetting("width8", "false");
        while (it.hasNext()) {
            if (it.next().getOptionByAlias("MODE16").equals("enabled")) {
                model.setGlobalSetting("width16", "true");                
            } else {
                model.setGlobalSetting("width8", "true");
            }
        }
    }    
}
