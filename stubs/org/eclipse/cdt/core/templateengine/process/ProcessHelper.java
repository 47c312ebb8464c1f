// Stand-in for CDT's org.eclipse.cdt.core.templateengine.process.ProcessHelper: reads templates and expands their $(key) macros.
package org.eclipse.cdt.core.templateengine.process;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProcessHelper {
	private static final Pattern MACRO = Pattern.compile("\\$\\(([^)]+)\\)");

	public static String readFromFile(URL source) throws IOException {
		try (InputStream in = source.openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The keys written $(key) in the text. */
	public static Set<String> getReplaceKeys(String text) {
		Set<String> keys = new LinkedHashSet<String>();
		Matcher m = MACRO.matcher(text);
		while (m.find())
			keys.add(m.group(1));
		return keys;
	}

	/** Each $(key) of keys replaced by its value; a key with no value is left as written. */
	public static String getValueAfterExpandingMacros(String text, Set<String> keys, Map<String, String> values) {
		for (String key : keys) {
			if (values.get(key) != null)
				text = text.replace("$(" + key + ")", values.get(key));
		}
		return text;
	}
}
