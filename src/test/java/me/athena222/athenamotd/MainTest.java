/*
 * Runs the plug-in end to end through the stub server: each test feeds console lines to System.in,
 * calls Server.main through run, and checks what was printed. Server.main returns once the input
 * runs out, so every run is a full start and stop of a new plug-in instance. The config file is
 * deleted before each test but kept between runs inside one test, so later runs see what earlier
 * ones saved.
 */
package me.athena222.athenamotd;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Server;
import org.junit.jupiter.api.*;

class MainTest {
	/**
	 * Relative to the working directory, matching the plugins/<name>/config.yml path the stub
	 * JavaPlugin builds from plugin.yml.
	 */
	static final Path CONFIG = Path.of("plugins/AthenaMOTD/config.yml");
	
	@BeforeEach
	void firstStart() throws Exception {
		Files.deleteIfExists(CONFIG);
	}
	
	static String run(String... lines) throws Exception {
		return run(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
	}
	
	static String run(InputStream in) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setIn(in);
		System.setOut(new PrintStream(out));
		try {
			Server.main(null);
		} finally {
			// Only System.out is restored; System.in stays replaced until the next run sets it
			// again.
			System.setOut(console);
		}
		return out.toString();
	}
	
	@Test
	void firstStartShowsBothMotds() throws Exception {
		assertEquals("[Alex] Welcome to the server!\n[server list] -=[My Server]=-\n", run("join Alex", "ping"));
	}
	
	@Test
	void infoPageShowsVersionAndMessages() throws Exception {
		String out = run("join Op athenamotd.check", "Op /athenamotd");
		assertTrue(out.contains("§bAthenaMOTD 1.0"));
		assertTrue(out.contains("Welcome to the server!\n[Op] §7System MOTD:\n[Op] -=[My Server]=-"));
	}
	
	@Test
	void reloadReadsEditedConfig() throws Exception {
		// Writes the edited config when the reader first pulls from it, which is after onEnable
		// and before the reload lines are read, then ends its part of the sequence.
		InputStream edit = new InputStream() {
			public int read() throws IOException {
				Files.writeString(CONFIG, "prefix: '[New] '\ningameEnabled: false");
				return -1;
			}
		};
		String out = run(new SequenceInputStream(new SequenceInputStream(new ByteArrayInputStream("join Op athenamotd.reload\n".getBytes()), edit), new ByteArrayInputStream("Op /athenamotd reload\nOp /athenamotd reload\njoin Bo".getBytes())));
		assertTrue(out.endsWith("[Op] [New] §aSuccessfully reloaded AthenaMOTD configuration.\n"));
	}
	
	@Test
	void setCommandsStoreTypedText() throws Exception {
		String shown = "[Bo] §aHi there \n[server list] Hi all \n";
		assertTrue(run("join Op athenamotd.set", "Op /setmotd One", "Op /setmotd &aHi there", "Op /setsystemmotd Hi all", "join Bo", "ping").endsWith(shown));
		// A fresh server and plug-in still show the same texts, so they were stored in config.yml.
		assertEquals(shown, run("join Bo", "ping"));
	}
	
	@Test
	void refusedCommands() throws Exception {
		String out = run("console /athenamotd", "join Alex", "Alex /athenamotd", "join Bo athenamotd.check", "Bo /athenamotd", "join Op athenamotd.reload athenamotd.set", "Op /setmotd", "Op /setmotd reload");
		assertTrue(out.startsWith("[console] Console cannot use"));
		// Two pieces means the word appears exactly once in the output.
		assertEquals(2, out.split("permission").length);
		assertTrue(out.contains("Please specify a message!"));
		assertFalse(out.contains("reloaded"));
	}
	
	@Test
	void switchedOffFeatures() throws Exception {
		// An empty run only enables the plug-in once, and Files.writeString on the next line needs
		// the plugins/AthenaMOTD folder to exist.
		run();
		Files.writeString(CONFIG, "ingameEnabled: false\nsystemEnabled: false");
		String out = run("join Op athenamotd.set", "ping", "Op /setmotd Hi", "Op /setsystemmotd Hi");
		assertTrue(out.startsWith("[server list] A Minecraft Server\n"));
		assertTrue(out.contains("in-game MOTD is disabled"));
		assertTrue(out.contains("system MOTD is disabled"));
	}
}
