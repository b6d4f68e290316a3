package com.adobe.fre;

/**
 * Host stand-in for the AIR runtime's FREObject: holds an ActionScript String, int, Boolean or
 * null, and converts it as the runtime does; asking for another type throws.
 */
public class FREObject {

	private final Object value;

	private FREObject(Object value) {
		this.value = value;
	}

	public static FREObject newObject(String value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(int value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(boolean value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return (String) as(String.class, true);
	}

	public int getAsInt() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return (Integer) as(Integer.class, false);
	}

	public boolean getAsBool() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return (Boolean) as(Boolean.class, false);
	}

	private Object as(Class<?> type, boolean nullable) throws FRETypeMismatchException {
		if (type.isInstance(value) || (nullable && value == null)) {
			return value;
		}
		throw new FRETypeMismatchException("not a " + type.getSimpleName() + ": " + value);
	}
}
