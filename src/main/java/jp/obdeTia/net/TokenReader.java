package jp.obdeTia.net;

// Reads a server answer token by token; nextToken gives null once the text is used up.
public class TokenReader {

	private final String text;
	private int position = 0;

	public TokenReader(String text) {
		this.text = text;
	}

	public String nextToken(String separator) {
		if (position >= text.length()) {
			return null;
		}
		int end = text.indexOf(separator, position);
		if (end < 0) {
			end = text.length();
		}
		String token = text.substring(position, end);
		position = end + separator.length();
		return token;
	}
}
