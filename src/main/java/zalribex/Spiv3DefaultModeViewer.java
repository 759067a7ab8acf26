/*
 * Shows one SPI peripheral's default-mode settings in a Swing panel and turns each user edit into
 * a ("setting", name, value) viewer event through the inherited fireViewerEvent. The constructor
 * builds the widgets, installs the initializer list and replaces the clock and prescaler combo
 * models with models built from the passed Setting objects. displayCurrentInitializerSettings then
 * pushes an initializer's stored values back into the widgets. Clock edge and polarity are cached
 * in two static fields: the combo handlers write them and displaySPIMode reads them to compute the
 * shown SPI mode number, so every instance of this viewer shares them. setSPIIE and setSPIEE
 * change the two interrupt check boxes with the inherited stopFire flag raised.
 */
package zalribex;

import com.microchip.mplab.modules.pcg.core.ModeContainer;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.Setting;
import com.microchip.mplab.modules.pcg.core.models.SettingComboBoxModel;
import com.microchip.mplab.modules.pcg.core.ui.WideComboBox;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

public class Spiv3DefaultModeViewer extends ModeContainer {
    /**
     * Static, so one value is shared by every instance of this viewer. Only 0 or 1 is ever stored.
     * clockEdgeCmbBxItemStateChanged writes it from the edge combo's selected index, and
     * displaySPIMode reads it.
     */
    private static int CLOCK_EDGE = 0;
    /**
     * Static and shared in the same way as CLOCK_EDGE. Only 0 or 1 is ever stored.
     * clockPolarityCmbBxItemStateChanged writes it from the polarity combo's selected index.
     */
    private static int CLOCK_POLARITY = 0;
    /**
     * Mode text last chosen by displaySPIMode. Both static fields only ever hold 0 or 1, so each
     * call assigns one of the four strings before the text is shown.
     */
    private String toDisplay;

    public Spiv3DefaultModeViewer(List<Initializer> initializers, 
            Setting clkPolarity, Setting clkEdge, Setting priPres, 
            Setting secPres) {        
        // This must run first: every widget field used below stays null until initComponents
        // creates it, and initComponents also attaches all the listeners.
        initComponents();
        super.relayout();
        super.setInitializers(initializers);
        // The colour is looked up in the look-and-feel defaults. It is applied to this panel and
        // to the inner bordered settings panel so that both match.
        Color color = UIManager.getDefaults().getColor("PCG.backgroundColor");
        this.setBackground(color);
        this.settings.setBackground(color);
        // Replaces the placeholder "0" from initComponents with the mode for the current static
        // edge and polarity. Those values may have been left there by another instance of this
        // viewer.
        displaySPIMode();

        // The generated models (fixed prescaler strings, and no models set for the two clock
        // combos) are replaced here by models built from the passed Setting objects. The
        // setSelectedItem calls in displayCurrentInitializerSettings pick from these models'
        // items.
        clockEdgeCmbBx.setModel(new SettingComboBoxModel(clkEdge));
        clockPolarityCmbBx.setModel(new SettingComboBoxModel(clkPolarity));
        primaryPrescalar.setModel(new SettingComboBoxModel(priPres));
        secondaryPrescalar.setModel(new SettingComboBoxModel(secPres));         
    }
    
