package com.dramevik.extremesports;

import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** Runs the feed server stand-in (stubs/feed) as its own process for the tests, and reads its catalogue. */
final class FeedStub {
	private static Process process;

	static void start() throws Exception {
		if (process == null) {
			process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "stubs/feed/FeedServer.java").inheritIO().start();
		}
		for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			try (Socket socket = new Socket("127.0.0.1", 80)) {
				return;
			} catch (Exception notYet) {
			}
		}
		throw new IllegalStateException("the feed stand-in did not start");
	}

	static void stop() throws Exception {
		if (process != null) {
			process.destroy();
			process.waitFor();
			process = null;
		}
	}

	/** Has the stand-in answer nothing for the given seconds; it still takes connections. */
	static void stall(int seconds) throws Exception {
		long pid = process.pid();
		new ProcessBuilder("sh", "-c", "kill -STOP " + pid + " && (sleep " + seconds + "; kill -CONT " + pid + ") &").start().waitFor();
	}

	/** "title path imagePath" of each video of the category, in the catalogue's order. */
	static List<String> items(String category) throws Exception {
		List<String> items = new ArrayList<>();
		String media = "http://www.video-feed.example/extremesports/media/";
		for (String line : Files.readAllLines(Path.of("stubs/feed/catalogue.tsv"))) {
			String[] row = line.split("\t");
			if (row[0].equals(category)) {
				items.add(row[1] + " " + media + row[2] + " " + media + row[3]);
			}
		}
		return items;
	}
}
