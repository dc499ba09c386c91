package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core;

/**
 * The x and y position of a service or page box in the IAX file. Two locations are equal when
 * both coordinates are equal.
 */
public class Location {

	private int x;

	private int y;

	public Location(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Location)) {
			return false;
		}
		Location other = (Location) obj;
		return x == other.x && y == other.y;
	}

	@Override
	public int hashCode() {
		return 31 * x + y;
	}
}
