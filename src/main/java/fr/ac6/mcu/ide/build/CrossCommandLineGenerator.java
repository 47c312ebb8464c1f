package fr.ac6.mcu.ide.build;

import fr.ac6.mcu.ide.IMCUIdeConstants;
import fr.ac6.mcu.ide.MCUIdePlugin;
import fr.ac6.mcu.ide.MCUIdeResources;
import fr.ac6.mcu.ide.core.ITargetObject;

import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.cdt.managedbuilder.core.BuildException;
import org.eclipse.cdt.managedbuilder.core.IBuildObject;
import org.eclipse.cdt.managedbuilder.core.IManagedCommandLineInfo;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.ITool;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.cdt.managedbuilder.internal.core.ManagedCommandLineGenerator;
import org.eclipse.cdt.managedbuilder.internal.core.ResourceConfiguration;

/**
 * Custom CrossCommandLine generator
 * Adds the core, instruction set, float abi and fpu flags and the toolchain command prefix
 */
public class CrossCommandLineGenerator extends ManagedCommandLineGenerator {
	
	private static String MPU_OPTION_FLAG = "-mcpu"; 
	private static String FPU_OPTION_VALUE_NO_ID = "fr.ac6.managedbuild.option.gnu.cross.fpu.no"; 

    /* (non-Javadoc)
     * @see org.eclipse.cdt.managedbuilder.internal.core.ManagedCommandLineGenerator#generateCommandLineInfo(org.eclipse.cdt.managedbuilder.core.ITool, java.lang.String, java.lang.String[], java.lang.String, java.lang.String, java.lang.String, java.lang.String[], java.lang.String)
     */
    @Override
	public IManagedCommandLineInfo generateCommandLineInfo( ITool tool, 
            String commandName, String[] flags, String outputFlag, String outputPrefix, String outputName, 
            String[] inputResources, String commandLinePattern ) {

        // Get the toolchain
        IToolChain toolchain;
        
        // Under a ResourceConfiguration the toolchain is taken from getBaseToolChain(). Any other
        // parent must be an IToolChain, or the cast throws ClassCastException.
        IBuildObject parent = tool.getParent();
        if (parent instanceof ResourceConfiguration) {
        	// Managed Interface
        	toolchain = ((ResourceConfiguration)parent).getBaseToolChain();
        } else {
        	// Extended Interface
        	toolchain = (IToolChain)parent;
        }
                
        // Managed Option
        IOption optionMcu          = toolchain.getOptionBySuperClassId("fr.ac6.managedbuild.option.gnu.cross.mcu");
        IOption optionBoard        = toolchain.getOptionBySuperClassId("fr.ac6.managedbuild.option.gnu.cross.board");
        
        IOption optionInstructionSet = toolchain.getOptionBySuperClassId("fr.ac6.managedbuild.option.gnu.cross.instructionSet");
        IOption optionFpu            = toolchain.getOptionBySuperClassId("fr.ac6.managedbuild.option.gnu.cross.fpu");
        IOption optionFloatAbi       = toolchain.getOptionBySuperClassId("fr.ac6.managedbuild.option.gnu.cross.floatabi");
        
        // Copy actual command args
		ArrayList<String> listFlags = new ArrayList<String>(Arrays.asList(flags));
        
        // As processor.core option value can be different in mcu selection, we must check the selected mcu value and set the core option
        try {
        	// Check the boards and target
        	String boardName = "";
        	String mcuName = "";
        	if(optionBoard != null) {
        		boardName = optionBoard.getStringValue();
        	}
        	if(optionMcu != null) {
        		mcuName = optionMcu.getStringValue();
        	}

        	// Check board
    		ITargetObject selectedTarget = (ITargetObject) MCUIdeResources.getInstance().getTarget(boardName);
    		// If the board name resolves to no target, the MCU name is tried. If both give null,
    		// no -mcpu flag is added.
    		if(selectedTarget == null) {
    			// No board then we select the Mcu
    			selectedTarget = (ITargetObject) MCUIdeResources.getInstance().getTarget(mcuName);
    		}
    				        		
            // FPU - No option is not taken into account	        	
    		if (optionFpu != null && !optionFpu.getSelectedEnum().equals(FPU_OPTION_VALUE_NO_ID)) {
            	listFlags.add(0, optionFpu.getCommand(optionFpu.getSelectedEnum()));
            }
            
            // Float Abi
            if (optionFloatAbi != null) {
            	listFlags.add(0, optionFloatAbi.getCommand(optionFloatAbi.getSelectedEnum()));
            }
            
            // Instruction Set
            if (optionInstructionSet != null) {
            	String option = optionInstructionSet.getStringValue();
            	// A string value of exactly "-mthumb" is emitted literally. Any other value emits
            	// the selected enum's command.
            	if (option != null && option.equals("-mthumb")) {
                	listFlags.add(0, "-mthumb");
            	} 
            	else {
                	listFlags.add(0, optionInstructionSet.getCommand(optionInstructionSet.getSelectedEnum()));
            	}
            }
            
            // Force the core option to be generated
            // the command is "-mcpu=..."
            if (selectedTarget != null) {
          		listFlags.add(0, MPU_OPTION_FLAG + "=" + selectedTarget.getCoreOption());
            }
		} 
        catch (BuildException e) {	
            // Flags inserted before the exception are kept. The command line is still generated
            // after the dialog is shown.
            MCUIdePlugin.errorDialog(
                    MCUIdePlugin.getActiveWorkbenchShell(), 
                    IMCUIdeConstants.INTERNAL_ERROR_TOOLCHAIN_VALUE, 
                   	IMCUIdeConstants.INTERNAL_ERROR_TOOLCHAIN_VALUE_MSG, 
                    e);
        	
        	e.printStackTrace();
        }
        
        // Copy the string array to a new size
        String[] newFlags = new String[listFlags.size()];
                    
        // Get command prefix
        IOption option = toolchain.getOptionBySuperClassId("fr.ac6.managedbuild.option.gnu.cross.prefix");
        String prefix = (String)option.getValue();
        // The prefix is prepended with no separator. For example, prefix "p-" and command "gcc"
        // give "p-gcc".
        String newCommandName = prefix + commandName;
                
        // Call super
        return super.generateCommandLineInfo(tool, newCommandName, 
        		listFlags.toArray(newFlags), outputFlag, outputPrefix, outputName, inputResources, commandLinePattern);
    }
}
