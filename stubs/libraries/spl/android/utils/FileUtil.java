/*
 * Stand-in for the small file helper library the app used: reads a whole text file.
 */
package spl.android.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtil {

	/** The file's text, or "" when it cannot be read (its callers then parse an empty list). */
	public static String readFileSdcardFile(String fileName) {
		try {
			return new String(Files.readAllBytes(new File(fileName).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return "";
		}
	}
}
