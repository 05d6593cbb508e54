/*
 * Runs the same scripted-line checks against StandInServer.run, plus persistence: disabling must
 * log a save, and choices made in one run must return in the next once the player joins. Colour
 * names here are the ChatColor constant names, such as dark_purple.
 */
package com.gmail.benessto;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.java.StandInServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

//Drives ColoredChat, loaded from target/classes, through the stand-in server's typed lines
class ColoredChatTest {
	private static String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StandInServer.run(new File("target/classes"), new ByteArrayInputStream(String.join("\n", lines).getBytes()), new PrintStream(out, true, StandardCharsets.UTF_8));
		return out.toString(StandardCharsets.UTF_8);
	}

	/**
	 * Each test starts with no saved choices. The file sits in the data folder StandInServer
	 * derives from the parent of target/classes plus the plugin name, which gives
	 * target/ColoredChat.
	 */
	@BeforeEach
	void forgetSavedColours() {
		new File("target/ColoredChat/config.properties").delete();
	}

	@Test
	void enablesAndSavesOnDisable() throws Exception {
		String out = run("stop");
		assertTrue(out.startsWith("[ColoredChat] ColoredChat is enabled\n"), out);
		// Ending with the save log lines means onDisable must save and succeed.
		assertTrue(out.endsWith("[ColoredChat] Saving config\n[ColoredChat] Saving success\n"), out);
	}

	@Test
	void listsTheColours() throws Exception {
		String out = run("Bob /color list");
		assertTrue(out.contains("[to Bob] §e[Ravelin's Colored Chat] §f\n§4§c Red"), out);
		// Here the list's separators are expected to be white (§f).
		assertTrue(out.contains("§5 Dark_purple§f, §d Light_purple§f, §7Gray§f and §fWhite\n"), out);
		assertFalse(out.contains("Color is"), out);
	}

	@Test
	void setsChangesAndKeepsTheMessageColour() throws Exception {
		String out = run("Bob /color red", "Bob /color BLUE", "Bob /color blue", "Bob /color purple");
		assertTrue(out.contains("\nColor is set to §cred\n"), out);
		assertTrue(out.contains("\nColor is changed to §9BLUE\n"), out);
		assertTrue(out.contains("\nColor is already set to §9blue\n"), out);
		assertFalse(out.contains("purple"), out);
	}

	@Test
	void setsChangesAndKeepsTheNameColour() throws Exception {
		String out = run("Bob /colorname gold", "Bob /colorname dark_purple", "Bob /colorname dark_purple");
		assertTrue(out.contains("\nName color is set to §6gold\n"), out);
		assertTrue(out.contains("\nName color is changed to §5dark_purple\n"), out);
		assertTrue(out.contains("\nName color is already set to §5dark_purple\n"), out);
	}

	@Test
	void showsTheUsageWithoutAColour() throws Exception {
		String out = run("Bob /color", "Bob /colorname");
		assertTrue(out.contains("§cUsage: \n/color list\n/color [color]\n/colorname [color]\n"), out);
		assertTrue(out.contains("[to Bob] /colorname <color>\n"), out);
	}

	@Test
	void colorsTheChatByTheChoices() throws Exception {
		// Ann, with no choice, keeps the plain <name> format. Bob, who set only a red message,
		// gets a white name. Cid, who set only a light_purple name, gets §d around the name and a
		// white message.
		String out = run("Ann 100% plain", "Bob /color red", "Bob hi", "Cid /colorname light_purple", "Cid hi", "Dee /color gray", "Dee /colorname gold", "Dee 50% off");
		assertTrue(out.contains("\n<Ann> 100% plain\n"), out);
		assertTrue(out.contains("\n§f<Bob> §chi\n"), out);
		assertTrue(out.contains("\n§d<Cid§d> §fhi\n"), out);
		assertTrue(out.contains("\n§6<Dee§6> §750% off\n"), out);
	}

	@Test
	void keepsTheChoicesAcrossARestart() throws Exception {
		// This first run's stop disables the plugin, which writes the choices; the second run
		// reads them from the same file.
		run("Bob /color Dark_Aqua", "Bob /colorname gold", "Cid /color white");
		// The join lines make each player join before chatting, so the saved colours are loaded
		// first. Dark_Aqua comes back as §3, and Cid's white message choice must look like Ann's
		// plain chat.
		String out = run("join Bob", "Bob hi", "join Ann", "Ann hi", "join Cid", "Cid hi");
		assertTrue(out.contains("\n§6<Bob§6> §3hi\n"), out);
		assertTrue(out.contains("\n<Ann> hi\n"), out);
		assertTrue(out.contains("\n<Cid> hi\n"), out);
	}
}
