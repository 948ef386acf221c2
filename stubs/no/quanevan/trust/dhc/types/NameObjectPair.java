// Replacement for the DHC HTTP client's name/value pair, which no registry serves.
package no.quanevan.trust.dhc.types;

public class NameObjectPair {

	private final String name;
	private final Object value;

	public NameObjectPair(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}
}
