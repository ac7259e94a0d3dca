package me.athena222.athenamotd;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Server;
import org.junit.jupiter.api.*;

class MainTest {
	static final Path CONFIG = Path.of("plugins/AthenaMOTD/config.yml");
	
	@BeforeEach
	void firstStart() throws Exception {
		Files.deleteIfExists(CONFIG);
		run();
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
			System.setOut(console);
		}
		return out.toString();
	}
	
	@Test
	void joinAndPingShowBothMotds() throws Exception {
		assertEquals("[Alex] Welcome to the server!\n[server list] -=[My Server]=-\n", run("join Alex", "ping"));
	}
	
	@Test
	void infoPageShowsVersionAndMessages() throws Exception {
		String out = run("join Op athenamotd.check", "Op /athenamotd");
		assertTrue(out.contains("§bAthenaMOTD 1.0"));
		assertTrue(out.contains("Welcome to the server!\n[Op] §7System MOTD:\n[Op] -=[My Server]=-"));
	}
	
	@Test
	void reloadSaysSo() throws Exception {
		assertTrue(run("join Op athenamotd.reload", "Op /athenamotd reload").contains("§aSuccessfully reloaded AthenaMOTD configuration."));
	}
	
	@Test
	void setCommandsStoreTypedText() throws Exception {
		run("join Op athenamotd.set", "Op /setmotd &aHi there");
		run("join Op athenamotd.set", "Op /setsystemmotd Hi all");
		assertEquals("[Bo] §aHi there \n[server list] Hi all \n", run("join Bo", "ping"));
	}
	
	@Test
	void refusedCommands() throws Exception {
		String out = run("console /athenamotd", "join Alex", "Alex /athenamotd", "join Op athenamotd.set", "Op /setmotd");
		assertTrue(out.startsWith("[console] Console cannot use"));
		assertTrue(out.contains("[Alex] §cYou do not have permission to use this command!"));
		assertTrue(out.contains("Please specify a message!"));
	}
	
	@Test
	void switchedOffFeatures() throws Exception {
		Files.writeString(CONFIG, "ingameEnabled: false\nsystemEnabled: false");
		String out = run("join Op athenamotd.set", "ping", "Op /setmotd Hi", "Op /setsystemmotd Hi");
		assertTrue(out.startsWith("[server list] A Minecraft Server\n"));
		assertTrue(out.contains("in-game MOTD is disabled"));
		assertTrue(out.contains("system MOTD is disabled"));
	}
}
