/*
 * Drives the plug-in end to end through the stub server. Each test passes a script of console
 * lines to run, which feeds it to Server.main on standard input and returns everything that was
 * printed. Assertions then match that text in order, or read data.yml and config.yml back from the
 * plug-in's folder.
 */
package me.sylafen.mobbattle;

import static org.junit.Assert.*;

import java.io.*;

import org.bukkit.*;
import org.bukkit.configuration.file.*;
import org.junit.*;

public class MainTest
{
	/**
	 * Puts Steve at 3 64 4 facing yaw 90, makes him an operator and has him create arena A there.
	 */
	static final String DIR = "plugins/SylafenMobBattle/", CREATE = "player Steve 3 64 4 90\nop Steve\nSteve /mb create A\n";

	static String run(String lines) throws Exception
	{
		new File(DIR + "data.yml").delete();
		new File(DIR + "config.yml").delete();
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(lines.getBytes()));
		System.setOut(new PrintStream(buf));
		Server.main(null);
		System.setOut(out);
		return buf.toString();
	}

	static FileConfiguration load(String name) { return YamlConfiguration.loadConfiguration(new File(DIR + name)); }

	@Test
	public void enableWritesFilesAndStopCancelsTheTask() throws Exception
	{
		run(CREATE + "Steve /mb join A\nplayer Steve 50 64 0\nstop\n");
		assertEquals(5, load("config.yml").getInt("spawndelay"));
		// Steve stood about 47 blocks from A when the server stopped. The scheduler kept from that
		// run is ticked 200 more, and A must still be enabled afterwards.
		Bukkit.getScheduler().tick(200);
		assertTrue(load("data.yml").getBoolean("Arenas.A.enabled"));
	}

	@Test
	public void arenaCommands() throws Exception
	{
		String out = run(CREATE + "Steve /mb setRange A 20\nplayer Steve 5 64 6\nSteve /mbspawn A\nSteve /mb join A\nSteve /mb leave\nSteve /mb create B\nSteve /mb delete B\nSteve /mb join B\nSteve /mb setRange B 5\n");
		assertTrue(out.matches("(?s).*Arena erstellt.*Steve teleported to world 3.0 64.0 4.0 yaw 90.0 pitch 0.0.*Steve teleported to world 0.0 64.0 0.0.*"));
		// Compared as one string, so key order, range's number type and every key must match
		// exactly, and B must have left nothing behind.
		assertEquals("{A={x=3.0, y=64.0, z=4.0, yaw=90.0, enabled=true, world=world, range=20.0, spawn={x=5.0, y=64.0, z=6.0}}}", load("data.yml").getString("Arenas"));
	}

	@Test
	public void consoleAndPlayersWithoutRightsAreRefused() throws Exception
	{
		String out = run(CREATE + "/mbspawn A\n/mb create C\nplayer Alex 0 64 0\nAlex /mb create B\nAlex /mb setRange A 50\nAlex /mbspawn A\nAlex /mb join A\nAlex /mb delete A\n");
		assertTrue(out.matches("(?s).*CONSOLE] /mbspawn ARENA.*CONSOLE] /mb create.*"));
		assertEquals("{A={x=3.0, y=64.0, z=4.0, yaw=90.0, enabled=false, world=world, range=10}}", load("data.yml").getString("Arenas"));
	}

	@Test
	public void spawnsEverySpawndelayRunsAndSwitchesOffWithoutLivingPlayer() throws Exception
	{
		String out = run(CREATE + "Steve /mbspawn A\nSteve /mb join A\ntick 89\n/mbspawn A\ntick 1\nplayer Steve 13 64 4\ntick 100\n"
			+ "player Steve 14 64 4\ntick 100\nSteve /mb join A\nkill Steve\ntick 100\n");
		// Exactly two spawn lines at A come after the console's /mbspawn. At 13 64 4 Steve is 10
		// blocks from A, and at 14 64 4 he is 11.
		assertEquals(3, out.split("CONSOLE")[1].split("Spawned (Zombie|Skeleton|Creeper) at world 3.0 64.0 4.0").length);
		assertEquals(3, out.split("Arena A deaktiviert").length);
		assertFalse(load("data.yml").getBoolean("Arenas.A.enabled"));
	}

	@Test
	public void explosionsWithinAnArenasRangeAreCancelled() throws Exception
	{
		String out = run("explode 3 64 4\n" + CREATE + "Steve /mbspawn B\nexplode 3 64 9\nexplode 3 64 14\n");
		// The explosion before create goes off. After it, 3 64 9 (5 blocks from A) is cancelled,
		// while 3 64 14 (exactly 10 away) goes off.
		assertTrue(out.matches("(?s).* 4.0 [^\n]*went off.* 9.0 [^\n]*cancelled.* 14.0 [^\n]*went off.*"));
	}
}
