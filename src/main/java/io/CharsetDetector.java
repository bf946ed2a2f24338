package io;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.file.Files;

/**
 * Picks the charset of a text file among candidates.
 */
public class CharsetDetector {

	/**
	 * Returns the first candidate that decodes the whole file without error, or null when none
	 * does or the file cannot be read.
	 */
	public Charset detectCharset(File arquivo, String[] charsets) {
		byte[] bytes;
		try {
			bytes = Files.readAllBytes(arquivo.toPath());
		} catch (IOException e) {
			return null;
		}
		for (String nome : charsets) {
			Charset charset = Charset.forName(nome);
			try {
				charset.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
						.onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes));
				return charset;
			} catch (CharacterCodingException e) {
				// tries the next candidate
			}
		}
		return null;
	}
}