    /* This function displays the spi mode based on the clock edge and polarity*/
    private void displaySPIMode() {        
        // Traced mapping: polarity 0 with edge 1 gives "0", polarity 0 with edge 0 gives "1",
        // polarity 1 with edge 1 gives "2", and polarity 1 with edge 0 gives "3". For example, if
        // the edge combo selects index 0 while polarity is 0, mode "1" is shown.
        if(CLOCK_POLARITY == 0) { // for cpol == 0
            if(CLOCK_EDGE == 1) { 
                toDisplay = "0";
            }
            else if(CLOCK_EDGE == 0) {
                toDisplay = "1";
            }
        } else if(CLOCK_POLARITY == 1) { // for cpol == 1
            if(CLOCK_EDGE == 1) {
                toDisplay = "2";
            }
            else if(CLOCK_EDGE == 0) {
                toDisplay = "3";
            }
        }
        
        // Only the label changes here; no viewer event is fired. The combo handlers that call this
        // method fire their own CKE or CKP events.
        spiMode.setText(toDisplay);
    }
    /** This method is used to display the current value of initializer settings
     * such as SPI communication width, state of enable SPI register, data sampling
     * at middle/end and the primary and secondary prescalar settings.
     * 
     * @param selectedInitializer
     * @param spiMaster
     * @param spiEnable
     * @param spiDataWidth
     * @param spiDataSample
     * @param spiClkPol
     * @param spiClkEdge
     * @param priPre
     * @param secPre 
     * @param spiFrequency
     */
    public void displayCurrentInitializerSettings(int selectedInitializer, 
            String spiMaster, String spiEnable, String spiDataWidth, 
            String spiDataSample, String spiClkPol, 
            String spiClkEdge, String priPre, String secPre, double spiFrequency) {
        // Sets the base class's selected initializer before any widget is touched.
        super.setSelectedInitializer(selectedInitializer);
        // Each string argument has equals called on it, so a null argument throws
        // NullPointerException. Any spiMaster value other than "enabled" hides the data-sample
        // row, the whole SPI Clock panel with both prescalers, and the frequency text.
        if(spiMaster.equals("enabled")) {
            jLabel3.setVisible(true);
            dataSampleMiddle.setVisible(true);
            dataSampleEnd.setVisible(true);
            jPanel2.setVisible(true);
            jLabel6.setVisible(true);
            jLabel7.setVisible(true);
            jLabel8.setVisible(true);
            primaryPrescalar.setVisible(true);
            secondaryPrescalar.setVisible(true);            
            jLabel10.setVisible(true);
        } else {
            jLabel3.setVisible(false);
            dataSampleMiddle.setVisible(false);
            dataSampleEnd.setVisible(false);
            jPanel2.setVisible(false);
            jLabel6.setVisible(false);
            jLabel7.setVisible(false);
            jLabel8.setVisible(false);
            primaryPrescalar.setVisible(false);
            secondaryPrescalar.setVisible(false);            
            jLabel10.setVisible(false);
        }
        // Any value other than "enabled" selects 8 Bit. The two radios share one ButtonGroup, so
        // selecting one clears the other. setSelected does not fire ActionEvents, so the radio and
        // check box updates below send no viewer events.
        if(spiDataWidth.equals("enabled")) {
            enableWord.setSelected(true);
        } else {
            enableByte.setSelected(true);
        }
        // The check box mirrors the stored enable state only. The extra SPIBEN and SISEL events
        // tied to a click are not sent from here.
        if(spiEnable.equals("enabled")) {
            enableSPI.setSelected(true);
        } else {
             enableSPI.setSelected(false);
        }            
        // Any value other than exactly "Sample at End" selects Middle. The selection is made even
        // while the row is hidden, so it is already correct when the row is shown again.
        if(spiDataSample.equals("Sample at End")) {
            dataSampleEnd.setSelected(true);
        } else {
            dataSampleMiddle.setSelected(true);
        }
        displayFrequency(spiFrequency);
        // Unlike the radio buttons, a combo selection change fires ItemEvents. These four calls
        // therefore reach the item handlers, which send PPRE, SPRE, CKE and CKP events; for edge
        // and polarity the handlers also update the static fields and the mode label. If a value
        // equals the current selection, no event fires and the statics keep their earlier values.
        primaryPrescalar.setSelectedItem(priPre);
        secondaryPrescalar.setSelectedItem(secPre);
        clockEdgeCmbBx.setSelectedItem(spiClkEdge);
        clockPolarityCmbBx.setSelectedItem(spiClkPol); 
        // The two interrupt check boxes are hidden on every call, whatever the arguments are.
        interruptEnable.setVisible(false);
        interruptErrorEnable.setVisible(false);      
    } 
    
