// Stand-in for Eclipse's org.eclipse.core.variables.IStringVariableManager: knows the env_var variable only.
package org.eclipse.core.variables;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class IStringVariableManager {
	private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^:}]*)(?::([^}]*))?\\}");

	/**
	 * Expands each ${env_var:NAME} from the environment (empty when unset). Any other variable
	 * stays as written, or throws when reportUndefined is true.
	 */
	public String performStringSubstitution(String expression, boolean reportUndefined) throws CoreException {
		Matcher m = VARIABLE.matcher(expression);
		StringBuilder result = new StringBuilder();
		while (m.find()) {
			String value = m.group();
			if (m.group(1).equals("env_var") && m.group(2) != null) {
				value = System.getenv(m.group(2)) != null ? System.getenv(m.group(2)) : "";
			} else if (reportUndefined) {
				throw new CoreException(new Status(IStatus.ERROR, "org.eclipse.core.variables",
						"Reference to undefined variable " + m.group(1)));
			}
			m.appendReplacement(result, Matcher.quoteReplacement(value));
		}
		m.appendTail(result);
		return result.toString();
	}
}
