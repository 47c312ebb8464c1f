/*
 * Checks the shared target registry from MCUIdeResources.getInstance(): boards, MCUs and families
 * linked as a parent-child tree, lookups by id, and custom boards read from their own definition
 * file. It also checks values that Mcu, Firmware and PeripheralType derive from what they are
 * given. Every test reads the same singleton, so each relies on the targets it loads rather than
 * on state the test sets up.
 */
package fr.ac6.mcu.ide;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.ac6.mcu.ide.core.Board;
import fr.ac6.mcu.ide.core.Firmware;
import fr.ac6.mcu.ide.core.ITargetPart;
import fr.ac6.mcu.ide.core.Mcu;
import fr.ac6.mcu.ide.core.svd.InterruptType;
import fr.ac6.mcu.ide.core.svd.PeripheralType;
import fr.ac6.mcu.ide.core.svd.RegisterType;

import org.junit.jupiter.api.Test;

class MCUIdeResourcesTest {
	/**
	 * Shared by all tests, so every id looked up below must exist in what the singleton loads.
	 */
	private final MCUIdeResources resources = MCUIdeResources.getInstance();

	@Test
	void findsTargetsAndTheirTree() {
		// A board's parent is its MCU and the MCU's parent is its family, the root of the tree
		// since its parent is null; the cast holds only because this id names a board.
		Board board = (Board) resources.getTarget("STM32F4DISCOVERY");
		Mcu mcu = (Mcu) board.getParent();
		ITargetPart family = mcu.getParent();
		assertEquals("STM32F407VGTx", mcu.getName());
		assertEquals("STM32F4", family.getName());
		assertNull(family.getParent());
		assertTrue(family.getChildren().contains(mcu));
		// An MCU lists as children each board built on it, shipped or custom.
		assertTrue(mcu.getChildren().contains(board) && mcu.getChildren().contains(resources.getBoard("MyF4Board")));
		assertEquals("ST-LinkV2", board.getDbgDEV());
		assertFalse(board.isCustom());

		// getTarget finds MCUs as well as boards and returns the very object getMcu does; an empty
		// id finds nothing.
		assertSame(resources.getMcu("STM32F103RBTx"), resources.getTarget("STM32F103RBTx"));
		assertNull(resources.getTarget(""));

		Board custom = resources.getBoard("MyF103Board");
		assertTrue(custom.isCustom());
		// A custom board keeps the file it was defined in and still gives a core option, cortex-m3
		// here.
		assertEquals("custom_boards.xml", custom.getDefFile().getName());
		assertEquals("cortex-m3", custom.getCoreOption());
	}

	@Test
	void boardOfAnUnknownMcuIsLeftOut() {
		// A board whose MCU is not registered is dropped rather than kept without a parent.
		assertNull(resources.getBoard("OrphanBoard"));
	}

	@Test
	void coreOptionAndOverwrites() {
		Mcu mcu = new Mcu("A");
		mcu.setFamilyId("F1");
		Mcu other = new Mcu("B");
		other.setFamilyId("F2");
		other.setName("Other");
		other.setCore("ARM Cortex-M0+");
		// overwrites takes the other MCU's name and core but keeps this one's id and family id;
		// the core "ARM Cortex-M0+" becomes the compiler option cortex-m0plus.
		mcu.overwrites(other);

		assertEquals("A", mcu.getId());
		assertEquals("F1", mcu.getFamilyId());
		assertEquals("Other", mcu.getName());
		assertEquals("cortex-m0plus", mcu.getCoreOption());
	}

	@Test
	void firmwareFileNameAndVersionFromItsUrl() {
		Firmware firmware = new Firmware("Cube", "HAL");
		// The file name is the URL's last path segment, and the version is taken from it:
		// "STM32Cube_FW_F4_v1.27.1.zip" gives "v1.27.1".
		firmware.setUrl("http://example.com/pack/STM32Cube_FW_F4_v1.27.1.zip");
		assertEquals("STM32Cube_FW_F4_v1.27.1.zip", firmware.getFileName());
		assertEquals("v1.27.1", firmware.getVersion());

		// A file name with no version part gives null.
		firmware.setUrl("http://example.com/pack/latest.zip");
		assertNull(firmware.getVersion());
	}

	@Test
	void peripheralFindsRegistersAndInterruptsByName() {
		PeripheralType peripheral = new PeripheralType();
		RegisterType register = new RegisterType();
		register.setName("CR1");
		// Adding to the list the getter returns is enough to register, since lookups search those
		// lists by name.
		peripheral.getListRegisters().add(register);
		InterruptType interrupt = new InterruptType();
		interrupt.setName("USART1");
		peripheral.getListInterrupts().add(interrupt);

		assertSame(register, peripheral.getRegister("CR1"));
		// An unknown name gives null.
		assertNull(peripheral.getRegister("CR2"));
		assertSame(interrupt, peripheral.getInterrupt("USART1"));
	}
}