    /*This method displays the SPI clock frequency in Hz*/
    public void displayFrequency(double freq) {
        // The pattern groups thousands and keeps no fraction digits, rounding half-even. For
        // example, 1234567.5 becomes "1,234,568 Hz" and 2500000.0 becomes "2,500,000 Hz". The
        // grouping symbol follows the default locale.
        DecimalFormat formatter = new DecimalFormat("#,###");
        String spiFreqValue = formatter.format(freq);
        String dispFreq = spiFreqValue + " Hz";
        // jLabel10 shares its visibility with the SPI Clock panel. Text written while it is hidden
        // appears once spiMaster is "enabled" again.
        jLabel10.setText(dispFreq);
    }
    
    @Override
    protected void cleanUp() {
        // Base cleanup runs first, then removeAll detaches every child component from this
        // container.
        super.cleanUp();
        removeAll();
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mode = new ButtonGroup();
        width = new ButtonGroup();
        dataSam = new ButtonGroup();
        // settings is the bordered inner panel that holds every control except the two interrupt
        // check boxes, which sit below it in the outer layout.
        settings = new JPanel();
        enableSPI = new JCheckBox();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jPanel1 = new JPanel();
        jLabel5 = new JLabel();
        jLabel4 = new JLabel();
        clockEdgeCmbBx = new WideComboBox();
        clockPolarityCmbBx = new WideComboBox();
        jLabel11 = new JLabel();
        spiMode = new JLabel();
        jPanel2 = new JPanel();
        jLabel6 = new JLabel();
        primaryPrescalar = new JComboBox<>();
        jLabel7 = new JLabel();
        secondaryPrescalar = new JComboBox<>();
        jLabel8 = new JLabel();
        jLabel10 = new JLabel();
        enableByte = new JRadioButton();
        enableWord = new JRadioButton();
        dataSampleMiddle = new JRadioButton();
        dataSampleEnd = new JRadioButton();
        interruptEnable = new JCheckBox();
        interruptErrorEnable = new JCheckBox();

        // A one-pixel black border with rounded corners (the true argument). The maximum size caps
        // the inner panel at 370 by 376 pixels.
        settings.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));
        settings.setMaximumSize(new Dimension(370, 376));

        enableSPI.setText("Enable SPI");
        enableSPI.setBorder(null);
        enableSPI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                enableSPIActionPerformed(evt);
            }
        });

        jLabel2.setText("Communication Width:");

        jLabel3.setText("Input Data Sampled at:");

        jPanel1.setBorder(BorderFactory.createTitledBorder("SPI Mode"));

        jLabel5.setText("Clock Polarity");

        jLabel4.setText("Clock Edge");

        // The combos use item listeners rather than action listeners, so programmatic
        // setSelectedItem calls also reach the handlers and fire viewer events.
        clockEdgeCmbBx.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                clockEdgeCmbBxItemStateChanged(evt);
            }
        });

        clockPolarityCmbBx.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                clockPolarityCmbBxItemStateChanged(evt);
            }
        });

        jLabel11.setText("SPI Mode");

        // Placeholder only; the constructor overwrites it through displaySPIMode.
        spiMode.setText("0");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel5)
                            .addComponent(jLabel11))
                        .addGap(61, 61, 61)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(clockEdgeCmbBx, GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE)
                            .addComponent(clockPolarityCmbBx, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(spiMode, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(clockPolarityCmbBx, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(10, 10, 10)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addComponent(clockEdgeCmbBx, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(10, 10, 10)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel11)
                    .addComponent(spiMode))
                .addGap(10, 10, 10))
        );

        jPanel2.setBorder(BorderFactory.createTitledBorder("SPI Clock"));

        jLabel6.setText("Primary Prescaler");

        // The model is set before the item listener is added, so filling the list triggers no
        // handler. These fixed lists are temporary: the constructor swaps in Setting-backed models
        // right after initComponents returns.
        primaryPrescalar.setModel(new DefaultComboBoxModel<>(new String[] { "64:1", "16:1", "4:1", "1:1" }));
        primaryPrescalar.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                primaryPrescalarItemStateChanged(evt);
            }
        });

        jLabel7.setText("Secondary Prescaler");

        secondaryPrescalar.setModel(new DefaultComboBoxModel<>(new String[] { "8:1", "7:1", "6:1", "5:1", "4:1", "3:1", "2:1", "1:1" }));
        secondaryPrescalar.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                secondaryPrescalarItemStateChanged(evt);
            }
        });

        jLabel8.setText("SPI Clock Frequency");

        // Placeholder text that displayFrequency replaces with the formatted frequency.
        jLabel10.setText(":");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel6)
                            .addComponent(jLabel7)))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(jLabel8)))
                .addGap(26, 26, 26)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 213, GroupLayout.PREFERRED_SIZE)
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(primaryPrescalar, GroupLayout.Alignment.LEADING, 0, 138, Short.MAX_VALUE)
                        .addComponent(secondaryPrescalar, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(32, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(primaryPrescalar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(10, 10, 10)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel7)
                    .addComponent(secondaryPrescalar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(10, 10, 10)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel8)
                    .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addGap(10, 10, 10))
        );

        // Both width radios join the width group, so only one can be on. Each radio sends its
        // MODE16 event only when the user activates it.
        width.add(enableByte);
        enableByte.setText("8 Bit");
        enableByte.setBorder(null);
        enableByte.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                enableByteActionPerformed(evt);
            }
        });

        width.add(enableWord);
        enableWord.setText("16 Bit");
        enableWord.setBorder(null);
        enableWord.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                enableWordActionPerformed(evt);
            }
        });

        // The sample-point radios form a second group. Like the width radios, they fire SMP only
        // when the user activates them.
        dataSam.add(dataSampleMiddle);
        dataSampleMiddle.setText("Middle");
        dataSampleMiddle.setBorder(null);
        dataSampleMiddle.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dataSampleMiddleActionPerformed(evt);
            }
        });

        dataSam.add(dataSampleEnd);
        dataSampleEnd.setText("End");
        dataSampleEnd.setBorder(null);
        dataSampleEnd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dataSampleEndActionPerformed(evt);
            }
        });

        GroupLayout settingsLayout = new GroupLayout(settings);
        settings.setLayout(settingsLayout);
        settingsLayout.setHorizontalGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(settingsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(settingsLayout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addGap(34, 34, 34)
                        .addComponent(enableByte)
                        .addGap(27, 27, 27)
                        .addComponent(enableWord))
                    .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(settingsLayout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addGap(29, 29, 29)
                        .addComponent(dataSampleMiddle)
                        .addGap(36, 36, 36)
                        .addComponent(dataSampleEnd))
                    .addComponent(enableSPI))
                .addContainerGap(299, Short.MAX_VALUE))
        );
        // Vertical order inside the box: Enable SPI, the width row, the SPI Clock panel (123 px
        // high), the SPI Mode panel (110 px), then the data-sample row, with 10 px gaps between
        // them.
        settingsLayout.setVerticalGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(settingsLayout.createSequentialGroup()
                .addGap(15, 15, 15)
                .addComponent(enableSPI)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(enableByte)
                    .addComponent(enableWord))
                .addGap(10, 10, 10)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10, Short.MAX_VALUE)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(dataSampleMiddle)
                    .addComponent(dataSampleEnd))
                .addGap(10, 10, 10))
        );

        jPanel2.getAccessibleContext().setAccessibleName("null");

        interruptEnable.setText("Enable SPI Interrupt");
        interruptEnable.setBorder(null);
        interruptEnable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                interruptEnableActionPerformed(evt);
            }
        });

        interruptErrorEnable.setText("Enable SPI Error Interrupt");
        interruptErrorEnable.setBorder(null);
        interruptErrorEnable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                interruptErrorEnableActionPerformed(evt);
            }
        });

        // The outer layout is attached to the base class's getIt() container. settings spans the
        // full width, and the two interrupt check boxes stack beneath it.
        GroupLayout layout = new GroupLayout(getIt());
        getIt().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(settings, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(interruptEnable)
                    .addComponent(interruptErrorEnable))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(settings, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(15, 15, 15)
                .addComponent(interruptEnable)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(interruptErrorEnable)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enabling sends three events in order: SPIEN enabled, SPIBEN enabled, then SISEL set to
     * SPI_INT_SPIRBF. Disabling sends only the two disable events and leaves SISEL as it was.
     */
    private void enableSPIActionPerformed(ActionEvent evt) {//GEN-FIRST:event_enableSPIActionPerformed
        if(enableSPI.isSelected()) {
            fireViewerEvent("setting","SPIEN","enabled"); 
            fireViewerEvent("setting","SPIBEN","enabled"); 
            fireViewerEvent("setting","SISEL","SPI_INT_SPIRBF");           
        }            
        else {
            fireViewerEvent("setting","SPIEN","disabled");
            fireViewerEvent("setting","SPIBEN","disabled");          
        }
    }//GEN-LAST:event_enableSPIActionPerformed

    /**
     * Sends SPII to match the check box state. displayCurrentInitializerSettings hides the box,
     * and setSPIIE changes it without a click.
     */
    private void interruptEnableActionPerformed(ActionEvent evt) {//GEN-FIRST:event_interruptEnableActionPerformed
        if(interruptEnable.isSelected()) {
            fireViewerEvent("setting","SPII","enabled");
        }            
        else {
            fireViewerEvent("setting","SPII","disabled");
        }
    }//GEN-LAST:event_interruptEnableActionPerformed

    /**
     * Runs on every item event. One selection change produces a deselect event and a select event,
     * and the state change isn't checked, so PPRE is sent twice, each time with the newly selected
     * item.
     */
    private void primaryPrescalarItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_primaryPrescalarItemStateChanged
        fireViewerEvent("setting","PPRE", primaryPrescalar.getSelectedItem());
    }//GEN-LAST:event_primaryPrescalarItemStateChanged

    /**
     * Same pattern as the primary prescaler handler, sending SPRE with the current selection.
     */
    private void secondaryPrescalarItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_secondaryPrescalarItemStateChanged
        fireViewerEvent("setting","SPRE", secondaryPrescalar.getSelectedItem());
    }//GEN-LAST:event_secondaryPrescalarItemStateChanged

    /**
     * The index, not the item text, decides the stored value: index 0 stores 0 and index 1 stores
     * 1. The static is written before displaySPIMode runs, so the label uses the new edge. Any
     * other index, including -1 for no selection, changes nothing and sends no event.
     */
    private void clockEdgeCmbBxItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_clockEdgeCmbBxItemStateChanged
        switch (clockEdgeCmbBx.getSelectedIndex()) {
            case 0:
                CLOCK_EDGE = 0;
                displaySPIMode();
                fireViewerEvent("setting", "CKE", clockEdgeCmbBx.getSelectedItem());
                break;
            case 1:
                CLOCK_EDGE = 1;
                displaySPIMode();
                fireViewerEvent("setting", "CKE", clockEdgeCmbBx.getSelectedItem());
                break;
            default:
                break;
        }
    }//GEN-LAST:event_clockEdgeCmbBxItemStateChanged

    /**
     * Mirrors the edge handler but sends CKP. For example, with edge 0, choosing polarity index 1
     * stores 1 and shows mode "3"; choosing index 0 shows mode "1".
     */
    private void clockPolarityCmbBxItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_clockPolarityCmbBxItemStateChanged
        switch (clockPolarityCmbBx.getSelectedIndex()) {
            case 0:
                CLOCK_POLARITY = 0;
                displaySPIMode();
                fireViewerEvent("setting", "CKP",
                        clockPolarityCmbBx.getSelectedItem());
                break;
            case 1:
                CLOCK_POLARITY = 1;
                displaySPIMode();
                fireViewerEvent("setting", "CKP",
                        clockPolarityCmbBx.getSelectedItem());
                break;
            default:
                break;
        }
    }//GEN-LAST:event_clockPolarityCmbBxItemStateChanged

    /**
     * Sends SPFI to match the error check box. setSPIEE changes this box without going through a
     * click.
     */
    private void interruptErrorEnableActionPerformed(ActionEvent evt) {//GEN-FIRST:event_interruptErrorEnableActionPerformed
        if(interruptErrorEnable.isSelected()) {
            fireViewerEvent("setting","SPFI","enabled");
        }            
        else {
            fireViewerEvent("setting","SPFI","disabled");
        }
    }//GEN-LAST:event_interruptErrorEnableActionPerformed

    /**
     * Only a user action reaches this handler. Selecting the radio from
     * displayCurrentInitializerSettings does not fire it.
     */
    private void enableByteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_enableByteActionPerformed
        fireViewerEvent("setting","MODE16","disabled");
    }//GEN-LAST:event_enableByteActionPerformed

    private void enableWordActionPerformed(ActionEvent evt) {//GEN-FIRST:event_enableWordActionPerformed
        fireViewerEvent("setting","MODE16","enabled");
    }//GEN-LAST:event_enableWordActionPerformed

    /**
     * These value strings match what displayCurrentInitializerSettings compares against. An SMP
     * value of "Sample at End" restores the End radio, and anything else restores Middle.
     */
    private void dataSampleMiddleActionPerformed(ActionEvent evt) {//GEN-FIRST:event_dataSampleMiddleActionPerformed
        fireViewerEvent("setting","SMP","Sample at Middle");
    }//GEN-LAST:event_dataSampleMiddleActionPerformed

    private void dataSampleEndActionPerformed(ActionEvent evt) {//GEN-FIRST:event_dataSampleEndActionPerformed
        fireViewerEvent("setting","SMP","Sample at End");
    }//GEN-LAST:event_dataSampleEndActionPerformed

    /**
     * Package-private setter that changes the interrupt check box with the inherited stopFire flag
     * raised, then lowers the flag. It sends no SPII event itself.
     */
    void setSPIIE(boolean b) {
        stopFire = true;
        interruptEnable.setSelected(b);
        stopFire=false;
    }
    /**
     * Same pattern as setSPIIE, applied to the error interrupt check box.
     */
    void setSPIEE(boolean b) {
        stopFire = true;
        interruptErrorEnable.setSelected(b);
        stopFire=false;
    }
        
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    /**
     * Holds the formatted SPI clock frequency, not a caption. Its visibility follows spiMaster.
     */
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel spiMode;
    private WideComboBox clockEdgeCmbBx;
    private WideComboBox clockPolarityCmbBx;
    private JRadioButton dataSampleEnd;
    private JRadioButton dataSampleMiddle;
    private JCheckBox enableSPI;
    private JRadioButton enableByte;
    private JRadioButton enableWord;
    private JCheckBox interruptEnable;
    private JCheckBox interruptErrorEnable;
    /**
     * Declared as raw JComboBox, so any item type is accepted. The constructor sets the model from
     * the primary prescaler Setting.
     */
    private JComboBox primaryPrescalar;
    private JComboBox secondaryPrescalar;
    private JPanel settings;
    private ButtonGroup width;
    private ButtonGroup mode;
    private ButtonGroup dataSam;

}
